/*
 * Moves the single application window through its screens by swapping its scene: login, then a
 * company choice dialog, then the main panel for that company, and back to login on logout. The
 * login controller and the main panel each receive this manager when they are loaded.
 */
package login;

import java.io.IOException;
import java.util.List;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.control.Alert;
import javafx.scene.control.ChoiceDialog;
import javafx.stage.Stage;

import Utill.FxDialogs;

import norrotia.GlavniPanelController;

import tvrtka.BazaTvrtka;
import tvrtka.Tvrtka;

/**
 * Vodi glavni prozor od prijave, preko odabira tvrtke, do glavnog panela i natrag kod odjave.
 */
public class LoginManager {

    private final Stage stage;

    public LoginManager(Stage stage) {
        this.stage = stage;
    }

    public void showLoginScreen() {
        FXMLLoader loader = new FXMLLoader(getClass().getResource("/login/Login.fxml"));
        try {
            Parent root = loader.load();
            loader.<LoginControler>getController().initManager(this);
            stage.setTitle("Prijava");
            // The main view maximizes the window, so returning to login undoes that first.
            stage.setMaximized(false);
            stage.setScene(new Scene(root));
            stage.centerOnScreen();
            stage.show();
        } catch (IOException ex) {
            Logger.getLogger(LoginManager.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Nakon prijave (ili gumbom Tvrtka na glavnom panelu) korisnik bira tvrtku; odabirom se
     * otvara glavni panel za tu tvrtku, a odustajanjem ostaje prozor kakav je bio.
     */
    public void authenticated() {
        List<Tvrtka> tvrtke = BazaTvrtka.dajTvrtke();
        // With no companies the window stays as it is after the warning.
        if (tvrtke.isEmpty()) {
            FxDialogs.getDialog(Alert.AlertType.INFORMATION, "Upozorenje", "U bazi nema nijedne tvrtke").showAndWait();
            return;
        }
        Tvrtka trenutna = GlavniPanelController.getOdabranaTvrtka();
        // The first company is the default. When a company is already open, as when switching from
        // the main panel, the loop preselects the company with the same id.
        ChoiceDialog<Tvrtka> dijalog = new ChoiceDialog<>(tvrtke.get(0), tvrtke);
        for (Tvrtka t : tvrtke) {
            if (trenutna != null && t.getId() == trenutna.getId()) {
                dijalog.setSelectedItem(t);
            }
        }
        dijalog.setTitle("Tvrtka");
        dijalog.setHeaderText(null);
        dijalog.setContentText("Odaberite tvrtku:");
        // With the stage as owner, the dialog shows over the application window.
        dijalog.initOwner(stage);
        Optional<Tvrtka> odabrana = dijalog.showAndWait();
        // Cancelling gives an empty result and keeps the current scene.
        odabrana.ifPresent(this::showMainView);
    }

    public void logout() {
        showLoginScreen();
    }

    private void showMainView(Tvrtka tvrtka) {
        FXMLLoader loader = new FXMLLoader(getClass().getResource("/norrotia/GlavniPanel.fxml"));
        try {
            Parent root = loader.load();
            GlavniPanelController panel = loader.getController();
            // The panel gets the manager, the user and the company before the stage shows it. If
            // loading fails, the old scene stays.
            panel.initSessionID(this);
            panel.postaviKorisnika(LoginControler.getLoginUser(), tvrtka);
            stage.setTitle("Zaštita na radu - " + tvrtka.getNazivTvrtka());
            stage.setScene(new Scene(root));
            stage.centerOnScreen();
            stage.setMaximized(true);
            stage.show();
        } catch (IOException ex) {
            Logger.getLogger(LoginManager.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
