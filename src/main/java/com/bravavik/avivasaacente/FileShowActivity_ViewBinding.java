/*
 * Binds FileShowActivity's name, WebView and PDF view fields, and its back button click, to the
 * views under a root view. The one-argument constructor uses the activity window's decor view as
 * that root. unbind clears the fields and the listener, and throws if called a second time.
 */
package com.bravavik.avivasaacente;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.barteksc.pdfviewer.PDFView;

public class FileShowActivity_ViewBinding implements Unbinder {
  private FileShowActivity target;

  private View backButton;

  @UiThread
  public FileShowActivity_ViewBinding(FileShowActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FileShowActivity_ViewBinding(final FileShowActivity target, View source) {
    this.target = target;

    View view;
    target.textViewName = Utils.findRequiredViewAsType(source, R.id.textViewName, "field 'textViewName'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.pdfView = Utils.findRequiredViewAsType(source, R.id.pdfView, "field 'pdfView'", PDFView.class);
    // The back button has no field; only its debounced click, which calls goBack, is bound.
    view = Utils.findRequiredView(source, R.id.imageButtonBack, "method 'goBack'");
    backButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FileShowActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewName = null;
    target.webView = null;
    target.pdfView = null;

    // Detaching the listener means the view no longer holds the activity.
    backButton.setOnClickListener(null);
    backButton = null;
  }
}
