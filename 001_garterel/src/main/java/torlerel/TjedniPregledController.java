package torlerel;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.fxml.Initializable;

/**
 * Kontroler kartice. Dok je kartica otvorena, isShowing
 * je true, pa glavni panel samo odabire postojecu karticu umjesto da otvori novu.
 */
public class TjedniPregledController implements Initializable {

    private static TjedniPregledController instance;
    private boolean isShowing;

    public static TjedniPregledController getInstance() {
        return instance;
    }

    @Override
    public void initialize(URL url, ResourceBundle rb) {
        instance = this;
        isShowing = true;
    }

    public boolean isIsShowing() {
        return isShowing;
    }

    public void setIsShowing(boolean isShowing) {
        this.isShowing = isShowing;
    }
}
