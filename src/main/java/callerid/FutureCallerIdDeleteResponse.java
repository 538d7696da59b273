/*
 * Wraps the result code, reason and JSON body of the delete call without further parsing.
 */
package callerid;

import com.obnefen.telenor.puremobile.mgw.MgwResponse;

import org.json.JSONObject;

/**
 * Response to a Delete request.
 */
public class FutureCallerIdDeleteResponse extends MgwResponse {

    public FutureCallerIdDeleteResponse(final int resultCode, final String reason, final JSONObject response) {
        super(resultCode, reason, response);
    }
}
