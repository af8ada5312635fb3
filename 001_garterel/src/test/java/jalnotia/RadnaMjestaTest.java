/*
 * Tests the workplace register, where each workplace carries a list of trainings and a list of
 * protective equipment chosen through picker dialogs. The form is checked for a refused empty
 * save, eight qualification choices, flags and fields, and then for a refused duplicate name. The
 * edit form must restore everything, and the stored id arrays follow the picking order. Deletion
 * is refused while a worker references the workplace and succeeds once the worker is gone.
 */
package jalnotia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.stream.Collectors;

import javafx.scene.Parent;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.control.ComboBox;
import javafx.scene.control.TableView;

import org.junit.jupiter.api.Test;

import testutil.Fx;
import testutil.Program;
import testutil.Registar;

class RadnaMjestaTest {

    /** Presses the button, picks row red of the dialog's list (after checking its rows) and answers. */
    @SuppressWarnings("unchecked")
    private static void odaberi(Parent forma, String gumb, List<String> redovi, int red, ButtonType odgovor) {
        // Each dialog row is turned into its column values joined by "|", for example "G1|Zaštita
        // na radu", so redovi checks both the offered rows and the column order before the row is
        // picked.
        Fx.withDialog(pane -> {
            TableView<Object> t = (TableView<Object>) pane.lookup(".table-view");
            assertEquals(redovi, t.getItems().stream().map(r -> t.getColumns().stream()
                    .map(c -> String.valueOf(c.getCellData(r))).collect(Collectors.joining("|"))).collect(Collectors.toList()));
            t.getSelectionModel().select(red);
        }, odgovor, () -> ((Button) forma.lookup("#" + gumb)).fire());
    }

    @SuppressWarnings("unchecked")
    private static List<String> nazivi(Parent forma, String id) {
        TableView<Object> t = (TableView<Object>) forma.lookup("#" + id);
        // Column index 2 of a form table is read as text; in these tables it holds the picked
        // item's name, as the assertions show.
        return Fx.fx(() -> t.getItems().stream().map(r -> String.valueOf(t.getColumns().get(2).getCellData(r))).collect(Collectors.toList()));
    }

