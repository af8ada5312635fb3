/*
 * Form for entering a new training of the company chosen in the main panel, or editing an existing
 * one, with its code, name, training type and seven yes/no flags. initialize fills the type combo
 * box with type names from the database and wires the save button; izmjenaOsposobljavanja, called
 * on an initialized instance, switches the form to edit mode and fills it from the given object.
 * On save the three fields are validated, then the form is copied into a new Garterel that is
 * either inserted or used to update the row with the edited object's id. On success the training
 * list in PopisOsposobljavanjaController is reloaded and the tab is closed.
 */
package garterel;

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

import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.geometry.Pos;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.TextField;
import javafx.scene.control.Tooltip;
import javafx.stage.Stage;

import norrotia.GlavniPanelController;

public class UnosOsposobljavanjaController implements Initializable {

    @FXML
    private CheckBox chboxEK1a;
    @FXML
    private CheckBox chboxEK1b;
    @FXML
    private CheckBox chboxEK2;
    @FXML
    private CheckBox chboxLijecnicki;
    @FXML
    private CheckBox chboxEKZOP;
    @FXML
    private CheckBox chboxEKPP;
    @FXML
    private CheckBox chboxNocniRad;

    @FXML
    private ComboBox<String> cboxVrsteOsposobljavanja;
    @FXML
    private Button btnSpremi;
    @FXML
    private TextField txtNaziv;
    @FXML
    private TextField txtOznaka;

    /**
     * Holds the controller initialized last; getInstance returns null before any initialize.
     */
    private static UnosOsposobljavanjaController instance;
    /**
     * While false, save inserts; only izmjenaOsposobljavanja sets it to true, and it is set back
     * to false only after a successful insert.
     */
    private boolean izmjenaOsposobljavanja = false;
    /**
     * The object being edited; only its id is used when saving.
     */
    private Garterel o;
    private Stage dialog;

    public static UnosOsposobljavanjaController getInstance() {
        return instance;
    }

    /**
     * Initializes the controller class.
     */
    @Override
    public void initialize(URL url, ResourceBundle rb) {
        // instanciraj instancu
        instance = this;
        ResizeComponent.makeTextFieldResize(txtNaziv, txtOznaka);
        ResizeComponent.makeComboBoxResize(cboxVrsteOsposobljavanja);
        popuniComboBox();
        chboxEK1a.setTooltip(new Tooltip("Upis u EK-1 \n I Podaci o osposobljavanju radnika za samostalan rad na siguran način"));
        chboxEK1b.setTooltip(new Tooltip("Upis u EK-1 \n II Podaci o povremenoj provjeri znanja radnika iz zaštite na radu"));
        btnSpremi.setOnAction((t) -> {
            unosOsposobljavanja();
        });

    }

