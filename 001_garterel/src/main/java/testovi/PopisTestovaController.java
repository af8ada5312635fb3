/*
 * Shows all tests in a filterable, sortable table and drives adding, editing, deleting, saving a
 * test's document to disk and opening the print tab. Loading runs on a background Task, which
 * builds a fresh list and hands it to the FX thread. On that thread, listaTestova feeds a
 * FilteredList and a SortedList that are bound to the table. The filter toolbar is built first and
 * placed in the kolPretraga header, and a successful delete reloads the whole list from
 * BazaTestovi.
 */
package testovi;

import Utill.FxDialogs;
import Utill.KlasaKorisneMetode;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.nio.file.Files;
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
import javafx.fxml.FXMLLoader;
import javafx.fxml.Initializable;
import javafx.geometry.Pos;
import javafx.scene.Parent;
import javafx.scene.Scene;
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
import javafx.stage.FileChooser;
import javafx.stage.Modality;
import javafx.stage.Stage;

import norrotia.GlavniPanelController;

/**
 * Popis testova; Unos i Promjena otvaraju obrazac UnosTestova u vlastitom prozoru, Ispis otvara
 * karticu "Ispis testova" (testovi za radnika).
 */
public class PopisTestovaController implements Initializable {

    /**
     * The same title is used both to close and to reopen the print tab, so the two calls must
     * agree.
     */
    private static final String ISPIS = "Ispis testova";

    @FXML
    private Button btnUnos;
    @FXML
    private Button btnPromjena;
    @FXML
    private Button btnBrisanje;
    @FXML
    private Button btnSpremiDokument;
    @FXML
    private Button btnIspis;
    @FXML
    private TableView<Test> tablicaTestova;
    @FXML
    private TableColumn<Test, String> kolPretraga;
    @FXML
    private TableColumn<Test, String> kolRedBr;
    @FXML
    private TableColumn<Test, String> kolOznaka;
    @FXML
    private TableColumn<Test, String> kolNaziv;
    @FXML
    private TableColumn<Test, String> kolDokument;
    /**
     * Holds the controller that was initialized last; it is null until the view has loaded once.
     */
    private static PopisTestovaController instance;
    /**
     * Backing list. The table sees it only through the filtered and sorted wrappers, so rows are
     * replaced here and never in the table's items.
     */
    private final ObservableList<Test> listaTestova = FXCollections.observableArrayList();
    /**
     * Used as the table placeholder during loading, and it is visible only while the table has no
     * rows.
     */
    ProgressIndicator progressIndicator = new ProgressIndicator();
    private ToolBar tbFilter;
    private TextField tfilter;
    private ComboBox<String> cbFilter;

    public static PopisTestovaController getInstance() {
        return instance;
    }

