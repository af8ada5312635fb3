/*
 * Checks the norrelio list and form for the logged-in company, running add with a check box, edit,
 * filter and delete, in that order, on one database. A norrelio row of a second company is
 * inserted first and must never show in the list.
 */
package norrelio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javafx.scene.Parent;
import javafx.scene.control.ButtonType;

import org.junit.jupiter.api.Test;

import testutil.Fx;
import testutil.Program;
import testutil.Registar;

class PreglediVATest {

    @Test
    void preglediVAOfTheCompanyAreListedAddedEditedFilteredAndDeleted() {
        Program.freshDatabase();
        Program.sql("insert into tvrtka (naziv_tvrtke) values ('Druga d.o.o.');"
                + "insert into norrelio (idtvrtka, oznaka, naziv) values (2, 'X', 'Tuđi pregled')");
        Program.loginAdmin();
        Parent popis = Program.open("Popis pregleda vatrogasnih aparata");

        Parent forma = Registar.unos(popis, "Unos VA pregled");
        Registar.upisi(forma, "txtNaziv", "Redovni pregled");
        // With only the name filled, the save is refused; the code field is required too.
        assertEquals("Morate popuniti text", Registar.spremiOdbijeno(forma));
        Registar.upisi(forma, "txtOznaka", "RP");
        Registar.oznaci(forma, "chboxEKVA", true);
        Registar.spremi(forma);
        assertTrue(Fx.notifications().contains("Uspješno unesen pregled"));
        Registar.cekaj(popis, "1|RP|Redovni pregled");
        // The check box is stored in the boolean ekva column, read back here as true and after the
        // edit as false.
        assertEquals(true, Program.value("select ekva from norrelio where idtvrtka = 1"));

        forma = Registar.promjena(popis, 0, "Unos VA pregled");
        assertTrue(Registar.oznaceno(forma, "chboxEKVA"));
        Registar.upisi(forma, "txtNaziv", "Periodični pregled");
        Registar.oznaci(forma, "chboxEKVA", false);
        Registar.spremi(forma);
        Registar.cekaj(popis, "1|RP|Periodični pregled");
        assertEquals(false, Program.value("select ekva from norrelio where idtvrtka = 1"));

        Registar.filter(popis, "per");
        Registar.cekaj(popis, "1|RP|Periodični pregled");
        Registar.filter(popis, "");

        // The confirmation text is matched exactly as the app writes it, double space included;
        // after OK only the other company's row is left.
        assertEquals("Želite li obrisati  pregled", Registar.brisanje(popis, 0, ButtonType.OK));
        Registar.cekaj(popis);
        assertEquals(1L, Program.value("select count(*) from norrelio"));
    }
}
