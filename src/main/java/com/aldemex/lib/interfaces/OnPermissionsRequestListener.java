/*
 * Callbacks for a runtime permission request: denial with its results, or full grant.
 */
package com.aldemex.lib.interfaces;

public interface OnPermissionsRequestListener {

    void onDeniedPermissions(boolean isLastRequest, String[] permissions, int[] grantResults);

    void onAuthorized();
}
