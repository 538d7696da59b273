/*
 * Builds a DELETE request to member/v1/{memberId}/callForwarding/future/{futureId}; a futureId of
 * 7 ends the path in future/7. The member id is run through formatNumber in the constructor.
 * Replies are wrapped as DeleteFutureCallforwardingResponse.
 */
package com.obnefen.telenor.puremobile.mgw.req;

import android.net.Uri;

import com.obnefen.telenor.puremobile.mgw.MgwRequest;
import com.obnefen.telenor.puremobile.mgw.MgwResponse;

import org.json.JSONObject;

/**
 * Intent to delete a future call forwarding.
 */
public class DeleteFutureCallforwardingReq extends MgwRequest {

    private String memberId;

    /**
     * Written into the path as its decimal text.
     */
    private int futureId;

    /**
     * Initialize with member and future id
     */
    public DeleteFutureCallforwardingReq(String memberId, int futureId) {
        super(0);
        this.futureId = futureId;
        this.memberId = formatNumber(memberId);
    }

    @Override
    protected void addParams(Uri.Builder builder) {
        builder.appendPath("member")
        .appendPath("v1")
        .appendPath(memberId)
        .appendPath("callForwarding")
        .appendPath("future")
        .appendPath(String.valueOf(futureId));
    }

    @Override
    public String getHttpMethod() {
        return "DELETE";
    }

    @Override
    public MgwResponse createResponse(int code, String message, JSONObject response) {
        return new DeleteFutureCallforwardingResponse(code, message, response);
    }
}
