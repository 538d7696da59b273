/*
 * Reply to a greeting upload; it passes status, reason and JSON straight to MgwResponse.
 */
package app.voicemail;

import com.obnefen.telenor.puremobile.mgw.MgwResponse;

import org.json.JSONObject;

public class UploadGreetingResponse extends MgwResponse {
    public UploadGreetingResponse(int statusCode, String reason, JSONObject response) {
        super(statusCode, reason, response);
    }
}
