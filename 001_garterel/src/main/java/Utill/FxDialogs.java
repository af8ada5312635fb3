package Utill;

import ispitivaci.BazaIspitivaci;
import ispitivaci.Ispitivac;

import java.util.List;
import java.util.function.Function;

import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.scene.control.Alert;
import javafx.scene.control.ButtonType;
import javafx.scene.control.Dialog;
import javafx.scene.control.Label;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;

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

    /**
     * Modalni dijalog s ispitivačima odabrane tvrtke.
     *
     * @return odabrani ispitivač, ili null kada korisnik odustane
     */
    public static Ispitivac getIspitivaciDijalog() {
        return odaberiIzTablice("Popis ispitivača", "Izaberite ispitivača:",
                BazaIspitivaci.dajIspitivace(GlavniPanelController.getOdabranaTvrtka()),
                kolona("Ime i prezime", Ispitivac::imeProperty),
                kolona("OIB", Ispitivac::oibProperty),
                kolona("Funkcija", Ispitivac::funkcijaProperty));
    }

    /**
     * Modalni dijalog s tablicom redova (po jedan stupac za svaku kolonu).
     *
     * @return red označen kod potvrde (OK), ili null kada korisnik odustane
     */
    @SafeVarargs
    private static <T> T odaberiIzTablice(String naslov, String zaglavlje, List<T> redovi, TableColumn<T, String>... kolone) {
        TableView<T> tablica = new TableView<>(FXCollections.observableArrayList(redovi));
        tablica.getColumns().addAll(kolone);
        tablica.setColumnResizePolicy(TableView.CONSTRAINED_RESIZE_POLICY);
        tablica.setPlaceholder(new Label("Nema podataka"));
        tablica.setPrefSize(600, 400);
        Dialog<T> dialog = new Dialog<>();
        dialog.setTitle(naslov);
        dialog.setHeaderText(zaglavlje);
        dialog.getDialogPane().setContent(tablica);
        dialog.getDialogPane().getButtonTypes().addAll(ButtonType.OK, ButtonType.CANCEL);
        if (GlavniPanelController.getInstance() != null && GlavniPanelController.getInstance().getCss() != null) {
            dialog.getDialogPane().getStylesheets().add(GlavniPanelController.getInstance().getCss());
        }
        dialog.setResultConverter(b -> b == ButtonType.OK ? tablica.getSelectionModel().getSelectedItem() : null);
        return dialog.showAndWait().orElse(null);
    }

    private static <T> TableColumn<T, String> kolona(String naslov, Function<T, ObservableValue<String>> vrijednost) {
        TableColumn<T, String> kolona = new TableColumn<>(naslov);
        kolona.setCellValueFactory(c -> vrijednost.apply(c.getValue()));
        return kolona;
    }
}
