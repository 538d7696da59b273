/*
 * Reply to the SMS notification change; it passes status, reason and JSON straight to MgwResponse.
 */
package app.voicemail;

import com.obnefen.telenor.puremobile.mgw.MgwResponse;

import org.json.JSONObject;

public class SetSmsNotificationResponse extends MgwResponse {
    public SetSmsNotificationResponse(int statusCode, String reason, JSONObject response) {
        super(statusCode, reason, response);
    }
}
