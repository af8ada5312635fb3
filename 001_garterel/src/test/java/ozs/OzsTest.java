/*
 * Walks the OZS list and form through add, edit, group filter and delete for the logged-in
 * company. Rows and groups of company 99 are inserted next to company 1's two groups, so the group
 * combo and the list must show only company 1's data. The steps run in order on one database, and
 * each relies on the rows left before it.
 */
package ozs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static testutil.Registar.*;

import java.util.List;

import javafx.scene.Parent;
import javafx.scene.control.ButtonType;
import javafx.scene.control.ComboBox;

import org.junit.jupiter.api.Test;

import testutil.Fx;
import testutil.Program;

class OzsTest {

    @Test
    @SuppressWarnings("unchecked")
    void ozoIsAddedEditedFilteredAndDeletedWithItsGroup() {
        Program.freshDatabase();
        Program.sql("insert into tvrtka (id, naziv_tvrtke) values (99, 'Druga d.o.o.');"
                + "insert into galnedex (idtvrtka, sifra, naziv) values (99, 'T', 'Tuđa grupa'), (1, 'G1', 'Zaštita ruku'), (1, 'G2', 'Zaštita glave');"
                + "insert into ozs (idtvrtka, oznaka, naziv) values (99, 'T', 'Tuđa oprema')");
        Program.loginAdmin();
        Parent list = Program.open("Popis OZO");

        Parent form = unos(list, "Unos OZS");
        ComboBox<String> grupa = (ComboBox<String>) form.lookup("#cboxGrupa");
        // The combo holds only company 1's groups, in insertion order.
        assertEquals(List.of("Zaštita ruku", "Zaštita glave"), Fx.fx(() -> List.copyOf(grupa.getItems())));
        // A blank form is refused before any field is filled.
        assertEquals("Morate popuniti sva označena polja", spremiOdbijeno(form));
        upisi(form, "txtOznaka", "O1", "txtNaziv", "Zaštitne rukavice", "txtPeriodika", "12", "txtNorma", "HRN EN 388");
        Fx.fx(() -> grupa.setValue("Zaštita ruku"));
        spremi(form);
        assertTrue(Fx.notifications().contains("Uspješno unesena ozs"));
        assertFalse(Program.hasTab("Unos OZS"));
        cekajStupac(list, "kolNaziv", "Zaštitne rukavice");
        cekajStupac(list, "kolGrupa", "Zaštita ruku");
        // The norm typed into txtNorma lands in hrnorma, and the row is linked to group G1 by its
        // id.
        assertEquals("HRN EN 388", Program.value("select hrnorma from ozs where idgrupe = (select id from galnedex where sifra = 'G1')"));

        Parent edit = promjena(list, 0, "Unos OZS");
        ComboBox<String> grupa2 = (ComboBox<String>) edit.lookup("#cboxGrupa");
        // The edit form preselects the stored group and refills the norm.
        assertEquals("Zaštita ruku", Fx.fx(grupa2::getValue));
        assertEquals("HRN EN 388", tekst(edit, "txtNorma"));
        upisi(edit, "txtNaziv", "Zaštitna kaciga");
        Fx.fx(() -> grupa2.setValue("Zaštita glave"));
        spremi(edit);
        assertTrue(Fx.notifications().contains("Uspješna izmjena ozs"));
        assertFalse(Program.hasTab("Unos OZS"));
        cekajStupac(list, "kolGrupa", "Zaštita glave");
        cekajStupac(list, "kolNaziv", "Zaštitna kaciga");

        // Switches the toolbar's filter-field combo to Grupa, so the text filter matches group
        // names. Zaštita g then finds the edited row, now in Zaštita glave, and zaštita r finds
        // nothing.
        Fx.fx(() -> ((ComboBox<String>) list.lookup(".tool-bar .combo-box")).setValue("Grupa"));
        filter(list, "zaštita g");
        cekajStupac(list, "kolOznaka", "O1");
        filter(list, "zaštita r");
        cekajStupac(list, "kolOznaka");
        filter(list, "");

        brisanje(list, 0, ButtonType.OK);
        assertTrue(Fx.notifications().contains("Uspješno obrisana ozs"));
        cekajStupac(list, "kolNaziv");
        // The delete removes company 1's item; the one remaining row belongs to company 99.
        assertEquals(1L, Program.value("select count(*) from ozs"));
    }
}
