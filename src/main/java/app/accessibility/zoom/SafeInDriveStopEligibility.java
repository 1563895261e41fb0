/*
 * Immutable verdict on whether a stop is allowed, with the main blocking reason and a message. All
 * three fields decide equality.
 */
package app.accessibility.zoom;

/**
 * Elegibilidad de parada de SafeInDrive.
 */
public final class SafeInDriveStopEligibility {
    public final boolean allowed;
    public final SafeInDriveBlockReason reason;
    public final String message;

    public SafeInDriveStopEligibility(boolean allowed, SafeInDriveBlockReason reason, String message) {
        this.allowed = allowed;
        this.reason = reason;
        this.message = message;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof SafeInDriveStopEligibility)) return false;
        SafeInDriveStopEligibility that = (SafeInDriveStopEligibility) other;
        // message is compared with equals, so a null message throws NullPointerException here.
        return allowed == that.allowed && reason == that.reason && message.equals(that.message);
    }

    @Override
    public int hashCode() {
        // Boolean.hashCode gives 1231 for true and 1237 for false. An allowed verdict therefore
        // starts from 1231 * 31 = 38161 before the reason and message are folded in.
        int result = Boolean.hashCode(allowed) * 31;
        result = (reason.hashCode() + result) * 31;
        return message.hashCode() + result;
    }

    @Override
    public String toString() {
        return androidx.recyclerview.widget.j.p(new StringBuilder("SafeInDriveStopEligibility(allowed=").append(allowed)
            .append(", reason=").append(reason).append(", message="), message, ")");
    }

}
