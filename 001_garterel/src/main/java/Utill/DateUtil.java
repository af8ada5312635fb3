/*
 * Converts a JDBC date to LocalDate, passing null through.
 */
package Utill;

import java.sql.Date;
import java.time.LocalDate;

public class DateUtil {

    public static LocalDate getLocalDate(Date datum) {
        return datum == null ? null : datum.toLocalDate();
    }
}
