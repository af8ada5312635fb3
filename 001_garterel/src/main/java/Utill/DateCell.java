/*
 * Table cell that shows a LocalDate as a two-digit day and month and a four-digit year, each
 * followed by a dot.
 */
package Utill;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import javafx.scene.control.TableCell;

/**
 * Celija tablice koja datum prikazuje kao dd.MM.yyyy.
 */
public class DateCell<S> extends TableCell<S, LocalDate> {

    private static final DateTimeFormatter FORMAT = DateTimeFormatter.ofPattern("dd.MM.yyyy.");

    @Override
    protected void updateItem(LocalDate datum, boolean empty) {
        super.updateItem(datum, empty);
        // Cells are reused, so an empty or null item must clear the text left from an earlier row.
        setText(empty || datum == null ? null : FORMAT.format(datum));
    }
}
