/*
 * Covers two administrator flows in the running program: changing the password, and switching to
 * another company with btnTvrtka. Each test starts from its own fresh database. That matters
 * because the first test changes the admin password, which would make loginAdmin fail in any test
 * run after it on the same data.
 */
package tvrtka;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import javafx.scene.Parent;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.TabPane;
import javafx.scene.control.TextField;
import javafx.stage.Stage;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import testutil.Fx;
import testutil.Program;

class TvrtkaTest {

    @BeforeEach
    void freshDatabase() {
        Program.freshDatabase();
    }

    @Test
    void changedPasswordIsNeededAtTheNextLogin() {
        Parent root = Program.loginAdmin();
        // The menu entry opens a separate window titled "Unos korisnika" rather than a tab.
        Fx.doubleClickTreeItem(root, "Promjena pasworda");
        Stage dijalog = Fx.window("Unos korisnika");
        Parent unos = dijalog.getScene().getRoot();
        Button spremi = (Button) unos.lookup("#btnSpremi");
        // Saving with no new password is refused with this warning.
        assertEquals("Morate unijeti novu lozinku", Fx.withDialog(ButtonType.OK, spremi::fire));

        Fx.fx(() -> {
            ((TextField) unos.lookup("#txtLozinka")).setText("nova");
            spremi.fire();
        });
        // Once a password is typed, saving closes the dialog.
        assertFalse(Fx.fx(dijalog::isShowing));

        // Program.start closes every window, so this simulates the next run of the program.
        Parent login = Program.start();
        Fx.fx(() -> {
            ((TextField) login.lookup("#txtKorisnik")).setText("admin");
            ((TextField) login.lookup("#txtLozinka")).setText("admin");
        });
        // The old password is now rejected.
        assertEquals("Pogrešno korisničko ime ili lozinka", Fx.withDialog(ButtonType.OK, () -> ((Button) login.lookup("#btnPrijava")).fire()));
        // login only returns once the main panel has appeared, so the new password must be
        // accepted.
        Program.login("admin", "nova", "Moja tvrtka d.o.o.");
    }

    @Test
    void otherCompanyChosenWithTvrtkaShowsAndSavesItsData() {
        // The second company has its own address data, so the form can show which company is
        // active.
        Program.sql("insert into tvrtka (naziv_tvrtke, oib, adresa, pbr, mjesto) values ('Druga d.o.o.', '98765432106', 'Korzo 2', '51000', 'Rijeka')");
        Parent root = Program.loginAdmin();
        // Waits until the tab opened after login exists before clearing all tabs, so the pane is
        // left empty.
        Program.tab("Nadzor isteka periodika");
        Fx.fx(() -> ((TabPane) root.lookup("#tabPanel")).getTabs().clear());
        Fx.withDialog(pane -> {
            @SuppressWarnings("unchecked")
            ComboBox<Object> izbor = (ComboBox<Object>) pane.lookup(".combo-box");
            izbor.getSelectionModel().select(izbor.getItems().stream().filter(t -> t.toString().equals("Druga d.o.o.")).findFirst().orElseThrow());
        }, ButtonType.OK, () -> ((Button) root.lookup("#btnTvrtka")).fire());
        // The choice takes effect when the header label shows the chosen company's name.
        Fx.waitFor("other company", () -> "Druga d.o.o.".equals(((Label) Program.stage.getScene().lookup("#lblNazivTvrtke")).getText()));

        Parent opci = Program.open("Opći podaci");
        assertEquals("Rijeka", Fx.fx(() -> ((TextField) opci.lookup("#txtMjesto")).getText()));
        Fx.fx(() -> {
            ((TextField) opci.lookup("#txtAdresa")).setText("Korzo 3");
            ((Button) opci.lookup("#btnSpremi")).fire();
        });
        // Saving writes only to the chosen company; the default company keeps its own address.
        assertEquals("Korzo 3", Program.value("select adresa from tvrtka where naziv_tvrtke = 'Druga d.o.o.'"));
        assertEquals("Ilica 1", Program.value("select adresa from tvrtka where naziv_tvrtke = 'Moja tvrtka d.o.o.'"));
    }
}
