/*
 * Passes the code, message and JSON of a DeleteAbsenceReq reply unchanged to MgwResponse and adds
 * nothing.
 */
package com.obnefen.telenor.puremobile.mgw.req;

import com.obnefen.telenor.puremobile.mgw.MgwResponse;

import org.json.JSONObject;

/**
 * Response for {@link DeleteAbsenceReq}.
 *
 */
public class DeleteAbsenceResponse extends MgwResponse {

    public DeleteAbsenceResponse(int code, String message, JSONObject response) {
        super(code, message, response);
    }
}
