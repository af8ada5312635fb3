/*
 * Shows the selected company's medical examinations in a table with a text filter in the search
 * column's header, and opens the entry panel to add or change one or deletes the selected row.
 * initialize builds the filter toolbar first, because the column setup puts it in a header and the
 * filter wiring reads its controls. It then starts loading and wraps listaEvtaVik in filtered and
 * sorted views that the table displays. Loading runs on a background task that reads the rows into
 * a plain list and hands them to the FX thread in one setAll call.
 */
package evtavik;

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
import javafx.scene.input.KeyEvent;

import norrotia.GlavniPanelController;

public class PopisLjecnickiPregledController implements Initializable {
    
    @FXML private Button btnUnos;
    @FXML private Button btnPromjena;
    @FXML private Button btnBrisanje;
    
    @FXML private TableView<LjecnickiPregled> tablicaPopisLjecnickihPregleda;
    @FXML private TableColumn<LjecnickiPregled, String> kolPretraga;
    @FXML private TableColumn<LjecnickiPregled, String> kolRedBr;
    @FXML private TableColumn<LjecnickiPregled, String> kolOznaka;
    @FXML private TableColumn<LjecnickiPregled, String> kolNaziv;
    /**
     * Set by initialize; the entry controller calls popuniTablicuLjecnickiPregled through it after
     * a save, so it points at the most recently loaded view.
     */
    private static PopisLjecnickiPregledController instance;

    /**
     * Backing list for the table, which sees it only through the FilteredList and SortedList made
     * in urediFilter, so reloads replace its contents rather than the list itself.
     */
    private final ObservableList<LjecnickiPregled> listaEvtaVik = FXCollections.observableArrayList();
    
    /**
     * Used as the table placeholder, so it shows only while the table has no rows, which
     * popuniTablicuLjecnickiPregled ensures by clearing the list.
     */
    ProgressIndicator progressIndicator = new ProgressIndicator();

    private ToolBar tbFilter;
    private TextField tfilter;
    private ComboBox cbFilter;
    
    public static PopisLjecnickiPregledController getInstance() {
        return instance;
    }

