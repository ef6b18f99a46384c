/*
 * Binds the ListView of a DailyListFragment layout into the fragment's listView field, failing if
 * the id is absent. unbind clears the field and may run only once.
 */
package com.bravavik.avivasaacente;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class DailyListFragment_ViewBinding implements Unbinder {
  private DailyListFragment fragment;

  @UiThread
  public DailyListFragment_ViewBinding(DailyListFragment fragment, View source) {
    this.fragment = fragment;

    fragment.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DailyListFragment fragment = this.fragment;
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeated unbind finds null and throws above.
    this.fragment = null;

    fragment.listView = null;
  }
}
