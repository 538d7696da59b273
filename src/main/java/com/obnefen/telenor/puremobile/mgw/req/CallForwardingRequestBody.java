/*
 * Holds the call-forwarding settings the client sends: a forward number and an active flag for the
 * busy, no-answer, not-reachable and unconditional cases, the no-answer time, and optional
 * schedule fields. A body can start from a server CallForwardingResponse, be copied, be read back
 * from JSON stored in a Bundle by fromBundle, or be rebuilt from a Parcel. toJson builds the
 * request payload, and saveToBundle stores that same JSON under a key whose names fromBundle
 * reads. writeToParcel and the private Parcel constructor must keep the same field order. Unset
 * schedule values use sentinels: -1 for dateType and dayOfWeek, 0 for futureCallForwardingId.
 */
package com.obnefen.telenor.puremobile.mgw.req;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.obnefen.telenor.puremobile.mgw.MgwRequest;

import java.text.SimpleDateFormat;
import java.util.Date;

import callerid.CallerIdSchedule;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request body for setting call forwarding.
 */
public class CallForwardingRequestBody implements Parcelable, CallerIdSchedule {

    /**
     * Android rebuilds bodies from a Parcel through this creator, which calls the private Parcel
     * constructor.
     */
    public final static Creator<CallForwardingRequestBody> CREATOR = new Creator<CallForwardingRequestBody>() {
        @Override
        public CallForwardingRequestBody createFromParcel(Parcel parcel) {
            return new CallForwardingRequestBody(parcel);
        }
        
        @Override
        public CallForwardingRequestBody[] newArray(int i) {
            return new CallForwardingRequestBody[i];
        }
    };

    private String busyNumber;

    private boolean busyActive;

    private String noAnswerNumber;

    /**
     * Default of 30 when nothing sets it; fromBundle and CallForwardingResponse fall back to the
     * same 30.
     */
    private int noAnswerTime = 30;

    private boolean noAnswerActive;

    private String notReachableNumber;

    private boolean notReachableActive;

    private String unconditionalNumber;

    private boolean unconditionalActive;

    /**
     * Null means no scheduled date; toJson then omits "date" and the parcel form stores 0.
     */
    private Date date;

    private String dayTime;

    /**
     * -1 means unset; toJson writes dateType only when it is zero or more.
     */
    private int dateType = -1;

    /**
     * -1 means unset; toJson writes dayOfWeek only when it is zero or more.
     */
    private int dayOfWeek = -1;

    /**
     * 0 means no future forwarding; toJson writes the id only when it is positive.
     */
    private int futureCallForwardingId = 0;

    public CallForwardingRequestBody() {
    }

    /**
     * Starts an editable body from the server's current state, field for field. The Date reference
     * is shared with the response, not copied.
     */
    public CallForwardingRequestBody(CallForwardingResponse response) {
        busyNumber = response.busyNumber;
        busyActive = response.busyActive;

        noAnswerNumber = response.noAnswerNumber;
        noAnswerTime = response.noAnswerTime;
        noAnswerActive = response.noAnswerActive;

        notReachableNumber = response.notReachableNumber;
        notReachableActive = response.notReachableActive;

        unconditionalNumber = response.unconditionalNumber;
        unconditionalActive = response.unconditionalActive;

        date = response.date;
        dayTime = response.dayTime;
        dateType = response.dateType;
        dayOfWeek = response.dayOfWeek;
        futureCallForwardingId = response.futureCallForwardingId;

    }

    /**
     * Field-by-field copy; the Date instance is shared between both bodies, so mutating it through
     * one affects the other.
     */
    public CallForwardingRequestBody(CallForwardingRequestBody body) {
        busyNumber = body.busyNumber;
        busyActive = body.busyActive;

        noAnswerNumber = body.noAnswerNumber;
        noAnswerTime = body.noAnswerTime;
        noAnswerActive = body.noAnswerActive;

        notReachableNumber = body.notReachableNumber;
        notReachableActive = body.notReachableActive;

        unconditionalNumber = body.unconditionalNumber;
        unconditionalActive = body.unconditionalActive;

        date = body.date;
        dayTime = body.dayTime;
        dateType = body.dateType;
        dayOfWeek = body.dayOfWeek;
        futureCallForwardingId = body.futureCallForwardingId;
    }

