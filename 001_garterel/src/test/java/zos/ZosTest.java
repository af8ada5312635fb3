/*
 * End-to-end UI tests for the ZOS register. Each test starts from a fresh database holding one
 * worker and one examiner, logs in as admin and opens the "Obrazac (ZOS)" list. It then drives
 * JavaFX controls through the testutil helpers and checks notifications, list columns or the
 * stored rows. The four tests cover entering a record through the form, editing it in the Pregled
 * window, deleting it and printing the selection. The printed page texts are read back from the
 * JasperPrint held by the viewer window.
 */
package zos;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javafx.scene.Parent;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.control.MenuButton;
import javafx.scene.control.MenuItem;
import javafx.scene.control.TableView;
import javafx.stage.Stage;

import net.sf.jasperreports.engine.JRPrintFrame;
import net.sf.jasperreports.engine.JRPrintText;
import net.sf.jasperreports.engine.JasperPrint;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import testutil.Fx;
import testutil.Program;
import testutil.Registar;

class ZosTest {

    /**
     * The values list ends open, so the print test can append a second row tuple after it; each
     * inner pair of poslovi is a job and a place, and each inner pair of osobe is a name and an
     * OIB.
     */
    private static final String ZAPIS = "insert into zos (idtvrtka, nazivradnika, upolaznik, oib, poslovi, osobe, ubrojuvjerenja, p2)"
            + " values (1, 'Šime Čačić', 'Šime Čačić', '111', ARRAY[['Zavarivač','Pogon']]::text[], ARRAY[['Ana Anić','222']]::text[], '5/24', true)";

    @BeforeEach
    void freshDatabase() {
        Program.freshDatabase();
        // Both inserts go in one sql call, separated by a semicolon; the worker's OIB 111 and the
        // examiner's OIB 222 match the values that ZAPIS and the form tests expect.
        Program.sql("insert into djelatnik (idtvrtka, ime, prezime, oib, datumrodjenja, mjestorodjenja) values (1, 'Šime', 'Čačić', '111', '1980-05-04', 'Split');"
                + "insert into ispitivaci (idtvrtka, ime, oib, funkcija) values (1, 'Ana Anić', '222', 'Stručnjak ZNR')");
    }

    /** Picks the dialog's first row (radnik or ispitivač) for the action. */
    private static void odaberiPrvi(Runnable akcija) {
        // Selects row 0 of the first node with the table-view style class inside the dialog, then
        // confirms it with OK.
        Fx.withDialog(pane -> ((TableView<?>) pane.lookup(".table-view")).getSelectionModel().select(0), ButtonType.OK, akcija);
    }

    private static MenuItem stavka(Parent p, String gumb, String tekst) {
        // Matches menu items by exact text and throws NoSuchElementException when none matches, so
        // a renamed entry fails the test at this point.
        return ((MenuButton) p.lookup("#" + gumb)).getItems().stream().filter(i -> tekst.equals(i.getText())).findFirst().orElseThrow();
    }

    @SuppressWarnings("unchecked")
    private static TableView<Zos> tablica(Parent p, String id) {
        return (TableView<Zos>) p.lookup("#" + id);
    }

    @Test
    void zosEnteredThroughTheFormIsListedAndStored() {
        Program.loginAdmin();
        Parent popis = Program.open("Obrazac (ZOS)");
        Parent forma = Registar.unos(popis, "Unos ZOS");
        odaberiPrvi(() -> ((Button) forma.lookup("#btnPretragaDjelatnika")).fire());
        // Picking the worker fills three fields; the third is expected to hold the company name
        // rather than a value taken from the djelatnik row.
        assertEquals("111|Šime Čačić|Moja tvrtka d.o.o.", Registar.tekst(forma, "txtTOibRadnika") + "|"
                + Registar.tekst(forma, "txtUPolaznik") + "|" + Registar.tekst(forma, "txtUUvjerenjeVrijediU"));
        odaberiPrvi(() -> ((Button) forma.lookup("#btnTSZNR")).fire());
        odaberiPrvi(() -> stavka(forma, "btnUnosOsoba", "Unesi podatke iz popisa ispitivača").fire());
        Registar.pritisni(forma, "btnUnos");
        // The new row is changed on the FX thread through the Zos setters. The single quotes in
        // the place name check how quotes are written to the array column.
        Fx.fx(() -> {
            Zos posao = tablica(forma, "tablicaPoslovi").getItems().get(0);
            posao.settNazivPoslova("Zavarivač");
            posao.settMjestoObavljanjaPoslova("Pogon 'Jug'");
        });
        Registar.upisi(forma, "txtUBrojUvjerenja", "5/24");
        Registar.spremi(forma);
        assertTrue(Fx.notifications().contains("Uspješno unesen zos"));
        assertFalse(Program.hasTab("Unos ZOS"));
        Registar.cekajStupac(popis, "kolImePrezime", "Šime Čačić");
        // PostgreSQL's array text form wraps elements holding spaces or quotes in double quotes,
        // so "Pogon 'Jug'" and "Ana Anić" appear quoted while Zavarivač and 222 do not.
        assertEquals("Ana Anić|{{Zavarivač,\"Pogon 'Jug'\"}}|{{\"Ana Anić\",222}}|5/24", Program.value(
                "select tstrucnjakznr || '|' || poslovi::text || '|' || osobe::text || '|' || ubrojuvjerenja from zos"));
    }

