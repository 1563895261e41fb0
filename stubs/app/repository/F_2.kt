// Shrunk androidx.room.RoomOpenDelegate.ValidationResult(isValid, expectedFoundMsg).
package app.repository

typealias F_2 = androidx.room.RoomOpenDelegate.ValidationResult