    /**
     * Returns null when the bundle is null, the key is absent, the JSON does not parse or the date
     * string does not match the pattern; failures are logged with the raw JSON. Missing active
     * flags read as false.
     */
    public static CallForwardingRequestBody fromBundle(String key, Bundle bundle) {
        if(bundle != null) {
            String json = bundle.getString(key);
            if(json != null) {
                try {
                    JSONObject data = new JSONObject(json);
                    CallForwardingRequestBody request = new CallForwardingRequestBody();
                    // optPhoneNumber puts "+" in front of the stored digits, so "123" becomes
                    // "+123".
                    request.unconditionalNumber = optPhoneNumber(data, "callForwardingUnconditionalNumber");
                    request.unconditionalActive = data.optBoolean("callForwardingUnconditionalActive");

                    request.busyNumber = optPhoneNumber(data, "callForwardingBusyNumber");
                    request.busyActive = data.optBoolean("callForwardingBusyActive");

                    request.noAnswerNumber = optPhoneNumber(data, "callForwardingNoAnswerNumber");
                    request.noAnswerActive = data.optBoolean("callForwardingNoAnswerActive");

                    request.notReachableNumber = optPhoneNumber(data, "callForwardingNotReachableNumber");
                    request.notReachableActive = data.optBoolean("callForwardingNotReachableActive");

                    request.noAnswerTime = data.optInt("callForwardingNoAnswerTime", 30);

                    request.busyNumber = optPhoneNumber(data, "callForwardingBusyNumber");

                    // With a null fallback an absent "date" key leaves request.date null instead
                    // of attempting a parse.
                    String date = data.optString("date",null);
                    if(date != null) {
                        // The Z pattern expects a numeric offset such as +0100; a mismatch throws
                        // ParseException, which the catch below turns into a null result.
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
                        request.date = simpleDateFormat.parse(date);
                    }
                    request.dateType = data.optInt("dateType",-1);
                    request.dayOfWeek = data.optInt("dayOfWeek",-1);
                    request.dayTime = data.optString("dayTime",null);
                    request.futureCallForwardingId = data.optInt("futureCallForwardingId",0);
                    return request;

                } catch (Exception e) {
                    Log.e("CallForwardingReq", json, e);
                }

            }
        }
        return null;
    }

