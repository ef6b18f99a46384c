/*
 * Binds DemandTypeActivity's list view and routes its back button to goBack. The one-argument
 * constructor uses the window's decor view as the root to search in. unbind clears the field and
 * the listener, and it may run only once.
 */
package com.bravavik.avivasaacente;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DemandTypeActivity_ViewBinding implements Unbinder {
  private DemandTypeActivity target;

  private View backButtonView;

  @UiThread
  public DemandTypeActivity_ViewBinding(DemandTypeActivity target) {
    // The decor view holds the whole content layout, so both ids are found under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DemandTypeActivity_ViewBinding(final DemandTypeActivity target, View source) {
    this.target = target;

    View view;
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.imageButtonBack, "method 'goBack'");
    backButtonView = view;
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
    DemandTypeActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;

    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
