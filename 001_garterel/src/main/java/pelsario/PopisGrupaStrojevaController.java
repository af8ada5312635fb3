/*
 * Lists the machine groups of the company chosen in GlavniPanelController and lets the user add,
 * edit or delete them. initialize builds a filter toolbar for the table header, sets up the
 * columns, starts a background load and then wraps the shared list listagrupaStrojeva in a
 * filtered and sorted view that becomes the table's items. Loading runs on a plain thread: a Task
 * waits 500 ms, popuniTablicu reads the rows, and Platform.runLater swaps them into the list on
 * the FX thread. The edit and delete buttons act on the selected row, and a successful delete
 * reloads the whole list.
 */
package pelsario;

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

public class PopisGrupaStrojevaController implements Initializable {

    @FXML
    private Button btnUnos;

    @FXML
    private Button btnPromjena;

    @FXML
    private Button btnBrisanje;

    /**
     * Its items are the sorted view set in urediFilter, so rows reach it only through
     * listagrupaStrojeva.
     */
    @FXML
    private TableView<GrupaStrojeva> tablicaPopisGrupaStrojeva;

    /**
     * Shows no cell values; its header graphic is the filter toolbar from kreirajToolBarFilter.
     */
    @FXML
    private TableColumn<GrupaStrojeva, String> kolPretraga;

    /**
     * Shows redBroj, the 1-based position given to each row while loading, not a database value.
     */
    @FXML
    private TableColumn<GrupaStrojeva, String> kolRedBr;

    @FXML
    private TableColumn<GrupaStrojeva, String> kolOznaka;

    @FXML
    private TableColumn<GrupaStrojeva, String> kolNaziv;


    /**
     * Reassigned on every initialize, so getInstance returns the most recently initialized
     * controller, or null before the first one.
     */
    private static PopisGrupaStrojevaController instance;

    /**
     * Backing list for the filtered and sorted views; it is filled only through setAll inside
     * Platform.runLater, so table updates stay on the FX thread.
     */
    private final ObservableList<GrupaStrojeva> listagrupaStrojeva = FXCollections.observableArrayList();
    /**
     * Shared between the FX thread and the load task; each reload binds its progress to the new
     * task.
     */
    ProgressIndicator progressIndicator = new ProgressIndicator();

    private ToolBar tbFilter;
    private TextField tfilter;
    /**
     * Raw ComboBox whose two string values, "Oznaka" and "Naziv", are compared in the filter
     * predicate.
     */
    private ComboBox cbFilter;

    public static PopisGrupaStrojevaController getInstance() {
        return instance;
    }


