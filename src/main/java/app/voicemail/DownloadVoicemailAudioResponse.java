/*
 * Download result that keeps the message id, which is also the name of the local file holding the
 * audio; the JSON body is null.
 */
package app.voicemail;

import com.obnefen.telenor.puremobile.mgw.MgwResponse;

import org.json.JSONObject;

public class DownloadVoicemailAudioResponse extends MgwResponse {
    public final String messageId;

    public DownloadVoicemailAudioResponse(int statusCode, String reason, JSONObject response, String messageId) {
        super(statusCode, reason, response);
        this.messageId = messageId;
    }
}
