package com.obnefen.telenor.puremobile.mgw.req;

import android.net.Uri;

import com.obnefen.telenor.puremobile.mgw.MgwRequest;
import com.obnefen.telenor.puremobile.mgw.MgwResponse;

import org.json.JSONObject;

/**
 * Will execute a basic request to the server, to make sure that the login credentials are still valid.
 *
 * As it does not need any data out, it does not return a result either.
 */
public class EnsureLoginValidReq extends MgwRequest {

    public EnsureLoginValidReq() {
        super(1000);
    }

    @Override
    protected void addParams(Uri.Builder builder) {
    }

    @Override
    public String getHttpMethod() {
        return "GET";
    }

    @Override
    public MgwResponse createResponse(int code, String message, JSONObject response) {
        return null;
    }
}
