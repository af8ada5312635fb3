/*
 * Shows the selected company's business units in a filterable, sortable table and lets the user
 * add, edit or delete them. initialize builds the filter toolbar, sets up the columns, starts a
 * background load and then builds the filtered, sorted view. The load collects rows on a worker
 * thread and replaces listaPoslovnica on the FX thread; the FilteredList and SortedList pass that
 * change on to the table. Add and edit both reopen the form tab through GlavniPanelController, and
 * edit then hands the selected unit to the form's controller.
 */
package mitebex;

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
 * Popis poslovnih jedinica odabrane tvrtke; Unos i Promjena otvaraju obrazac UnosPoslovnice kao
 * karticu "Unos poslovne jedinice".
 */
public class PregledPoslovnihJedinicaController implements Initializable {

    private static final String UNOS = "Unos poslovne jedinice";
    private static final String OBRAZAC = "/mitebex/UnosPoslovnice.fxml";

    @FXML
    private Button btnUnos;
    @FXML
    private Button btnPromjena;
    @FXML
    private Button btnBrisanje;
    @FXML
    private TableView<MiteBex> tablicaPoslovnihJedinica;
    @FXML
    private TableColumn<MiteBex, String> kolPretraga;
    @FXML
    private TableColumn<MiteBex, String> kolRedBr;
    @FXML
    private TableColumn<MiteBex, String> kolOznaka;
    @FXML
    private TableColumn<MiteBex, String> kolNaziv;
    @FXML
    private TableColumn<MiteBex, String> kolAdresa;
    @FXML
    private TableColumn<MiteBex, String> kolMjesto;
    /**
     * Points to the most recently initialized controller, so getInstance returns null until FXML
     * has loaded this view once.
     */
    private static PregledPoslovnihJedinicaController instance;
    /**
     * The table's only source list. It is replaced with setAll on the FX thread and is never set
     * as the table's items directly.
     */
    private final ObservableList<MiteBex> listaPoslovnica = FXCollections.observableArrayList();
    ProgressIndicator progressIndicator = new ProgressIndicator();
    private ToolBar tbFilter;
    private TextField tfilter;
    private ComboBox<String> cbFilter;

    public static PregledPoslovnihJedinicaController getInstance() {
        return instance;
    }

