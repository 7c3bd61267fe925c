// Stand-in for the toast library's ToastUtils (no registry here serves the library):
// init keeps the application, show displays a real android.widget.Toast with it.
package com.hjq.toast;

import android.app.Application;
import android.widget.Toast;

import com.hjq.toast.style.WhiteToastStyle;

public final class ToastUtils {

    private static Application sApplication;

    public static void init(Application application, WhiteToastStyle style) {
        sApplication = application;
    }

    public static void show(CharSequence text) {
        Toast.makeText(sApplication, text, Toast.LENGTH_SHORT).show();
    }
}
