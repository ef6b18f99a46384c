/*
 * Binds the pager, tab layout and search button of a DailyFragment's layout. The pager and tabs
 * are stored in the fragment's fields. The search button gets a click listener that calls
 * searchButtonClicked. unbind clears both fields, removes that listener, and may run only once.
 */
package com.bravavik.avivasaacente;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

public class DailyFragment_ViewBinding implements Unbinder {
  private DailyFragment fragment;

  /**
   * Kept only so that unbind can detach the click listener set in the constructor.
   */
  private View searchButtonView;

  @UiThread
  public DailyFragment_ViewBinding(final DailyFragment fragment, View source) {
    this.fragment = fragment;

    fragment.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    fragment.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    View view = Utils.findRequiredView(source, R.id.imageButtonSearch, "method 'searchButtonClicked'");
    searchButtonView = view;
    // DebouncingOnClickListener ignores further taps that follow quickly after one it has passed
    // on to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        fragment.searchButtonClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DailyFragment fragment = this.fragment;
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    fragment.viewPager = null;
    fragment.tabLayout = null;

    // Removing the listener drops the view's reference to the fragment through the anonymous
    // class.
    searchButtonView.setOnClickListener(null);
    searchButtonView = null;
  }
}
