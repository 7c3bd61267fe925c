// Stand-in for the permission library's interceptor type (no registry here serves the library):
// the project only hands an instance of it to XXPermissions.setInterceptor.
package com.hjq.permissions;

public interface IPermissionInterceptor {

}
