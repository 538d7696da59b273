/*
 * Builds a GET request for the member's restricted caller-ID list at
 * member/v1/<number>/optionalCallerId/restrictedList and turns the reply into a
 * RestrictedListGetResponse.
 */
package callerid;

import android.net.Uri;

import com.obnefen.telenor.puremobile.mgw.MgwRequest;
import com.obnefen.telenor.puremobile.mgw.MgwResponse;

import org.json.JSONObject;

public class RestrictedListGetRequest extends MgwRequest {

    private String number;

    public RestrictedListGetRequest(final String number) {
        super(0);
        // The number goes through formatNumber once here and is then used as a path segment.
        this.number = formatNumber(number);
    }

    @Override
    protected void addParams(final Uri.Builder builder) {
        builder.appendPath("member");
        builder.appendPath("v1");
        builder.appendPath(number);
        builder.appendPath("optionalCallerId");
        builder.appendPath("restrictedList");
    }

    @Override
    public String getHttpMethod() {
        return "GET";
    }

    @Override
    public MgwResponse createResponse(final int code, final String reason, final JSONObject response) {
        // The response parses the number list in its own constructor.
        return new RestrictedListGetResponse(code, reason, response);
    }

}
