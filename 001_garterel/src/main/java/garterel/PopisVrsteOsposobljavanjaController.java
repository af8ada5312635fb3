/*
 * Shows the training types of the company chosen in the main panel in a table, with a filter text
 * field and combo box placed as a column header graphic, and buttons that open the entry tab for a
 * new type or the selected one, or delete the selected one. initialize has to build the filter
 * toolbar first, because column setup hangs it on kolPretraga and urediFilter listens to its text
 * field. Rows are read on a separate thread: popuniTablicuVrstaOsposobljavanja starts a Task that
 * calls popuniTablicu, which posts the finished rows to listaVrstaOsposobljavanja on the FX
 * thread. The table never shows that list directly but a SortedList over a FilteredList of it, so
 * every reload passes through the current filter and column sort.
 */
package garterel;

import Utill.FxDialogs;
import Utill.KlasaKorisneMetode;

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
import javafx.event.EventHandler;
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
 *
 * klasa za prikaz vrsta osposobljavanja za tvrtku
 *
 */
public class PopisVrsteOsposobljavanjaController implements Initializable {

    @FXML
    private Button btnUnos;
    @FXML
    private Button btnPromjena;
    @FXML
    private Button btnBrisanje;
    @FXML
    private TableView<VrstaOsposobljavanja> tablicaPopisVrstaOsposobljavanja;
    @FXML
    private TableColumn<VrstaOsposobljavanja, String> kolPretraga;
    @FXML
    private TableColumn<VrstaOsposobljavanja, String> kolRedBr;
    @FXML
    private TableColumn<VrstaOsposobljavanja, String> kolOznaka;
    @FXML
    private TableColumn<VrstaOsposobljavanja, String> kolNaziv;
    /**
     * Set on each initialize, so getInstance returns the controller that was initialized last, and
     * null before any has been.
     */
    private static PopisVrsteOsposobljavanjaController instance;
    /**
     * Backing list of all loaded rows; it is cleared before a reload and replaced in one setAll
     * afterwards, and the table displays only the filtered and sorted views over it.
     */
    private final ObservableList<VrstaOsposobljavanja> listaVrstaOsposobljavanja = FXCollections.observableArrayList();
    /**
     * One indicator is reused for every load as the table placeholder, which JavaFX shows only
     * while the table has no rows.
     */
    ProgressIndicator progressIndicator = new ProgressIndicator();
    private ToolBar tbFilter;
    private TextField tfilter;
    private ComboBox cbFilter;

    public static PopisVrsteOsposobljavanjaController getInstance() {
        return instance;
    }

