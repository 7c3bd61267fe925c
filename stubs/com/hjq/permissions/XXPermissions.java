// Stand-in for the permission library's XXPermissions (no registry here serves the library):
// keeps the interceptor and the scoped-storage flag that the application sets at start.
package com.hjq.permissions;

public final class XXPermissions {

    private static IPermissionInterceptor sInterceptor;
    private static boolean sScopedStorage;

    public static void setInterceptor(IPermissionInterceptor interceptor) {
        sInterceptor = interceptor;
    }

    public static void setScopedStorage(boolean scopedStorage) {
        sScopedStorage = scopedStorage;
    }
}
