/*
 * Builds a DELETE request that removes one future caller-ID event, chosen by its id, for the given
 * member number, and wraps the reply in a FutureCallerIdDeleteResponse.
 */
package callerid;

import android.net.Uri;

import com.obnefen.telenor.puremobile.mgw.MgwRequest;
import com.obnefen.telenor.puremobile.mgw.MgwResponse;

import org.json.JSONObject;

public class FutureCallerIdDeleteRequest extends MgwRequest {

    private int futureId;
    private String number;

    public FutureCallerIdDeleteRequest(final String number, final int futureId) {
        super(0);
        this.futureId = futureId;
        this.number = formatNumber(number);
    }

    @Override
    protected void addParams(final Uri.Builder builder) {
        // The path ends member/v1/<number>/optionalCallerId/future/<futureId>, so the id selects
        // which event is deleted.
        builder.appendPath("member").appendPath("v1").appendPath(number).appendPath("optionalCallerId").appendPath("future").appendPath(String.valueOf(futureId));
    }

    @Override
    public String getHttpMethod() {
        return "DELETE";
    }

    @Override
    public MgwResponse createResponse(final int code, final String reason, final JSONObject response) {
        return new FutureCallerIdDeleteResponse(code, reason, response);
    }

}
