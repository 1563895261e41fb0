/*
 * Commands a start policy emits to start sharing, to stop it, or to stop it and reset the replay
 * cache.
 */
package app.flow.sharing;

public enum SharingCommand {
    START,
    STOP,
    STOP_AND_RESET_REPLAY_CACHE;

    private SharingCommand(){
    }
}
