/*
 * Form for adding or editing one Hzzo record for the selected company. By default Spremi inserts a
 * new record built from the text fields. When izmjenaHzzo has first filled the fields from an
 * existing record, Spremi updates that record by its id instead. After a successful save it
 * reloads PopisHzzoController's table and closes the "Unos Hzzo" tab.
 */
package hzzo;

import Utill.FormValidation;
import Utill.FxDialogs;
import Utill.KlasaKorisneMetode;
import Utill.ResizeComponent;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.geometry.Pos;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.TextField;

import norrotia.GlavniPanelController;

public class UnosHzzoIspostavaController implements Initializable {

    @FXML
    private TextField txtNaziv;
    @FXML
    private TextField txtSifra;
    @FXML
    private TextField txtAdresa;
    @FXML
    private TextField txtMjesto;
    @FXML
    private TextField txtTelefon;
    @FXML
    private TextField txtFax;
    @FXML
    private Button btnSpremi;

    /**
     * Set in initialize; PopisHzzoController uses it to call izmjenaHzzo on the form it has just
     * opened.
     */
    private static UnosHzzoIspostavaController instance;

    /**
     * When true, unosHzzo updates instead of inserting. hz holds the record being edited, and its
     * id is the one the update uses.
     */
    private boolean izmjenaHzzo = false;
    private Hzzo hz;

    public static UnosHzzoIspostavaController getInstance() {

        return instance;
    }

    @Override
    public void initialize(URL url, ResourceBundle rb) {

        instance = this;

        ResizeComponent.makeTextFieldResize(txtNaziv);

        btnSpremi.setOnAction((e) -> {
            unosHzzo();
        });

    }

    /**
     * The id is not set here; an update passes hz.getId() separately.
     */
    Hzzo dajHzzo() {
        Hzzo hz = new Hzzo();
        hz.setNaziv(txtNaziv.getText());
        hz.setSifra(txtSifra.getText());
        hz.setAdresa(txtAdresa.getText());
        hz.setMjesto(txtMjesto.getText());
        hz.setTelefon(txtTelefon.getText());
        hz.setFax(txtFax.getText());

        return hz;
    }

    void izmjenaHzzo(Hzzo hz) {
        izmjenaHzzo = true;
        this.hz = hz;
        txtNaziv.setText(hz.getNaziv());
        txtSifra.setText(hz.getSifra());
        txtAdresa.setText(hz.getAdresa());
        txtMjesto.setText(hz.getMjesto());
        txtTelefon.setText(hz.getTelefon());
        txtFax.setText(hz.getFax());

    }

    private void unosHzzo() {
        // Only txtNaziv is validated, so the other fields may be saved empty.
        boolean bNazivHzzo = FormValidation.textFieldValidationonlyText(txtNaziv);

        if (bNazivHzzo) {

            if (izmjenaHzzo) {

                if (BazaHzzo.izmjenaHzzo(GlavniPanelController.getOdabranaTvrtka(), dajHzzo(), hz.getId())) {
                    PopisHzzoController.getInstance().popuniTablicuHzzo();
                    GlavniPanelController.getInstance().zatvoriTab("Unos Hzzo");
                    KlasaKorisneMetode.kreirajNotifikaciju(Pos.BOTTOM_RIGHT, "Uspješna izmjena hzzo", 1, "Information graphic");
                } else {
                    KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER, " Neuspješna izmjena hzzo", 2, "Error graphic");
                }
            } else {
                if (BazaHzzo.unesiNoviHzzo(GlavniPanelController.getOdabranaTvrtka(), dajHzzo())) {
                    KlasaKorisneMetode.kreirajNotifikaciju(Pos.BOTTOM_RIGHT, "Uspješno unesen hzzo", 1, "Information graphic");
                    PopisHzzoController.getInstance().popuniTablicuHzzo();
                    GlavniPanelController.getInstance().zatvoriTab("Unos Hzzo");
                    // The flag is already false on this branch, so the next save inserts again.
                    izmjenaHzzo = false;

                } else {
                    KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER, " Neuspješno unesen hzzo", 2, "Error graphic");
                }
            }
        } else {
            // Shown when the name fails validation; nothing is saved and the tab stays open.
            Alert alert = FxDialogs.getDialog(Alert.AlertType.INFORMATION, "Upozorenje", "Morate popuniti text");
            alert.showAndWait();
        }

    }

}
