/*
 * Immutable result describing whether a workspace is available: its state, whether one can be
 * created, whether the caller is a worker, and an explanation text. All four fields take part in
 * equality, hashing and text.
 */
package app.accessibility.zoom;

/** Disponibilidad del espacio de trabajo. */
public final class EnrutaSpaceAvailability {
    public final SpaceAvailabilityState state;
    public final boolean canCreate;
    public final boolean isWorker;
    public final String explanation;

    public EnrutaSpaceAvailability(
        SpaceAvailabilityState state,
        boolean canCreate,
        boolean isWorker,
        String explanation
    ) {
        this.state = state;
        this.canCreate = canCreate;
        this.isWorker = isWorker;
        this.explanation = explanation;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof EnrutaSpaceAvailability)) return false;
        EnrutaSpaceAvailability that = (EnrutaSpaceAvailability) other;
        // state is an enum, so == compares values. explanation is compared with equals, so a null
        // explanation throws NullPointerException here.
        return state == that.state
            && canCreate == that.canCreate
            && isWorker == that.isWorker
            && explanation.equals(that.explanation);
    }

    @Override
    public int hashCode() {
        // A null state also throws here, because its hashCode is called before the two booleans
        // and the explanation are folded in.
        int result = androidx.recyclerview.widget.j.f(
            androidx.recyclerview.widget.j.f(state.hashCode() * 31, 31, canCreate), 31, isWorker);
        return explanation.hashCode() + result;
    }

    @Override
    public String toString() {
        return androidx.recyclerview.widget.j.p(new StringBuilder("EnrutaSpaceAvailability(state=").append(state)
            .append(", canCreate=").append(canCreate).append(", isWorker=").append(isWorker)
            .append(", explanation="), explanation, ")");
    }

}
