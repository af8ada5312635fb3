/*
 * JavaFX form controller for entering a new group or changing an existing one for the company
 * selected in GlavniPanelController. izmjenaGrupe switches the form into edit mode and fills it.
 * The save button then validates the name and calls BazaGalneDex to insert or update. On success
 * it reloads the group list through PopisGrupaOZSController and closes the entry tab.
 */
package galnedex;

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
import javafx.stage.Stage;

import norrotia.GlavniPanelController;

public class UnosGalneDexController implements Initializable {

    Stage scene;
    @FXML
    private Button btnSpremi;
    @FXML
    private TextField txtOznaka;
    @FXML
    private TextField txtNaziv;
    /**
     * False means save inserts a new group; it is set true only by izmjenaGrupe, and then gozs
     * holds the group whose id the update uses.
     */
    private boolean izmjenaGrupe = false;
    private GrupaOZS gozs;

    public Stage getScene() {
        return scene;
    }
    private static UnosGalneDexController instance;

    public void setScene(Stage scene) {
        this.scene = scene;
    }

    public static UnosGalneDexController getInstance() {
        return instance;
    }

    @Override
    public void initialize(URL url, ResourceBundle rb) {

        instance = this;

        //ponašanje kod rezolucija
        ResizeComponent.makeTextFieldResize(txtNaziv, txtOznaka);
        //button za spremanje grupe
        btnSpremi.setOnAction((e) -> {
            unosGrupe();
        });
    }

    private void unosGrupe(){
         // Only the name field goes through validation here; oznaka is saved as typed.
         boolean bNazivGrupe = FormValidation.textFieldValidationonlyText(txtNaziv);

         if (bNazivGrupe) {
            
            if (izmjenaGrupe) {
            
                // dajGrupu builds a new object without an id, so the id of the edited group is
                // passed separately from gozs.
                if (BazaGalneDex.izmjenaGrupe(GlavniPanelController.getOdabranaTvrtka(),dajGrupu(), gozs.getId())) {
                    PopisGrupaOZSController.getInstance().popuniTablicuGalneDex();
                    GlavniPanelController.getInstance().zatvoriTab("Unos galneDex");
                    KlasaKorisneMetode.kreirajNotifikaciju(Pos.BOTTOM_RIGHT,"Uspješna izmjena grupe",1,"Information graphic");
                } else {
                                        KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER," Neuspješna izmjena grupe",2,"Error graphic");


                }

            } else {

                // On failure the tab stays open and the typed values remain.
                if (BazaGalneDex.unesiNovuGrupu(GlavniPanelController.getOdabranaTvrtka(), dajGrupu())) {
                    KlasaKorisneMetode.kreirajNotifikaciju(Pos.BOTTOM_RIGHT,"Uspješno unesena grupa",1,"Information graphic");
                    PopisGrupaOZSController.getInstance().popuniTablicuGalneDex();
                    GlavniPanelController.getInstance().zatvoriTab("Unos galneDex");

                    izmjenaGrupe = false;
                } else {
                    
                     KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER," Neuspješno unesena grupa",2,"Error graphic");
                    System.out.println("neuspješno izmjenjena  grupe");

                }

            }
        }
        else{
                Alert alert = FxDialogs.getDialog(Alert.AlertType.INFORMATION, "Upozorenje",  "Morate unjeti naziv Grupe");
                alert.showAndWait();
        }
    
    }
    
    
    /**
     * Builds a fresh group holding only the two typed values; the id is left unset.
     */
    private GrupaOZS dajGrupu()
    {
        GrupaOZS gozs= new GrupaOZS();
        gozs.setSifra(txtOznaka.getText());
        gozs.setNaziv(txtNaziv.getText());
        return gozs;
    }
    
    /**
     * Called by the list controller after opening this form; the fields must already be injected,
     * so it works only after initialize has run.
     */
    public void izmjenaGrupe(GrupaOZS gozs) {
        izmjenaGrupe = true;
        
        this.gozs = gozs;
        txtNaziv.setText(gozs.getNaziv());
        txtOznaka.setText(gozs.getSifra());
        
    }
    
}
