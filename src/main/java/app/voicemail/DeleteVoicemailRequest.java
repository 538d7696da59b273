/*
 * Deletes one voicemail message: addParams gives the path, getHttpMethod and getTimeout give
 * DELETE and 16000, and createResponse wraps the reply as a DeleteVoicemailResponse.
 */
package app.voicemail;

import android.net.Uri;

import com.obnefen.telenor.puremobile.mgw.MgwRequest;
import com.obnefen.telenor.puremobile.mgw.MgwResponse;

import org.json.JSONObject;

public class DeleteVoicemailRequest extends MgwRequest {
    private final String messageId;

    public DeleteVoicemailRequest(String messageId) {
        super(-1000);
        this.messageId = messageId;
    }

    @Override
    protected void addParams(Uri.Builder uriBuilder) {
        // Path is voicemail/v1/<messageId>, so id m1 gives voicemail/v1/m1; no mailbox segment is
        // added, unlike the other voicemail requests.
        uriBuilder.appendPath("voicemail").appendPath("v1").appendPath(messageId);
    }

    @Override
    public String getHttpMethod() {
        return "DELETE";
    }

    @Override
    public int getTimeout() {
        return 16000;
    }

    @Override
    public MgwResponse createResponse(int statusCode, String reason, JSONObject jsonObject) {
        return new DeleteVoicemailResponse(statusCode, reason, jsonObject);
    }
}
