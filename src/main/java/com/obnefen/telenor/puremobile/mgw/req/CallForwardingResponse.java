/*
 * Turns the server's call-forwarding status JSON into fields. Numbers gain a "+" prefix, and the
 * date is parsed only from strings longer than 10 characters. Missing values fall back to false,
 * 30, -1 or 0. The four active flags are not final and can change after parsing; all other fields
 * are fixed. The parcel layout matches CallForwardingRequestBody's, and that class copies these
 * fields into an editable request.
 */
package com.obnefen.telenor.puremobile.mgw.req;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

/**
 * Call forwarding status as returned by the server.
 */
public class CallForwardingResponse implements Parcelable {

    /**
     * Android rebuilds responses from a Parcel through this creator and the private constructor
     * below.
     */
    public static final Parcelable.Creator<CallForwardingResponse> CREATOR = new Parcelable.Creator<CallForwardingResponse>() {

        @Override
        public CallForwardingResponse createFromParcel(Parcel parcel) {
            return new CallForwardingResponse(parcel);
        }

        @Override
        public CallForwardingResponse[] newArray(int i) {
            return new CallForwardingResponse[i];
        }
    };

    public final String busyNumber;

    public boolean busyActive;

    public final String noAnswerNumber;

    public final int noAnswerTime;

    public boolean noAnswerActive;

    public final String notReachableNumber;

    public boolean notReachableActive;

    public final String unconditionalNumber;

    public boolean unconditionalActive;

    public final Date date;

    public final String dayTime;

    public final int dateType;

    public final int dayOfWeek;

    public final int futureCallForwardingId;

    /**
     * Each value comes from optX calls, so absent keys never throw; they yield false for flags, 30
     * for the no-answer time, -1 for dateType and dayOfWeek, and 0 for the future id.
     */
    public CallForwardingResponse(JSONObject data) {
        busyNumber = optPhoneNumber(data, "callForwardingBusyNumber");
        busyActive = data.optBoolean("callForwardingBusyActive",false);

        noAnswerNumber = optPhoneNumber(data, "callForwardingNoAnswerNumber");
        noAnswerTime = data.optInt("callForwardingNoAnswerTime",30);
        noAnswerActive = data.optBoolean("callForwardingNoAnswerActive",false);

        notReachableNumber = optPhoneNumber(data, "callForwardingNotReachableNumber");
        notReachableActive = data.optBoolean("callForwardingNotReachableActive",false);

        unconditionalNumber = optPhoneNumber(data, "callForwardingUnconditionalNumber");
        unconditionalActive = data.optBoolean("callForwardingUnconditionalActive",false);

        // Without a fallback, optString gives "" when "dayTime" is absent, whereas
        // CallForwardingRequestBody.fromBundle gives null.
        dayTime = data.optString("dayTime");
        date = parseDate(data, "date");
        dateType = data.optInt("dateType",-1);
        dayOfWeek = data.optInt("dayOfWeek",-1);
        futureCallForwardingId = data.optInt("futureCallForwardingId", 0);
    }

    /**
     * Strings of 10 characters or fewer, such as a bare yyyy-MM-dd value of exactly 10, return
     * null without a parse attempt. Longer strings must match the offset pattern; otherwise the
     * failure is logged and null is returned.
     */
    protected Date parseDate(JSONObject obj, String key) {
        String value = obj.optString(key);
        if (value != null && value.length() > 10) {
            try {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
                return simpleDateFormat.parse(value);
            } catch (ParseException e) {
                Log.e("CallForwardingResponse", "Problem parsing input as date: "+value);
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Same rule as in CallForwardingRequestBody: empty or one-character values become null, and
     * longer values get "+" in front.
     */
    protected String optPhoneNumber(JSONObject obj, String key) {
        String value = obj.optString(key);
        if (value != null && value.length() > 1) {
            return "+"+value;
        } else {
            return null;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        String result = "callForwardingBusyNumber: "+busyNumber;
        result += ", callForwardingNoAnswerNumber: "+noAnswerNumber;
        result += ", callForwardingNoAnswerTime: "+noAnswerTime;
        result += ", callForwardingNotReachableNumber: "+notReachableNumber;
        result += ", callForwardingUnconditionalNumber: "+unconditionalNumber;
        result += ", date: "+date;
        result += ", dateType: "+dateType;
        result += ", dayOfWeek: "+dayOfWeek;
        result += ", dayTime: "+dayTime;
        result += ", futureCallForwardingId: "+futureCallForwardingId;
        return result;
    }

    /**
     * Same order as the private constructor and as CallForwardingRequestBody.writeToParcel;
     * booleans are written as 1 or 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(busyNumber);
        dest.writeString(noAnswerNumber);
        dest.writeString(notReachableNumber);
        dest.writeString(unconditionalNumber);
        dest.writeString(dayTime);
        dest.writeInt(noAnswerTime);
        dest.writeInt(dateType);
        dest.writeInt(dayOfWeek);
        dest.writeInt(futureCallForwardingId);
        dest.writeInt(busyActive ? 1 : 0);
        dest.writeInt(notReachableActive ? 1 : 0);
        dest.writeInt(noAnswerActive ? 1 : 0);
        dest.writeInt(unconditionalActive ? 1 : 0);
        // Null is stored as 0, which reading turns back into null.
        if (date==null) {
            dest.writeLong(0);
        }
        else {
            dest.writeLong(date.getTime());
        }
    }

    /**
     * Reads fields in writeToParcel's order, mapping 1 to true and 0 back to a null date.
     */
    private CallForwardingResponse(Parcel source) {
        busyNumber = source.readString();
        noAnswerNumber = source.readString();
        notReachableNumber = source.readString();
        unconditionalNumber = source.readString();
        dayTime = source.readString();
        noAnswerTime = source.readInt();
        dateType = source.readInt();
        dayOfWeek = source.readInt();
        futureCallForwardingId = source.readInt();

        busyActive = source.readInt() == 1;
        notReachableActive = source.readInt() == 1;
        noAnswerActive = source.readInt() == 1;
        unconditionalActive = source.readInt() == 1;

        long d = source.readLong();
        if (d==0) date = null;
        else date = new Date(d);
    }
}
