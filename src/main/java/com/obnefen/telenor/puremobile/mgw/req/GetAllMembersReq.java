/*
 * Builds a GET request to company/v1/member, with the given pniList sent unaltered as the
 * "pniList" query value; Uri.Builder does the encoding. It overrides getTimeout to return 40 *
 * 1000 = 40000. Replies are parsed into a MembersResponse with the flag set to true.
 */
package com.obnefen.telenor.puremobile.mgw.req;

import android.net.Uri;

import com.obnefen.telenor.puremobile.mgw.MgwRequest;
import com.obnefen.telenor.puremobile.mgw.MgwResponse;

import org.json.JSONObject;

public class GetAllMembersReq extends MgwRequest {

    private final String pniList;

    public GetAllMembersReq(String pniList) {
        super(0);
        this.pniList = pniList;
    }

    @Override
    protected void addParams(Uri.Builder builder) {
        builder.appendPath("company")
               .appendPath("v1")
               .appendPath("member")
               .appendQueryParameter("pniList",pniList)
        ;
    }

    @Override
    public String getHttpMethod() {
        return "GET";
    }

    @Override
    public int getTimeout() {
        return 40*1000;
    }

    @Override
    public MgwResponse createResponse(int code, String message, JSONObject response) {
        return new MembersResponse(code, message, response, true);
    }
}
