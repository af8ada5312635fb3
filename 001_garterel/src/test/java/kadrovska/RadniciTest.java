/*
 * Tests the worker register and the worker picker dialog on a database seeded with branches,
 * departments and workplaces of two companies. The form's three combo boxes must offer only the
 * own company's items, a save is refused until date, department and branch are chosen, and the
 * stored ids are checked after the insert and after the edit. The test also opens the branch list
 * to show that a branch used by a worker cannot be deleted, then deletes the worker after a
 * cancelled attempt.
 */
package kadrovska;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Utill.FxDialogs;

import java.time.LocalDate;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import javafx.scene.Parent;
import javafx.scene.control.ButtonType;
import javafx.scene.control.ComboBox;
import javafx.scene.control.DatePicker;
import javafx.scene.control.TableView;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import testutil.Fx;
import testutil.Program;
import testutil.Registar;

class RadniciTest {

    @BeforeEach
    void freshDatabase() {
        Program.freshDatabase();
        // Own rows come first in each insert, so in a fresh database the own branches get ids 1
        // and 2, the own department id 1 and the own workplaces ids 1 and 2; company 2's rows take
        // the last ids.
        Program.sql("insert into tvrtka (naziv_tvrtke) values ('Druga d.o.o.');"
                + "insert into mitebex (nazivtvrtke, nazivposlovnice) values (1, 'Centrala'), (1, 'Skladište'), (2, 'Tuđa');"
                + "insert into tordaren (nazivtvrtke, nazivodjela, idposlovnejedinice) values (1, 'Nabava', 1), (2, 'Tuđi', 3);"
                + "insert into jalnotia (nazivtvrtke, naziv) values (1, 'Zavarivač'), (1, 'Skladištar'), (2, 'Tuđe')");
    }

    @SuppressWarnings("unchecked")
    private static ComboBox<String> combo(Parent forma, String id) {
        // The helper adds the '#', so callers pass the bare id.
        return (ComboBox<String>) forma.lookup("#" + id);
    }

    private static DatePicker datum(Parent forma) {
        return (DatePicker) forma.lookup("#dateDatumRodjenja");
    }

    @Test
    void radniciAreAddedEditedFilteredAndDeletedAndTheirPoslovnaJedinicaIsKept() {
        Program.loginAdmin();
        Parent popis = Program.open("Popis radnika");

        Parent forma = Registar.unos(popis, "Unos radnika");
        // The three item lists are joined into one: two workplaces, one department and two
        // branches, none of them from company 2.
        assertEquals(List.of("Zavarivač", "Skladištar", "Nabava", "Centrala", "Skladište"), Fx.fx(() -> List.of(
                combo(forma, "cboxRadnoMjesto").getItems(), combo(forma, "cboxOdjel").getItems(),
                combo(forma, "cboxPoslovnaJedinica").getItems()).stream().flatMap(List::stream).toList()));
        Registar.upisi(forma, "txtIme", "Ana", "txtPrezime", "Anić", "txtOib", "12345678903", "txtMjestoRodjenja", "Split",
                "txtOpcinaRodjenja", "Kaštela", "txtNazivRukovoditelja", "Ivo Ivić");
        Fx.fx(() -> combo(forma, "cboxRadnoMjesto").setValue("Zavarivač"));
        // Name, surname and workplace are filled but date, department and branch are not, so the
        // save is refused with the combined message.
        assertEquals("Morate unijeti ime, prezime i datum rođenja te odabrati radno mjesto, odjel i poslovnu jedinicu",
                Registar.spremiOdbijeno(forma));
        Fx.fx(() -> {
            datum(forma).setValue(LocalDate.of(1980, 5, 17));
            combo(forma, "cboxOdjel").setValue("Nabava");
            combo(forma, "cboxPoslovnaJedinica").setValue("Skladište");
        });
        Registar.spremi(forma);
        Registar.cekaj(popis, "1|Anić|Ana|12345678903|Zavarivač|Nabava");
        assertFalse(Program.hasTab("Unos radnika"));
        // The stored values trace back to the seed ids: workplace 1 for the first workplace,
        // department 1, and branch 2 for the second branch.
        assertEquals("1980-05-17|Split|Kaštela|Ivo Ivić|1|1|2", Program.value("select concat_ws('|', datumrodjenja, mjestorodjenja,"
                + " opcinarodjenja, nazivrukovoditelja, idradnomjesto, odjel, poslovnajedinica) from djelatnik"));

        Parent promjena = Registar.promjena(popis, 0, "Unos radnika");
        // The reopened form must restore the date, the chosen branch and the manager name, none of
        // which are shown in the list.
        assertEquals("Ana|1980-05-17|Skladište|Ivo Ivić", Registar.tekst(promjena, "txtIme") + "|" + Fx.fx(() -> datum(promjena).getValue())
                + "|" + Fx.fx(() -> combo(promjena, "cboxPoslovnaJedinica").getValue()) + "|" + Registar.tekst(promjena, "txtNazivRukovoditelja"));
        Registar.upisi(promjena, "txtIme", "Ana Marija");
        Fx.fx(() -> combo(promjena, "cboxRadnoMjesto").setValue("Skladištar"));
        Registar.spremi(promjena);
        Registar.cekaj(popis, "1|Anić|Ana Marija|12345678903|Skladištar|Nabava");
        // Still one row, now with workplace 2; department 1 and branch 2 are unchanged, so the
        // edit kept the branch.
        assertEquals("1|2|1|2", Program.value("select concat_ws('|', count(*), min(idradnomjesto), min(odjel), min(poslovnajedinica)) from djelatnik"));

        Registar.filter(popis, "x");
        Registar.cekaj(popis);
        // "an" appears in the row's fields only as "An", so the match ignores case.
        Registar.filter(popis, "an");
        Registar.cekaj(popis, "1|Anić|Ana Marija|12345678903|Skladištar|Nabava");
        Registar.filter(popis, "");

        // the radnik's poslovna jedinica (no odjel is in it) is not deleted
        Parent poslovnice = Program.open("Popis Poslovnih jedinica");
        // The list must show exactly the own company's two branches before a row is picked.
        Fx.waitFor("poslovnice", () -> ((TableView<?>) poslovnice.lookup(".table-view")).getItems().size() == 2);
        // Row 1 is the branch the worker was given; after the refused delete all three seeded
        // branches remain.
        Registar.brisanje(poslovnice, 1, ButtonType.OK);
        assertTrue(Fx.notifications().stream().anyMatch(t -> t.contains("nije moguće obrisati")));
        assertEquals(3L, Program.value("select count(*) from mitebex"));

        // A cancelled confirmation keeps the worker.
        Registar.brisanje(popis, 0, ButtonType.CANCEL);
        assertEquals(1L, Program.value("select count(*) from djelatnik"));
        assertEquals("Želite li obrisati radnika", Registar.brisanje(popis, 0, ButtonType.OK));
        Registar.cekaj(popis);
        assertEquals(0L, Program.value("select count(*) from djelatnik"));
    }

