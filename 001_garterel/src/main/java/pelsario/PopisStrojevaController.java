/*
 * Shows the machines of the company chosen in GlavniPanelController as Pelsario rows and offers
 * add, edit and delete. initialize creates the header filter toolbar, configures the columns,
 * starts a threaded load and then puts listaStrojeva behind a FilteredList and a SortedList that
 * the table displays. popuniTablicuPelsario starts a Task that waits 500 ms and calls
 * popuniTablicu, which builds the rows off the FX thread and posts them with Platform.runLater. A
 * confirmed, successful delete triggers the same reload.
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

public class PopisStrojevaController implements Initializable {

    @FXML
    private Button btnUnos;

    @FXML
    private Button btnPromjena;

    @FXML
    private Button btnBrisanje;

    /**
     * Displays the sorted view from urediFilter; listaStrojeva is never set as its items directly.
     */
    @FXML
    private TableView<Pelsario> tablicaPopisStrojeva;

    /**
     * Holds only the filter toolbar as its header graphic.
     */
    @FXML
    private TableColumn<Pelsario, String> kolPretraga;

    @FXML
    private TableColumn<Pelsario, String> kolRedBr;

    @FXML
    private TableColumn<Pelsario, String> kolOznaka;

    @FXML
    private TableColumn<Pelsario, String> kolNaziv;

    /**
     * Overwritten by each initialize; getInstance returns null until one has run.
     */
    private static PopisStrojevaController instance;

    /**
     * Single source list for the filtered and sorted views; changes reach it only through setAll
     * on the FX thread.
     */
    private final ObservableList<Pelsario> listaStrojeva = FXCollections.observableArrayList();
    /**
     * Reused across reloads; visibility is set on the FX thread and its progress is rebound for
     * each new task.
     */
    ProgressIndicator progressIndicator = new ProgressIndicator();

    private ToolBar tbFilter;
    private TextField tfilter;
    private ComboBox cbFilter;


    public static PopisStrojevaController getInstance() {
        return instance;
    }


    @Override
    public void initialize(URL url, ResourceBundle rb) {
        instance = this;

        // Must run before the column setup and urediFilter, which use tbFilter and tfilter.
        kreirajToolBarFilter();
        urediKoloneUTabliciPelsario();
        popuniTablicuPelsario();

        urediFilter(tablicaPopisStrojeva);

        // If getTabByIdifExist returns false, zatvoriTab runs before nadodajPanel; otherwise the
        // panel is only added.
        btnUnos.setOnAction(e -> {
            if (!GlavniPanelController.getInstance().getTabByIdifExist("Unos naziva stroja")) {
                GlavniPanelController.getInstance().zatvoriTab("Unos naziva stroja");
                GlavniPanelController.getInstance().nadodajPanel("Unos naziva stroja", "/pelsario/UnosStroja.fxml");
            } else {
                GlavniPanelController.getInstance().nadodajPanel("Unos naziva stroja", "/pelsario/UnosStroja.fxml");
            }
        });
        btnPromjena.setOnAction(e -> {
            // No selection (-1) makes the button do nothing.
            int selectdIndex = tablicaPopisStrojeva.getSelectionModel().getSelectedIndex();
            if (selectdIndex != -1) {
                Pelsario s = tablicaPopisStrojeva.getSelectionModel().getSelectedItem();
                if (s != null) {
                    if (!GlavniPanelController.getInstance().getTabByIdifExist("Unos naziva stroja")) {
                        GlavniPanelController.getInstance().zatvoriTab("Unos naziva stroja");
                        GlavniPanelController.getInstance().nadodajPanel("Unos naziva stroja", "/pelsario/UnosStroja.fxml");
                        // Hands the selected machine to UnosStrojaController.getInstance after the
                        // panel is added, then drops the selection here.
                        UnosStrojaController.getInstance().izmjenaStroja(s);
                        tablicaPopisStrojeva.getSelectionModel().clearSelection();
                    } else {
                        GlavniPanelController.getInstance().nadodajPanel("Unos naziva stroja", "/pelsario/UnosStroja.fxml");
                        UnosStrojaController.getInstance().izmjenaStroja(s);
                        tablicaPopisStrojeva.getSelectionModel().clearSelection();
                    }

                }
            }

        });
        // Deletes the selected machine only after OK; success reloads the list and renumbers it,
        // failure shows an error notification.
        btnBrisanje.setOnAction(e -> {
            int selectdIndex = tablicaPopisStrojeva.getSelectionModel().getSelectedIndex();
            if (selectdIndex != -1) {
                Alert alert = FxDialogs.getDialog(Alert.AlertType.CONFIRMATION, "Brisanje", "Želite li obrisati Stroj");
                Optional<ButtonType> result = alert.showAndWait();
                if (result.get() == ButtonType.OK) {
                    if (BazaProizvodjac.obrisiStroj(tablicaPopisStrojeva.getSelectionModel().getSelectedItem())) {
                        popuniTablicuPelsario();
                        KlasaKorisneMetode.kreirajNotifikaciju(Pos.BOTTOM_RIGHT, "Uspješno obrisan Stroj", 1, "Information graphic");
                    } else {
                        KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER, " Neuspješno obrisan Stroj", 2, "Error graphic");
                    }

                }
            }
        });

    }

    /**
     * Builds the text field and combo box shown in the table header; "Naziv" is preselected.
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
     * Replaces the predicate on each text change; switching cbFilter alone refilters only on the
     * next edit. Example: with "Oznaka" chosen, filter "m1" matches oznaka "M12" but not "AM1".
     */
    private void urediFilter(TableView tablicaPregleda) {
        // Starts with every row visible.
        FilteredList<Pelsario> filteredData = new FilteredList<>(listaStrojeva, i -> true);

        tfilter.textProperty().addListener((observable, oldValue, newValue) -> {
            filteredData.setPredicate(pregled -> {
                // If filter text is empty, display all rows.
                if (newValue == null || newValue.isEmpty()) {
                    return true;
                }

                // Match the column chosen in the combo box by prefix, case-insensitive.
                String lowerCaseFilter = newValue.toLowerCase();

                // A null oznaka or naziv never matches a non-empty filter.
                if (cbFilter.getSelectionModel().getSelectedItem().equals("Oznaka")) {

                    if (pregled.getOznaka() != null && pregled.getOznaka().toLowerCase().startsWith(lowerCaseFilter)) {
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

        // Sorting follows the table's comparator, so header sorting works on the filtered rows and
        // leaves listaStrojeva unsorted.
        SortedList<Pelsario> sortedData = new SortedList<>(filteredData);
        sortedData.comparatorProperty().bind(tablicaPregleda.comparatorProperty());
        tablicaPregleda.refresh();
        tablicaPregleda.setItems(sortedData);
    }

    private void urediKoloneUTabliciPelsario() {
        tablicaPopisStrojeva.addEventFilter(KeyEvent.KEY_PRESSED, new EventHandler<KeyEvent>() {
            @Override
            public void handle(KeyEvent e) {
                // Escape clears the selection and is consumed before the table sees it.
                if (e.getCode() == KeyCode.ESCAPE) {
                    tablicaPopisStrojeva.getSelectionModel().clearSelection();
                    e.consume();
                }
            }
        });
        // Reads redBrojProperty directly through a lambda instead of PropertyValueFactory's lookup
        // by name.
        kolRedBr.setCellValueFactory(cd -> cd.getValue().redBrojProperty());
        kolRedBr.prefWidthProperty().bind(tablicaPopisStrojeva.widthProperty().divide(10));
        kolRedBr.setStyle("-fx-alignment: CENTER;");

        kolOznaka.setCellValueFactory(new PropertyValueFactory<>("oznaka"));
        // One fifth of the table width, next to one tenth for kolRedBr.
        kolOznaka.prefWidthProperty().bind(tablicaPopisStrojeva.widthProperty().divide(5));
        kolOznaka.setStyle("-fx-alignment: CENTER;");

        kolNaziv.setCellValueFactory(new PropertyValueFactory<>("naziv"));
        // Dividing by 100 / 69 gives 69% of the width, so the columns fill 10% + 20% +
        // 69% = 99%.
        kolNaziv.prefWidthProperty().bind(tablicaPopisStrojeva.widthProperty().divide(100 / 69D));
        kolNaziv.setStyle("-fx-alignment: CENTER;");

        kolPretraga.setGraphic(tbFilter);
    }

    /**
     * Reload entry point shared by initialize and the delete handler; it shows the indicator and
     * starts a new thread and task.
     */
    public void popuniTablicuPelsario() {
        // Shown while the list is empty, which is the case during loading.
        tablicaPopisStrojeva.setPlaceholder(progressIndicator);
        progressIndicator.setMaxSize(200, 200);
        progressIndicator.setVisible(true);

        Task task = createTask();

        new Thread(task).start();
        progressIndicator.progressProperty().bind(task.progressProperty());
        // This clear runs right after the thread starts; the rows the task reads then replace
        // the list on the FX thread.
        listaStrojeva.clear();
    }

    /**
     * Runs on the background thread; br numbers rows from 1 in result order, so the second row
     * read gets "2".
     */
    private void popuniTablicu() {
        List<Pelsario> redovi = new ArrayList<>();
        ResultSet rs = BazaProizvodjac.dajStrojeve(GlavniPanelController.getOdabranaTvrtka());
        int br = 1;
        try {
            while (rs.next()) {
                Pelsario s = new Pelsario();

                s.setId(rs.getInt("id"));
                s.setRedBroj(String.valueOf(br));
                s.setOznaka(rs.getString("oznaka"));
                s.setNaziv(rs.getString("naziv"));

                redovi.add(s);
                br++;
            }

        } catch (SQLException ex) {
            // Rows collected before an SQL error are still published.
            Logger.getLogger(PopisStrojevaController.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                // The finally block closes the result set on both success and failure.
                rs.close();
            } catch (SQLException ex) {
                Logger.getLogger(PopisStrojevaController.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        // Posts the swap to the FX thread because listaStrojeva feeds the table.
        Platform.runLater(() -> listaStrojeva.setAll(redovi));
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

                    // Waits 500 ms before loading; if interrupted, it logs and carries on.
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException ex) {
                        Logger.getLogger(PopisStrojevaController.class.getName()).log(Level.SEVERE, null, ex);
                    }

                    updateMessage("Running...");

                    // The query and row building happen on this task thread.
                    popuniTablicu();
                } finally {
                    // Hides the indicator via runLater even when loading throws.
                    Platform.runLater(() -> progressIndicator.setVisible(false));
                }

                return null;
            }

        };
    }
}
