/*
 * Drives a JavaFX form for entering or editing an OZS record of the currently selected company.
 * initialize publishes the instance, fills the group combo box from BazaOZS.dajGrupe and binds the
 * save button to unosOZS. Edit mode is switched on by izmjenaOZS(Ozs), which keeps the record for
 * its id. Saving builds a new Ozs from the controls, inserts or updates it through BazaOZS,
 * refreshes the OzsController table and closes the 'Unos OZS' tab.
 */
package ozs;

import Utill.FormValidation;
import Utill.FxDialogs;
import Utill.KlasaKorisneMetode;
import Utill.ResizeComponent;

import java.net.URL;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.geometry.Pos;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.TextField;

import norrotia.GlavniPanelController;

public class UnosOZSController implements Initializable {

    @FXML
    private Button btnSpremi;
    @FXML
    private TextField txtNaziv;
    @FXML
    private TextField txtOznaka;
    @FXML
    private TextField txtPeriodika;
    @FXML
    private TextField txtNorma;
    @FXML
    private ComboBox<String> cboxGrupa;
//varijabla statickoga tipa koja će nam omogućiti pristup do kontrolera
    private static UnosOZSController instance;
    //varijabla za izmjenu ozs
    private boolean izmjenaOZS = false;
    //ozs koji se izmjenjuje
    private Ozs o;

    /**
     * Returns the controller set by the most recent initialize, or null before the form has been
     * loaded.
     */
    public static UnosOZSController getInstance() {
        return instance;
    }

    @Override
    public void initialize(URL url, ResourceBundle rb) {
              instance = this;
      ResizeComponent.makeTextFieldResize(txtNaziv, txtOznaka);
         ResizeComponent.makeComboBoxResize(cboxGrupa);
         popuniComboBox();
        btnSpremi.setOnAction((ActionEvent event) -> {
            unosOZS();
        });

    }

    /**
     * Group names are read from the naziv column for the selected company. The result set is
     * closed in finally and SQL errors are only logged. After that, the combo box is sized to its
     * current value.
     */
    private void popuniComboBox() {
        ResultSet rs=BazaOZS.dajGrupe(GlavniPanelController.getOdabranaTvrtka());
        try {
            while(rs.next()){
                cboxGrupa.getItems().add(rs.getString("naziv"));
            }
            
        } catch (SQLException ex) {
            Logger.getLogger(UnosOZSController.class.getName()).log(Level.SEVERE, null, ex);
        }finally{
            try {
                rs.close();
            } catch (SQLException ex) {
                Logger.getLogger(UnosOZSController.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        ResizeComponent.sizeComboBoxToText(cboxGrupa, cboxGrupa.getValue());
    }

    private void unosOZS() {
        boolean bNazivOZO = FormValidation.textFieldValidationonlyText(txtNaziv);
        boolean bOznakaOZO = FormValidation.textFieldValidationonlyText(txtOznaka);
        boolean bGrupaOZO = FormValidation.comboBoxValidationText(cboxGrupa);
        // The single & evaluates all three validation calls even when an earlier one is false, so
        // each required field (naziv, oznaka, group) is checked on every save attempt. Periodika
        // and norma are not validated.
        if (bNazivOZO & bOznakaOZO & bGrupaOZO) {
            if (izmjenaOZS) {
                // The update targets the id of the record passed to izmjenaOZS, because the
                // freshly built Ozs carries no id.
                if (BazaOZS.izmjenaOZS(GlavniPanelController.getOdabranaTvrtka(), dajOZS(), o.getId())) {
                    OzsController.getInstance().popuniTablicuOZS();

                    GlavniPanelController.getInstance().zatvoriTab("Unos OZS");
                    KlasaKorisneMetode.kreirajNotifikaciju(Pos.BOTTOM_RIGHT,"Uspješna izmjena ozs",1,"Information graphic");
                  
                } else {
                   KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER," Neuspješna izmjena ozs",2,"Error graphic");
                }

            } else {
                if (BazaOZS.unesiNoviOZS(GlavniPanelController.getOdabranaTvrtka(), dajOZS())) {
                    
                        KlasaKorisneMetode.kreirajNotifikaciju(Pos.BOTTOM_RIGHT,"Uspješno unesena ozs",1,"Information graphic");
                        OzsController.getInstance().popuniTablicuOZS();
                    GlavniPanelController.getInstance().zatvoriTab("Unos OZS");
                    izmjenaOZS=false;

                } else {
                   KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER," Neuspješno unesena ozs",2,"Error graphic");
                }

            }

        } else {
            Alert alert = FxDialogs.getDialog(Alert.AlertType.INFORMATION, "Upozorenje", "Morate popuniti sva označena polja");
            alert.showAndWait();
        }
    }

    private Ozs dajOZS() {
        //stvaram novu instancu klase ozs i popunjavam je iz forme
        Ozs oz=new Ozs();
        oz.setOznaka(txtOznaka.getText());
        oz.setNaziv(txtNaziv.getText());
        oz.setPeriodika(txtPeriodika.getText());
        // A missing group is stored as an empty string. izmjenaOZS reads that empty string back as
        // no group and shows the prompt instead of selecting an item.
        if(cboxGrupa.getValue()!=null)
            oz.setGrupaOzs(cboxGrupa.getValue());
        else
            oz.setGrupaOzs("");
        oz.setHrNorma(txtNorma.getText());
        return oz;
       
    }

    /**
     * Must run after initialize, since it fills the controls and sets the flag that routes unosOZS
     * to the update branch.
     */
    public void izmjenaOZS(Ozs o) {
        izmjenaOZS=true;
        this.o=o;
        txtNaziv.setText(o.getNaziv());
        txtOznaka.setText(o.getOznaka());
        txtPeriodika.setText(o.getPeriodika());
        if(o.getGrupaOzs().equals(""))
            cboxGrupa.setPromptText("Odaberi grupu");
        else
            cboxGrupa.getSelectionModel().select(o.getGrupaOzs());
        txtNorma.setText(o.getHrNorma());

    }
}
