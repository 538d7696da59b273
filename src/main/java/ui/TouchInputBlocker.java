package ui;

/**
 * The host activity, which blocks touch input while the voicemail player is open.
 */
public interface TouchInputBlocker {

    void onPlayerOpen();

    void onPlayerClose();
}
