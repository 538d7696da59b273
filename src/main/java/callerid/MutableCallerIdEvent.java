/*
 * Editable caller-ID event that callers fill through setters or copy from a CallerIdEventRecord or
 * another instance, then serialize with toJson as a request body. Numeric fields left unset stay
 * at -1 or 0, reference fields stay null, and toJson leaves each of these out of the JSON. The
 * event also travels as a Parcelable. Its writeToParcel and Parcel constructor share a field order
 * that differs from CallerIdEventRecord's, so the two parcel formats cannot be swapped.
 */
package callerid;

import android.os.Parcel;
import android.os.Parcelable;

import com.obnefen.telenor.puremobile.mgw.MgwRequest;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import logging.AppLog;

public class MutableCallerIdEvent implements Parcelable, CallerIdSchedule {
    private static final String TAG = "h";

    public static final Parcelable.Creator<MutableCallerIdEvent> CREATOR = new Parcelable.Creator<MutableCallerIdEvent>() {
        @Override
        public MutableCallerIdEvent createFromParcel(final Parcel in) {
            return new MutableCallerIdEvent(in);
        }

        @Override
        public MutableCallerIdEvent[] newArray(final int size) {
            return new MutableCallerIdEvent[size];
        }
    };

    private String aNumber;
    private int visibility = -1;
    private int callerIdSetting = -1;
    private Date date;
    private String dayTime;
    private int dateType = -1;
    private int dayOfWeek = -1;
    /**
     * Starts at 0 instead of the record's -1. toJson sends the id only when it is above 0, so both
     * values mean no event id.
     */
    private int eventId = 0;

    public MutableCallerIdEvent() {

    }

    public MutableCallerIdEvent(final CallerIdEventRecord e) {
        aNumber = e.aNumber;
        visibility = e.visibility;
        callerIdSetting = e.callerIdSetting;
        // The Date instance is shared with the record, not copied, so changing it through one
        // object also changes it for the other.
        date = e.date;
        dayTime = e.dayTime;
        dateType = e.dateType;
        dayOfWeek = e.dayOfWeek;
        eventId = e.eventId;
    }

    public MutableCallerIdEvent(final MutableCallerIdEvent e) {
        aNumber = e.aNumber;
        visibility = e.visibility;
        callerIdSetting = e.callerIdSetting;
        // Shares the same Date instance as the source event.
        date = e.date;
        dayTime = e.dayTime;
        dateType = e.dateType;
        dayOfWeek = e.dayOfWeek;
        eventId = e.eventId;
    }

    private MutableCallerIdEvent(final Parcel in) {
        aNumber = in.readString();
        visibility = in.readInt();
        callerIdSetting = in.readInt();
        final long readDate = in.readLong();
        if (readDate == 0L) {
            date = null;
        } else {
            date = new Date(readDate);
        }
        // dayTime is read right after date here, unlike in CallerIdEventRecord, to match this
        // class's writeToParcel.
        dayTime = in.readString();
        dateType = in.readInt();
        dayOfWeek = in.readInt();
        eventId = in.readInt();
    }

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

    public String getANumber() {
        return aNumber;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Boxes the int into an Integer, so an unset day gives -1, not null.
     */
    public Integer getDayOfWeek() {
        return dayOfWeek;
    }

    public int getEventId() {
        return eventId;
    }

    public int getCallerIdSetting() {
        return callerIdSetting;
    }

    public int getVisibility() {
        return visibility;
    }

    public JSONObject toJson() throws JSONException {
        final JSONObject object = new JSONObject();

        if (aNumber != null) {
            // The number goes through MgwRequest.normalizeNumber before sending, and a null number
            // leaves the key out.
            object.put("aNumber", MgwRequest.normalizeNumber(aNumber));
        }

        if (visibility >= 0) {
            object.put("showNumberInsideOutsideHuntingplan", visibility);
        } else {
            // A missing visibility is only logged, and the JSON is still returned without that
            // key.
            AppLog.log(TAG, "Mandatory parameter visibility not set!");
        }
        // Setting values below 1, including the default -1, are left out.
        if (callerIdSetting >= 1) {
            object.put("optionalCallerIdSetting", callerIdSetting);
        }
        if (date != null) {
            // Uses the same pattern that CallerIdEventRecord.parseDate reads, formatted in the
            // device's default time zone.
            object.put("date", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").format(date));
        }

        if (dateType >= 0) {
            object.put("dateType", dateType);
        }

        if (dayOfWeek >= 0) {
            object.put("dayOfWeek", dayOfWeek);
        }
        // Day times that are empty or only whitespace are omitted, and a non-blank value is sent
        // untrimmed.
        if ((dayTime != null) && !dayTime.trim().equals("")) {
            object.put("dayTime", dayTime);
        }

        if (eventId > 0) {
            object.put("aNumberEventId", eventId);
        }

        return object;
    }

    public void setANumber(final String aNumber) {
        this.aNumber = aNumber;
    }

    public void setDate(final Date date) {
        this.date = date;
    }

    public void setDateType(final int dateType) {
        this.dateType = dateType;
    }

    public void setDayOfWeek(final int dayOfWeek) {
        this.dayOfWeek = dayOfWeek;
    }

    public void setDayTime(final String dayTime) {
        this.dayTime = dayTime;
    }

    public void setCallerIdSetting(final int callerIdSetting) {
        this.callerIdSetting = callerIdSetting;
    }

    public void setVisibility(final int visibility) {
        this.visibility = visibility;
    }

    @Override
    public String toString() {
        String s = "aNumber: " + aNumber;
        s += ", showNumberInsideOutsideHuntingplan: " + visibility;
        s += ", optionalCallerIdSetting: " + callerIdSetting;
        s += ", date: " + date;
        s += ", dateType: " + dateType;
        s += ", dayOfWeek: " + dayOfWeek;
        s += ", dayTime: " + dayTime;
        s += ", aNumberEventId: " + eventId;
        return s;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(aNumber);
        dest.writeInt(visibility);
        dest.writeInt(callerIdSetting);
        // A null date is written as 0, which the Parcel constructor reads back as null.
        if (date == null) {
            dest.writeLong(0);
        } else {
            dest.writeLong(date.getTime());
        }
        dest.writeString(dayTime);
        dest.writeInt(dateType);
        dest.writeInt(dayOfWeek);
        dest.writeInt(eventId);
    }

}
