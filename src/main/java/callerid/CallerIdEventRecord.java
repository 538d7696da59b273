/*
 * Holds one scheduled caller-ID event read from a JSON object and carries it between Android
 * components as a Parcelable. The JSON constructor gives each missing key a default of -1 or an
 * empty string, and parseDate turns the date text into a Date. writeToParcel and the private
 * Parcel constructor must use the same field order, because CREATOR rebuilds the object from that
 * order.
 */
package callerid;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class CallerIdEventRecord implements Parcelable {
    public static final Parcelable.Creator<CallerIdEventRecord> CREATOR = new Parcelable.Creator<CallerIdEventRecord>() {
        @Override
        public CallerIdEventRecord createFromParcel(final Parcel in) {
            return new CallerIdEventRecord(in);
        }

        @Override
        public CallerIdEventRecord[] newArray(final int size) {
            return new CallerIdEventRecord[size];
        }
    };

    public String aNumber;
    public int visibility;
    public int callerIdSetting;
    public final Date date;
    public final String dayTime;
    public final int dateType;
    public final int dayOfWeek;
    /**
     * Stays -1 when the JSON has no aNumberEventId, since the constructor passes -1 as the
     * default.
     */
    public int eventId = -1;

    public CallerIdEventRecord(final JSONObject o) {
        aNumber = o.optString("aNumber");
        visibility = o.optInt("showNumberInsideOutsideHuntingplan", -1);
        callerIdSetting = o.optInt("optionalCallerIdSetting", -1);
        // Date text that is missing, short or unparsable leaves date null instead of throwing.
        date = parseDate(o, "date");
        dateType = o.optInt("dateType", -1);
        dayOfWeek = o.optInt("dayOfWeek", -1);
        dayTime = o.optString("dayTime");
        eventId = o.optInt("aNumberEventId", -1);
    }

    private CallerIdEventRecord(final Parcel in) {
        aNumber = in.readString();
        visibility = in.readInt();
        callerIdSetting = in.readInt();
        // A zero long marks a null date, matching writeToParcel, so a date at exactly epoch
        // millisecond 0 also comes back as null.
        final long readDate = in.readLong();
        if (readDate == 0L) {
            date = null;
        } else {
            date = new Date(readDate);
        }
        dateType = in.readInt();
        dayOfWeek = in.readInt();
        dayTime = in.readString();
        eventId = in.readInt();
    }

    protected Date parseDate(final JSONObject o, final String name) {
        Date result = null;

        final String dateText = o.optString(name);

        // Text of ten characters or fewer is not parsed and yields null. This includes the empty
        // string optString returns for a missing key, and a bare date without a time.
        if ((dateText != null) && (dateText.length() > 10)) {
            try {
                // The Z letter expects a numeric zone offset such as +0100 after the seconds, and
                // a new formatter is built on each call.
                result = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").parse(dateText);
            } catch (ParseException e) {
                Log.e("OptionalCallerIdRespons", "Problem parsing input as date: " + dateText);
            }
        }

        return result;
    }

    @Override
    public int describeContents() {
        return 0;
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
        if (date == null) {
            dest.writeLong(0);
        } else {
            dest.writeLong(date.getTime());
        }
        dest.writeInt(dateType);
        dest.writeInt(dayOfWeek);
        dest.writeString(dayTime);
        dest.writeInt(eventId);
    }

}
