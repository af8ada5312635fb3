/*
 * Edits the selected company's general data. initialize copies the company from the main panel
 * into the fields, and Spremi builds a new Tvrtka with the same id from the field texts. After a
 * successful update it hands that object to the main panel, which replaces the selection. Only the
 * name is validated before saving.
 */
package tvrtka;

import Utill.FormValidation;
import Utill.FxDialogs;
import Utill.KlasaKorisneMetode;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.geometry.Pos;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.TextField;

import norrotia.GlavniPanelController;

/**
 * Opci podaci odabrane tvrtke: naziv, OIB, adresa, postanski broj i mjesto (ispisuju ih obrasci
 * ZOS i ZOOP).
 */
public class TvrtkaController implements Initializable {

    @FXML
    private TextField txtNaziv;
    @FXML
    private TextField txtOib;
    @FXML
    private TextField txtAdresa;
    @FXML
    private TextField txtPostanskiBroj;
    @FXML
    private TextField txtMjesto;
    @FXML
    private Button btnSpremi;

    @Override
    public void initialize(URL url, ResourceBundle rb) {
        // A company must already be selected in the main panel when this form loads.
        Tvrtka t = GlavniPanelController.getOdabranaTvrtka();
        txtNaziv.setText(t.getNazivTvrtka());
        txtOib.setText(t.getOib());
        txtAdresa.setText(t.getAdresa());
        txtPostanskiBroj.setText(t.getPostanskiBroj());
        txtMjesto.setText(t.getMjesto());
        btnSpremi.setOnAction(e -> spremi());
    }

    private void spremi() {
        // Only the name goes through validation; the other fields are saved as typed.
        if (!FormValidation.textFieldValidationonlyText(txtNaziv)) {
            FxDialogs.getDialog(Alert.AlertType.INFORMATION, "Upozorenje", "Morate unijeti naziv tvrtke").showAndWait();
            return;
        }
        // A new object is filled instead of the selected one, so the selection changes only after
        // a successful save, through postaviKorisnika.
        Tvrtka t = new Tvrtka();
        t.setId(GlavniPanelController.getOdabranaTvrtka().getId());
        // Only the name is trimmed.
        t.setNazivTvrtka(txtNaziv.getText().trim());
        t.setOib(txtOib.getText());
        t.setAdresa(txtAdresa.getText());
        t.setPostanskiBroj(txtPostanskiBroj.getText());
        t.setMjesto(txtMjesto.getText());
        if (BazaTvrtka.izmjenaTvrtke(t)) {
            // The current user is passed back unchanged, together with the saved company.
            GlavniPanelController.getInstance().postaviKorisnika(GlavniPanelController.getInstance().getKorisnik(), t);
            KlasaKorisneMetode.kreirajNotifikaciju(Pos.BOTTOM_RIGHT, "Podaci tvrtke su spremljeni", 1, "Information graphic");
        } else {
            KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER, "Neuspješno spremanje podataka tvrtke", 2, "Error graphic");
        }
    }
}
