/*
 * Edits one worker in a form tab. initialize fills the three choice boxes with names from rows of
 * the company chosen on the main panel. The save button validates the form, builds a fresh
 * Djelatnik from the fields and inserts it, or updates the stored row when izmjenaDjelatnika was
 * called first to load an existing worker. BazaDjelatnik turns the chosen names into ids, and
 * after a successful save the list is reloaded and the tab is closed.
 */
package kadrovska;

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

import jalnotia.BazaJalnoTia;

import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.geometry.Pos;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.DatePicker;
import javafx.scene.control.TextField;

import norrotia.GlavniPanelController;

import tordaren.BazaTordaren;

/**
 * Obrazac radnika (kartica "Unos radnika"); radno mjesto, odjel i poslovna jedinica biraju se
 * među redovima odabrane tvrtke.
 */
public class UnosDjelatnikaController implements Initializable {

    private static final String UNOS = "Unos radnika";

    @FXML
    private Button btnSpremi;
    @FXML
    private TextField txtIme;
    @FXML
    private TextField txtPrezime;
    @FXML
    private TextField txtOib;
    @FXML
    private DatePicker dateDatumRodjenja;
    @FXML
    private TextField txtMjestoRodjenja;
    @FXML
    private TextField txtOpcinaRodjenja;
    @FXML
    private ComboBox<String> cboxRadnoMjesto;
    @FXML
    private ComboBox<String> cboxOdjel;
    @FXML
    private ComboBox<String> cboxPoslovnaJedinica;
    @FXML
    private TextField txtNazivRukovoditelja;
    /**
     * Set only by izmjenaDjelatnika. Each tab loads a new controller, so a new form starts in
     * insert mode.
     */
    private boolean izmjenaDjelatnika = false;
    /**
     * Kept for its id, because the Djelatnik built from the fields has none.
     */
    private Djelatnik djelatnik;
    /**
     * Set on each initialize. The list controller reaches the newest form through it to start an
     * edit.
     */
    private static UnosDjelatnikaController instance;

    public static UnosDjelatnikaController getInstance() {
        return instance;
    }

    @Override
    public void initialize(URL url, ResourceBundle rb) {
        instance = this;

        //ponašanje kod rezolucija
        ResizeComponent.makeTextFieldResize(txtIme, txtPrezime, txtOib, txtMjestoRodjenja, txtOpcinaRodjenja, txtNazivRukovoditelja);
        ResizeComponent.makeComboBoxResize(cboxRadnoMjesto);
        ResizeComponent.makeComboBoxResize(cboxOdjel);
        ResizeComponent.makeComboBoxResize(cboxPoslovnaJedinica);
        // Each box takes its names from the named column of its query, so that column name must
        // match the string given here.
        popuniCBox(cboxRadnoMjesto, BazaJalnoTia.dajRadnaMjesta(GlavniPanelController.getOdabranaTvrtka()), "naziv");
        popuniCBox(cboxOdjel, BazaTordaren.dajOdjele(GlavniPanelController.getOdabranaTvrtka()), "nazivodjela");
        popuniCBox(cboxPoslovnaJedinica, BazaDjelatnik.dajPoslovnujednicu(GlavniPanelController.getOdabranaTvrtka()), "nazivposlovnice");
        //button za spremanje radnika
        btnSpremi.setOnAction((e) -> unosDjelatnika());
    }

