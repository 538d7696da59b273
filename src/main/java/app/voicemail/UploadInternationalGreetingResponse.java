/*
 * Reply to an international greeting upload; it passes status, reason and JSON on to MgwResponse.
 */
package app.voicemail;

import com.obnefen.telenor.puremobile.mgw.MgwResponse;

import org.json.JSONObject;

public class UploadInternationalGreetingResponse extends MgwResponse {
    public UploadInternationalGreetingResponse(int statusCode, String reason, JSONObject response) {
        super(statusCode, reason, response);
    }
}
