/*
 * Looks up four views by id in a root view and stores them in WebAdvertActivity's fields: web
 * view, loading layout, title bar and progress bar; unbind nulls those fields and may run only
 * once.
 */
package com.melrario.aipark.componentlibrary.ui.activity;

import android.view.View;
import android.webkit.WebView;

import androidx.core.widget.ContentLoadingProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrario.aipark.componentlibrary.R;
import com.melrario.aipark.componentlibrary.ui.view.CommonTitleBar;
import com.melrario.aipark.componentlibrary.ui.view.LoadingLayout;

/**
 * Binds WebAdvertActivity's views from its content view and clears them again in unbind.
 */
public class WebAdvertActivity_ViewBinding implements Unbinder {
  private WebAdvertActivity target;

  public WebAdvertActivity_ViewBinding(WebAdvertActivity target) {
    // The one-argument form searches the window's decor view, so it must run after the activity's
    // content view is set.
    this(target, target.getWindow().getDecorView());
  }

  public WebAdvertActivity_ViewBinding(WebAdvertActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field when the id is missing or the view has
    // another type.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
    target.mLoading = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoading'", LoadingLayout.class);
    target.mActionBar = Utils.findRequiredViewAsType(source, R.id.action_bar, "field 'mActionBar'", CommonTitleBar.class);
    target.mContentProgress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mContentProgress'", ContentLoadingProgressBar.class);
  }

  @Override
  public void unbind() {
    WebAdvertActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.mLoading = null;
    target.mActionBar = null;
    target.mContentProgress = null;
  }
}
