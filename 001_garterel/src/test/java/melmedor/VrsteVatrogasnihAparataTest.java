/*
 * Tests the fire-extinguisher type register: a type of company 2 is seeded, then an own type is
 * refused while empty, added, edited, filtered and deleted. The list rows hold number, code and
 * name, and the closing count of one shows that the other company's type was kept.
 */
package melmedor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javafx.scene.Parent;
import javafx.scene.control.ButtonType;

import org.junit.jupiter.api.Test;

import testutil.Fx;
import testutil.Program;
import testutil.Registar;

class VrsteVatrogasnihAparataTest {

    @Test
    void vrsteOfTheCompanyAreListedAddedEditedFilteredAndDeleted() {
        Program.freshDatabase();
        Program.sql("insert into tvrtka (naziv_tvrtke) values ('Druga d.o.o.');"
                + "insert into vrstava (idtvrtka, oznaka, naziv) values (2, 'X', 'Tuđa vrsta')");
        Program.loginAdmin();
        Parent popis = Program.open("Popis vrste vatrogasnih aparata");

        Parent forma = Registar.unos(popis, "Unos vrste VA");
        // The expected refusal text ends with a space, as does the success notification checked
        // after the save.
        assertEquals("Morate unjeti naziv ", Registar.spremiOdbijeno(forma));
        Registar.upisi(forma, "txtOznaka", "S9", "txtNaziv", "Prah 9 kg");
        Registar.spremi(forma);
        assertTrue(Fx.notifications().contains("Uspješan unos "));
        Registar.cekaj(popis, "1|S9|Prah 9 kg");

        forma = Registar.promjena(popis, 0, "Unos vrste VA");
        // The edit form must bring back the stored code.
        assertEquals("S9", Registar.tekst(forma, "txtOznaka"));
        Registar.upisi(forma, "txtNaziv", "Prah 6 kg");
        Registar.spremi(forma);
        Registar.cekaj(popis, "1|S9|Prah 6 kg");
        // The new name is read from the row of company 1 in the table.
        assertEquals("Prah 6 kg", Program.value("select naziv from vrstava where idtvrtka = 1"));

        // "co2" matches neither the code nor the name of the own entry.
        Registar.filter(popis, "co2");
        Registar.cekaj(popis);
        // Clearing the filter brings the full list back, so row 0 is the own type when it is
        // deleted.
        Registar.filter(popis, "");

        Registar.brisanje(popis, 0, ButtonType.OK);
        Registar.cekaj(popis);
        assertEquals(1L, Program.value("select count(*) from vrstava"));
    }
}
