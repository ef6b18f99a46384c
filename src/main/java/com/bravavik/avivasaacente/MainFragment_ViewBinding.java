/*
 * Binds MainFragment's annotated fields and click handlers to a view hierarchy, and releases them
 * again. The constructor finds each required view in source by id and writes it into the
 * fragment's package-visible fields. It also connects four clickable views to fragment methods
 * through debounced listeners. Those four views are kept so that unbind can detach their
 * listeners. Afterwards unbind clears every field, and a second call throws.
 */
package com.bravavik.avivasaacente;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.bravavik.avivasaacente.customview.CustomViewPager;

public class MainFragment_ViewBinding implements Unbinder {
  /**
   * Held from construction until unbind. Null means the bindings are already cleared, which is
   * exactly what the guard in unbind checks.
   */
  private MainFragment target;

  /**
   * This and the three click-target fields below exist only so that unbind can remove their
   * listeners.
   */
  private View viewContactForm;

  private View viewGallery;

  private View viewNotification;

  private View viewSearch;

  @UiThread
  public MainFragment_ViewBinding(final MainFragment fragment, View source) {
    target = fragment;

    View view;
    // A required lookup throws when the id is absent or has another type. The quoted text names
    // the field in that error message.
    fragment.imageViewWeather = Utils.findRequiredViewAsType(source, R.id.imageViewWeather, "field 'imageViewWeather'", ImageView.class);
    fragment.imageViewDolar = Utils.findRequiredViewAsType(source, R.id.imageViewDolar, "field 'imageViewDolar'", ImageView.class);
    fragment.imageViewEuro = Utils.findRequiredViewAsType(source, R.id.imageViewEuro, "field 'imageViewEuro'", ImageView.class);
    fragment.textViewWeather = Utils.findRequiredViewAsType(source, R.id.textViewWeather, "field 'textViewWeather'", TextView.class);
    fragment.textViewDolar = Utils.findRequiredViewAsType(source, R.id.textViewDolar, "field 'textViewDolar'", TextView.class);
    fragment.textViewEuro = Utils.findRequiredViewAsType(source, R.id.textViewEuro, "field 'textViewEuro'", TextView.class);
    fragment.textViewWelcome = Utils.findRequiredViewAsType(source, R.id.textViewWelcome, "field 'textViewWelcome'", TextView.class);
    fragment.textViewName = Utils.findRequiredViewAsType(source, R.id.textViewName, "field 'textViewName'", TextView.class);
    fragment.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", CustomViewPager.class);
    fragment.tabDots = Utils.findRequiredViewAsType(source, R.id.tabDots, "field 'tabDots'", TabLayout.class);
    fragment.recyclerViewApplications = Utils.findRequiredViewAsType(source, R.id.recyclerViewApplications, "field 'recyclerViewApplications'", RecyclerView.class);
    fragment.viewPagerCognos = Utils.findRequiredViewAsType(source, R.id.viewPagerCognos, "field 'viewPagerCognos'", CustomViewPager.class);
    fragment.tabDotsCognos = Utils.findRequiredViewAsType(source, R.id.tabDotsCognos, "field 'tabDotsCognos'", TabLayout.class);
    fragment.recyclerViewSuccesses = Utils.findRequiredViewAsType(source, R.id.recyclerViewSuccesses, "field 'recyclerViewSuccesses'", RecyclerView.class);
    fragment.recyclerViewPhotos = Utils.findRequiredViewAsType(source, R.id.recyclerViewPhotos, "field 'recyclerViewPhotos'", RecyclerView.class);
    fragment.textViewBadge = Utils.findRequiredViewAsType(source, R.id.textViewBadge, "field 'textViewBadge'", TextView.class);
    // One local variable is reused for each click target. It is also copied to a field so that the
    // listener can be removed later.
    view = Utils.findRequiredView(source, R.id.linearLayoutGotoContactForm, "method 'gotoContactForm'");
    viewContactForm = view;
    // The debouncing listener collapses rapid repeat taps, so one burst of taps reaches
    // gotoContactForm once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        fragment.gotoContactForm();
      }
    });
    view = Utils.findRequiredView(source, R.id.textViewGallery, "method 'gotoPhotoGallery'");
    viewGallery = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        fragment.gotoPhotoGallery();
      }
    });
    view = Utils.findRequiredView(source, R.id.imageButtonNotification, "method 'gotoNotification'");
    viewNotification = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        fragment.gotoNotification();
      }
    });
    view = Utils.findRequiredView(source, R.id.imageButtonSearch, "method 'searchButtonClicked'");
    viewSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        fragment.searchButtonClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainFragment target = this.target;
    // Calling unbind twice is an error rather than a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so that any later call fails the guard above.
    this.target = null;

    // After this, the fragment's view fields are null, so fragment code that uses them once
    // unbound would throw.
    target.imageViewWeather = null;
    target.imageViewDolar = null;
    target.imageViewEuro = null;
    target.textViewWeather = null;
    target.textViewDolar = null;
    target.textViewEuro = null;
    target.textViewWelcome = null;
    target.textViewName = null;
    target.viewPager = null;
    target.tabDots = null;
    target.recyclerViewApplications = null;
    target.viewPagerCognos = null;
    target.tabDotsCognos = null;
    target.recyclerViewSuccesses = null;
    target.recyclerViewPhotos = null;
    target.textViewBadge = null;

    // Removing each listener stops the views from calling back into the fragment, and dropping the
    // reference releases the view.
    viewContactForm.setOnClickListener(null);
    viewContactForm = null;
    viewGallery.setOnClickListener(null);
    viewGallery = null;
    viewNotification.setOnClickListener(null);
    viewNotification = null;
    viewSearch.setOnClickListener(null);
    viewSearch = null;
  }
}
