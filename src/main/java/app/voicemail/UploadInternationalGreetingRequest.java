/*
 * Works like UploadGreetingRequest but targets voicemail/v1/greeting/<mailbox>/international,
 * streaming a private app file as an application/octet-stream PUT body.
 */
package app.voicemail;

import android.net.Uri;

import com.obnefen.telenor.puremobile.PureMobileApplication;
import com.obnefen.telenor.puremobile.mgw.MgwRequest;
import com.obnefen.telenor.puremobile.mgw.MgwResponse;

import java.io.FileNotFoundException;
import java.io.InputStream;

import org.json.JSONObject;

public class UploadInternationalGreetingRequest extends MgwRequest {

    private final String fileName;
    private final String mailboxId;

    /**
     * Arguments are mailbox id then file name; only the mailbox id goes through formatNumber.
     */
    public UploadInternationalGreetingRequest(String mailboxId, String fileName) {
        super(-1000);
        this.mailboxId = formatNumber(mailboxId);
        this.fileName = fileName;
    }

    @Override
    protected void addParams(Uri.Builder uriBuilder) {
        // The trailing international segment is the only difference from the ordinary greeting
        // upload path.
        uriBuilder.appendPath("voicemail").appendPath("v1").appendPath("greeting").appendPath(mailboxId).appendPath("international");
    }

    @Override
    public InputStream getBodyStream() {
        try {
            body = PureMobileApplication.getContext().openFileInput(fileName);
            return body;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public String getContentType() {
        return "application/octet-stream";
    }

    @Override
    public String getHttpMethod() {
        return "PUT";
    }

    @Override
    public int getTimeout() {
        return 16000;
    }

    @Override
    public MgwResponse createResponse(int statusCode, String reason, JSONObject jsonObject) {
        return new UploadInternationalGreetingResponse(statusCode, reason, jsonObject);
    }

}
