package app.contacts;

import voicemail.Message;

public class ContactRecord {

    public final String name;
    public final long startTime;
    public final long endTime;
    public final int kind;

    private Message owner;

    public ContactRecord(String name, long startTime, long endTime, int kind) {
        this.name = name;
        this.startTime = startTime;
        this.endTime = endTime;
        this.kind = kind;
    }

    public Message getOwner() {
        return owner;
    }

    public void setOwner(Message owner) {
        this.owner = owner;
    }
}
