/*
 * JavaFX controller for the table listing the groups of the selected company, with a search bar in
 * a column header and buttons to add, edit and delete. initialize builds the filter toolbar first,
 * because the column setup places it in the header and urediFilter listens to its text field; it
 * then starts the background load. Rows are read on a worker thread into listagrupa, which is
 * wrapped by a FilteredList and a SortedList that the table displays. The static instance lets the
 * entry form call popuniTablicuGalneDex after a save to reload the list.
 */
package galnedex;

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

public class PopisGrupaOZSController implements Initializable {

    @FXML
    private Button btnUnos;
    @FXML
    private Button btnPromjena;
    @FXML
    private Button btnBrisanje;
    @FXML
    private TableView<GrupaOZS> tablicaPopisGrupaOZS;
    @FXML
    private TableColumn<GrupaOZS, String> kolPretraga;
    @FXML
    private TableColumn<GrupaOZS, String> kolRedBr;
    @FXML
    private TableColumn<GrupaOZS, String> kolOznaka;
    @FXML
    private TableColumn<GrupaOZS, String> kolNaziv;
    /**
     * Set in initialize to the controller that loaded last; other controllers reach this table
     * through getInstance.
     */
    private static PopisGrupaOZSController instance;
    /**
     * Backing list for the table, which sees it only through the filtered and sorted wrappers
     * built in urediFilter.
     */
    private final ObservableList<GrupaOZS> listagrupa = FXCollections.observableArrayList();
    /**
     * Shown as the table placeholder while rows load; its progress is bound to the running Task.
     */
    ProgressIndicator progressIndicator = new ProgressIndicator();
    private ToolBar tbFilter;
    private TextField tfilter;
    private ComboBox cbFilter;

    public static PopisGrupaOZSController getInstance() {
        return instance;
    }

