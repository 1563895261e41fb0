/*
 * Pairs a threshold with a HashMixer spec, and equals and hashCode both use the two fields, so
 * equal keys hash alike; since the spec is mutable, changing it while the key sits in a hash-based
 * collection changes its hash.
 */
package animation

class AnimationKey(
    val threshold: Float?,
    var animationSpec: HashMixer
) {
    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other !is AnimationKey) {
            return false
        }
        return other.threshold!!.equals(threshold) && other.animationSpec == animationSpec
    }

    override fun hashCode(): Int {
        val base = HashCodes.combine(0, threshold!!.hashCode() * 31, 31)
        return animationSpec.hashCode() + base
    }
}
