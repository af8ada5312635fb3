/*
 * Shows the workers of the company chosen on the main panel in a table and runs insert, edit and
 * delete. Rows are read on a background Task into a local list and handed to listaDjelatnika on
 * the FX thread. The table shows that list through a FilteredList, driven by a text field and a
 * column chooser, wrapped in a SortedList bound to the table's sort order. Insert and edit open
 * the UnosDjelatnika form as a tab, and edit then fills it through that form's static instance.
 * The form calls back through this class's static instance to reload the list after a save.
 */
package kadrovska;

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
 * Popis radnika odabrane tvrtke; Unos i Promjena otvaraju obrazac UnosDjelatnika kao karticu "Unos radnika".
 */
public class PopisDjelatnikaController implements Initializable {

    /**
     * Tab title. Opening the form first closes any tab with this title, and the entry form closes
     * its tab by the same title, so the two strings must match.
     */
    private static final String UNOS = "Unos radnika";

    @FXML
    private Button btnUnos;
    @FXML
    private Button btnPromjena;
    @FXML
    private Button btnBrisanje;
    @FXML
    private TableView<Djelatnik> tablicaPopisDjelatnika;
    @FXML
    private TableColumn<Djelatnik, String> kolPretraga;
    @FXML
    private TableColumn<Djelatnik, String> kolRedBr;
    @FXML
    private TableColumn<Djelatnik, String> kolPrezime;
    @FXML
    private TableColumn<Djelatnik, String> kolIme;
    @FXML
    private TableColumn<Djelatnik, String> kolOib;
    @FXML
    private TableColumn<Djelatnik, String> kolRadnoMjesto;
    @FXML
    private TableColumn<Djelatnik, String> kolOdjel;
    /**
     * Set on each initialize, so it points at the most recently loaded list. The entry form uses
     * it to reload after saving.
     */
    private static PopisDjelatnikaController instance;
    /**
     * Source list for the filtered and sorted views. The table observes it, so it must only be
     * changed on the FX thread.
     */
    private final ObservableList<Djelatnik> listaDjelatnika = FXCollections.observableArrayList();
    ProgressIndicator progressIndicator = new ProgressIndicator();
    private ToolBar tbFilter;
    private TextField tfilter;
    private ComboBox<String> cbFilter;

    public static PopisDjelatnikaController getInstance() {
        return instance;
    }

