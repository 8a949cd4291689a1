// Seen only by kapt (not compiled into the app): ARouter 1.5.2's RouteProcessor looks this
// support-library type up at start and fails without it; the app uses AndroidX.
package android.support.v4.app;

public class Fragment {
}
