// Compose animation-core's AnimationVector4D under the name geometry/ColorToRect uses.
package animation

typealias Vector4 = androidx.compose.animation.core.AnimationVector4D
