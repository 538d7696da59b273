package voicemail;

/**
 * A recorded voicemail greeting: the app file it is saved in and the name the user gave it. Its type
 * (1 domestic, 2 international) decides the list it is shown in.
 */
public class GreetingDialogParams {

    private final String fileName;
    private final String text;

    public GreetingDialogParams(String fileName, String text, int type) {
        this.fileName = fileName;
        this.text = text;
    }

    public String getFileName() {
        return fileName;
    }

    public String getText() {
        return text;
    }
}
