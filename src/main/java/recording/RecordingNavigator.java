package recording;

/**
 * The activity that hosts the greeting screens (the greeting list and the recorder): it moves
 * between them, knows the greeting type shown (1 domestic, 2 international) and uploads a greeting.
 */
public interface RecordingNavigator {

    void startFirstTimeRecording();

    void showRecorder();

    void navigateBack();

    int getGreetingType();

    void onGreetingSaved();

    void uploadGreeting(String fileName);
}
