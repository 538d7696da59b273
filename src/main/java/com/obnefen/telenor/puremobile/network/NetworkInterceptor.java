/*
 * An OkHttp interceptor that reads every response body as text, logs it, and, when the request log
 * is enabled, records the method, URL and parsed JSON body. It then returns a rebuilt response
 * carrying the same text, so callers can still read the body.
 */
package com.obnefen.telenor.puremobile.network;

import com.obnefen.telenor.puremobile.logging.RequestLogFragment;
import com.obnefen.telenor.puremobile.mgw.PureMobileConfig;

import logging.AppLog;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class NetworkInterceptor implements Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        ResponseBody body = response.body();
        // string() reads the whole body into memory and closes it, so the text is rebuilt into the
        // response below.
        String bodyString = body != null ? body.string() : null;
        AppLog.debug("NetworkIntercept", bodyString);
        if (PureMobileConfig.requestLogEnabled) {
            RequestLogFragment.LogEntry entry = new RequestLogFragment.LogEntry();
            entry.requestName = request.method();
            entry.url = request.url().toString();

            try {
                // Only JSON objects parse here. A JSON array or plain text is logged as an error,
                // and the entry is still added without a response body.
                entry.responseBody = new JSONObject(bodyString);
            } catch (JSONException e) {
                AppLog.error("NetworkIntercept", e.getLocalizedMessage());
            }

            RequestLogFragment.addEntry(entry);
        }

        // The body was consumed above, so the response gets a fresh copy of it
        ResponseBody consumedBody = response.body();
        return response.newBuilder().body(ResponseBody.create(consumedBody != null ? consumedBody.contentType() : null, bodyString)).build();
    }
}
