// Stand-in for com.skydoves:balloon (not served): where the arrow sits along the balloon.
package com.skydoves.balloon

enum class ArrowConstraints { ALIGN_ANCHOR }
