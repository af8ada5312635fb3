/*
 * Tests the inspection register: an inspection of company 99 is seeded, then an own one is refused
 * while empty, added with a period of 24, edited and deleted. The period column and the form field
 * are checked, so the number must survive a round trip through the database. Each save is expected
 * to close the form tab and show a notification.
 */
package lanlalix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static testutil.Registar.*;

import javafx.scene.Parent;
import javafx.scene.control.ButtonType;

import org.junit.jupiter.api.Test;

import testutil.Fx;
import testutil.Program;

class LanlalixTest {

    @Test
    void inspectionsAreAddedEditedAndDeletedForTheChosenCompany() {
        Program.freshDatabase();
        Program.sql("insert into tvrtka (id, naziv_tvrtke) values (99, 'Druga d.o.o.');"
                + "insert into lanlalix (idtvrtka, oznaka, nazivpregleda, periodika) values (99, 'T', 'Tuđe ispitivanje', '1')");
        Program.loginAdmin();
        Parent list = Program.open("Popis lanlalix");

        Parent form = unos(list, "Unos lanlalix");
        assertEquals("Morate unjeti naziv lanlalix", spremiOdbijeno(form));
        // The period is entered as the text "24", and both the list and the form are expected to
        // show it back unchanged.
        upisi(form, "txtOznaka", "I1", "txtNaziv", "Ispitivanje instalacija", "txtPeriodika", "24");
        spremi(form);
        assertTrue(Fx.notifications().contains("Uspješno unesena lanlalix"));
        assertFalse(Program.hasTab("Unos lanlalix"));
        cekajStupac(list, "kolNaziv", "Ispitivanje instalacija");
        cekajStupac(list, "kolPeriodika", "24");

        form = promjena(list, 0, "Unos lanlalix");
        assertEquals("24", tekst(form, "txtPeriodika"));
        upisi(form, "txtNaziv", "Ispitivanje gromobrana");
        spremi(form);
        assertTrue(Fx.notifications().contains("Uspješna izmjena lanlalix"));
        assertFalse(Program.hasTab("Unos lanlalix"));
        cekajStupac(list, "kolNaziv", "Ispitivanje gromobrana");
        // Looking the row up by its new name confirms that the edit changed the existing row,
        // which still carries code I1.
        assertEquals("I1", Program.value("select oznaka from lanlalix where idtvrtka = 1 and nazivpregleda = 'Ispitivanje gromobrana'"));

        brisanje(list, 0, ButtonType.OK);
        assertTrue(Fx.notifications().contains("Uspješno obrisana ispitivanje"));
        cekajStupac(list, "kolNaziv");
        // Only company 99's inspection is left.
        assertEquals(1L, Program.value("select count(*) from lanlalix"));
    }
}
