package category;

/**
 * Which contacts a contact list shows; {@link #value} travels in intents and fragment arguments.
 */
public enum ContactCategory {
    ALL(0),
    FAVORITE(1),
    LOG(2),
    PNI(3),
    LOCAL(4),
    VOICEMAIL(5);

    public final int value;

    ContactCategory(int value) {
        this.value = value;
    }

    public static ContactCategory fromValue(int value) {
        for (ContactCategory category : values()) {
            if (category.value == value) {
                return category;
            }
        }
        return ALL;
    }
}
