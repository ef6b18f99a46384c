/*
 * Assigns ProfileFragment's eight view fields from the given root. Clicks on the search button are
 * forwarded to searchButtonClicked through a debouncing listener. unbind nulls those fields and
 * removes the listener, and it may run only once.
 */
package com.bravavik.avivasaacente;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ProfileFragment_ViewBinding implements Unbinder {
  private ProfileFragment target;

  private View viewSearch;

  @UiThread
  public ProfileFragment_ViewBinding(final ProfileFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException if the id is missing or the view has another type,
    // so the layout must contain all eight views.
    target.textViewBirthDate = Utils.findRequiredViewAsType(source, R.id.textViewBirthDate, "field 'textViewBirthDate'", TextView.class);
    target.textViewEmail = Utils.findRequiredViewAsType(source, R.id.textViewEmail, "field 'textViewEmail'", TextView.class);
    target.textViewPhone = Utils.findRequiredViewAsType(source, R.id.textViewPhone, "field 'textViewPhone'", TextView.class);
    target.textViewStartDate = Utils.findRequiredViewAsType(source, R.id.textViewStartDate, "field 'textViewStartDate'", TextView.class);
    target.textViewSupervisor = Utils.findRequiredViewAsType(source, R.id.textViewSupervisor, "field 'textViewSupervisor'", TextView.class);
    target.textViewHeader = Utils.findRequiredViewAsType(source, R.id.textViewHeader, "field 'textViewHeader'", TextView.class);
    target.linearLayoutPhone = Utils.findRequiredViewAsType(source, R.id.linearLayoutPhone, "field 'linearLayoutPhone'", LinearLayout.class);
    target.linearLayoutBirthDate = Utils.findRequiredViewAsType(source, R.id.linearLayoutBirthDate, "field 'linearLayoutBirthDate'", LinearLayout.class);
    // The search button has no field on the fragment. It is kept in viewSearch only so unbind can
    // remove its listener.
    view = Utils.findRequiredView(source, R.id.imageButtonSearch, "method 'searchButtonClicked'");
    viewSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.searchButtonClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileFragment target = this.target;
    // target is cleared first, so a repeated unbind throws here instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewBirthDate = null;
    target.textViewEmail = null;
    target.textViewPhone = null;
    target.textViewStartDate = null;
    target.textViewSupervisor = null;
    target.textViewHeader = null;
    target.linearLayoutPhone = null;
    target.linearLayoutBirthDate = null;

    // The listener captures the final target, so removing it drops the button's reference to the
    // fragment.
    viewSearch.setOnClickListener(null);
    viewSearch = null;
  }
}
