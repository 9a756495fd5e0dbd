package schema

import androidx.room.RoomOpenHelper

/** The app's name for the result of Room's schema check (valid, or the expected/found message). */
typealias ValidationOutcome = RoomOpenHelper.ValidationResult
