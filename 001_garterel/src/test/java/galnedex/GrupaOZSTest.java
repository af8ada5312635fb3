/*
 * Exercises the OZO group register for the logged-in company through the list and form tabs opened
 * from the main panel: a refused empty save, an insert, an edit, text filtering and a deletion. A
 * group of company 99 is seeded first, and the closing count of one shows that only the own row
 * was removed. Each successful save is expected to close the form tab.
 */
package galnedex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static testutil.Registar.*;

import javafx.scene.Parent;
import javafx.scene.control.ButtonType;

import org.junit.jupiter.api.Test;

import testutil.Fx;
import testutil.Program;

class GrupaOZSTest {

    @Test
    void groupsAreAddedEditedAndDeletedForTheChosenCompany() {
        Program.freshDatabase();
        Program.sql("insert into tvrtka (id, naziv_tvrtke) values (99, 'Druga d.o.o.');"
                + "insert into galnedex (idtvrtka, sifra, naziv) values (99, 'T', 'Tuđa grupa')");
        Program.loginAdmin();
        Parent list = Program.open("Popis grupe OZO");

        Parent form = unos(list, "Unos galneDex");
        // Saving before anything is typed is refused with the missing-name message.
        assertEquals("Morate unjeti naziv Grupe", spremiOdbijeno(form));
        upisi(form, "txtOznaka", "G1", "txtNaziv", "Zaštita ruku");
        spremi(form);
        assertTrue(Fx.notifications().contains("Uspješno unesena grupa"));
        assertFalse(Program.hasTab("Unos galneDex"));
        cekajStupac(list, "kolNaziv", "Zaštita ruku");
        // The code typed in the form is read back from the row of company 1.
        assertEquals("G1", Program.value("select sifra from galnedex where idtvrtka = 1"));

        form = promjena(list, 0, "Unos galneDex");
        assertEquals("Zaštita ruku", tekst(form, "txtNaziv"));
        upisi(form, "txtNaziv", "Zaštita glave");
        spremi(form);
        assertTrue(Fx.notifications().contains("Uspješna izmjena grupe"));
        assertFalse(Program.hasTab("Unos galneDex"));
        cekajStupac(list, "kolNaziv", "Zaštita glave");

        // "zaš" matches the edited name, so the code column still shows G1; "x" matches neither
        // field, so the column is expected to be empty.
        filter(list, "zaš");
        cekajStupac(list, "kolOznaka", "G1");
        filter(list, "x");
        cekajStupac(list, "kolOznaka");
        filter(list, "");

        // The filter was cleared just before, so row 0 is the own group when it is deleted.
        brisanje(list, 0, ButtonType.OK);
        assertTrue(Fx.notifications().contains("Uspješno obrisana grupa"));
        cekajStupac(list, "kolNaziv");
        assertEquals(1L, Program.value("select count(*) from galnedex"));
    }
}
