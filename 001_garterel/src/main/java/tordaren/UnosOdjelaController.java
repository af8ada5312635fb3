/*
 * Form for adding or changing a department of the currently selected company, with a code, a name
 * and a business unit chosen from a combo box. initialize fills the combo box from the database
 * and wires the save button to unosOdjela. izmjenaOdjela switches the form to edit mode and fills
 * the fields, so it must be called after initialize; saving then updates by the stored record's id
 * instead of inserting. Both paths refresh the department list through PopisOdjelaController and
 * close the "Unos odjela" tab on success.
 */
package tordaren;

import Utill.FormValidation;
import Utill.FxDialogs;
import Utill.KlasaKorisneMetode;
import Utill.ResizeComponent;
import Utill.UtillBaza;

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
import javafx.scene.control.ComboBox;
import javafx.scene.control.TextField;

import kadrovska.BazaDjelatnik;

import norrotia.GlavniPanelController;

public class UnosOdjelaController implements Initializable {

    @FXML
    private ComboBox<String> cboxPoslovnaJedinica;
    @FXML
    private Button btnSpremi;
    @FXML
    private TextField txtOznaka;
    @FXML
    private TextField txtNaziv;
    private static UnosOdjelaController instance;
    /**
     * Chooses update over insert in unosOdjela; set only by izmjenaOdjela.
     */
    private boolean izmjenaOdjela = false;
    Odjel odjelIzmjena;

    public static UnosOdjelaController getInstance() {
        return instance;
    }

    @Override
    public void initialize(URL url, ResourceBundle rb) {
        instance = this;

        ResizeComponent.makeTextFieldResize(txtNaziv,
                txtOznaka);
        ResizeComponent.makeComboBoxResize(cboxPoslovnaJedinica);
        btnSpremi.setOnAction(e -> {
            unosOdjela();
        });
        popuniCBoxPoslovnice();

    }

    /**
     * Builds a new Odjel from the current field values; it carries no id, so the update passes the
     * id of odjelIzmjena separately.
     */
    private Odjel dajOdjel() {
        Odjel o = new Odjel();
        o.setOznakaOdjela(txtOznaka.getText());
        o.setNazivOdjela(txtNaziv.getText());
        o.setPoslovnaJedinica(cboxPoslovnaJedinica.getValue());
        return o;
    }

    private void popuniCBoxPoslovnice() {
        ResultSet rs = BazaDjelatnik.dajPoslovnujednicu(GlavniPanelController.getOdabranaTvrtka());
        try {
            while (rs.next()) {

                // Each business unit name from the query is appended, so the combo box holds names
                // in query order and a second call would add duplicates.
                cboxPoslovnaJedinica.getItems().add(rs.getString("nazivposlovnice"));

            }

        } catch (SQLException ex) {
            Logger.getLogger(UnosOdjelaController.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                rs.close();
            } catch (SQLException ex) {
                Logger.getLogger(UnosOdjelaController.class.getName()).log(Level.SEVERE, null, ex);
            }
        }

        // Sizing is done after the items are loaded.
        ResizeComponent.sizeComboBoxToText(cboxPoslovnaJedinica, cboxPoslovnaJedinica.getValue());
    }

    private void unosOdjela() {
        // Only the name and business unit are validated; the code field is saved as typed, even
        // when empty.
        boolean bNazivOdjela = FormValidation.textFieldValidationonlyText(txtNaziv);
        boolean bPoslovnaJedinica = FormValidation.comboBoxValidationText(cboxPoslovnaJedinica);
        
        // The non-short-circuit & makes both validation calls run every time.
        if (bNazivOdjela & bPoslovnaJedinica) {
            if (izmjenaOdjela) {
                // On a failed update the tab stays open with the entered values so the user can
                // retry.
                if (BazaTordaren.izmjenaOdjela(GlavniPanelController.getOdabranaTvrtka(), dajOdjel(), odjelIzmjena.getId())) {
                    PopisOdjelaController.getInstance().popuniTablicuTordaren();
                    GlavniPanelController.getInstance().zatvoriTab("Unos odjela");
                    KlasaKorisneMetode.kreirajNotifikaciju(Pos.BOTTOM_RIGHT, "Uspješna izmjena odjela", 1, "Information graphic");
                } else {
                    KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER, " Neuspješna izmjena odjela", 2, "Error graphic");

                }
            } else {
                // single quotes are doubled so the name cannot break out of the SQL literal
                if (UtillBaza.provjeraUnosa("select nazivodjela from tordaren where nazivodjela='" + txtNaziv.getText().replace("'", "''") + "'"
                        + "and nazivtvrtke='" + GlavniPanelController.getOdabranaTvrtka().getId() + "';", txtNaziv.getText())) {
                    if (BazaTordaren.unesiNoviOdjel(GlavniPanelController.getOdabranaTvrtka(), dajOdjel())) {
                        KlasaKorisneMetode.kreirajNotifikaciju(Pos.BOTTOM_RIGHT, "Uspješno unesena odjela", 1, "Information graphic");
                        PopisOdjelaController.getInstance().popuniTablicuTordaren();
                        GlavniPanelController.getInstance().zatvoriTab("Unos odjela");
                        izmjenaOdjela = false;
                       

                    } else {
                        KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER, " Neuspješno unesena odjel", 2, "Error graphic");
                        System.out.println("neuspješno izmjenjena  djelatnika");

                    }
                }
            }
        } else {
              // Shown whenever either validation fails, although the message mentions only the
              // department name.
              Alert alert = FxDialogs.getDialog(Alert.AlertType.INFORMATION, "Upozorenje",  "Morate unjeti naziv Odjela");
              alert.showAndWait();
        }

    }

    /**
     * Keeps the passed Odjel for its id and copies its values into the fields; the business unit
     * is selected by its name string.
     */
    public void izmjenaOdjela(Odjel o) {
        izmjenaOdjela = true;
        odjelIzmjena = o;

        txtNaziv.setText(o.getNazivOdjela());
        txtOznaka.setText(o.getOznakaOdjela());
        cboxPoslovnaJedinica.getSelectionModel().select(o.getPoslovnaJedinica());

    }
}
