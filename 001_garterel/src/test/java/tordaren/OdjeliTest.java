/*
 * Runs the odjel register end to end on a fresh database, the way a user would. The test adds an
 * odjel through the entry form, checks two refused saves, edits it, and filters the list. It then
 * tries to delete the odjel while a djelatnik row and then an objektispitivanje row refer to it,
 * and deletes it once neither does.
 */
package tordaren;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import javafx.scene.Parent;
import javafx.scene.control.ButtonType;
import javafx.scene.control.ComboBox;

import org.junit.jupiter.api.Test;

import testutil.Fx;
import testutil.Program;
import testutil.Registar;

class OdjeliTest {

    @Test
    @SuppressWarnings("unchecked")
    void odjeliAreAddedEditedFilteredAndNotDeletedWhileARadnikHasThem() {
        Program.freshDatabase();
        // Two of the three mitebex rows belong to tvrtka 1, the company loginAdmin picks. 'Tuđa'
        // belongs to the second company, so the form's combo must leave it out.
        Program.sql("insert into tvrtka (naziv_tvrtke) values ('Druga d.o.o.');"
                + "insert into mitebex (nazivtvrtke, nazivposlovnice) values (1, 'Centrala'), (2, 'Tuđa'), (1, 'Skladište')");
        Program.loginAdmin();
        Parent popis = Program.open("Popis odjela");

        Parent forma = Registar.unos(popis, "Unos odjela");
        ComboBox<String> pj = (ComboBox<String>) forma.lookup("#cboxPoslovnaJedinica");
        assertEquals(List.of("Centrala", "Skladište"), Fx.fx(() -> List.copyOf(pj.getItems())));
        Registar.upisi(forma, "txtNaziv", "Nabava");
        // Only the naziv is filled in at this point, so saving is refused and the warning's text
        // is returned.
        assertEquals("Morate unjeti naziv Odjela", Registar.spremiOdbijeno(forma));
        Registar.upisi(forma, "txtOznaka", "O1");
        Fx.fx(() -> pj.setValue("Centrala"));
        Registar.spremi(forma);
        assertTrue(Fx.notifications().contains("Uspješno unesena odjela"));
        // The row reads id|oznaka|naziv|poslovnica, and the id is 1 because the database was just
        // created.
        Registar.cekaj(popis, "1|O1|Nabava|Centrala");

        // The same naziv under a different poslovnica is still refused, and the count stays 1.
        Parent dupla = Registar.unos(popis, "Unos odjela");
        Registar.upisi(dupla, "txtNaziv", "Nabava");
        Fx.fx(() -> ((ComboBox<String>) dupla.lookup("#cboxPoslovnaJedinica")).setValue("Skladište"));
        assertEquals("Nabava naziv je kreiran ", Registar.spremiOdbijeno(dupla));
        // count(*) is a bigint, so the driver hands back a Long and the comparison needs 1L.
        assertEquals(1L, Program.value("select count(*) from tordaren"));

        Parent promjena = Registar.promjena(popis, 0, "Unos odjela");
        ComboBox<String> pj2 = (ComboBox<String>) promjena.lookup("#cboxPoslovnaJedinica");
        assertEquals("Centrala", Fx.fx(pj2::getValue));
        Fx.fx(() -> pj2.setValue("Skladište"));
        Registar.spremi(promjena);
        Registar.cekaj(popis, "1|O1|Nabava|Skladište");
        // Skladište is the third mitebex row inserted, hence id 3. The column is an int, so it
        // compares with an Integer.
        assertEquals(3, Program.value("select idposlovnejedinice from tordaren"));

        // Lower-case "nab" still matches Nabava. The filter is cleared afterwards so that row 0
        // below is the odjel.
        Registar.filter(popis, "nab");
        Registar.cekaj(popis, "1|O1|Nabava|Skladište");
        Registar.filter(popis, "");

        // While a djelatnik points at the odjel, deleting it only produces a notification and the
        // row stays.
        Program.sql("insert into djelatnik (idtvrtka, ime, prezime, odjel) select 1, 'Ana', 'Anić', id from tordaren");
        Registar.brisanje(popis, 0, ButtonType.OK);
        assertTrue(Fx.notifications().stream().anyMatch(t -> t.contains("nije moguće obrisati")));
        assertEquals(1L, Program.value("select count(*) from tordaren"));

        // Clearing the djelatnik reference but adding an objektispitivanje reference still blocks
        // the delete.
        Program.sql("update djelatnik set odjel = null;"
                + "insert into objektispitivanje (idtvrtka, nazivobjekta, odjel) select 1, 'Kotlovnica', id from tordaren");
        Registar.brisanje(popis, 0, ButtonType.OK);
        assertEquals(1L, Program.value("select count(*) from tordaren"));

        Program.sql("delete from objektispitivanje");
        // With no references left, the confirmation text is returned and the list empties.
        assertEquals("Želite li obrisati odjel", Registar.brisanje(popis, 0, ButtonType.OK));
        Registar.cekaj(popis);
        assertEquals(0L, Program.value("select count(*) from tordaren"));
    }
}
