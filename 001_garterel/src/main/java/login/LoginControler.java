/*
 * Login form. It checks that both fields are filled and looks the user up through BazaTvrtka. On
 * success it keeps the user in a static field, writes the login file and passes control to
 * LoginManager.
 */
package login;

import Utill.FxDialogs;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.PasswordField;
import javafx.scene.control.TextField;

import tvrtka.BazaTvrtka;
import tvrtka.Korisnik;

public class LoginControler implements Initializable {

    @FXML
    private TextField txtKorisnik;
    @FXML
    private PasswordField txtLozinka;
    @FXML
    private Button btnPrijava;

    /**
     * Static so the main panel setup can read the logged-in user after this form's scene has been
     * replaced.
     */
    private static Korisnik loginUser;
    private LoginManager loginManager;

    public static Korisnik getLoginUser() {
        return loginUser;
    }

    @Override
    public void initialize(URL url, ResourceBundle rb) {
        btnPrijava.setDefaultButton(true);
        btnPrijava.setOnAction(e -> prijava());
    }

    /**
     * Must be called before the first login attempt, because prijava ends by calling the manager.
     */
    void initManager(LoginManager loginManager) {
        this.loginManager = loginManager;
    }

    private void prijava() {
        if (txtKorisnik.getText().trim().isEmpty() || txtLozinka.getText().isEmpty()) {
            FxDialogs.getDialog(Alert.AlertType.INFORMATION, "Upozorenje", "Morate unijeti korisničko ime i lozinku").showAndWait();
            return;
        }
        // The user name is trimmed, but the password is passed exactly as typed.
        Korisnik k = BazaTvrtka.dajKorisnika(txtKorisnik.getText().trim(), txtLozinka.getText());
        if (k == null) {
            txtLozinka.clear();
            FxDialogs.getDialog(Alert.AlertType.INFORMATION, "Upozorenje", "Pogrešno korisničko ime ili lozinka").showAndWait();
            return;
        }
        loginUser = k;
        LogFileMonitoring.upisiULogInfo(k);
        loginManager.authenticated();
    }
}
