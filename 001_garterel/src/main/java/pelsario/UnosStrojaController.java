/*
 * Controller for a form that stores a machine's code and name, inserting a new machine or updating
 * one handed in through izmjenaStroja. Saving first checks the name field, then calls
 * BazaProizvodjac for the company selected in the main panel. On success the machine list in
 * PopisStrojevaController is reloaded, the "Unos naziva stroja" tab is closed and a notice
 * appears. On failure an error notice leaves the form open.
 */
package pelsario;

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

public class UnosStrojaController implements Initializable
{
    

    @FXML
    private Button btnSpremi;

    @FXML
    private TextField txtOznaka;

    @FXML
    private TextField txtNaziv;
    
    
    private static UnosStrojaController instance;

    public static UnosStrojaController getInstance() {
        return instance;
    }
        
    /**
     * True only after izmjenaStroja; unosStroja then updates the row with the id of s instead of
     * inserting.
     */
    private boolean izmjenaStroja=false;
    
    private Pelsario s;
    
    @Override
    public void initialize(URL url, ResourceBundle rb)
    {
        instance=this;
        ResizeComponent.makeTextFieldResize(txtNaziv,txtOznaka);
        btnSpremi.setOnAction(e->{
            unosStroja();
        });
    }
    
    /**
     * Builds a machine with no id from the current field text; updates pass the id separately.
     */
    private Pelsario dajStroj()
    {
        Pelsario st=new Pelsario();
        st.setOznaka(txtOznaka.getText());
        st.setNaziv(txtNaziv.getText());
        return st;
    }
    
    /**
     * Needs the injected fields, so call it after loading; it copies the name and code of s into
     * them.
     */
    public void izmjenaStroja(Pelsario s){
        izmjenaStroja=true;
        this.s=s;
        txtNaziv.setText(s.getNaziv());
        txtOznaka.setText(s.getOznaka());
        
    }

    private void unosStroja()
    {
        boolean bNazivStroja=FormValidation.textFieldValidationonlyText(txtNaziv);
        
        if(bNazivStroja){
          if(izmjenaStroja){
                boolean uspjesno=BazaProizvodjac.izmjenaStroja(GlavniPanelController.getOdabranaTvrtka(), dajStroj(), s.getId());
                if(uspjesno){
                    // Reloading before closing the tab makes the list show the new values;
                    // PopisStrojevaController must already be loaded, because its getInstance
                    // result is used directly.
                    PopisStrojevaController.getInstance().popuniTablicuPelsario();
                    GlavniPanelController.getInstance().zatvoriTab("Unos naziva stroja");
                    KlasaKorisneMetode.kreirajNotifikaciju(Pos.BOTTOM_RIGHT,"Uspješna izmjena Stroja",1,"Information graphic");
                }else{
                    KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER," Neuspješna izmjena  Stroja",2,"Error graphic");
                }
                
            }else{
                boolean uspjesno=BazaProizvodjac.unesiNoviStroj(GlavniPanelController.getOdabranaTvrtka(), dajStroj());
            if(uspjesno){
                KlasaKorisneMetode.kreirajNotifikaciju(Pos.BOTTOM_RIGHT,"Uspješno unesen Stroj",1,"Information graphic");
                PopisStrojevaController.getInstance().popuniTablicuPelsario();
                GlavniPanelController.getInstance().zatvoriTab("Unos naziva stroja");
                izmjenaStroja=false;
            }else{
                KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER," Neuspješno unesen Stroj",2,"Error graphic");
                
            }
            }
        }else{
            Alert alert=FxDialogs.getDialog(Alert.AlertType.INFORMATION, "Upozorenje", "Morate unjeti naziv Stroja");
            alert.showAndWait();
        }
        
    }
    
    
}
