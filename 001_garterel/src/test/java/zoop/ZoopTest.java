/*
 * Exercises the ZOOP register. The popis helper builds a fresh database holding one djelatnik with
 * his related rows and an ispitivač, runs any extra SQL, logs in and opens the list. The tests
 * enter a record through the form, edit and delete a stored one, and print reports. The printed
 * reports are checked through the JasperPrint that the viewer window keeps as its user data.
 */
package zoop;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import javafx.scene.Parent;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.control.ComboBox;
import javafx.scene.control.DatePicker;
import javafx.scene.control.MenuButton;
import javafx.scene.control.TableView;
import javafx.stage.Stage;

import net.sf.jasperreports.engine.JRPrintElement;
import net.sf.jasperreports.engine.JRPrintFrame;
import net.sf.jasperreports.engine.JRPrintPage;
import net.sf.jasperreports.engine.JRPrintText;
import net.sf.jasperreports.engine.JasperPrint;

import org.junit.jupiter.api.Test;

import testutil.Fx;
import testutil.Program;
import testutil.Registar;

class ZoopTest {

    private static final String FORMA = "Unos ZOOP";

    /** A radnik with his radno mjesto, an ispitivač and the given rows; opens the ZOOP list. */
    private static Parent popis(String... sql) {
        Program.freshDatabase();
        // The djelatnik refers to ids 1 for radno mjesto, odjel and poslovna jedinica. On a fresh
        // database these are the rows inserted just before it.
        Program.sql("insert into mitebex (nazivtvrtke, nazivposlovnice) values (1, 'Sjedište');"
                + "insert into tordaren (nazivtvrtke, nazivodjela) values (1, 'Proizvodnja');"
                + "insert into jalnotia (nazivtvrtke, naziv, naznakasadrzaja) values (1, 'Voditelj smjene', 'Vođenje smjene');"
                + "insert into djelatnik (idtvrtka, ime, prezime, oib, datumrodjenja, mjestorodjenja, opcinarodjenja, idradnomjesto, odjel, poslovnajedinica)"
                + " values (1, 'Šime', 'Čačić', '12345678901', '1980-02-03', 'Split', 'Split', 1, 1, 1);"
                + "insert into ispitivaci (idtvrtka, ime, oib, funkcija) values (1, 'Ivo Ivić', '98765432109', 'Stručnjak ZNR')");
        // The extra statements run after the base rows, so they can refer to them.
        for (String s : sql) {
            Program.sql(s);
        }
        Program.loginAdmin();
        return Program.open("Obrazac (ZOOP)");
    }

    /**
     * One stored zoop. Poslovi and osobe are two-dimensional text arrays, with one row per entry
     * as a pair: naziv and mjesto for poslovi, name and OIB for osobe.
     */
    private static final String ZAPIS = "insert into zoop (idtvrtka, nazivradnika, oib, poslovi, osobe, tdatumosposobljavanja, p2, upolaznik, ubrojuvjerenja)"
            + " values (1, 'Šime Čačić', '12345678901', ARRAY[['Zavarivanje','Hala 1'],['Rezanje','Hala 2']]::text[],"
            + " ARRAY[['Ivo Ivić','98765432109']]::text[], '2024-05-06', true, 'Šime Čačić', '7/2024')";

    /** Picks the first row of the dialog (radnici or ispitivači) that the action opens. */
    private static void prviIzDijaloga(Runnable action) {
        // Selects the dialog table's first row and confirms with OK. With one djelatnik and one
        // ispitivač, that row is the only one.
        Fx.withDialog(pane -> ((TableView<?>) pane.lookup(".table-view")).getSelectionModel().select(0), ButtonType.OK, action);
    }

    /**
     * Index 2 means the menu's third item.
     */
    private static void stavka(Parent root, String menu, int item) {
        ((MenuButton) root.lookup("#" + menu)).getItems().get(item).fire();
    }