    @Override
    public void initialize(URL url, ResourceBundle rb) {
        instance = this;

        // The toolbar must exist before the column setup puts it in the kolPretraga header and
        // before urediFilter attaches to its text field.
        kreirajToolBarFilter();
        urediKoloneUTabliciDjelatnika();
        popuniTablicuDjelatnika();
        urediFilter(tablicaPopisDjelatnika);
        btnUnos.setOnAction((e) -> otvoriUnos());
        btnPromjena.setOnAction((e) -> {
            Djelatnik d = tablicaPopisDjelatnika.getSelectionModel().getSelectedItem();
            if (d != null) {
                otvoriUnos();
                // This relies on otvoriUnos having just loaded a fresh form, so getInstance
                // returns the new controller, which switches to edit mode and copies d into its
                // fields.
                UnosDjelatnikaController.getInstance().izmjenaDjelatnika(d);
                tablicaPopisDjelatnika.getSelectionModel().clearSelection();
            }
        });

        btnBrisanje.setOnAction((e) -> {
            Djelatnik d = tablicaPopisDjelatnika.getSelectionModel().getSelectedItem();
            if (d != null) {
                Alert alert = FxDialogs.getDialog(Alert.AlertType.CONFIRMATION, "Brisanje", "Želite li obrisati radnika");
                Optional<ButtonType> result = alert.showAndWait();
                if (result.isPresent() && result.get() == ButtonType.OK) {
                    if (BazaDjelatnik.obrisiDjelatnika(d)) {
                        popuniTablicuDjelatnika();
                        KlasaKorisneMetode.kreirajNotifikaciju(Pos.BOTTOM_RIGHT, "Uspješno obrisan radnik", 1, "Information graphic");
                    } else {
                        KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER, " Neuspješno obrisan radnik", 2, "Error graphic");
                    }
                }
            }
        });
    }

    /**
     * otvara praznu karticu za unos radnika (otvorena kartica se zamjenjuje novom)
     */
    private void otvoriUnos() {
        // Closing first keeps a single entry tab, so an edit never lands in a form that still
        // holds another worker.
        GlavniPanelController.getInstance().zatvoriTab(UNOS);
        GlavniPanelController.getInstance().nadodajPanel(UNOS, "/kadrovska/UnosDjelatnika.fxml");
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
        cbFilter.getItems().addAll("Prezime", "Ime", "OIB", "Radno mjesto", "Odjel");
        cbFilter.setValue("Prezime");
        cbFilter.setPrefWidth(250);
        cbFilter.setPrefHeight(25);

        tfilter.setPrefWidth(200);
        tfilter.setPrefHeight(25);

        tbFilter.getItems().addAll(tfilter, cbFilter);
    }

    /**
     * metoda koja na temelju unesenog stringa filtrira prikaz redova u tablici (početak odabrane
     * vrijednosti, bez obzira na velika slova)
     *
     * @param tablica tablica na koju se stavlja filter
     */
    private void urediFilter(TableView<Djelatnik> tablica) {
        FilteredList<Djelatnik> filteredData = new FilteredList<>(listaDjelatnika, e -> true);

        tfilter.textProperty().addListener((observable, oldValue, newValue) -> {
            // The predicate is replaced only when the text changes. It reads cbFilter each time it
            // runs, so picking another column alone does not refilter until the text is edited or
            // the list is reloaded.
            filteredData.setPredicate(d -> {
                if (newValue == null || newValue.isEmpty()) {
                    return true;
                }
                String vrijednost;
                switch (cbFilter.getValue()) {
                    case "Ime":
                        vrijednost = d.getIme();
                        break;
                    case "OIB":
                        vrijednost = d.getOIB();
                        break;
                    case "Radno mjesto":
                        vrijednost = d.getRadnoMjesto();
                        break;
                    case "Odjel":
                        vrijednost = d.getOdjel();
                        break;
                    default:
                        vrijednost = d.getPrezime();
                }
                // Case-insensitive prefix match: "ab" keeps "Abc" and "ABd" but not "cab". A null
                // value never matches a non-empty filter.
                return vrijednost != null && vrijednost.toLowerCase().startsWith(newValue.toLowerCase());
            });
        });
        SortedList<Djelatnik> sortedData = new SortedList<>(filteredData);
        // Binding the comparator makes header clicks sort the filtered view while listaDjelatnika
        // keeps load order, so each row keeps the number it got at load.
        sortedData.comparatorProperty().bind(tablica.comparatorProperty());
        tablica.setItems(sortedData);
    }

    /**
     * metoda za postavljanje kolona tablice i handlera za tipku ESC
     */
    private void urediKoloneUTabliciDjelatnika() {
        // An event filter runs before the table's own key handling. Consuming ESC after clearing
        // the selection stops it from reaching other handlers.
        tablicaPopisDjelatnika.addEventFilter(KeyEvent.KEY_PRESSED, e -> {
            if (e.getCode() == KeyCode.ESCAPE) {
                tablicaPopisDjelatnika.getSelectionModel().clearSelection();
                e.consume();
            }
        });
        kolRedBr.setCellValueFactory(new PropertyValueFactory<>("redBroj"));
        // Widths follow the table width. For a 1000 px table the number column gets 100, surname
        // 170, first name and OIB 150 each, work place 220 and department 200, 99% in total.
        kolRedBr.prefWidthProperty().bind(tablicaPopisDjelatnika.widthProperty().divide(10));
        kolRedBr.setStyle("-fx-alignment: CENTER;");
        kolPrezime.setCellValueFactory(new PropertyValueFactory<>("prezime"));
        kolPrezime.prefWidthProperty().bind(tablicaPopisDjelatnika.widthProperty().multiply(0.17));
        kolIme.setCellValueFactory(new PropertyValueFactory<>("ime"));
        kolIme.prefWidthProperty().bind(tablicaPopisDjelatnika.widthProperty().multiply(0.15));
        kolOib.setCellValueFactory(new PropertyValueFactory<>("oib"));
        kolOib.prefWidthProperty().bind(tablicaPopisDjelatnika.widthProperty().multiply(0.15));
        kolOib.setStyle("-fx-alignment: CENTER;");
        kolRadnoMjesto.setCellValueFactory(new PropertyValueFactory<>("radnoMjesto"));
        kolRadnoMjesto.prefWidthProperty().bind(tablicaPopisDjelatnika.widthProperty().multiply(0.22));
        kolOdjel.setCellValueFactory(new PropertyValueFactory<>("odjel"));
        kolOdjel.prefWidthProperty().bind(tablicaPopisDjelatnika.widthProperty().multiply(0.2));

        kolPretraga.setGraphic(tbFilter);
    }

    /**
     * Cita radnike tvrtke (na pozadinskoj niti) i predaje ih tablici na FX niti.
     */
    private void popuniTablicu() {
        // This runs on the Task's background thread, so rows collect in a local list and
        // listaDjelatnika is not touched here.
        List<Djelatnik> nova = new ArrayList<>();
        ResultSet rs = BazaDjelatnik.dajDjelatnike(GlavniPanelController.getOdabranaTvrtka());
        if (rs != null) {
            // try (rs) closes the result set. After an SQLException the rows read before it are
            // still shown.
            try (rs) {
                while (rs.next()) {
                    Djelatnik d = BazaDjelatnik.dajDjelatnika(rs);
                    d.setRedBroj(String.valueOf(nova.size() + 1));
                    nova.add(d);
                }
            } catch (SQLException ex) {
                Logger.getLogger(PopisDjelatnikaController.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        // setAll on the FX thread replaces everything at once. If two loads overlap, whichever
        // runs last decides the contents.
        Platform.runLater(() -> listaDjelatnika.setAll(nova));
    }

    public void popuniTablicuDjelatnika() {
        // The indicator appears as a placeholder only while the table is empty, so reloading a
        // filled list keeps the old rows visible until setAll.
        tablicaPopisDjelatnika.setPlaceholder(progressIndicator);
        progressIndicator.setMaxSize(200, 200);
        progressIndicator.setVisible(true);
        Task<Void> task = createTask();
        progressIndicator.progressProperty().bind(task.progressProperty());
        new Thread(task).start();
    }

    private Task<Void> createTask() {
        return new Task<Void>() {
            @Override
            public Void call() {
                try {
                    updateProgress(-1, 1);
                    popuniTablicu();
                } finally {
                    // finally hides the indicator even when loading throws. It goes through
                    // runLater because call runs off the FX thread.
                    Platform.runLater(() -> progressIndicator.setVisible(false));
                }
                return null;
            }
        };
    }
}