    @Test
    void zosEditedThroughThePregledWindowChanges() {
        Program.sql(ZAPIS);
        Program.loginAdmin();
        Parent popis = Program.open("Obrazac (ZOS)");
        Registar.cekajStupac(popis, "kolBrojUvjerenja", "5/24");
        Registar.odaberi(popis, 0);
        Registar.pritisni(popis, "btnPregled");
        Stage prozor = Fx.window("Pregled");
        Parent pregled = Fx.fx(() -> prozor.getScene().getRoot());
        assertEquals(1, Fx.fx(() -> tablica(pregled, "tablicaOsobe").getItems().size()));
        assertEquals("Zavarivač", Fx.fx(() -> tablica(pregled, "tablicaPoslovi").getItems().get(0).gettNazivPoslova()));
        Registar.upisi(pregled, "txtUBrojUvjerenja", "6/24", "txtPOvlastenik", "Marko D'Ambrosio");
        Registar.spremi(pregled);
        Registar.cekajStupac(popis, "kolBrojUvjerenja", "6/24");
        // poslovi and p2 keep their seeded values, showing that saving the Pregled window leaves
        // fields that were not edited alone; the apostrophe in the name checks quoting.
        assertEquals("6/24|{{Zavarivač,Pogon}}|true|Marko D'Ambrosio",
                Program.value("select ubrojuvjerenja || '|' || poslovi::text || '|' || p2 || '|' || pneposredniovlastenik from zos"));
    }

    @Test
    void zosDeletedGoes() {
        Program.sql(ZAPIS);
        Program.loginAdmin();
        Parent popis = Program.open("Obrazac (ZOS)");
        Registar.cekajStupac(popis, "kolImePrezime", "Šime Čačić");
        Registar.brisanje(popis, 0, ButtonType.OK);
        assertTrue(Fx.notifications().contains("Uspješno obrisan zos"));
        Registar.cekajStupac(popis, "kolImePrezime");
        // count(*) comes back as a bigint, so the expected value is the long 0L.
        assertEquals(0L, Program.value("select count(*) from zos"));
    }

    @Test
    void printingTheSelectionShowsPagesWithTheRadniksName() {
        // The second worker has empty arrays and p2 false, so both prints must also cope with a
        // record that has no jobs or persons.
        Program.sql(ZAPIS + ", (1, 'Ivo Ivić', 'Ivo Ivić', '333', ARRAY[]::text[], ARRAY[]::text[], '7/24', false)");
        Program.loginAdmin();
        Parent popis = Program.open("Obrazac (ZOS)");
        Registar.cekajStupac(popis, "kolImePrezime", "Šime Čačić", "Ivo Ivić");
        Fx.fx(() -> tablica(popis, "tablicaPopisZOS").getSelectionModel().selectAll());
        Fx.fx(() -> stavka(popis, "btnIspisU", "Ispis zapisnika").fire());
        List<String> obrazac = stranice(Fx.window("Obrazac ZOS"));
        // Two pages are expected, one for each of the two selected records.
        assertEquals(2, obrazac.size());
        assertTrue(obrazac.stream().anyMatch(t -> t.contains("Šime Čačić\nOIB radnika:\n111") && t.contains("Zavarivač\nPogon") && t.contains("Ana Anić\n222")), obrazac::toString);
        assertTrue(obrazac.stream().anyMatch(t -> t.contains("Ivo Ivić")), obrazac::toString);
        Fx.fx(() -> stavka(popis, "btnIspisU", "Ispis uvjerenja").fire());
        List<String> uvjerenje = stranice(Fx.window("Uvjerenje ZOS"));
        assertTrue(uvjerenje.size() == 2 && uvjerenje.stream().anyMatch(t -> t.contains("broj: 5/24\n") && t.contains("Polaznik:\nŠime Čačić")), uvjerenje::toString);
    }

    /** The printed texts of each page the viewer shows (list rows included). */
    private static List<String> stranice(Stage prozor) {
        // The viewer window must carry its JasperPrint as user data; any other value makes this
        // cast throw.
        JasperPrint ispis = (JasperPrint) prozor.getUserData();
        // Unwraps frames one level deep, keeps only text elements and joins their full texts with
        // newlines per page. The "\n" in the assertions therefore separate neighbouring text
        // elements in page order.
        return ispis.getPages().stream().map(p -> p.getElements().stream()
                .flatMap(e -> e instanceof JRPrintFrame ? ((JRPrintFrame) e).getElements().stream() : Stream.of(e))
                .filter(e -> e instanceof JRPrintText).map(e -> ((JRPrintText) e).getFullText())
                .collect(Collectors.joining("\n"))).collect(Collectors.toList());
    }
}