    @Override
    public void initialize(URL url, ResourceBundle rb) {
        
        instance = this;
        kreirajToolBarFilter();
        urediKoloneUTabliciLjecnickiPregled();
        popuniTablicuLjecnickiPregled();
        urediFilter(tablicaPopisLjecnickihPregleda);
        
        btnUnos.setOnAction(e -> {
            // Both branches add the entry panel; when getTabByIdifExist returns false, the tab of
            // that name is closed first.
            if (!GlavniPanelController.getInstance().getTabByIdifExist("Unos lječnički pregled")) {
                GlavniPanelController.getInstance().zatvoriTab("Unos lječnički pregled");

                GlavniPanelController.getInstance().nadodajPanel("Unos lječnički pregled", "/evtavik/UnosLjecnickiPregled.fxml");
                
            } else {
                GlavniPanelController.getInstance().nadodajPanel("Unos lječnički pregled", "/evtavik/UnosLjecnickiPregled.fxml");
            }
        });
        
        btnPromjena.setOnAction(e -> {
            
            // An index of -1 means nothing is selected, and then the button does nothing.
            int selectdIndex = tablicaPopisLjecnickihPregleda.getSelectionModel().getSelectedIndex();
            if (selectdIndex != -1) {
                LjecnickiPregled lp = tablicaPopisLjecnickihPregleda.getSelectionModel().getSelectedItem();
                if (lp != null) {
                    if (!GlavniPanelController.getInstance().getTabByIdifExist("Unos lječnički pregled")) {
                        GlavniPanelController.getInstance().zatvoriTab("Unos lječnički pregled");
                        GlavniPanelController.getInstance().nadodajPanel("Unos lječnički pregled", "/evtavik/UnosLjecnickiPregled.fxml");
                        
                        // getInstance returns whichever entry controller ran initialize last, so
                        // this call follows nadodajPanel; it switches the form to edit mode and
                        // fills it from lp.
                        UnosLjecnickiPregledController.getInstance().izmjenaLjecnickiPregled(lp);
                        // Clearing the selection means another click does nothing until a row is
                        // chosen again.
                        tablicaPopisLjecnickihPregleda.getSelectionModel().clearSelection();
                        
                    } else {
                        GlavniPanelController.getInstance().nadodajPanel("Unos lječnički pregled", "/evtavik/UnosLjecnickiPregled.fxml");
                        UnosLjecnickiPregledController.getInstance().izmjenaLjecnickiPregled(lp);
                        tablicaPopisLjecnickihPregleda.getSelectionModel().clearSelection();
                    }
                }
            }
        });
        
        btnBrisanje.setOnAction(e -> {

            int selectdIndex = tablicaPopisLjecnickihPregleda.getSelectionModel().getSelectedIndex();
            if (selectdIndex != -1) {
             
                Alert alert = FxDialogs.getDialog(Alert.AlertType.CONFIRMATION, "Brisanje", "Želite li obrisati lječnički pregled");
                Optional<ButtonType> result = alert.showAndWait();
                if (result.get() == ButtonType.OK) {
                    // The selected item comes from the sorted, filtered view, which holds the same
                    // objects as listaEvtaVik; after a successful delete the whole table is
                    // reloaded from the database instead of removing the row locally.
                    if (BazaLjecnickiPregled.obrisiLjecnickipregled(tablicaPopisLjecnickihPregleda.getSelectionModel().getSelectedItem())) {
                        popuniTablicuLjecnickiPregled();
                        KlasaKorisneMetode.kreirajNotifikaciju(Pos.BOTTOM_RIGHT, "Uspješno obrisano lječnički pregled", 1, "Information graphic");
                        
                    } else {
                        KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER, " Neuspješno obrisano lječnički pregled", 2, "Error graphic");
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
        // These two strings are compared literally in the predicate, so renaming one here means
        // changing the equals checks in urediFilter too.
        ObservableList<String> filter = FXCollections.observableArrayList("Oznaka", "Naziv");
        cbFilter.getItems().addAll(filter);
        cbFilter.setValue("Naziv");

        cbFilter.setPrefWidth(250);
        cbFilter.setPrefHeight(25);
        tfilter.setPrefWidth(200);
        tfilter.setPrefHeight(25);

        tbFilter.getItems().addAll(tfilter, cbFilter);
    }

    
    private void urediFilter(TableView tablicaPregleda) {

        FilteredList<LjecnickiPregled> filteredData = new FilteredList<>(listaEvtaVik, p -> true);

      
        tfilter.textProperty().addListener((observable, oldValue, newValue) -> {
            // A new predicate is set on each text change; the combo value is read when the
            // predicate runs, so choosing another field takes effect at the next edit or reload.
            filteredData.setPredicate(pregled -> {
             
                if (newValue == null || newValue.isEmpty()) {
                    return true;
                }

                // Matching is a case-insensitive prefix test: with Naziv chosen, typing "ko" keeps
                // "Kontrola" but hides "Sistematski kontrola", and a row whose chosen field is
                // null never matches non-empty text.
                String lowerCaseFilter = newValue.toLowerCase();

                if (cbFilter.getSelectionModel().getSelectedItem().equals("Oznaka")) {
                    if (pregled.getOznakaLjecnickiPregled() != null && pregled.getOznakaLjecnickiPregled().toLowerCase().startsWith(lowerCaseFilter)) {
                        return true;
                    }
                } else if (cbFilter.getSelectionModel().getSelectedItem().equals("Naziv")) {
                    if (pregled.getNazivLjecnickiPregled() != null && pregled.getNazivLjecnickiPregled().toLowerCase().startsWith(lowerCaseFilter)) {
                        return true;
                    }
                }
                return false; // Does not match.
            });
        });

        // Wrap the FilteredList in a SortedList. 
        SortedList<LjecnickiPregled> sortedData = new SortedList<>(filteredData);

        // Bind the SortedList comparator to the TableView comparator.
        sortedData.comparatorProperty().bind(tablicaPregleda.comparatorProperty());

        // Add sorted (and filtered) data to the table.
        tablicaPregleda.refresh();
        // The SortedList follows the table's comparator, so clicking a header sorts the view while
        // listaEvtaVik keeps its load order.
        tablicaPregleda.setItems(sortedData);
    }
       
     private void urediKoloneUTabliciLjecnickiPregled() {

        // An event filter runs before the table's own key handling, so Escape clears the selection
        // and is consumed before the table reacts to it.
        tablicaPopisLjecnickihPregleda.addEventFilter(KeyEvent.KEY_PRESSED, new EventHandler<KeyEvent>() {
            @Override
            public void handle(KeyEvent e) {
                switch (e.getCode()) {
                    case ESCAPE:
                        tablicaPopisLjecnickihPregleda.getSelectionModel().clearSelection();
                        e.consume();
                }
            }
        });

        // Row numbers are strings assigned during loading, so they follow load order and stay the
        // same when the view is sorted or filtered.
        kolRedBr.setCellValueFactory(cell -> cell.getValue().redBrojProperty());
        kolRedBr.prefWidthProperty().bind(tablicaPopisLjecnickihPregleda.widthProperty().divide(10));
        kolRedBr.setStyle("-fx-alignment: CENTER;");

        kolOznaka.setCellValueFactory(cell -> cell.getValue().oznakaLjecnickiPregledProperty());
        kolOznaka.prefWidthProperty().bind(tablicaPopisLjecnickihPregleda.widthProperty().divide(5));
        kolOznaka.setStyle("-fx-alignment: CENTER;");
        
        kolNaziv.setCellValueFactory(cell -> cell.getValue().nazivLjecnickiPregledProperty());
        // Dividing by 100 / 59 gives 59% of the width, so the three columns take 10% +
        // 20% + 59% = 89%.
        kolNaziv.prefWidthProperty().bind(tablicaPopisLjecnickihPregleda.widthProperty().divide(100 / 59D));
        // The filter toolbar becomes the header of the search column, which is why
        // kreirajToolBarFilter must run before this method.
        kolPretraga.setGraphic(tbFilter);
    }
       
    public void popuniTablicuLjecnickiPregled() {

        tablicaPopisLjecnickihPregleda.setPlaceholder(progressIndicator);
        progressIndicator.setMaxSize(200, 200);
        progressIndicator.setVisible(true);
        // The task runs on its own thread; binding after start still works because the task
        // delivers its progress updates to the property on the FX thread.
        Task task = createTask(); // Create task 
        new Thread(task).start();
        progressIndicator.progressProperty().bind(task.progressProperty());

        // When called on the FX thread, as all callers here do, this clear still comes before the
        // refill, because the task publishes rows with Platform.runLater, which cannot run until
        // this call returns; meanwhile the empty table shows the progress indicator.
        listaEvtaVik.clear();
    }

    private Task createTask() {
        return new Task<Void>() {
            @Override
            public Void call() {
                try {
                    // A progress of -1 makes the indicator spin without a percentage, since the
                    // row count is unknown before the query runs.
                    updateProgress(-1, 1);
                    updateMessage("Waiting...");
                    try {
                        // The query is delayed by half a second; if the sleep is interrupted, this
                        // is logged and loading continues.
                        Thread.sleep(500);
                    } catch (InterruptedException ex) {
                        Logger.getLogger(PopisLjecnickiPregledController.class.getName()).log(Level.SEVERE, null, ex);
                    }

                    updateMessage("Running...");
                    // popuniTablicu posts its setAll before the finally block posts the hide, and
                    // runLater keeps that order, so the rows appear before the indicator is
                    // hidden.
                    popuniTablicu();
                } finally {
                    // Always hide the progress indicator: 
                    Platform.runLater(() -> progressIndicator.setVisible(false));
                }
                return null;
            }
        };
    }

    private void popuniTablicu() {
        List<LjecnickiPregled> redovi = new ArrayList<>();
        // Runs on the worker thread; rows go into a local list so nothing bound to the table is
        // touched off the FX thread.
        ResultSet rs = BazaLjecnickiPregled.dajLjecnickiPregled(GlavniPanelController.getOdabranaTvrtka());
        int br = 1;
          
        try {
            while (rs.next()) {
                
                LjecnickiPregled lp = new LjecnickiPregled();
                lp.setId(rs.getInt("id"));
                // Numbering starts at 1 and follows the result-set order: the third row read gets
                // "3".
                lp.setRedBroj(String.valueOf(br));
                lp.setOznakaLjecnickiPregled(rs.getString("oznaka"));
                lp.setNazivLjecnickiPregled(rs.getString("nazivljecnickipregled"));
                lp.setEk2(rs.getBoolean("ek2"));
                lp.setLjecnickiPregled(rs.getBoolean("ljecnickipregled"));
                
                redovi.add(lp);
                br++;
            }
        } catch (SQLException ex) {
            // On a read error the rows built so far are still published, so the table can show a
            // partial list.
            Logger.getLogger(PopisLjecnickiPregledController.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                rs.close();
            } catch (SQLException ex) {
                Logger.getLogger(PopisLjecnickiPregledController.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        // A single setAll on the FX thread replaces all rows as one change, which the filtered and
        // sorted views then pick up.
        Platform.runLater(() -> listaEvtaVik.setAll(redovi));
    }
}
