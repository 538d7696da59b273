/*
 * Carries the code, reason and body of the put reply, adding nothing to MgwResponse.
 */
package callerid;

import com.obnefen.telenor.puremobile.mgw.MgwResponse;

import org.json.JSONObject;

public class FutureCallerIdPutResponse extends MgwResponse {
    public FutureCallerIdPutResponse(final int resultCode, final String reason, final JSONObject response) {
        super(resultCode, reason, response);
    }
}
