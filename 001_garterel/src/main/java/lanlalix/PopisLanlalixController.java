/*
 * Lists the inspections of the company picked in the main panel in a table that can be filtered
 * and sorted. It opens the entry form to add or edit an inspection, and deletes the selected one.
 * Loading runs on a background task: popuniTablicuLanlalix shows a spinner placeholder and starts
 * createTask, whose call waits half a second, reads rows in popuniTablicu and hands them to the FX
 * thread to replace listaLanlalix. The table shows listaLanlalix through a SortedList over a
 * FilteredList, so reloads, filter text and header sorting all pass through one chain. The static
 * instance lets the entry form ask for a reload after it saves.
 */
package lanlalix;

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

public class PopisLanlalixController implements Initializable {

    @FXML
    private Button btnUnos;
    @FXML
    private Button btnPromjena;
    @FXML
    private Button btnBrisanje;

    @FXML
    private TableView<Ispitivanje> tablicaPopisLanlalix;
    @FXML
    private TableColumn<Ispitivanje, String> kolPretraga;
    @FXML
    private TableColumn<Ispitivanje, String> kolRedBr;
    @FXML
    private TableColumn<Ispitivanje, String> kolOznaka;
    @FXML
    private TableColumn<Ispitivanje, String> kolNaziv;
    @FXML
    private TableColumn<Ispitivanje, String> kolPeriodika;

    /**
     * Set in initialize, so it refers to the most recently loaded view and is null until the FXML
     * has been loaded.
     */
    private static PopisLanlalixController instance;
    private final ObservableList<Ispitivanje> listaLanlalix = FXCollections.observableArrayList();
    /**
     * Used as the table placeholder, which the table shows only while it has no rows. It is bound
     * to each new task's progress.
     */
    ProgressIndicator progressIndicator = new ProgressIndicator();
    /**
     * Built in code and placed in the header of kolPretraga. tfilter feeds the predicate and
     * cbFilter picks which field is compared.
     */
    private ToolBar tbFilter;
    private TextField tfilter;
    private ComboBox cbFilter;

    public static PopisLanlalixController getInstance() {
        return instance;
    }

