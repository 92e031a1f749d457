/*
 * Mutable template record holding text metadata, thumbnails, orientations and image entries;
 * is_premium is a Boolean, but editable is kept as a String.
 */
package com.mivavik.arcprint.models.template_image_set

import com.mivavik.arcprint.models.productTemplate.ImageSetItem

/**
 * imageSet holds the productTemplate package's ImageSetItem, not this package's ImageSet.
 */
data class Result(
    var _id: String,
    var additional_thumbnails: List<String>,
    var artist: String,
    var description: String,
    var editable: String,
    var graphic_number: String,
    var imageSet: List<ImageSetItem>,
    var is_premium: Boolean,
    var name: String,
    var orientation: List<String>,
    var thumbnail: String
)
