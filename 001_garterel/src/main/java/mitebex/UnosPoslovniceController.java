/*
 * Drives a JavaFX form for entering a new business unit (MiteBex) of the currently selected
 * company, or for editing an existing one. initialize fills the country, county and two place
 * combo boxes from BazaMiteBex queries. It then wires the county box to reload both place lists
 * and the save button to unosPoslovnice. The edit path depends on izmjenaPoslovnice(MiteBex) being
 * called first: it stores the edited record in a shared field, sets the edit flag and preloads the
 * controls. Saving builds a fresh MiteBex from the controls, writes it through BazaMiteBex,
 * refreshes the overview table controller and closes the entry tab.
 */
package mitebex;

import Utill.FormValidation;
import Utill.FxDialogs;
import Utill.FxUtil;
import Utill.KlasaKorisneMetode;
import Utill.ResizeComponent;
import Utill.UtillBaza;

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
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.GridPane;

import norrotia.GlavniPanelController;

public class UnosPoslovniceController implements Initializable {

    @FXML
    private Button btnSpremi;
    @FXML
    private AnchorPane anchorPanelPoslovnica;
    @FXML
    private GridPane paneBorder;
    @FXML
    private ComboBox<String> cboxMjesto;
    @FXML
    private TextField txtNazivPoslovnice;
    @FXML
    private TextField txtAdresa;
    @FXML
    private TextField txtNazivPoslovodje;
    @FXML
    private TextField txtTelefon;
    @FXML
    private TextField txtFax;
    @FXML
    private TextField txtEmail;
    @FXML
    private ComboBox<String> cboxZupanija;
    @FXML
    private ComboBox<String> cboxDrzava;
    @FXML
    private TextField txtNazivTvrtke;
    @FXML
    private ComboBox<String> cboxOpcina;
    @FXML
    private TextField txtOznakaPoslovnice;
    @FXML
    private TextField txtIBAN;
    @FXML
    private TextField txtBankaIban;

    //varijabla statickoga tipa koja će nam omogućiti pristup do kontrolera
    private static UnosPoslovniceController instance;
    //varijabla za izmjenu poslovnice
    private boolean izmjenaPoslovnice = false;
    /**
     * Record being edited. unosPoslovnice reads only its id, and only in the edit branch, so it
     * must be set together with the flag by izmjenaPoslovnice.
     */
    MiteBex poslovnicaIzmjena;

    /**
     * Returns the controller set by the most recent initialize, or null before any form has been
     * loaded. Other controllers use it to reach this form.
     */
    public static UnosPoslovniceController getInstance() {
        return instance;
    }

    @Override
    public void initialize(URL url, ResourceBundle rb) {
        // The instance is published first, so getInstance returns this controller as soon as the
        // form's controls exist.
        instance = this;

        ResizeComponent.makeTextFieldResize(txtNazivPoslovnice, txtOznakaPoslovnice);
        popuniComboBoxove();
        // The county handler is attached only after popuniComboBoxove has run. Because of that,
        // the initial selectFirst on the county box does not clear the place lists, and their 'Sva
        // mjesta' entry stays selected.
        cboxZupanija.setOnAction((ActionEvent event) -> {
            popuniMjestaZaOdabranuZupaniju(cboxZupanija.getValue());
        });
        btnSpremi.setOnAction((ActionEvent event) -> {
            unosPoslovnice();
        });
    }

//metoda koja popunjava combo boxove
    private void popuniComboBoxove() {

        // The company name comes from the main panel's company, so GlavniPanelController must
        // already be initialized when this form loads.
        txtNazivTvrtke.setText(GlavniPanelController.getInstance().getTvrtka().getNazivTvrtka());
        popuniCboxDrzave();
        popuniCboxMjesta();
        popuniCboxZupanije();
        popuniCboxOpcine();
        FxUtil.autoCompleteComboBox(cboxMjesto, FxUtil.AutoCompleteMode.STARTS_WITH);
        FxUtil.autoCompleteComboBox(cboxZupanija, FxUtil.AutoCompleteMode.STARTS_WITH);
        FxUtil.autoCompleteComboBox(cboxDrzava, FxUtil.AutoCompleteMode.STARTS_WITH);
        FxUtil.autoCompleteComboBox(cboxOpcina, FxUtil.AutoCompleteMode.STARTS_WITH);
        // 'Sva mjesta' is appended after the database rows, so it is the last item in both place
        // boxes, and it is selected there as the default.
        cboxMjesto.getItems().add("Sva mjesta");
        cboxMjesto.getSelectionModel().select("Sva mjesta");
        cboxOpcina.getItems().add("Sva mjesta");
        cboxOpcina.getSelectionModel().select("Sva mjesta");
        cboxDrzava.getSelectionModel().select("Hrvatska");
        cboxZupanija.getSelectionModel().selectFirst();
    }