    /**
     * puni izbornik nazivima iz stupca upita; rs se zatvara
     */
    private void popuniCBox(ComboBox<String> cbox, ResultSet rs, String stupac) {
        // A null result leaves the box without choices.
        if (rs == null) {
            return;
        }
        // try (rs) closes the result set. After an SQLException the names read so far stay in the
        // box.
        try (rs) {
            while (rs.next()) {
                cbox.getItems().add(rs.getString(stupac));
            }
        } catch (SQLException ex) {
            Logger.getLogger(UnosDjelatnikaController.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Validates the form, then inserts or updates depending on izmjenaDjelatnika. The validators
     * are joined with a single &, so each one is called even after an earlier one fails.
     */
    private void unosDjelatnika() {
        // obrasci ZOS i ZOOP ispisuju datum rođenja i spajaju radnika s radnim mjestom, odjelom i poslovnom jedinicom
        boolean ispravno = FormValidation.textFieldValidationonlyText(txtIme)
                & FormValidation.textFieldValidationonlyText(txtPrezime)
                & FormValidation.comboBoxValidationText(cboxRadnoMjesto)
                & FormValidation.comboBoxValidationText(cboxOdjel)
                & FormValidation.comboBoxValidationText(cboxPoslovnaJedinica);
        // The date picker is not covered by the validators, so it gets its red border here and
        // loses it once a date is set.
        dateDatumRodjenja.setStyle(dateDatumRodjenja.getValue() == null ? "-fx-border-color: red;" : "");
        if (!ispravno || dateDatumRodjenja.getValue() == null) {
            Alert alert = FxDialogs.getDialog(Alert.AlertType.INFORMATION, "Upozorenje",
                    "Morate unijeti ime, prezime i datum rođenja te odabrati radno mjesto, odjel i poslovnu jedinicu");
            alert.showAndWait();
            return;
        }
        if (izmjenaDjelatnika) {
            // The id comes from the stored worker because dajDjelatnika leaves the new object's id
            // at 0.
            if (BazaDjelatnik.izmjenaDjelatnika(GlavniPanelController.getOdabranaTvrtka(), dajDjelatnika(), djelatnik.getId())) {
                zatvori("Uspješna izmjena radnika");
            } else {
                KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER, " Neuspješna izmjena radnika", 2, "Error graphic");
            }
        } else {
            if (BazaDjelatnik.unesiNovogDjelatnika(GlavniPanelController.getOdabranaTvrtka(), dajDjelatnika())) {
                zatvori("Uspješno unesen radnik");
            } else {
                KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER, " Neuspješno unesen radnik", 2, "Error graphic");
            }
        }
    }

    /**
     * osvježava popis radnika i zatvara karticu unosa
     */
    private void zatvori(String poruka) {
        // Reloading through the list's static instance requires that the list screen was opened
        // before this form.
        PopisDjelatnikaController.getInstance().popuniTablicuDjelatnika();
        GlavniPanelController.getInstance().zatvoriTab(UNOS);
        KlasaKorisneMetode.kreirajNotifikaciju(Pos.BOTTOM_RIGHT, poruka, 1, "Information graphic");
    }

    /**
     * Builds a new object from the fields with id 0. The three boxes supply names, which the SQL
     * layer resolves to ids.
     */
    private Djelatnik dajDjelatnika() {
        Djelatnik d = new Djelatnik();
        d.setIme(txtIme.getText());
        d.setPrezime(txtPrezime.getText());
        d.setOIB(txtOib.getText());
        d.setDatumRodjenja(dateDatumRodjenja.getValue());
        d.setMjestoRodjenja(txtMjestoRodjenja.getText());
        d.setOpcinaRodjenja(txtOpcinaRodjenja.getText());
        d.setRadnoMjesto(cboxRadnoMjesto.getValue());
        d.setOdjel(cboxOdjel.getValue());
        d.setPoslovnaJedinica(cboxPoslovnaJedinica.getValue());
        d.setNazivRukovoditelja(txtNazivRukovoditelja.getText());
        return d;
    }

    /**
     * Must be called after initialize because it writes into the injected fields. The choice boxes
     * are set by name.
     */
    public void izmjenaDjelatnika(Djelatnik d) {
        izmjenaDjelatnika = true;
        this.djelatnik = d;
        txtIme.setText(d.getIme());
        txtPrezime.setText(d.getPrezime());
        txtOib.setText(d.getOIB());
        dateDatumRodjenja.setValue(d.getDatumRodjenja());
        txtMjestoRodjenja.setText(d.getMjestoRodjenja());
        txtOpcinaRodjenja.setText(d.getOpcinaRodjenja());
        cboxRadnoMjesto.setValue(d.getRadnoMjesto());
        cboxOdjel.setValue(d.getOdjel());
        cboxPoslovnaJedinica.setValue(d.getPoslovnaJedinica());
        txtNazivRukovoditelja.setText(d.getNazivRukovoditelja());
    }
}
