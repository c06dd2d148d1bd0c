// Working replacement of the library class com.github.tos.widget.dialog.BaseDialog for this build,
// written from the app's callers: a dialog whose layout is inflated at construction, so subclasses
// can read getView() in their initialisers.
package com.github.tos.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import androidx.annotation.LayoutRes;

public abstract class BaseDialog<T extends BaseDialog<T>> {
    private final Dialog dialog;
    private final View view;

    public BaseDialog(Activity activity, @LayoutRes int layoutId) {
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        view = LayoutInflater.from(activity).inflate(layoutId, null);
        dialog.setContentView(view);
        // The layout draws its own background.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public View getView() {
        return view;
    }

    public void setSize(int width, int height) {
        dialog.getWindow().setLayout(width, height);
    }

    public void setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
    }

    public void show() {
        dialog.show();
    }

    /** Does nothing when the dialog is not showing. */
    public void dismiss() {
        if (dialog.isShowing()) dialog.dismiss();
    }
}
