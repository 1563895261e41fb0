// Play services' TaskCompletionSource under the name app/license/LicenseStore.kt uses.
package tasks

typealias TaskResultSink = com.google.android.gms.tasks.TaskCompletionSource<Any?>