    /**
     * Loads every place name from the nazivgrada column into the place box. The result set is
     * closed in finally whether reading succeeded or not. SQL errors are only logged, which leaves
     * whatever rows were added before the failure.
     */
    private void popuniCboxMjesta() {
        ResultSet rs = BazaMiteBex.dajMjesta();
        try {
            while (rs.next()) {
                cboxMjesto.getItems().add(rs.getString("nazivgrada"));
            }
        } catch (SQLException ex) {
            Logger.getLogger(UnosPoslovniceController.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                rs.close();
            } catch (SQLException ex) {
                Logger.getLogger(UnosPoslovniceController.class.getName()).log(Level.SEVERE, null, ex);
            }
        }

    }

    /**
     * Fills the county box from the nazivzupanije column, with the same close-in-finally and
     * log-only error handling as the place box.
     */
    private void popuniCboxZupanije() {
        ResultSet rs = BazaMiteBex.dajZupanije();
        try {
            while (rs.next()) {
                cboxZupanija.getItems().add(rs.getString("nazivzupanije"));
            }
        } catch (SQLException ex) {
            Logger.getLogger(UnosPoslovniceController.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                rs.close();
            } catch (SQLException ex) {
                Logger.getLogger(UnosPoslovniceController.class.getName()).log(Level.SEVERE, null, ex);
            }
        }

    }

    /**
     * Country names come from the naziv_ispis column, so the later select of 'Hrvatska' depends on
     * that exact text being among them.
     */
    private void popuniCboxDrzave() {
        ResultSet rs = BazaMiteBex.dajDrzave();
        try {
            while (rs.next()) {
                cboxDrzava.getItems().add(rs.getString("naziv_ispis"));
            }
        } catch (SQLException ex) {
            Logger.getLogger(UnosPoslovniceController.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                rs.close();
            } catch (SQLException ex) {
                Logger.getLogger(UnosPoslovniceController.class.getName()).log(Level.SEVERE, null, ex);
            }
        }

    }

    /**
     * The municipality box is filled from the same place query and column as the place box, so
     * both start with identical lists.
     */
    private void popuniCboxOpcine() {
        ResultSet rs = BazaMiteBex.dajMjesta();
        try {
            while (rs.next()) {
                cboxOpcina.getItems().add(rs.getString("nazivgrada"));
            }
        } catch (SQLException ex) {
            Logger.getLogger(UnosPoslovniceController.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                rs.close();
            } catch (SQLException ex) {
                Logger.getLogger(UnosPoslovniceController.class.getName()).log(Level.SEVERE, null, ex);
            }
        }

    }

   //metoda koja pouznjava cboxmjesta i pri implicira odabir za prvo mjesto u popisu
    private void popuniMjestaZaOdabranuZupaniju(String nazivZupanije) {
        System.out.println("usao u metodu odabrana zup");
        // Both lists are cleared first, so after a county change they hold only that county's
        // towns and no 'Sva mjesta' entry. For example, a county with three towns leaves exactly
        // three items in each box.
        cboxMjesto.getItems().clear();
        cboxOpcina.getItems().clear();

        ResultSet rs = BazaMiteBex.dohvatiGradove(nazivZupanije);
        try {
            while (rs.next()) {

                cboxMjesto.getItems().add(rs.getString("nazivgrada"));
                cboxOpcina.getItems().add(rs.getString("nazivgrada"));
            }
        } catch (SQLException ex) {
            Logger.getLogger(UnosPoslovniceController.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                rs.close();
            } catch (SQLException ex) {
                Logger.getLogger(UnosPoslovniceController.class.getName()).log(Level.SEVERE, null, ex);
            }
        }

        // selectFirst picks the county's first town. If the query returned no rows, both boxes
        // stay empty with no selection.
        cboxMjesto.getSelectionModel().selectFirst();
        cboxOpcina.getSelectionModel().selectFirst();

    }

    //metoda kreira i inicijalizira instancu klase poslovne jedinice s unizmjenjenim podatcima iza forme
    private MiteBex dajPoslovnuJedinicu() {
        // A new object is built on every call and carries no id, so the edit path passes the
        // record id to the database call separately.
        MiteBex pj = new MiteBex();

        pj.setOznakaPoslovnice(txtOznakaPoslovnice.getText());
        pj.setNazivPoslovnice(txtNazivPoslovnice.getText());
        pj.setAdresaPoslovnice(txtAdresa.getText());
        pj.setMjesto(cboxMjesto.getValue());
        pj.setOpcina(cboxOpcina.getValue());
        pj.setZupanija(cboxZupanija.getValue());
        pj.setDrzava(cboxDrzava.getValue());
        pj.setPoslovodja(txtNazivPoslovodje.getText());
        pj.setTelefon(txtTelefon.getText());
        pj.setFax(txtFax.getText());
        pj.setEmail(txtEmail.getText());
        pj.setIban(txtIBAN.getText());
        pj.setBankaIban(txtBankaIban.getText());
        return pj;
    }

