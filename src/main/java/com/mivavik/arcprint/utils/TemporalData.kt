/*
 * Process-wide flags that stay false until something sets them.
 */
package com.mivavik.arcprint.utils

object TemporalData {
    var isLocPermissionShownForPickup = false
    var isLocPermissionShownForArcLocation = false
    var isLocPermissionShownForLocationDetail = false
}
