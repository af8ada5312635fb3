package torlerel;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.layout.AnchorPane;

/**
 * Kontroler kartice. Dok je kartica otvorena, isShowing
 * je true, pa glavni panel samo odabire postojecu karticu umjesto da otvori novu; zatvaranjem
 * kartice (ili njezina prozora) isShowing postaje false.
 */
public class TorleRelController implements Initializable {

    private static TorleRelController instance;
    @FXML
    private AnchorPane panel;
    private boolean isShowing;

    public static TorleRelController getInstance() {
        return instance;
    }

    @Override
    public void initialize(URL url, ResourceBundle rb) {
        instance = this;
        isShowing = true;
        panel.sceneProperty().addListener((o, stara, nova) -> isShowing = nova != null);
    }

    public boolean isIsShowing() {
        return isShowing;
    }

    public void setIsShowing(boolean isShowing) {
        this.isShowing = isShowing;
    }
}
