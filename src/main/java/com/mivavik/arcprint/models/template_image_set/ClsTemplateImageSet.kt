/*
 * Groups status text, a numeric status code and a message with one Result.
 */
package com.mivavik.arcprint.models.template_image_set

data class ClsTemplateImageSet(
    var _status: String,
    var _status_code: Int,
    var message: String,
    var result: Result
)
