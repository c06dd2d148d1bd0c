// Working replacement of the library class com.github.tos.common.helper.PermissionsRequester for
// this build, written from the app's callers: asks for the missing runtime permissions and reports
// the refused ones.
package com.github.tos.common.helper;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionsRequester {
    private static final int REQUEST_CODE = 1001;
    private final Activity activity;
    private Callback callback;

    public PermissionsRequester(Activity activity) {
        this.activity = activity;
    }

    public boolean hasPermissions(List<String> permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }

    /** Requests the permissions not yet granted; with none missing the callback is told at once. */
    public void checkAndRequest(ArrayList<String> permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) missing.add(permission);
        }
        if (missing.isEmpty()) {
            if (callback != null) callback.onRequestResult(missing);
        } else {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
        }
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE) return;
        List<String> refused = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) refused.add(permissions[i]);
        }
        if (callback != null) callback.onRequestResult(refused);
    }

    public interface Callback {
        void onRequestResult(List<String> refusedPermissions);
    }
}