    @Override
    public void initialize(URL url, ResourceBundle rb) {
        instance = this;
        kreirajToolBarFilter();
        //inicijaliziraj kolone u tablici
        urediKoloneUTabliciVrstaOsposobljavanja();
        //popuni tablicu u posebnom thread-u
        popuniTablicuVrstaOsposobljavanja();

        urediFilter(tablicaPopisVrstaOsposobljavanja);
        // Both branches end by adding the entry panel under the same title and FXML path; when
        // getTabByIdifExist returns false, any tab with that title is closed first.
        btnUnos.setOnAction((t) -> {
            //otovorit Unos vrste osposobljavanja 
            //ako je panel otvoren samo ga selektiraj
            if (!GlavniPanelController.getInstance().getTabByIdifExist("Unos vrste osposobljavanja")) {
                GlavniPanelController.getInstance().zatvoriTab("Unos vrste osposobljavanja");
                GlavniPanelController.getInstance().nadodajPanel("Unos vrste osposobljavanja", "/garterel/UnosVrsteOsposobljavanja.fxml");

            } else {
                //inace nadodaj i postavi ga
                GlavniPanelController.getInstance().nadodajPanel("Unos vrste osposobljavanja", "/garterel/UnosVrsteOsposobljavanja.fxml");
            }
        });
        btnPromjena.setOnAction((t) -> {
            // An index of -1 means no row is selected, in which case the button does nothing.
            int selectdIndex = tablicaPopisVrstaOsposobljavanja.getSelectionModel().getSelectedIndex();
            if (selectdIndex != -1) {
                VrstaOsposobljavanja vo = tablicaPopisVrstaOsposobljavanja.getSelectionModel().getSelectedItem();
                if (vo != null) {
                    // otovorit Unos vrste osposobljavanja 
                    //ako je panel otvoren samo ga selektiraj
                    if (!GlavniPanelController.getInstance().getTabByIdifExist("Unos vrste osposobljavanja")) {
                        // The panel is added before
                        // UnosVrsteOsposobljavanjaController.getInstance() is asked to load the
                        // selected row, and the selection is cleared afterwards so the next
                        // Promjena needs a fresh pick.
                        GlavniPanelController.getInstance().zatvoriTab("Unos vrste osposobljavanja");
                        //dodaj novi panel i postavi ga
                        GlavniPanelController.getInstance().nadodajPanel("Unos vrste osposobljavanja", "/garterel/UnosVrsteOsposobljavanja.fxml");
                        //updejtaj dijalog sa parametrima potrebnim za promjenu grupe
                        UnosVrsteOsposobljavanjaController.getInstance().izmjenaVrsteOsposobljavanja(vo);
                        // pošalji na unos grupa trenutni s tvrtkom
                        tablicaPopisVrstaOsposobljavanja.getSelectionModel().clearSelection();
                    } else {
                        //ako tab postoji samo ga selektiraj
                        GlavniPanelController.getInstance().nadodajPanel("Unos vrste osposobljavanja", "/garterel/UnosVrsteOsposobljavanja.fxml");
                        //updejtaj dijalog sa parametrima potrebnim za promjenu vrste osposobljavanja
                        UnosVrsteOsposobljavanjaController.getInstance().izmjenaVrsteOsposobljavanja(vo);
                        // pošalji na unos vrste osposobljavanja s osposobljavanja 
                        tablicaPopisVrstaOsposobljavanja.getSelectionModel().clearSelection();

                    }

                }
            }

        });
        btnBrisanje.setOnAction((t) -> {
            int selectdIndex = tablicaPopisVrstaOsposobljavanja.getSelectionModel().getSelectedIndex();
            if (selectdIndex != -1) {
                Alert alert = FxDialogs.getDialog(Alert.AlertType.CONFIRMATION, "Brisanje", "Želite li obrisati vrstu osposobljavanja");
                Optional<ButtonType> result = alert.showAndWait();
                if (result.get() == ButtonType.OK) {
                    // After a successful delete the whole table is reloaded rather than one row
                    // removed, so the redBroj numbers are recomputed without a gap; deleting row 2
                    // of 3 leaves rows numbered 1 and 2.
                    if (BazaGarterel.obrisiVrstuOsposobljavanja(tablicaPopisVrstaOsposobljavanja.getSelectionModel().getSelectedItem())) {
                        popuniTablicuVrstaOsposobljavanja();
                        KlasaKorisneMetode.kreirajNotifikaciju(Pos.BOTTOM_RIGHT, "Uspješno obrisana vrsta osposobljavanja", 1, "Information graphic");
                    } else {
                        KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER, " Neuspješno obrisana vrsta osposobljavanja", 2, "Error graphic");
                    }
                }
            }

        });
    }
