/*
 * Lists the Hzzo records of the company chosen in GlavniPanelController in a table, with a filter
 * toolbar placed in a column header. initialize builds the columns, starts a background load and
 * shows the shared listaHzzo through a FilteredList and a SortedList that follow the table's sort
 * order. It also wires buttons that open the "Unos Hzzo" tab to add or edit a record, or that
 * delete the selected row after confirmation. Rows are read on a worker thread and handed to
 * listaHzzo with Platform.runLater, so the observable list changes only on the FX thread. The
 * static instance lets UnosHzzoIspostavaController reload this table after a save.
 */
package hzzo;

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

public class PopisHzzoController implements Initializable {

    @FXML
    private Button btnUnos;
    @FXML
    private Button btnPromjena;
    @FXML
    private Button btnBrisanje;
    @FXML
    private TableView<Hzzo> tablicaPopisHzzo;
    @FXML
    private TableColumn<Hzzo, String> kolPretraga;
    @FXML
    private TableColumn<Hzzo, String> kolRedBr;
    @FXML
    private TableColumn<Hzzo, String> kolNaziv;
    @FXML
    private TableColumn<Hzzo, String> kolAdresa;
    @FXML
    private TableColumn<Hzzo, String> kolMjesto;

    /**
     * Set in initialize, so it points at the most recently loaded view and is null before any
     * load.
     */
    private static PopisHzzoController instance;

    /**
     * Backing data for the table; it is changed only by clear and setAll, and the table shows the
     * filtered and sorted view built in urediFilter rather than this list itself.
     */
    private final ObservableList<Hzzo> listaHzzo = FXCollections.observableArrayList();

    /**
     * Serves as the table placeholder, so it appears only while the table has no rows.
     */
    ProgressIndicator progressIndicator = new ProgressIndicator();

    /**
     * The filter controls are built in code, not in FXML, and end up as the header graphic of
     * kolPretraga.
     */
    private ToolBar tbFilter;
    private TextField tfilter;
    private ComboBox cbFilter;

    public static PopisHzzoController getInstance() {

        return instance;
    }

