/*
 * Holds the thumbnail and full-size image links for one gallery picture.
 */
package com.mivavik.arcprint.productGallery

data class ImageLink(val thumbnail: String, val fullSizeImage: String)
