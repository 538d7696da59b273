/*
 * Result of a greeting download; its JSON is null because the greeting bytes are saved to a file.
 */
package app.voicemail;

import com.obnefen.telenor.puremobile.mgw.MgwResponse;

import org.json.JSONObject;

public class DownloadGreetingResponse extends MgwResponse {
    public DownloadGreetingResponse(int statusCode, String reason, JSONObject response) {
        super(statusCode, reason, response);
    }
}
