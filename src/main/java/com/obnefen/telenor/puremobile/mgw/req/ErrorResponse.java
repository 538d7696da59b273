package com.obnefen.telenor.puremobile.mgw.req;

import com.obnefen.telenor.puremobile.mgw.MgwRequest;
import com.obnefen.telenor.puremobile.mgw.MgwResponse;

/**
 * This class extends MgwResponse and adds a getRequest, so you can identify the request that
 * the service responded to.
 *
 */
public class ErrorResponse extends MgwResponse {

    private final MgwRequest request;

    public ErrorResponse(int code, String message, MgwRequest request) {
        super(code, message, null);
        this.request = request;
    }

    public MgwRequest getRequest() {
        return request;
    }
}
