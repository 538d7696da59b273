package metrics;

import android.os.SystemClock;

import com.obnefen.telenor.puremobile.mgw.MgwRequest;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import requestlog.RequestLog;

/**
 * Times the requests the app sends and logs those that fail without an answer.
 */
public abstract class RequestMetrics {

    private static final Map<MgwRequest, Long> startTimes = Collections.synchronizedMap(new WeakHashMap<>());

    public static void onRequestStart(MgwRequest request) {
        startTimes.put(request, SystemClock.uptimeMillis());
    }

    public static void onRequestFailed(MgwRequest request, Exception exception) {
        RequestLog.addFailure(request, exception.toString());
    }

    /** Milliseconds since the request was started, or 0 when it was not. */
    public static long timeSpent(MgwRequest request) {
        Long start = startTimes.remove(request);
        return start == null ? 0 : SystemClock.uptimeMillis() - start;
    }
}
