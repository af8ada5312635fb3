/*
 * Saves a Pregled with oznaka, naziv and periodika for the company from
 * GlavniPanelController.getOdabranaTvrtka(), as an insert or as an update. izmjenaPregleda, called
 * by PopisPregledaController after it opens this tab, switches the form to update mode and fills
 * the fields. A successful save reloads the list table through
 * PopisPregledaController.getInstance() and closes the "Unos pregleda" tab.
 */
package solvefen;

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

public class UnosPregledaController implements Initializable {

    @FXML
    private Button btnSpremi;
    @FXML
    private TextField txtNaziv;
    @FXML
    private TextField txtOznaka;
    @FXML
    private TextField txtPeriodika;
    /**
     * Set in initialize, so the list screen can reach the form right after loading its FXML.
     */
    private static UnosPregledaController instance;
    /**
     * False on a new form, so saving inserts; izmjenaPregleda sets it to true, and then saving
     * updates p's record.
     */
    private boolean izmjenaPregleda = false;
    /**
     * Record under edit; only its id reaches BazaPregled, because the saved values come from the
     * fields.
     */
    private Pregled p;
 
    public static UnosPregledaController getInstance() {
        return instance;
    }

    @Override
    public void initialize(URL url, ResourceBundle rb) {
        instance = this;
        ResizeComponent.makeTextFieldResize(txtNaziv, txtOznaka);
        btnSpremi.setOnAction(e -> unosPregleda());
    }

    /**
     * Only naziv is validated; oznaka and periodika are saved as typed. When validation fails, an
     * information dialog appears and nothing is written. On a false database result, a centered
     * error notice appears and the tab stays open.
     */
    private void unosPregleda() {
        boolean bNazivPregleda = FormValidation.textFieldValidationonlyText(txtNaziv);
        if (bNazivPregleda) {
            if (izmjenaPregleda) {
                if (BazaPregled.izmjenaPregleda(GlavniPanelController.getOdabranaTvrtka(), dajPregled(), p.getId())) {
                    PopisPregledaController.getInstance().popuniTablicuPregledi();
                    GlavniPanelController.getInstance().zatvoriTab("Unos pregleda");
                    KlasaKorisneMetode.kreirajNotifikaciju(Pos.BOTTOM_RIGHT, "Uspješna izmjena pregleda", 1, "Information graphic");
                } else {
                    KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER, " Neuspješna izmjena pregleda", 2, "Error graphic");
                }
            } else {
                if (BazaPregled.unesiNoviPregled(GlavniPanelController.getOdabranaTvrtka(), dajPregled())) {
                    KlasaKorisneMetode.kreirajNotifikaciju(Pos.BOTTOM_RIGHT, "Uspješno unesen pregled", 1, "Information graphic");
                    PopisPregledaController.getInstance().popuniTablicuPregledi();
                    GlavniPanelController.getInstance().zatvoriTab("Unos pregleda");
                    izmjenaPregleda = false;
                } else {
                    KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER, " Neuspješno unesen pregled", 2, "Error graphic");
                }
            }
        }else{
        Alert alert = FxDialogs.getDialog(Alert.AlertType.INFORMATION, "Upozorenje", "Morate unjeti naziv pregleda");
        alert.showAndWait();                
        }           
    }

    /**
     * The local p shadows the field, and the new object carries no id, which is why the update
     * call passes the edited record's id separately.
     */
    private Pregled dajPregled() {
        Pregled p = new Pregled();
        p.setOznaka(txtOznaka.getText());
        p.setNaziv(txtNaziv.getText());
        p.setPeriodika(txtPeriodika.getText());
        return p;
    }

    /**
     * Needs the injected text fields, so it must be called after this form's FXML has loaded.
     */
    public void izmjenaPregleda(Pregled p) {
        this.izmjenaPregleda=true;
        this.p=p;
        txtNaziv.setText(p.getNaziv());
        txtOznaka.setText(p.getOznaka());
        txtPeriodika.setText(p.getPeriodika());
    }
    

}
