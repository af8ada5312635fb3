/*
 * Drives a JavaFX form that builds a RadnoMjesto from many text fields, check boxes, two combo
 * boxes and two editable tables of Garterel and Ozs items, then saves it through BazaJalnoTia as
 * either a new record or an update. initialize wires the bindings and handlers and publishes the
 * controller in a static field. izmjenaRadnogMjesta switches the form into update mode and fills
 * every control from an existing record, loading both tables from the database. On btnSpremi,
 * unosRadnogMjesta validates the name, gathers all controls through dajRadnoMjesto and writes the
 * record. It then refreshes the PregledRadnihMjestaController table and closes this tab. The two
 * ObservableLists serve both as the table contents and as the source of the id strings saved with
 * the record.
 */
package jalnotia;

import Utill.FormValidation;
import Utill.FxDialogs;
import Utill.KlasaKorisneMetode;
import Utill.ResizeComponent;
import Utill.UtillBaza;

import java.net.URL;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Optional;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.beans.property.ReadOnlyObjectWrapper;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.geometry.Pos;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextField;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;

import garterel.Garterel;

import ozs.Ozs;

import norrotia.GlavniPanelController;

/**
 * Each loaded form has its own controller. The mode flag and the record being edited live on that
 * instance, while the static instance field points at the most recently initialized one.
 */
public class UnosRadnogMjestaController implements Initializable {

    @FXML
    private TextArea txtAreaNaznakaSadrzajaRM;
    @FXML
    private TextArea txtAreaPPRM;
    @FXML
    private TextArea txtAreaGasenjePozaraRM;
    /**
     * Saved as the string "PRAČ" when checked and as an empty string otherwise.
     * izmjenaRadnogMjesta ticks it again only when the stored value equals that exact string.
     */
    @FXML
    private CheckBox chboxPRacunalo;
    @FXML
    private TextField txtClanak;
    @FXML
    private TextField txtTockePregleda;
    @FXML
    private Button btnSpremi;
    @FXML
    private TextField txtNazivRM;
    /**
     * Gates txtClanak, txtTockePregleda, txtDobzivota, cboxSpol, cboxStrucnaSprema, txtAreaPsiho
     * and txtAreaZdrastveno through the bindings in initialize. Its state is saved as the string
     * "PUR" or an empty string.
     */
    @FXML
    private CheckBox chboxPur;
    @FXML
    private TextArea txtAreaOpasnostiRM;
    @FXML
    private TextField txtDobzivota;
    /**
     * Holds the two entries of listaSpol. When nothing is selected, dajRadnoMjesto saves an empty
     * string instead of null.
     */
    @FXML
    private ComboBox<String> cboxSpol;
    @FXML
    private TextArea txtAreaZdrastveno;
    @FXML
    private TextArea txtAreaPsiho;
    @FXML
    private TextArea txtAreaOpisPosla;
    /**
     * Items come from the naziv column that popuniCBoxStrucnaSprema reads once during initialize.
     * The Delete key clears the current choice.
     */
    @FXML
    private ComboBox<String> cboxStrucnaSprema;
    @FXML
    private CheckBox chBoxMRuZatvorenom;
    @FXML
    private CheckBox chBoxMRnaVisini;
    @FXML
    private CheckBox chBoxMRuVodi;
    @FXML
    private CheckBox chBoxMRuMokrom;
    @FXML
    private CheckBox chBoxMRnaotvorenom;
    @FXML
    private CheckBox chBoxMRuJami;
    @FXML
    private CheckBox chBoxMRpodVodom;
    @FXML
    private TextField txtPelsario;
    @FXML
    private TextField txtPredmeti;
    @FXML
    private CheckBox chBoxORuSmjenama;
    @FXML
    private CheckBox chBoxORNocniRad;
    @FXML
    private CheckBox chBoxORTerenskiRad;
    @FXML
    private CheckBox chBoxORRadiSam;
    @FXML
    private CheckBox chBoxORuGrupi;
    @FXML
    private CheckBox chBoxORsStrankama;
    @FXML
    private CheckBox chBoxORnaTraci;
    @FXML
    private CheckBox chBoxORBrziTempo;
    @FXML
    private CheckBox chBoxORRitamOdredjen;
    @FXML
    private CheckBox chBoxORMonotonija;
    @FXML
    private CheckBox chBoxPTradStojeci;
    @FXML
    private CheckBox chBoxPTradSjedeci;
    @FXML
    private CheckBox chBoxPTraduPokretu;
    @FXML
    private CheckBox chBoxPTKombinirano;
    @FXML
    private CheckBox chBoxPTDizanjeTereta;
    /**
     * Raw text stored beside chBoxPTDizanjeTereta. The two are saved independently, so the text is
     * kept whether or not the box is checked.
     */
    @FXML
    private TextField txtPTdizanjeTereta;
    @FXML
    private CheckBox chBoxPTucestaloSagibanje;
    @FXML
    private CheckBox chBoxPTZakretanjeTrupa;
    @FXML
    private CheckBox chBoxPTKlecanje;
    @FXML
    private CheckBox chBoxPTCuceci;
    @FXML
    private CheckBox chBoxPTPrenosenjeTereta;
    @FXML
    private TextField txtPTPrenosenjeTereta;
    @FXML
    private CheckBox chBoxPTpodvlacenje;
    @FXML
    private CheckBox chBoxPTbalansiranje;
    @FXML
    private CheckBox chBoxPTuspinjanjeLjestvama;
    @FXML
    private CheckBox chBoxPTuspinjanjeStepenicama;
    @FXML
    private CheckBox chBoxPTguranjeTereta;
    @FXML
    private TextField txtPTguranjeTereta;
    @FXML
    private CheckBox chBoxPVvidNaDaljinu;
    @FXML
    private CheckBox chBoxPVvidNaBlizinu;
    @FXML
    private CheckBox chBoxPVraspoznavanjeBoja;
    @FXML
    private CheckBox chBoxPVsluh;
    @FXML
    private CheckBox chBoxPVgovor;
    @FXML
    private CheckBox chBoxURVisokaTemperatura;
    @FXML
    private CheckBox chBoxURVisokaVlaznost;
    @FXML
    private CheckBox chBoxURNiskaTemperatura;
    @FXML
    private CheckBox chBoxURBuka;
    @FXML
    private CheckBox chBoxURVibracijaStroja;
    @FXML
    private CheckBox chBoxURVibracijaPoda;
    @FXML
    private CheckBox chBoxURatmosferskiTlak;
    @FXML
    private CheckBox chBoxURPovecanaIzlozenostOzljedama;
    @FXML
    private CheckBox chBoxURIonizZracenje;
    @FXML
    private CheckBox chBoxURNeoizaciskoZracenje;
    @FXML
    private CheckBox chBoxURPrasina;
    @FXML
    private TextField txtURKemiskeTvari;
    @FXML
    private TextField txtURBioloskeStetnosti;
    @FXML
    private Button btnUnosGarterel;
    @FXML
    private Button btnBrisanjeGarterel;
    /**
     * Backed directly by listaOsposobljavanja after initialize, so adding to or removing from that
     * list changes the rows at once.
     */
    @FXML
    private TableView<Garterel> tablicaPopisOsposobljavanja;
    @FXML
    private TableColumn<Garterel, String> kolRedBr;
    @FXML
    private TableColumn<Garterel, String> kolOznaka;
    @FXML
    private TableColumn<Garterel, String> kolNaziv;
    @FXML
    private Button btnUnosOzo;
    @FXML
    private Button btnBrisanjeOzo;
    @FXML
    private TableView<Ozs> tablicaPopisOZO;
    @FXML
    private TableColumn<Ozs, String> kolRedBrOzo;
    @FXML
    private TableColumn<Ozs, String> kolOznakaOzo;
    @FXML
    private TableColumn<Ozs, String> kolNazivOzo;

