package voicemail;

import com.obnefen.telenor.puremobile.mgw.MgwModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A voicemail message of the own mailbox. Its audio is saved in the app file named after its id.
 */
public class Message {

    public final String id;
    /** The caller who left the message. */
    public final String number;
    /** The number that was called. */
    public final String toNumber;
    public final Date timestamp;
    public final String fileName;
    private boolean read;
    private boolean downloaded;
    private final boolean deleted;

    public Message(String id, String number, String toNumber, Date timestamp, boolean read, boolean downloaded, boolean deleted) {
        this.id = id;
        this.number = number;
        this.toNumber = toNumber;
        this.timestamp = timestamp;
        this.fileName = id;
        this.read = read;
        this.downloaded = downloaded;
        this.deleted = deleted;
    }

    /** An item of the voicemail list the backend sends; numbers come without their "+". */
    public Message(JSONObject item) throws JSONException {
        this(item.getString("messageId"), "+" + item.getString("fromNumber"), "+" + item.getString("toNumber"),
                parseDate(item.getString("timestamp")), item.optBoolean("read"), false, false);
    }

    private static Date parseDate(String text) throws JSONException {
        try {
            return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US).parse(text);
        } catch (ParseException e) {
            throw new JSONException("Bad timestamp " + text);
        }
    }

    public boolean isUnread() {
        return !read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public boolean isDownloaded() {
        return downloaded;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }

    public boolean isDeleted() {
        return deleted;
    }

    /** Whether the message was left on another number than the own one, which forwarded it here. */
    public boolean isForwarded() {
        return !toNumber.equals(MgwModel.getInstance().getStatus().getNumber());
    }
}
