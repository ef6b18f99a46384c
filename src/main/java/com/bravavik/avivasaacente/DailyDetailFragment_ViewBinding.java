/*
 * Binds the four views that a DailyDetailFragment reads from its inflated layout into the
 * fragment's fields, and clears them again. The constructor looks up each view by id and casts it
 * to the field's type, failing if a view is absent; unbind must come after the constructor and may
 * run only once.
 */
package com.bravavik.avivasaacente;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class DailyDetailFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null here marks that the bindings were already
   * cleared, which makes a second unbind throw.
   */
  private DailyDetailFragment fragment;

  @UiThread
  public DailyDetailFragment_ViewBinding(DailyDetailFragment fragment, View source) {
    this.fragment = fragment;

    fragment.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    fragment.textViewTitle = Utils.findRequiredViewAsType(source, R.id.textViewTitle, "field 'textViewTitle'", TextView.class);
    fragment.textViewDate = Utils.findRequiredViewAsType(source, R.id.textViewDate, "field 'textViewDate'", TextView.class);
    fragment.textViewContent = Utils.findRequiredViewAsType(source, R.id.textViewContent, "field 'textViewContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DailyDetailFragment fragment = this.fragment;
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    fragment.imageView = null;
    fragment.textViewTitle = null;
    fragment.textViewDate = null;
    fragment.textViewContent = null;
  }
}
