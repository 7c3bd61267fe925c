/*
 * Hosts the app's web page in a WebView and does the phone-side actions that the page's script
 * asks for. onCreate registers an NJScript bridge under the JavaScript name "android" and gives it
 * mHandler. Bridge calls arrive as messages on the main looper, and mHandler turns each code into
 * a dialer intent, a map-app navigation intent or a toast. The home page loads only after the user
 * has accepted the consent dialog. That acceptance is saved in private preferences, so later
 * launches skip the dialog and load the page at once.
 */
package com.garmenex.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.hjq.toast.ToastUtils;

public class MainActivity extends FragmentActivity {

    private static final String PREFS_NAME = "baikan";
    private static final String KEY_AGREED = "agreed";

    private WebView mWebView;

    // 处理 NJScript 发来的消息
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // msg.obj is cast to String for the map cases. A code with no matching case, such as
            // 4, is silently ignored.
            switch (msg.what) {
                case 1: // 拨打电话
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + msg.obj)));
                    break;
                case 2: // 高德地图导航
                    // The destination text goes through Uri.encode so that spaces or '&' cannot
                    // break the query. startMap pins the intent to the map app's package, so the
                    // intent goes only to that app.
                    startMap("androidamap://keywordNavi?sourceApplication=" + getString(R.string.app_name)
                            + "&keyword=" + Uri.encode((String) msg.obj) + "&style=2", "com.autonavi.minimap");
                    break;
                case 3: // 百度地图导航
                    startMap("baidumap://map/direction?destination=" + Uri.encode((String) msg.obj)
                            + "&mode=driving&src=" + getPackageName(), "com.baidu.BaiduMap");
                    break;
                case 5: // 未安装地图
                    ToastUtils.show("请先安装高德地图或百度地图");
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mWebView = findViewById(R.id.webview);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.addJavascriptInterface(new NJScript(this, mHandler), "android");

        // When consent is not yet stored, the dialog is shown only on a fresh start. After a
        // recreation the FragmentManager restores the existing dialog itself, and showing it again
        // would stack a second copy.
        if (getSharedPreferences(PREFS_NAME, MODE_PRIVATE).getBoolean(KEY_AGREED, false)) {
            loadHome();
        } else if (savedInstanceState == null) {
            new AgreeDialog(this).show(getSupportFragmentManager(), "agree");
        }
    }

    // 同意隐私政策和用户协议
    public void agree() {
        // apply() writes in the background, and the page loads straight away without waiting for
        // that write.
        getSharedPreferences(PREFS_NAME, MODE_PRIVATE).edit().putBoolean(KEY_AGREED, true).apply();
        loadHome();
    }

    // 不同意则退出
    public void noAgree() {
        finish();
    }

    private void loadHome() {
        mWebView.loadUrl(getString(R.string.home_url));
    }

    private void startMap(String uri, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        intent.setPackage(packageName);
        startActivity(intent);
    }
}