    /**
     * optString yields "" for a missing key, so absent, empty and one-character values all return
     * null; longer values get a "+" prefix.
     */
    private static String optPhoneNumber(JSONObject obj, String key) {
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

    public void setBusyActive(boolean busyActive) {
        this.busyActive = busyActive;
    }

    public void setBusyNumber(String busyNumber) {
        this.busyNumber = busyNumber;
    }

    public void setNoAnswerActive(boolean noAnswerActive) {
        this.noAnswerActive = noAnswerActive;
    }

    /**
     * Sets number and delay together for the no-answer case; setNoAnswerTime changes only the
     * delay.
     */
    public void setNoAnswerNumberAndTime(String noAnswerNumber, int noAnswerTime) {
        this.noAnswerNumber = noAnswerNumber;
        this.noAnswerTime = noAnswerTime;
    }

    public void setNoAnswerTime(int noAnswerTime) {
        this.noAnswerTime = noAnswerTime;
    }

    public void setNotReachableActive(boolean notReachableActive) {
        this.notReachableActive = notReachableActive;
    }

    public void setNotReachableNumber(String notReachableNumber) {
        this.notReachableNumber = notReachableNumber;
    }

    public void setUnconditionalActive(boolean unconditionalActive) {
        this.unconditionalActive = unconditionalActive;
    }

    public void setUnconditionalNumber(String unconditionalNumber) {
        this.unconditionalNumber = unconditionalNumber;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public void setDateType(int dateType) {
        this.dateType = dateType;
    }

    public void setDayOfWeek(int dayOfWeek){
        this.dayOfWeek = dayOfWeek;
    }

    public void setDayTime(String dayTime) {
        this.dayTime = dayTime;
    }

    /**
     * Active flags and the no-answer time are always written. Each number is written only when
     * non-null, passed through MgwRequest.normalizeNumber. Schedule fields are written only when
     * set: date non-null, dateType and dayOfWeek zero or more, dayTime not blank after trimming,
     * futureCallForwardingId above zero.
     */
    public JSONObject toJson() throws JSONException {

        JSONObject obj = new JSONObject();

        if(unconditionalNumber != null) obj.put("callForwardingUnconditionalNumber", MgwRequest.normalizeNumber(unconditionalNumber));
        obj.put("callForwardingUnconditionalActive", unconditionalActive);

        if(busyNumber != null) obj.put("callForwardingBusyNumber", MgwRequest.normalizeNumber(busyNumber));
        obj.put("callForwardingBusyActive", busyActive);

        if(noAnswerNumber != null) obj.put("callForwardingNoAnswerNumber", MgwRequest.normalizeNumber(noAnswerNumber));
        obj.put("callForwardingNoAnswerActive", noAnswerActive);
        obj.put("callForwardingNoAnswerTime", noAnswerTime);

        if(notReachableNumber != null) obj.put("callForwardingNotReachableNumber", MgwRequest.normalizeNumber(notReachableNumber));
        obj.put("callForwardingNotReachableActive", notReachableActive);

        if(date != null) {
            // Uses the same pattern fromBundle parses with, so a date saved here can be read back
            // there.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
            obj.put("date", simpleDateFormat.format(date));
        }
        if(dateType >= 0) {
            obj.put("dateType", dateType);
        }
        if(dayOfWeek >= 0) {
            obj.put("dayOfWeek", dayOfWeek);
        }
        if(dayTime != null && ! dayTime.trim().equals("")) {
            obj.put("dayTime",dayTime);
        }
        if(futureCallForwardingId > 0) {
            obj.put("futureCallForwardingId", futureCallForwardingId);
        }

        return obj;
    }

    /**
     * On a JSON failure the body's toString is logged and nothing is put, so whatever the key held
     * before stays in outState.
     */
    public void saveToBundle(String key, Bundle outState) {
        try {
            outState.putString(key, toJson().toString());
        } catch (JSONException e) {
            Log.e("onSaveInstanceState", toString(), e);
        }
    }

    /**
     * The three overrides expose the schedule fields through the CallerIdSchedule interface.
     */
    @Override
    public int getDateType() {
        return dateType;
    }

    @Override
    public String getDayTime() {
        return dayTime;
    }

    @Override
    public Date getDate() {
        return date;
    }

    public boolean isBusyActive() {
        return busyActive;
    }

    public String getBusyNumber() {
        return busyNumber;
    }

    public boolean isNoAnswerActive() {
        return noAnswerActive;
    }

    public String getNoAnswerNumber() {
        return noAnswerNumber;
    }

    public int getNoAnswerTime() {
        return noAnswerTime;
    }

    public boolean isNotReachableActive() {
        return notReachableActive;
    }

    public String getNotReachableNumber() {
        return notReachableNumber;
    }

    public boolean isUnconditionalActive() {
        return unconditionalActive;
    }

    public String getUnconditionalNumber() {
        return unconditionalNumber;
    }

    /**
     * Autoboxes the int field, so the result is never null; -1 signals unset.
     */
    public Integer getDayOfWeek() {
        return dayOfWeek;
    }

    /**
     * Active flags are left out of this text; saveToBundle logs it when JSON building fails.
     */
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
     * Order must match the Parcel constructor exactly: five strings, four ints, four booleans as 1
     * or 0, then the date as a long.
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
        // A null date is written as 0, and reading treats 0 as null, so a date at epoch zero would
        // come back as null.
        if (date==null) {
            dest.writeLong(0);
        }
        else {
            dest.writeLong(date.getTime());
        }
    }

    /**
     * Reads in the order writeToParcel wrote; any reordering on one side shifts every later value.
     */
    private CallForwardingRequestBody(Parcel source) {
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
        // 0 is the marker writeToParcel uses for a null date.
        if (d==0) date = null;
        else date = new Date(d);
    }

    public int getFutureCallForwardingId() {
        return futureCallForwardingId;
    }
}
