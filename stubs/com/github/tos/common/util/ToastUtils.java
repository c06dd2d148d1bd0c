// Working replacement of the library class com.github.tos.common.util.ToastUtils for this build,
// written from the app's callers: short toasts with the application context (from AppHolder), shown
// on the main thread whatever thread calls.
package com.github.tos.common.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.annotation.StringRes;

import com.github.tos.common.base.AppHolder;

public final class ToastUtils {
    private ToastUtils() {
    }

    public static void showShort(CharSequence text) {
        runOnMain(() -> Toast.makeText(AppHolder.getInstance().getApplication(), text, Toast.LENGTH_SHORT).show());
    }

    public static void showShort(@StringRes int resId) {
        runOnMain(() -> Toast.makeText(AppHolder.getInstance().getApplication(), resId, Toast.LENGTH_SHORT).show());
    }

    private static void runOnMain(Runnable action) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action.run();
        } else {
            new Handler(Looper.getMainLooper()).post(action);
        }
    }
}
