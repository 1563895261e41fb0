/*
 * Start policy chosen by an integer kind. Kind 0 yields an EagerStart that emits START at once.
 * Any other value builds an H5.O_2 around an H5.b0_2 block bound to the scope holder. toString
 * follows the same split, so any non-zero kind prints as Lazily.
 */
package app.flow.sharing;

public final class SharingStartMode implements SharingStartPolicy {
    public final int kind;
    public SharingStartMode(int kind) {
        this.kind = kind;
    }

    @Override
    public FlowStart start(I5.H_2 scopeHolder) {
        // Only the non-zero branch uses the scope holder; kind 0 ignores it.
        switch(this.kind) {
            case 0: {
                SharingCommand c = SharingCommand.START;
                return new EagerStart();
            }
            default: {
                H5.b0_2 block = new H5.b0_2(scopeHolder, null);
                return new H5.O_2(block);
            }
        }
    }

    @Override
    public String toString() {
        switch(this.kind) {
            case 0: {
                return "SharingStarted.Eagerly";
            }
            default: {
                return "SharingStarted.Lazily";
            }
        }
    }
}
