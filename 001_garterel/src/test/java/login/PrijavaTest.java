/*
 * Tests login: a correct admin login shows the user and company labels, a running clock, the main
 * menu entries and an opened expiry-monitoring tab. A wrong password is refused with a dialog and
 * no main panel appears. Each test starts from a fresh database.
 */
package login;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javafx.scene.Parent;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import testutil.Fx;
import testutil.Program;

class PrijavaTest {

    @BeforeEach
    void freshDatabase() {
        Program.freshDatabase();
    }

    @Test
    void loginAndCompanyChoiceOpenTheMainPanel() {
        Parent panel = Program.loginAdmin();

        assertEquals("Admin Administrator - Administrator", Fx.fx(() -> ((Label) panel.lookup("#lblNazivKorisnika")).getText()));
        assertEquals("Moja tvrtka d.o.o.", Fx.fx(() -> ((Label) panel.lookup("#lblNazivTvrtke")).getText()));
        // The clock label fills in after the panel appears, so the test waits for it instead of
        // reading it once.
        Fx.waitFor("clock", () -> !((Label) panel.lookup("#sat")).getText().isBlank());
        for (String entry : new String[]{"Popis radnika", "Obrazac (ZOS)", "Opći podaci", "Promjena pasworda"}) {
            assertTrue(Fx.hasTreeItem(panel, entry), entry);
        }
        // Looking up this tab checks that the login itself opened it, without any menu click.
        Program.tab("Nadzor isteka periodika");
    }

    @Test
    void wrongPasswordIsRefused() {
        Parent login = Program.start();
        Fx.fx(() -> {
            ((TextField) login.lookup("#txtKorisnik")).setText("admin");
            ((TextField) login.lookup("#txtLozinka")).setText("kriva");
        });

        // The refusal appears as a dialog; withDialog answers it with OK and returns its text.
        String message = Fx.withDialog(ButtonType.OK, () -> ((Button) login.lookup("#btnPrijava")).fire());

        assertEquals("Pogrešno korisničko ime ili lozinka", message);
        // No node with id tabPanel means the main panel never replaced the login scene.
        assertNull(Fx.fx(() -> Program.stage.getScene().lookup("#tabPanel")));
    }
}
