/*
 * Tests the testovi list end to end. A test is added with a document from disk, and the stored
 * document is written back out and compared byte for byte. Edits then keep or replace that
 * document, a set of tests is printed for an employee, and a row is deleted. File dialogs cannot
 * be driven, so the chosen file is set in the form controller's field by reflection, and the list
 * controller's private save-document method is called directly. Files live in a JUnit temporary
 * directory.
 */
package testovi;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Collectors;

import javafx.scene.Parent;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.control.TableView;
import javafx.stage.Stage;

import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JRPrintText;

import org.controlsfx.control.CheckListView;
import org.junit.jupiter.api.io.TempDir;

import testutil.Fx;
import testutil.Program;
import testutil.Registar;

class TestoviTest {

    /**
     * A per-test temporary directory for the document files that are written and read back.
     */
    @TempDir
    Path dir;

    /**
     * Fully qualified because Test in this package names the application's type used for list
     * rows, not the JUnit annotation.
     */
    @org.junit.jupiter.api.Test
    @SuppressWarnings("unchecked")
    void testoviAreAddedWithDocumentsEditedSavedPrintedAndDeleted() throws Exception {
        Program.freshDatabase();
        // Inserts a jalnotia row and a company 1 employee with idradnomjesto 1, so the print
        // screen has someone to pick.
        Program.sql("insert into jalnotia (nazivtvrtke, naziv) values (1, 'Skladištar');"
                + "insert into djelatnik (idtvrtka, ime, prezime, oib, idradnomjesto) values (1, 'Ana', 'Anić', '12345678903', 1)");
        // Contents of the first document; every later read-back must return exactly these bytes.
        byte[] pdf = {37, 80, 68, 70, 0, -1, 10};
        File prvi = Files.write(dir.resolve("zastita.pdf"), pdf).toFile();
        Program.loginAdmin();
        Parent popis = Program.open("Popis testova");

        Parent forma = obrazac(popis, "btnUnos");
        Registar.upisi(forma, "txtOznaka", "T1", "txtNaziv", "Zaštita na radu");
        // Without a document the save is refused through a dialog; it is answered with OK and its
        // text is compared.
        assertEquals("Morate popuniti sva označena polja", Fx.withDialog(ButtonType.OK, () -> spremi(forma)));
        odaberiDatoteku(prvi);
        Fx.fx(() -> spremi(forma));
        // The last column shows the stored file's name.
        Registar.cekaj(popis, "1|T1|Zaštita na radu|zastita.pdf");

        // The save dialog (FileChooser) cannot be answered in a test: the user's choice of file
        // is handed to spremiDokument as the dialog would.
        assertArrayEquals(pdf, spremiDokument(popis, "natrag.pdf"));
        // Counts PostgreSQL sessions on this database other than the one running this query; none
        // may remain open after the document was written out.
        assertEquals(0L, Program.value("select count(*) from pg_stat_activity where datname = current_database() and pid <> pg_backend_pid()"));

        // Editing without a new file keeps the document; with one it replaces it.
        Parent izmjena = obrazac(popis, "btnPromjena");
        Registar.upisi(izmjena, "txtNaziv", "Zaštita od požara");
        Fx.fx(() -> spremi(izmjena));
        Registar.cekaj(popis, "1|T1|Zaštita od požara|zastita.pdf");
        assertArrayEquals(pdf, spremiDokument(popis, "isti.pdf"));
        Parent izmjena2 = obrazac(popis, "btnPromjena");
        // A second file replaces the first: the list shows novi.txt, and the stored bytes are now
        // 1 and 2.
        odaberiDatoteku(Files.write(dir.resolve("novi.txt"), new byte[] {1, 2}).toFile());
        Fx.fx(() -> spremi(izmjena2));
        Registar.cekaj(popis, "1|T1|Zaštita od požara|novi.txt");
        assertArrayEquals(new byte[] {1, 2}, spremiDokument(popis, "novi2.txt"));
        // Both edits updated the one row rather than adding rows.
        assertEquals(1L, Program.value("select count(*) from testovi"));

        // T2 is inserted without a document, which the list later shows as null.
        Program.sql("insert into testovi (oznaka, nazivtesta) values ('T2', 'Prva pomoć')");
        Registar.pritisni(popis, "btnIspis");
        Parent ispis = Program.tab("Ispis testova");
        // The employee search opens a dialog; its first table row is selected before OK, which
        // fills txtTNazivRadnika.
        Fx.withDialog(p -> ((TableView<?>) p.lookup(".table-view")).getSelectionModel().select(0), ButtonType.OK,
                () -> ((Button) ispis.lookup("#btnPretragaDjelatnika")).fire());
        assertEquals("Ana Anić", Registar.tekst(ispis, "txtTNazivRadnika"));
        CheckListView<Test> lista = (CheckListView<Test>) ispis.lookup("#listPopisTestova");
        Fx.fx(() -> lista.getCheckModel().checkAll());
        Registar.pritisni(ispis, "btnIspis");
        // The report opens in a window titled Popis testova whose user data holds the JasperPrint.
        // The text elements of all pages are joined, so the checked tests, the employee and the
        // company name can be searched for.
        Stage prozor = Fx.window("Popis testova");
        JasperPrint print = (JasperPrint) Fx.fx(prozor::getUserData);
        String tekst = print.getPages().stream().flatMap(p -> p.getElements().stream())
                .filter(e -> e instanceof JRPrintText).map(e -> ((JRPrintText) e).getFullText())
                .collect(Collectors.joining("\n"));
        assertTrue(tekst.contains("Zaštita od požara") && tekst.contains("Prva pomoć")
                && tekst.contains("Ana Anić") && tekst.contains("Moja tvrtka d.o.o."), tekst);

        // Row 0 is T1; after it is deleted only T2 remains, now at position 1.
        assertEquals("Želite li obrisati test", Registar.brisanje(popis, 0, ButtonType.OK));
        Registar.cekaj(popis, "1|T2|Prva pomoć|null");
        assertEquals(1L, Program.value("select count(*) from testovi"));
    }

