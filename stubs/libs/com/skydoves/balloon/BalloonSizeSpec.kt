// Stand-in for com.skydoves:balloon (not served): size that wraps the content.
package com.skydoves.balloon

object BalloonSizeSpec {
    const val WRAP: Int = Int.MIN_VALUE
}
