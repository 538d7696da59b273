/*
 * Fetches the mailbox greeting with a GET on voicemail/v1/greeting/<mailbox> and writes the raw
 * reply body to the private file current_greeting instead of parsing it as JSON. parseResponse
 * streams the body to disk first and then asks createResponse for a DownloadGreetingResponse with
 * status 200 and no JSON, so callers read the greeting from the file, not from the response.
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

public class DownloadGreetingRequest extends MgwRequest {

    private final String mailboxId;

    public DownloadGreetingRequest(String mailboxId) {
        super(-1000);
        this.mailboxId = formatNumber(mailboxId);
    }

    /**
     * Copies in 1024-byte chunks until read returns -1, and MODE_PRIVATE replaces any earlier file
     * of that name. The catch prints and rethrows; this compiles under the IOException clause
     * because the try body throws no other checked exception.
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
        uriBuilder.appendPath("voicemail").appendPath("v1").appendPath("greeting").appendPath(mailboxId);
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
        // The body is stored in a local file, so the response carries no JSON
        saveStreamToFile(responseBody, "current_greeting");
        return request.createResponse(HttpURLConnection.HTTP_OK, "fake", null);
    }

    @Override
    public MgwResponse createResponse(int statusCode, String reason, JSONObject jsonObject) {
        return new DownloadGreetingResponse(statusCode, reason, jsonObject);
    }
}
