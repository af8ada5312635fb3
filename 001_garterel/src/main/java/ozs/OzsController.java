/*
 * Lists the selected company's protective equipment in a table that filters by the start of
 * oznaka, naziv or group and sorts by column header, and lets the user add, edit or delete items.
 * Rows are loaded on a worker thread into a local list and passed to listaOZS on the FX thread.
 * The table sees listaOZS only through the FilteredList and SortedList built in urediFilter. Add
 * and edit reopen the UnosOZS form tab through GlavniPanelController, and edit then hands the
 * selected item to the form's controller.
 */
package ozs;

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
 * Popis OZO odabrane tvrtke; Unos i Promjena otvaraju obrazac UnosOZS kao karticu "Unos OZS".
 */
public class OzsController implements Initializable {

    private static final String UNOS = "Unos OZS";
    private static final String OBRAZAC = "/ozs/UnosOZS.fxml";

    @FXML
    private Button btnUnos;
    @FXML
    private Button btnPromjena;
    @FXML
    private Button btnBrisanje;
    @FXML
    private TableView<Ozs> tablicaPopisOZS;
    @FXML
    private TableColumn<Ozs, String> kolPretraga;
    @FXML
    private TableColumn<Ozs, String> kolRedBr;
    @FXML
    private TableColumn<Ozs, String> kolOznaka;
    @FXML
    private TableColumn<Ozs, String> kolNaziv;
    @FXML
    private TableColumn<Ozs, String> kolGrupa;
    @FXML
    private TableColumn<Ozs, String> kolPeriodika;
    /**
     * Static handle to the last initialized controller; it is null until FXML has loaded this view
     * once.
     */
    private static OzsController instance;
    private final ObservableList<Ozs> listaOZS = FXCollections.observableArrayList();
    ProgressIndicator progressIndicator = new ProgressIndicator();
    private ToolBar tbFilter;
    private TextField tfilter;
    private ComboBox<String> cbFilter;

    public static OzsController getInstance() {
        return instance;
    }