    /**
     * The combo box holds type names, not ids, so both the saved type and the edit-mode selection
     * go by name.
     */
    private void popuniComboBox() {
        ResultSet rs = BazaGarterel.dajVrsteOsposobljavanja(GlavniPanelController.getOdabranaTvrtka());
        try {
            while (rs.next()) {
                cboxVrsteOsposobljavanja.getItems().add(rs.getString("naziv"));
            }
        } catch (SQLException ex) {
            Logger.getLogger(UnosOsposobljavanjaController.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                rs.close();
            } catch (SQLException ex) {
                Logger.getLogger(UnosOsposobljavanjaController.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        ResizeComponent.sizeComboBoxToText(cboxVrsteOsposobljavanja, cboxVrsteOsposobljavanja.getValue());
        
    }

    /**
     * metoda za unos ili izmjenu osposobljavanja
     */
    private void unosOsposobljavanja() {
        // The three results are joined with & rather than &&, so every field is validated even
        // when an earlier one fails.
        boolean bNazivOsposobljavanja = FormValidation.textFieldValidationonlyText(txtNaziv);
        boolean bOznakaOsposobljavanja = FormValidation.textFieldValidationonlyText(txtOznaka);
        boolean bVrstaOsposobljavanja = FormValidation.comboBoxValidationText(cboxVrsteOsposobljavanja);
        if (bNazivOsposobljavanja & bOznakaOsposobljavanja & bVrstaOsposobljavanja) {// ako je sve OK unosimo
            if (izmjenaOsposobljavanja) {
                // Updates the row for the Garterel passed to izmjenaOsposobljavanja, using
                // the form values rather than that object.
                if (BazaGarterel.izmjenaOsposobljavanja(GlavniPanelController.getOdabranaTvrtka(), dajGarterel(), o.getId())) {
                    PopisOsposobljavanjaController.getInstance().popuniTablicuGarterel();
                    GlavniPanelController.getInstance().zatvoriTab("Unos Osposobljavanja");
                    KlasaKorisneMetode.kreirajNotifikaciju(Pos.BOTTOM_RIGHT, "Uspješna izmjena osposobljavanja", 1, "Information graphic");
                } else {
                    KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER, " Neuspješna izmjena osposobljavanja", 2, "Error graphic");
                }
            } else {
                if (BazaGarterel.unesiNovoGarterel(GlavniPanelController.getOdabranaTvrtka(), dajGarterel())) {
                    KlasaKorisneMetode.kreirajNotifikaciju(Pos.BOTTOM_RIGHT, "Uspješno unesena osposobljavanja", 1, "Information graphic");
                    PopisOsposobljavanjaController.getInstance().popuniTablicuGarterel();
                    GlavniPanelController.getInstance().zatvoriTab("Unos Osposobljavanja");
                    izmjenaOsposobljavanja = false;
                } else {
                    KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER, " Neuspješno unesena osposobljavanja", 2, "Error graphic");
                }
            }
        } else { // ispisat dijalog ako podaci nisu ispravno popunjeni
            // Invalid input only shows a warning, and the edit mode and stored object stay as they
            // were, so the user can correct the form and save again.
            Alert alert = FxDialogs.getDialog(Alert.AlertType.INFORMATION, "Upozorenje", "Morate popuniti text");
            alert.showAndWait();
        }
    }

    /**
     * metoda za čitanje podataka za unos u bazu
     */
    private Garterel dajGarterel() {
        // Builds a fresh object with no id from the current form values; for an update the id
        // comes from o instead.
        Garterel os = new Garterel();
        os.setOznaka(txtOznaka.getText());
        os.setNazivOsposobljavanja(txtNaziv.getText());
        if (cboxVrsteOsposobljavanja.getValue() != null) {
            os.setVrstaOsposobljavanja(cboxVrsteOsposobljavanja.getValue());
        } else {
            os.setVrstaOsposobljavanja("");
        }

        os.setEk1a(chboxEK1a.isSelected());
        os.setEk1b(chboxEK1b.isSelected());
        os.setEk2(chboxEK2.isSelected());
        os.setLjecnickiPregled(chboxLijecnicki.isSelected());
        os.setEkZop(chboxEKZOP.isSelected());
        os.setEkPP(chboxEKPP.isSelected());
        os.setNocniRad(chboxNocniRad.isSelected());
        return os;
    }

    /**
     * Must run after initialize, since it writes to the injected controls and selects the type by
     * name among the items popuniComboBox loaded.
     */
    public void izmjenaOsposobljavanja(Garterel o) {
        izmjenaOsposobljavanja = true;
        this.o = o;

        txtNaziv.setText(o.getNazivOsposobljavanja());
        txtOznaka.setText(o.getOznaka());
        // "" is the "no type" value written by dajGarterel.
        if (o.getVrstaOsposobljavanja().equals("")) {
            // With no stored type only the prompt text changes, and no item is selected.
            cboxVrsteOsposobljavanja.setPromptText("Odaberi vrstu osposobljavanja");
        } else {
            cboxVrsteOsposobljavanja.getSelectionModel().select(o.getVrstaOsposobljavanja());
        }
        chboxEK1a.setSelected(o.isEk1a());
        chboxEK1b.setSelected(o.isEk1b());
        chboxEK2.setSelected(o.isEk2());
        chboxLijecnicki.setSelected(o.isLjecnickiPregled());
        chboxEKZOP.setSelected(o.isEkZop());
        chboxEKPP.setSelected(o.isEkPP());
        chboxNocniRad.setSelected(o.isNocniRad());
    }

    void setScene(Stage dialog) {
        this.dialog = dialog;
    }
}
