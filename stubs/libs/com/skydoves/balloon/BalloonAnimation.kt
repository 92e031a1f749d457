// Stand-in for com.skydoves:balloon (not served): how the balloon appears.
package com.skydoves.balloon

enum class BalloonAnimation { OVERSHOOT }
