package testovi;

import Utill.FormValidation;
import Utill.FxDialogs;
import Utill.KlasaKorisneMetode;
import Utill.ResizeComponent;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.URL;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.geometry.Pos;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.TextField;
import javafx.stage.FileChooser;

import org.controlsfx.control.PopOver;

import norrotia.GlavniPanelController;

/**
 * Dialog for entering a new test with an attached document, or changing one (izmjenaTesta). The
 * chosen file is read into bytes and stored together with the test row.
 */
public class UnosTestovaController implements Initializable {

    @FXML
    private TextField txtOznaka;

    @FXML
    private TextField txtNaziv;

    @FXML
    private TextField txtDokument;

    @FXML
    private Button btnOdaberiDokument;

    @FXML
    private Button btnSpremi1;

    @FXML
    private Button btnCancel;

    private static UnosTestovaController instance;

    public static UnosTestovaController getInstance() {
        return instance;
    }
    private boolean izmjenaTesta = false;
    private Test t;
    private File selectedFile;
    private PopOver p = null;

    @Override
    public void initialize(URL url, ResourceBundle rb) {
        instance = this;
        ResizeComponent.makeTextFieldResize(txtNaziv);
        ResizeComponent.makeTextFieldResize(txtDokument);
        btnSpremi1.setOnAction(e -> {
            unosTesta();
        });

        btnOdaberiDokument.setOnAction(e -> {
            FileChooser fileChooser = new FileChooser();
            // Cancelling the chooser sets selectedFile to null but keeps the old name in
            // txtDokument. A new test is then refused until a file is picked again; an edited
            // test keeps its stored document.
            selectedFile = fileChooser.showOpenDialog(null);
            if (selectedFile != null) {
                // Only the file name is shown and saved as nazivDokumenta. getDokument later uses
                // that name as its lookup key.
                txtDokument.setText(selectedFile.getName());
                
            }
        });
        
        btnCancel.setOnAction(e->{
                   btnCancel.getScene().getWindow().hide();
        });

    }
     private void unosTesta() {
        boolean bNazivTesta = FormValidation.textFieldValidationonlyText(txtNaziv);
        boolean bOznakaTesta=FormValidation.textFieldValidationonlyText(txtOznaka);
        boolean bDokument=FormValidation.textFieldValidationonlyText(txtDokument);
        
        

        // Name, code and document fields are required, plus an actual chosen file for a new test
        // (an edited test without one keeps its document). The single & evaluates every validation.
        if (bNazivTesta & bOznakaTesta & bDokument & (selectedFile != null || izmjenaTesta)) {
            try {
                // The whole file is read into memory. If the file is missing, the error is logged
                // and shown, and the dialog stays open.
                byte[] byteImage= selectedFile == null ? null : KlasaKorisneMetode.ImageToByte(new File(selectedFile.getAbsolutePath()));
                if (izmjenaTesta) {
                    if (BazaTestovi.izmjenaTesta(GlavniPanelController.getOdabranaTvrtka(), dajTest(), t.getId(), byteImage)) {
                        PopisTestovaController.getInstance().popuniTablicuTestovi();
                        btnSpremi1.getScene().getWindow().hide();
                        KlasaKorisneMetode.kreirajNotifikaciju(Pos.BOTTOM_RIGHT, "Uspješna izmjena testa", 1, "Information graphic");
                    } else {
                        KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER, " Neuspješna izmjena testa", 2, "Error graphic");
                    }
                    return;
                }
                // The author stored with the test is the full name of the user logged into the
                // main panel.
                boolean uspjesno = BazaTestovi.unesiNoviTest(dajTest(),byteImage,GlavniPanelController.getInstance().getKorisnik().punoIme());
                if (uspjesno) {
                    PopisTestovaController.getInstance().popuniTablicuTestovi();
                    btnSpremi1.getScene().getWindow().hide();
                    KlasaKorisneMetode.kreirajNotifikaciju(Pos.BOTTOM_RIGHT, "Uspješno unesen test", 1, "Information graphic");
                    izmjenaTesta = false;
                } else {
                    KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER, " Neuspješno unesen test", 2, "Error graphic");
                }
            } catch (FileNotFoundException ex) {
                Logger.getLogger(UnosTestovaController.class.getName()).log(Level.SEVERE, null, ex);
                KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER, " Neuspješno učitan dokument", 2, "Error graphic");
            }
        } else {
            Alert alert = FxDialogs.getDialog(Alert.AlertType.INFORMATION, "Upozorenje", "Morate popuniti sva označena polja");
            alert.showAndWait();
        }

    }
     private Test dajTest() {
        Test test = new Test();
        test.setOznaka(txtOznaka.getText());
        test.setNazivTesta(txtNaziv.getText());
        test.setNazivDokumenta(txtDokument.getText());
        return test;
    }

    /**
     * Fills the fields from an existing test. No file is selected at this point: saving keeps the
     * stored document unless a new file is chosen.
     */
    public void izmjenaTesta(Test t) {
        izmjenaTesta = true;
        this.t = t;
        txtNaziv.setText(t.getNazivTesta());
        txtOznaka.setText(t.getOznaka());
        txtDokument.setText(t.getNazivDokumenta());
    }

}
