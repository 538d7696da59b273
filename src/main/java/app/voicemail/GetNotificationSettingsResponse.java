/*
 * Turns the settings reply into one flag, read eagerly in the constructor so it is final and set
 * before any caller sees it.
 */
package app.voicemail;

import com.obnefen.telenor.puremobile.mgw.MgwResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class GetNotificationSettingsResponse extends MgwResponse {
    public final boolean smsNotificationEnabled;

    public GetNotificationSettingsResponse(int statusCode, String reason, JSONObject response) {
        super(statusCode, reason, response);
        smsNotificationEnabled = parseSmsNotificationEnabled();
    }

    /**
     * Needs a non-null response; org.json getBoolean accepts a boolean or the strings true/false,
     * and anything else or a missing key raises JSONException, rethrown unchecked so construction
     * fails.
     */
    private boolean parseSmsNotificationEnabled() {
        try {
            return response.getBoolean("smsNotificationEnabled");
        } catch (JSONException e) {
            throw new RuntimeException("Parsing VoiceMailListResponse", e);
        }
    }

}
