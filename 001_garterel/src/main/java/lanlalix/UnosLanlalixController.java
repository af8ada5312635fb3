/*
 * Form for entering an inspection for the company picked in the main panel, either as a new record
 * or as a change to one passed in from the list. Saving checks the name, then inserts or updates
 * through BazaLanlalix depending on the edit flag. On success it reloads the list controller's
 * table and closes this tab. A second button offers the inspections returned by dajSvaLanlalix in
 * a dialog and copies the chosen one's fields into the form.
 */
package lanlalix;

import Utill.FormValidation;
import Utill.FxDialogs;
import Utill.KlasaKorisneMetode;
import Utill.ResizeComponent;

import java.net.URL;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Optional;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.geometry.Pos;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonBar;
import javafx.scene.control.ButtonType;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Dialog;
import javafx.scene.control.DialogPane;
import javafx.scene.control.ListCell;
import javafx.scene.control.ListView;
import javafx.scene.control.TextField;
import javafx.scene.layout.VBox;
import javafx.stage.StageStyle;
import javafx.util.Callback;
import javafx.util.StringConverter;

import norrotia.GlavniPanelController;

/**
 * Form for entering a new inspection or editing one picked in the list. Edit mode is switched on
 * only through izmjenaLanlalix.
 */
public class UnosLanlalixController implements Initializable {

    @FXML
    private Button btnIspitivanje;
    @FXML
    private Button btnSpremi;

    @FXML
    private TextField txtNaziv;
    @FXML
    private TextField txtOznaka;
    @FXML
    private TextField txtPeriodika;

    private static UnosLanlalixController instance;
    /**
     * Starts false for each loaded form and is set true only by izmjenaLanlalix. It decides
     * between update and insert in unosLanlalix.
     */
    private boolean izmjenaLanlalix = false;
    /**
     * The record being edited. Only its id is used when saving, while the saved values are read
     * fresh from the text fields.
     */
    private Ispitivanje i;

    public static UnosLanlalixController getInstance() {
        return instance;
    }

    @Override
    public void initialize(URL url, ResourceBundle rb) {

        // Published so the list controller can call izmjenaLanlalix after opening this form's
        // tab.
        instance = this;

        ResizeComponent.makeTextFieldResize(txtNaziv);


        btnSpremi.setOnAction((e) -> {
            unosLanlalix();
        });
        
        btnIspitivanje.setOnAction((e) -> {
            popuniLanlalix();
        });

    }

