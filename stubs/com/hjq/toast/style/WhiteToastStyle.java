// Stand-in for the toast library's white style (no registry here serves the library):
// a marker that ToastUtils.init takes; the toasts shown are plain android.widget.Toast.
package com.hjq.toast.style;

public class WhiteToastStyle {

}