    @Override
    public void initialize(URL url, ResourceBundle rb) {
        instance = this;

         // Order matters: the toolbar must exist before the column setup puts it in the header and
         // before urediFilter adds its listener to tfilter.
         kreirajToolBarFilter();
        urediKoloneUTabliciGalneDex();
        popuniTablicuGalneDex();
        urediFilter(tablicaPopisGrupaOZS);
        btnUnos.setOnAction((e) -> {
            if (!GlavniPanelController.getInstance().getTabByIdifExist("Unos galneDex")) {
                GlavniPanelController.getInstance().zatvoriTab("Unos galneDex");
                GlavniPanelController.getInstance().nadodajPanel("Unos galneDex", "/galnedex/UnosGalneDex.fxml");
            } else {
                GlavniPanelController.getInstance().nadodajPanel("Unos galneDex", "/galnedex/UnosGalneDex.fxml");
            }
        });
        btnPromjena.setOnAction((e) -> {
            int selectdIndex = tablicaPopisGrupaOZS.getSelectionModel().getSelectedIndex();

            if (selectdIndex != -1) {
                GrupaOZS g = tablicaPopisGrupaOZS.getSelectionModel().getSelectedItem();
                if (g != null) {
                    if (!GlavniPanelController.getInstance().getTabByIdifExist("Unos galneDex")) {
                        GlavniPanelController.getInstance().zatvoriTab("Unos galneDex");
                        GlavniPanelController.getInstance().nadodajPanel("Unos galneDex", "/galnedex/UnosGalneDex.fxml");
                        // getInstance returns the entry controller that last ran initialize. The
                        // call therefore follows nadodajPanel, relying on that panel's loading to
                        // have set it, and then fills the form with g for editing.
                        UnosGalneDexController.getInstance().izmjenaGrupe(g);
                        tablicaPopisGrupaOZS.getSelectionModel().clearSelection();
                    } else {
                        GlavniPanelController.getInstance().nadodajPanel("Unos galneDex", "/galnedex/UnosGalneDex.fxml");
                        UnosGalneDexController.getInstance().izmjenaGrupe(g);
                        tablicaPopisGrupaOZS.getSelectionModel().clearSelection();
                    }

                }
            }
        });

        btnBrisanje.setOnAction((e) -> {
            int selectdIndex = tablicaPopisGrupaOZS.getSelectionModel().getSelectedIndex();
            // Nothing happens without a selection (index -1); the row is deleted only after the
            // user confirms with OK.
            if (selectdIndex != -1) {
                Alert alert = FxDialogs.getDialog(Alert.AlertType.CONFIRMATION, "Brisanje", "Želite li obrisati grupu");
                Optional<ButtonType> result = alert.showAndWait();
                if (result.get() == ButtonType.OK) {
                    if (BazaGalneDex.obrisiGrupu(tablicaPopisGrupaOZS.getSelectionModel().getSelectedItem())) {
                        // On success the whole table is reloaded from the database rather than the
                        // row being removed locally, which also renumbers redBroj.
                        popuniTablicuGalneDex();

                        KlasaKorisneMetode.kreirajNotifikaciju(Pos.BOTTOM_RIGHT, "Uspješno obrisana grupa", 1, "Information graphic");

                    } else {
                        KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER, " Neuspješno obrisana grupa", 2, "Error graphic");
                    }
                }
            }
        });

    }

        /**
     * metoda koja kreira ToolBar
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
        // The two entries must match the strings compared in urediFilter; Naziv is preselected, so
        // the filter searches by name by default.
        cbFilter.getItems().addAll(filter);
        cbFilter.setValue("Naziv");
        cbFilter.setPrefWidth(250);
        cbFilter.setPrefHeight(25);



        tfilter.setPrefWidth(200);
        tfilter.setPrefHeight(25);

        tbFilter.getItems().addAll(
                tfilter, cbFilter
        );
    
      
    }

      /**
     * metoda koja na temelju unesenog stringa filtrira prikaz redova u tablici
     *
     * @param tablicaPregleda tablica na koju se stavlja filter
     */
    private void urediFilter(TableView tablicaPregleda) {
        // Starts with a predicate that accepts every row, so the full list shows until text is
        // typed.
        FilteredList<GrupaOZS> filteredData = new FilteredList<>(listagrupa, e -> true);

        tfilter.textProperty().addListener((observable, oldValue, newValue) -> {
            // A new predicate is built on each text change and reads the combo box at that moment,
            // so switching between Oznaka and Naziv takes effect on the next edit of the text.
            filteredData.setPredicate(pregled -> {

                if (newValue == null || newValue.isEmpty()) {
                    return true;
                }

                // Matching is a case-insensitive prefix test. With filter ab and Naziv selected, a
                // row named Abcd stays and one named xAbc is hidden; a null field never matches a
                // non-empty filter.
                String lowerCaseFilter = newValue.toLowerCase();

                if (cbFilter.getSelectionModel().getSelectedItem().equals("Oznaka")) {
                    if (pregled.getSifra() != null && pregled.getSifra().toLowerCase().startsWith(lowerCaseFilter)) {
                        return true;
                    }
                } else if (cbFilter.getSelectionModel().getSelectedItem().equals("Naziv")) {
                    if (pregled.getNaziv() != null && pregled.getNaziv().toLowerCase().startsWith(lowerCaseFilter)) {
                        return true;
                    }
                }
                return false;
            });
        });
        SortedList<GrupaOZS> sortedData = new SortedList<>(filteredData);
        // Binding to the table's comparator keeps header-click sorting working on top of the
        // filtered rows.
        sortedData.comparatorProperty().bind(tablicaPregleda.comparatorProperty());
        tablicaPregleda.refresh();
        tablicaPregleda.setItems(sortedData);
    }

    /**
     * metoda za postavljanje kolona tablice i handlera za tipku ESC
     */
    private void urediKoloneUTabliciGalneDex() {
        tablicaPopisGrupaOZS.addEventFilter(KeyEvent.KEY_PRESSED, new EventHandler< KeyEvent>() {
            @Override
            public void handle(KeyEvent e) {
                // ESC clears the selection, so edit and delete do nothing until a row is picked
                // again; consuming the event stops the key from reaching the table.
                if (e.getCode() == KeyCode.ESCAPE) {
                    tablicaPopisGrupaOZS.getSelectionModel().clearSelection();

                    e.consume();
                    return;
                }
            }
        });
//podešavanje kolone redbr
        kolRedBr.setCellValueFactory(new PropertyValueFactory<>("redBroj"));
        kolRedBr.prefWidthProperty().bind(tablicaPopisGrupaOZS.widthProperty().divide(10));
        kolRedBr.setStyle("-fx-alignment: CENTER;");
        //podešavanje kolone oznaka
        kolOznaka.setCellValueFactory(new PropertyValueFactory<>("sifra"));
        kolOznaka.prefWidthProperty().bind(tablicaPopisGrupaOZS.widthProperty().divide(5));
        kolOznaka.setStyle("-fx-alignment: CENTER;");
        //podešavanje kolone naziv
        kolNaziv.setCellValueFactory(new PropertyValueFactory<>("naziv"));
        // Dividing by 100/69 gives 69% of the table width; with 1/10 and 1/5 for the other two
        // columns, the three take 99%.
        kolNaziv.prefWidthProperty().bind(tablicaPopisGrupaOZS.widthProperty().divide(100 / 69D));
        kolNaziv.setStyle("-fx-alignment: CENTER;");
    
         kolPretraga.setGraphic(tbFilter);
    }

    /**
     * Runs on the worker thread started by popuniTablicuGalneDex, not on the FX thread.
     */
    private void popuniTablicu() {
        List<GrupaOZS> redovi = new ArrayList<>();
        ResultSet rs = BazaGalneDex.dajGalneDex(GlavniPanelController.getOdabranaTvrtka());
        GrupaOZS g = null;
        // br numbers rows from 1 in result order, independent of the database id, so the third row
        // read shows 3.
        int br = 1;
        try {
            while (rs.next()) {
                g = new GrupaOZS();
                g.setId(rs.getInt("id"));
                g.setRedBroj(String.valueOf(br));
                g.setSifra(rs.getString("sifra"));
                g.setNaziv(rs.getString("naziv"));
                redovi.add(g);
                br++;
            }

        } catch (SQLException ex) {
            Logger.getLogger(PopisGrupaOZSController.class.getName()).log(Level.SEVERE, null, ex);
        } finally {

            try {
                // The result set is closed even when reading fails, and rows already read are
                // still shown.
                rs.close();
            } catch (SQLException ex) {
                Logger.getLogger(PopisGrupaOZSController.class.getName()).log(Level.SEVERE, null, ex);
            }
        }

        // listagrupa feeds a visible table, so it is replaced on the FX thread; setAll swaps in
        // the complete list in one change.
        Platform.runLater(() -> listagrupa.setAll(redovi));
    }

    public void popuniTablicuGalneDex() {
        // The placeholder is visible only while the table has no rows, which the clear below makes
        // true during the reload.
        tablicaPopisGrupaOZS.setPlaceholder(progressIndicator);
        progressIndicator.setMaxSize(200, 200);
        progressIndicator.setVisible(true);

        Task task = createTask();
        new Thread(task).start();
        progressIndicator.progressProperty().bind(task.progressProperty());
        // When called on the FX thread, this clear runs before the worker's Platform.runLater
        // delivers the new rows, so the clear never wipes the fresh ones.
        listagrupa.clear();

    }

        /**
     * kreira se task
     * @return task koji puni tablicu grupa
     */
    private Task<Void> createTask() {
        return new Task<Void>() {

            @Override
            public Void call() {
                try {
                    // A negative progress puts the bound indicator in indeterminate mode, since
                    // the number of rows is not known ahead.
                    updateProgress(-1, 1);
                    updateMessage("Waiting...");
                    try {
                        Thread.sleep(500); //500ms = 1/2s
                    } catch (InterruptedException ex) {
                        Logger.getLogger(PopisGrupaOZSController.class.getName()).log(Level.SEVERE, null, ex);
                    }
                    updateMessage("Running...");
                    popuniTablicu();

                } finally {

                    // In finally, so the indicator is hidden even if popuniTablicu throws; the
                    // change goes through Platform.runLater because call runs off the FX thread.
                    Platform.runLater(() -> progressIndicator.setVisible(false));

                }
                return null;
            }
        };

    }

}
