package norrotia;

import javafx.application.Application;

/**
 * Pokrece Main s classpatha; JavaFX ne pokrece Application razred izravno ako JavaFX nije na
 * module pathu.
 */
public class Launcher {

    public static void main(String[] args) {
        Application.launch(Main.class, args);
    }
}
