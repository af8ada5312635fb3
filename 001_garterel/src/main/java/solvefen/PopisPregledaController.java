/*
 * Shows the Pregled records of the selected company in a table, with a filter bar in a column
 * header, and offers add, edit and delete. Rows come from BazaPregled.dajPreglede on a background
 * Task and are copied on the FX thread into listaPregleda. That list is wrapped in a FilteredList
 * and a SortedList, and the SortedList is what the table displays. Add and edit open the "Unos
 * pregleda" tab, and edit then hands the selected row to UnosPregledaController. The static
 * instance lets that form call popuniTablicuPregledi after saving.
 */
package solvefen;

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
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;

import norrotia.GlavniPanelController;

public class PopisPregledaController implements Initializable {

    @FXML
    private Button btnUnos;
    @FXML
    private Button btnPromjena;
    @FXML
    private Button btnBrisanje;
    @FXML
    private TableView<Pregled> tablicaPopisPregleda;
    @FXML
    private TableColumn<Pregled, String> kolPretraga;
    @FXML
    private TableColumn<Pregled, String> kolRedBr;
    @FXML
    private TableColumn<Pregled, String> kolOznaka;
    @FXML
    private TableColumn<Pregled, String> kolNaziv; 
    @FXML
    private TableColumn<Pregled, String> kolPeriodika; 
    /**
     * Assigned in initialize; null until this FXML has loaded.
     */
    private static PopisPregledaController instance;
    /**
     * Source list behind the table; loads must update this list, since the table items are a
     * filtered, sorted view of it.
     */
    private final ObservableList<Pregled> listaPregleda = FXCollections.observableArrayList();
    /**
     * Used as the table placeholder while a load is running.
     */
    ProgressIndicator progressIndicator = new ProgressIndicator();
    private ToolBar tbFilter;
    private TextField tfilter;
    private ComboBox cbFilter;

    public static PopisPregledaController getInstance() {
        return instance;
    }

