/*
 * Reply to a voicemail delete; it only passes status, reason and JSON body on to MgwResponse.
 */
package app.voicemail;

import com.obnefen.telenor.puremobile.mgw.MgwResponse;

import org.json.JSONObject;

public class DeleteVoicemailResponse extends MgwResponse {
    public DeleteVoicemailResponse(int statusCode, String reason, JSONObject response) {
        super(statusCode, reason, response);
    }
}
