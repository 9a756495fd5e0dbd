package app.wheel

import wheel.WheelView

/** A wheel of items to pick one from (the wheel view stand-in). */
typealias WheelPicker = WheelView
