package pages;

/**
 * The pages of the navigation drawer.
 */
public enum Page {
    CALL_LOG,
    OVERVIEW,
    STATUS,
    HUNTING_PLANS,
    FORWARDING,
    ONENUMBER,
    OPTIONAL,
    VOICE_MAIL,
    CONFERENCE,
    SETTINGS,
    LOGGING,
    ACTIVE_CALL;

    /** The page whose ordinal is given (as saved in the instance state). */
    public static Page fromId(int id) {
        return values()[id];
    }
}
