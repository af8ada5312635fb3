/*
 * Tests the HZZO branch register: a branch of a second company is seeded, then an own branch is
 * added after a refused save, edited, filtered and deleted, with the database checked after the
 * edit and at the end. The list rows show number, name, address and place, so code, phone and fax
 * are checked only in the form or in the table.
 */
package hzzo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javafx.scene.Parent;
import javafx.scene.control.ButtonType;

import org.junit.jupiter.api.Test;

import testutil.Fx;
import testutil.Program;
import testutil.Registar;

class HzzoTest {

    @Test
    void ispostaveOfTheCompanyAreListedAddedEditedFilteredAndDeleted() {
        Program.freshDatabase();
        Program.sql("insert into tvrtka (naziv_tvrtke) values ('Druga d.o.o.');"
                + "insert into hzzo (idtvrtka, naziv) values (2, 'Tuđa ispostava')");
        Program.loginAdmin();
        Parent popis = Program.open("Popis HZZO ispostava");

        Parent forma = Registar.unos(popis, "Unos Hzzo");
        Registar.upisi(forma, "txtMjesto", "Zagreb");
        // Place alone is not enough; the save is refused until the name is also entered.
        assertEquals("Morate popuniti text", Registar.spremiOdbijeno(forma));
        Registar.upisi(forma, "txtNaziv", "PU Zagreb", "txtSifra", "01", "txtAdresa", "Margaretska 3",
                "txtTelefon", "01 4806 333", "txtFax", "01 4806 334");
        Registar.spremi(forma);
        assertTrue(Fx.notifications().contains("Uspješno unesen hzzo"));
        Registar.cekaj(popis, "1|PU Zagreb|Margaretska 3|Zagreb");

        forma = Registar.promjena(popis, 0, "Unos Hzzo");
        // The fax is not a list column, so the edit form is where its value is checked.
        assertEquals("01 4806 334", Registar.tekst(forma, "txtFax"));
        Registar.upisi(forma, "txtAdresa", "Ilica 1");
        Registar.spremi(forma);
        Registar.cekaj(popis, "1|PU Zagreb|Ilica 1|Zagreb");
        // Code and phone, set at insert, must remain after an edit that changed only the address.
        assertEquals("01|01 4806 333", Program.value("select sifra || '|' || telefon from hzzo where idtvrtka = 1"));

        Registar.filter(popis, "pu");
        // The filter "pu" finds the branch only through its name, where the letters appear as
        // "PU", so matching ignores case.
        Registar.cekaj(popis, "1|PU Zagreb|Ilica 1|Zagreb");
        Registar.filter(popis, "");

        Registar.brisanje(popis, 0, ButtonType.OK);
        Registar.cekaj(popis);
        assertEquals(1L, Program.value("select count(*) from hzzo"));
    }
}
