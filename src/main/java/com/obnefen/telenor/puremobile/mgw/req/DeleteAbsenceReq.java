/*
 * Builds a DELETE request to member/v1/{memberId}/absence, with an "action" query parameter taken
 * from the ActionType code. The member id passes through formatNumber once, in the constructor.
 * Replies are wrapped as DeleteAbsenceResponse.
 */
package com.obnefen.telenor.puremobile.mgw.req;

import android.net.Uri;

import com.obnefen.telenor.puremobile.mgw.MgwRequest;
import com.obnefen.telenor.puremobile.mgw.MgwResponse;

import org.json.JSONObject;

/**
 * Intent to delete absence.
 */
public class DeleteAbsenceReq extends MgwRequest {

    protected final String memberId;
    private ActionType actionType;

    /**
     * Initialize with id.
     */
    public DeleteAbsenceReq(String memberId, ActionType actionType) {
        super(0);
        this.memberId = formatNumber(memberId);
        this.actionType = actionType;
    }

    @Override
    protected void addParams(Uri.Builder builder) {
        builder.appendPath("member")
               .appendPath("v1")
               .appendPath(memberId)
               .appendPath("absence")
        .appendQueryParameter("action", String.valueOf(actionType.getCode()));
    }

    @Override
    public String getHttpMethod() {
        return "DELETE";
    }

    @Override
    public MgwResponse createResponse(int code, String message, JSONObject response) {
        return new DeleteAbsenceResponse(code, message, response);
    }

    /**
     * Each constant's code is the value sent as "action": CURRENT_ABSENCE sends 0 and ALL_DAY
     * sends 1.
     */
    public enum ActionType {

        CURRENT_ABSENCE(0),
        ALL_DAY(1);

        private int code;

        ActionType(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }
}
