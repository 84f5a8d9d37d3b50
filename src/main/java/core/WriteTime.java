// The time shared by the writes of one batch.
package core;

import java.util.Date;

public class WriteTime {
    public final Date date;

    public WriteTime(Date date) {
        this.date = date;
    }
}
