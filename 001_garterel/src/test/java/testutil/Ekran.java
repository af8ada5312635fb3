package testutil;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import javafx.scene.Parent;
import javafx.scene.control.ButtonBase;
import javafx.scene.control.ButtonType;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;

/**
 * A screen's controls as a user works them: buttons, text fields and the list's table.
 */
public final class Ekran {

    private Ekran() {
    }

    /** Presses the button with this fx:id; an exception of its handler fails the test. */
    public static void pritisni(Parent root, String id) {
        Fx.fx(() -> ((ButtonBase) root.lookup("#" + id)).fire());
    }

    public static void upisi(Parent root, String id, String text) {
        Fx.fx(() -> ((TextField) root.lookup("#" + id)).setText(text));
    }

    public static String tekst(Parent root, String id) {
        return Fx.fx(() -> ((TextField) root.lookup("#" + id)).getText());
    }

    /** Texts the list's table shows in the column with this fx:id, top to bottom. */
    public static List<String> stupac(Parent root, String id) {
        return Fx.fx(() -> stupacFx(root, id));
    }

    private static List<String> stupacFx(Parent root, String id) {
        TableView<?> t = (TableView<?>) root.lookup(".table-view");
        TableColumn<?, ?> c = t.getVisibleLeafColumns().stream().filter(k -> id.equals(k.getId())).findFirst().orElseThrow();
        return IntStream.range(0, t.getItems().size()).mapToObj(i -> String.valueOf(c.getCellData(i))).collect(Collectors.toList());
    }

    /** Waits until the column shows exactly these texts. */
    public static void cekaj(Parent root, String id, String... texts) {
        Fx.waitForSteady(id + " = " + List.of(texts), () -> stupacFx(root, id).equals(List.of(texts)));
    }

    public static void odaberiRed(Parent root, int row) {
        Fx.fx(() -> ((TableView<?>) root.lookup(".table-view")).getSelectionModel().select(row));
    }

    /**
     * Presses Spremi on the open form with tab id formTab; the tab must close and the message
     * must be shown.
     */
    public static void spremi(String formTab, String message) {
        pritisni(Program.tab(formTab), "btnSpremi");
        dok(message, () -> Fx.notifications().contains(message));
        dok("form closed", () -> !Program.hasTab(formTab));
    }

    /** Presses Spremi on a form that must refuse it; returns the warning's text. */
    public static String odbijeno(Parent form) {
        return Fx.withDialog(ButtonType.OK, () -> ((ButtonBase) form.lookup("#btnSpremi")).fire());
    }

    /** Deletes the list's first row, answering OK to the confirmation. */
    public static void obrisiPrvi(Parent list, String message) {
        odaberiRed(list, 0);
        Fx.withDialog(ButtonType.OK, () -> ((ButtonBase) list.lookup("#btnBrisanje")).fire());
        dok(message, () -> Fx.notifications().contains(message));
    }

    /** Waits (checking from the test thread) until the condition holds; fails after 20 s. */
    private static void dok(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            assertTrue(System.currentTimeMillis() < end, "Timed out waiting for: " + what);
            Fx.sleep(100);
        }
    }
}
