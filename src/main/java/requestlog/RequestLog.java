/*
 * Builds a RequestLogFragment.LogEntry from a request, with its HTTP method, full URL, JSON body
 * and elapsed time, and adds it to that fragment's log. A success carries no error message, while
 * a failure carries the given text.
 */
package requestlog;

import com.obnefen.telenor.puremobile.logging.RequestLogFragment;
import com.obnefen.telenor.puremobile.mgw.MgwRequest;

import org.json.JSONException;

import metrics.RequestMetrics;

/**
 * Records each request the app sends to the backend, with its outcome, in the request log.
 */
public abstract class RequestLog {

    public static void addSuccess(MgwRequest request, int responseLength) {
        RequestLogFragment.addEntry(createEntry(request, null));
    }

    public static void addFailure(MgwRequest request, String response) {
        RequestLogFragment.addEntry(createEntry(request, response));
    }

    private static RequestLogFragment.LogEntry createEntry(MgwRequest request, String errorMessage) {
        RequestLogFragment.LogEntry entry = new RequestLogFragment.LogEntry();
        entry.requestName = request.getHttpMethod();
        entry.url = request.buildUri().build().toString();
        try {
            entry.requestBody = request.toJson();
        } catch (JSONException e) {
            entry.requestBody = null;
        }
        entry.errorMessage = errorMessage;
        // timeSpent also removes the stored start, so the time is 0 for a request never started or
        // one already logged.
        entry.timeSpent = RequestMetrics.timeSpent(request);
        return entry;
    }
}
