/*
 * Drives the medical-examination register end to end against a fresh database. A second company is
 * seeded with its own row, then the admin logs in and one entry is added after a refused save,
 * edited, filtered and deleted through the list and its form. The final count of one proves that
 * the other company's row was never removed.
 */
package evtavik;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javafx.scene.Parent;
import javafx.scene.control.ButtonType;

import org.junit.jupiter.api.Test;

import testutil.Fx;
import testutil.Program;
import testutil.Registar;

class LjecnickiPreglediTest {

    @Test
    void ljecnickiPreglediOfTheCompanyAreListedAddedEditedFilteredAndDeleted() {
        Program.freshDatabase();
        // The second tvrtka is given id 2 by the inserted row, so its examination belongs to a
        // company other than the logged-in one, whose rows are queried as idtvrtka = 1.
        Program.sql("insert into tvrtka (naziv_tvrtke) values ('Druga d.o.o.');"
                + "insert into evtavik (idtvrtka, oznaka, nazivljecnickipregled) values (2, 'X', 'Tuđi pregled')");
        Program.loginAdmin();
        Parent popis = Program.open("Popis liječničkih pregleda");

        Parent forma = Registar.unos(popis, "Unos lječnički pregled");
        Registar.upisi(forma, "txtOznaka", "PR");
        // Only the code is filled in, so the save is refused and the form stays open for the name.
        assertEquals("Morate popuniti text", Registar.spremiOdbijeno(forma));
        Registar.upisi(forma, "txtNaziv", "Prethodni pregled");
        Registar.oznaci(forma, "chboxEK2", true);
        Registar.spremi(forma);
        assertTrue(Fx.notifications().contains("Uspješno unesena ljecnički pregled"));
        Registar.cekaj(popis, "1|PR|Prethodni pregled");

        forma = Registar.promjena(popis, 0, "Unos lječnički pregled");
        // Reopening the saved row must bring back the EK2 flag that was set before the first save.
        assertTrue(Registar.oznaceno(forma, "chboxEK2"));
        Registar.upisi(forma, "txtNaziv", "Periodični pregled");
        Registar.oznaci(forma, "chboxLijecnicki", true);
        Registar.spremi(forma);
        Registar.cekaj(popis, "1|PR|Periodični pregled");
        // Both flags are read straight from the table: EK2 was stored by the insert and the second
        // flag by the edit.
        assertEquals("true true", Program.value("select ek2 || ' ' || ljecnickipregled from evtavik where idtvrtka = 1"));

        Registar.filter(popis, "pre");
        Registar.cekaj(popis);
        // Clearing the filter restores the full list, so row 0 is the own entry again when it is
        // deleted.
        Registar.filter(popis, "");

        Registar.brisanje(popis, 0, ButtonType.OK);
        Registar.cekaj(popis);
        assertEquals(1L, Program.value("select count(*) from evtavik"));
    }
}
