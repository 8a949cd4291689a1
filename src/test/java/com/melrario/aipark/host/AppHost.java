/*
 * Walks the app from the launcher as a user would see it. It starts SplashActivity with a launcher
 * intent, then for up to five screens it settles, prints and screenshots the current activity,
 * lets a second pass, and launches whatever activity the app started next. The walk ends when
 * nothing was started or when the next intent names no component.
 */
package com.melrario.aipark.host;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.melrario.aipark.chifeng.ui.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command's host (build/start.sh; not part of the test run): boots App, launches the
 * launcher activity, lets time pass as a user would see it, and follows each activity the app
 * starts, printing its name and writing target/screens/N-Name.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost extends AppTestBase {

    @Test
    public void run() throws Exception {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity activity = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        // The walk stops after five screens even if the app keeps starting activities.
        for (int screen = 1; activity != null && screen <= 5; screen++) {
            settle();
            System.out.println("Activity: " + activity.getClass().getSimpleName());
            screenshot(activity, screen);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Intent next = nextStartedActivity();
            // An intent without a component is addressed to the system and cannot be built as an
            // activity here, so it ends the walk.
            if (next != null && next.getComponent() == null) {
                System.out.println("Asks the system: " + next.getAction()); // e.g. the permission dialog
                next = null;
            }
            activity = next == null ? null : launchComponent(next);
        }
    }

    @SuppressWarnings("unchecked")
    private static Activity launchComponent(Intent intent) throws ClassNotFoundException {
        // Loads the class named in the intent so an activity of any type can be built and set up
        // with that intent.
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static void screenshot(Activity activity, int index) throws IOException {
        View root = activity.getWindow().getDecorView().getRootView();
        // Width and height are kept at least 1 because a bitmap cannot be created with a zero
        // size, which a view that was never laid out would report.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + index + "-" + activity.getClass().getSimpleName() + ".png");
        // Creates target/screens on first use.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + file.getPath());
    }
}
