/*
 * Saves a VrstaOsposobljavanja for the company returned by
 * GlavniPanelController.getOdabranaTvrtka(), either as a new record or as a change to an existing
 * one. initialize stores the controller in a static field, so the list screen can reach the loaded
 * form, and wires the save button. Calling izmjenaVrsteOsposobljavanja switches the form to edit
 * mode and fills the fields; without that call, saving inserts. After a successful save, the form
 * reloads the table of PopisVrsteOsposobljavanjaController through its static instance and closes
 * its own tab.
 */
package garterel;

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

public class UnosVrsteOsposobljavanjaController implements Initializable {

    @FXML
    private Button btnSpremi;
    @FXML
    private TextField txtOznaka;
    @FXML
    private TextField txtNaziv;
    /**
     * Set in initialize to the most recently loaded form, so getInstance returns null until the
     * FXML has loaded.
     */
    private static UnosVrsteOsposobljavanjaController instance;
    /**
     * Chooses update instead of insert when saving; starts false, so a freshly loaded form
     * inserts.
     */
    private boolean izmjenaVrste = false;
    /**
     * The record being edited; only its id is used on save, because the saved values are read from
     * the text fields.
     */
    private VrstaOsposobljavanja vo;
 
    public static UnosVrsteOsposobljavanjaController getInstance() {
        return instance;
    }

    @Override
    public void initialize(URL url, ResourceBundle rb) {
        instance = this;
        ResizeComponent.makeTextFieldResize(txtNaziv, txtOznaka);
        btnSpremi.setOnAction(e -> unosVrsteOsposobljavanja());
    }

    /**
     * Saves only when FormValidation accepts naziv, otherwise an information dialog appears and
     * nothing is written. A true result from BazaGarterel reloads the list table, closes the "Unos
     * vrste osposobljavanja" tab and shows a bottom-right notice. A false result shows a centered
     * error notice and leaves the form open.
     */
    private void unosVrsteOsposobljavanja() {
        boolean bNazivVrste = FormValidation.textFieldValidationonlyText(txtNaziv);
        if (bNazivVrste) {
            if (izmjenaVrste) {
                // izmjenaVrste is only set by izmjenaVrsteOsposobljavanja, which also sets vo, so vo is present
                // here.
                if (BazaGarterel.izmjenaVrsteOsposobljavanja(GlavniPanelController.getOdabranaTvrtka(), dajVrstuOsposobljavanja(), vo.getId())) {
                    PopisVrsteOsposobljavanjaController.getInstance().popuniTablicuVrstaOsposobljavanja();
                    GlavniPanelController.getInstance().zatvoriTab("Unos vrste osposobljavanja");
                    KlasaKorisneMetode.kreirajNotifikaciju(Pos.BOTTOM_RIGHT, "Uspješna izmjena ", 1, "Information graphic");
                } else {
                    KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER, " Neuspješna izmjena ", 2, "Error graphic");
                }
            } else {
                if (BazaGarterel.unesiNovuVrstuOsposobljavanja(GlavniPanelController.getOdabranaTvrtka(), dajVrstuOsposobljavanja())) {
                    KlasaKorisneMetode.kreirajNotifikaciju(Pos.BOTTOM_RIGHT, "Uspješno unesena vrsta osposobljavanja", 1, "Information graphic");
                    PopisVrsteOsposobljavanjaController.getInstance().popuniTablicuVrstaOsposobljavanja();
                    GlavniPanelController.getInstance().zatvoriTab("Unos vrste osposobljavanja");
                    izmjenaVrste = false;
                } else {
                    KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER, " Neuspješno unesena vrsta osposobljavanja", 2, "Error graphic");
                }
            }
        }else{
        Alert alert = FxDialogs.getDialog(Alert.AlertType.INFORMATION, "Upozorenje", "Morate unjeti naziv vrste osposobljavanja");
        alert.showAndWait();                
        }           
    }

    /**
     * Builds a new object from the current text without an id, which is why the update call passes
     * vo.getId() separately.
     */
    private VrstaOsposobljavanja dajVrstuOsposobljavanja() {
        VrstaOsposobljavanja vrsta = new VrstaOsposobljavanja();
        vrsta.setOznaka(txtOznaka.getText());
        vrsta.setNaziv(txtNaziv.getText());
        return vrsta;
    }

    /**
     * Needs the injected fields, so it can only be called after the form's FXML has loaded; it
     * copies naziv and oznaka of the given record into the fields.
     */
    public void izmjenaVrsteOsposobljavanja(VrstaOsposobljavanja vo) {
        this.izmjenaVrste=true;
        this.vo=vo;
        txtNaziv.setText(vo.getNaziv());
        txtOznaka.setText(vo.getOznaka());

    }
    

}
