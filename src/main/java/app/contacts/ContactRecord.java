/*
 * Describes one call. The number, start and end times and an int kind are fixed in the
 * constructor, while a voicemail Message can be attached or replaced afterwards and stays null
 * until set.
 */
package app.contacts;

import voicemail.Message;

public class ContactRecord {

    public final String number;
    public final long startTime;
    public final long endTime;
    public final int kind;

    private Message voicemail;

    public ContactRecord(String number, long startTime, long endTime, int kind) {
        this.number = number;
        this.startTime = startTime;
        this.endTime = endTime;
        this.kind = kind;
    }

    public Message getVoicemail() {
        return voicemail;
    }

    public void setVoicemail(Message voicemail) {
        this.voicemail = voicemail;
    }
}
