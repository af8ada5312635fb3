/*
 * Shows the selected company's departments in a filterable, sortable table and drives adding,
 * editing and deleting them. initialize builds the filter toolbar first, because the column setup
 * puts that toolbar into a header and the filter listens to its text field. Loading runs
 * popuniTablicu on a new thread and hands the rows to listaOdjela on the FX thread. The table sees
 * listaOdjela only through the filtered and sorted views. Edit and delete act on the selected row.
 * Both entry and edit reopen the UnosOdjela form tab through the main panel.
 */
package tordaren;

import Utill.FxDialogs;
import Utill.KlasaKorisneMetode;
import Utill.UtillBaza;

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
 * Popis odjela odabrane tvrtke; Unos i Promjena otvaraju obrazac UnosOdjela kao karticu "Unos odjela".
 */
public class PopisOdjelaController implements Initializable {

    private static final String UNOS = "Unos odjela";
    private static final String OBRAZAC = "/tordaren/UnosOdjela.fxml";

    @FXML
    private Button btnUnos;
    @FXML
    private Button btnPromjena;
    @FXML
    private Button btnBrisanje;
    @FXML
    private TableView<Odjel> tablicaOdjela;
    @FXML
    private TableColumn<Odjel, String> kolPretraga;
    @FXML
    private TableColumn<Odjel, String> kolRedBr;
    @FXML
    private TableColumn<Odjel, String> kolOznaka;
    @FXML
    private TableColumn<Odjel, String> kolNaziv;
    @FXML
    private TableColumn<Odjel, String> kolPoslovnaJedinica;
    /**
     * Holds the most recently initialized controller, which getInstance returns.
     */
    private static PopisOdjelaController instance;
    /**
     * Backing list, replaced as a whole by setAll; the table shows it only through the
     * FilteredList and SortedList built in urediFilter.
     */
    private final ObservableList<Odjel> listaOdjela = FXCollections.observableArrayList();
    ProgressIndicator progressIndicator = new ProgressIndicator();
    private ToolBar tbFilter;
    private TextField tfilter;
    private ComboBox<String> cbFilter;

    public static PopisOdjelaController getInstance() {
        return instance;
    }

