// Shrunk androidx.datastore.preferences.core.MutablePreferences.
package M1

typealias b_2 = androidx.datastore.preferences.core.MutablePreferences
