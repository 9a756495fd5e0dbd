// Stand-in for a wheel picker library's view (no registry serves it): the spinner-wheel stand-in's wheel.WheelView.
package app.wheel

import wheel.WheelView

/** A wheel of items to pick one from (the wheel view stand-in). */
typealias WheelPicker = WheelView
