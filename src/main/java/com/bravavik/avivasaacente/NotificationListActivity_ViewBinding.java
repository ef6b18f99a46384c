/*
 * Binds NotificationListActivity's list view and back button. The one-argument constructor uses
 * the window's decor view as the root, so it needs setContentView to have run first. unbind clears
 * the list field and removes the back button's listener, and it may run only once.
 */
package com.bravavik.avivasaacente;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class NotificationListActivity_ViewBinding implements Unbinder {
  private NotificationListActivity target;

  private View viewBack;

  @UiThread
  public NotificationListActivity_ViewBinding(NotificationListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NotificationListActivity_ViewBinding(final NotificationListActivity target,
      View source) {
    this.target = target;

    View view;
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    // The back button has no field, only a click that forwards to goBack. It is kept in viewBack
    // so unbind can remove the listener.
    view = Utils.findRequiredView(source, R.id.imageButtonBack, "method 'goBack'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationListActivity target = this.target;
    // A second unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