    /** Presses Unos or Promjena (on the first row) and returns the form in its own window. */
    private static Parent obrazac(Parent popis, String gumb) {
        // Row 0 is selected first so that Promjena has a row to edit.
        Fx.fx(() -> ((TableView<?>) popis.lookup(".table-view")).getSelectionModel().select(0));
        Registar.pritisni(popis, gumb);
        Stage prozor = Fx.window("Unos testa");
        return Fx.fx(() -> prozor.getScene().getRoot());
    }

    /**
     * The open dialog (FileChooser) cannot be answered in a test: the chosen file is set as the
     * controller's selectedFile and its name shown in txtDokument, as the chooser's handler does.
     */
    private static void odaberiDatoteku(File f) throws Exception {
        // The field is private, so it is opened with setAccessible; the controller instance comes
        // from its static getInstance.
        Field polje = UnosTestovaController.class.getDeclaredField("selectedFile");
        polje.setAccessible(true);
        polje.set(UnosTestovaController.getInstance(), f);
        Registar.upisi(Fx.window("Unos testa").getScene().getRoot(), "txtDokument", f.getName());
    }

    private static void spremi(Parent forma) {
        ((Button) forma.lookup("#btnSpremi1")).fire();
    }

    /**
     * Calls the list controller's private spremiDokument on the FX thread, passing the first row
     * and a file in the temp directory, and returns the bytes written.
     */
    private byte[] spremiDokument(Parent popis, String ime) throws Exception {
        Method m = PopisTestovaController.class.getDeclaredMethod("spremiDokument", Test.class, File.class);
        m.setAccessible(true);
        File f = dir.resolve(ime).toFile();
        Fx.fx(() -> {
            TableView<Test> t = (TableView<Test>) popis.lookup(".table-view");
            m.invoke(PopisTestovaController.getInstance(), t.getItems().get(0), f);
            // Returning null makes the lambda a Callable, which may throw the checked exceptions
            // of invoke.
            return null;
        });
        return Files.readAllBytes(f.toPath());
    }
}
