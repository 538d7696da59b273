/*
 * Fetches one message's audio with a GET on voicemail/v1/<mailbox>/<message> and saves the raw
 * body to a private file named after the message id. parseResponse writes the file first and then
 * builds a DownloadVoicemailAudioResponse with status 200, no JSON and the message id, so a
 * receiver can open the matching file.
 */
package app.voicemail;

import android.content.Context;
import android.net.Uri;

import com.obnefen.telenor.puremobile.PureMobileApplication;
import com.obnefen.telenor.puremobile.mgw.MgwRequest;
import com.obnefen.telenor.puremobile.mgw.MgwResponse;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

import org.json.JSONObject;

public class DownloadVoicemailAudioRequest extends MgwRequest {

    private final String mailboxId;
    private final String messageId;

    public DownloadVoicemailAudioRequest(String mailboxId, String messageId) {
        super(-1000);
        this.mailboxId = formatNumber(mailboxId);
        this.messageId = messageId;
    }

    /**
     * Copies in 1024-byte chunks until read returns -1; MODE_PRIVATE overwrites, so downloading
     * the same message id twice leaves only the latest copy.
     */
    private void saveStreamToFile(InputStream in, String filename) throws IOException {
        FileOutputStream out = null;
        try {
            out = PureMobileApplication.getContext().openFileOutput(filename, Context.MODE_PRIVATE);
            int sz = 0;
            byte[] buf = new byte[1024];
            while ((sz = in.read(buf)) > 0) {
                out.write(buf, 0, sz);
            }
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }

    @Override
    protected void addParams(Uri.Builder uriBuilder) {
        uriBuilder.appendPath("voicemail").appendPath("v1").appendPath(mailboxId).appendPath(messageId);
    }

    @Override
    public String getHttpMethod() {
        return "GET";
    }

    @Override
    public int getTimeout() {
        return 16000;
    }

    @Override
    public MgwResponse parseResponse(InputStream responseBody, long contentLength, MgwRequest request) throws IOException {
        // The audio is stored in a local file named after the message, so the response carries no JSON
        saveStreamToFile(responseBody, messageId);
        return request.createResponse(HttpURLConnection.HTTP_OK, "fake", null);
    }

    @Override
    public MgwResponse createResponse(int statusCode, String reason, JSONObject jsonObject) {
        // Passes messageId along, since the response JSON is null and the id is the only link to
        // the saved audio file.
        return new DownloadVoicemailAudioResponse(statusCode, reason, jsonObject, messageId);
    }
}
