/*
 * Sets up process-wide libraries when the application starts: a toast framework with a white
 * style, and a permission library with a custom interceptor and scoped storage.
 */
package com.garmenex.main;

import android.app.Application;
import android.util.Log;

import com.hjq.permissions.XXPermissions;
import com.hjq.toast.ToastUtils;
import com.hjq.toast.style.WhiteToastStyle;

/**
 * 
 * @classFunction	全局参数配置
 *
 */
public class GlobalApp extends Application {
	
	@Override
	public void onCreate() {
		// 初始化 Toast 框架
		ToastUtils.init(this, new WhiteToastStyle());
		// 设置权限拦截器
        XXPermissions.setInterceptor(new PermissionInterceptor());
        // 使用分区存储
        XXPermissions.setScopedStorage(true);
        
		super.onCreate();
		
		Log.v("application","....init..alex....");
	}
	
	
}
