/*
 * Checks that three reference windows, opened from the main tree, each list their expected number
 * of rows after a fresh database and an admin login.
 */
package TamplatePaneli;

import static org.junit.jupiter.api.Assertions.assertEquals;

import javafx.scene.Parent;
import javafx.scene.control.TableView;
import javafx.stage.Stage;

import org.junit.jupiter.api.Test;

import testutil.Fx;
import testutil.Program;

class TemplateTest {

    @Test
    void periodikaNkdAndNkzWindowsListTheirReferenceRows() {
        Program.freshDatabase();
        Parent root = Program.loginAdmin();
        // Each row gives the tree item text, the window title and the expected row count.
        String[][] prozori = {
            {"Prikaži periodiku", "Popis periodika :", "5"},
            {"Prikaži gospodarske djelatnosti( sukladno NKD klasifikaciji)", "Gospodarska djelatnost (sukladno NKD klasifikaciji):", "21"},
            {"Prikaži zanimanja (sukladno NKZ - 10 klasifikaciji)", "Zanimanja (sukladno NKZ - 10 klasifikaciji):", "10"}};
        for (String[] p : prozori) {
            Fx.doubleClickTreeItem(root, p[0]);
            Stage prozor = Fx.window(p[1]);
            // The first node with style class table-view in each window is taken as its table, and
            // the window title labels the assertion.
            assertEquals(Integer.parseInt(p[2]), Fx.fx(() -> ((TableView<?>) prozor.getScene().getRoot().lookup(".table-view")).getItems().size()), p[1]);
            // Each window is closed before the next tree item is opened.
            Fx.fx(prozor::close);
        }
    }
}
