/*
 * Checks that menu entries an admin switches off in the program settings disappear for an ordinary
 * user at the next login. A user with role Korisnik first sees the default entries. The admin then
 * unchecks two entries and saves, and the user logs in again.
 */
package postavke;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Set;

import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;

import org.junit.jupiter.api.Test;

import testutil.Fx;
import testutil.Program;

class PostavkeProgramaTest {

    @Test
    void korisnikSeesOnlyTheEntriesTheAdminLeftOn() {
        Program.freshDatabase();
        // The password is stored as an md5 hash of ana, matching the login below.
        Program.sql("insert into korisnik (korisnickoime, lozinka, ime, prezime, korisnik) values ('ana', md5('ana'), 'Ana', 'Anić', 'Korisnik')");
        Parent ana = Program.login("ana", "ana", "Moja tvrtka d.o.o.");
        assertTrue(Fx.hasTreeItem(ana, "Popis radnika"));
        assertTrue(Fx.hasTreeItem(ana, "Promjena pasworda"));
        assertFalse(Fx.hasTreeItem(ana, "Postavke programa"));

        Program.loginAdmin();
        Parent postavke = Program.open("Postavke programa");
        Fx.fx(() -> {
            for (Node n : postavke.lookupAll(".check-box")) {
                CheckBox c = (CheckBox) n;
                // Every settings check box is turned on except Popis radnika and Izbornik Opcije,
                // and the save runs in the same FX call.
                c.setSelected(!Set.of("Popis radnika", "Izbornik Opcije").contains(c.getText()));
            }
            ((Button) postavke.lookup("#btnSpremi")).fire();
        });
        // The entry's row in postavkeprograma is stored under a key without spaces, PopisRadnika.
        assertEquals(false, Program.value("select ukljuceno from postavkeprograma where naziv = 'PopisRadnika'"));

        Parent opet = Program.login("ana", "ana", "Moja tvrtka d.o.o.");
        assertFalse(Fx.hasTreeItem(opet, "Popis radnika"));
        assertTrue(Fx.hasTreeItem(opet, "Obrazac RA-1"));
        // With Izbornik Opcije off, the #opcije node is absent, and Promjena pasworda is expected
        // to be hidden as well.
        assertNull(Fx.fx(() -> opet.lookup("#opcije")));
        assertFalse(Fx.hasTreeItem(opet, "Promjena pasworda"));
    }
}