    @Override
    public void initialize(URL url, ResourceBundle rb) {

        instance = this;

        // Order matters: tbFilter must exist before urediKoloneUTabliciHzzo puts it in the header,
        // and tfilter must exist before urediFilter adds its listener.
        kreirajToolBarFilter();

        urediKoloneUTabliciHzzo();

        // Loading can start before urediFilter runs, because the rows reach listaHzzo later
        // through runLater and the FilteredList wraps that same list.
        popuniTablicuHzzo();
        urediFilter(tablicaPopisHzzo);
        // Both branches add the panel; when getTabByIdifExist returns false, the tab with that
        // name is closed first.
        btnUnos.setOnAction((e) -> {
            if (!GlavniPanelController.getInstance().getTabByIdifExist("Unos Hzzo")) {
                GlavniPanelController.getInstance().zatvoriTab("Unos Hzzo");
                GlavniPanelController.getInstance().nadodajPanel("Unos Hzzo", "/hzzo/UnosHzzoIspostava.fxml");
            } else {
                GlavniPanelController.getInstance().nadodajPanel("Unos Hzzo", "/hzzo/UnosHzzoIspostava.fxml");

            }
        });

        btnPromjena.setOnAction((e) -> {
            // A selected index of -1 means no row is selected, so the button does nothing.
            int selectdIndex = tablicaPopisHzzo.getSelectionModel().getSelectedIndex();
            if (selectdIndex != -1) {
                Hzzo hz = tablicaPopisHzzo.getSelectionModel().getSelectedItem();
                if (hz != null) {
                    if (!GlavniPanelController.getInstance().getTabByIdifExist("Unos Hzzo")) {
                        GlavniPanelController.getInstance().zatvoriTab("Unos Hzzo");

                        GlavniPanelController.getInstance().nadodajPanel("Unos Hzzo", "/hzzo/UnosHzzoIspostava.fxml");
                        // The form is filled with the chosen row and switched to edit mode, then
                        // the table selection is cleared.
                        UnosHzzoIspostavaController.getInstance().izmjenaHzzo(hz);
                        tablicaPopisHzzo.getSelectionModel().clearSelection();
                    } else {

                        GlavniPanelController.getInstance().nadodajPanel("Unos Hzzo", "/hzzo/UnosHzzoIspostava.fxml");
                        UnosHzzoIspostavaController.getInstance().izmjenaHzzo(hz);
                        tablicaPopisHzzo.getSelectionModel().clearSelection();

                    }
                }
            }
        });

        btnBrisanje.setOnAction((e) -> {

            int selectdIndex = tablicaPopisHzzo.getSelectionModel().getSelectedIndex();
            if (selectdIndex != -1) {
                Alert alert = FxDialogs.getDialog(Alert.AlertType.CONFIRMATION, "Brisanje", "Želite li obrisati hzzo ispostavu");
                Optional<ButtonType> result = alert.showAndWait();

                if (result.get() == ButtonType.OK) {
                    // After a successful delete the whole table is reloaded, so the redBroj
                    // numbers are assigned again from 1.
                    if (BazaHzzo.obrisiHzzo(tablicaPopisHzzo.getSelectionModel().getSelectedItem())) {
                        popuniTablicuHzzo();

                        KlasaKorisneMetode.kreirajNotifikaciju(Pos.BOTTOM_RIGHT, "Uspješno obrisana hzzop ispostava", 1, "Information graphic");
                    } else {
                        KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER, " Neuspješno obrisana hhzo ispostava", 2, "Error graphic");
                    }

                }
            }
        });

    }

    private void kreirajToolBarFilter() {
        this.tbFilter = new ToolBar();
        this.tfilter = new TextField();
        this.tfilter.setPromptText("Filter");
        this.tfilter.setId("textField");
        this.cbFilter = new ComboBox();
        ObservableList<String> filter = FXCollections.observableArrayList(
                "Mjesto",
                "Naziv");
        cbFilter.getItems().addAll(filter);
        // Naziv is the default filter field, so typing filters by name until Mjesto is picked.
        cbFilter.setValue("Naziv");
        cbFilter.setPrefWidth(250);
        cbFilter.setPrefHeight(25);
        tfilter.setPrefWidth(200);
        tfilter.setPrefHeight(25);
        tbFilter.getItems().addAll(tfilter, cbFilter);

    }

    private void urediFilter(TableView tablicaPregleda) {

        // The predicate p -> true shows every row until the user types.
        FilteredList<Hzzo> filteredData = new FilteredList<>(listaHzzo, p -> true);

        // The predicate is rebuilt on each text change, but it reads cbFilter's value each time it
        // is evaluated. That value decides whether Mjesto or Naziv is compared.
        tfilter.textProperty().addListener((observable, oldValue, newValue) -> {
            filteredData.setPredicate(pregled -> {
                // If filter text is empty, display all rows.
                if (newValue == null || newValue.isEmpty()) {
                    return true;
                }
                // Compare the field chosen in the combo box with filter text.
                String lowerCaseFilter = newValue.toLowerCase();
                if (cbFilter.getSelectionModel().getSelectedItem().equals("Mjesto")) {
                    if (pregled.getMjesto() != null && pregled.getMjesto().toLowerCase().startsWith(lowerCaseFilter)) {
                        return true; // Filter matches
                    }

                } else if (cbFilter.getSelectionModel().getSelectedItem().equals("Naziv")) {
                    if (pregled.getNaziv() != null && pregled.getNaziv().toLowerCase().startsWith(lowerCaseFilter)) {
                        return true; // Filter matches
                    }
                }

                return false; // Does not match.
            });

        });

        // Sorting wraps the filtered view, so column sorting applies only to the rows that pass
        // the filter.
        SortedList<Hzzo> sortedData = new SortedList<>(filteredData);
        // 3. Bind the SortedList comparator to the TableView comparator.
        sortedData.comparatorProperty().bind(tablicaPregleda.comparatorProperty());
        //do ovog mjesta kod razvrstavanja
        tablicaPregleda.refresh();
        // 4. Add sorted (and filtered) data to the table.
        tablicaPregleda.setItems(sortedData);
    }

    private void urediKoloneUTabliciHzzo() {
        // As an event filter it runs before the table's own key handling. Consuming Escape stops
        // the event from going any further.
        tablicaPopisHzzo.addEventFilter(KeyEvent.KEY_PRESSED, new EventHandler<KeyEvent>() {
            @Override
            public void handle(KeyEvent e) {
                if (e.getCode() == KeyCode.ESCAPE) {
                    // Odznaci  row when Escape  is pressed
                    tablicaPopisHzzo.getSelectionModel().clearSelection();
                    e.consume();
                    return;
                }

            }
        });

        kolRedBr.setCellValueFactory(new PropertyValueFactory<>("redBroj"));
        // The widths are fractions of the table width: 1/10, 49/100, 1/5 and 1/5, which add up to
        // 0.99. At 1000 px that gives 100, 490, 200 and 200.
        kolRedBr.prefWidthProperty().bind(tablicaPopisHzzo.widthProperty().divide(10));
        kolRedBr.setStyle("-fx-alignment: CENTER;");
        kolNaziv.setCellValueFactory((cell) -> {
            return cell.getValue().nazivProperty();
        });
        // Dividing by 100/49D (about 2.04) gives 49% of the width.
        kolNaziv.prefWidthProperty().bind(tablicaPopisHzzo.widthProperty().divide(100 / 49D));
        kolNaziv.setStyle("-fx-alignment: CENTER;");
        kolAdresa.setCellValueFactory((cell) -> {
            return cell.getValue().adresaProperty();
        });
        kolAdresa.prefWidthProperty().bind(tablicaPopisHzzo.widthProperty().divide(5));
        kolAdresa.setStyle("-fx-alignment: CENTER;");
        kolMjesto.setCellValueFactory((cell) -> {
            return cell.getValue().mjestoProperty();
        });
        kolMjesto.prefWidthProperty().bind(tablicaPopisHzzo.widthProperty().divide(5));
        kolMjesto.setStyle("-fx-alignment: CENTER;");
        // This header holds the filter toolbar instead of a title.
        kolPretraga.setGraphic(tbFilter);

    }

    /**
     * Public so that the entry form can refresh the list after an insert or update.
     */
    public void popuniTablicuHzzo() {
        tablicaPopisHzzo.setPlaceholder(progressIndicator);
        progressIndicator.setMaxSize(200, 200);
        // It has to be made visible again because the previous load's finally block hid it.
        progressIndicator.setVisible(true);
        Task task = createTask();
        // Start the Task.
        new Thread(task).start();

        // Binding after start is fine, because the task's progress changes are delivered on the FX
        // thread.
        progressIndicator.progressProperty().bind(task.progressProperty());

        // Clearing right away empties the table so the placeholder spinner shows. The worker's
        // setAll replaces the contents later.
        listaHzzo.clear();

    }

    private Task createTask() {

        return new Task<Void>() {
            @Override
            public Void call() {
                try {
                    // A progress value of -1 makes the indicator indeterminate, since the row
                    // count is not known in advance.
                    updateProgress(-1.0, 1);
                    updateMessage("Waiting...");
                    try {
                        Thread.sleep(500); 
                    } catch (InterruptedException ex) {
                        Logger.getLogger(PopisHzzoController.class.getName()).log(Level.SEVERE, null, ex);
                    }
                    updateMessage("Running...");
                    popuniTablicu();
                } finally {
                    // In finally so the spinner is hidden even if loading throws. It goes through
                    // runLater because a scene node is touched from the worker thread.
                    Platform.runLater(() -> progressIndicator.setVisible(false));

                }
                return null;
            }
        };
    }

    /**
     * Runs on the worker thread, so it builds a local list and never touches listaHzzo directly.
     */
    private void popuniTablicu() {
        List<Hzzo> redovi = new ArrayList<>();
        ResultSet rs = BazaHzzo.dajHzzo(GlavniPanelController.getOdabranaTvrtka());

        // br numbers rows 1, 2, 3… in result order for display only. The database id is kept
        // separately for update and delete.
        int br = 1;
        try {
            while (rs.next()) {

                Hzzo hz = new Hzzo();
                hz.setId(rs.getInt("id"));
                hz.setRedBroj(String.valueOf(br));
                hz.setNaziv(rs.getString("naziv"));
                hz.setSifra(rs.getString("sifra"));
                hz.setAdresa(rs.getString("adresa"));
                hz.setMjesto(rs.getString("mjesto"));
                hz.setTelefon(rs.getString("telefon"));
                hz.setFax(rs.getString("fax"));

                redovi.add(hz);
                br++;
            }

        } catch (SQLException ex) {
            Logger.getLogger(PopisHzzoController.class.getName()).log(Level.SEVERE, null, ex);
            Platform.runLater(() -> KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER, " Neuspješno učitani podaci", 2, "Error graphic"));
        } finally {
            try {
                rs.close();
            } catch (SQLException ex) {
                Logger.getLogger(PopisHzzoController.class.getName()).log(Level.SEVERE, null, ex);
            }
        }

        // A single setAll on the FX thread swaps in all rows at once.
        Platform.runLater(() -> listaHzzo.setAll(redovi));
    }
}
