package Utill;

import javafx.scene.control.ComboBox;
import javafx.scene.control.ListView;
import javafx.scene.control.skin.ComboBoxListViewSkin;
import javafx.scene.input.KeyEvent;

public class FxUtil {

    public enum AutoCompleteMode {
        /** odabire prvu stavku koja pocinje upisanim tekstom */
        STARTS_WITH
    }

    /**
     * Dok je izbornik u fokusu, upisana slova odabiru prvu stavku koja njima pocinje (bez obzira
     * na velika i mala slova); Backspace brise zadnje slovo, a gubitak fokusa cijeli upis. Stavke
     * se citaju kod svakog upisa, pa izbornik smije mijenjati popis.
     */
    public static <T> void autoCompleteComboBox(ComboBox<T> comboBox, AutoCompleteMode mode) {
        StringBuilder upisano = new StringBuilder();
        comboBox.focusedProperty().addListener((o, stari, novi) -> upisano.setLength(0));
        comboBox.addEventHandler(KeyEvent.KEY_TYPED, e -> {
            String znak = e.getCharacter();
            if ("\b".equals(znak)) {
                upisano.setLength(Math.max(0, upisano.length() - 1));
            } else if (znak.length() == 1 && !Character.isISOControl(znak.charAt(0))) {
                upisano.append(znak);
            } else {
                return;
            }
            String trazi = upisano.toString().toLowerCase();
            for (T stavka : comboBox.getItems()) {
                if (String.valueOf(stavka).toLowerCase().startsWith(trazi)) {
                    comboBox.getSelectionModel().select(stavka);
                    if (comboBox.getSkin() instanceof ComboBoxListViewSkin) {
                        ((ListView<?>) ((ComboBoxListViewSkin<?>) comboBox.getSkin()).getPopupContent())
                                .scrollTo(comboBox.getSelectionModel().getSelectedIndex());
                    }
                    break;
                }
            }
            e.consume();
        });
    }
}