    @Override
    public void initialize(URL url, ResourceBundle rb) {
        instance = this;
        // The toolbar is built first because urediTablicuPopisPregleda puts tbFilter into a column
        // header and urediFilter adds a listener to tfilter, and both fields are null until this
        // runs.
        kreirajToolBarFilter();
        urediTablicuPopisPregleda();
        popuniTablicuPregledi();
        urediFilter(tablicaPopisPregleda);

        // Both branches open the form, and when getTabByIdifExist returns false a tab named "Unos
        // pregleda" is closed first.
        btnUnos.setOnAction(e -> {
            if (!GlavniPanelController.getInstance().getTabByIdifExist("Unos pregleda")) {
                GlavniPanelController.getInstance().zatvoriTab("Unos pregleda");
                GlavniPanelController.getInstance().nadodajPanel("Unos pregleda", "/solvefen/UnosPregleda.fxml");
            } else {
                GlavniPanelController.getInstance().nadodajPanel("Unos pregleda", "/solvefen/UnosPregleda.fxml");
            }
        });

        // Editing needs a selected row. izmjenaPregleda is called on
        // UnosPregledaController.getInstance() right after nadodajPanel, which relies on that call
        // having loaded the form and set its instance. The selection is cleared afterwards.
        btnPromjena.setOnAction(e -> {
            int selectdIndex = tablicaPopisPregleda.getSelectionModel().getSelectedIndex();
            if (selectdIndex != -1) {
                Pregled p = tablicaPopisPregleda.getSelectionModel().getSelectedItem();
                if (p != null) {
                    if (!GlavniPanelController.getInstance().getTabByIdifExist("Unos pregleda")) {
                        GlavniPanelController.getInstance().zatvoriTab("Unos pregleda");
                        GlavniPanelController.getInstance().nadodajPanel("Unos pregleda", "/solvefen/UnosPregleda.fxml");
                        UnosPregledaController.getInstance().izmjenaPregleda(p);
                    } else {
                        GlavniPanelController.getInstance().nadodajPanel("Unos pregleda", "/solvefen/UnosPregleda.fxml");
                        UnosPregledaController.getInstance().izmjenaPregleda(p);
                    }
                    tablicaPopisPregleda.getSelectionModel().clearSelection();
                }
            }
        });

        // The selected row is deleted only after the user confirms with OK. A successful delete
        // reloads the whole table, so the row numbers in kolRedBr are counted again from 1.
        btnBrisanje.setOnAction(e -> {
            int selectdIndex = tablicaPopisPregleda.getSelectionModel().getSelectedIndex();
            if (selectdIndex != -1) {
                Alert alert = FxDialogs.getDialog(Alert.AlertType.CONFIRMATION, "Brisanje", "Želite li obrisati pregled");
                Optional<ButtonType> result = alert.showAndWait();
                if (result.get() == ButtonType.OK) {
                    if (BazaPregled.obrisiPregled(tablicaPopisPregleda.getSelectionModel().getSelectedItem())) {
                        popuniTablicuPregledi();
                        KlasaKorisneMetode.kreirajNotifikaciju(Pos.BOTTOM_RIGHT, "Uspješno obrisan pregled", 1, "Information graphic");
                    } else {
                        KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER, " Neuspješno obrisan pregled", 2, "Error graphic");
                    }
                }
            }

        });
    }
    
    /**
     * The filter controls are created in code rather than FXML. The combo starts at "Naziv", so
     * typed text filters by naziv until the user picks "Oznaka".
     */
    private void kreirajToolBarFilter() {
        tbFilter = new ToolBar();
        tfilter = new TextField();
        tfilter.setPromptText("Filter");
        tfilter.setId("textField");
        cbFilter = new ComboBox();
        ObservableList<String> filter
                = FXCollections.observableArrayList(
                        "Oznaka",
                        "Naziv"
                );
        cbFilter.getItems().addAll(filter);
        cbFilter.setValue("Naziv");
        cbFilter.setPrefWidth(250);
        cbFilter.setPrefHeight(25);
        tfilter.setPrefWidth(200);
        tfilter.setPrefHeight(25);
        tbFilter.getItems().addAll(tfilter,cbFilter);
    }
     /**
      * The predicate is replaced each time the filter text changes, and the combo value is read
      * while it runs. A row matches when the chosen field starts with the text, ignoring case, and
      * rows with a null field never match non-empty text. For example, "ab" with "Naziv" selected
      * keeps "Abdomen" but drops "Cab". Because the comparator is bound to the table's, clicking a
      * column header sorts the filtered rows.
      */
     private void urediFilter(TableView tablicaPregleda) {
        FilteredList<Pregled> filteredData = new FilteredList<>(listaPregleda, p -> true);
        // Set the filter Predicate whenever the filter changes.
        tfilter.textProperty().addListener((observable, oldValue, newValue) -> {
            filteredData.setPredicate(pregled -> {
                // If filter text is empty, display everything.
                if (newValue == null || newValue.isEmpty()) {
                    return true;
                }

                // Compare the column chosen in the combo box with the filter text.
                String lowerCaseFilter = newValue.toLowerCase();

                if (cbFilter.getSelectionModel().getSelectedItem().equals("Oznaka")) {
                    if (pregled.getOznaka() != null && pregled.getOznaka().toLowerCase().startsWith(lowerCaseFilter
                    )) {
                        return true; // Filter matches oznaka.
                    }
                } else if (cbFilter.getSelectionModel().getSelectedItem().equals("Naziv")) {
                    if (pregled.getNaziv() != null && pregled.getNaziv().toLowerCase().startsWith(lowerCaseFilter
                    )) {
                        return true; // Filter matches naziv.
                    }
                }

                return false; // Does not match.
            });
        });

        // 3. Wrap the FilteredList in a SortedList. 
        SortedList<Pregled> sortedData = new SortedList<>(filteredData);

        // 4. Bind the SortedList comparator to the TableView comparator.
        // 	  Otherwise, sorting the TableView would have no effect.
        sortedData.comparatorProperty().bind(tablicaPregleda.comparatorProperty());
        tablicaPregleda.refresh();
        // 5. Add sorted (and filtered) data to the table.
        tablicaPregleda.setItems(sortedData);
    }

    /**
     * Added as an event filter, so Escape is handled before the table's own key handling and
     * deselects the current row.
     */
    private void urediTablicuPopisPregleda() {
        tablicaPopisPregleda.addEventFilter(KeyEvent.KEY_PRESSED, new EventHandler<KeyEvent>() {
            @Override
            public void handle(KeyEvent e) {
                // Force the event to be consumed without further processing
                if (e.getCode() == KeyCode.ESCAPE) {
                    tablicaPopisPregleda.getSelectionModel().clearSelection();
                    e.consume();
                    return;
                }

            }
        });
        
        kolRedBr.setCellValueFactory(cell -> cell.getValue().redBrojProperty());
        // Widths follow the table width. divide(10) gives 10%, divide(5) gives 20%, and 100 / 59
        // gives 59%, which totals 99% across the four columns.
        kolRedBr.prefWidthProperty().bind(tablicaPopisPregleda.widthProperty().divide(10));
        kolRedBr.setStyle("-fx-alignment: CENTER;");
        kolOznaka.setCellValueFactory(cell -> cell.getValue().oznakaProperty());
        kolOznaka.prefWidthProperty().bind(tablicaPopisPregleda.widthProperty().divide(5));
        kolOznaka.setStyle("-fx-alignment: CENTER;");
        kolNaziv.setCellValueFactory(cell -> cell.getValue().nazivProperty());
        kolNaziv.prefWidthProperty().bind(tablicaPopisPregleda.widthProperty().divide(100 / 59D));
        kolNaziv.setStyle("-fx-alignment: CENTER;");
        kolPeriodika.setCellValueFactory(cell -> cell.getValue().periodikaProperty());
        kolPeriodika.prefWidthProperty().bind(tablicaPopisPregleda.widthProperty().divide(10));
        kolPeriodika.setStyle("-fx-alignment: CENTER;");
        // Puts the filter toolbar into the header of kolPretraga, which needs kreirajToolBarFilter
        // to have run already.
        kolPretraga.setGraphic(tbFilter);

    }

    /**
     * Runs on the Task's worker thread. Rows are numbered from 1 in result order, so the third row
     * gets redBroj "3", which is a display counter separate from the database id. The ResultSet is
     * closed in finally. If a SQLException stops the loop, the rows read so far are still
     * published. The list is handed to the FX thread with runLater because listaPregleda backs a
     * visible table.
     */
    private void popuniTablicu() {
        List<Pregled> redovi = new ArrayList<>();
        ResultSet rs = BazaPregled.dajPreglede(GlavniPanelController.getOdabranaTvrtka());
        Pregled p = null;
        int br = 1;
        try {
            while (rs.next()) {
                p = new Pregled();
                p.setId(rs.getInt("id"));
                p.setRedBroj(String.valueOf(br));
                p.setOznaka(rs.getString("oznaka"));
                p.setNaziv(rs.getString("naziv"));
                p.setPeriodika(rs.getString("periodika"));
                redovi.add(p);
                br++;
            }

        } catch (SQLException ex) {
            Logger.getLogger(PopisPregledaController.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                rs.close();
            } catch (SQLException ex) {
                Logger.getLogger(PopisPregledaController.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        // setAll replaces the list in one change, so the table updates once per load.
        Platform.runLater(() -> listaPregleda.setAll(redovi));
    }

    /**
     * Public reload, called on startup, after delete and by UnosPregledaController after saving.
     * The progress indicator is shown as the placeholder, the Task is started on a new thread, and
     * the list is emptied so the placeholder becomes visible. When this is called on the FX
     * thread, the worker's runLater setAll cannot run before this clear, because the posted action
     * waits for the current handler to finish.
     */
    public void popuniTablicuPregledi() {
        tablicaPopisPregleda.setPlaceholder(progressIndicator);
        progressIndicator.setMaxSize(200, 200);
        progressIndicator.setVisible(true);
        Task task = createTask();
        new Thread(task).start();
        progressIndicator.progressProperty().bind(task.progressProperty());
        listaPregleda.clear();
    }

    /**
     * The worker first sets an indeterminate progress, sleeps 500 ms and then loads. An
     * interrupted sleep is logged and loading continues. The finally block hides the indicator on
     * the FX thread even when popuniTablicu throws.
     */
    private Task createTask() {
        return new Task<Void>() {
            @Override
            public Void call() {
                try {
                    // A progress of -1 makes the bound ProgressIndicator spin without a
                    // percentage.
                    updateProgress(-1, 1);
                    updateMessage("Waiting...");
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException ex) {
                        Logger.getLogger(PopisPregledaController.class.getName()).log(Level.SEVERE, null, ex);
                    }
                    updateMessage("Running...");
                    popuniTablicu();
                } finally {
                    Platform.runLater(() -> progressIndicator.setVisible(false));

                }
                return null;
            }
        };
    }
}
