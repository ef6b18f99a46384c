// Stand-in for KProgressHUD, which no registry here serves: a plain progress dialog.
package com.kaopiz.kprogresshud;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

public class KProgressHUD {
    private final Dialog dialog;

    private KProgressHUD(Context context) {
        dialog = new Dialog(context);
        // Only a bare ProgressBar, unlike KProgressHUD's styled box with an optional label.
        dialog.setContentView(new ProgressBar(context));
        dialog.setCancelable(false);
    }

    public static KProgressHUD create(Context context) {
        return new KProgressHUD(context);
    }

    public KProgressHUD show() {
        if (!dialog.isShowing()) {
            dialog.show();
        }
        return this;
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
