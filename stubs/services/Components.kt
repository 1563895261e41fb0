// The components that the Firebase component factories merged into app/http/UrlConnectionStack.kt build, under
// the names it uses. The library is not in the build: each holds what its factory hands it.
package services

import android.content.Context
import components.Provider

interface ComponentDependency

class ComponentProvider(val dependency: Provider<ComponentDependency>)

class ContextProvider(val context: Context)