// -------------------------------------------------------------------------    

    private void popuniTablicu() {// meotda za popuanje tablice vrstaosposobljavanja
        // Runs on the worker thread started by popuniTablicuVrstaOsposobljavanja, so it collects
        // rows in a local list instead of touching the list the table is bound to.
        List<VrstaOsposobljavanja> redovi = new ArrayList<>();
        VrstaOsposobljavanja vo = null;
        ResultSet rs = BazaGarterel.dajVrsteOsposobljavanja(GlavniPanelController.getOdabranaTvrtka());
        // redBroj is a 1-based position in the result order, not the database id: rows with ids 7,
        // 3 and 12 are shown as 1, 2 and 3.
        int br = 1;
        try {
            while (rs.next()) {
                vo = new VrstaOsposobljavanja();
                vo.setId(rs.getInt("id"));
                vo.setRedBroj(String.valueOf(br));
                vo.setOznaka(rs.getString("oznaka"));
                vo.setNaziv(rs.getString("naziv"));
                redovi.add(vo);
                br++;
            }
        } catch (SQLException ex) {
            Logger.getLogger(PopisVrsteOsposobljavanjaController.class.getName()).log(Level.SEVERE, null, ex);
            // The notification goes through runLater because this catch runs off the FX thread;
            // the rows read before the error are still published below.
            Platform.runLater(() -> KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER, " Neuspješno učitani podaci", 2, "Error graphic"));
        } finally {
            try {
                rs.close();
            } catch (SQLException ex) {
                Logger.getLogger(PopisVrsteOsposobljavanjaController.class.getName()).log(Level.SEVERE, null, ex);
            }
        }

        // A single setAll on the FX thread replaces the whole list, so the filtered and sorted
        // views update once per load.
        Platform.runLater(() -> listaVrstaOsposobljavanja.setAll(redovi));
    }
//------------------------------------------------------------------------------

    private void kreirajToolBarFilter() {
        // The toolbar is built in code rather than in FXML, and it must exist before
        // urediKoloneUTabliciVrstaOsposobljavanja and urediFilter use it.
        tbFilter = new ToolBar();
        tfilter = new TextField();
        tfilter.setPromptText("Filter");
        tfilter.setId("textField");

        cbFilter = new ComboBox();
        // omogućimo pretraživanje po kategorijama
        ObservableList<String> filter = FXCollections.observableArrayList("Oznaka", "Naziv");
        cbFilter.getItems().addAll(filter);
        //postavimo vrijednost naziv
        cbFilter.setValue("Naziv");
        cbFilter.setPrefWidth(250);
        cbFilter.setPrefHeight(25);
        tfilter.setPrefWidth(200);
        tfilter.setPrefHeight(25);
        tbFilter.getItems().addAll(tfilter, cbFilter);

    }

    //--------------------------------------------------------------------------
    // metoda za implementaciju filtera  u text field 
    private void urediFilter(TableView tablicaPregleda) {
        // Starts with a predicate that accepts every row, so the table shows everything until text
        // is typed.
        FilteredList<VrstaOsposobljavanja> filteredData = new FilteredList<>(listaVrstaOsposobljavanja, p -> true);
        //observale text field
        tfilter.textProperty().addListener((observable, oldValue, newValue) -> {
            // A new predicate is set on every text change, and it reads the combo box value each
            // time it runs, so switching between Oznaka and Naziv takes effect on the next text
            // change or list reload.
            filteredData.setPredicate(pregled -> {
                //ako nemamo definiran nikakv uvjet u text field prikazujemo sve
                if (newValue == null || newValue.isEmpty()) {
                    return true;
                }
                // Matching is a case-insensitive prefix test on the chosen column: the filter "pr"
                // keeps a naziv "Prva pomoć" but not "Osnovno pravo", and a row whose field is
                // null never matches non-empty text.
                String lowerCaseFilter = newValue.toLowerCase();
                if (cbFilter.getSelectionModel().getSelectedItem().equals("Oznaka")) {
                    if (pregled.getOznaka() != null && pregled.getOznaka().toLowerCase().startsWith(lowerCaseFilter)) {
                        return true;
                    }
                } else {
                    if (cbFilter.getSelectionModel().getSelectedItem().equals("Naziv")) {
                        if (pregled.getNaziv() != null && pregled.getNaziv().toLowerCase().startsWith(lowerCaseFilter)) {
                            return true;
                        }
                    }
                }
                return false;
            });
        });
// create SortedList. It wil ve wrapper aronud filter data
        SortedList<VrstaOsposobljavanja> sortedData = new SortedList<>(filteredData);

        // Binding to the table's comparator lets clicks on column headers reorder the sorted view,
        // while the backing list keeps the load order.
        sortedData.comparatorProperty().bind(tablicaPregleda.comparatorProperty());
        tablicaPregleda.refresh();
        tablicaPregleda.setItems(sortedData);

    }

