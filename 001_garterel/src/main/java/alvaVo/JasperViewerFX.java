/*
 * Window for a filled Jasper report. The constructor renders every page to an image, stacks the
 * images in a scrollable column and sets up the given stage, and show() then opens it. The stage
 * keeps the JasperPrint as user data, so code that holds the stage can get the print back.
 */
package alvaVo;

import java.awt.image.BufferedImage;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.embed.swing.SwingFXUtils;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Scene;
import javafx.scene.control.ScrollPane;
import javafx.scene.image.ImageView;
import javafx.scene.layout.VBox;
import javafx.stage.Stage;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperPrintManager;

/**
 * Prozor koji prikazuje stranice ispisa jednu ispod druge; prozor nosi ispis kao userData.
 */
public class JasperViewerFX {

    private final Stage stage;

    public JasperViewerFX(Stage stage, String naslov, JasperPrint ispis) {
        this.stage = stage;
        VBox stranice = new VBox(10);
        stranice.setAlignment(Pos.TOP_CENTER);
        stranice.setPadding(new Insets(10));
        stranice.setStyle("-fx-background-color: gray;");
        for (int i = 0; i < ispis.getPages().size(); i++) {
            try {
                // Pages are rendered at 1.5 times their size and shown at 1.2 times, which keeps
                // them sharp. For a page 600 points wide, the image is about 900 pixels and is
                // shown 720 pixels wide.
                BufferedImage slika = (BufferedImage) JasperPrintManager.printPageToImage(ispis, i, 1.5f);
                ImageView stranica = new ImageView(SwingFXUtils.toFXImage(slika, null));
                stranica.setPreserveRatio(true);
                stranica.setFitWidth(ispis.getPageWidth() * 1.2);
                stranice.getChildren().add(stranica);
            } catch (JRException ex) {
                // A page that fails to render is logged and skipped; the other pages are still
                // shown.
                Logger.getLogger(JasperViewerFX.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        ScrollPane pomak = new ScrollPane(stranice);
        pomak.setFitToWidth(true);
        stage.setTitle(naslov);
        stage.setUserData(ispis);
        // The window is 40 pixels wider than a scaled page, which covers the 10-pixel padding on
        // each side. For a 600-point page that gives 760.
        stage.setScene(new Scene(pomak, ispis.getPageWidth() * 1.2 + 40, 800));
    }

    public void show() {
        stage.show();
    }
}
