package testutil;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import javafx.scene.Parent;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.control.CheckBox;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;

/**
 * A register's list screen (table, filter, Unos, Promjena, Brisanje) and its entry form, used
 * as a user does.
 */
public final class Registar {

    private Registar() {
    }

    /** Waits until the table shows exactly these rows (the list loads on its own thread). */
    public static void cekaj(Parent popis, String... redovi) {
        List<String> ocekivano = Arrays.asList(redovi);
        Fx.waitForSteady("rows " + ocekivano, () -> {
            try {
                return citaj(popis).equals(ocekivano);
            } catch (RuntimeException e) {
                return false;
            }
        });
    }

    /** The rows the list's table shows, each as its cells joined with "|". */
    @SuppressWarnings("unchecked")
    private static List<String> citaj(Parent popis) {
        TableView<Object> t = (TableView<Object>) popis.lookup(".table-view");
        return t.getItems().stream()
                .map(r -> t.getVisibleLeafColumns().stream().map(c -> String.valueOf(c.getCellData(r)))
                .collect(Collectors.joining("|")))
                .collect(Collectors.toList());
    }

    public static Parent unos(Parent popis, String tab) {
        klik(popis, "#btnUnos");
        return Program.tab(tab);
    }

    public static Parent promjena(Parent popis, int red, String tab) {
        odaberi(popis, red);
        klik(popis, "#btnPromjena");
        return Program.tab(tab);
    }

    /** Selects the row, presses Brisanje and answers the confirmation; returns its text. */
    public static String brisanje(Parent popis, int red, ButtonType odgovor) {
        odaberi(popis, red);
        return Fx.withDialog(odgovor, () -> ((Button) popis.lookup("#btnBrisanje")).fire());
    }

    public static void filter(Parent popis, String tekst) {
        Fx.fx(() -> ((TextField) popis.lookup("#textField")).setText(tekst));
    }

    /** Types into the form's fields: pairs of fx:id and text. */
    public static void upisi(Parent forma, String... idTekst) {
        Fx.fx(() -> {
            for (int i = 0; i < idTekst.length; i += 2) {
                ((TextField) forma.lookup("#" + idTekst[i])).setText(idTekst[i + 1]);
            }
        });
    }

    public static String tekst(Parent forma, String id) {
        return Fx.fx(() -> ((TextField) forma.lookup("#" + id)).getText());
    }

    public static void oznaci(Parent forma, String id, boolean da) {
        Fx.fx(() -> ((CheckBox) forma.lookup("#" + id)).setSelected(da));
    }

    public static boolean oznaceno(Parent forma, String id) {
        return Fx.fx(() -> ((CheckBox) forma.lookup("#" + id)).isSelected());
    }

    /** Presses Spremi on a form that saves. */
    public static void spremi(Parent forma) {
        klik(forma, "#btnSpremi");
    }

    /** Presses Spremi on a form that refuses; returns the warning's text. */
    public static String spremiOdbijeno(Parent forma) {
        return Fx.withDialog(ButtonType.OK, () -> ((Button) forma.lookup("#btnSpremi")).fire());
    }

    private static void odaberi(Parent popis, int red) {
        Fx.fx(() -> ((TableView<?>) popis.lookup(".table-view")).getSelectionModel().select(red));
    }

    private static void klik(Parent p, String id) {
        Fx.fx(() -> ((Button) p.lookup(id)).fire());
    }
}