    @Override
    public void initialize(URL url, ResourceBundle rb) {
        instance = this;

        // Must run before urediTablicuPopisLanlalix and urediFilter. The first places tbFilter in
        // a column header and the second listens to tfilter, and both would get null otherwise.
        kreirajToolBarFilter();

        urediTablicuPopisLanlalix();
        popuniTablicuLanlalix();
        // After this the table shows listaLanlalix only through the filtered and sorted view.
        urediFilter(tablicaPopisLanlalix);

        btnUnos.setOnAction((e) -> {
            // Whichever way getTabByIdifExist answers, the form's panel is added under the same
            // name. When it answers false, the tab of that name is closed first.
            if (!GlavniPanelController.getInstance().getTabByIdifExist("Unos lanlalix")) {
                GlavniPanelController.getInstance().zatvoriTab("Unos lanlalix");
                GlavniPanelController.getInstance().nadodajPanel("Unos lanlalix", "/lanlalix/UnosLanlalix.fxml");
            } else {
                GlavniPanelController.getInstance().nadodajPanel("Unos lanlalix", "/lanlalix/UnosLanlalix.fxml");
            }
        });

        btnPromjena.setOnAction((e) -> {
            // The selected item is the Ispitivanje object itself, so sorting and filtering the
            // view do not change which record is edited.
            int selectdIndex = tablicaPopisLanlalix.getSelectionModel().getSelectedIndex();
            if (selectdIndex != -1) {
                Ispitivanje i = tablicaPopisLanlalix.getSelectionModel().getSelectedItem();
                if (i != null) {
                    if (!GlavniPanelController.getInstance().getTabByIdifExist("Unos lanlalix")) {
                        GlavniPanelController.getInstance().zatvoriTab("Unos lanlalix");
                        GlavniPanelController.getInstance().nadodajPanel("Unos lanlalix", "/lanlalix/UnosLanlalix.fxml");
                        // UnosLanlalixController.getInstance() returns whichever form last ran
                        // initialize. izmjenaLanlalix then switches that form to edit mode and
                        // fills its fields.
                        UnosLanlalixController.getInstance().izmjenaLanlalix(i);
                    } else {
                        GlavniPanelController.getInstance().nadodajPanel("Unos lanlalix", "/lanlalix/UnosLanlalix.fxml");
                        UnosLanlalixController.getInstance().izmjenaLanlalix(i);
                    }
                    // After this nothing is selected, so Promjena and Brisanje do nothing until a
                    // row is picked again.
                    tablicaPopisLanlalix.getSelectionModel().clearSelection();
                }
            }
        });

        btnBrisanje.setOnAction((e) -> {
            int selectdIndex = tablicaPopisLanlalix.getSelectionModel().getSelectedIndex();
            if (selectdIndex != -1) {
                Alert alert = FxDialogs.getDialog(Alert.AlertType.CONFIRMATION, "Brisanje", "Želite li obrisati ispitivanje");
                Optional<ButtonType> result = alert.showAndWait();
                // Only an OK answer deletes. On success the whole list is reloaded from the
                // database instead of the row being removed locally, so the redBroj numbers are
                // counted again from 1.
                if (result.get() == ButtonType.OK) {
                    if (BazaLanlalix.obrisiIspitivanje(tablicaPopisLanlalix.getSelectionModel().getSelectedItem())) {
                        popuniTablicuLanlalix();
                        KlasaKorisneMetode.kreirajNotifikaciju(Pos.BOTTOM_RIGHT, "Uspješno obrisana ispitivanje", 1, "Information graphic");
                    } else {
                        KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER, " Neuspješno obrisana ispitivanje", 2, "Error graphic");
                    }
                }
            }
        });

    }

    private void kreirajToolBarFilter() {
        tbFilter = new ToolBar();
        tfilter = new TextField();
        tfilter.setPromptText("Filter");
        tfilter.setId("textField");

        cbFilter = new ComboBox();
        ObservableList<String> filter = FXCollections.observableArrayList("Oznaka", "Naziv");
        cbFilter.getItems().addAll(filter);
        // Naziv is preselected, so filtering compares names until the user picks Oznaka.
        cbFilter.setValue("Naziv");
        cbFilter.setPrefWidth(250);
        cbFilter.setPrefHeight(25);

        tfilter.setPrefWidth(200);
        tfilter.setPrefHeight(25);

        tbFilter.getItems().addAll(tfilter, cbFilter);

    }

    private void urediFilter(final TableView tablicaPregleda) {

        // Starts with a predicate that keeps every row, so the full list shows before any text is
        // typed.
        FilteredList<Ispitivanje> filteredData = new FilteredList<>(listaLanlalix, d -> true);
        tfilter.textProperty().addListener((observable, oldValue, newValue) -> {
            // The combo choice is read each time the predicate runs, and a new predicate is set
            // only when the filter text changes. The match is a case-insensitive prefix test: with
            // Naziv chosen, typing "ab" keeps a naziv of "Abcd" but drops "xab".
            filteredData.setPredicate(pregled -> {
                // If filter text is empty, display all entries.
                if (newValue == null || newValue.isEmpty()) {
                    return true;
                }

                // Compare the selected column (oznaka or naziv) with filter text.
                String lowerCaseFilter = newValue.toLowerCase();

                if (cbFilter.getSelectionModel().getSelectedItem().equals("Oznaka")) {
                    if (pregled.getOznaka() != null && pregled.getOznaka().toLowerCase().startsWith(lowerCaseFilter)) {
                        return true;
                    }
                } else if (cbFilter.getSelectionModel().getSelectedItem().equals("Naziv")) {
                    if (pregled.getNaziv() != null && pregled.getNaziv().toLowerCase().startsWith(lowerCaseFilter)) {
                        return true;
                    }
                }

                // A row whose compared field is null never matches non-empty text.
                return false; // Does not match.
            });
        });
        // 3. Wrap the FilteredList in a SortedList.
        SortedList<Ispitivanje> sortedData = new SortedList<>(filteredData);
        // 4. Bind the SortedList comparator to the TableView comparator.
        sortedData.comparatorProperty().bind(tablicaPregleda.comparatorProperty());
        // 5. Add sorted (and filtered) data to the table.
        tablicaPregleda.refresh();
        // Header sorting reorders this view only. listaLanlalix keeps database order.
        tablicaPregleda.setItems(sortedData);
    }

    private void urediTablicuPopisLanlalix() {

        // An event filter runs before the table's own key handling. Consuming ESCAPE after
        // clearing the selection stops the key from reaching later handlers.
        tablicaPopisLanlalix.addEventFilter(KeyEvent.KEY_PRESSED, new EventHandler<KeyEvent>() {
            @Override
            public void handle(KeyEvent e) {
                if (e.getCode() == KeyCode.ESCAPE) {
                    tablicaPopisLanlalix.getSelectionModel().clearSelection();
                    e.consume();
                }
            }
        });

        kolRedBr.setCellValueFactory(new PropertyValueFactory<>("redBroj"));
        // Widths follow the table width: at 1000 pixels, kolRedBr and kolPeriodika get 100 each
        // and kolOznaka gets 200.
        kolRedBr.prefWidthProperty().bind(tablicaPopisLanlalix.widthProperty().divide(10));
        kolRedBr.setStyle("-fx-alignment: CENTER;");

        kolOznaka.setCellValueFactory(new PropertyValueFactory<>("oznaka"));
        kolOznaka.prefWidthProperty().bind(tablicaPopisLanlalix.widthProperty().divide(5));
        kolOznaka.setStyle("-fx-alignment: CENTER;");

        kolNaziv.setCellValueFactory(new PropertyValueFactory<>("naziv"));
        // Dividing by 100 / 59 is the same as multiplying by 0.59. The four columns take 0.1 + 0.2
        // + 0.59 + 0.1 = 0.99 of the table width.
        kolNaziv.prefWidthProperty().bind(tablicaPopisLanlalix.widthProperty().divide(100 / 59D));
        kolNaziv.setStyle("-fx-alignment: CENTER;");

        kolPeriodika.setCellValueFactory(new PropertyValueFactory<>("periodika"));
        kolPeriodika.prefWidthProperty().bind(tablicaPopisLanlalix.widthProperty().divide(10));
        kolPeriodika.setStyle("-fx-alignment: CENTER;");

        // kolPretraga gets no cell value factory here; its header carries the filter toolbar.
        kolPretraga.setGraphic(tbFilter);
    }

    /**
     * Loads the selected company's inspections into listaLanlalix. redBroj is a display number
     * counted from 1 in result order, and id is the database key. On SQLException the rows read so
     * far are kept.
     */
    private void popuniTablicu() {
        // Rows are collected in a local list on the task thread and handed over in one setAll.
        // This way the list the table watches changes only on the FX thread, in a single update.
        List<Ispitivanje> redovi = new ArrayList<>();
        ResultSet rs = BazaLanlalix.dajLanlalix(GlavniPanelController.getOdabranaTvrtka());

        Ispitivanje i = null;
        // br numbers rows in result order, so the third row read gets redBroj "3" whatever its id
        // is.
        int br = 1;
        try {
            while (rs.next()) {
                i = new Ispitivanje();
                i.setId(rs.getInt("id"));
                i.setRedBroj(String.valueOf(br));
                i.setOznaka(rs.getString("oznaka"));
                i.setNaziv(rs.getString("nazivpregleda"));
                i.setPeriodika(rs.getString("periodika"));

                redovi.add(i);
                br++;
            }
        } catch (SQLException ex) {
            Logger.getLogger(PopisLanlalixController.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                // Closing in finally releases the result set whether reading ended normally or
                // with an SQLException.
                rs.close();
            } catch (SQLException ex) {
                Logger.getLogger(PopisLanlalixController.class.getName()).log(Level.SEVERE, null, ex);
            }
        }


        Platform.runLater(() -> listaLanlalix.setAll(redovi));
    }

    /**
     * Shows a spinner as the placeholder, then starts the load. The list is cleared right after
     * the thread starts; the rows the task reads then replace it on the FX thread.
     */
    public void popuniTablicuLanlalix() {

        // setVisible(true) undoes the hiding done at the end of the previous load.
        tablicaPopisLanlalix.setPlaceholder(progressIndicator);
        progressIndicator.setMaxSize(200, 200);
        progressIndicator.setVisible(true);

        // start a new task
        Task task = createTask();

        // run the task in a new thread
        new Thread(task).start();

        // bind the indicator to the task progress
        progressIndicator.progressProperty().bind(task.progressProperty());

        listaLanlalix.clear();

    }

    private Task<Void> createTask() {
        return new Task<Void>() {

            @Override
            public Void call() {
                try {

                    // A negative work-done value makes the progress indeterminate, so the bound
                    // indicator spins instead of showing a percentage.
                    updateProgress(-1, 1);
                    updateMessage("Waiting...");

                    try {
                        // The half-second pause comes before the rows are read, so every reload
                        // takes at least that long.
                        Thread.sleep(500);
                    } catch (InterruptedException ex) {
                        Logger.getLogger(PopisLanlalixController.class.getName()).log(Level.SEVERE, null, ex);
                    }

                    updateMessage("Running...");

                    popuniTablicu();

                } finally {
                    // Running in finally hides the spinner even if popuniTablicu throws.
                    // Visibility is changed through Platform.runLater because call runs off the FX
                    // thread.
                    Platform.runLater(() -> {
                        progressIndicator.setVisible(false);
                    });
                }
                return null;
            }
        };
    }

}
