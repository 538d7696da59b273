/*
 * Turns SMS notification on or off with a PUT on voicemail/v1/<mailbox>/notification, the path
 * GetNotificationSettingsRequest reads. toJson sends the flag under smsNotificationEnabled, the
 * same key GetNotificationSettingsResponse parses, so both must change together.
 */
package app.voicemail;

import android.net.Uri;

import com.obnefen.telenor.puremobile.mgw.MgwRequest;
import com.obnefen.telenor.puremobile.mgw.MgwResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class SetSmsNotificationRequest extends MgwRequest {
    private final String mailboxId;
    private final boolean smsNotificationEnabled;

    public SetSmsNotificationRequest(String mailboxId, boolean smsNotificationEnabled) {
        super(-1000);
        // The mailbox id goes through the inherited formatNumber, as in the other requests scoped
        // to a mailbox.
        this.mailboxId = formatNumber(mailboxId);
        this.smsNotificationEnabled = smsNotificationEnabled;
    }

    @Override
    protected void addParams(Uri.Builder uriBuilder) {
        uriBuilder.appendPath("voicemail").appendPath("v1").appendPath(mailboxId).appendPath("notification");
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject root = new JSONObject();
        root.put("smsNotificationEnabled", smsNotificationEnabled);
        return root;
    }

    @Override
    public String getHttpMethod() {
        return "PUT";
    }

    @Override
    public int getTimeout() {
        return 16000;
    }

    @Override
    public MgwResponse createResponse(int statusCode, String reason, JSONObject jsonObject) {
        return new SetSmsNotificationResponse(statusCode, reason, jsonObject);
    }
}
