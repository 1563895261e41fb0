// androidx.activity's ActivityResultLauncher (a ManagedActivityResultLauncher from rememberLauncherForActivityResult)
// under the shrunk name the UI files use; each caller knows its launcher's input type.
package ids

typealias PickerState = androidx.activity.result.ActivityResultLauncher<*>
