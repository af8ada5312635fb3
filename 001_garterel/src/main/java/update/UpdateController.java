/*
 * Shows the installed version at once, then asks the update server for the latest version on a
 * background thread so the window does not wait on the network. Either the version text or an
 * unavailability message replaces the "provjera..." placeholder. setScene must be called before
 * Zatvori is pressed.
 */
package update;

import java.io.IOException;
import java.net.URL;
import java.util.ResourceBundle;

import javafx.concurrent.Task;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.stage.Stage;

import norrotia.GlavniPanelController;

/**
 * Nadogradnja programa: instalirana i zadnja verzija (s posluzitelja nadogradnje).
 */
public class UpdateController implements Initializable {

    @FXML
    private Label lblInstaliranaVerzija;
    @FXML
    private Label lblZadnjaVerzija;
    @FXML
    private Button btnZatvori;

    private static UpdateController instance;
    private Stage scene;

    public static UpdateController getInstance() {
        return instance;
    }

    @Override
    public void initialize(URL url, ResourceBundle rb) {
        instance = this;
        lblInstaliranaVerzija.setText(String.valueOf(GlavniPanelController.VERZIJA_PROGRAMA));
        lblZadnjaVerzija.setText("provjera...");
        // The HTTP call runs on this task's own thread; Task runs the success and failure handlers
        // on the FX thread, so they may update labels.
        Task<String> provjera = new Task<String>() {
            @Override
            protected String call() throws IOException {
                return Updater.getLatestVersion();
            }
        };
        provjera.setOnSucceeded(e -> lblZadnjaVerzija.setText(provjera.getValue()));
        // Any exception ends up here, including a missing update.url setting.
        provjera.setOnFailed(e -> lblZadnjaVerzija.setText("poslužitelj nadogradnje nije dostupan"));
        new Thread(provjera).start();
        btnZatvori.setOnAction(e -> scene.close());
    }

    public void setScene(Stage scene) {
        this.scene = scene;
    }
}