    @Test
    @SuppressWarnings("unchecked")
    void radnaMjestaWithTheirOsposobljavanjaAndOzoAreAddedEditedAndNotDeletedWhileARadnikHasThem() {
        Program.freshDatabase();
        // The three garterel rows get ids 1, 2 and 3 in insert order, so the own G2 has id 3; the
        // ozs rows likewise give the own Kaciga id 2.
        Program.sql("insert into tvrtka (naziv_tvrtke) values ('Druga d.o.o.');"
                + "insert into garterel (idtvrtka, oznaka, nazivosposobljavanja) values (1, 'G1', 'Zaštita na radu'), (2, 'X', 'Tuđe'), (1, 'G2', 'Zaštita od požara');"
                + "insert into ozs (idtvrtka, oznaka, naziv) values (1, 'O1', 'Rukavice'), (1, 'O2', 'Kaciga'), (2, 'X', 'Tuđa')");
        Program.loginAdmin();
        Parent popis = Program.open("Popis radnih mjesta");

        Parent forma = Registar.unos(popis, "Unos radnog mjesta");
        assertEquals("Morate unjeti naziv radnog mjesta", Registar.spremiOdbijeno(forma));
        ComboBox<String> sprema = (ComboBox<String>) forma.lookup("#cboxStrucnaSprema");
        // The qualification combo box offers eight fixed choices.
        assertEquals(8, Fx.fx(() -> sprema.getItems().size()));
        Registar.upisi(forma, "txtNazivRM", "Zavarivač");
        Registar.oznaci(forma, "chboxPur", true);
        Registar.upisi(forma, "txtClanak", "3.", "txtPTdizanjeTereta", "20");
        Fx.fx(() -> sprema.setValue("KV - kvalificirani radnik"));
        Registar.oznaci(forma, "chBoxMRnaVisini", true);
        Registar.oznaci(forma, "chBoxPTDizanjeTereta", true);
        // G2 is picked first and G1 second; this order is kept and later appears as {3,1}.
        odaberi(forma, "btnUnosGarterel", List.of("G1|Zaštita na radu", "G2|Zaštita od požara"), 1, ButtonType.OK);
        odaberi(forma, "btnUnosGarterel", List.of("G1|Zaštita na radu", "G2|Zaštita od požara"), 0, ButtonType.OK);
        odaberi(forma, "btnUnosOzo", List.of("O1|Rukavice", "O2|Kaciga"), 1, ButtonType.OK);
        // Rukavice is selected but the dialog is cancelled, so only Kaciga ends up in the
        // equipment table.
        odaberi(forma, "btnUnosOzo", List.of("O1|Rukavice", "O2|Kaciga"), 0, ButtonType.CANCEL);
        assertEquals(List.of("Kaciga"), nazivi(forma, "tablicaPopisOZO"));
        Registar.spremi(forma);
        assertTrue(Fx.notifications().contains("Uspješno uneseno radno mjesto"));
        // The list row shows the PUR flag and the chosen qualification.
        Registar.cekaj(popis, "1|Zavarivač|PUR|KV - kvalificirani radnik");

        Parent dupla = Registar.unos(popis, "Unos radnog mjesta");
        Registar.upisi(dupla, "txtNazivRM", "Zavarivač");
        // A second workplace with the same name is refused, and the count below shows nothing was
        // written.
        assertEquals("Zavarivač naziv je kreiran ", Registar.spremiOdbijeno(dupla));
        assertEquals(1L, Program.value("select count(*) from jalnotia"));

        Parent promjena = Registar.promjena(popis, 0, "Unos radnog mjesta");
        // The edit form lists the trainings in the order they were picked, not by code.
        assertEquals(List.of("Zaštita od požara", "Zaštita na radu"), nazivi(promjena, "tablicaPopisOsposobljavanja"));
        assertEquals(List.of("Kaciga"), nazivi(promjena, "tablicaPopisOZO"));
        assertEquals("3.|20", Registar.tekst(promjena, "txtClanak") + "|" + Registar.tekst(promjena, "txtPTdizanjeTereta"));
        assertTrue(Registar.oznaceno(promjena, "chboxPur") && Registar.oznaceno(promjena, "chBoxMRnaVisini")
                && Registar.oznaceno(promjena, "chBoxPTDizanjeTereta") && !Registar.oznaceno(promjena, "chBoxMRuJami"));
        Registar.upisi(promjena, "txtNazivRM", "Zavarivač u radionici");
        Registar.oznaci(promjena, "chboxPur", false);
        Registar.spremi(promjena);
        // Once PUR is unset, both the flag column and the qualification column of the row are
        // empty.
        Registar.cekaj(popis, "1|Zavarivač u radionici||");
        // The arrays keep the picking order, {3,1} and {2}, and the article is stored as an empty
        // string; in PostgreSQL a null operand of || would make the whole result null.
        assertEquals("{3,1}|{2}|", Program.value("select osposobljavanjeid::text || '|' || ozoid::text || '|' || clanak from jalnotia"));

        Registar.filter(popis, "zav");
        Registar.cekaj(popis, "1|Zavarivač u radionici||");
        Registar.filter(popis, "");

        // A worker of company 1 is given the workplace by copying its id from jalnotia.
        Program.sql("insert into djelatnik (idtvrtka, ime, prezime, idradnomjesto) select 1, 'Ana', 'Anić', id from jalnotia");
        Registar.brisanje(popis, 0, ButtonType.OK);
        // The delete is refused while the worker references the workplace, and the count stays at
        // one.
        assertTrue(Fx.notifications().stream().anyMatch(t -> t.contains("nije moguće obrisati")));
        assertEquals(1L, Program.value("select count(*) from jalnotia"));

        Program.sql("delete from djelatnik");
        // With the worker removed, the same delete asks for confirmation and then succeeds.
        assertEquals("Želite li obrisati radno mjesto", Registar.brisanje(popis, 0, ButtonType.OK));
        Registar.cekaj(popis);
        assertEquals(0L, Program.value("select count(*) from jalnotia"));
    }
}
