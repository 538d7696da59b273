package com.obnefen.telenor.puremobile.network;

import com.obnefen.telenor.puremobile.logging.RequestLogFragment;
import com.obnefen.telenor.puremobile.mgw.PureMobileConfig;

import applog.AppLog;

import org.json.JSONException;
import org.json.JSONObject;

import r4.B_2;
import r4.H_2;
import r4.J_2;
import r4.L_2;

public final class NetworkInterceptor implements B_2 {
    @Override
    public J_2 a(B_2.a_2 chain) {
        H_2 request = chain.d();
        J_2 response = chain.e(request);
        L_2 body = response.a();
        String bodyString = body != null ? body.u() : null;
        AppLog.debug("NetworkIntercept", bodyString);
        if (PureMobileConfig.legacyMode) {
            RequestLogFragment.LogEntry entry = new RequestLogFragment.LogEntry();
            entry.requestName = request.f();
            entry.url = request.i().toString();

            try {
                entry.responseBody = new JSONObject(bodyString);
            } catch (JSONException e) {
                AppLog.error("NetworkIntercept", e.getLocalizedMessage());
            }

            RequestLogFragment.addEntry(entry);
        }

        // The body was consumed above, so the response gets a fresh copy of it
        L_2 consumedBody = response.a();
        J_2 newResponse = response.E().b(L_2.m(consumedBody != null ? consumedBody.e() : null, bodyString)).c();
        return newResponse;
    }
}
