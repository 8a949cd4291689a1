/*
 * Wires HomeFragment to its view tree: the constructor looks up nine views into the fragment's
 * fields and gives five clickable views a debounced listener that calls the fragment's onClick;
 * unbind undoes both. Build it once the fragment's layout exists, and call unbind only once.
 */
package com.melrario.aipark.homecomponent.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrario.aipark.homecomponent.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binds HomeFragment's views and its onClick handler to the fragment's view tree and releases them
 * again in unbind.
 */
public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind clears it and uses that to detect a second call.
   */
  private HomeFragment target;

  /**
   * The clickable views are kept apart from the fragment's fields, so unbind can remove their
   * listeners.
   */
  private View ivQrcodeView;
  private View llInfoView;
  private View ivVoiceSearchView;
  private View ivMessageView;
  private View searchViewView;

  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is not in source, naming the field in the message, so a layout
    // missing one of these views fails at bind time.
    target.rlMsg = Utils.findRequiredViewAsType(source, R.id.rl_msg, "field 'rlMsg'", RelativeLayout.class);
    target.tvTemperatureInfo = Utils.findRequiredViewAsType(source, R.id.tv_temperature_info, "field 'tvTemperatureInfo'", TextView.class);
    target.tvWeatherInfo = Utils.findRequiredViewAsType(source, R.id.tv_weather_info, "field 'tvWeatherInfo'", TextView.class);
    // vLine0 and line are used only as plain View, so no cast is done.
    target.vLine0 = Utils.findRequiredView(source, R.id.v_line_0, "field 'vLine0'");
    target.mRefreshlayout = Utils.findRequiredViewAsType(source, R.id.SmartRefreshLayout, "field 'mRefreshlayout'", SmartRefreshLayout.class);
    target.rvMainHome = Utils.findRequiredViewAsType(source, R.id.rv_main_home, "field 'rvMainHome'", RecyclerView.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.clTopHome = Utils.findRequiredViewAsType(source, R.id.ge_cl_top, "field 'clTopHome'", ConstraintLayout.class);
    target.ivHomeTopBgCity = Utils.findRequiredViewAsType(source, R.id.iv_home_top_bg_city, "field 'ivHomeTopBgCity'", ImageView.class);
    // All five clickable views call the same onClick, which tells them apart by the view's id.
    view = Utils.findRequiredView(source, R.id.iv_qrcode, "method 'onClick'");
    ivQrcodeView = view;
    // DebouncingOnClickListener drops further clicks until the main thread has posted back, so a
    // quick double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_info, "method 'onClick'");
    llInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_voice_search, "method 'onClick'");
    ivVoiceSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_message, "method 'onClick'");
    ivMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.searchView, "method 'onClick'");
    searchViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // The target is cleared right after this check, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulled so the fragment no longer refers to the old views.
    target.rlMsg = null;
    target.tvTemperatureInfo = null;
    target.tvWeatherInfo = null;
    target.vLine0 = null;
    target.mRefreshlayout = null;
    target.rvMainHome = null;
    target.line = null;
    target.clTopHome = null;
    target.ivHomeTopBgCity = null;

    // Listeners are removed so the views no longer reach the fragment through target.
    ivQrcodeView.setOnClickListener(null);
    ivQrcodeView = null;
    llInfoView.setOnClickListener(null);
    llInfoView = null;
    ivVoiceSearchView.setOnClickListener(null);
    ivVoiceSearchView = null;
    ivMessageView.setOnClickListener(null);
    ivMessageView = null;
    searchViewView.setOnClickListener(null);
    searchViewView = null;
  }
}
