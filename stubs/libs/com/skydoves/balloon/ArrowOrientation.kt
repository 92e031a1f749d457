// Stand-in for com.skydoves:balloon (not served): the side of the balloon the arrow is on.
package com.skydoves.balloon

enum class ArrowOrientation { TOP, BOTTOM }
