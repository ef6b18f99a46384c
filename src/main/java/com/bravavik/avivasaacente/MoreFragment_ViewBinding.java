/*
 * Connects MoreFragment's layout to its fields and click handlers. The constructor looks up each
 * view by id under the given root. It assigns the six row layouts, the name text and the image to
 * the fragment. It then attaches a debouncing listener to each of the eight clickable views, which
 * forwards to the matching handler. Each clickable view is kept in its own field so unbind can
 * detach its listener later, and unbind may run only once.
 */
package com.bravavik.avivasaacente;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MoreFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value marks the binding as already cleared.
   */
  private MoreFragment target;

  /**
   * These keep the clickable views, including the demand-form row and search button, which have no
   * field on the fragment, so unbind can still reach them to remove their listeners.
   */
  private View viewAboutUs;

  private View viewWhyExist;

  private View viewExit;

  private View viewContact;

  private View viewDemandForm;

  private View viewSearch;

  private View viewProfile;

  private View viewLinks;

  @UiThread
  public MoreFragment_ViewBinding(final MoreFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException if the id is absent from the layout; the
    // description string names the field and method for that error message.
    view = Utils.findRequiredView(source, R.id.linearLayoutProfile, "field 'linearLayoutProfile' and method 'gotoProfile'");
    // castView checks that the found view really is a LinearLayout before it is stored on the
    // fragment.
    target.linearLayoutProfile = Utils.castView(view, R.id.linearLayoutProfile, "field 'linearLayoutProfile'", LinearLayout.class);
    viewProfile = view;
    // DebouncingOnClickListener drops repeat clicks until it re-enables on the main thread, so a
    // quick double tap runs gotoProfile once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.gotoProfile();
      }
    });
    view = Utils.findRequiredView(source, R.id.linearLayoutAboutUs, "field 'linearLayoutAboutUs' and method 'gotoAboutUs'");
    target.linearLayoutAboutUs = Utils.castView(view, R.id.linearLayoutAboutUs, "field 'linearLayoutAboutUs'", LinearLayout.class);
    viewAboutUs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.gotoAboutUs();
      }
    });
    view = Utils.findRequiredView(source, R.id.linearLayoutWhyExist, "field 'linearLayoutWhyExist' and method 'gotoWhyExist'");
    target.linearLayoutWhyExist = Utils.castView(view, R.id.linearLayoutWhyExist, "field 'linearLayoutWhyExist'", LinearLayout.class);
    viewWhyExist = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.gotoWhyExist();
      }
    });
    view = Utils.findRequiredView(source, R.id.linearLayoutLinks, "field 'linearLayoutLinks' and method 'gotoLinks'");
    target.linearLayoutLinks = Utils.castView(view, R.id.linearLayoutLinks, "field 'linearLayoutLinks'", LinearLayout.class);
    viewLinks = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.gotoLinks();
      }
    });
    view = Utils.findRequiredView(source, R.id.linearLayoutContact, "field 'linearLayoutContact' and method 'gotoContact'");
    target.linearLayoutContact = Utils.castView(view, R.id.linearLayoutContact, "field 'linearLayoutContact'", LinearLayout.class);
    viewContact = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.gotoContact();
      }
    });
    view = Utils.findRequiredView(source, R.id.linearLayoutExit, "field 'linearLayoutExit' and method 'logout'");
    target.linearLayoutExit = Utils.castView(view, R.id.linearLayoutExit, "field 'linearLayoutExit'", LinearLayout.class);
    viewExit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.logout();
      }
    });
    // These two views take no clicks, so findRequiredViewAsType finds and casts them in one step
    // and no view field is kept.
    target.textViewName = Utils.findRequiredViewAsType(source, R.id.textViewName, "field 'textViewName'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    // Only the click is bound here; the fragment holds no field for this row.
    view = Utils.findRequiredView(source, R.id.linearLayoutDemandForm, "method 'gotoDemandForm'");
    viewDemandForm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.gotoDemandForm();
      }
    });
    view = Utils.findRequiredView(source, R.id.imageButtonSearch, "method 'searchButtonClicked'");
    viewSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.searchButtonClicked();
      }
    });
  }

  /**
   * target is nulled before anything else, so a second call hits the check and throws instead of
   * clearing twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    MoreFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linearLayoutProfile = null;
    target.linearLayoutAboutUs = null;
    target.linearLayoutWhyExist = null;
    target.linearLayoutLinks = null;
    target.linearLayoutContact = null;
    target.linearLayoutExit = null;
    target.textViewName = null;
    target.imageView = null;

    // Each listener captures the final target, so removing the listeners drops the views'
    // reference to the fragment even if the views outlive it.
    viewProfile.setOnClickListener(null);
    viewProfile = null;
    viewAboutUs.setOnClickListener(null);
    viewAboutUs = null;
    viewWhyExist.setOnClickListener(null);
    viewWhyExist = null;
    viewLinks.setOnClickListener(null);
    viewLinks = null;
    viewContact.setOnClickListener(null);
    viewContact = null;
    viewExit.setOnClickListener(null);
    viewExit = null;
    viewDemandForm.setOnClickListener(null);
    viewDemandForm = null;
    viewSearch.setOnClickListener(null);
    viewSearch = null;
  }
}
