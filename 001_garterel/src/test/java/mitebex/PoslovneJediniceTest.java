/*
 * Drives the business-unit list and its entry form end to end on a freshly reset database, using
 * the Program, Registar and Fx helpers. One test walks a fixed sequence of steps. It adds a unit
 * through cascading country, county and place choices, refuses a duplicate name, edits the unit
 * and filters the list. It then tries to delete the unit while a tordaren row still points at it,
 * and again after that row is removed. The steps share the database and the open list, so each
 * assertion relies on the rows left by the steps before it.
 */
package mitebex;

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

class PoslovneJediniceTest {

    /**
     * Finds a combo box by its id inside the form; lookup returns null when no node has that id,
     * so a wrong id fails later with a NullPointerException.
     */
    @SuppressWarnings("unchecked")
    private static ComboBox<String> combo(Parent forma, String id) {
        return (ComboBox<String>) forma.lookup("#" + id);
    }

    @Test
    void poslovniceAreAddedEditedFilteredAndDeletedOnlyWhenUnused() {
        Program.freshDatabase();
        // Adds a second company with its own mitebex row. The list must hide that row, so the new
        // unit shows as the only row, while counts over the whole table include it (2 before the
        // delete, 1 after).
        Program.sql("insert into tvrtka (naziv_tvrtke) values ('Druga d.o.o.');"
                + "insert into mitebex (nazivtvrtke, nazivposlovnice) values (2, 'Tuđa poslovnica')");
        Program.loginAdmin();
        Parent popis = Program.open("Popis Poslovnih jedinica");

        Parent forma = Registar.unos(popis, "Unos poslovne jedinice");
        assertEquals("Hrvatska", Fx.fx(() -> combo(forma, "cboxDrzava").getValue()));
        Fx.fx(() -> combo(forma, "cboxZupanija").setValue("Istarska"));
        // Choosing Istarska refills the place list; the test expects exactly Pazin and Pula, in
        // that order.
        assertEquals(List.of("Pazin", "Pula"), Fx.fx(() -> List.copyOf(combo(forma, "cboxMjesto").getItems())));
        Fx.fx(() -> combo(forma, "cboxMjesto").setValue("Pula"));
        Registar.upisi(forma, "txtOznakaPoslovnice", "P1", "txtAdresa", "Riva 2");
        // Code, address, country, county and place are set but the name is not, so the save is
        // refused with this message.
        assertEquals("Morate unjeti naziv Poslovnice", Registar.spremiOdbijeno(forma));
        Registar.upisi(forma, "txtNazivPoslovnice", "Centrala", "txtIBAN", "HR1210010051863000160");
        Registar.spremi(forma);
        assertTrue(Fx.notifications().contains("Uspješno unesena poslovnica"));
        // The expected row is its cells joined by |; the leading 1 is the row's place in the list.
        Registar.cekaj(popis, "1|P1|Centrala|Riva 2|Pula");

        // a duplicate name is refused with one warning, and the form stays open
        Parent dupla = Registar.unos(popis, "Unos poslovne jedinice");
        Registar.upisi(dupla, "txtNazivPoslovnice", "Centrala");
        assertEquals("Centrala naziv je kreiran ", Registar.spremiOdbijeno(dupla));
        assertTrue(Program.hasTab("Unos poslovne jedinice"));
        assertEquals(2L, Program.value("select count(*) from mitebex"));

        Parent promjena = Registar.promjena(popis, 0, "Unos poslovne jedinice");
        assertEquals("Centrala", Registar.tekst(promjena, "txtNazivPoslovnice"));
        // Opening the edit form reloads the county list for the stored country (21 entries are
        // expected) and reselects the stored place.
        assertEquals(21, Fx.fx(() -> combo(promjena, "cboxZupanija").getItems().size()));
        assertEquals("Pula", Fx.fx(() -> combo(promjena, "cboxMjesto").getValue()));
        Registar.upisi(promjena, "txtAdresa", "Riva 4");
        Registar.spremi(promjena);
        Registar.cekaj(popis, "1|P1|Centrala|Riva 4|Pula");
        // County and IBAN are not list columns, so they are checked in the table; the edit kept
        // both.
        assertEquals("Istarska|HR1210010051863000160", Program.value("select zupanija || '|' || iban from mitebex where nazivtvrtke = 1"));

        Registar.filter(popis, "x");
        // No unit matches x, so the list is expected to be empty; cen then matches Centrala
        // regardless of case.
        Registar.cekaj(popis);
        Registar.filter(popis, "cen");
        Registar.cekaj(popis, "1|P1|Centrala|Riva 4|Pula");
        Registar.filter(popis, "");

        // A tordaren row points at the unit through idposlovnejedinice, which puts the unit in
        // use; the delete must show a notice and leave both rows.
        Program.sql("insert into tordaren (nazivtvrtke, nazivodjela, idposlovnejedinice) select 1, 'Nabava', id from mitebex where nazivtvrtke = 1");
        Registar.brisanje(popis, 0, ButtonType.OK);
        assertTrue(Fx.notifications().stream().anyMatch(t -> t.contains("nije moguće obrisati")));
        assertEquals(2L, Program.value("select count(*) from mitebex"));

        Program.sql("delete from tordaren");
        // With that reference gone, the same delete asks for confirmation and OK removes the unit,
        // leaving only the other company's row.
        assertEquals("Želite li obrisati poslovnu jedinicu", Registar.brisanje(popis, 0, ButtonType.OK));
        Registar.cekaj(popis);
        assertEquals(1L, Program.value("select count(*) from mitebex"));
    }
}