    /**
     * The Garterel items shown in the table. dajRadnoMjesto turns their ids into one
     * comma-separated string for saving.
     */
    private final ObservableList< Garterel> listaOsposobljavanja = FXCollections.observableArrayList();
    /**
     * The Ozs items shown in tablicaPopisOZO, saved through getIdArrayOZO as a comma-separated id
     * string.
     */
    private final ObservableList<Ozs> listaOZS = FXCollections.observableArrayList();
    private final ObservableList<String> listaSpol = FXCollections.observableArrayList("Muški", "Ženski");
    /**
     * Set by initialize to the most recently loaded controller. It is null until the first load
     * and is replaced whenever the form is loaded again.
     */
    private static UnosRadnogMjestaController instance;
    /**
     * False for a new record. izmjenaRadnogMjesta sets it to true so that saving updates
     * radnoMjestoIzmjena instead of inserting.
     */
    private boolean izmjenaRadnogMjesta = false;
    /**
     * The record being edited. Saving reads only its id, and only in update mode.
     */
    private RadnoMjesto radnoMjestoIzmjena;

    public static UnosRadnogMjestaController getInstance() {
        return instance;
    }

    @Override
    public void initialize(URL url, ResourceBundle rb) {
        // Published first, so other code can reach this form through getInstance as soon as it
        // loads.
        instance = this;
        ResizeComponent.makeTextFieldResize(txtNazivRM);
        urediKoloneUTabliciGarterel();
        urediKoloneUTabliciOzs();

        // The tables display these lists themselves rather than copies, so every add and remove in
        // the handlers below shows immediately.
        tablicaPopisOsposobljavanja.setItems(listaOsposobljavanja);
        tablicaPopisOZO.setItems(listaOZS);

        // Unchecking PUR clears every field that depends on it
        chboxPur.selectedProperty().addListener((observable, oldValue, newValue) -> {
            if (!newValue) {
                txtClanak.clear();
                txtTockePregleda.clear();
                txtAreaPsiho.clear();
                txtAreaZdrastveno.clear();
                txtDobzivota.clear();
                cboxSpol.getSelectionModel().clearSelection();
                cboxStrucnaSprema.getSelectionModel().clearSelection();
            }
        });
        // Each control in this group is disabled exactly while chboxPur is unchecked. Because
        // disableProperty is bound, calling setDisable on these controls elsewhere would throw.
        txtClanak.disableProperty().bind(chboxPur.selectedProperty().not());
        txtTockePregleda.disableProperty().bind(chboxPur.selectedProperty().not());
        txtDobzivota.disableProperty().bind(chboxPur.selectedProperty().not());
        cboxSpol.disableProperty().bind(chboxPur.selectedProperty().not());
        cboxStrucnaSprema.disableProperty().bind(chboxPur.selectedProperty().not());
        txtAreaPsiho.disableProperty().bind(chboxPur.selectedProperty().not());
        txtAreaZdrastveno.disableProperty().bind(chboxPur.selectedProperty().not());
        // Read from the database each time the form initializes, before any record is loaded into
        // it.
        popuniCBoxStrucnaSprema();
        cboxSpol.getItems().addAll(listaSpol);
        
        
        // An event filter runs before the combo box's own key handling. Consuming Delete clears
        // the choice without the key doing anything else, and dajRadnoMjesto then saves an empty
        // string.
        cboxSpol.addEventFilter(KeyEvent.KEY_PRESSED, new EventHandler<KeyEvent>() {
            @Override
            public void handle(KeyEvent e) {
                if (e.getCode() == KeyCode.DELETE) {
                    cboxSpol.getSelectionModel().clearSelection();
                    e.consume();
                }
            }
        });
        
        cboxStrucnaSprema.addEventFilter(KeyEvent.KEY_PRESSED, new EventHandler<KeyEvent>() {
            @Override
            public void handle(KeyEvent e) {
                if (e.getCode() == KeyCode.DELETE) {
                    cboxStrucnaSprema.getSelectionModel().clearSelection();
                    e.consume();
                }
            }
        });
        
        // Saving happens only through this button; each click reads the controls afresh.
        btnSpremi.setOnAction(event -> unosRadnogMjesta());
        
        // A null from the dialog adds nothing; each non-null result is appended, so the same item
        // can be added twice.
        btnUnosGarterel.setOnAction(event -> {
           Garterel o = FxDialogs.getOsposobljavanjaDijalog();
           if(o != null) {
               listaOsposobljavanja.add(o);
           }
        });
        
        // The delete button stays disabled while no row is selected, including after Escape clears
        // the selection.
        btnBrisanjeGarterel.disableProperty().bind(tablicaPopisOsposobljavanja.getSelectionModel().selectedItemProperty().isNull());
        
        btnBrisanjeGarterel.setOnAction(event -> {
            int index = tablicaPopisOsposobljavanja.getSelectionModel().getSelectedIndex();
            // -1 means nothing is selected. The disable binding normally keeps the handler from
            // running in that state.
            if(index != -1) {
                Alert alert = FxDialogs.getDialog(Alert.AlertType.CONFIRMATION, "Brisanje", "Želite li obrisati garterel");
                Optional<ButtonType> result = alert.showAndWait();
                // Removes by the index captured before the dialog opened, so the row selected when
                // the button was pressed is the one removed.
                if (result.get() == ButtonType.OK){
                    listaOsposobljavanja.remove(index);
                } 
            }
        });
        
        btnUnosOzo.setOnAction(event -> {
            Ozs ozo = FxDialogs.getOZODijalog();
            if(ozo != null) {
                listaOZS.add(ozo);
            }
        });
        
        // Same rule as for the Garterel table: no selected row, no delete.
        btnBrisanjeOzo.disableProperty().bind(tablicaPopisOZO.getSelectionModel().selectedItemProperty().isNull());
        
        btnBrisanjeOzo.setOnAction(event -> {
            int index = tablicaPopisOZO.getSelectionModel().getSelectedIndex();
            if(index != -1) {
                Alert alert = FxDialogs.getDialog(Alert.AlertType.CONFIRMATION, "Brisanje", "Želite li obrisati ozo");
                Optional<ButtonType> result = alert.showAndWait();
                if (result.get() == ButtonType.OK){
                    listaOZS.remove(index);
                } 
            }
        });
                
    }

