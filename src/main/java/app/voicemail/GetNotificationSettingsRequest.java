/*
 * Reads a mailbox's notification settings with a GET on voicemail/v1/<mailbox>/notification, the
 * same path SetSmsNotificationRequest writes with PUT; the mailbox id goes through the inherited
 * formatNumber first.
 */
package app.voicemail;

import android.net.Uri;

import com.obnefen.telenor.puremobile.mgw.MgwRequest;
import com.obnefen.telenor.puremobile.mgw.MgwResponse;

import org.json.JSONObject;

public class GetNotificationSettingsRequest extends MgwRequest {
    private final String mailboxId;

    public GetNotificationSettingsRequest(String mailboxId) {
        super(-1000);
        this.mailboxId = formatNumber(mailboxId);
    }

    @Override
    protected void addParams(Uri.Builder uriBuilder) {
        uriBuilder.appendPath("voicemail").appendPath("v1").appendPath(mailboxId).appendPath("notification");
    }

    @Override
    public String getHttpMethod() {
        return "GET";
    }

    @Override
    public int getTimeout() {
        return 16000;
    }

    @Override
    public MgwResponse createResponse(int statusCode, String reason, JSONObject response) {
        // The reply is parsed during construction, so a body without the flag fails here rather
        // than later.
        return new GetNotificationSettingsResponse(statusCode, reason, response);
    }
}