    @Test
    void dialogOffersTheCompanysRadniciAndReturnsTheChosenOne() {
        // Company 1's workers get ids 1 and 2 in insert order; the third row belongs to company 2
        // and has no birth data.
        Program.sql("insert into djelatnik (idtvrtka, ime, prezime, oib, datumrodjenja, mjestorodjenja, opcinarodjenja, idradnomjesto) values"
                + " (1, 'Ivo', 'Ivić', '222', '1975-01-02', 'Zadar', 'Bibinje', 2), (1, 'Ana', 'Anić', '111', '1980-05-17', 'Split', 'Kaštela', 1),"
                + " (2, 'Tuđi', 'Radnik', '333', null, null, null, 3)");
        Program.loginAdmin();
        AtomicReference<Djelatnik> odabran = new AtomicReference<>();

        Fx.withDialog(pane -> {
            @SuppressWarnings("unchecked")
            TableView<Djelatnik> t = (TableView<Djelatnik>) pane.lookup(".table-view");
            assertEquals(2, t.getItems().size());
            // Index 1 of the dialog holds the worker inserted first, id 1, so the dialog does not
            // list rows in insertion order.
            t.getSelectionModel().select(1);
        }, ButtonType.OK, () -> odabran.set(FxDialogs.getDjelatnikDijalog()));
        Djelatnik d = odabran.get();
        // The returned object carries the workplace name, Skladištar, resolved from workplace id
        // 2.
        assertEquals("1|Ivo|Ivić|222|1975-01-02|Zadar|Bibinje|Skladištar", d.getId() + "|" + d.getIme() + "|" + d.getPrezime() + "|"
                + d.getOIB() + "|" + d.getDatumRodjenja() + "|" + d.getMjestoRodjenja() + "|" + d.getOpcinaRodjenja() + "|" + d.getRadnoMjesto());

        Fx.withDialog(pane -> ((TableView<?>) pane.lookup(".table-view")).getSelectionModel().select(0),
                ButtonType.CANCEL, () -> odabran.set(FxDialogs.getDjelatnikDijalog()));
        // Cancelling returns null and replaces the earlier pick.
        assertNull(odabran.get());
    }
}
