/*
 * Passes the code, message and JSON of a DeleteFutureCallforwardingReq reply unchanged to
 * MgwResponse and adds no fields.
 */
package com.obnefen.telenor.puremobile.mgw.req;

import com.obnefen.telenor.puremobile.mgw.MgwResponse;

import org.json.JSONObject;

/**
 * Response for {@link DeleteFutureCallforwardingReq}.
 *
 */
public class DeleteFutureCallforwardingResponse extends MgwResponse {

    public DeleteFutureCallforwardingResponse(int code, String message, JSONObject response) {
        super(code, message, response);
    }
}
