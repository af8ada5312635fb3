package testutil;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import javafx.scene.Parent;
import javafx.scene.control.ButtonBase;
import javafx.scene.control.ButtonType;
import javafx.scene.control.CheckBox;
import javafx.scene.control.TableColumn;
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
        cekajRedove(popis, null, Arrays.asList(redovi));
    }

    /** Waits until the table's column with this fx:id shows exactly these texts, top to bottom. */
    public static void cekajStupac(Parent popis, String stupac, String... tekstovi) {
        cekajRedove(popis, stupac, Arrays.asList(tekstovi));
    }

    private static void cekajRedove(Parent popis, String stupac, List<String> ocekivano) {
        Fx.waitForSteady((stupac == null ? "rows " : stupac + " = ") + ocekivano, () -> {
            try {
                return citaj(popis, stupac).equals(ocekivano);
            } catch (RuntimeException e) {
                return false;
            }
        });
    }

    /**
     * The rows the list's table shows: each as its cells joined with "|", or only the cell of the
     * column with fx:id stupac (when not null).
     */
    @SuppressWarnings("unchecked")
    private static List<String> citaj(Parent popis, String stupac) {
        TableView<Object> t = (TableView<Object>) popis.lookup(".table-view");
        List<TableColumn<Object, ?>> kolone = t.getVisibleLeafColumns().stream()
                .filter(c -> stupac == null || stupac.equals(c.getId())).collect(Collectors.toList());
        if (kolone.isEmpty()) {
            throw new IllegalArgumentException("no column " + stupac);
        }
        return t.getItems().stream()
                .map(r -> kolone.stream().map(c -> String.valueOf(c.getCellData(r))).collect(Collectors.joining("|")))
                .collect(Collectors.toList());
    }

    public static Parent unos(Parent popis, String tab) {
        pritisni(popis, "btnUnos");
        return Program.tab(tab);
    }

    public static Parent promjena(Parent popis, int red, String tab) {
        odaberi(popis, red);
        pritisni(popis, "btnPromjena");
        return Program.tab(tab);
    }

    /** Selects the row, presses Brisanje and answers the confirmation; returns its text. */
    public static String brisanje(Parent popis, int red, ButtonType odgovor) {
        odaberi(popis, red);
        return Fx.withDialog(odgovor, () -> ((ButtonBase) popis.lookup("#btnBrisanje")).fire());
    }

    public static void filter(Parent popis, String tekst) {
        Fx.fx(() -> ((TextField) popis.lookup("#textField")).setText(tekst));
    }

    public static void odaberi(Parent popis, int red) {
        Fx.fx(() -> ((TableView<?>) popis.lookup(".table-view")).getSelectionModel().select(red));
    }

    /** Presses the button with this fx:id; an exception of its handler fails the test. */
    public static void pritisni(Parent p, String id) {
        Fx.fx(() -> ((ButtonBase) p.lookup("#" + id)).fire());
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
        pritisni(forma, "btnSpremi");
    }

    /** Presses Spremi on a form that refuses; returns the warning's text. */
    public static String spremiOdbijeno(Parent forma) {
        return Fx.withDialog(ButtonType.OK, () -> ((ButtonBase) forma.lookup("#btnSpremi")).fire());
    }
}