    @Override
    public void initialize(URL url, ResourceBundle rb) {
        instance = this;
        // This must come before urediKoloneUTablici and urediFilter, which use tbFilter and
        // tfilter.
        kreirajToolBarFilter();
        urediKoloneUTablici();
        popuniTablicuTordaren();
        urediFilter(tablicaOdjela);

        btnUnos.setOnAction((e) -> {
            otvoriObrazac();
        });
        btnPromjena.setOnAction((e) -> {
            Odjel o = tablicaOdjela.getSelectionModel().getSelectedItem();
            if (o != null) {
                // izmjenaOdjela is called on whatever UnosOdjelaController.getInstance returns
                // after the tab is reopened, so the form is opened first.
                otvoriObrazac();
                UnosOdjelaController.getInstance().izmjenaOdjela(o);
                // The selection is cleared, so a later Promjena or Brisanje needs a fresh choice.
                tablicaOdjela.getSelectionModel().clearSelection();
            }
        });
        btnBrisanje.setOnAction((e) -> {
            Odjel o = tablicaOdjela.getSelectionModel().getSelectedItem();
            if (o != null) {
                Alert alert = FxDialogs.getDialog(Alert.AlertType.CONFIRMATION, "Brisanje", "Želite li obrisati odjel");
                // The delete happens only on OK and only when provjeraOdjela reports the
                // department is not in use.
                Optional<ButtonType> result = alert.showAndWait();
                // provjeraOdjela sama javlja da je odjel u upotrebi
                if (result.isPresent() && result.get() == ButtonType.OK && !UtillBaza.provjeraOdjela(o)) {
                    if (BazaTordaren.obrisiOdjel(o)) {
                        // A full reload after deleting renumbers redBroj, so there is no gap where
                        // the deleted row was.
                        popuniTablicuTordaren();
                        KlasaKorisneMetode.kreirajNotifikaciju(Pos.BOTTOM_RIGHT, "Uspješno obrisan odjel", 1, "Information graphic");
                    } else {
                        KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER, " Neuspješno obrisan odjel", 2, "Error graphic");
                    }
                }
            }
        });
    }

    /**
     * Otvara prazan obrazac; obrazac koji je već otvoren zatvara se i otvara iznova.
     */
    private void otvoriObrazac() {
        // Closing any open tab before adding it again means the form always starts empty, never
        // with a half-filled earlier entry.
        GlavniPanelController.getInstance().zatvoriTab(UNOS);
        GlavniPanelController.getInstance().nadodajPanel(UNOS, OBRAZAC);
    }

    private void kreirajToolBarFilter() {
        tbFilter = new ToolBar();
        tfilter = new TextField();
        tfilter.setPromptText("Filter");
        tfilter.setId("textField");
        // Each of the three choices selects a field in urediFilter's predicate, and Naziv is the
        // default.
        cbFilter = new ComboBox<>(FXCollections.observableArrayList("Oznaka", "Naziv", "Poslovna jedinica"));
        cbFilter.setValue("Naziv");
        cbFilter.setPrefWidth(250);
        cbFilter.setPrefHeight(25);
        tfilter.setPrefWidth(200);
        tfilter.setPrefHeight(25);
        tbFilter.getItems().addAll(tfilter, cbFilter);
    }

    /**
     * Tablica prikazuje listaOdjela kroz filtar (pocetak oznake, naziva ili poslovne jedinice,
     * bez obzira na velika slova) i sortiranje po stupcu.
     */
    private void urediFilter(TableView<Odjel> tablica) {
        // The initial predicate lets every row through.
        FilteredList<Odjel> filteredData = new FilteredList<>(listaOdjela, o -> true);
        tfilter.textProperty().addListener((observable, oldValue, newValue) -> {
            // A new predicate is set only when the text changes; switching the combo box takes
            // effect on the next edit of the text.
            filteredData.setPredicate(o -> {
                if (newValue == null || newValue.isEmpty()) {
                    return true;
                }
                // Any combo value other than the first and third falls back to the name. Example:
                // with Naziv and text "pro", "Prodaja" matches but "Uprava" does not.
                String vrijednost = "Oznaka".equals(cbFilter.getValue()) ? o.getOznakaOdjela()
                        : "Poslovna jedinica".equals(cbFilter.getValue()) ? o.getPoslovnaJedinica() : o.getNazivOdjela();
                // A null field value never matches a non-empty filter.
                return vrijednost != null && vrijednost.toLowerCase().startsWith(newValue.toLowerCase());
            });
        });
        SortedList<Odjel> sortedData = new SortedList<>(filteredData);
        // Binding to the table's comparator lets header clicks sort the SortedList, which the
        // table cannot reorder by itself.
        sortedData.comparatorProperty().bind(tablica.comparatorProperty());
        tablica.setItems(sortedData);
    }

    private void urediKoloneUTablici() {
        // Escape clears the selection, and consuming the event keeps it from reaching later
        // handlers.
        tablicaOdjela.addEventFilter(KeyEvent.KEY_PRESSED, (KeyEvent e) -> {
            if (e.getCode() == KeyCode.ESCAPE) {
                tablicaOdjela.getSelectionModel().clearSelection();
                e.consume();
            }
        });
        // PropertyValueFactory finds redBrojProperty by name, so this string must match the Odjel
        // accessor names.
        kolRedBr.setCellValueFactory(new PropertyValueFactory<>("redBroj"));
        // The four bound widths add up to 0.98 of the table width (0.1 + 0.1 + 0.44 + 0.34).
        kolRedBr.prefWidthProperty().bind(tablicaOdjela.widthProperty().divide(10));
        kolRedBr.setStyle("-fx-alignment: CENTER;");
        kolOznaka.setCellValueFactory(new PropertyValueFactory<>("oznakaOdjela"));
        kolOznaka.prefWidthProperty().bind(tablicaOdjela.widthProperty().divide(10));
        kolOznaka.setStyle("-fx-alignment: CENTER;");
        kolNaziv.setCellValueFactory(new PropertyValueFactory<>("nazivOdjela"));
        kolNaziv.prefWidthProperty().bind(tablicaOdjela.widthProperty().multiply(0.44));
        kolPoslovnaJedinica.setCellValueFactory(new PropertyValueFactory<>("poslovnaJedinica"));
        kolPoslovnaJedinica.prefWidthProperty().bind(tablicaOdjela.widthProperty().multiply(0.34));
        // The filter toolbar built in kreirajToolBarFilter becomes this column's header graphic.
        kolPretraga.setGraphic(tbFilter);
    }

    /**
     * Cita odjele tvrtke (na pozadinskoj niti) i predaje ih tablici na FX niti.
     */
    private void popuniTablicu() {
        List<Odjel> nova = new ArrayList<>();
        ResultSet rs = BazaTordaren.dajOdjele(GlavniPanelController.getOdabranaTvrtka());
        try {
            while (rs.next()) {
                Odjel o = new Odjel();
                o.setId(rs.getInt("id"));
                // Numbers follow the query order by id, starting at 1; the third row read gets
                // "3". Filtering and sorting keep these numbers.
                o.setRedBroj(String.valueOf(nova.size() + 1));
                o.setOznakaOdjela(rs.getString("oznakaodjela"));
                o.setNazivOdjela(rs.getString("nazivodjela"));
                o.setPoslovnaJedinica(rs.getString("nazivposlovnice"));
                nova.add(o);
            }
        } catch (SQLException ex) {
            // A failure partway through is only logged, and the rows read so far are still handed
            // to the table below.
            Logger.getLogger(PopisOdjelaController.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                rs.close();
            } catch (SQLException ex) {
                Logger.getLogger(PopisOdjelaController.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        // listaOdjela backs a visible table, so it is changed only on the FX thread. nova is a
        // local list that the background thread no longer touches after this point.
        Platform.runLater(() -> listaOdjela.setAll(nova));
    }

    public void popuniTablicuTordaren() {
        // The placeholder is shown only while the table has no visible rows.
        tablicaOdjela.setPlaceholder(progressIndicator);
        progressIndicator.setMaxSize(200, 200);
        progressIndicator.setVisible(true);
        Task<Void> task = createTask();
        progressIndicator.progressProperty().bind(task.progressProperty());
        // Each call starts a separate thread.
        new Thread(task).start();
    }

    private Task<Void> createTask() {
        return new Task<Void>() {
            @Override
            public Void call() {
                try {
                    // A negative work value makes the bound indicator spin as indeterminate.
                    updateProgress(-1, 1);
                    popuniTablicu();
                } finally {
                    // The finally block hides the indicator even when popuniTablicu throws.
                    Platform.runLater(() -> progressIndicator.setVisible(false));
                }
                return null;
            }
        };
    }
}
