/*
 * Binds GalleryDetailActivity's pager, its name view and its back button, and releases them in
 * unbind. A missing id fails at binding time. unbind clears the fields and the listener, and it
 * throws on a second call.
 */
package com.bravavik.avivasaacente;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class GalleryDetailActivity_ViewBinding implements Unbinder {
  private GalleryDetailActivity target;

  /**
   * Held so that unbind can detach the back listener.
   */
  private View viewBack;

  @UiThread
  public GalleryDetailActivity_ViewBinding(GalleryDetailActivity target) {
    // Searches the activity's decor view for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GalleryDetailActivity_ViewBinding(final GalleryDetailActivity target, View source) {
    this.target = target;

    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.textViewName = Utils.findRequiredViewAsType(source, R.id.textViewName, "field 'textViewName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imageButtonBack, "method 'goBack'");
    viewBack = view;
    // A quick burst of taps results in a single goBack call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.goBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GalleryDetailActivity target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.textViewName = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