    @Test
    @SuppressWarnings("unchecked")
    void zoopEnteredThroughTheFormIsListedFilteredAndStored() {
        Parent popis = popis();
        Parent forma = Registar.unos(popis, FORMA);
        // An empty form is refused.
        assertEquals("Morate unjeti text", Registar.spremiOdbijeno(forma));
        // Picking the djelatnik fills polaznik, ovlaštenik and radno mjesto, as the assertion
        // below checks.
        prviIzDijaloga(() -> ((Button) forma.lookup("#btnPretragaDjelatnika")).fire());
        // This item adds a posao without opening a dialog. The btnUnosOsoba item opens a picker.
        Fx.fx(() -> stavka(forma, "btnUnosPoslova", 2));
        prviIzDijaloga(() -> stavka(forma, "btnUnosOsoba", 2));
        prviIzDijaloga(() -> ((Button) forma.lookup("#btnSZNR")).fire());
        Fx.fx(() -> {
            ((DatePicker) forma.lookup("#dateTOsposobljavanja")).setValue(LocalDate.of(2024, 5, 6));
            ((ComboBox<String>) forma.lookup("#cboxTMjesto")).setValue("Split");
        });
        Registar.oznaci(forma, "chboxT2", true);
        Registar.upisi(forma, "txtUBrojUvjerenja", "7/2024", "txtUovlasteniPotpisnik", "Marko D'Ambrosio");
        assertEquals("Šime Čačić|Šime Čačić|Voditelj smjene", Registar.tekst(forma, "txtUPolaznik") + "|"
                + Registar.tekst(forma, "txtTOvlastenik") + "|" + Registar.tekst(forma, "txtURadnoMjesto"));
        Registar.spremi(forma);
        assertTrue(Fx.notifications().contains("Uspješno unesen zoop"));
        assertFalse(Program.hasTab(FORMA));
        Registar.cekajStupac(popis, "kolImePrezime", "Šime Čačić");
        Registar.cekajStupac(popis, "kolBrojUvjerenja", "7/2024");
        // The stored row shows where each value came from. The posao text is the jalnotia
        // naznakasadrzaja. Its place is the poslovnica and odjel joined by a newline. osobe and
        // tstrucnjakznr come from the ispitivač, and umjestorodjenja from the djelatnik. The
        // booleans print as f for p1 and t for p2.
        assertEquals("12345678901|Vođenje smjene|Sjedište\nProizvodnja|Ivo Ivić|98765432109|Ivo Ivić|Split|2024-05-06|f|t|Split|Marko D'Ambrosio",
                Program.value("select concat_ws('|', oib, poslovi[1][1], poslovi[1][2], osobe[1][1], osobe[1][2], tstrucnjakznr, tmjesto,"
                        + " tdatumosposobljavanja, p1, p2, umjestorodjenja, uovlastenipotpisnik) from zoop"));

        // Lower-case "čač" matches Čačić. "Ana" matches no row, so the column is expected to be
        // empty.
        Registar.filter(popis, "čač");
        Registar.cekajStupac(popis, "kolImePrezime", "Šime Čačić");
        Registar.filter(popis, "Ana");
        Registar.cekajStupac(popis, "kolImePrezime");
    }

    @Test
    @SuppressWarnings("unchecked")
    void zoopEditedChangesAndPregledShowsIt() {
        Parent popis = popis(ZAPIS);
        Registar.cekajStupac(popis, "kolImePrezime", "Šime Čačić");
        Parent forma = Registar.promjena(popis, 0, FORMA);
        TableView<Zoop> poslovi = (TableView<Zoop>) forma.lookup("#tablicaPoslovi");
        // The form loads both rows of the stored poslovi array, in order.
        assertEquals(List.of("Zavarivanje", "Rezanje"), Fx.fx(() -> poslovi.getItems().stream().map(Zoop::gettNazivPoslova).toList()));
        assertTrue(Registar.oznaceno(forma, "chboxT2") && !Registar.oznaceno(forma, "chboxT1"));
        Fx.fx(() -> poslovi.getSelectionModel().select(0));
        // Removes the first posao after confirming, which leaves only Rezanje.
        Fx.withDialog(ButtonType.OK, () -> ((Button) forma.lookup("#btnBrisanje")).fire());
        Registar.upisi(forma, "txtUBrojUvjerenja", "8/2024", "txtUovlasteniPotpisnik", "Marko D'Ambrosio");
        Registar.spremi(forma);
        assertTrue(Fx.notifications().contains("Uspješna izmjena zoop"));
        assertFalse(Program.hasTab(FORMA));
        Registar.cekajStupac(popis, "kolBrojUvjerenja", "8/2024");
        // PostgreSQL's array text form quotes elements that contain spaces. So "Hala 2" and "Ivo
        // Ivić" are quoted, while Rezanje and the OIB are not.
        assertEquals("{{Rezanje,\"Hala 2\"}}|{{\"Ivo Ivić\",98765432109}}|2024-05-06|Marko D'Ambrosio", Program.value(
                "select concat_ws('|', poslovi, osobe, tdatumosposobljavanja, uovlastenipotpisnik) from zoop"));

        Registar.odaberi(popis, 0);
        // More than one node has the id btnPregled, so the first enabled one is fired.
        Fx.fx(() -> popis.lookupAll("#btnPregled").stream().filter(b -> !b.isDisabled()).map(b -> (Button) b).findFirst().orElseThrow().fire());
        Parent pregled = Fx.window("Pregled").getScene().getRoot();
        assertEquals("8/2024", Registar.tekst(pregled, "txtUBrojUvjerenja"));
    }

