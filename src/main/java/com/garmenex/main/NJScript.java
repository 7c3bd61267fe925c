/*
 * Bridges JavaScript running in a WebView to native actions. The two @JavascriptInterface methods
 * do no work themselves but post Messages to the supplied Handler, whose what code names the
 * action: 1 to dial, 2 or 3 to navigate with one of two map apps, 5 to show an install prompt.
 * Navigation picks the map app by checking which package is installed.
 */
package com.garmenex.main;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.garmenex.log.KLog;

public class NJScript {

    private final String BAIDU_MAP_NAVI_URI = "intent://map/direction?";//百度地图
    private final String GAODE_MAP_NAVI_URI = "androidamap://navi?sourceApplication=";//高德地图
    private final String GOOGLE_MAP_NAVI_URI = "google.navigation:q=";//谷歌地图
    private final String BAIDU_MAP_APP="com.baidu.BaiduMap";
    private final String GAODE_MAP_APP="com.autonavi.minimap";
    private final String GOOGLE_MAP_APP="com.google.android.apps.maps";
    private final String QQ_MAP_URL = "http://apis.map.qq.com/uri/v1/routeplan?type=drive&";

    private final String SELF_AMAP_KEY = "your key";
    private final String GEOCODE_HTTP_URL = "http://restapi.amap.com/v3/geocode/geo?";

    private Context context;

    /**
     * Set only by the two-argument constructor; every method that sends a message needs it, so an
     * object built with the one-argument constructor can deliver none.
     */
    private Handler mHandler;

    public NJScript(Context context) {
        this.context=context;
    }

    public NJScript(Context context, Handler _handler){
        this.context = context;
        this.mHandler = _handler;
    }

    /**
     * Page script calls this on a WebView worker thread, not the UI thread, so the Handler carries
     * the number to its own thread; exceptions, such as one from a missing Handler, are only
     * logged.
     */
    @JavascriptInterface
    public void telcall(String telnum) {
        try{
            Message message=mHandler.obtainMessage();
            message.what = 1;
            message.obj = telnum;
            mHandler.sendMessage(message);
        }
        catch(Exception ex)
        {
            KLog.d("baikan",ex.getMessage());
        }
    }

    //导航调用
    private void goNaviByGaoDeMap(String name) {
        Message message=mHandler.obtainMessage();
        message.what = 2;
        message.obj = name;
        mHandler.sendMessage(message);
    }

    private void showInstallAppTip(){
        Message message=mHandler.obtainMessage();
        message.what = 5;
        mHandler.sendMessage(message);
    }

    private boolean isApplicationInstall(String packagename){
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed,
            // which becomes false.
            context.getPackageManager().getPackageInfo(packagename, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void goNaviByBaiDuMap(String name) {
        Message message=mHandler.obtainMessage();
        message.what = 3;
        message.obj = name;
        mHandler.sendMessage(message);
    }

    /**
     * Gaode is checked before Baidu, so with both installed message 2 is sent; with neither
     * installed, message 5 carries no object.
     */
    private void navigateForDestination(String name){
        if(isApplicationInstall(this.GAODE_MAP_APP))
        {
            Log.d("baikan","已安装高德地图");
            goNaviByGaoDeMap(name);
        }
        else if(isApplicationInstall(this.BAIDU_MAP_APP))
        {
            Log.d("baikan","已安装百度地图");
            goNaviByBaiDuMap(name);
        }
        else
        {
            showInstallAppTip();
        }
    }

    @JavascriptInterface
    public void routercall(String pos) {
        navigateForDestination(pos);
    }
}
