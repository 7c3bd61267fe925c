package com.garmenex.main;

import com.hjq.permissions.IPermissionInterceptor;

/**
 * 权限申请拦截器，由 GlobalApp 设置给 XXPermissions
 */
public class PermissionInterceptor implements IPermissionInterceptor {

}
