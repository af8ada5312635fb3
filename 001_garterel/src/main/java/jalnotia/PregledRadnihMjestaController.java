/*
 * Lists the workplaces of the company selected in GlavniPanelController in a table, with a text
 * filter in a header toolbar, column sorting, and entry, edit and delete buttons. Loading runs as
 * a Task on a new thread. popuniTablicu reads the ResultSet into RadnoMjesto objects and hands
 * them to the FX thread, which replaces listaRadnihMjesta. The table shows that list through a
 * FilteredList and a SortedList. initialize must build the toolbar before the columns and the
 * filter, because both use its controls. The static instance lets other code reach the last
 * initialized controller and its public reload method.
 */
package jalnotia;

import Utill.FxDialogs;
import Utill.KlasaKorisneMetode;
import Utill.UtillBaza;

import java.net.URL;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.application.Platform;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.collections.transformation.FilteredList;
import javafx.collections.transformation.SortedList;
import javafx.concurrent.Task;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.geometry.Pos;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.control.ComboBox;
import javafx.scene.control.ProgressIndicator;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.control.ToolBar;
import javafx.scene.control.cell.PropertyValueFactory;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;

import norrotia.GlavniPanelController;

/**
 * Popis radnih mjesta odabrane tvrtke; Unos i Promjena otvaraju obrazac UnosRadnogMjesta kao
 * karticu "Unos radnog mjesta".
 */
public class PregledRadnihMjestaController implements Initializable {

    private static final String UNOS = "Unos radnog mjesta";
    /**
     * Classpath resource of the entry form's FXML, handed to nadodajPanel together with the UNOS
     * title.
     */
    private static final String OBRAZAC = "/jalnotia/UnosRadnogMjesta.fxml";

    @FXML
    private Button btnUnos;
    @FXML
    private Button btnPromjena;
    @FXML
    private Button btnBrisanje;
    @FXML
    private TableView<RadnoMjesto> tablicaRadnihMjesta;
    @FXML
    private TableColumn<RadnoMjesto, String> kolPretraga;
    @FXML
    private TableColumn<RadnoMjesto, String> kolRedBr;
    @FXML
    private TableColumn<RadnoMjesto, String> kolNaziv;
    @FXML
    private TableColumn<RadnoMjesto, String> kolPur;
    @FXML
    private TableColumn<RadnoMjesto, String> kolStrucnaSprema;
    /**
     * Set in initialize and never cleared, so it is null until the FXML has been loaded once and
     * afterwards points to the most recently initialized controller.
     */
    private static PregledRadnihMjestaController instance;
    /**
     * Backing list for the table; each load replaces it as a whole with setAll on the FX thread,
     * and the filter and sort lists made in urediFilter follow its changes.
     */
    private final ObservableList<RadnoMjesto> listaRadnihMjesta = FXCollections.observableArrayList();
    /**
     * One indicator is reused as the table placeholder for every load; its progress is rebound to
     * each new task.
     */
    ProgressIndicator progressIndicator = new ProgressIndicator();
    private ToolBar tbFilter;
    private TextField tfilter;
    private ComboBox<String> cbFilter;

    public static PregledRadnihMjestaController getInstance() {
        return instance;
    }

