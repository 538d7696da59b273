/*
 * Builds a GET request for a member's future caller-ID events. createResponse hands the reply to
 * FutureCallerIdGetResponse, which turns it into event records.
 */
package callerid;

import android.net.Uri;

import com.obnefen.telenor.puremobile.mgw.MgwRequest;
import com.obnefen.telenor.puremobile.mgw.MgwResponse;

import org.json.JSONObject;

public class FutureCallerIdGetRequest extends MgwRequest {

    private boolean dateTypeFlag;
    private String number;

    public FutureCallerIdGetRequest(final String number, final boolean dateTypeFlag) {
        super(0);
        this.dateTypeFlag = dateTypeFlag;
        // The number is stored as formatNumber returns it, and addParams later places it in the
        // path.
        this.number = formatNumber(number);
    }

    @Override
    protected void addParams(final Uri.Builder builder) {
        builder.appendPath("member").appendPath("v1").appendPath(number).appendPath("optionalCallerId").appendPath("future");
        // The boolean becomes the dateType query value: true sends 1 and false sends 0.
        builder.appendQueryParameter("dateType", dateTypeFlag ? "1" : "0");
    }

    @Override
    public String getHttpMethod() {
        return "GET";
    }

    @Override
    public MgwResponse createResponse(final int code, final String reason, final JSONObject response) {
        return new FutureCallerIdGetResponse(code, reason, response);
    }

}
