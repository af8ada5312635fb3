package update;

import javafx.stage.Stage;

/**
 * STAND-IN until issue 3 (Nadogradnja programa).
 */
public class UpdateController {

    private static UpdateController instance;

    public static UpdateController getInstance() {
        return instance;
    }

    public void setScene(Stage scene) {
    }
}
