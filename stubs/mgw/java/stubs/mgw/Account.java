// Stand-in for the MGW backend, which can't be had here: one subscriber of a company as the backend
// keeps it (member data for the member lists, password for the login, product for the login answer).
package stubs.mgw;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Plain mutable data: tests may read and write any field, e.g. to make an account paid. */
public class Account {
    public String number;               // +45XXXXXXXX (sent on the wire without the +)
    public String password;             // permanent password; null until one is issued by SMS code
    public String pni;                  // the company
    public String firstName = "", lastName = "", location = "";
    public String shortNumber;          // null: none
    public boolean locationPrivacy;
    public int memberType = 1, presence = 0, profile = -1;
    public String absenceStart, absenceEnd;                 // yyyy-MM-dd'T'HH:mm:ssZ, null: none
    // The product is a purchase, which this replacement never makes: it answers "Light" with no
    // products, and offers no way to change that. Only a test's own code may write these two.
    public String versionOfApp = "Light";
    public final Map<String, Integer> appProduct = new LinkedHashMap<>(); // product name -> included (1/0)
    public String sipNumber;            // One Number: the SIP number linked to this number (wire form), null: none
    public Account sipLine;             // the linked SIP number's own caller ID, made when first asked; null: none yet
    public final List<MgwStubServer.CallLeg> calls = new ArrayList<>(); // this device's calls, as the network reports them
    // Call forwarding, caller ID, hunting plans and calendar; numbers in wire form (45XXXXXXXX).
    public final Map<String, Object> callForwarding = new LinkedHashMap<>();           // as the last PUT set it
    public final Map<Integer, Map<String, Object>> futureForwarding = new java.util.TreeMap<>(); // scheduled rules by id
    public int callerIdSetting = 1, callerIdVisibility = 0; // 1 own, 2 secret, 3 optional, 4 hunting plan number; 0..3 shown to
    public String callerIdNumber;                            // the number calls show (aNumber), null: none
    public final Map<Integer, Map<String, Object>> callerIdEvents = new java.util.TreeMap<>();   // scheduled caller-ID rules by id
    public final List<String> restrictedList = new ArrayList<>();                    // numbers that may not be shown as caller ID
    public final Map<String, Integer> planMembers = new LinkedHashMap<>(); // of a hunting plan: members, first priority first -> status 1/0
    public final List<MgwStubServer.CalendarTime> calendarTimes = new ArrayList<>();

    public Account(String number, String pni, String firstName, String lastName) {
        this.number = number;
        this.pni = pni;
        this.firstName = firstName;
        this.lastName = lastName;
    }

    String wireNumber() {
        return MgwStubServer.normalize(number);
    }

    Map<String, Object> toMemberJson() {
        return MgwStubServer.obj("phoneNumber", wireNumber(), "memberType", memberType, "presence", presence,
                "profile", profile, "firstName", firstName, "lastName", lastName, "shortNumber", shortNumber,
                "location", location, "locationPrivacy", locationPrivacy,
                "absenceStart", absenceStart, "absenceEnd", absenceEnd);
    }
}