    /**
     * Appends the naziv of each row returned by BazaJalnoTia.dajStrucnuSpremu to the combo box. On
     * an SQLException the rows already read stay, the error is logged, and the result set is still
     * closed in finally.
     */
    private void popuniCBoxStrucnaSprema() {
        ResultSet rs = BazaJalnoTia.dajStrucnuSpremu();
        try {
            while (rs.next()) {
                cboxStrucnaSprema.getItems().add(rs.getString("naziv"));
            }
        } catch (SQLException ex) {
            Logger.getLogger(UnosRadnogMjestaController.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                rs.close();
            } catch (SQLException ex) {
                Logger.getLogger(UnosRadnogMjestaController.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    /**
     * Copies every control into a new RadnoMjesto. Unselected combo boxes become empty strings,
     * and the two flag check boxes become "PUR" and "PRAČ" or empty strings, which
     * izmjenaRadnogMjesta reverses. The fields gated by chboxPur are read even while disabled; the
     * listener in initialize empties them when the box is unchecked. Both table lists become id
     * strings.
     */
    private RadnoMjesto dajRadnoMjesto() {

        RadnoMjesto rm = new RadnoMjesto();
        rm.setNaziv(txtNazivRM.getText());
        rm.setOpasnostiRM(txtAreaOpasnostiRM.getText());
        rm.setClanak(txtClanak.getText());
        rm.setTockePregleda(txtTockePregleda.getText());
        if (chboxPur.isSelected()) {
            rm.setPur("PUR");
        }else {
            rm.setPur("");
        }
        if (chboxPRacunalo.isSelected()) {
            rm.setpRacunalo("PRAČ");
        }else {
            rm.setpRacunalo("");
        }
        rm.setGasenjePozara(txtAreaGasenjePozaraRM.getText());
        rm.setPrvaPomoc(txtAreaPPRM.getText());
        rm.setNaznakaSadrzaja(txtAreaNaznakaSadrzajaRM.getText());
        rm.setDobZivota(txtDobzivota.getText());
        // A cleared combo box returns null here; substituting an empty string means the saved spol
        // is never null from this form.
        if (cboxSpol.getSelectionModel().getSelectedItem() != null ) {
            rm.setSpol(cboxSpol.getSelectionModel().getSelectedItem());
        } else {
            rm.setSpol("");
        }
        if (cboxStrucnaSprema.getSelectionModel().getSelectedItem() != null) {
            rm.setStrucnaSprema(cboxStrucnaSprema.getSelectionModel().getSelectedItem());
        }else {
            rm.setStrucnaSprema("");
        }
        rm.setZdrastvenoStanje(txtAreaZdrastveno.getText());
        rm.setPsihoSposobnost(txtAreaPsiho.getText());
        rm.setOsposobljavanjeid(getIdArrayGarterel(listaOsposobljavanja));
        rm.setOzoid(getIdArrayOZO(listaOZS));
        rm.setOpisPosla(txtAreaOpisPosla.getText());
        rm.setPelsario(txtPelsario.getText());
        rm.setPredmeti(txtPredmeti.getText());
        rm.setMRuZatvorenom(chBoxMRuZatvorenom.isSelected());
        rm.setMRnaOtvorenom(chBoxMRnaotvorenom.isSelected());
        rm.setMRnaVisini(chBoxMRnaVisini.isSelected());
        rm.setMRuJami(chBoxMRuJami.isSelected());
        rm.setMRuVodi(chBoxMRuVodi.isSelected());
        rm.setMRpodVodom(chBoxMRpodVodom.isSelected());
        rm.setMRuMokrom(chBoxMRuMokrom.isSelected());
        rm.setORuSmjenama(chBoxORuSmjenama.isSelected());
        rm.setORnocniRad(chBoxORNocniRad.isSelected());
        rm.setORterenskiRad(chBoxORTerenskiRad.isSelected());
        rm.setORradiSam(chBoxORRadiSam.isSelected());
        rm.setORradUGrupama(chBoxORuGrupi.isSelected());
        rm.setORradSaStrankama(chBoxORsStrankama.isSelected());
        rm.setORradNaTraci(chBoxORnaTraci.isSelected());
        rm.setORbrziTempoRada(chBoxORBrziTempo.isSelected());
        rm.setORritamOdredjen(chBoxORRitamOdredjen.isSelected());
        rm.setORmonotonija(chBoxORMonotonija.isSelected());
        rm.setPTradStojeci(chBoxPTradStojeci.isSelected());
        rm.setPTradSjedeci(chBoxPTradSjedeci.isSelected());
        rm.setPTradUPokretu(chBoxPTraduPokretu.isSelected());
        rm.setPTKombinirano(chBoxPTKombinirano.isSelected());
        rm.setPTdizanjeTereta(chBoxPTDizanjeTereta.isSelected());
        rm.setPTDizanjeTeretaKg(txtPTdizanjeTereta.getText());
        rm.setPTUcestaloSagibanje(chBoxPTucestaloSagibanje.isSelected());
        rm.setPTzakretanjeTrupa(chBoxPTZakretanjeTrupa.isSelected());
        rm.setPTcucanje(chBoxPTCuceci.isSelected());
        rm.setPTklecanje(chBoxPTKlecanje.isSelected());
        rm.setPTprenosTereta(chBoxPTPrenosenjeTereta.isSelected());
        rm.setPTprenosTeretaKg(txtPTPrenosenjeTereta.getText());
        rm.setPTpodvlacenje(chBoxPTpodvlacenje.isSelected());
        rm.setPTbalansiranje(chBoxPTbalansiranje.isSelected());
        rm.setPTuspinjanjeLjestvama(chBoxPTuspinjanjeLjestvama.isSelected());
        rm.setPTuspinjanjeStepenicama(chBoxPTuspinjanjeStepenicama.isSelected());
        rm.setPTguranjeTereta(chBoxPTguranjeTereta.isSelected());
        rm.setPTguranjeTeretaKg(txtPTguranjeTereta.getText());
        rm.setVidNaDaljinu(chBoxPVvidNaDaljinu.isSelected());
        rm.setVidNaBlizinu(chBoxPVvidNaBlizinu.isSelected());
        rm.setRaspoznavanjeBoja(chBoxPVraspoznavanjeBoja.isSelected());
        rm.setDobarSluh(chBoxPVsluh.isSelected());
        rm.setJasanGovor(chBoxPVgovor.isSelected());
        rm.setVisokaTemperatura(chBoxURVisokaTemperatura.isSelected());
        rm.setVisokaVlaznost(chBoxURVisokaVlaznost.isSelected());
        rm.setNiskaTemperatura(chBoxURNiskaTemperatura.isSelected());
        rm.setBuka(chBoxURBuka.isSelected());
        rm.setVibracijeStroja(chBoxURVibracijaStroja.isSelected());
        rm.setVibracijePoda(chBoxURVibracijaPoda.isSelected());
        rm.setPovisenATTlak(chBoxURatmosferskiTlak.isSelected());
        rm.setPovecanaIzloOzljedama(chBoxURPovecanaIzlozenostOzljedama.isSelected());
        rm.setIonizaciskoZracenje(chBoxURIonizZracenje.isSelected());
        rm.setNeionizaciskoZracenje(chBoxURNeoizaciskoZracenje.isSelected());
        rm.setPrasina(chBoxURPrasina.isSelected());
        rm.setKemiskeTvari(txtURKemiskeTvari.getText());
        rm.setBioloskeStetnosti(txtURBioloskeStetnosti.getText());   
        return rm;
    }
      /**
       * Joins the list's ids in list order with commas and no spaces. Ids 4, 7 and 9 give "4,7,9",
       * a single id 4 gives "4", and an empty list gives an empty string. Repeated items produce
       * repeated ids.
       */
      String getIdArrayGarterel(ObservableList<Garterel> lista) {
        String idArray = "";
        for (int i = 0; i < lista.size(); i++) {
            if (i == 0) {
                idArray = idArray + String.valueOf(lista.get(i).getId());
            } else {
                idArray = idArray + "," + String.valueOf(lista.get(i).getId());
            }
        }
        return idArray;
    }
      
       /**
        * Same joining as getIdArrayGarterel, applied to Ozs ids; ids 12 and 3 give "12,3".
        */
       String getIdArrayOZO(ObservableList<Ozs> lista) {
        String idArray = "";
        for (int i = 0; i < lista.size(); i++) {
            if (i == 0) {
                idArray = idArray + String.valueOf(lista.get(i).getId());
            } else {
                idArray = idArray + "," + String.valueOf(lista.get(i).getId());
            }
        }
        return idArray;
    }
      
    /**
     * Saves the form. Nothing is written unless FormValidation accepts txtNazivRM; otherwise an
     * alert asks for the name. After a successful write the overview table is refreshed and the
     * tab titled "Unos radnog mjesta" is closed, so that title must match the tab holding this
     * form. On failure a centered notification appears and the form stays open with its data.
     */
    private void unosRadnogMjesta() {
        boolean bNazivRadnogMjesta = FormValidation.textFieldValidationonlyText(txtNazivRM);
        if( bNazivRadnogMjesta) {
             
            if(izmjenaRadnogMjesta) {
                // Update mode sends the current controls together with the id of the record loaded
                // by izmjenaRadnogMjesta.
                if(BazaJalnoTia.izmjenaRM(GlavniPanelController.getOdabranaTvrtka(), dajRadnoMjesto(), radnoMjestoIzmjena.getId())) {
                    PregledRadnihMjestaController.getInstance().popuniTablicuRadnihMjesta();
                    GlavniPanelController.getInstance().zatvoriTab("Unos radnog mjesta");
                    KlasaKorisneMetode.kreirajNotifikaciju(Pos.BOTTOM_RIGHT, "Uspješna izmjena radnog mjesta", 1,
                            "Information graphic");
                }else {
                    KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER, " Neuspješna izmjena radnog mjesta", 2,
                            "Error graphic");
                }
                
            
            }else {
                // Looks up jalnotia rows with the same naziv whose nazivtvrtke equals the selected
                // entry's id. Single quotes in the name are doubled, so Rad'na is sent as Rad''na
                // inside the literal. The insert runs only when provjeraUnosa returns true.
                if (UtillBaza.provjeraUnosa("select naziv from jalnotia where naziv='" + txtNazivRM.getText().replace("'", "''") + "'and nazivtvrtke='" +
                                    GlavniPanelController.getOdabranaTvrtka().getId() + "';", txtNazivRM.getText())) {
                    if (BazaJalnoTia.unesiNovoRadnoMjesto(GlavniPanelController.getOdabranaTvrtka(), dajRadnoMjesto())) {
                        KlasaKorisneMetode.kreirajNotifikaciju(Pos.BOTTOM_RIGHT, "Uspješno uneseno radno mjesto", 1,
                                "Information graphic");
                        PregledRadnihMjestaController.getInstance().popuniTablicuRadnihMjesta();
                        GlavniPanelController.getInstance().zatvoriTab("Unos radnog mjesta");
                        izmjenaRadnogMjesta = false;
                    } else {
                        KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER, " Neuspješno uneseno radno mjesto", 2,
                                "Error graphic");
                    
                   }
                }
            }
            
        }else {
            Alert alert = FxDialogs.getDialog(Alert.AlertType.INFORMATION, "Upozorenje", "Morate unjeti naziv radnog mjesta");
            alert.showAndWait();
        }
    }
    
    /**
     * Switches the form to update mode and loads rm into every control. The PUR and PRAČ boxes
     * change only when the stored string is non-null, and they are ticked only on an exact match.
     * A null spol or strucna sprema leaves that combo box untouched. Both tables are appended to,
     * not cleared, from database rows for rm.
     */
    void izmjenaRadnogMjesta(RadnoMjesto rm) {
        izmjenaRadnogMjesta = true;
        radnoMjestoIzmjena = rm;
        txtNazivRM.setText(rm.getNaziv());
        txtAreaOpasnostiRM.setText(rm.getOpasnostiRM());
        txtClanak.setText(rm.getClanak());
        txtTockePregleda.setText(rm.getTockePregleda());
        if(rm.getPur() != null) {
            if (rm.getPur().equals("PUR")) {
                // Ticking enables the gated fields filled just above. Unticking a box that was
                // ticked would fire the listener and clear them.
                chboxPur.selectedProperty().set(true);
            } else {
                chboxPur.selectedProperty().set(false);
            }
        }
        if (rm.getpRacunalo() != null) {
            if (rm.getpRacunalo().equals("PRAČ")) {
                chboxPRacunalo.selectedProperty().set(true);
            } else {
                chboxPRacunalo.selectedProperty().set(false);
            }
        }
        txtAreaGasenjePozaraRM.setText(rm.getGasenjePozara());
        txtAreaPPRM.setText(rm.getPrvaPomoc());
        txtAreaNaznakaSadrzajaRM.setText(rm.getNaznakaSadrzaja());
        txtDobzivota.setText(rm.getDobZivota());
        if(rm.getSpol() != null) {
            cboxSpol.getSelectionModel().select(rm.getSpol());
        }
        if(rm.getStrucnaSprema() != null) {
            cboxStrucnaSprema.getSelectionModel().select(rm.getStrucnaSprema());
        }
        txtAreaZdrastveno.setText(rm.getZdrastvenoStanje());
        txtAreaPsiho.setText(rm.getPsihoSposobnost());
        
        // Loads use the currently selected entry from GlavniPanelController together with rm, and
        // the rows appear through the shared lists.
        popuniOsposobljavanja(rm);
        popuniOZO(rm);
        
        txtAreaOpisPosla.setText(rm.getOpisPosla());
        txtPelsario.setText(rm.getPelsario());
        txtPredmeti.setText(rm.getPredmeti());
        chBoxMRuZatvorenom.setSelected(rm.isMRuZatvorenom());
        chBoxMRnaotvorenom.setSelected(rm.isMRnaOtvorenom());
        chBoxMRnaVisini.setSelected(rm.isMRnaVisini());
        chBoxMRuJami.setSelected(rm.isMRuJami());
        chBoxMRuVodi.setSelected(rm.isMRuVodi());
        chBoxMRpodVodom.setSelected(rm.isMRpodVodom());
        chBoxMRuMokrom.setSelected(rm.isMRuMokrom());
        
        chBoxORuSmjenama.setSelected(rm.isORuSmjenama());
        chBoxORNocniRad.setSelected(rm.isORnocniRad());
        chBoxORTerenskiRad.setSelected(rm.isORterenskiRad());
        chBoxORRadiSam.setSelected(rm.isORradiSam());
        chBoxORuGrupi.setSelected(rm.isORradUGrupama());
        chBoxORsStrankama.setSelected(rm.isORradSaStrankama());
        chBoxORBrziTempo.setSelected(rm.isORbrziTempoRada());
        chBoxORRitamOdredjen.setSelected(rm.isORritamOdredjen());
        chBoxORMonotonija.setSelected(rm.isORmonotonija());
        chBoxORnaTraci.setSelected(rm.isORradNaTraci());
        
        chBoxPTradStojeci.setSelected(rm.isPTradStojeci());
        chBoxPTradSjedeci.setSelected(rm.isPTradSjedeci());
        chBoxPTraduPokretu.setSelected(rm.isPTradUPokretu());
        chBoxPTKombinirano.setSelected(rm.isPTKombinirano());
        chBoxPTDizanjeTereta.setSelected(rm.isPTdizanjeTereta());
        txtPTdizanjeTereta.setText(rm.getPTDizanjeTeretaKg());
        chBoxPTucestaloSagibanje.setSelected(rm.isPTUcestaloSagibanje());
        chBoxPTZakretanjeTrupa.setSelected(rm.isPTzakretanjeTrupa());
        chBoxPTCuceci.setSelected(rm.isPTcucanje());
        chBoxPTKlecanje.setSelected(rm.isPTklecanje());
        chBoxPTPrenosenjeTereta.setSelected(rm.isPTprenosTereta());
        txtPTPrenosenjeTereta.setText(rm.getPTprenosTeretaKg());
        chBoxPTpodvlacenje.setSelected(rm.isPTpodvlacenje());
        chBoxPTbalansiranje.setSelected(rm.isPTbalansiranje());
        chBoxPTuspinjanjeLjestvama.setSelected(rm.isPTuspinjanjeLjestvama());
        chBoxPTuspinjanjeStepenicama.setSelected(rm.isPTuspinjanjeStepenicama());
        chBoxPTguranjeTereta.setSelected(rm.isPTguranjeTereta());
        txtPTguranjeTereta.setText(rm.getPTguranjeTeretaKg());
        
        chBoxPVvidNaDaljinu.setSelected(rm.isVidNaDaljinu());
        chBoxPVvidNaBlizinu.setSelected(rm.isVidNaBlizinu());
        chBoxPVraspoznavanjeBoja.setSelected(rm.isRaspoznavanjeBoja());
        chBoxPVsluh.setSelected(rm.isDobarSluh());
        chBoxPVgovor.setSelected(rm.isJasanGovor());
        
        chBoxURVisokaTemperatura.setSelected(rm.isVisokaTemperatura());
        chBoxURVisokaVlaznost.setSelected(rm.isVisokaVlaznost());
        chBoxURNiskaTemperatura.setSelected(rm.isNiskaTemperatura());
        chBoxURBuka.setSelected(rm.isBuka());
        chBoxURVibracijaStroja.setSelected(rm.isVibracijeStroja());
        chBoxURVibracijaPoda.setSelected(rm.isVibracijePoda());
        chBoxURatmosferskiTlak.setSelected(rm.isPovisenATTlak());
        chBoxURPovecanaIzlozenostOzljedama.setSelected(rm.isPovecanaIzloOzljedama());
        chBoxURIonizZracenje.setSelected(rm.isIonizaciskoZracenje());
        chBoxURNeoizaciskoZracenje.setSelected(rm.isNeionizaciskoZracenje());
        chBoxURPrasina.setSelected(rm.isPrasina());
        txtURKemiskeTvari.setText(rm.getKemiskeTvari());
        txtURBioloskeStetnosti.setText(rm.getBioloskeStetnosti());
    }

    /**
     * Sets up the Garterel table: Escape clears the selection, and each column gets a value
     * factory and a width tied to the table width.
     */
    private void urediKoloneUTabliciGarterel() {
        tablicaPopisOsposobljavanja.addEventFilter(KeyEvent.KEY_PRESSED, new EventHandler<KeyEvent>() {
            @Override
            public void handle(KeyEvent e) {
                // Clearing the selection also disables btnBrisanjeGarterel through the binding in
                // initialize; consuming the key stops the table from handling Escape itself.
                if (e.getCode() == KeyCode.ESCAPE) {
                    tablicaPopisOsposobljavanja.getSelectionModel().clearSelection();
                    e.consume();
                }
            }
        });

        kolRedBr.setSortable(false);
        // The row number is the item's position in the table list plus one, so the first row shows
        // "1". This column is not sortable, since it holds no stored value.
        kolRedBr.setCellValueFactory(column -> new ReadOnlyObjectWrapper<>(String.valueOf(tablicaPopisOsposobljavanja.getItems().indexOf(column.getValue()) + 1)));
        // Widths are fractions of the table width: divide(10.0) gives 10%, 100/19D ≈ 5.26 gives
        // 19%, and 100/70D ≈ 1.43 gives 70%. A 500-pixel table therefore gets 50, 95 and 350
        // pixels, 99% in total.
        kolRedBr.prefWidthProperty().bind(tablicaPopisOsposobljavanja.widthProperty().divide(10.0));
        kolRedBr.setStyle("-fx-alignment: CENTER;");

        // Cells are bound to the item's own property, so a change to an item's oznaka shows
        // without reloading the list.
        kolOznaka.setCellValueFactory((TableColumn.CellDataFeatures<Garterel, String> cellData) -> cellData.getValue().oznakaProperty());
        kolOznaka.prefWidthProperty().bind(tablicaPopisOsposobljavanja.widthProperty().divide(100 / 19D));
        kolOznaka.setStyle("-fx-alignment: CENTER;");

        kolNaziv.setCellValueFactory((TableColumn.CellDataFeatures<Garterel, String> cellData) -> cellData.getValue().nazivOsposobljavanjaProperty());
        kolNaziv.prefWidthProperty().bind(tablicaPopisOsposobljavanja.widthProperty().divide(100 / 70D));
    }
    
     /**
      * Same setup as urediKoloneUTabliciGarterel for the Ozs table, with the name column bound to
      * nazivProperty and the same 10/19/70 width split.
      */
     private void urediKoloneUTabliciOzs() {
        tablicaPopisOZO.addEventFilter(KeyEvent.KEY_PRESSED, new EventHandler<KeyEvent>() {
            @Override
            public void handle(KeyEvent e) {
                if (e.getCode() == KeyCode.ESCAPE) {
                    tablicaPopisOZO.getSelectionModel().clearSelection();
                    e.consume();
                }
            }
        });

        kolRedBrOzo.setSortable(false);
        kolRedBrOzo.setCellValueFactory(column -> new ReadOnlyObjectWrapper<>(String.valueOf(tablicaPopisOZO.getItems().indexOf(column.getValue()) + 1)));
        kolRedBrOzo.prefWidthProperty().bind(tablicaPopisOZO.widthProperty().divide(10.0));
        kolRedBrOzo.setStyle("-fx-alignment: CENTER;");

        kolOznakaOzo.setCellValueFactory((TableColumn.CellDataFeatures<Ozs, String> cellData) -> cellData.getValue().oznakaProperty());
        kolOznakaOzo.prefWidthProperty().bind(tablicaPopisOZO.widthProperty().divide(100 / 19D));
        kolOznakaOzo.setStyle("-fx-alignment: CENTER;");

        kolNazivOzo.setCellValueFactory((TableColumn.CellDataFeatures<Ozs, String> cellData) -> cellData.getValue().nazivProperty());
        kolNazivOzo.prefWidthProperty().bind(tablicaPopisOZO.widthProperty().divide(100 / 70D));
    }
    private void popuniTablicuGarterel() {
        tablicaPopisOsposobljavanja.getItems().clear();
        tablicaPopisOsposobljavanja.getItems().addAll(listaOsposobljavanja);
        
    }

    /**
     * Appends one Garterel per row from BazaJalnoTia.dajOsposobljavanja, reading the id, oznaka
     * and nazivosposobljavanja columns; the table updates through the shared list. Errors are
     * logged, rows read before an error stay, and the result set is closed in finally.
     */
    private void popuniOsposobljavanja(RadnoMjesto rm) {
        Garterel o;
        ResultSet rs = BazaJalnoTia.dajOsposobljavanja(GlavniPanelController.getOdabranaTvrtka(), rm);
        try {
            while (rs.next()) {
                o = new Garterel();
                o.setId(rs.getInt("id"));
                o.setOznaka(rs.getString("oznaka"));
                o.setNazivOsposobljavanja(rs.getString("nazivosposobljavanja"));
                listaOsposobljavanja.add(o);
            }
        } catch (SQLException ex) {
            Logger.getLogger(UnosRadnogMjestaController.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                rs.close();
            } catch (SQLException ex) {
                Logger.getLogger(UnosRadnogMjestaController.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }
    
     /**
      * Appends one Ozs per row from BazaJalnoTia.dajOZO, reading the id, oznaka and naziv columns.
      * Errors are handled as in popuniOsposobljavanja, and the result set is closed in finally.
      */
     private void popuniOZO(RadnoMjesto rm){
        
        ResultSet rs = BazaJalnoTia.dajOZO(GlavniPanelController.getOdabranaTvrtka(), rm);
        try {
            while (rs.next()) {
                Ozs ozo = new Ozs();
                ozo.setId(rs.getInt("id"));
                ozo.setOznaka(rs.getString("oznaka"));
                ozo.setNaziv(rs.getString("naziv"));
                listaOZS.add(ozo);
            }
        } catch (SQLException ex) {
            Logger.getLogger(UnosRadnogMjestaController.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                rs.close();
            } catch (SQLException ex) {
                Logger.getLogger(UnosRadnogMjestaController.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }
}