    @Override
    public void initialize(URL url, ResourceBundle rb) {
        // Set first, so that getInstance reaches this controller as soon as initialize starts.
        instance = this;
        // The order matters: the toolbar must exist before the columns use it as a header graphic
        // and before urediFilter listens to its text field.
        kreirajToolBarFilter();
        urediKoloneUTablici();
        popuniTablicuTestovi();
        urediFilter(tablicaTestova);

        btnUnos.setOnAction((e) -> {
            otvoriObrazac();
        });
        btnPromjena.setOnAction((e) -> {
            Test t = tablicaTestova.getSelectionModel().getSelectedItem();
            if (t != null) {
                // The form is loaded before izmjenaTesta is called, because loading creates the
                // form's controller. show returns at once, so izmjenaTesta runs while the window
                // is already visible.
                otvoriObrazac();
                UnosTestovaController.getInstance().izmjenaTesta(t);
                tablicaTestova.getSelectionModel().clearSelection();
            }
        });
        btnBrisanje.setOnAction((e) -> {
            Test t = tablicaTestova.getSelectionModel().getSelectedItem();
            if (t != null) {
                Alert alert = FxDialogs.getDialog(Alert.AlertType.CONFIRMATION, "Brisanje", "Želite li obrisati test");
                Optional<ButtonType> result = alert.showAndWait();
                if (result.isPresent() && result.get() == ButtonType.OK) {
                    // Runs only after OK in the dialog. On success the table is reloaded from the
                    // database rather than the row being removed locally.
                    if (BazaTestovi.obrisiTest(t)) {
                        popuniTablicuTestovi();
                        KlasaKorisneMetode.kreirajNotifikaciju(Pos.BOTTOM_RIGHT, "Uspješno obrisan test", 1, "Information graphic");
                    } else {
                        KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER, " Neuspješno obrisan test", 2, "Error graphic");
                    }
                }
            }
        });
        btnSpremiDokument.setOnAction((e) -> {
            Test t = tablicaTestova.getSelectionModel().getSelectedItem();
            if (t != null) {
                FileChooser fileChooser = new FileChooser();
                // The stored document name is offered as the default file name. showSaveDialog
                // returns null on cancel, and spremiDokument ignores that.
                fileChooser.setInitialFileName(t.getNazivDokumenta());
                spremiDokument(t, fileChooser.showSaveDialog(btnSpremiDokument.getScene().getWindow()));
            }
        });
        btnIspis.setOnAction((e) -> {
            // The tab is closed and then added again under the same title.
            GlavniPanelController.getInstance().zatvoriTab(ISPIS);
            GlavniPanelController.getInstance().nadodajPanel(ISPIS, "/testovi/IspisTestova.fxml");
        });
    }

    /**
     * Sprema dokument testa u odabranu datoteku; null (korisnik je odustao) ne radi ništa.
     */
    private void spremiDokument(Test t, File datoteka) {
        if (datoteka == null) {
            return;
        }
        // A null result from BazaTestovi falls through to the error notice, the same as a failed
        // write.
        byte[] dokument = BazaTestovi.getDokument(t.getNazivDokumenta());
        if (dokument != null) {
            try {
                // Files.write with no options creates the file, or truncates an existing one,
                // before writing.
                Files.write(datoteka.toPath(), dokument);
                KlasaKorisneMetode.kreirajNotifikaciju(Pos.BOTTOM_RIGHT, "Dokument je spremljen", 1, "Information graphic");
                // Returning here keeps the error notice below from showing after a successful
                // save.
                return;
            } catch (IOException ex) {
                Logger.getLogger(PopisTestovaController.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER, " Neuspješno spremljen dokument", 2, "Error graphic");
    }

    /**
     * Obrazac UnosTestova u novom modalnom prozoru; obrazac sam skriva prozor kod spremanja i
     * odustajanja.
     */
    private void otvoriObrazac() {
        try {
            Parent obrazac = FXMLLoader.load(getClass().getResource("/testovi/UnosTestova.fxml"));
            obrazac.getStylesheets().add(GlavniPanelController.getInstance().getCss());
            Stage prozor = new Stage();
            // APPLICATION_MODAL blocks input to every other window of the program while the form
            // is open.
            prozor.initModality(Modality.APPLICATION_MODAL);
            prozor.setTitle("Unos testa");
            prozor.setScene(new Scene(obrazac));
            prozor.show();
        } catch (IOException ex) {
            // If the FXML cannot be loaded, the error is only logged and no window opens.
            Logger.getLogger(PopisTestovaController.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    private void kreirajToolBarFilter() {
        tbFilter = new ToolBar();
        tfilter = new TextField();
        tfilter.setPromptText("Filter");
        tfilter.setId("textField");
        // The chosen value decides which Test field the filter text is matched against, and it
        // starts at Naziv.
        cbFilter = new ComboBox<>(FXCollections.observableArrayList("Oznaka", "Naziv"));
        cbFilter.setValue("Naziv");
        cbFilter.setPrefWidth(250);
        cbFilter.setPrefHeight(25);
        tfilter.setPrefWidth(200);
        tfilter.setPrefHeight(25);
        tbFilter.getItems().addAll(tfilter, cbFilter);
    }

    /**
     * Tablica prikazuje listaTestova kroz filtar (pocetak oznake ili naziva, bez obzira na velika
     * slova) i sortiranje po stupcu.
     */
    private void urediFilter(TableView<Test> tablica) {
        FilteredList<Test> filteredData = new FilteredList<>(listaTestova, t -> true);
        tfilter.textProperty().addListener((observable, oldValue, newValue) -> {
            // A new predicate is set on each text change, so the FilteredList checks every test
            // again.
            filteredData.setPredicate(t -> {
                if (newValue == null || newValue.isEmpty()) {
                    return true;
                }
                String vrijednost = "Oznaka".equals(cbFilter.getValue()) ? t.getOznaka() : t.getNazivTesta();
                // The match is a prefix match that ignores case: the text ab keeps Abeceda but not
                // Tab, and a null field never matches.
                return vrijednost != null && vrijednost.toLowerCase().startsWith(newValue.toLowerCase());
            });
        });
        SortedList<Test> sortedData = new SortedList<>(filteredData);
        // Binding to the table's comparator lets header clicks sort only the filtered rows.
        sortedData.comparatorProperty().bind(tablica.comparatorProperty());
        tablica.setItems(sortedData);
    }

    private void urediKoloneUTablici() {
        // An event filter sees Escape before the table's own handling does, and consuming it stops
        // it from going further.
        tablicaTestova.addEventFilter(KeyEvent.KEY_PRESSED, (KeyEvent e) -> {
            if (e.getCode() == KeyCode.ESCAPE) {
                tablicaTestova.getSelectionModel().clearSelection();
                e.consume();
            }
        });
        kolRedBr.setCellValueFactory(new PropertyValueFactory<>("redBroj"));
        // The widths follow the table: 0.1 + 0.1 + 0.44 + 0.34 = 0.98 of its width across these
        // four columns.
        kolRedBr.prefWidthProperty().bind(tablicaTestova.widthProperty().divide(10));
        kolRedBr.setStyle("-fx-alignment: CENTER;");
        kolOznaka.setCellValueFactory(new PropertyValueFactory<>("oznaka"));
        kolOznaka.prefWidthProperty().bind(tablicaTestova.widthProperty().divide(10));
        kolOznaka.setStyle("-fx-alignment: CENTER;");
        kolNaziv.setCellValueFactory(new PropertyValueFactory<>("nazivTesta"));
        kolNaziv.prefWidthProperty().bind(tablicaTestova.widthProperty().multiply(0.44));
        kolDokument.setCellValueFactory(new PropertyValueFactory<>("nazivDokumenta"));
        kolDokument.prefWidthProperty().bind(tablicaTestova.widthProperty().multiply(0.34));
        // kolPretraga has no cell value factory and carries the filter toolbar as its header
        // graphic.
        kolPretraga.setGraphic(tbFilter);
    }

    /**
     * Cita testove (na pozadinskoj niti) i predaje ih tablici na FX niti.
     */
    private void popuniTablicu() {
        // A new list is filled here so that listaTestova is touched only on the FX thread.
        List<Test> nova = new ArrayList<>();
        ResultSet rs = BazaTestovi.dajTestove();
        try {
            while (rs.next()) {
                Test t = new Test();
                t.setId(rs.getInt("id"));
                // Numbering starts at 1 and follows the order in which rows come from BazaTestovi;
                // later sorting or filtering does not change it.
                t.setRedBroj(String.valueOf(nova.size() + 1));
                t.setOznaka(rs.getString("oznaka"));
                t.setNazivTesta(rs.getString("nazivtesta"));
                t.setNazivDokumenta(rs.getString("nazivdokumenta"));
                nova.add(t);
            }
        } catch (SQLException ex) {
            // On an SQLException the rows read so far are still handed to the table.
            Logger.getLogger(PopisTestovaController.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                rs.close();
            } catch (SQLException ex) {
                Logger.getLogger(PopisTestovaController.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        // runLater is needed because this runs on the Task's thread, and setAll replaces the whole
        // content in one change.
        Platform.runLater(() -> listaTestova.setAll(nova));
    }

    public void popuniTablicuTestovi() {
        // The indicator appears only while the table has no rows, for example at the first load.
        tablicaTestova.setPlaceholder(progressIndicator);
        progressIndicator.setMaxSize(200, 200);
        progressIndicator.setVisible(true);
        Task<Void> task = createTask();
        progressIndicator.progressProperty().bind(task.progressProperty());
        // A plain thread runs the Task so that the database read does not block the FX thread.
        new Thread(task).start();
    }

    private Task<Void> createTask() {
        return new Task<Void>() {
            @Override
            public Void call() {
                try {
                    // A negative progress puts the bound indicator into indeterminate mode.
                    updateProgress(-1, 1);
                    popuniTablicu();
                } finally {
                    // This sits in finally so the indicator is hidden even if loading throws, and
                    // it uses runLater because this is the background thread.
                    Platform.runLater(() -> progressIndicator.setVisible(false));
                }
                return null;
            }
        };
    }
}
