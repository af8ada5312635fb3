/*
 * Covers two linked registers, training types and trainings, each checked for the logged-in
 * company while company 99 holds one row in each table. The first test adds, edits and deletes a
 * type. The second seeds two own types, expects them as the combo box choices, and checks that the
 * chosen type and the EK flags survive saving and reopening. Both tests rely on the setup method,
 * which rebuilds the database and logs in before each of them.
 */
package garterel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static testutil.Registar.*;

import java.util.List;

import javafx.scene.Parent;
import javafx.scene.control.ButtonType;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import testutil.Fx;
import testutil.Program;

class GarterelTest {

    @BeforeEach
    void otherCompany() {
        Program.freshDatabase();
        Program.sql("insert into tvrtka (id, naziv_tvrtke) values (99, 'Druga d.o.o.');"
                + "insert into vrstaosposobljavanja (idtvrtka, oznaka, naziv) values (99, 'T', 'Tuđa vrsta');"
                + "insert into garterel (idtvrtka, oznaka, nazivosposobljavanja) values (99, 'T', 'Tuđe osposobljavanje')");
        Program.loginAdmin();
    }

    @Test
    void typesAreAddedEditedAndDeletedForTheChosenCompany() {
        Parent list = Program.open("Vrste osposobljavanja");

        Parent form = unos(list, "Unos vrste osposobljavanja");
        // An empty form is refused before any field is typed.
        assertEquals("Morate unjeti naziv vrste osposobljavanja", spremiOdbijeno(form));
        upisi(form, "txtOznaka", "V1", "txtNaziv", "Zaštita na radu");
        spremi(form);
        assertTrue(Fx.notifications().contains("Uspješno unesena vrsta osposobljavanja"));
        assertFalse(Program.hasTab("Unos vrste osposobljavanja"));
        cekajStupac(list, "kolNaziv", "Zaštita na radu");

        form = promjena(list, 0, "Unos vrste osposobljavanja");
        assertEquals("V1", tekst(form, "txtOznaka"));
        upisi(form, "txtNaziv", "Zaštita od požara");
        spremi(form);
        // Only the start of the notification is checked here, unlike the other messages.
        assertTrue(Fx.notifications().contains("Uspješna izmjena "));
        assertFalse(Program.hasTab("Unos vrste osposobljavanja"));
        cekajStupac(list, "kolNaziv", "Zaštita od požara");

        brisanje(list, 0, ButtonType.OK);
        assertTrue(Fx.notifications().contains("Uspješno obrisana vrsta osposobljavanja"));
        cekajStupac(list, "kolNaziv");
        // One row remains, the type of company 99.
        assertEquals(1L, Program.value("select count(*) from vrstaosposobljavanja"));
    }

    @Test
    @SuppressWarnings("unchecked")
    void trainingsKeepTheirTypeAndFlags() {
        // Two own types are inserted in this order; the combo box is expected to list them in the
        // same order and to leave out the type of company 99.
        Program.sql("insert into vrstaosposobljavanja (idtvrtka, oznaka, naziv) values (1, 'V1', 'Zaštita na radu'), (1, 'V2', 'Prva pomoć')");
        Parent list = Program.open("Popis osposobljavanja");

        Parent form = unos(list, "Unos Osposobljavanja");
        ComboBox<String> vrsta = (ComboBox<String>) form.lookup("#cboxVrsteOsposobljavanja");
        // The items are copied on the FX thread, so the comparison runs on a list the UI cannot
        // change meanwhile.
        assertEquals(List.of("Zaštita na radu", "Prva pomoć"), Fx.fx(() -> List.copyOf(vrsta.getItems())));
        assertEquals("Morate popuniti text", spremiOdbijeno(form));
        upisi(form, "txtOznaka", "O1", "txtNaziv", "Rad na siguran način");
        // The combo box and the checkbox are set inside one FX call, because the controls belong
        // to the FX thread.
        Fx.fx(() -> {
            vrsta.setValue("Prva pomoć");
            ((CheckBox) form.lookup("#chboxEK2")).setSelected(true);
        });
        spremi(form);
        assertTrue(Fx.notifications().contains("Uspješno unesena osposobljavanja"));
        assertFalse(Program.hasTab("Unos Osposobljavanja"));
        cekajStupac(list, "kolVrstaOsposobljavanja", "Prva pomoć");
        // One SQL boolean confirms both that EK2 was stored as set and that EK1a was stored as
        // unset.
        assertEquals(true, Program.value("select ek2 and not ek1a from garterel where idtvrtka = 1"));

        Parent edit = promjena(list, 0, "Unos Osposobljavanja");
        ComboBox<String> vrsta2 = (ComboBox<String>) edit.lookup("#cboxVrsteOsposobljavanja");
        // The edit form must preselect the stored type by its name, here the second item rather
        // than the first.
        assertEquals("Prva pomoć", Fx.fx(vrsta2::getValue));
        assertTrue(Fx.fx(((CheckBox) edit.lookup("#chboxEK2"))::isSelected));
        Fx.fx(() -> vrsta2.setValue("Zaštita na radu"));
        spremi(edit);
        assertTrue(Fx.notifications().contains("Uspješna izmjena osposobljavanja"));
        assertFalse(Program.hasTab("Unos Osposobljavanja"));
        cekajStupac(list, "kolVrstaOsposobljavanja", "Zaštita na radu");
        // The name is checked after the type change to show that saving the edit left the other
        // fields as they were.
        cekajStupac(list, "kolNaziv", "Rad na siguran način");

        brisanje(list, 0, ButtonType.OK);
        assertTrue(Fx.notifications().contains("Uspješno obrisano Garterel"));
        cekajStupac(list, "kolNaziv");
        // A count of one means only the training of company 99 is left.
        assertEquals(1L, Program.value("select count(*) from garterel"));
    }
}
