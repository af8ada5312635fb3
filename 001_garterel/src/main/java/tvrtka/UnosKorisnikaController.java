/*
 * Dialog that sets a new password for one user. The opener must call setScene and setKorisnik
 * before the buttons are used: Odustani and a successful save close the stored Stage, and the save
 * uses the stored user's id. An empty field is rejected, a failed save leaves the window open, and
 * Enter triggers Spremi because it is the default button.
 */
package tvrtka;

import Utill.FxDialogs;
import Utill.KlasaKorisneMetode;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.geometry.Pos;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.PasswordField;
import javafx.scene.layout.AnchorPane;
import javafx.stage.Stage;

/**
 * Promjena pasworda: nova lozinka prijavljenog korisnika; vrijedi od iduce prijave.
 */
public class UnosKorisnikaController implements Initializable {

    @FXML
    private AnchorPane panelUnos;
    @FXML
    private PasswordField txtLozinka;
    @FXML
    private Button btnSpremi;
    @FXML
    private Button btnOdustani;

    private static UnosKorisnikaController instance;
    /**
     * Stage closed by Odustani and by a successful save; it must be set through setScene first.
     */
    private Stage scene;
    /**
     * User whose password is changed; it must be set before Spremi is pressed.
     */
    private Korisnik korisnik;

    public static UnosKorisnikaController getInstance() {
        return instance;
    }

    @Override
    public void initialize(URL url, ResourceBundle rb) {
        instance = this;
        btnSpremi.setDefaultButton(true);
        btnSpremi.setOnAction(e -> spremi());
        btnOdustani.setOnAction(e -> scene.close());
    }

    public void setScene(Stage scene) {
        this.scene = scene;
    }

    public void setKorisnik(Korisnik korisnik) {
        this.korisnik = korisnik;
    }

    private void spremi() {
        // Only an empty field is rejected; a password made only of spaces is accepted.
        if (txtLozinka.getText().isEmpty()) {
            FxDialogs.getDialog(Alert.AlertType.INFORMATION, "Upozorenje", "Morate unijeti novu lozinku").showAndWait();
            return;
        }
        if (BazaTvrtka.promjenaLozinke(korisnik, txtLozinka.getText())) {
            // The window closes only on success, so after a failure the user can retry.
            scene.close();
            KlasaKorisneMetode.kreirajNotifikaciju(Pos.BOTTOM_RIGHT, "Lozinka je promijenjena", 1, "Information graphic");
        } else {
            KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER, "Neuspješna promjena lozinke", 2, "Error graphic");
        }
    }
}