    @Test
    void zoopDeletedGoes() {
        Parent popis = popis(ZAPIS);
        Registar.cekajStupac(popis, "kolImePrezime", "Šime Čačić");
        Registar.brisanje(popis, 0, ButtonType.OK);
        assertTrue(Fx.notifications().contains("Uspješno obrisan zoop"));
        Registar.cekajStupac(popis, "kolImePrezime");
        assertEquals(0L, Program.value("select count(*) from zoop"));
    }

    @Test
    void printedObrazacAndUvjerenjeCarryTheRadnik() {
        // A second zoop with only its names set, so the reports hold two records.
        Parent popis = popis(ZAPIS, "insert into zoop (idtvrtka, nazivradnika, upolaznik) values (1, 'Ana Anić', 'Ana Anić')");
        Registar.cekajStupac(popis, "kolImePrezime", "Šime Čačić", "Ana Anić");
        Fx.fx(() -> ((TableView<?>) popis.lookup(".table-view")).getSelectionModel().selectAll());
        Fx.fx(() -> stavka(popis, "btnIspis", 0));
        // With both rows selected, the first print item produces two pages, one per record.
        List<String> obrazac = tekst(Fx.window("Obrazac ZOOP"), 2);
        assertTrue(obrazac.containsAll(List.of("Ime i prezime: Šime Čačić", "Ime i prezime: Ana Anić", "Rezanje", "Hala 2", "Ivo Ivić",
                "Obrađene točke programa: 2. ")), obrazac::toString);
        // Only Ana Anić's row is selected, so the third item's certificate holds her alone.
        Fx.fx(() -> ((TableView<?>) popis.lookup(".table-view")).getSelectionModel().clearAndSelect(1));
        Fx.fx(() -> stavka(popis, "btnIspis", 2));
        List<String> uvjerenje = tekst(Fx.window("Uvjerenje ZOOP"), 1);
        assertTrue(uvjerenje.contains("Ana Anić") && !uvjerenje.contains("Šime Čačić"), uvjerenje::toString);
    }

    /** The printed texts of the viewer's pages (one page per record). */
    private static List<String> tekst(Stage viewer, int pages) {
        // The viewer keeps the JasperPrint as its user data. Its page count is checked before its
        // texts are read.
        JasperPrint print = (JasperPrint) viewer.getUserData();
        assertEquals(pages, print.getPages().size());
        List<String> texts = new ArrayList<>();
        for (JRPrintPage page : print.getPages()) {
            dodaj(page.getElements(), texts);
        }
        return texts;
    }

    /**
     * Texts inside frames are not direct page elements, so frames are walked recursively. Elements
     * that are neither text nor frame are skipped.
     */
    private static void dodaj(List<JRPrintElement> elements, List<String> texts) {
        for (JRPrintElement e : elements) {
            if (e instanceof JRPrintText) {
                texts.add(((JRPrintText) e).getFullText());
            } else if (e instanceof JRPrintFrame) {
                dodaj(((JRPrintFrame) e).getElements(), texts);
            }
        }
    }
}
