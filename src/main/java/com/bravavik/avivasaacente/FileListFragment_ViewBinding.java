/*
 * Connects FileListFragment's view fields and click handlers to the views under a layout root. The
 * constructor looks up each required id in source, stores the view in the fragment's field, and
 * wires the search, filter, commit and clean buttons to their methods through debounced listeners.
 * unbind undoes all of this and may run only once per binding.
 */
package com.bravavik.avivasaacente;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FileListFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind. A null here marks the bindings as already released.
   */
  private FileListFragment target;

  /**
   * The clicked views are kept only so that unbind can detach their listeners.
   */
  private View searchButton;

  private View filterButton;

  private View commitButton;

  private View cleanButton;

  @UiThread
  public FileListFragment_ViewBinding(final FileListFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or holds another view type, so the layout must
    // contain every one of these views.
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.listViewFilter = Utils.findRequiredViewAsType(source, R.id.listViewFilter, "field 'listViewFilter'", ListView.class);
    target.linearLayoutFilter = Utils.findRequiredViewAsType(source, R.id.linearLayoutFilter, "field 'linearLayoutFilter'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.imageButtonSearch, "field 'imageButtonSearch' and method 'searchButtonClicked'");
    target.imageButtonSearch = Utils.castView(view, R.id.imageButtonSearch, "field 'imageButtonSearch'", ImageButton.class);
    searchButton = view;
    // The debouncing listener ignores a click that comes right after another, so a quick double
    // tap does not run searchButtonClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.imageButtonFilter, "field 'imageButtonFilter' and method 'toggleFilter'");
    target.imageButtonFilter = Utils.castView(view, R.id.imageButtonFilter, "field 'imageButtonFilter'", ImageButton.class);
    filterButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toggleFilter();
      }
    });
    target.textViewName = Utils.findRequiredViewAsType(source, R.id.textViewName, "field 'textViewName'", TextView.class);
    target.editTextSearch = Utils.findRequiredViewAsType(source, R.id.editTextSearch, "field 'editTextSearch'", EditText.class);
    // Commit and clean have no field in the fragment; only their clicks are bound.
    view = Utils.findRequiredView(source, R.id.buttonCommit, "method 'commitFilter'");
    commitButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commitFilter();
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonClean, "method 'cleanFilter'");
    cleanButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cleanFilter();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FileListFragment target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.listViewFilter = null;
    target.linearLayoutFilter = null;
    target.imageButtonSearch = null;
    target.imageButtonFilter = null;
    target.textViewName = null;
    target.editTextSearch = null;

    // Removing the listeners means the views no longer refer back to the fragment.
    searchButton.setOnClickListener(null);
    searchButton = null;
    filterButton.setOnClickListener(null);
    filterButton = null;
    commitButton.setOnClickListener(null);
    commitButton = null;
    cleanButton.setOnClickListener(null);
    cleanButton = null;
  }
}