    @Override
    public void initialize(URL url, ResourceBundle rb) {
        instance = this;

        // The toolbar has to exist first, because the column setup puts tbFilter into the header
        // and urediFilter listens on tfilter, which would still be null otherwise.
        kreirajToolBarFilter();
        urediKoloneUTabliciGrupeStrojeva();
        // setItems in urediFilter runs on this same FX thread before the task's runLater fires, so
        // the loaded rows arrive through the filtered view.
        popuniTablicuGrupeStrojeva();

        urediFilter(tablicaPopisGrupaStrojeva);

        // When getTabByIdifExist returns false, the tab is closed and then added; otherwise it is
        // only added. Both paths load the same FXML.
        btnUnos.setOnAction(e -> {
            if (!GlavniPanelController.getInstance().getTabByIdifExist("Unos grupe strojeva")) {
                GlavniPanelController.getInstance().zatvoriTab("Unos grupe strojeva");
                GlavniPanelController.getInstance().nadodajPanel("Unos grupe strojeva", "/pelsario/UnosGrupeStrojeva.fxml");
            } else {
                GlavniPanelController.getInstance().nadodajPanel("Unos grupe strojeva", "/pelsario/UnosGrupeStrojeva.fxml");
            }
        });
        btnPromjena.setOnAction(e -> {
            // An index of -1 means no row is selected, and the button then does nothing.
            int selectdIndex = tablicaPopisGrupaStrojeva.getSelectionModel().getSelectedIndex();
            if (selectdIndex != -1) {
                GrupaStrojeva g = tablicaPopisGrupaStrojeva.getSelectionModel().getSelectedItem();
                if (g != null) {
                    if (!GlavniPanelController.getInstance().getTabByIdifExist("Unos grupe strojeva")) {
                        GlavniPanelController.getInstance().zatvoriTab("Unos grupe strojeva");
                        GlavniPanelController.getInstance().nadodajPanel("Unos grupe strojeva", "/pelsario/UnosGrupeStrojeva.fxml");
                        // Passes the selected group to whatever
                        // UnosGrupeStrojevaController.getInstance returns once the panel is added,
                        // then clears the selection in this table.
                        UnosGrupeStrojevaController.getInstance().izmjenaGrupeStrojeva(g);
                        tablicaPopisGrupaStrojeva.getSelectionModel().clearSelection();
                    } else {
                        GlavniPanelController.getInstance().nadodajPanel("Unos grupe strojeva", "/pelsario/UnosGrupeStrojeva.fxml");
                        UnosGrupeStrojevaController.getInstance().izmjenaGrupeStrojeva(g);
                        tablicaPopisGrupaStrojeva.getSelectionModel().clearSelection();
                    }

                }
            }

        });
        // Asks for confirmation and deletes only on OK; on success the table reloads, so redBroj
        // is renumbered from 1.
        btnBrisanje.setOnAction(e -> {
            int selectdIndex = tablicaPopisGrupaStrojeva.getSelectionModel().getSelectedIndex();
            if (selectdIndex != -1) {
                Alert alert = FxDialogs.getDialog(Alert.AlertType.CONFIRMATION, "Brisanje", "Želite li obrisati grupu");
                Optional<ButtonType> result = alert.showAndWait();
                if (result.get() == ButtonType.OK) {
                    if (BazaProizvodjac.obrisiGrupuStrojeva(tablicaPopisGrupaStrojeva.getSelectionModel().getSelectedItem())) {
                        popuniTablicuGrupeStrojeva();
                        KlasaKorisneMetode.kreirajNotifikaciju(Pos.BOTTOM_RIGHT, "Uspješno obrisana grupa", 1, "Information graphic");
                    } else {
                        KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER, " Neuspješno obrisana grupa", 2, "Error graphic");
                    }

                }
            }
        });

    }

    /**
     * Puts a text field and a column chooser in one toolbar; with "Naziv" preselected, typed text
     * matches names until the user switches.
     */
    private void kreirajToolBarFilter() {
        tbFilter = new ToolBar();

        tfilter = new TextField();
        tfilter.setPromptText("Filter");
        tfilter.setId("textField");

        cbFilter = new ComboBox();
        ObservableList<String> filter = FXCollections.observableArrayList(
                "Oznaka", "Naziv");
        cbFilter.getItems().addAll(filter);
        cbFilter.setValue("Naziv");
        cbFilter.setPrefWidth(250);
        cbFilter.setPrefHeight(25);
        tfilter.setPrefWidth(200);
        tfilter.setPrefHeight(25);

        tbFilter.getItems().addAll(tfilter, cbFilter);
    }

    /**
     * The predicate is rebuilt only when the text changes, so picking another column in cbFilter
     * takes effect with the next keystroke. Example: with "Naziv" chosen, typing "ab" keeps a row
     * named "ABC" and drops "xab".
     */
    private void urediFilter(TableView tablicaPregleda) {
        // A predicate that is always true shows every row until the user types.
        FilteredList<GrupaStrojeva> filteredData = new FilteredList<>(listagrupaStrojeva, i -> true);

        tfilter.textProperty().addListener((observable, oldValue, newValue) -> {
            filteredData.setPredicate(pregled -> {
                // If filter text is empty, display all rows.
                if (newValue == null || newValue.isEmpty()) {
                    return true;
                }

                // Match the column chosen in the combo box by prefix, case-insensitive.
                String lowerCaseFilter = newValue.toLowerCase();

                // Rows whose chosen field is null never match a non-empty filter.
                if (cbFilter.getSelectionModel().getSelectedItem().equals("Oznaka")) {

                    if (pregled.getSifra() != null && pregled.getSifra().toLowerCase().startsWith(lowerCaseFilter)) {
                        return true;
                    }
                } else if (cbFilter.getSelectionModel().getSelectedItem().equals("Naziv")) {

                    if (pregled.getNaziv() != null && pregled.getNaziv().toLowerCase().startsWith(lowerCaseFilter)) {
                        return true;
                    }
                }
                return false; // Does not match.
            });
        });

        // Binding to the table's comparator lets header clicks sort the filtered rows without
        // reordering listagrupaStrojeva.
        SortedList<GrupaStrojeva> sortedData = new SortedList<>(filteredData);
        sortedData.comparatorProperty().bind(tablicaPregleda.comparatorProperty());
        tablicaPregleda.refresh();
        tablicaPregleda.setItems(sortedData);
    }

    private void urediKoloneUTabliciGrupeStrojeva() {
        tablicaPopisGrupaStrojeva.addEventFilter(KeyEvent.KEY_PRESSED, new EventHandler<KeyEvent>() {
            @Override
            public void handle(KeyEvent e) {
                // Escape clears the selection; consuming it in the filter phase keeps the table
                // from handling the key as well.
                if (e.getCode() == KeyCode.ESCAPE) {
                    tablicaPopisGrupaStrojeva.getSelectionModel().clearSelection();
                    e.consume();
                }
            }
        });
        // PropertyValueFactory finds the property by the name "redBroj" through reflection on
        // GrupaStrojeva.
        kolRedBr.setCellValueFactory(new PropertyValueFactory<>("redBroj"));
        // Bound widths follow the table as it resizes: one tenth here, one fifth for kolOznaka.
        kolRedBr.prefWidthProperty().bind(tablicaPopisGrupaStrojeva.widthProperty().divide(10));
        kolRedBr.setStyle("-fx-alignment: CENTER;");

        kolOznaka.setCellValueFactory(new PropertyValueFactory<>("sifra"));
        kolOznaka.prefWidthProperty().bind(tablicaPopisGrupaStrojeva.widthProperty().divide(5));
        kolOznaka.setStyle("-fx-alignment: CENTER;");

        kolNaziv.setCellValueFactory(new PropertyValueFactory<>("naziv"));
        // Dividing by 100 / 69 gives 69% of the width, so with 10% and 20% the three
        // columns fill 99% of the table.
        kolNaziv.prefWidthProperty().bind(tablicaPopisGrupaStrojeva.widthProperty().divide(100 / 69D));
        kolNaziv.setStyle("-fx-alignment: CENTER;");

        kolPretraga.setGraphic(tbFilter);
    }

    /**
     * Runs on the task thread. It collects rows in a local list and numbers them with br, so three
     * result rows get "1", "2" and "3" in result order.
     */
    private void popuniTablicu() {
        List<GrupaStrojeva> redovi = new ArrayList<>();
        ResultSet rs = BazaProizvodjac.dajGrupeStrojeva(GlavniPanelController.getOdabranaTvrtka());
        GrupaStrojeva g = null;
        int br = 1;
        try {
            while (rs.next()) {
                g = new GrupaStrojeva();

                g.setId(rs.getInt("id"));
                g.setRedBroj(String.valueOf(br));
                g.setSifra(rs.getString("oznaka"));
                g.setNaziv(rs.getString("naziv"));

                redovi.add(g);
                br++;
            }

        } catch (SQLException ex) {
            // After an SQL error the rows read so far are still published below.
            Logger.getLogger(PopisGrupaStrojevaController.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                // Closed in finally so the result set is released whether reading succeeds or
                // fails.
                rs.close();
            } catch (SQLException ex) {
                Logger.getLogger(PopisGrupaStrojevaController.class.getName()).log(Level.SEVERE, null, ex);
            }
        }

        // The list backs the table, so the swap is posted to the FX thread instead of being done
        // here.
        Platform.runLater(() -> listagrupaStrojeva.setAll(redovi));
    }

    /**
     * Public entry point for a reload, used by initialize and by the delete handler; each call
     * starts a new thread and task.
     */
    public void popuniTablicuGrupeStrojeva() {
        // The placeholder appears while the list is empty, so the indicator is visible during
        // loading.
        tablicaPopisGrupaStrojeva.setPlaceholder(progressIndicator);
        progressIndicator.setMaxSize(200, 200);
        progressIndicator.setVisible(true);

        Task task = createTask();

        new Thread(task).start();
        progressIndicator.progressProperty().bind(task.progressProperty());
        // This clear runs right after the thread starts; the rows the task reads then replace
        // the list on the FX thread.
        listagrupaStrojeva.clear();
    }


    private Task<Void> createTask() {
        return new Task<Void>() {
            @Override
            public Void call() {
                try {
                    /**
                     * Indeterminate bar (progress value = -1).
                     */
                    updateProgress(-1, 1);
                    updateMessage("Waiting...");

                    try {
                        // A fixed 500 ms pause before the query; an interrupt is only logged and
                        // loading continues.
                        Thread.sleep(500);
                    } catch (InterruptedException ex) {
                        Logger.getLogger(PopisGrupaStrojevaController.class.getName()).log(Level.SEVERE, null, ex);
                    }

                    updateMessage("Running...");
                    // Reads the database on this background thread, not on the FX thread.
                    popuniTablicu();

                } finally {
                    // In finally so the indicator is hidden even if popuniTablicu throws; it goes
                    // through runLater because it is a UI change.
                    Platform.runLater(() -> progressIndicator.setVisible(false));
                }

                return null;
            }

        };
    }

}
