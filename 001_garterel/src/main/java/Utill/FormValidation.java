/*
 * Checks that a required text field or string combo box holds non-blank text and marks it. A blank
 * control gets a red border, a filled one has its inline style cleared, and each check returns the
 * result.
 */
package Utill;

import javafx.scene.control.ComboBox;
import javafx.scene.control.Control;
import javafx.scene.control.TextField;

/**
 * Provjera obaveznih polja; neispravno polje dobiva crveni rub dok se ne popuni.
 */
public class FormValidation {

    public static boolean textFieldValidationonlyText(TextField t) {
        return oznaci(t, t.getText() != null && !t.getText().trim().isEmpty());
    }

    public static boolean comboBoxValidationText(ComboBox<String> c) {
        return oznaci(c, c.getValue() != null && !c.getValue().trim().isEmpty());
    }

    private static boolean oznaci(Control c, boolean ispravno) {
        // Clearing sets the inline style to empty, which also drops any other inline style the
        // control had.
        c.setStyle(ispravno ? "" : "-fx-border-color: red;");
        return ispravno;
    }
}
