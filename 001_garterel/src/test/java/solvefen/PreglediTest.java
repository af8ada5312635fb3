/*
 * Runs the solvefen list and form through add, edit, filter and delete for the logged-in company
 * on a reset database. A second company's solvefen row is inserted first. The list must not show
 * it, and the final count of 1 is that row.
 */
package solvefen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javafx.scene.Parent;
import javafx.scene.control.ButtonType;

import org.junit.jupiter.api.Test;

import testutil.Fx;
import testutil.Program;
import testutil.Registar;

class PreglediTest {

    @Test
    void preglediOfTheCompanyAreListedAddedEditedFilteredAndDeleted() {
        Program.freshDatabase();
        Program.sql("insert into tvrtka (naziv_tvrtke) values ('Druga d.o.o.');"
                + "insert into solvefen (idtvrtka, oznaka, naziv) values (2, 'X', 'Tuđi pregled')");
        Program.loginAdmin();
        Parent popis = Program.open("Popis pregleda");

        Parent forma = Registar.unos(popis, "Unos pregleda");
        // An empty form is refused with the name message.
        assertEquals("Morate unjeti naziv pregleda", Registar.spremiOdbijeno(forma));
        // Periodika is free text such as 4 godine; it is shown as the list's last column and
        // stored as typed.
        Registar.upisi(forma, "txtOznaka", "EL", "txtNaziv", "Ispitivanje elektroinstalacija", "txtPeriodika", "4 godine");
        Registar.spremi(forma);
        assertTrue(Fx.notifications().contains("Uspješno unesen pregled"));
        Registar.cekaj(popis, "1|EL|Ispitivanje elektroinstalacija|4 godine");

        forma = Registar.promjena(popis, 0, "Unos pregleda");
        assertEquals("4 godine", Registar.tekst(forma, "txtPeriodika"));
        Registar.upisi(forma, "txtPeriodika", "2 godine");
        Registar.spremi(forma);
        Registar.cekaj(popis, "1|EL|Ispitivanje elektroinstalacija|2 godine");
        assertEquals("2 godine", Program.value("select periodika from solvefen where idtvrtka = 1"));

        // isp matches the name regardless of case, so the one row stays.
        Registar.filter(popis, "isp");
        Registar.cekaj(popis, "1|EL|Ispitivanje elektroinstalacija|2 godine");
        Registar.filter(popis, "");

        Registar.brisanje(popis, 0, ButtonType.OK);
        Registar.cekaj(popis);
        assertEquals(1L, Program.value("select count(*) from solvefen"));
    }
}