    @Override
    public void initialize(URL url, ResourceBundle rb) {
        instance = this;
        // The toolbar must exist before the columns put it in a header and before urediFilter
        // listens to its text field. The load may start earlier because its rows arrive later,
        // through Platform.runLater.
        kreirajToolBarFilter();
        urediKoloneUTabliciOZS();
        popuniTablicuOZS();
        urediFilter(tablicaPopisOZS);

        btnUnos.setOnAction((e) -> {
            otvoriObrazac();
        });
        btnPromjena.setOnAction((e) -> {
            Ozs o = tablicaPopisOZS.getSelectionModel().getSelectedItem();
            if (o != null) {
                otvoriObrazac();
                // After the tab is reopened, the selected item is handed to the new form's
                // controller for editing.
                UnosOZSController.getInstance().izmjenaOZS(o);
                tablicaPopisOZS.getSelectionModel().clearSelection();
            }
        });
        btnBrisanje.setOnAction((e) -> {
            Ozs o = tablicaPopisOZS.getSelectionModel().getSelectedItem();
            if (o != null) {
                Alert alert = FxDialogs.getDialog(Alert.AlertType.CONFIRMATION, "Brisanje", "Želite li obrisati OZO");
                Optional<ButtonType> result = alert.showAndWait();
                // Only OK deletes; closing the dialog or choosing Cancel leaves the item as it is.
                if (result.isPresent() && result.get() == ButtonType.OK) {
                    if (BazaOZS.obrisiOZS(o)) {
                        // Reloads so the row numbers are recomputed from 1 without gaps.
                        popuniTablicuOZS();
                        KlasaKorisneMetode.kreirajNotifikaciju(Pos.BOTTOM_RIGHT, "Uspješno obrisana ozs", 1, "Information graphic");
                    } else {
                        KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER, " Neuspješno obrisana ozs", 2, "Error graphic");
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
        // These labels must match the literals tested in urediFilter; any other value filters by
        // naziv.
        cbFilter = new ComboBox<>(FXCollections.observableArrayList("Oznaka", "Naziv", "Grupa"));
        cbFilter.setValue("Naziv");
        cbFilter.setPrefWidth(250);
        cbFilter.setPrefHeight(25);
        tfilter.setPrefWidth(200);
        tfilter.setPrefHeight(25);
        tbFilter.getItems().addAll(tfilter, cbFilter);
    }

    /**
     * Tablica prikazuje listaOZS kroz filtar (pocetak oznake, naziva ili grupe, bez obzira na
     * velika slova) i sortiranje po stupcu.
     */
    private void urediFilter(TableView<Ozs> tablica) {
        FilteredList<Ozs> filteredData = new FilteredList<>(listaOZS, o -> true);
        tfilter.textProperty().addListener((observable, oldValue, newValue) -> {
            filteredData.setPredicate(o -> {
                if (newValue == null || newValue.isEmpty()) {
                    return true;
                }
                String vrijednost = "Oznaka".equals(cbFilter.getValue()) ? o.getOznaka()
                        : "Grupa".equals(cbFilter.getValue()) ? o.getGrupaOzs() : o.getNaziv();
                return vrijednost != null && vrijednost.toLowerCase().startsWith(newValue.toLowerCase());
            });
        });
        SortedList<Ozs> sortedData = new SortedList<>(filteredData);
        // Sorting happens in the SortedList, so listaOZS keeps its id order and each row number
        // stays with its item.
        sortedData.comparatorProperty().bind(tablica.comparatorProperty());
        tablica.setItems(sortedData);
    }

    private void urediKoloneUTabliciOZS() {
        // As an event filter, this sees Escape before the table's own handling; it clears the
        // selection and consumes the key.
        tablicaPopisOZS.addEventFilter(KeyEvent.KEY_PRESSED, (KeyEvent e) -> {
            if (e.getCode() == KeyCode.ESCAPE) {
                tablicaPopisOZS.getSelectionModel().clearSelection();
                e.consume();
            }
        });
        kolRedBr.setCellValueFactory(new PropertyValueFactory<>("redBroj"));
        // Widths are fractions of the table width: 0.1, 0.1, 0.49, 0.2 and 0.1, which together
        // make 0.99.
        kolRedBr.prefWidthProperty().bind(tablicaPopisOZS.widthProperty().divide(10));
        kolRedBr.setStyle("-fx-alignment: CENTER;");
        kolOznaka.setCellValueFactory(new PropertyValueFactory<>("oznaka"));
        kolOznaka.prefWidthProperty().bind(tablicaPopisOZS.widthProperty().divide(10));
        kolOznaka.setStyle("-fx-alignment: CENTER;");
        kolNaziv.setCellValueFactory(new PropertyValueFactory<>("naziv"));
        kolNaziv.prefWidthProperty().bind(tablicaPopisOZS.widthProperty().multiply(0.49));
        kolGrupa.setCellValueFactory(new PropertyValueFactory<>("grupaOzs"));
        kolGrupa.prefWidthProperty().bind(tablicaPopisOZS.widthProperty().divide(5));
        kolGrupa.setStyle("-fx-alignment: CENTER;");
        kolPeriodika.setCellValueFactory(new PropertyValueFactory<>("periodika"));
        kolPeriodika.prefWidthProperty().bind(tablicaPopisOZS.widthProperty().divide(10));
        kolPeriodika.setStyle("-fx-alignment: CENTER;");
        kolPretraga.setGraphic(tbFilter);
    }

    /**
     * Cita OZO tvrtke (na pozadinskoj niti) i predaje ih tablici na FX niti.
     */
    private void popuniTablicu() {
        List<Ozs> nova = new ArrayList<>();
        // If the query returns no rows, an empty list is still handed over, which clears the
        // table.
        ResultSet rs = BazaOZS.dajOZS(GlavniPanelController.getOdabranaTvrtka());
        try {
            while (rs.next()) {
                Ozs o = new Ozs();
                o.setId(rs.getInt("id"));
                // Read before the row is added, so the rows are numbered 1, 2, 3 in the query's id
                // order.
                o.setRedBroj(String.valueOf(nova.size() + 1));
                o.setOznaka(rs.getString("oznaka"));
                o.setNaziv(rs.getString("naziv"));
                o.setPeriodika(rs.getString("periodika"));
                // The left join gives null for an item without a group; it is stored as "" so
                // getGrupaOzs stays non-null for the filter.
                o.setGrupaOzs(rs.getString("grupa") != null ? rs.getString("grupa") : "");
                o.setHrNorma(rs.getString("hrnorma"));
                nova.add(o);
            }
        } catch (SQLException ex) {
            // After a read error is logged, the rows read so far are still handed to the table.
            Logger.getLogger(OzsController.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                rs.close();
            } catch (SQLException ex) {
                Logger.getLogger(OzsController.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        // listaOZS is replaced in one change on the FX thread, because it backs a visible table.
        Platform.runLater(() -> listaOZS.setAll(nova));
    }

    public void popuniTablicuOZS() {
        // This touches controls, so it runs on the FX thread; the indicator shows as the
        // placeholder only while the table has no rows.
        tablicaPopisOZS.setPlaceholder(progressIndicator);
        progressIndicator.setMaxSize(200, 200);
        progressIndicator.setVisible(true);
        Task<Void> task = createTask();
        progressIndicator.progressProperty().bind(task.progressProperty());
        // Each call starts a new thread; overlapping reloads each post their own setAll, and the
        // last one to run decides what is shown.
        new Thread(task).start();
    }

    private Task<Void> createTask() {
        return new Task<Void>() {
            @Override
            public Void call() {
                try {
                    // A progress of -1 makes the bound indicator spin without a fixed amount.
                    updateProgress(-1, 1);
                    popuniTablicu();
                } finally {
                    // Hidden in finally, through runLater, so the spinner also stops when loading
                    // throws.
                    Platform.runLater(() -> progressIndicator.setVisible(false));
                }
                return null;
            }
        };
    }
}
