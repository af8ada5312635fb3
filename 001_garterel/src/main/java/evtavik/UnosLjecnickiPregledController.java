/*
 * Form for entering a new medical examination for the selected company or changing an existing
 * one. The list controller calls izmjenaLjecnickiPregled after opening this panel to switch it
 * into edit mode and fill the fields. The save button validates both text fields, updates or
 * inserts through BazaLjecnickiPregled, reloads the list through its static instance and closes
 * the tab. On a failed save only an error notification appears and the tab stays open.
 */
package evtavik;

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

public class UnosLjecnickiPregledController implements Initializable {
    
    @FXML private Button btnSpremi;
    @FXML private TextField txtNaziv;
    @FXML private TextField txtOznaka;
    @FXML private CheckBox chboxEK2;
    @FXML private CheckBox chboxLijecnicki;
    
    /**
     * Set by initialize so the list controller can reach the form it has just opened.
     */
    private static UnosLjecnickiPregledController instance;
    /**
     * Decides between update and insert on save; only izmjenaLjecnickiPregled sets it, so a fresh
     * controller starts in insert mode.
     */
    private boolean izmjenaLjecnickiPregled = false;
    private LjecnickiPregled lp;
    
    public static UnosLjecnickiPregledController getInstance() {
        return instance;
    }

    @Override
    public void initialize(URL url, ResourceBundle rb) {
        
        instance = this;
        
        ResizeComponent.makeTextFieldResize(txtNaziv, txtOznaka);
        
        chboxEK2.setTooltip(new Tooltip("Upis u EK-2 karton"));
        
        btnSpremi.setOnAction(e -> {
            unosLjecnickiPregled();
        });

    }
    
    private void unosLjecnickiPregled() {

        boolean bNaziv = FormValidation.textFieldValidationonlyText(txtNaziv);
        boolean bOznaka = FormValidation.textFieldValidationonlyText(txtOznaka);

        // The single & runs both validations, so each field is checked even when the first one
        // fails.
        if(bNaziv & bOznaka) {
            if (izmjenaLjecnickiPregled) {
                // The update needs the id of the edited row, taken from the lp stored by
                // izmjenaLjecnickiPregled, because dajLjecnickiPregled builds a new object without
                // one.
                if (BazaLjecnickiPregled.izmjenaLjecnickiPregled(GlavniPanelController.getOdabranaTvrtka(), dajLjecnickiPregled(), lp.getId())) {
                    PopisLjecnickiPregledController.getInstance().popuniTablicuLjecnickiPregled();
                    GlavniPanelController.getInstance().zatvoriTab("Unos lječnički pregled");
                    KlasaKorisneMetode.kreirajNotifikaciju(Pos.BOTTOM_RIGHT, "Uspješna izmjena ljecnički pregled", 1, "Information graphic");
                } else {
                    KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER, " Neuspješna izmjena ljecnički pregled", 2, "Error graphic");
                }
            } else {
                if (BazaLjecnickiPregled.unesiNovoLjecnickiPregled(GlavniPanelController.getOdabranaTvrtka(), dajLjecnickiPregled())) {
                    KlasaKorisneMetode.kreirajNotifikaciju(Pos.BOTTOM_RIGHT, "Uspješno unesena ljecnički pregled", 1, "Information graphic");
                    PopisLjecnickiPregledController.getInstance().popuniTablicuLjecnickiPregled();
                    GlavniPanelController.getInstance().zatvoriTab("Unos lječnički pregled");
                    izmjenaLjecnickiPregled = false;

                } else {
                    KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER, " Neuspješno unesena ljecnički pregled", 2, "Error graphic");
                }
            }

        } else {
            Alert alert = FxDialogs.getDialog(Alert.AlertType.INFORMATION, "Upozorenje", "Morate popuniti text");
            alert.showAndWait();
        }
    }
    
    private LjecnickiPregled dajLjecnickiPregled() {
        // Builds a fresh object from the current fields and checkboxes; the id and row number are
        // left unset here.
        LjecnickiPregled lp = new LjecnickiPregled();
        
        lp.setOznakaLjecnickiPregled(txtOznaka.getText());
        lp.setNazivLjecnickiPregled(txtNaziv.getText());
        lp.setEk2(chboxEK2.isSelected());
        lp.setLjecnickiPregled(chboxLijecnicki.isSelected());
        
        return lp;
    }

    public void izmjenaLjecnickiPregled(LjecnickiPregled lp) {
        
        izmjenaLjecnickiPregled = true;
        this.lp = lp;
        txtNaziv.setText(lp.getNazivLjecnickiPregled());
        txtOznaka.setText(lp.getOznakaLjecnickiPregled());
        chboxEK2.setSelected(lp.isEk2());
        chboxLijecnicki.setSelected(lp.isLjecnickiPregled());
    }
}
