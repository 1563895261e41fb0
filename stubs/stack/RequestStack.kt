// Volley's BaseHttpStack (an abstract class there) as the interface app/http/UrlConnectionStack.kt lists among
// its supertypes. That file declares executeRequest itself, so the interface has no members.
package stack

interface RequestStack
