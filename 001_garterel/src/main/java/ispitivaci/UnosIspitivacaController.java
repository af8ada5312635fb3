/*
 * Controller for the examiner editor tab, working in two modes. It is in new-entry mode by
 * default, and in edit mode after izmjenaIspitivaca fills the fields and remembers the selected
 * examiner. Saving validates the name, builds a fresh Ispitivac from the text fields and calls the
 * matching BazaIspitivaci method. On success it reloads the list, closes its own tab and shows a
 * notification; on failure it only notifies and keeps the tab open.
 */
package ispitivaci;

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

public class UnosIspitivacaController implements Initializable {

    @FXML
    private Button btnSpremi;
    @FXML
    private TextField txtIme;
    @FXML
    private TextField txtOib;
    @FXML
    private TextField txtFunkcija;
    /**
     * Never reset in this class, so once set this controller only updates.
     */
    private boolean izmjenaIspitivaca = false;
    /**
     * The examiner chosen for editing; only its id is used when saving.
     */
    private Ispitivac ispitivac;
    private static UnosIspitivacaController instance;

    public static UnosIspitivacaController getInstance() {
        return instance;
    }

    @Override
    public void initialize(URL url, ResourceBundle rb) {
        // Lets PopisIspitivacaController reach this editor after opening its tab.
        instance = this;

        //ponašanje kod rezolucija
        ResizeComponent.makeTextFieldResize(txtIme, txtOib, txtFunkcija);
        //button za spremanje ispitivača
        btnSpremi.setOnAction((e) -> unosIspitivaca());
    }

    private void unosIspitivaca() {
        // Only the name is validated; oib and funkcija may be left empty.
        if (!FormValidation.textFieldValidationonlyText(txtIme)) {
            Alert alert = FxDialogs.getDialog(Alert.AlertType.INFORMATION, "Upozorenje", "Morate unijeti ime ispitivača");
            alert.showAndWait();
            return;
        }
        if (izmjenaIspitivaca) {
            // The id comes from the remembered examiner, because dajIspitivaca builds a new object
            // whose id is 0.
            if (BazaIspitivaci.izmjenaIspitivaca(GlavniPanelController.getOdabranaTvrtka(), dajIspitivaca(), ispitivac.getId())) {
                zatvori("Uspješna izmjena ispitivača");
            } else {
                KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER, " Neuspješna izmjena ispitivača", 2, "Error graphic");
            }
        } else {
            if (BazaIspitivaci.unesiNovogIspitivaca(GlavniPanelController.getOdabranaTvrtka(), dajIspitivaca())) {
                zatvori("Uspješno unesen ispitivač");
            } else {
                KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER, " Neuspješno unesen ispitivač", 2, "Error graphic");
            }
        }
    }

    /**
     * osvježava popis ispitivača i zatvara karticu unosa
     */
    private void zatvori(String poruka) {
        // Reloads the list before closing the tab. The title must match the one
        // PopisIspitivacaController opens.
        PopisIspitivacaController.getInstance().popuniTablicuIspitivaca();
        GlavniPanelController.getInstance().zatvoriTab("Unos ispitivača");
        KlasaKorisneMetode.kreirajNotifikaciju(Pos.BOTTOM_RIGHT, poruka, 1, "Information graphic");
    }

    /**
     * Reads the current text of each field into a new object and leaves the id unset.
     */
    private Ispitivac dajIspitivaca() {
        Ispitivac i = new Ispitivac();
        i.setIme(txtIme.getText());
        i.setOib(txtOib.getText());
        i.setFunkcija(txtFunkcija.getText());
        return i;
    }

    /**
     * Must be called after initialize, because it writes to the injected text fields.
     */
    public void izmjenaIspitivaca(Ispitivac i) {
        izmjenaIspitivaca = true;
        this.ispitivac = i;
        txtIme.setText(i.getIme());
        txtOib.setText(i.getOib());
        txtFunkcija.setText(i.getFunkcija());
    }
}
