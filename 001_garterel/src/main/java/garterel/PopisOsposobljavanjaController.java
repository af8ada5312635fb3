/*
 * Shows the training records of the currently selected company in a table that can be filtered,
 * sorted and edited, and opens the entry form for adding or changing a record. initialize builds
 * the filter toolbar, then the columns, then starts the load and wraps the backing list in a
 * filtered, sorted view, so listaOsposobljavanja is the one list that loading and filtering share.
 * Loading runs on a background Task that reads the ResultSet and hands the finished rows to the FX
 * thread with Platform.runLater. A static instance lets other controllers call
 * popuniTablicuGarterel to reload.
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

public class PopisOsposobljavanjaController implements Initializable {

    @FXML
    private Button btnUnos;
    @FXML
    private Button btnPromjena;
    @FXML
    private Button btnBrisanje;
    @FXML
    private TableView<Garterel> tablicaPopisOsposobljavanja;
    @FXML
    private TableColumn<Garterel, String> kolPretraga;
    @FXML
    private TableColumn<Garterel, String> kolRedBr;
    @FXML
    private TableColumn<Garterel, String> kolOznaka;
    @FXML
    private TableColumn<Garterel, String> kolNaziv;
    @FXML
    private TableColumn<Garterel, String> kolVrstaOsposobljavanja;
    /**
     * Set in initialize, so getInstance returns null before the view is loaded, and each new load
     * of this view replaces it.
     */
    private static PopisOsposobljavanjaController instance;
    /**
     * Backing store for the table; the table shows a FilteredList/SortedList view of it, so
     * reloads must change this list, not the table's items.
     */
    private final ObservableList<Garterel> listaOsposobljavanja = FXCollections.observableArrayList();
    ProgressIndicator progressIndicator = new ProgressIndicator();
    private ToolBar tbFilter;
    private TextField tfilter;
    private ComboBox cbFilter;

    public static PopisOsposobljavanjaController getInstance() {
        return instance;
    }

    @Override
    public void initialize(URL url, ResourceBundle rb) {
        instance = this;
        // Must run before the column and filter setup, which use tbFilter and tfilter and would
        // hit null fields otherwise.
        kreirajToolBarFilter();
        urediKoloneUTabliciGarterel();
        popuniTablicuGarterel();
        urediFilter(tablicaPopisOsposobljavanja);

        btnUnos.setOnAction((e) -> {
            // When this check returns false, any tab with this title is closed before the panel is
            // added; otherwise the panel is added directly.
            if (!GlavniPanelController.getInstance().getTabByIdifExist("Unos Osposobljavanja")) {
                GlavniPanelController.getInstance().zatvoriTab("Unos Osposobljavanja");
                GlavniPanelController.getInstance().nadodajPanel("Unos Osposobljavanja", "/garterel/UnosOsposobljavanja.fxml");

            } else {
                GlavniPanelController.getInstance().nadodajPanel("Unos Osposobljavanja", "/garterel/UnosOsposobljavanja.fxml");
            }
        });

        btnPromjena.setOnAction((e) -> {
            int selectdIndex = tablicaPopisOsposobljavanja.getSelectionModel().getSelectedIndex();
            if (selectdIndex != -1) {
                Garterel o = tablicaPopisOsposobljavanja.getSelectionModel().getSelectedItem();
                if (o != null) {
                    if (!GlavniPanelController.getInstance().getTabByIdifExist("Unos Osposobljavanja")) {
                        GlavniPanelController.getInstance().zatvoriTab("Unos Osposobljavanja");
                        GlavniPanelController.getInstance().nadodajPanel("Unos Osposobljavanja", "/garterel/UnosOsposobljavanja.fxml");
                        // The selected record is passed to the form only after nadodajPanel has
                        // run, through the form's static getInstance.
                        UnosOsposobljavanjaController.getInstance().izmjenaOsposobljavanja(o);
                        tablicaPopisOsposobljavanja.getSelectionModel().clearSelection();

                    } else {
                        GlavniPanelController.getInstance().nadodajPanel("Unos Osposobljavanja", "/garterel/UnosOsposobljavanja.fxml");
                        UnosOsposobljavanjaController.getInstance().izmjenaOsposobljavanja(o);
                        tablicaPopisOsposobljavanja.getSelectionModel().clearSelection();
                    }
                }
            }
        });

        btnBrisanje.setOnAction((e) -> {
            int selectdIndex = tablicaPopisOsposobljavanja.getSelectionModel().getSelectedIndex();
            if (selectdIndex != -1) {
                // Deletion needs a selected row and an OK in the confirmation dialog; the selected
                // item is read again after the dialog closes.
                Alert alert = FxDialogs.getDialog(Alert.AlertType.CONFIRMATION, "Brisanje", "Želite li obrisati Garterel");
                Optional<ButtonType> result = alert.showAndWait();
                if (result.get() == ButtonType.OK) {
                    if (BazaGarterel.obrisiGarterel(tablicaPopisOsposobljavanja.getSelectionModel().getSelectedItem()) == true) {
                        // On success the whole list is reloaded from the database, which also
                        // renumbers the row numbers.
                        popuniTablicuGarterel();
                        KlasaKorisneMetode.kreirajNotifikaciju(Pos.BOTTOM_RIGHT, "Uspješno obrisano Garterel", 1, "Information graphic");
                    } else {
                        KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER, " Neuspješno obrisano Garterel", 2, "Error graphic");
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
        ObservableList<String> filter
                = FXCollections.observableArrayList(
                        "Oznaka",
                        "Naziv",
                        "Vrsta"
                );
        cbFilter.getItems().addAll(filter);
        cbFilter.setValue("Naziv");
        cbFilter.setPrefWidth(250);
        cbFilter.setPrefHeight(25);
        tfilter.setPrefWidth(200);
tfilter.setPrefHeight(25);
        tbFilter.getItems().addAll(tfilter, cbFilter);

    }

    private void urediFilter(TableView tablicaPregleda) {

        // The predicate starts as p -> true so every row shows until text is typed.
        FilteredList<Garterel> filteredData = new FilteredList<>(listaOsposobljavanja, p -> true);
// 2. Set the filter Predicate whenever the filter changes.
        tfilter.textProperty().addListener((observable, oldValue, newValue) -> {
            // A new predicate is built on each text change and matches case-insensitively by
            // prefix, e.g. "ra" with Naziv matches "Rad na visini" but not "Zaštita na radu"; an
            // empty text shows all rows.
            filteredData.setPredicate((p) -> {
                if (newValue == null || newValue.isEmpty()) {
                    return true;
                }
                String lowerCaseFilter = newValue.toLowerCase();
                // Match the column chosen in the combo box by prefix.
                if (cbFilter.getSelectionModel().getSelectedItem().equals("Oznaka")) {
                    if (p.getOznaka() != null && p.getOznaka().toLowerCase().startsWith(lowerCaseFilter)) {
                        return true;

                    }
                } else if (cbFilter.getSelectionModel().getSelectedItem().equals("Naziv")) {
                    if (p.getNazivOsposobljavanja() != null && p.getNazivOsposobljavanja().toLowerCase().startsWith(lowerCaseFilter)) {

                        return true;
                    }

                } else if (cbFilter.getSelectionModel().getSelectedItem().equals("Vrsta")) {
                    if (p.getVrstaOsposobljavanja() != null && p.getVrstaOsposobljavanja().toLowerCase().startsWith(lowerCaseFilter)) {
                        return true;
                    }
                }

                // Rows whose chosen column is null, or that fail the prefix test, are hidden.
                return false; // Does not match.

            });

        });

        // 3. Wrap the FilteredList in a SortedList.
        SortedList<Garterel> sortedData = new SortedList<>(filteredData);
        // 4. Bind the SortedList comparator to the TableView comparator.
        sortedData.comparatorProperty().bind(tablicaPregleda.comparatorProperty());

        // 5. Add sorted (and filtered) data to the table.
        tablicaPregleda.refresh();
        // Because the SortedList comparator is bound to the table's comparator, clicking a column
        // header sorts only the rows that passed the filter.
        tablicaPregleda.setItems(sortedData);
    }

    private void urediKoloneUTabliciGarterel() {
        // An event filter runs before the table's own key handling, so Escape clears the selection
        // and is consumed before the table reacts to it.
        tablicaPopisOsposobljavanja.addEventFilter(KeyEvent.KEY_PRESSED, new EventHandler<KeyEvent>() {
            @Override
            public void handle(KeyEvent e) {
                if (e.getCode() == KeyCode.ESCAPE) {

                    tablicaPopisOsposobljavanja.getSelectionModel().clearSelection();
                    e.consume();
                    return;
                }

            }
        }
        );

        kolRedBr.setCellValueFactory(new PropertyValueFactory<>("redBroj")); 
        // Widths follow the table width: with a 1000 px table the row number and code columns get
        // 100 each, the type column 200 and the name column 1000 / (100 / 59) = 590, leaving 10
        // for the search column.
        kolRedBr.prefWidthProperty().bind(tablicaPopisOsposobljavanja.widthProperty().divide(10));
        kolRedBr.setStyle("-fx-alignment: CENTER;");

        kolOznaka.setCellValueFactory(new PropertyValueFactory<>("oznaka"));
        kolOznaka.prefWidthProperty().bind(tablicaPopisOsposobljavanja.widthProperty().divide(10));
        kolOznaka.setStyle("-fx-alignment: CENTER;");

        kolVrstaOsposobljavanja.setCellValueFactory(new PropertyValueFactory<>("vrstaOsposobljavanja"));
        kolVrstaOsposobljavanja.prefWidthProperty().bind(tablicaPopisOsposobljavanja.widthProperty().divide(5));
        kolVrstaOsposobljavanja.setStyle("-fx-alignment: CENTER;");

        kolNaziv.setCellValueFactory(new PropertyValueFactory<>("nazivOsposobljavanja"));
        kolNaziv.prefWidthProperty().bind(tablicaPopisOsposobljavanja.widthProperty().divide(100 / 59D));

        /* Filter toolbar shown in the search column header */
        kolPretraga.setGraphic(tbFilter);
    }

    /**
     * Runs on the background thread; rows are built into a local list and published only through
     * Platform.runLater, so the observable list is changed on the FX thread.
     */
    private void popuniTablicu() {
        List<Garterel> redovi = new ArrayList<>();
        ResultSet rs = BazaGarterel.dajOsposobljavanja(GlavniPanelController.getOdabranaTvrtka());
        // Row numbers count from 1 in the order the query returns rows, so a reload after a delete
        // closes the gap.
        int br = 1;
        try {
            while (rs.next()) {
                Garterel o = new Garterel();
                o.setId(rs.getInt("id"));
                o.setRedBroj(String.valueOf(br));
                o.setOznaka(rs.getString("oznaka"));
                o.setNazivOsposobljavanja(rs.getString("nazivosposobljavanja"));
                if (rs.getString("nazivvrsteosposobljavanja") != null) {
                    o.setVrstaOsposobljavanja(rs.getString("nazivvrsteosposobljavanja"));
                } else {
                    // A missing training type becomes an empty string, so the filter and the table
                    // never see null in this column.
                    o.setVrstaOsposobljavanja("");
                }

                o.setEk1a(rs.getBoolean("ek1a"));
                o.setEk1b(rs.getBoolean("ek1b"));
                o.setEk2(rs.getBoolean("ek2"));
                o.setLjecnickiPregled(rs.getBoolean("ljecnickipregled"));
                o.setEkZop(rs.getBoolean("ekzop"));
                o.setEkPP(rs.getBoolean("ekpp"));
                o.setNocniRad(rs.getBoolean("nocnirad"));
                redovi.add(o);

                br++;
            }

        } catch (SQLException ex) {
            // On an SQL error the rows read so far are still published, since setAll runs after
            // the try block.
            Logger.getLogger(PopisOsposobljavanjaController.class.getName()).log(Level.SEVERE, null, ex);
        } finally {

            try {
                rs.close();
            } catch (SQLException ex) {
                Logger.getLogger(PopisOsposobljavanjaController.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        Platform.runLater(() -> listaOsposobljavanja.setAll(redovi));
    }

    public void popuniTablicuGarterel() {
        // The progress indicator is the placeholder, so it is visible only while the table has no
        // rows.
        tablicaPopisOsposobljavanja.setPlaceholder(progressIndicator);
        progressIndicator.setMaxSize(200, 200);
        progressIndicator.setVisible(true);

        Task<Void> createTask = createTask();
        new Thread(createTask).start();
        // Binding to the task progress shows the indicator as indeterminate, because the task
        // reports -1.
        progressIndicator.progressProperty().bind(createTask.progressProperty());
        listaOsposobljavanja.clear();

    }

    private Task<Void> createTask() {
        return new Task<Void>() {
            @Override
            public Void call() {
                try {

                    // A negative progress value makes the Task report indeterminate progress.
                    updateProgress(-1.0f, 1.0f);
                    updateMessage("Waiting...");
                    try {
                        // Waits 500 ms before querying; an interrupt is logged and loading still
                        // continues.
                        Thread.sleep(500);
                    } catch (InterruptedException ex) {
                        Logger.getLogger(PopisOsposobljavanjaController.class.getName()).log(Level.SEVERE, null, ex);
                    }
                    updateMessage("Running...");
                    popuniTablicu();
                } finally {
                    // Hides the indicator in finally, so it disappears even if loading throws;
                    // runLater is needed because call runs off the FX thread.
                    Platform.runLater(() -> {
                        progressIndicator.setVisible(false);
                    });
                }
                return null;
            }

        };
    }

}