    @Override
    public void initialize(URL url, ResourceBundle rb) {
        instance = this;
        // kreirajToolBarFilter must run first, because urediKoloneUTablici puts tbFilter in a
        // header and urediFilter listens to tfilter; both would hit null otherwise. The load can
        // start before urediFilter because its rows reach listaPoslovnica later, through
        // Platform.runLater, and the FilteredList follows that list.
        kreirajToolBarFilter();
        urediKoloneUTablici();
        popuniTablicuMiteBex();
        urediFilter(tablicaPoslovnihJedinica);

        btnUnos.setOnAction((e) -> {
            otvoriObrazac();
        });
        btnPromjena.setOnAction((e) -> {
            MiteBex pj = tablicaPoslovnihJedinica.getSelectionModel().getSelectedItem();
            if (pj != null) {
                otvoriObrazac();
                // The form tab is reopened first, and only then is the selected unit handed to the
                // form's controller through its static instance.
                UnosPoslovniceController.getInstance().izmjenaPoslovnice(pj);
                // Clearing the selection means the next Promjena or Brisanje needs a fresh choice.
                tablicaPoslovnihJedinica.getSelectionModel().clearSelection();
            }
        });
        btnBrisanje.setOnAction((e) -> {
            MiteBex pj = tablicaPoslovnihJedinica.getSelectionModel().getSelectedItem();
            if (pj != null) {
                Alert alert = FxDialogs.getDialog(Alert.AlertType.CONFIRMATION, "Brisanje", "Želite li obrisati poslovnu jedinicu");
                Optional<ButtonType> result = alert.showAndWait();
                // provjeraMiteBex sama javlja da je poslovna jedinica u upotrebi
                if (result.isPresent() && result.get() == ButtonType.OK && !UtillBaza.provjeraMiteBex(pj)) {
                    if (BazaMiteBex.obrisiPoslovnicu(pj)) {
                        // Reloads from the database instead of removing the row locally, so row
                        // numbers are recomputed without gaps.
                        popuniTablicuMiteBex();
                        KlasaKorisneMetode.kreirajNotifikaciju(Pos.BOTTOM_RIGHT, "Uspješno obrisana poslovnica", 1, "Information graphic");
                    } else {
                        KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER, " Neuspješno obrisana poslovnica", 2, "Error graphic");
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
        // These labels are compared literally in urediFilter; renaming one on only one side sends
        // that choice to the naziv fallback.
        cbFilter = new ComboBox<>(FXCollections.observableArrayList("Oznaka", "Naziv", "Mjesto"));
        cbFilter.setValue("Naziv");
        cbFilter.setPrefWidth(250);
        cbFilter.setPrefHeight(25);
        tfilter.setPrefWidth(200);
        tfilter.setPrefHeight(25);
        tbFilter.getItems().addAll(tfilter, cbFilter);
    }

    /**
     * Tablica prikazuje listaPoslovnica kroz filtar (pocetak oznake, naziva ili mjesta, bez obzira
     * na velika slova) i sortiranje po stupcu.
     */
    private void urediFilter(TableView<MiteBex> tablica) {
        FilteredList<MiteBex> filteredData = new FilteredList<>(listaPoslovnica, pj -> true);
        tfilter.textProperty().addListener((observable, oldValue, newValue) -> {
            // The predicate reads cbFilter each time it runs, not when it is built. Example: with
            // column Mjesto and text "sp", a unit in Split stays ("split".startsWith("sp")) and
            // one in Osijek is dropped. Null or empty text keeps every row, and a null field never
            // matches. Any choice other than Oznaka or Mjesto filters by nazivPoslovnice.
            filteredData.setPredicate(pj -> {
                if (newValue == null || newValue.isEmpty()) {
                    return true;
                }
                String vrijednost = "Oznaka".equals(cbFilter.getValue()) ? pj.getOznakaPoslovnice()
                        : "Mjesto".equals(cbFilter.getValue()) ? pj.getMjesto() : pj.getNazivPoslovnice();
                return vrijednost != null && vrijednost.toLowerCase().startsWith(newValue.toLowerCase());
            });
        });
        SortedList<MiteBex> sortedData = new SortedList<>(filteredData);
        // Sorting happens in the SortedList, so listaPoslovnica keeps its id order and each row
        // number stays with its unit when a header is clicked.
        sortedData.comparatorProperty().bind(tablica.comparatorProperty());
        tablica.setItems(sortedData);
    }

    private void urediKoloneUTablici() {
        // As an event filter, this sees Escape before the table's own key handling; it clears the
        // selection and consumes the key.
        tablicaPoslovnihJedinica.addEventFilter(KeyEvent.KEY_PRESSED, (KeyEvent e) -> {
            if (e.getCode() == KeyCode.ESCAPE) {
                tablicaPoslovnihJedinica.getSelectionModel().clearSelection();
                e.consume();
            }
        });
        kolRedBr.setCellValueFactory(new PropertyValueFactory<>("redBroj"));
        // Column widths follow the table width: one tenth each for the row number and oznaka, then
        // 0.34, 0.25 and 0.19, which together make 0.98 of the width.
        kolRedBr.prefWidthProperty().bind(tablicaPoslovnihJedinica.widthProperty().divide(10));
        kolRedBr.setStyle("-fx-alignment: CENTER;");
        kolOznaka.setCellValueFactory(new PropertyValueFactory<>("oznakaPoslovnice"));
        kolOznaka.prefWidthProperty().bind(tablicaPoslovnihJedinica.widthProperty().divide(10));
        kolOznaka.setStyle("-fx-alignment: CENTER;");
        kolNaziv.setCellValueFactory(new PropertyValueFactory<>("nazivPoslovnice"));
        kolNaziv.prefWidthProperty().bind(tablicaPoslovnihJedinica.widthProperty().multiply(0.34));
        kolAdresa.setCellValueFactory(new PropertyValueFactory<>("adresaPoslovnice"));
        kolAdresa.prefWidthProperty().bind(tablicaPoslovnihJedinica.widthProperty().multiply(0.25));
        kolMjesto.setCellValueFactory(new PropertyValueFactory<>("mjesto"));
        kolMjesto.prefWidthProperty().bind(tablicaPoslovnihJedinica.widthProperty().multiply(0.19));
        kolMjesto.setStyle("-fx-alignment: CENTER;");
        kolPretraga.setGraphic(tbFilter);
    }

    /**
     * Cita poslovne jedinice tvrtke (na pozadinskoj niti) i predaje ih tablici na FX niti.
     */
    private void popuniTablicu() {
        // Rows are collected in nova first, so listaPoslovnica changes once per load rather than
        // once per row.
        List<MiteBex> nova = new ArrayList<>();
        ResultSet rs = BazaMiteBex.dajPoslovnice(GlavniPanelController.getOdabranaTvrtka());
        try {
            while (rs.next()) {
                MiteBex pj = new MiteBex();
                pj.setId(rs.getInt("id"));
                // nova.size() + 1 is read before the row is added, which numbers the rows 1, 2, 3
                // in the query's id order.
                pj.setRedBroj(String.valueOf(nova.size() + 1));
                pj.setOznakaPoslovnice(rs.getString("oznakaposlovnice"));
                pj.setNazivPoslovnice(rs.getString("nazivposlovnice"));
                pj.setAdresaPoslovnice(rs.getString("adresaposlovnice"));
                pj.setMjesto(rs.getString("mjesto"));
                pj.setOpcina(rs.getString("opcina"));
                pj.setZupanija(rs.getString("zupanija"));
                pj.setDrzava(rs.getString("drzava"));
                pj.setPoslovodja(rs.getString("poslovodja"));
                pj.setTelefon(rs.getString("telefon"));
                pj.setFax(rs.getString("fax"));
                pj.setEmail(rs.getString("email"));
                pj.setIban(rs.getString("iban"));
                pj.setBankaIban(rs.getString("bankaiban"));
                nova.add(pj);
            }
        } catch (SQLException ex) {
            // A read error is logged and ends the loop, but the rows read so far are still handed
            // to the table.
            Logger.getLogger(PregledPoslovnihJedinicaController.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                rs.close();
            } catch (SQLException ex) {
                Logger.getLogger(PregledPoslovnihJedinicaController.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        // setAll swaps the whole contents in one change on the FX thread, and the filtered and
        // sorted views follow it.
        Platform.runLater(() -> listaPoslovnica.setAll(nova));
    }

    public void popuniTablicuMiteBex() {
        // This touches controls, so it must run on the FX thread. The placeholder appears only
        // while the table has no rows, so the indicator is not seen when a filled table is
        // reloaded.
        tablicaPoslovnihJedinica.setPlaceholder(progressIndicator);
        progressIndicator.setMaxSize(200, 200);
        progressIndicator.setVisible(true);
        Task<Void> task = createTask();
        progressIndicator.progressProperty().bind(task.progressProperty());
        // Each call starts a new thread; if loads overlap, the table shows the list whose runLater
        // runs last.
        new Thread(task).start();
    }

    private Task<Void> createTask() {
        return new Task<Void>() {
            @Override
            public Void call() {
                try {
                    // A progress of -1 puts the bound indicator into its indeterminate, spinning
                    // state.
                    updateProgress(-1, 1);
                    popuniTablicu();
                } finally {
                    // Placed in finally so the indicator is hidden even when loading throws; it
                    // goes through runLater because call runs off the FX thread.
                    Platform.runLater(() -> progressIndicator.setVisible(false));
                }
                return null;
            }
        };
    }
}
