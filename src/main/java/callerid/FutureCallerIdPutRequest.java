/*
 * Builds a PUT request that sends one MutableCallerIdEvent to the member's future caller-ID path,
 * with the body produced by the event's toJson.
 */
package callerid;

import android.net.Uri;

import com.obnefen.telenor.puremobile.mgw.MgwRequest;
import com.obnefen.telenor.puremobile.mgw.MgwResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class FutureCallerIdPutRequest extends MgwRequest {

    /**
     * The event is held by reference, so any change made to it before the body is built appears in
     * the request.
     */
    private final MutableCallerIdEvent event;
    private final String number;

    public FutureCallerIdPutRequest(final String number, final MutableCallerIdEvent event) {
        super(0);
        this.event = event;
        this.number = formatNumber(number);
    }

    @Override
    protected void addParams(final Uri.Builder builder) {
        builder.appendPath("member").appendPath("v1").appendPath(number).appendPath("optionalCallerId").appendPath("future");
    }

    @Override
    public JSONObject toJson() throws JSONException {
        // MutableCallerIdEvent.toJson decides which fields the body holds, and it leaves out unset
        // ones.
        return event.toJson();
    }

    @Override
    public String getHttpMethod() {
        return "PUT";
    }

    @Override
    public MgwResponse createResponse(final int code, final String reason, final JSONObject response) {
        return new FutureCallerIdPutResponse(code, reason, response);
    }

}
