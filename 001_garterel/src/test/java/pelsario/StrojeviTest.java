/*
 * Checks two similar lists, machines in pelsario and machine groups in grupastrojeva. Each goes
 * through add, refused add, edit, filter and delete. Before each test, the setup method resets the
 * database, adds a second company and logs in as admin. Each test then inserts a row for that
 * second company, which the list must never show.
 */
package pelsario;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javafx.scene.Parent;
import javafx.scene.control.ButtonType;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import testutil.Fx;
import testutil.Program;
import testutil.Registar;

class StrojeviTest {

    @BeforeEach
    void start() {
        Program.freshDatabase();
        Program.sql("insert into tvrtka (naziv_tvrtke) values ('Druga d.o.o.')");
        Program.loginAdmin();
    }

    @Test
    void strojeviOfTheCompanyAreListedAddedEditedFilteredAndDeleted() {
        // Company 1 already has T1, so the list opens with one row; the X1 row belongs to company
        // 2.
        Program.sql("insert into pelsario (idtvrtka, oznaka, naziv) values (1, 'T1', 'Tokarilica'), (2, 'X1', 'Tuđi stroj')");
        Parent popis = Program.open("Naziv strojeva , uređaja i vatrogasnih aparata");
        Registar.cekaj(popis, "1|T1|Tokarilica");

        Parent forma = Registar.unos(popis, "Unos naziva stroja");
        Registar.upisi(forma, "txtOznaka", "B1");
        // Only the code is set, so the save is refused and the form tab stays open.
        assertEquals("Morate unjeti naziv Stroja", Registar.spremiOdbijeno(forma));
        assertTrue(Program.hasTab("Unos naziva stroja"));
        // Clearing the code shows that it is optional: the row appears as 2||Bušilica, with an
        // empty code cell.
        Registar.upisi(forma, "txtOznaka", "", "txtNaziv", "Bušilica");
        Registar.spremi(forma);
        assertTrue(Fx.notifications().contains("Uspješno unesen Stroj"));
        assertFalse(Program.hasTab("Unos naziva stroja"));
        Registar.cekaj(popis, "1|T1|Tokarilica", "2||Bušilica");
        // The new row is saved under the logged-in company, id 1.
        assertEquals(1, Program.value("select idtvrtka from pelsario where naziv = 'Bušilica'"));

        // Row index 1 is Bušilica, the second row.
        forma = Registar.promjena(popis, 1, "Unos naziva stroja");
        assertEquals("Bušilica", Registar.tekst(forma, "txtNaziv"));
        Registar.upisi(forma, "txtOznaka", "B1", "txtNaziv", "Bušilica stupna");
        Registar.spremi(forma);
        assertTrue(Fx.notifications().contains("Uspješna izmjena Stroja"));
        Registar.cekaj(popis, "1|T1|Tokarilica", "2|B1|Bušilica stupna");

        Registar.filter(popis, "buš");
        Registar.cekaj(popis, "2|B1|Bušilica stupna");
        Registar.filter(popis, "");

        // Cancel answers the confirmation without deleting. OK then deletes row 0, Tokarilica, and
        // Bušilica stupna moves up to position 1.
        assertEquals("Želite li obrisati Stroj", Registar.brisanje(popis, 0, ButtonType.CANCEL));
        Registar.brisanje(popis, 0, ButtonType.OK);
        Registar.cekaj(popis, "1|B1|Bušilica stupna");
        // Two rows remain in the table: Bušilica stupna and company 2's X1.
        assertEquals(2L, Program.value("select count(*) from pelsario"));
    }

    @Test
    void grupeStrojevaAreListedAddedEditedFilteredAndDeleted() {
        Program.sql("insert into grupastrojeva (idtvrtka, oznaka, naziv) values (2, 'X', 'Tuđa grupa')");
        Parent popis = Program.open("Popis grupa strojeva");

        Parent forma = Registar.unos(popis, "Unos grupe strojeva");
        // An empty form is refused with the group-name message.
        assertEquals("Morate unjeti naziv Grupe", Registar.spremiOdbijeno(forma));
        Registar.upisi(forma, "txtOznaka", "G1", "txtNaziv", "Dizalice");
        Registar.spremi(forma);
        assertTrue(Fx.notifications().contains("Uspješno unesena grupa"));
        Registar.cekaj(popis, "1|G1|Dizalice");

        forma = Registar.promjena(popis, 0, "Unos grupe strojeva");
        assertEquals("G1", Registar.tekst(forma, "txtOznaka"));
        Registar.upisi(forma, "txtNaziv", "Dizalice i kranovi");
        Registar.spremi(forma);
        Registar.cekaj(popis, "1|G1|Dizalice i kranovi");
        // The edit is checked in the table as well as in the list.
        assertEquals("Dizalice i kranovi", Program.value("select naziv from grupastrojeva where idtvrtka = 1"));

        Registar.filter(popis, "x");
        // x matches no company 1 group, so the list is expected to be empty; company 2's X stays
        // hidden.
        Registar.cekaj(popis);
        Registar.filter(popis, "");

        Registar.brisanje(popis, 0, ButtonType.OK);
        assertTrue(Fx.notifications().contains("Uspješno obrisana grupa"));
        Registar.cekaj(popis);
        assertEquals(1L, Program.value("select count(*) from grupastrojeva"));
    }
}
