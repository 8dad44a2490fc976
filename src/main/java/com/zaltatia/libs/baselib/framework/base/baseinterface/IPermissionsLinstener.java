/*
 * Reports that a permission request succeeded, or lists the permissions denied.
 */
package com.zaltatia.libs.baselib.framework.base.baseinterface;

import java.util.List;

/**
 * Result of BaseActivty.requestPresmision.
 */
public interface IPermissionsLinstener {

    void permissionSuccess();

    void permissionDenied(List<String> deniedPermissions);
}