    private void unosLanlalix() {

        // The form is saved only when the naziv field passes this check. Oznaka and periodika are
        // stored as typed, even if empty.
        boolean bNazivIspitivanja = FormValidation.textFieldValidationonlyText(txtNaziv);

        if (bNazivIspitivanja) {

            if (izmjenaLanlalix) {
                // The update sends a new Ispitivanje built from the fields, together with the
                // edited record's id, because dajIspitivanje sets no id.
                if (BazaLanlalix.izmjenaLanlalix(GlavniPanelController.getOdabranaTvrtka(), dajIspitivanje(),i.getId())) {
                    // On success the list is reloaded before the tab is closed. On failure the tab
                    // stays open with the typed values.
                    PopisLanlalixController.getInstance().popuniTablicuLanlalix();
                    GlavniPanelController.getInstance().zatvoriTab("Unos lanlalix");
                    KlasaKorisneMetode.kreirajNotifikaciju(Pos.BOTTOM_RIGHT, "Uspješna izmjena lanlalix", 1, "Information graphic");

                } else {
                    KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER, " Neuspješna izmjena lanlalix", 2, "Error graphic");
                }
            } else {
                if (BazaLanlalix.unesiNovoIspitivanje(GlavniPanelController.getOdabranaTvrtka(), dajIspitivanje())) {
                    KlasaKorisneMetode.kreirajNotifikaciju(Pos.BOTTOM_RIGHT, "Uspješno unesena lanlalix", 1, "Information graphic");
                    PopisLanlalixController.getInstance().popuniTablicuLanlalix();
                    GlavniPanelController.getInstance().zatvoriTab("Unos lanlalix");
                    izmjenaLanlalix = false;
                } else {
                    KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER, " Neuspješno unesena lanlalix", 2, "Error graphic");
                }
            }

        } else {
            Alert alert = FxDialogs.getDialog(Alert.AlertType.INFORMATION, "Upozorenje", "Morate unjeti naziv lanlalix");
            alert.showAndWait();
        }
    }

    private Ispitivanje dajIspitivanje() {
        // Builds a fresh object with no id and no redBroj. Callers supply the id separately when
        // updating.
        Ispitivanje i = new Ispitivanje();

        i.setOznaka(txtOznaka.getText());
        i.setNaziv(txtNaziv.getText());
        i.setPeriodika(txtPeriodika.getText());

        return i;

    }

    /**
     * Must be called after the form's FXML has loaded, because it writes into the injected text
     * fields. Nothing in this form sets the flag back to false.
     */
    public void izmjenaLanlalix(Ispitivanje i) {
        izmjenaLanlalix = true;
        this.i=i;
        txtNaziv.setText(i.getNaziv());
        txtOznaka.setText(i.getOznaka());
        txtPeriodika.setText(i.getPeriodika());
    }
    
    private void popuniLanlalix(){
        ObservableList<Ispitivanje> choices = FXCollections.observableArrayList();
        // The rows are read and the result set closed before the dialog is built, so the combo box
        // gets a finished list.
        ResultSet rs = BazaLanlalix.dajSvaLanlalix();
        
        Ispitivanje i = null;
        try {
            while (rs.next()) {
                i = new Ispitivanje();
                i.setId(rs.getInt("id"));
                i.setOznaka(rs.getString("oznaka"));
                i.setNaziv(rs.getString("nazivpregleda"));
                i.setPeriodika(rs.getString("periodika"));

                choices.add(i);
            }
        } catch (SQLException ex) {
            Logger.getLogger(PopisLanlalixController.class.getName()).log(Level.SEVERE, null, ex);
        } finally{
            try {
                rs.close();
            } catch (SQLException ex) {
                Logger.getLogger(PopisLanlalixController.class.getName()).log(Level.SEVERE, null, ex);
            }
        }

        // Create the custom dialog.
        Dialog<Ispitivanje> dialog = new Dialog<>();
        ComboBox comboBox = new ComboBox(choices);
        comboBox.setPromptText("Odaberite ispitivanje");
 
        // Only toString is used here: the combo box is not made editable, so fromString is never
        // asked to parse typed text.
        comboBox.setConverter(new StringConverter<Ispitivanje>() {
            @Override
            public String toString(Ispitivanje i) {
                if (i == null) {
                    return null;
                } else {
                    return i.getNaziv();
                }
            }

            @Override
            public Ispitivanje fromString(String s) {
                return null;
            }
        });

        // Show the name of each entry in the drop-down list.
        comboBox.setCellFactory(new Callback<ListView<Ispitivanje>, ListCell<Ispitivanje>>() {
            @Override
            public ListCell<Ispitivanje> call(ListView<Ispitivanje> l) {
                ListCell<Ispitivanje> cell = new ListCell<Ispitivanje>() {

                    @Override
                    protected void updateItem(Ispitivanje t, boolean empty) {
                        super.updateItem(t, empty);
                        if (t != null) {
                            setText(t.getNaziv());
                        } else {
                            setText(null);
                        }
                    }

                };
                return cell;
            }
        });

     
        dialog.setHeaderText("Izaberite ispitivanje:");
        // A transparent stage has no window decorations. The main panel's stylesheet is added to
        // the pane below.
        dialog.initStyle(StageStyle.TRANSPARENT);
        dialog.getDialogPane()
                .setContent(new VBox(comboBox));
        DialogPane dialogPane = dialog.getDialogPane();
        dialogPane.getStylesheets().add(GlavniPanelController.getInstance().getCss());
        
        ButtonType buttonTypeOk = new ButtonType("Ok", ButtonBar.ButtonData.OK_DONE);
        ButtonType buttonTypeCancel = new ButtonType("Cancel", ButtonBar.ButtonData.CANCEL_CLOSE);
        dialog.getDialogPane().getButtonTypes().addAll(buttonTypeOk,buttonTypeCancel);

        // Ok returns the selected item and any other button returns null. A null result, including
        // Ok with nothing selected, leaves the Optional empty and the form untouched.
        dialog.setResultConverter(new Callback<ButtonType, Ispitivanje>() {
            @Override
            public Ispitivanje call(ButtonType b) {
                if (b == buttonTypeOk) {
                    return (Ispitivanje) comboBox.getSelectionModel().getSelectedItem();
                }
                return null;
            }
        });
        Optional<Ispitivanje> result = dialog.showAndWait();

        // Copying does not turn on edit mode, so saving afterwards inserts a new record with these
        // values unless the form was already editing.
        if (result.isPresent()) {
            txtNaziv.setText(result.get().getNaziv());
            txtOznaka.setText(result.get().getOznaka());
            txtPeriodika.setText(result.get().getPeriodika());

        }
    }

}
