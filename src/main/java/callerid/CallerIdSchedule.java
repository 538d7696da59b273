/*
 * Read-only view of an event's date type, day time and date.
 */
package callerid;

import java.util.Date;

public interface CallerIdSchedule {
    public int getDateType();
    public String getDayTime();
    public Date getDate();
}