// metoda za uredjivanje kolona u tablici vrste osposobljavanja
    private void urediKoloneUTabliciVrstaOsposobljavanja() {
        // An event filter runs before the table's own key handling, so consuming Escape here
        // clears the selection without the table reacting to the key.
        tablicaPopisVrstaOsposobljavanja.addEventFilter(KeyEvent.KEY_PRESSED, new EventHandler<KeyEvent>() {

            @Override
            public void handle(KeyEvent e) {
                if (e.getCode() == KeyCode.ESCAPE) {
                    tablicaPopisVrstaOsposobljavanja.getSelectionModel().clearSelection();
                    e.consume();
                    return;
                }

            }
        });
        kolRedBr.setCellValueFactory(new PropertyValueFactory<VrstaOsposobljavanja, String>("redBroj"));
        // Widths are fractions of the table width, 1/10, 1/5 and 69/100, so a 1000 px table gives
        // 100, 200 and 690 px and leaves about 1% free.
        kolRedBr.prefWidthProperty().bind(tablicaPopisVrstaOsposobljavanja.widthProperty().divide(10));
        kolRedBr.setStyle("-fx-alignment: CENTER;");
        kolOznaka.setCellValueFactory(new PropertyValueFactory<VrstaOsposobljavanja, String>("oznaka"));
        kolOznaka.prefWidthProperty().bind(tablicaPopisVrstaOsposobljavanja.widthProperty().divide(5));
        kolOznaka.setStyle("-fx-alignment: CENTER;");
        kolNaziv.setCellValueFactory(new PropertyValueFactory<VrstaOsposobljavanja, String>("naziv"));
        kolNaziv.prefWidthProperty().bind(tablicaPopisVrstaOsposobljavanja.widthProperty().divide(100 / 69D));
        kolNaziv.setStyle("-fx-alignment: CENTER;");
        // kolPretraga gets no cell value factory; it only carries the filter toolbar as its header
        // graphic.
        kolPretraga.setGraphic(tbFilter);//postavi graphic za tools bar u ime kolone
    }

    /**
     * popunjavanje tablice na zasebnom threadu
     */
    public void popuniTablicuVrstaOsposobljavanja() {
        // setVisible(true) is needed on each reload because the finished task hides this same
        // indicator.
        tablicaPopisVrstaOsposobljavanja.setPlaceholder(progressIndicator);
        progressIndicator.setMaxSize(200, 200);
        progressIndicator.setVisible(true);
        // The clear below empties the table while the worker reads; the rows it reads then
        // replace the list on the FX thread.
        Task task = createTask();
        new Thread(task).start();
        // With this binding the indicator follows the task, which sets progress -1 so it spins
        // indeterminately while loading.
        progressIndicator.progressProperty().bind(task.progressProperty());
        listaVrstaOsposobljavanja.clear();
    }

    /**
     * kreira task koji popunjava tablicu i na kraju skriva progress indicator
     *
     */
    private Task<Void> createTask() {
        return new Task<Void>() {
            @Override
            public Void call() {
                try {
                    // Progress -1 marks the work as indeterminate, since there is no step count to
                    // report.
                    updateProgress(-1, 1);
                    updateMessage("Waiting...");
                    try {
                        // If the sleep is interrupted, the exception is only logged and loading
                        // continues.
                        Thread.sleep(500);
                    } catch (InterruptedException ex) {
                        Logger.getLogger(PopisVrsteOsposobljavanjaController.class.getName()).log(Level.SEVERE, null, ex);
                    }
                    updateMessage("Running...");
                    popuniTablicu();
                } finally {
                    // Hiding the indicator in finally, through runLater, happens even if
                    // popuniTablicu throws, so the spinner does not stay up after a failed load.
                    Platform.runLater(() -> {
                        progressIndicator.setVisible(false);
                    });
                }

                return null;
            }
        };
    }
}
