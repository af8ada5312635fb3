/*
 * Controller for the examiner list tab. initialize builds a filter toolbar in the search column
 * header, sets up the columns, starts a background load, and wraps the shared listaIspitivaca in a
 * filtered and sorted view for the table. The load runs on a new thread: it reads rows through
 * BazaIspitivaci and hands them to the list with Platform.runLater, while a progress indicator
 * serves as the table placeholder. The static instance lets UnosIspitivacaController ask for a
 * reload after saving. The Unos and Promjena buttons open that editor tab, and Brisanje deletes
 * after a confirmation.
 */
package ispitivaci;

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

public class PopisIspitivacaController implements Initializable {

    @FXML
    private Button btnUnos;
    @FXML
    private Button btnPromjena;
    @FXML
    private Button btnBrisanje;
    @FXML
    private TableView<Ispitivac> tablicaPopisIspitivaca;
    @FXML
    private TableColumn<Ispitivac, String> kolPretraga;
    @FXML
    private TableColumn<Ispitivac, String> kolRedBr;
    @FXML
    private TableColumn<Ispitivac, String> kolIme;
    @FXML
    private TableColumn<Ispitivac, String> kolOib;
    @FXML
    private TableColumn<Ispitivac, String> kolFunkcija;
    /**
     * Holds the controller initialized most recently; getInstance returns null until this tab has
     * loaded once.
     */
    private static PopisIspitivacaController instance;
    /**
     * The single backing list. The table sees it only through the FilteredList and SortedList
     * built in urediFilter, so reloads replace its contents, never the list object itself.
     */
    private final ObservableList<Ispitivac> listaIspitivaca = FXCollections.observableArrayList();
    /**
     * Reused for every load and set as the table placeholder, which is visible only while the
     * table has no rows.
     */
    ProgressIndicator progressIndicator = new ProgressIndicator();
    private ToolBar tbFilter;
    private TextField tfilter;
    private ComboBox<String> cbFilter;

    public static PopisIspitivacaController getInstance() {
        return instance;
    }

