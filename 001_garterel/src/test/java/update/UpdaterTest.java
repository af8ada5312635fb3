/*
 * Serves a chosen version number over local HTTP with PosluziteljNadogradnje and points the
 * program at it through the update.url property. The program reports itself as version 1.3. With
 * 1.3 served, login brings no update notice. With 1.4 served, the notice appears, and the
 * Nadogradnja dialog shows 1.4 as the latest version and 1.3 as installed.
 */
package update;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;

import javafx.scene.Parent;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.TabPane;
import javafx.stage.Stage;

import nadogradnja.PosluziteljNadogradnje;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import testutil.Fx;
import testutil.Program;

class UpdaterTest {

    private static final String OBAVIJEST = "Nova verzija programa je spremna za nadogradnju";

    /**
     * Clears the property so that later tests do not contact a server that has already been
     * stopped.
     */
    @AfterEach
    void bezPosluzitelja() {
        System.clearProperty("update.url");
    }

    @Test
    void startNoticeAndDialogFollowTheServedVersion() throws Exception {
        Program.freshDatabase();
        posluzi("1.3", () -> {
            Program.loginAdmin();
            // A missing notice cannot be waited for, so the test gives it a fixed two seconds to
            // appear.
            Fx.sleep(2000);
            assertFalse(Fx.notifications().contains(OBAVIJEST));
        });
        posluzi("1.4", () -> {
            Parent root = Program.loginAdmin();
            // Polls in 100 ms steps for up to 20 s, then asserts, so a timeout fails with a clear
            // message.
            long kraj = System.currentTimeMillis() + 20_000;
            while (!Fx.notifications().contains(OBAVIJEST) && System.currentTimeMillis() < kraj) {
                Fx.sleep(100);
            }
            assertTrue(Fx.notifications().contains(OBAVIJEST));

            Program.tab("Nadzor isteka periodika");
            // Closes the tabs opened after login before opening the dialog.
            Fx.fx(() -> ((TabPane) root.lookup("#tabPanel")).getTabs().clear());
            Fx.doubleClickTreeItem(root, "Nadogradnja programa");
            Stage dijalog = Fx.window("Nadogradnja programa");
            Parent d = dijalog.getScene().getRoot();
            Fx.waitFor("latest version", () -> "1.4".equals(((Label) d.lookup("#lblZadnjaVerzija")).getText()));
            assertEquals("1.3", Fx.fx(() -> ((Label) d.lookup("#lblInstaliranaVerzija")).getText()));
            Fx.fx(() -> ((Button) d.lookup("#btnZatvori")).fire());
            assertFalse(Fx.fx(dijalog::isShowing));
        });
    }

    private static void posluzi(String verzija, Runnable provjera) throws Exception {
        // Port 0 lets the system choose a free port, which is then read back from the server's
        // address.
        HttpServer server = PosluziteljNadogradnje.pokreni(0, verzija);
        try {
            System.setProperty("update.url", "http://localhost:" + server.getAddress().getPort() + "/verzija");
            provjera.run();
        } finally {
            // The server is stopped in finally, so a failed check does not leave the port bound.
            server.stop(0);
        }
    }
}