    @Override
    public void initialize(URL url, ResourceBundle rb) {
        // Published first, so getInstance already returns this controller while the steps below
        // run.
        instance = this;
        // Must come before urediKoloneUTablici and urediFilter, which read tbFilter and tfilter;
        // those would still be null otherwise.
        kreirajToolBarFilter();
        urediKoloneUTablici();
        // Starts the background load; the rows arrive later through Platform.runLater, and because
        // urediFilter wraps this same list they still reach the table even though the filter is
        // attached after this call.
        popuniTablicuRadnihMjesta();
        urediFilter(tablicaRadnihMjesta);

        btnUnos.setOnAction((e) -> {
            otvoriObrazac();
        });
        btnPromjena.setOnAction((e) -> {
            RadnoMjesto rm = tablicaRadnihMjesta.getSelectionModel().getSelectedItem();
            if (rm != null) {
                // The form is opened first, and only then is the selected row passed to the
                // controller returned by UnosRadnogMjestaController.getInstance(); the selection
                // is cleared afterwards, so another edit needs a fresh choice of row.
                otvoriObrazac();
                UnosRadnogMjestaController.getInstance().izmjenaRadnogMjesta(rm);
                tablicaRadnihMjesta.getSelectionModel().clearSelection();
            }
        });
        btnBrisanje.setOnAction((e) -> {
            RadnoMjesto rm = tablicaRadnihMjesta.getSelectionModel().getSelectedItem();
            if (rm != null) {
                Alert alert = FxDialogs.getDialog(Alert.AlertType.CONFIRMATION, "Brisanje", "Želite li obrisati radno mjesto");
                // Only the OK button deletes; Cancel, or closing the dialog (an empty Optional),
                // does nothing.
                Optional<ButtonType> result = alert.showAndWait();
                if (result.isPresent() && result.get() == ButtonType.OK) {
                    // When UtillBaza.provjera returns true the row is kept and the notice refuses
                    // the delete; only otherwise is obrisiRadnoMjesto attempted, and its boolean
                    // result picks the success or failure notice.
                    if (UtillBaza.provjera(rm)) {
                        KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER, " Radno mjesto je dodijeljeno radnicima te ga nije moguće obrisati", 3, "Information graphic");
                    } else if (BazaJalnoTia.obrisiRadnoMjesto(rm)) {
                        // After a successful delete the whole table is reloaded from the database,
                        // which also renumbers redBroj from 1.
                        popuniTablicuRadnihMjesta();
                        KlasaKorisneMetode.kreirajNotifikaciju(Pos.BOTTOM_RIGHT, "Uspješno obrisano radno mjesto", 1, "Information graphic");
                    } else {
                        KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER, " Neuspješno obrisano radno mjesto", 2, "Error graphic");
                    }
                }
            }
        });
    }

    /**
     * Otvara prazan obrazac; obrazac koji je već otvoren zatvara se i otvara iznova.
     */
    private void otvoriObrazac() {
        GlavniPanelController.getInstance().zatvoriTab(UNOS);
        GlavniPanelController.getInstance().nadodajPanel(UNOS, OBRAZAC);
    }

    private void kreirajToolBarFilter() {
        tbFilter = new ToolBar();
        tfilter = new TextField();
        tfilter.setPromptText("Filter");
        tfilter.setId("textField");
        // The filter predicate matches these entries by exact text; any value other than "Stručna
        // sprema" filters by naziv.
        cbFilter = new ComboBox<>(FXCollections.observableArrayList("Naziv", "Stručna sprema"));
        cbFilter.setValue("Naziv");
        cbFilter.setPrefWidth(250);
        cbFilter.setPrefHeight(25);
        tfilter.setPrefWidth(200);
        tfilter.setPrefHeight(25);
        tbFilter.getItems().addAll(tfilter, cbFilter);
    }

    /**
     * Tablica prikazuje listaRadnihMjesta kroz filtar (pocetak naziva ili stručne spreme, bez
     * obzira na velika slova) i sortiranje po stupcu.
     */
    private void urediFilter(TableView<RadnoMjesto> tablica) {
        // Starts with a predicate that accepts every row, so the full list shows until text is
        // typed.
        FilteredList<RadnoMjesto> filteredData = new FilteredList<>(listaRadnihMjesta, rm -> true);
        tfilter.textProperty().addListener((observable, oldValue, newValue) -> {
            // The new predicate reads cbFilter each time it runs, which happens when the text
            // changes or the list is replaced; choosing another field in the combo box does not
            // re-filter until one of those happens.
            filteredData.setPredicate(rm -> {
                if (newValue == null || newValue.isEmpty()) {
                    return true;
                }
                String vrijednost = "Stručna sprema".equals(cbFilter.getValue()) ? rm.getStrucnaSprema() : rm.getNaziv();
                // Case-insensitive prefix test: with "vo" and Naziv chosen, "Vozač" passes but
                // "Skladištar vozač" does not; a null field never matches non-empty text, and
                // empty text shows every row.
                return vrijednost != null && vrijednost.toLowerCase().startsWith(newValue.toLowerCase());
            });
        });
        SortedList<RadnoMjesto> sortedData = new SortedList<>(filteredData);
        // Binding to the table's comparator lets a click on a column header sort the filtered
        // view, while listaRadnihMjesta keeps its load order.
        sortedData.comparatorProperty().bind(tablica.comparatorProperty());
        tablica.setItems(sortedData);
    }

    private void urediKoloneUTablici() {
        // An event filter sees Escape before the table's own handlers; consuming it stops further
        // handling once the selection is cleared.
        tablicaRadnihMjesta.addEventFilter(KeyEvent.KEY_PRESSED, (KeyEvent e) -> {
            if (e.getCode() == KeyCode.ESCAPE) {
                tablicaRadnihMjesta.getSelectionModel().clearSelection();
                e.consume();
            }
        });
        // Each property name must match an xxxProperty method or getter of RadnoMjesto; a misspelt
        // name leaves the column empty rather than failing.
        kolRedBr.setCellValueFactory(new PropertyValueFactory<>("redBroj"));
        // Widths follow the table width: 0.1 + 0.5 + 0.1 + 0.28 gives these four columns 98% of
        // it, for example 100, 500, 100 and 280 pixels in a 1000-pixel table.
        kolRedBr.prefWidthProperty().bind(tablicaRadnihMjesta.widthProperty().divide(10));
        kolRedBr.setStyle("-fx-alignment: CENTER;");
        kolNaziv.setCellValueFactory(new PropertyValueFactory<>("naziv"));
        kolNaziv.prefWidthProperty().bind(tablicaRadnihMjesta.widthProperty().multiply(0.5));
        kolPur.setCellValueFactory(new PropertyValueFactory<>("pur"));
        kolPur.prefWidthProperty().bind(tablicaRadnihMjesta.widthProperty().divide(10));
        kolPur.setStyle("-fx-alignment: CENTER;");
        kolStrucnaSprema.setCellValueFactory(new PropertyValueFactory<>("strucnaSprema"));
        kolStrucnaSprema.prefWidthProperty().bind(tablicaRadnihMjesta.widthProperty().multiply(0.28));
        // The filter toolbar sits in this column's header as its graphic.
        kolPretraga.setGraphic(tbFilter);
    }

    /**
     * Cita radna mjesta tvrtke (na pozadinskoj niti) i predaje ih tablici na FX niti.
     */
    private void popuniTablicu() {
        // Rows are collected in a separate list on the background thread, so the observable list
        // shown by the table is touched only on the FX thread.
        List<RadnoMjesto> nova = new ArrayList<>();
        // Reads the company selected at the moment of the call; a later change of company needs
        // another load.
        ResultSet rs = BazaJalnoTia.dajRadnaMjesta(GlavniPanelController.getOdabranaTvrtka());
        try {
            while (rs.next()) {
                RadnoMjesto rm = new RadnoMjesto();
                rm.setId(rs.getInt("id"));
                // redBroj is the row's position in the result (1, 2, 3…), not its id, so it is
                // renumbered on every load.
                rm.setRedBroj(String.valueOf(nova.size() + 1));
                rm.setNaziv(rs.getString("naziv"));
                rm.setOpasnostiRM(rs.getString("opasnostirm"));
                rm.setClanak(rs.getString("clanak"));
                rm.setTockePregleda(rs.getString("tockepregleda"));
                rm.setPur(rs.getString("pur"));
                rm.setpRacunalo(rs.getString("pracunalo"));
                rm.setGasenjePozara(rs.getString("gasenjepozara"));
                rm.setPrvaPomoc(rs.getString("prvapomoc"));
                rm.setNaznakaSadrzaja(rs.getString("naznakasadrzaja"));
                rm.setDobZivota(rs.getString("dobzivota"));
                rm.setSpol(rs.getString("spol"));
                rm.setStrucnaSprema(rs.getString("strucnasprema"));
                rm.setZdrastvenoStanje(rs.getString("zdrastvenostanje"));
                rm.setPsihoSposobnost(rs.getString("psihosposobnost"));
                rm.setOpisPosla(rs.getString("opisposla"));
                rm.setPelsario(rs.getString("pelsario"));
                rm.setPredmeti(rs.getString("predmeti"));
                rm.setPTDizanjeTeretaKg(rs.getString("ptdizanjeteretakg"));
                rm.setPTprenosTeretaKg(rs.getString("ptprenosteretakg"));
                rm.setPTguranjeTeretaKg(rs.getString("ptguranjeteretakg"));
                rm.setKemiskeTvari(rs.getString("kemisketvari"));
                rm.setBioloskeStetnosti(rs.getString("bioloskestetnosti"));
                rm.setMRuZatvorenom(rs.getBoolean("mruzatvorenom"));
                rm.setMRnaOtvorenom(rs.getBoolean("mrnaotvorenom"));
                rm.setMRnaVisini(rs.getBoolean("mrnavisini"));
                rm.setMRuJami(rs.getBoolean("mrujami"));
                rm.setMRuVodi(rs.getBoolean("mruvodi"));
                rm.setMRpodVodom(rs.getBoolean("mrpodvodom"));
                rm.setMRuMokrom(rs.getBoolean("mrumokrom"));
                rm.setORuSmjenama(rs.getBoolean("orusmjenama"));
                rm.setORnocniRad(rs.getBoolean("ornocnirad"));
                rm.setORterenskiRad(rs.getBoolean("orterenskirad"));
                rm.setORradiSam(rs.getBoolean("orradisam"));
                rm.setORradUGrupama(rs.getBoolean("orradugrupama"));
                rm.setORradSaStrankama(rs.getBoolean("orradsastrankama"));
                rm.setORradNaTraci(rs.getBoolean("orradnatraci"));
                rm.setORbrziTempoRada(rs.getBoolean("orbrzitemporada"));
                rm.setORritamOdredjen(rs.getBoolean("orritamodredjen"));
                rm.setORmonotonija(rs.getBoolean("ormonotonija"));
                rm.setPTradStojeci(rs.getBoolean("ptradstojeci"));
                rm.setPTradSjedeci(rs.getBoolean("ptradsjedeci"));
                rm.setPTradUPokretu(rs.getBoolean("ptradupokretu"));
                rm.setPTKombinirano(rs.getBoolean("ptkombinirano"));
                rm.setPTdizanjeTereta(rs.getBoolean("ptdizanjetereta"));
                rm.setPTUcestaloSagibanje(rs.getBoolean("ptucestalosagibanje"));
                rm.setPTzakretanjeTrupa(rs.getBoolean("ptzakretanjetrupa"));
                rm.setPTcucanje(rs.getBoolean("ptcucanje"));
                rm.setPTklecanje(rs.getBoolean("ptklecanje"));
                rm.setPTprenosTereta(rs.getBoolean("ptprenostereta"));
                rm.setPTpodvlacenje(rs.getBoolean("ptpodvlacenje"));
                rm.setPTbalansiranje(rs.getBoolean("ptbalansiranje"));
                rm.setPTuspinjanjeLjestvama(rs.getBoolean("ptuspinjanjeljestvama"));
                rm.setPTuspinjanjeStepenicama(rs.getBoolean("ptuspinjanjestepenicama"));
                rm.setPTguranjeTereta(rs.getBoolean("ptguranjetereta"));
                rm.setVidNaDaljinu(rs.getBoolean("vidnadaljinu"));
                rm.setVidNaBlizinu(rs.getBoolean("vidnablizinu"));
                rm.setRaspoznavanjeBoja(rs.getBoolean("raspoznavanjeboja"));
                rm.setDobarSluh(rs.getBoolean("dobarsluh"));
                rm.setJasanGovor(rs.getBoolean("jasangovor"));
                rm.setVisokaTemperatura(rs.getBoolean("visokatemperatura"));
                rm.setVisokaVlaznost(rs.getBoolean("visokavlaznost"));
                rm.setNiskaTemperatura(rs.getBoolean("niskatemperatura"));
                rm.setBuka(rs.getBoolean("buka"));
                rm.setVibracijeStroja(rs.getBoolean("vibracijestroja"));
                rm.setVibracijePoda(rs.getBoolean("vibracijepoda"));
                rm.setPovisenATTlak(rs.getBoolean("povisenattlak"));
                rm.setPovecanaIzloOzljedama(rs.getBoolean("povecanaizloozljedama"));
                rm.setIonizaciskoZracenje(rs.getBoolean("ionizaciskozracenje"));
                rm.setNeionizaciskoZracenje(rs.getBoolean("neionizaciskozracenje"));
                rm.setPrasina(rs.getBoolean("prasina"));
                nova.add(rm);
            }
        } catch (SQLException ex) {
            Logger.getLogger(PregledRadnihMjestaController.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                // Closing in finally releases the result set whether or not the read failed.
                rs.close();
            } catch (SQLException ex) {
                Logger.getLogger(PregledRadnihMjestaController.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        // setAll replaces the contents in one change, so the filtered and sorted views update once
        // rather than once per row.
        Platform.runLater(() -> listaRadnihMjesta.setAll(nova));
    }

    public void popuniTablicuRadnihMjesta() {
        // The table shows its placeholder only while it has no rows, so reloading a table that is
        // not empty shows no indicator.
        tablicaRadnihMjesta.setPlaceholder(progressIndicator);
        progressIndicator.setMaxSize(200, 200);
        progressIndicator.setVisible(true);
        Task<Void> task = createTask();
        // Rebinding replaces the binding to any earlier task; each call starts its own thread, and
        // when loads overlap the last setAll to run decides the contents.
        progressIndicator.progressProperty().bind(task.progressProperty());
        new Thread(task).start();
    }

    private Task<Void> createTask() {
        return new Task<Void>() {
            @Override
            public Void call() {
                try {
                    // A progress of -1 marks the task as indeterminate, so the indicator spins
                    // instead of showing a fraction.
                    updateProgress(-1, 1);
                    popuniTablicu();
                } finally {
                    // Being in finally, this hides the indicator even if the load throws.
                    Platform.runLater(() -> progressIndicator.setVisible(false));
                }
                return null;
            }
        };
    }
}
