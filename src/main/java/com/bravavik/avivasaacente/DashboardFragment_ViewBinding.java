/*
 * Binds the WebView of a DashboardFragment's layout into the fragment's webView field. It also
 * makes the search button call searchButtonClicked through a debouncing click listener. unbind
 * clears the field and removes the listener, and throws if the bindings were already cleared.
 */
package com.bravavik.avivasaacente;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DashboardFragment_ViewBinding implements Unbinder {
  private DashboardFragment fragment;

  /**
   * Held only so that unbind can remove the listener set in the constructor.
   */
  private View searchButtonView;

  @UiThread
  public DashboardFragment_ViewBinding(final DashboardFragment fragment, View source) {
    this.fragment = fragment;

    fragment.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    View view = Utils.findRequiredView(source, R.id.imageButtonSearch, "method 'searchButtonClicked'");
    searchButtonView = view;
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
    DashboardFragment fragment = this.fragment;
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a later unbind call fails the null check above.
    this.fragment = null;

    fragment.webView = null;

    searchButtonView.setOnClickListener(null);
    searchButtonView = null;
  }
}
