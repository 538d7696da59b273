/*
 * Reply to a read-status change; it only passes status, reason and JSON on to MgwResponse.
 */
package app.voicemail;

import com.obnefen.telenor.puremobile.mgw.MgwResponse;

import org.json.JSONObject;

public class MarkVoicemailReadResponse extends MgwResponse {
    public MarkVoicemailReadResponse(int statusCode, String reason, JSONObject response) {
        super(statusCode, reason, response);
    }
}
