// The session component that the Firebase component factory merged into app/http/UrlConnectionStack.kt builds,
// and the settings it takes, under the names it uses. The library is not in the build.
package sessions

import services.ComponentProvider

interface SettingsProvider

class SessionController(val settings: SettingsProvider, val components: ComponentProvider)
