/*
 * Starts the JavaFX application: it gives GlavniPanelController the host services, then shows the
 * login screen on the primary stage.
 */
package norrotia;

import javafx.application.Application;
import javafx.stage.Stage;

import login.LoginManager;

/**
 * Pokretanje programa: prijava, odabir tvrtke, glavni panel.
 */
public class Main extends Application {

    @Override
    public void start(Stage stage) {
        GlavniPanelController.setHosting(getHostServices());
        new LoginManager(stage).showLoginScreen();
    }
}
