package Utill;

import javafx.scene.control.Alert;

import norrotia.GlavniPanelController;

public class FxDialogs {

    /**
     * @return dijalog koji pozivatelj prikazuje sa showAndWait
     */
    public static Alert getDialog(Alert.AlertType tip, String naslov, String poruka) {
        Alert alert = new Alert(tip);
        alert.setTitle(naslov);
        alert.setHeaderText(null);
        alert.setContentText(poruka);
        if (GlavniPanelController.getInstance() != null && GlavniPanelController.getInstance().getCss() != null) {
            alert.getDialogPane().getStylesheets().add(GlavniPanelController.getInstance().getCss());
        }
        return alert;
    }
}
