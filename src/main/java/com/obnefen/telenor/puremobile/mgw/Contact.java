/*
 * Holds one directory contact built from raw server fields, turning numeric codes into the three
 * enums and timestamp strings into Date values. The constructor first looks up the contact already
 * stored under the same number in the MgwModel singleton. Where an argument means "not sent" (null
 * location or short number, a negative presence or profile code, an empty absence string), it
 * keeps that stored contact's value instead. It also derives a display name and lower-case search
 * tokens, and records its creation time so callers can tell freshly built contacts apart.
 */
package com.obnefen.telenor.puremobile.mgw;

import android.os.SystemClock;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Contact {

  public final String address;
  public final String firstName;
  public final String lastName;
  public final String location;
  public final boolean locationPrivacy;
  public final MemberType type;
  public final PresenceState presence;
  public final OneNumberMode oneNumber;
  public Date absenceStart;
  public Date absenceEnd;
  public final String shortNumber;
  public final String[] nameTokens; // FOR SEARCHING; lower case!
  public final String fullName;

  public int sortKey;

  private final long createdAtMillis = SystemClock.elapsedRealtime();

  /**
   * True only for the first 10 seconds (10*1000 ms) of elapsed time since construction: a contact
   * built 9.5 s ago is recent, one built 10 s ago is not.
   */
  public boolean isRecent() {
    return (SystemClock.elapsedRealtime() - createdAtMillis) < 10*1000;
  }

  public enum MemberType {

    WITHOUT_STATUS_AND_LINE_EVENTS (0),
    WITH_STATUS_AND_LINE_EVENTS (1),
    EXTERNAL_MOB_CONTACT (2),
    WITH_STATUS (3),
    HUNTING_PLAN (4),
    UNKNOWN_OR_NON_PNI (5);

    private int code;

    MemberType(int code) {
      this.code = code;
    }

    /**
     * Linear scan over the constants; a code with no match, such as 9 or -2, falls back to
     * UNKNOWN_OR_NON_PNI, the same constant code 5 gives.
     */
    public static MemberType fromCode(int code) {
      for ( MemberType type : MemberType.values() ) {
        if ( code == type.getCode() ) return type;
      }
      return UNKNOWN_OR_NON_PNI;
    }

    public int getCode() {
      return code;
    }

  }

  public enum PresenceState {

    IDLE (0),
    OFF_UNKNOWN (1),
    BUSY (2),
    LUNCH_HHMM (3),
    BUSY_HHMM (4),
    SICK (5),
    OUT_OF_OFFICE (6),
    APPOINTMENT_IN_CALENDAR (7),
    NO_PRESENCE_VISIBLE (8);

    private int code;

    PresenceState(int code) {
      this.code = code;
    }

    public static PresenceState fromCode(int code) {
      for ( PresenceState type : PresenceState.values() ) {
        if ( code == type.getCode() ) return type;
      }
      // Any unmatched code, such as 9, is treated like code 1.
      return OFF_UNKNOWN;
    }

    public int getCode() {
      return code;
    }

  }

  public enum OneNumberMode {

    NO_ONENUMBER (-1),
    OFF_PROFILE (0),
    DOUBLE_RING (1),
    ALL_CALLS_TO_MOBILE (2),
    ALL_CALLS_TO_LYNC (3);

    private int code;

    OneNumberMode(int code) {
      this.code = code;
    }

    public static OneNumberMode fromCode(int code) {
      for ( OneNumberMode type : OneNumberMode.values() ) {
        if ( code == type.getCode() ) return type;
      }
      // Any unmatched code, such as 7 or -5, is treated like code -1.
      return NO_ONENUMBER;
    }

    public int getCode() {
      return code;
    }

  }

  public Contact(String contactNumber, String contactFirstName, String contactLastName, String location,
                 boolean locationPrivacy, int type, int presence, int oneNumberProfile, String shortNumber,
                 String absenceStart, String absenceEnd, int sortKey ) {

    MgwModel model = MgwModel.getInstance();
    // Looked up before any field is set, so the previous contact with this number can fill in
    // values the server left out; it is null for a number not yet known.
    Contact existingContact = model.getContactByNumber(contactNumber);

    address = contactNumber;
    firstName = contactFirstName;
    lastName = contactLastName;

    if ( location == null ) {
      location = existingContact != null ? existingContact.location : null;
    }
    this.location = location;

    this.locationPrivacy = locationPrivacy;

    this.type = MemberType.fromCode(type);

    // Only WITH_STATUS_AND_LINE_EVENTS members carry presence; every other type gets
    // NO_PRESENCE_VISIBLE whatever code was passed. For this type, a negative code keeps the
    // stored presence, or NO_PRESENCE_VISIBLE for a new contact.
    if ( this.type == MemberType.WITH_STATUS_AND_LINE_EVENTS ) {
      if ( presence >= 0 ) {
        this.presence = PresenceState.fromCode(presence);
      }
      else if ( existingContact != null ) {
        this.presence = existingContact.presence;
      }
      else {
        this.presence = PresenceState.NO_PRESENCE_VISIBLE;
      }
    }
    else {
      this.presence = PresenceState.NO_PRESENCE_VISIBLE;
    }

    // Same rule for every member type: -1 or lower keeps the stored mode, while a non-negative
    // code with no constant, such as 7, becomes NO_ONENUMBER through fromCode.
    if ( oneNumberProfile >= 0 ) {
      this.oneNumber = OneNumberMode.fromCode(oneNumberProfile);
    }
    else if ( existingContact != null ) {
      this.oneNumber = existingContact.oneNumber;
    }
    else {
      this.oneNumber = OneNumberMode.NO_ONENUMBER;
    }

    if ( shortNumber == null ) {
      shortNumber = existingContact != null ? existingContact.shortNumber : null;
    }
    this.shortNumber = shortNumber;

    // Both names must be non-null. An empty last name with a first name gives a trailing space,
    // e.g. "Ann ".
    if ( contactFirstName.length() == 0 && contactLastName.length() == 0 ) {
      this.fullName = contactNumber;
    }
    else
    if ( contactFirstName.length() == 0 ) {
      this.fullName = contactLastName;
    }
    else {
      this.fullName = contactFirstName + " " + contactLastName;
    }
    this.sortKey = sortKey;

    // PARSE DATE
    SimpleDateFormat dateFormat = null;
    // Both absence strings must be non-null, and an empty one keeps the stored date. The pattern
    // expects a numeric offset such as +0100; on a parse error the field stays null and does not
    // fall back.
    if ( !absenceStart.isEmpty() ) {
      try {
        dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);
        this.absenceStart = dateFormat.parse(absenceStart);
      }
      catch (ParseException e) {
        e.printStackTrace();
      }
    }
    else {
      this.absenceStart = existingContact != null ? existingContact.absenceStart : null;
    }

    if ( !absenceEnd.isEmpty() ) {
      try {
        if ( dateFormat == null ) dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);
        this.absenceEnd = dateFormat.parse(absenceEnd);
      }
      catch (ParseException e) {
        e.printStackTrace();
      }
    }
    else {
      this.absenceEnd = existingContact != null ? existingContact.absenceEnd : null;
    }

    // "Ann Lee" gives ["ann", "lee"]; a trailing space adds no empty token because split drops
    // trailing empties, but two spaces in a row do.
    nameTokens = this.fullName.toLowerCase().split(" "); // CANONIZED BEFOREHAND
  }

}
