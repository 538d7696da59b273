package io.tpa.tpalib;

/**
 * Takes the user's feedback from {@link FeedbackActivity} to wherever the library's caller wants it.
 */
public interface FeedbackSender {

  /**
   * Called once, on a background thread, when the user sends.
   * @param comment the user's comment, empty if none
   * @param png the annotated screenshot as PNG bytes
   */
  void send(String comment, byte[] png);

  /**
   * Called on the main thread when the screen closes; a {@link #send} may still be under way.
   */
  void release();

}
