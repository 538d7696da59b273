/*
 * Builds a GET request to member/v1/{memberId}/calendar. It adds fromDate and toDate query
 * parameters only for dates set through the setters before addParams builds the URI. Both dates
 * use the yyyy-MM-dd'T'HH:mm:ssZ pattern, and Uri.Builder encodes the "+" of a positive offset.
 * The member id passes through formatNumber in the constructor. Replies become
 * GetCalendarTimesResponse.
 */
package com.obnefen.telenor.puremobile.mgw.req;

import android.net.Uri;

import com.obnefen.telenor.puremobile.mgw.MgwRequest;
import com.obnefen.telenor.puremobile.mgw.MgwResponse;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

/**
 * Requests a member's calendar times, optionally limited by a from and a to date.
 */

public class GetCalendarTimesReq extends MgwRequest {

    private String memberId;

    private Date fromDate;

    private Date toDate;

    /**
     * Created on first use and shared by both date parameters of this request only.
     */
    private SimpleDateFormat dateFormat;


    /**
     * Initialize with id.
     *
     * @param memberId the id of the contact
     */
    public GetCalendarTimesReq(String memberId) {
        super(0);
        this.memberId = formatNumber(memberId);
    }

    private SimpleDateFormat getDateFormat() {
        if(dateFormat == null) dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
        return dateFormat;
    }

    @Override
    protected void addParams(Uri.Builder builder) {
        builder.appendPath("member")
                .appendPath("v1")
                .appendPath(memberId)
                .appendPath("calendar");

        // A null date leaves out its parameter entirely, so with neither setter called the URI
        // carries no query.
        if(fromDate != null) {
            builder.appendQueryParameter("fromDate",getDateFormat().format(fromDate));
        }

        if(toDate != null) {
            builder.appendQueryParameter("toDate",getDateFormat().format(toDate));
        }

    }

    @Override
    public String getHttpMethod() {
        return "GET";
    }

    @Override
    public MgwResponse createResponse(int code, String message, JSONObject response) {
        return new GetCalendarTimesResponse(code, message, response);
    }

    public void setFromDate(Date fromDate) {
        this.fromDate = fromDate;
    }

    public void setToDate(Date toDate) {
        this.toDate = toDate;
    }
}
