/*
 * Connects GalleryActivity's view fields and click handlers to views found by id, and undoes this
 * in unbind. The constructor looks up three views and attaches listeners that call
 * toggleCategories and goBack. unbind clears the fields and both listeners, and it throws if
 * called a second time.
 */
package com.bravavik.avivasaacente;

import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class GalleryActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and unbind uses that to detect a second call.
   */
  private GalleryActivity target;

  /**
   * Kept so that unbind can remove the listener it set.
   */
  private View viewCategorySelect;

  private View viewBack;

  @UiThread
  public GalleryActivity_ViewBinding(GalleryActivity target) {
    // With only the activity given, its window's decor view is the root searched for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GalleryActivity_ViewBinding(final GalleryActivity target, View source) {
    this.target = target;

    View view;
    // Fails at once, naming the field, if the id is missing or the view has another type.
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", GridView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.textViewCategoryName = Utils.findRequiredViewAsType(source, R.id.textViewCategoryName, "field 'textViewCategoryName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imageViewCategorySelect, "method 'toggleCategories'");
    viewCategorySelect = view;
    // Debouncing turns a quick burst of taps into a single toggle.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.toggleCategories();
      }
    });
    view = Utils.findRequiredView(source, R.id.imageButtonBack, "method 'goBack'");
    viewBack = view;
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
    GalleryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridView = null;
    target.listView = null;
    target.textViewCategoryName = null;

    // Removing the listeners stops the views from calling into the activity after unbind.
    viewCategorySelect.setOnClickListener(null);
    viewCategorySelect = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
