// Shrunk kotlinx.coroutines AbstractSharedFlow (internal there): a shared flow whose collectors each hold a slot
// (type only, for app/flow/sharing's slot copies).
package I5;

public abstract class b_2 {
}
