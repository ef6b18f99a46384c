/*
 * Connects DemandFormFragment's views and click handlers without reflection. The constructor looks
 * up each required view in source, assigns the four annotated fields, and attaches debouncing
 * click listeners that call the fragment's methods. unbind reverses this by clearing the fields
 * and listeners, and it may run only once per binding.
 */
package com.bravavik.avivasaacente;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DemandFormFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind runs; null afterwards marks the bindings as cleared.
   */
  private DemandFormFragment target;

  /**
   * The views that carry listeners are kept so that unbind can detach those listeners again.
   */
  private View demandTypeView;

  private View attachmentView;

  private View searchButtonView;

  private View submitButtonView;

  @UiThread
  public DemandFormFragment_ViewBinding(final DemandFormFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from source. The description string names the
    // field and method for that error message.
    view = Utils.findRequiredView(source, R.id.textViewDemandType, "field 'textViewDemandType' and method 'textViewDemandTypeClicked'");
    target.textViewDemandType = Utils.castView(view, R.id.textViewDemandType, "field 'textViewDemandType'", TextView.class);
    demandTypeView = view;
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled, so a double tap does not open the type list twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.textViewDemandTypeClicked();
      }
    });
    // The EditTexts have no click methods, so each is found and cast in one step and not kept for
    // unbind.
    target.editTextEmail = Utils.findRequiredViewAsType(source, R.id.editTextEmail, "field 'editTextEmail'", EditText.class);
    target.editTextMessage = Utils.findRequiredViewAsType(source, R.id.editTextMessage, "field 'editTextMessage'", EditText.class);
    view = Utils.findRequiredView(source, R.id.textViewAttachment, "field 'textViewAttachment' and method 'openFilePicker'");
    target.textViewAttachment = Utils.castView(view, R.id.textViewAttachment, "field 'textViewAttachment'", TextView.class);
    attachmentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.openFilePicker();
      }
    });
    // imageButtonSearch is bound only for its click method; the fragment has no field for it.
    view = Utils.findRequiredView(source, R.id.imageButtonSearch, "method 'searchButtonClicked'");
    searchButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.searchButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonSubmit, "method 'submitForm'");
    submitButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.submitForm();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DemandFormFragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewDemandType = null;
    target.editTextEmail = null;
    target.editTextMessage = null;
    target.textViewAttachment = null;

    demandTypeView.setOnClickListener(null);
    demandTypeView = null;
    attachmentView.setOnClickListener(null);
    attachmentView = null;
    searchButtonView.setOnClickListener(null);
    searchButtonView = null;
    submitButtonView.setOnClickListener(null);
    submitButtonView = null;
  }
}
