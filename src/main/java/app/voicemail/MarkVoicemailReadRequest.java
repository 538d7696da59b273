/*
 * Sets one message's read flag with a PUT on voicemail/v1/<mailbox>/<message>/status; the JSON
 * body from toJson is {"read":true} or {"read":false}.
 */
package app.voicemail;

import android.net.Uri;

import com.obnefen.telenor.puremobile.mgw.MgwRequest;
import com.obnefen.telenor.puremobile.mgw.MgwResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class MarkVoicemailReadRequest extends MgwRequest {
    private final String messageId;
    private final String mailboxId;
    private final boolean read;

    /**
     * Arguments come message id first and mailbox second, the reverse of their order in the path;
     * only the mailbox id goes through formatNumber.
     */
    public MarkVoicemailReadRequest(String messageId, String mailboxId, boolean read) {
        super(-1000);
        this.messageId = messageId;
        this.mailboxId = formatNumber(mailboxId);
        this.read = read;
    }

    @Override
    protected void addParams(Uri.Builder uriBuilder) {
        uriBuilder.appendPath("voicemail").appendPath("v1").appendPath(mailboxId).appendPath(messageId).appendPath("status");
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject root = new JSONObject();
        root.put("read", read);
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
    public MgwResponse createResponse(int statusCode, String reason, JSONObject response) {
        return new MarkVoicemailReadResponse(statusCode, reason, response);
    }
}
