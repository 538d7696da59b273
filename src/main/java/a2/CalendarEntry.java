package a2;

/**
 * One calendar of the device, as the settings list it for the user to choose.
 */
public class CalendarEntry {

    public final long id;
    public final String title;
    public final String description;

    public CalendarEntry(long id, String title, String description) {
        this.id = id;
        this.title = title;
        this.description = description;
    }
}
