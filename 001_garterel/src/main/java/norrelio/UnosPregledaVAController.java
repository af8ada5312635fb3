/*
 * Form for entering or editing one `PregledVA`, with name and label fields and an EK-VA checkbox.
 * Save validates both text fields, then inserts a new record or updates the one passed to
 * `izmjenaVAPregled`, for the company from `GlavniPanelController.getOdabranaTvrtka`. On success
 * it reloads `PopisPregledaVAController`'s table and closes the "Unos VA pregled" tab; on failure
 * it shows an error notification. The static instance lets the list controller push a record in
 * for editing.
 */
package norrelio;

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
import javafx.scene.control.CheckBox;
import javafx.scene.control.TextField;
import javafx.scene.control.Tooltip;

import norrotia.GlavniPanelController;

public class UnosPregledaVAController implements Initializable {

    @FXML
    private Button btnSpremi;
    @FXML
    private TextField txtNaziv;
    @FXML
    private TextField txtOznaka;
    @FXML
    private CheckBox chboxEKVA;

    private static UnosPregledaVAController instance;
    /**
     * Chooses update over insert; only `izmjenaVAPregled(PregledVA)` sets it to true. `pva` keeps
     * that record for its id.
     */
    private boolean izmjenaVAPregled = false;
    private PregledVA pva;

    public static UnosPregledaVAController getInstance() {
	return instance;
    }

    @Override
    public void initialize(URL url, ResourceBundle rb) {
	instance = this;
	ResizeComponent.makeTextFieldResize(txtNaziv, txtOznaka);
	chboxEKVA.setTooltip(new Tooltip("Upis u EK-VA karton"));
	btnSpremi.setOnAction(e -> unosPregledVA());
    }

    private void unosPregledVA() {
	boolean bNaziv = FormValidation.textFieldValidationonlyText(txtNaziv);
	boolean bOznaka = FormValidation.textFieldValidationonlyText(txtOznaka);
	// The non-short-circuit `&` evaluates both validation calls, so `txtOznaka` is checked even
	// when `txtNaziv` fails.
	if (bNaziv & bOznaka) {
	    if (izmjenaVAPregled) {
		// The data comes from a fresh object built from the fields, and the id from the stored
		// `pva`, because `dajPregledVA` sets no id.
		if (BazaVAPregled.izmjenaVAPregled(GlavniPanelController.getOdabranaTvrtka(), dajPregledVA(), pva.getId())) {
		    PopisPregledaVAController.getInstance().popuniTablicuVAPregled();
		    GlavniPanelController.getInstance().zatvoriTab("Unos VA pregled");
		    KlasaKorisneMetode.kreirajNotifikaciju(Pos.BOTTOM_RIGHT, "Uspješna izmjena pregleda", 1, "Information graphic");
		} else {
		    KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER, " Neuspješna izmjena  pregleda", 2, "Error graphic");
		}

	    } else {
		if (BazaVAPregled.unesiNoviVAPregled(GlavniPanelController.getOdabranaTvrtka(), dajPregledVA())) {
		    KlasaKorisneMetode.kreirajNotifikaciju(Pos.BOTTOM_RIGHT, "Uspješno unesen pregled", 1, "Information graphic");
		    PopisPregledaVAController.getInstance().popuniTablicuVAPregled();
		    GlavniPanelController.getInstance().zatvoriTab("Unos VA pregled");
		    izmjenaVAPregled = false;
		} else {
		    KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER, " Neuspješno unesen  pregled", 2, "Error graphic");
		}

	    }
	} else {
	    Alert alert = FxDialogs.getDialog(Alert.AlertType.INFORMATION, "Upozorenje", "Morate popuniti text");
	    alert.showAndWait();
	}
    }

    /**
     * Builds a new record from the current field values; the id is left unset.
     */
    PregledVA dajPregledVA() {
	PregledVA pva = new PregledVA();
	pva.setOznakaPregledaVA(txtOznaka.getText());
	pva.setNazivPregledaVA(txtNaziv.getText());
	pva.setEkva(chboxEKVA.isSelected());
	return pva;
    }

    /**
     * Called by the list controller after it opens the tab. It fills the fields from the record
     * and switches saving to update mode.
     */
    public void izmjenaVAPregled(PregledVA pva) {
	izmjenaVAPregled = true;
	this.pva = pva;
	txtNaziv.setText(pva.getNazivPregledaVA());
	txtOznaka.setText(pva.getOznakaPregledaVA());
	chboxEKVA.setSelected(pva.isEkva());

    }

}
