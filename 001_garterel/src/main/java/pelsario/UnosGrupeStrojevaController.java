/*
 * Controller for a form that saves a machine group's code and name, either as a new row or as
 * changes to an existing one. The save button runs unosGrupe, which checks the name field and then
 * calls BazaProizvodjac to insert, or to update when izmjenaGrupeStrojeva has loaded a group.
 * Success refreshes the group list, closes the "Unos grupe strojeva" tab and shows a notice.
 * Failure shows an error and keeps the form open.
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

public class UnosGrupeStrojevaController implements Initializable
{
    
    @FXML
    private Button btnSpremi;

    @FXML
    private TextField txtOznaka;

    @FXML
    private TextField txtNaziv;
    
    /**
     * Chooses update over insert in unosGrupe; only izmjenaGrupeStrojeva sets it to true.
     */
    private boolean izmjenaGrupe=false;
    private GrupaStrojeva gs;
    
    /**
     * Assigned in initialize, so it refers to the most recently loaded form and is null before any
     * load.
     */
    private static UnosGrupeStrojevaController instance;

    public static UnosGrupeStrojevaController getInstance() {
        return instance;
    }
    
    @Override
    public void initialize(URL url, ResourceBundle rb)
    {
        instance=this;
        
        ResizeComponent.makeTextFieldResize(txtNaziv,txtOznaka);
        btnSpremi.setOnAction(e->{
            unosGrupe();
        });
        
    }

    private void unosGrupe()
    {
        boolean bNazivGrupe=FormValidation.textFieldValidationonlyText(txtNaziv);
        if(bNazivGrupe){
            if(izmjenaGrupe){
                // The values come fresh from the fields and the key from the group handed to
                // izmjenaGrupeStrojeva, scoped to the company chosen in the main panel.
                boolean uspjesno=BazaProizvodjac.izmjenaGrupeStrojeva(GlavniPanelController.getOdabranaTvrtka(), dajGrupuStrojeva(), gs.getId());
            if(uspjesno){
                PopisGrupaStrojevaController.getInstance().popuniTablicuGrupeStrojeva();
                GlavniPanelController.getInstance().zatvoriTab("Unos grupe strojeva");
                KlasaKorisneMetode.kreirajNotifikaciju(Pos.BOTTOM_RIGHT,"Uspješna izmjena grupe",1,"Information graphic");
            }else{
                KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER," Neuspješna izmjena grupe",2,"Error graphic");
            }
                
            }else{
                boolean uspjesno=BazaProizvodjac.unesiNovuGrupuStrojeva(GlavniPanelController.getOdabranaTvrtka(), dajGrupuStrojeva());
            if(uspjesno){
                KlasaKorisneMetode.kreirajNotifikaciju(Pos.BOTTOM_RIGHT,"Uspješno unesena grupa",1,"Information graphic");
                PopisGrupaStrojevaController.getInstance().popuniTablicuGrupeStrojeva();
                GlavniPanelController.getInstance().zatvoriTab("Unos grupe strojeva");
                izmjenaGrupe=false;
            }else{
                KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER," Neuspješno unesena grupa",2,"Error graphic");
                System.out.println("neuspješno izmjenjena  grupe");
            }
            }
            
        }else{
            Alert alert=FxDialogs.getDialog(Alert.AlertType.INFORMATION, "Upozorenje", "Morate unjeti naziv Grupe");
            alert.showAndWait();
        }
        
    }
    private GrupaStrojeva dajGrupuStrojeva(){
        GrupaStrojeva grupa=new GrupaStrojeva();
        grupa.setSifra(txtOznaka.getText());
        grupa.setNaziv(txtNaziv.getText());
        return grupa;
    }
    
    /**
     * Call this after the form is loaded, since it writes into the injected fields; it fills them
     * from gs and switches saving to update mode.
     */
    public void izmjenaGrupeStrojeva(GrupaStrojeva gs){
        izmjenaGrupe=true;
        this.gs=gs;
        txtNaziv.setText(gs.getNaziv());
        txtOznaka.setText(gs.getSifra());
    }
    
}