    @Override
    public void initialize(URL url, ResourceBundle rb) {
        // Published first so the editor tab can reach this controller later.
        instance = this;

        // Must run before urediKoloneUTabliciIspitivaca and urediFilter, because both use
        // tbFilter, tfilter or cbFilter, which are null until this call.
        kreirajToolBarFilter();
        urediKoloneUTabliciIspitivaca();
        // The rows reach listaIspitivaca through Platform.runLater. The FilteredList wraps that
        // same list, so the table shows them whether they arrive before or after urediFilter runs.
        popuniTablicuIspitivaca();
        urediFilter(tablicaPopisIspitivaca);
        btnUnos.setOnAction((e) -> otvoriUnos());
        btnPromjena.setOnAction((e) -> {
            // Nothing happens when no row is selected. Otherwise the editor tab is opened first,
            // and then its fields are filled and its edit mode set.
            Ispitivac i = tablicaPopisIspitivaca.getSelectionModel().getSelectedItem();
            if (i != null) {
                otvoriUnos();
                UnosIspitivacaController.getInstance().izmjenaIspitivaca(i);
                // Clearing the selection means another Promjena click does nothing until a row is
                // picked again.
                tablicaPopisIspitivaca.getSelectionModel().clearSelection();
            }
        });

        btnBrisanje.setOnAction((e) -> {
            Ispitivac i = tablicaPopisIspitivaca.getSelectionModel().getSelectedItem();
            if (i != null) {
                Alert alert = FxDialogs.getDialog(Alert.AlertType.CONFIRMATION, "Brisanje", "Želite li obrisati ispitivača");
                Optional<ButtonType> result = alert.showAndWait();
                // Only an explicit OK deletes; any other answer leaves the row.
                if (result.get() == ButtonType.OK) {
                    // After a delete the whole list is reloaded from the database rather than the
                    // row being removed locally, so row numbers are recomputed.
                    if (BazaIspitivaci.obrisiIspitivaca(i)) {
                        popuniTablicuIspitivaca();
                        KlasaKorisneMetode.kreirajNotifikaciju(Pos.BOTTOM_RIGHT, "Uspješno obrisan ispitivač", 1, "Information graphic");
                    } else {
                        KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER, " Neuspješno obrisan ispitivač", 2, "Error graphic");
                    }
                }
            }
        });
    }

    /**
     * otvara praznu karticu za unos ispitivača (otvorena kartica se zamjenjuje novom)
     */
    private void otvoriUnos() {
        // Closing first keeps a single editor tab. The title must match the one
        // UnosIspitivacaController closes after saving.
        GlavniPanelController.getInstance().zatvoriTab("Unos ispitivača");
        GlavniPanelController.getInstance().nadodajPanel("Unos ispitivača", "/ispitivaci/UnosIspitivaca.fxml");
    }

    /**
     * metoda koja kreira ToolBar
     */
    private void kreirajToolBarFilter() {
        tbFilter = new ToolBar();

        tfilter = new TextField();
        tfilter.setPromptText("Filter");
        tfilter.setId("textField");

        cbFilter = new ComboBox<>();
        // These labels are compared verbatim in urediFilter. Any value other than OIB or Funkcija
        // falls back to filtering by name, so renaming one here without changing it there silently
        // changes its behaviour.
        cbFilter.getItems().addAll("Ime i prezime", "OIB", "Funkcija");
        cbFilter.setValue("Ime i prezime");
        cbFilter.setPrefWidth(250);
        cbFilter.setPrefHeight(25);

        tfilter.setPrefWidth(200);
        tfilter.setPrefHeight(25);

        tbFilter.getItems().addAll(tfilter, cbFilter);
    }

    /**
     * metoda koja na temelju unesenog stringa filtrira prikaz redova u tablici
     *
     * @param tablica tablica na koju se stavlja filter
     */
    private void urediFilter(TableView<Ispitivac> tablica) {
        // Starts with a predicate that accepts every row, so the full list shows until the user
        // types.
        FilteredList<Ispitivac> filteredData = new FilteredList<>(listaIspitivaca, e -> true);

        // The predicate is rebuilt only when the text changes. Switching the combo box alone does
        // not re-filter until the next keystroke.
        tfilter.textProperty().addListener((observable, oldValue, newValue) -> {
            filteredData.setPredicate(ispitivac -> {

                if (newValue == null || newValue.isEmpty()) {
                    return true;
                }

                String lowerCaseFilter = newValue.toLowerCase();
                String vrijednost;
                // cbFilter's value is read each time the predicate is evaluated and picks which
                // field is tested.
                if (cbFilter.getValue().equals("OIB")) {
                    vrijednost = ispitivac.getOib();
                } else if (cbFilter.getValue().equals("Funkcija")) {
                    vrijednost = ispitivac.getFunkcija();
                } else {
                    vrijednost = ispitivac.getIme();
                }
                // Case-insensitive prefix match: with filter "an", "Ana" matches but "Ivana" does
                // not. Rows whose chosen field is null are hidden while any filter text is set.
                return vrijednost != null && vrijednost.toLowerCase().startsWith(lowerCaseFilter);
            });
        });
        SortedList<Ispitivac> sortedData = new SortedList<>(filteredData);
        // Binding to the table's comparator makes column header sorting reorder the filtered view.
        sortedData.comparatorProperty().bind(tablica.comparatorProperty());
        tablica.setItems(sortedData);
    }

    /**
     * metoda za postavljanje kolona tablice i handlera za tipku ESC
     */
    private void urediKoloneUTabliciIspitivaca() {
        // Uses an event filter rather than a handler, so Escape is consumed before the table's own
        // key handling sees it.
        tablicaPopisIspitivaca.addEventFilter(KeyEvent.KEY_PRESSED, e -> {
            if (e.getCode() == KeyCode.ESCAPE) {
                tablicaPopisIspitivaca.getSelectionModel().clearSelection();
                e.consume();
            }
        });
        //podešavanje kolone redbr
        kolRedBr.setCellValueFactory(new PropertyValueFactory<>("redBroj"));
        // divide(10) gives the column one tenth of the table width; the other columns are bound
        // the same way.
        kolRedBr.prefWidthProperty().bind(tablicaPopisIspitivaca.widthProperty().divide(10));
        kolRedBr.setStyle("-fx-alignment: CENTER;");
        //podešavanje kolone ime
        kolIme.setCellValueFactory(new PropertyValueFactory<>("ime"));
        // 100 / 39D is about 2.56, so this column gets 39% of the width. The D keeps the division
        // floating-point, since integer 100 / 39 is 2 and would give 50%. Together the columns
        // take 10%, 39%, 20% and 30%.
        kolIme.prefWidthProperty().bind(tablicaPopisIspitivaca.widthProperty().divide(100 / 39D));
        kolIme.setStyle("-fx-alignment: CENTER;");
        //podešavanje kolone oib
        kolOib.setCellValueFactory(new PropertyValueFactory<>("oib"));
        kolOib.prefWidthProperty().bind(tablicaPopisIspitivaca.widthProperty().divide(5));
        kolOib.setStyle("-fx-alignment: CENTER;");
        //podešavanje kolone funkcija
        kolFunkcija.setCellValueFactory(new PropertyValueFactory<>("funkcija"));
        kolFunkcija.prefWidthProperty().bind(tablicaPopisIspitivaca.widthProperty().divide(100 / 30D));
        kolFunkcija.setStyle("-fx-alignment: CENTER;");

        // Puts the filter toolbar into the kolPretraga header, which is why tbFilter has to be
        // built beforehand.
        kolPretraga.setGraphic(tbFilter);
    }

    /**
     * Cita ispitivače tvrtke (na pozadinskoj niti) i predaje ih tablici na FX niti.
     */
    private void popuniTablicu() {
        // Rows are gathered in a local list on the worker thread. listaIspitivaca backs the table
        // and is changed only on the FX thread, at the end.
        List<Ispitivac> nova = new ArrayList<>();
        ResultSet rs = BazaIspitivaci.dajIspitivace(GlavniPanelController.getOdabranaTvrtka());
        // A null result set is treated as no rows, so the table is then emptied.
        if (rs != null) {
            // Try-with-resources on an existing variable closes the result set after the loop or
            // after an SQL error.
            try (rs) {
                while (rs.next()) {
                    Ispitivac i = BazaIspitivaci.dajIspitivaca(rs);
                    // Numbers follow query order: the third row read gets "3". Later filtering or
                    // sorting does not renumber them.
                    i.setRedBroj(String.valueOf(nova.size() + 1));
                    nova.add(i);
                }
            } catch (SQLException ex) {
                Logger.getLogger(PopisIspitivacaController.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        // Also runs after an SQL error, so the table then shows the rows read before the failure.
        Platform.runLater(() -> listaIspitivaca.setAll(nova));
    }

    public void popuniTablicuIspitivaca() {
        // The placeholder shows only while the table is empty. On a reload while rows are
        // displayed, the indicator is not seen.
        tablicaPopisIspitivaca.setPlaceholder(progressIndicator);
        progressIndicator.setMaxSize(200, 200);
        progressIndicator.setVisible(true);
        Task<Void> task = createTask();
        // Bound before the thread starts, so the indicator follows the task from its first update.
        progressIndicator.progressProperty().bind(task.progressProperty());
        // Each reload gets its own thread; overlapping loads each post their own setAll, and the
        // one applied last decides the list.
        new Thread(task).start();
    }

    private Task<Void> createTask() {
        return new Task<Void>() {
            @Override
            public Void call() {
                try {
                    // Progress -1 makes the bound indicator indeterminate for the whole load.
                    updateProgress(-1, 1);
                    popuniTablicu();
                } finally {
                    // Placed in finally so the indicator is hidden even if popuniTablicu throws.
                    // The change is posted to the FX thread because call runs on the worker.
                    Platform.runLater(() -> progressIndicator.setVisible(false));
                }
                return null;
            }
        };
    }
}
