package norrotia;

import javafx.collections.ListChangeListener;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.Label;
import javafx.scene.control.Tab;
import javafx.scene.control.TabPane;
import javafx.scene.input.MouseEvent;
import javafx.stage.Stage;

/**
 * Kartica koju korisnik moze povuci (za naslov) izvan trake kartica: pusti li je izvan nje,
 * kartica prelazi u vlastiti prozor. Glavni panel za taj prozor zna (setListStage), pa odjava,
 * promjena tvrtke i nadogradnja cekaju da se zatvori; zatvaranjem prozora zatvara se i kartica.
 */
public class DraggableTab extends Tab {

    public DraggableTab(Label label) {
        label.addEventHandler(MouseEvent.MOUSE_RELEASED, e -> {
            if (getTabPane() != null && !e.isStillSincePress() && izvanTrake(e.getScreenX(), e.getScreenY())) {
                odvoji(e.getScreenX(), e.getScreenY());
            }
        });
    }

    private boolean izvanTrake(double x, double y) {
        for (Node traka : getTabPane().lookupAll(".tab-header-area")) {
            if (traka.getParent() == getTabPane()) {
                return !traka.localToScreen(traka.getBoundsInLocal()).contains(x, y);
            }
        }
        return false;
    }

    private void odvoji(double x, double y) {
        getTabPane().getTabs().remove(this);
        TabPane kartice = new TabPane(this);
        kartice.setTabClosingPolicy(TabPane.TabClosingPolicy.ALL_TABS);
        Stage prozor = new Stage();
        prozor.setTitle(getId());
        Scene scena = new Scene(kartice, 900, 600);
        if (GlavniPanelController.getInstance().getCss() != null) {
            scena.getStylesheets().add(GlavniPanelController.getInstance().getCss());
        }
        prozor.setScene(scena);
        prozor.setX(x);
        prozor.setY(y);
        GlavniPanelController.getInstance().setListStage(prozor);
        // Zatvaranje kartice zatvara prozor, a zatvaranje prozora zatvara karticu.
        kartice.getTabs().addListener((ListChangeListener<Tab>) c -> {
            if (kartice.getTabs().isEmpty()) {
                GlavniPanelController.getInstance().deleteListStage(prozor);
                prozor.close();
            }
        });
        prozor.setOnCloseRequest(e -> kartice.getTabs().clear());
        prozor.show();
    }
}
