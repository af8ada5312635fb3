/*
 * Exercises the main window. One test drags a tab out of the tab pane into its own window and
 * checks how that window interacts with the menu, with closing all tabs and with logging out.
 * Another test checks that the font size is kept between logins. Each test starts from a reset
 * database and an admin login. The private odvuci helper fakes the drop by firing a mouse release
 * on the tab's title at screen coordinates, and odjava presses the log-out button.
 */
package norrotia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Utill.Postavke;

import javafx.geometry.Bounds;
import javafx.geometry.Point2D;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.TabPane;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.stage.Stage;
import javafx.stage.Window;
import javafx.stage.WindowEvent;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import testutil.Fx;
import testutil.Program;

class GlavniPanelTest {

    private static final String NADZOR = "Nadzor isteka periodika";

    @BeforeEach
    void freshDatabase() {
        Program.freshDatabase();
    }

    @Test
    void draggedOutTabGetsAWindowThatBlocksLogoutUntilClosed() {
        Parent root = Program.loginAdmin();
        TabPane tabs = (TabPane) root.lookup("#tabPanel");
        Program.tab(NADZOR);

        // After the drag the tab leaves the pane, and a Stage titled like the tab shows its
        // content.
        Stage prozor = odvuci(tabs);
        assertFalse(Program.hasTab(NADZOR));
        // While that window is open, log-out is refused with a dialog, which is answered with OK.
        assertEquals("Morate zatvoriti sve otvorene dokumente", Fx.withDialog(ButtonType.OK, () -> odjava(root)));
        // A second double-click on the menu entry must not add a tab for a screen that is already
        // shown in a window.
        Fx.doubleClickTreeItem(root, NADZOR);
        assertFalse(Program.hasTab(NADZOR), "the open window is not opened twice");

        Program.open("Tjedni pregled");
        // A secondary-button click at 10,10 in the tab pane opens a context menu. The menu is
        // found among the open windows and Ukloni sve kartice is fired, which must also close the
        // detached window.
        Fx.fx(() -> {
            Point2D p = tabs.localToScene(10, 10);
            tabs.fireEvent(new MouseEvent(MouseEvent.MOUSE_CLICKED, p.getX(), p.getY(), 0, 0, MouseButton.SECONDARY, 1,
                    false, false, false, false, false, false, true, true, false, true, null));
            Window.getWindows().stream().filter(w -> w instanceof ContextMenu).map(w -> (ContextMenu) w)
                    .flatMap(m -> m.getItems().stream()).filter(i -> "Ukloni sve kartice".equals(i.getText()))
                    .findFirst().orElseThrow().fire();
        });
        assertFalse(Fx.fx(prozor::isShowing));
        assertTrue(Fx.fx(() -> tabs.getTabs().isEmpty()));

        Program.open(NADZOR);
        Fx.fx(() -> tabs.getTabs().clear()); // the tab's X
        Program.open(NADZOR);
        Stage drugi = odvuci(tabs);
        // A close request on the second detached window must close it. After that, log-out is no
        // longer refused, and the login screen, found by its #txtKorisnik field, comes back.
        Fx.fx(() -> drugi.fireEvent(new WindowEvent(drugi, WindowEvent.WINDOW_CLOSE_REQUEST)));
        assertFalse(Fx.fx(drugi::isShowing));
        Fx.fx(() -> odjava(root));
        Fx.waitFor("login screen", () -> Program.stage.getScene().lookup("#txtKorisnik") != null);
    }

    @Test
    void fontChoiceIsKeptForTheNextStart() {
        try {
            Parent root = Program.loginAdmin();
            Fx.doubleClickTreeItem(root, "Veliki");
            // Choosing Veliki swaps the first stylesheet to GlavniPanel15.css; a new login must
            // load the same file, which shows the choice is stored.
            assertTrue(Fx.fx(() -> root.getStylesheets().get(0)).endsWith("GlavniPanel15.css"));
            Parent novi = Program.loginAdmin();
            assertTrue(Fx.fx(() -> novi.getStylesheets().get(0)).endsWith("GlavniPanel15.css"));
        } finally {
            // Resets the stored font to 12 even when an assertion fails, so later tests do not
            // start with the large font.
            Postavke.getInstance().setFont(12);
        }
    }

    /** Drags the Nadzor tab by its title and drops it below the tab bar. */
    private static Stage odvuci(TabPane tabs) {
        Fx.fx(() -> {
            Node naslov = Program.panel().getTabById(NADZOR).getGraphic();
            Bounds b = tabs.localToScreen(tabs.getBoundsInLocal());
            // The release point is the centre of the tab pane in screen coordinates, below the tab
            // bar; the event is marked synthesized and carries no pick result.
            naslov.fireEvent(new MouseEvent(MouseEvent.MOUSE_RELEASED, 0, 0, b.getCenterX(), b.getCenterY(),
                    MouseButton.PRIMARY, 1, false, false, false, false, false, false, false, true, false, false, null));
        });
        return Fx.window(NADZOR);
    }

    private static void odjava(Parent root) {
        ((Button) root.lookup("#btnLogOut")).fire();
    }
}