    //metoda koja unosi novu poslovnicu u tablicu poslovne jedinice ili izmjenjuje postojecu
    private void unosPoslovnice() {
        // Only the business unit name is validated; every other field is saved as typed, including
        // empty text.
        boolean bNazivPoslovnice = FormValidation.textFieldValidationonlyText(txtNazivPoslovnice);

        if (bNazivPoslovnice) {
            if (izmjenaPoslovnice) {
                // The update targets the stored record's id under the selected company. On failure
                // the tab stays open with the input intact, and only an error notification is
                // shown.
                if (BazaMiteBex.izmjenaMiteBex(GlavniPanelController.getOdabranaTvrtka(), dajPoslovnuJedinicu(), poslovnicaIzmjena.getId())) {
                    PregledPoslovnihJedinicaController.getInstance().popuniTablicuMiteBex();
                    GlavniPanelController.getInstance().zatvoriTab("Unos poslovne jedinice");
                    KlasaKorisneMetode.kreirajNotifikaciju(Pos.BOTTOM_RIGHT, "Uspješna izmjena poslovnica", 1, "Information graphic");

                } else {
                    KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER, " Neuspješna izmjena poslovnice", 2, "Error graphic");
                }

            } else {
                // navodnici u nazivu se udvostručuju kako ne bi prekinuli SQL literal
                if (UtillBaza.provjeraUnosa("select nazivposlovnice from mitebex where nazivposlovnice='" + txtNazivPoslovnice.getText().replace("'", "''") + "'and nazivtvrtke='"
                        + GlavniPanelController.getOdabranaTvrtka().getId() + "';", txtNazivPoslovnice.getText())) {
                    // The insert runs only when provjeraUnosa returns true for the lookup of the
                    // same name within the selected company's id. Otherwise this method saves
                    // nothing and shows no notification of its own.
                    if (BazaMiteBex.unesiNovuPoslovnicu(GlavniPanelController.getOdabranaTvrtka(), dajPoslovnuJedinicu())) {
                        KlasaKorisneMetode.kreirajNotifikaciju(Pos.BOTTOM_RIGHT, "Uspješno unesena poslovnica", 1, "Information graphic");
                        // After a successful insert the overview table is reloaded before the
                        // entry tab is closed.
                        PregledPoslovnihJedinicaController.getInstance().popuniTablicuMiteBex();
                        GlavniPanelController.getInstance().zatvoriTab("Unos poslovne jedinice");
                        izmjenaPoslovnice = false;

                    } else {
                        KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER, " Neuspješno unesena poslovnica", 2, "Error graphic");
                        System.out.println("neuspješno izmjenjena  djelatnika");
                    }
                }

            }

        } else {
            // Shown when the name check fails; the method then returns without touching the
            // database.
            Alert alert = FxDialogs.getDialog(Alert.AlertType.INFORMATION, "Upozorenje", "Morate unjeti naziv Poslovnice");
            alert.showAndWait();
        }
    }

    /**
     * Switches the form to edit mode and copies the record into the controls. It must run after
     * initialize, because it relies on the populated combo boxes, and it sets the flag that
     * unosPoslovnice reads.
     */
    void izmjenaPoslovnice(MiteBex pj) {
        poslovnicaIzmjena = pj;
        izmjenaPoslovnice = true;
        txtOznakaPoslovnice.setText(pj.getOznakaPoslovnice());
        txtNazivPoslovnice.setText(pj.getNazivPoslovnice());
        txtAdresa.setText(pj.getAdresaPoslovnice());

        // The county is selected before the place and municipality because a county change can
        // fire the county handler, which rebuilds both place lists. Selecting places first would
        // be overwritten.
        if (pj.getZupanija() != null) {
            cboxZupanija.getSelectionModel().select(pj.getZupanija());

        } else {
            cboxZupanija.getSelectionModel().selectFirst();

        }

        if (pj.getMjesto() != null) {
            cboxMjesto.getSelectionModel().select(pj.getMjesto());
        } else {
            // A record without a place falls back to the 'Sva mjesta' default used when the form
            // opened; the municipality and country below follow the same pattern with their own
            // defaults.
            cboxMjesto.getSelectionModel().select("Sva mjesta");
        }
        if (pj.getOpcina() != null) {
            cboxOpcina.getSelectionModel().select(pj.getOpcina());
        } else {
            cboxOpcina.getSelectionModel().select("Sva mjesta");
        }
        if (pj.getDrzava() != null) {
            cboxDrzava.getSelectionModel().select(pj.getDrzava());
        } else {
            cboxDrzava.getSelectionModel().select("Hrvatska");
        }
        txtNazivPoslovodje.setText(pj.getPoslovodja());
        txtTelefon.setText(pj.getTelefon());
        txtFax.setText(pj.getFax());
        txtEmail.setText(pj.getEmail());
        txtIBAN.setText(pj.getIban());
        txtBankaIban.setText(pj.getBankaIban());

    }

}
