package Utill;

import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.scene.layout.Region;
import javafx.scene.text.Font;
import javafx.scene.text.Text;

/**
 * Ponasanje kontrola kod razlicitih rezolucija: polja se sire s prozorom, a natpisi i padajuci
 * izbornici ne skracuju svoj tekst.
 */
public class ResizeComponent {

    public static void makeTextFieldResize(TextField... polja) {
        for (TextField t : polja) {
            t.setMaxWidth(Double.MAX_VALUE);
        }
    }

    public static void makeLabelResize(Label label) {
        label.setMinWidth(Region.USE_PREF_SIZE);
    }

    public static void makeComboBoxResize(ComboBox<String> comboBox) {
        comboBox.valueProperty().addListener((o, stara, nova) -> sizeComboBoxToText(comboBox, nova));
    }

    /**
     * Siri izbornik tako da stane odabrani tekst.
     */
    public static void sizeComboBoxToText(ComboBox<String> comboBox, String tekst) {
        if (tekst != null) {
            Text t = new Text(tekst);
            t.setFont(Font.getDefault());
            comboBox.setMinWidth(Math.max(comboBox.getPrefWidth(), t.getLayoutBounds().getWidth() + 40));
        }
    }
}
