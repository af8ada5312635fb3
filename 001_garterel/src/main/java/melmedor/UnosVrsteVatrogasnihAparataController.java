/*
 * Form for entering a new fire extinguisher type or changing an existing one, chosen by the
 * `izmjenaVrste` flag. `PopisVrstaVAController` opens it and, for an edit, calls `izmjenaVrsteVA`
 * to pass the selected row. Saving validates the name, builds a new object from the fields and
 * inserts it or updates it by the stored row's id. On success it reloads the list through
 * `PopisVrstaVAController.getInstance()` and closes its own tab.
 */
package melmedor;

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

/**
 * FXML Controller class
 *
 */
public class UnosVrsteVatrogasnihAparataController implements Initializable {

    @FXML
    private Button btnSpremi;
    @FXML
    private TextField txtOznaka;
    @FXML
    private TextField txtNaziv;
   /**
    * False means insert; only `izmjenaVrsteVA` sets it to true.
    */
   private boolean izmjenaVrste=false;
   /**
    * The row being edited; only its id is used when saving.
    */
   private  VrstaVatrogasnihAparata va;
    
    private static UnosVrsteVatrogasnihAparataController instance;
     public static UnosVrsteVatrogasnihAparataController getInstance() {
        return instance;
    }
     
    public void initialize(URL url, ResourceBundle rb) {
        instance=this;
   ResizeComponent.makeTextFieldResize(txtNaziv,txtOznaka); 
   //BUTTON ZA SPREMANJE VRSTE
btnSpremi.setOnAction(e -> unosVrsteAparata());
    }   
    //*****************************************************************
        private void unosVrsteAparata() {
        // Only the name is validated before saving; the code field is sent as typed.
        boolean bNaziv= FormValidation.textFieldValidationonlyText(txtNaziv);
        if (bNaziv) {
            if (izmjenaVrste) {
                // The update sends freshly read field values plus the id of the row passed to
                // `izmjenaVrsteVA`, since `dajVrstuVA` builds an object without an id.
                if (BazaMelmeDor.izmjenaVrsteAparata(GlavniPanelController.getOdabranaTvrtka(),dajVrstuVA(),va.getId())) {
                    PopisVrstaVAController.getInstance().popuniTablicuVrsteVA();
                    GlavniPanelController.getInstance().zatvoriTab("Unos vrste VA");
                    KlasaKorisneMetode.kreirajNotifikaciju(Pos.BOTTOM_RIGHT, "Uspješna izmjena ", 1, "Information graphic");
                } else {
                    KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER, " Neuspješna izmjena ", 2, "Error graphic");
                }
            } else {
                if (BazaMelmeDor.unesiNovuVrstuVA(GlavniPanelController.getOdabranaTvrtka(),dajVrstuVA())) {
                    KlasaKorisneMetode.kreirajNotifikaciju(Pos.BOTTOM_RIGHT, "Uspješan unos ", 1, "Information graphic");
                    PopisVrstaVAController.getInstance().popuniTablicuVrsteVA();
                    GlavniPanelController.getInstance().zatvoriTab("Unos vrste VA");
                    izmjenaVrste=false;
                } else {
                    KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER, " Neuspješan unos ", 2, "Error graphic");
                }
            } 
        }
        else {
          Alert alert = FxDialogs.getDialog(Alert.AlertType.INFORMATION, "Upozorenje", "Morate unjeti naziv ");
          alert.showAndWait();
        }
    }
 //kreiranje vrste iz unesenih podataka
      private VrstaVatrogasnihAparata dajVrstuVA() {
        // This local object shadows the field `va`, so the row being edited is left untouched.
        VrstaVatrogasnihAparata va = new VrstaVatrogasnihAparata();
        va.setOznaka(txtOznaka.getText());
        va.setNaziv(txtNaziv.getText());
      return va;
    }     
    public void izmjenaVrsteVA(VrstaVatrogasnihAparata va){
       // Must run after `initialize`, because it writes into the injected text fields.
       izmjenaVrste=true;
       this.va=va;
        txtNaziv.setText(va.getNaziv());
          txtOznaka.setText(va.getOznaka());  
      
    }
}
