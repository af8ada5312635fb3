/*
 * Tests the examiner register and the examiner picker dialog with private helpers that look up
 * controls by CSS id and fire buttons on the FX thread. One test walks the list through add, edit,
 * filter and delete, waiting on the table's items after each save. The other seeds examiners of
 * two companies and checks that the picker offers only the logged-in company's examiners and
 * returns the chosen one, or null on cancel.
 */
package ispitivaci;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import Utill.FxDialogs;

import java.util.concurrent.atomic.AtomicReference;

import javafx.scene.Parent;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import testutil.Fx;
import testutil.Program;

class IspitivaciTest {

    @BeforeEach
    void freshDatabase() {
        Program.freshDatabase();
    }

    @SuppressWarnings("unchecked")
    private static TableView<Ispitivac> tablica(Parent p) {
        // The cast to a typed table is unchecked, hence the suppression.
        return (TableView<Ispitivac>) p.lookup("#tablicaPopisIspitivaca");
    }

    private static void upisi(Parent p, String id, String tekst) {
        // The id passed in must already include the leading '#'.
        Fx.fx(() -> ((TextField) p.lookup(id)).setText(tekst));
    }

    private static Button gumb(Parent p, String id) {
        return (Button) p.lookup(id);
    }

    private static void pritisni(Parent p, String id) {
        // Firing the button runs its handler on the FX thread, as a real click would.
        Fx.fx(() -> gumb(p, id).fire());
    }

    @Test
    void registerAddsEditsFiltersAndDeletes() {
        Program.loginAdmin();
        Parent popis = Program.open("Popis ispitivača");
        TableView<Ispitivac> tablica = tablica(popis);

        pritisni(popis, "#btnUnos");
        Parent unos = Program.tab("Unos ispitivača");
        // The save is fired inside withDialog, which answers the refusal dialog with OK and
        // returns its text.
        assertEquals("Morate unijeti ime ispitivača", Fx.withDialog(ButtonType.OK, () -> gumb(unos, "#btnSpremi").fire()));
        upisi(unos, "#txtIme", "Ana Anić");
        upisi(unos, "#txtOib", "12345678903");
        upisi(unos, "#txtFunkcija", "Stručnjak ZNR");
        pritisni(unos, "#btnSpremi");
        // The test polls until the table holds the new row instead of reading it at once, because
        // the list updates after the save returns.
        Fx.waitFor("new row", () -> tablica.getItems().size() == 1);
        assertFalse(Program.hasTab("Unos ispitivača"));

        Fx.fx(() -> tablica.getSelectionModel().select(0));
        pritisni(popis, "#btnPromjena");
        Parent promjena = Program.tab("Unos ispitivača");
        assertEquals("Ana Anić", Fx.fx(() -> ((TextField) promjena.lookup("#txtIme")).getText()));
        upisi(promjena, "#txtFunkcija", "Ovlaštenik");
        pritisni(promjena, "#btnSpremi");
        // Waiting for the new function in row 0 shows that the list reloaded after the edit.
        Fx.waitFor("edited row", () -> "Ovlaštenik".equals(tablica.getItems().get(0).getFunkcija()));
        // Still one row, so the edit updated the record instead of inserting another.
        assertEquals(1L, Program.value("select count(*) from ispitivaci"));

        upisi(popis, "#textField", "x");
        assertEquals(0, Fx.fx(() -> tablica.getItems().size()));
        // "an" occurs in the saved name only as "An", so a row count of 1 shows that the filter
        // ignores case.
        upisi(popis, "#textField", "an");
        assertEquals(1, Fx.fx(() -> tablica.getItems().size()));

        Fx.fx(() -> tablica.getSelectionModel().select(0));
        // Cancelling the confirmation leaves the row in the database.
        Fx.withDialog(ButtonType.CANCEL, () -> gumb(popis, "#btnBrisanje").fire());
        assertEquals(1L, Program.value("select count(*) from ispitivaci"));
        Fx.fx(() -> tablica.getSelectionModel().select(0));
        // Confirming with OK returns the confirmation text and deletes the row; the test then
        // waits for the table to empty.
        assertEquals("Želite li obrisati ispitivača", Fx.withDialog(ButtonType.OK, () -> gumb(popis, "#btnBrisanje").fire()));
        Fx.waitFor("row deleted", () -> tablica.getItems().isEmpty());
        assertEquals(0L, Program.value("select count(*) from ispitivaci"));
    }

    @Test
    void dialogOffersTheCompanysIspitivaciAndReturnsTheChosenOne() {
        // Two examiners for company 1 and one for company 2; the dialog must show only the first
        // two.
        Program.sql("insert into tvrtka (naziv_tvrtke) values ('Druga d.o.o.');"
                + "insert into ispitivaci (idtvrtka, ime, oib, funkcija) values"
                + " (1, 'Ana Anić', '111', 'Stručnjak ZNR'), (1, 'Ivo Ivić', '222', 'Ovlaštenik'), (2, 'Tuđi', '333', 'x')");
        Program.loginAdmin();
        // The dialog result is stored through an AtomicReference because the lambda cannot assign
        // a local variable.
        AtomicReference<Ispitivac> odabran = new AtomicReference<>();

        Fx.withDialog(pane -> {
            @SuppressWarnings("unchecked")
            TableView<Ispitivac> t = (TableView<Ispitivac>) pane.lookup(".table-view");
            assertEquals(2, t.getItems().size());
            // Index 1 is the second listed examiner, whose name, OIB and function the next
            // assertion expects.
            t.getSelectionModel().select(1);
        }, ButtonType.OK, () -> odabran.set(FxDialogs.getIspitivaciDijalog()));
        assertEquals("Ivo Ivić / 222 / Ovlaštenik",
                odabran.get().getIme() + " / " + odabran.get().getOib() + " / " + odabran.get().getFunkcija());

        // Cancelling after selecting a row still returns null, which overwrites the earlier
        // result.
        Fx.withDialog(pane -> ((TableView<?>) pane.lookup(".table-view")).getSelectionModel().select(0),
                ButtonType.CANCEL, () -> odabran.set(FxDialogs.getIspitivaciDijalog()));
        assertNull(odabran.get());
    }
}
