/*
 * Mutable image entry: an id, an Int default flag and two links.
 */
package com.mivavik.arcprint.models.template_image_set

data class ImageSet(
    var _id: String,
    var isDefault: Int,
    var link: String,
    var printableLink: String
)
