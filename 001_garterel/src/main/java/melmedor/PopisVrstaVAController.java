/*
 * Shows the fire extinguisher types of the selected company in a table and lets the user add, edit
 * or delete them. `initialize` builds the header filter toolbar, sets up the columns, starts a
 * background load and wraps the shared `listaVrsteVA` in a filtered and sorted view. The load runs
 * `createTask` on a new thread: it reads rows through `BazaMelmeDor` into a local list and hands
 * them to the FX thread with `setAll`. Add and edit open the "Unos vrste VA" panel, and a
 * successful delete reloads the table. The static `instance` lets the entry form reload this list.
 */
package melmedor;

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
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;

import norrotia.GlavniPanelController;

/**
 * FXML Controller class
 */
public class PopisVrstaVAController implements Initializable {
   
    @FXML
    private Button btnUnos;
    @FXML
    private Button btnPromjena;
    @FXML
    private Button btnBrisanje;
    @FXML
    private TableView<VrstaVatrogasnihAparata> tablicaPopisVrstaVA;
    @FXML
    private TableColumn<VrstaVatrogasnihAparata, String> kolPretraga;
    @FXML
    private TableColumn<VrstaVatrogasnihAparata, String> kolRedBr;
    @FXML
    private TableColumn<VrstaVatrogasnihAparata, String> kolOznaka;
    @FXML
    private TableColumn<VrstaVatrogasnihAparata, String> kolNaziv;
     /**
      * Set in `initialize`, so it holds the most recently initialized controller and is null
      * before the first one runs.
      */
     private static PopisVrstaVAController instance;
   public static PopisVrstaVAController getInstance() {
        return instance;
    }
//*********************************************************************//
   //LISTA u koju se  cita sve vrste vatrogasnih aparata
    private final ObservableList<VrstaVatrogasnihAparata> listaVrsteVA = FXCollections.observableArrayList();
    //**************************
    ProgressIndicator progressIndicator = new ProgressIndicator();
    /**
     * Filter controls built in code, not injected by FXML; `kreirajToolBarFilter` must run before
     * anything reads them.
     */
    private ToolBar tbFilter; 
    private TextField tfilter;
    private ComboBox cbFilter;

    //***********************************************************************
    
    @Override
    public void initialize(URL url, ResourceBundle rb) {
       instance=this;
        // The toolbar is created first because `urediKoloneUTabliciVrsteVA` puts it into the
        // header of `kolPretraga`, and `urediFilter` adds a listener to `tfilter`, which would
        // throw while that field is still null.
        kreirajToolBarFilter();
        urediKoloneUTabliciVrsteVA();
        
        popuniTablicuVrsteVA();
        // The filtered view wraps `listaVrsteVA` itself, so rows the background load publishes
        // later still pass through the filter and sort.
        urediFilter(tablicaPopisVrstaVA);
      
      //ZA DUGME ZA DODAVANJE NOVE VRSTE  
        btnUnos.setOnAction(e -> {
            // Both branches end by adding the panel under the same title; only when
            // `getTabByIdifExist` returns false is `zatvoriTab` called first.
            if (!GlavniPanelController.getInstance().getTabByIdifExist("Unos vrste VA")) {
                GlavniPanelController.getInstance().zatvoriTab("Unos vrste VA");
                GlavniPanelController.getInstance().nadodajPanel("Unos vrste VA", "/melmedor/UnosVrsteVatrogasnihAparata.fxml");
            } else {
                GlavniPanelController.getInstance().nadodajPanel("Unos vrste VA", "/melmedor/UnosVrsteVatrogasnihAparata.fxml");
            }
        });
      //**************************************************
      //ZA DUGME ZA MODIFIKACIJU VRSTE 
      btnPromjena.setOnAction(e -> { 
          int selectdIndex = tablicaPopisVrstaVA.getSelectionModel().getSelectedIndex();
          // The edit form is opened only when a row is selected; with no selection the button does
          // nothing.
          if (selectdIndex != -1) {
              VrstaVatrogasnihAparata vrsta = tablicaPopisVrstaVA.getSelectionModel().getSelectedItem();
              if (vrsta != null) {
                  if (!GlavniPanelController.getInstance().getTabByIdifExist("Unos vrste VA")) {
                      GlavniPanelController.getInstance().zatvoriTab("Unos vrste VA");
                      GlavniPanelController.getInstance().nadodajPanel("Unos vrste VA", "/melmedor/UnosVrsteVatrogasnihAparata.fxml");
                     
                      // The form controller is fetched only after `nadodajPanel`, since
                      // `getInstance` returns whichever form last ran `initialize`.
                      // `izmjenaVrsteVA` then switches that form to update mode and fills its
                      // fields.
                      UnosVrsteVatrogasnihAparataController.getInstance().izmjenaVrsteVA(vrsta);
                      // Clearing the selection after handing the row over means the next click of
                      // the button needs a new choice.
                      tablicaPopisVrstaVA.getSelectionModel().clearSelection();
                  } else {
                      GlavniPanelController.getInstance().nadodajPanel("Unos vrste VA", "/melmedor/UnosVrsteVatrogasnihAparata.fxml");
                      UnosVrsteVatrogasnihAparataController.getInstance().izmjenaVrsteVA(vrsta);
                      tablicaPopisVrstaVA.getSelectionModel().clearSelection();
                  }
              }
          }
      });
      //*************************************************************
       //ZA DUGME ZA  BRISANJE VRSTE
      btnBrisanje.setOnAction(e -> {
          int selectdIndex = tablicaPopisVrstaVA.getSelectionModel().getSelectedIndex();
          if (selectdIndex != -1) {
              // Deletion happens only after the user confirms with OK; on success the whole table
              // is reloaded from the database instead of removing one row locally.
              Alert alert = FxDialogs.getDialog(Alert.AlertType.CONFIRMATION, "Brisanje", "Želite li obrisati vrstu");
              Optional<ButtonType> result = alert.showAndWait();
              if (result.get() == ButtonType.OK) {
                  if(BazaMelmeDor.obrisiVrstuVA(tablicaPopisVrstaVA.getSelectionModel().getSelectedItem())){
                    popuniTablicuVrsteVA();
                     KlasaKorisneMetode.kreirajNotifikaciju(Pos.BOTTOM_RIGHT, "Uspješno obrisana vrsta", 1, "Information graphic");
                  }else{
                     KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER, " Neuspješno obrisana vrsta", 2, "Error graphic");
                  }
              }
          }
      });
    }
   
    //***********************************************************************************
    private void kreirajToolBarFilter() {
        //instanciranje komponenti filtera
        tbFilter = new ToolBar();
        tfilter = new TextField();
        tfilter.setPromptText("Filter");
        tfilter.setId("textField");
        
         cbFilter = new ComboBox();
        ObservableList<String> filter = FXCollections.observableArrayList("Oznaka", "Naziv");
        cbFilter.getItems().addAll(filter);
        // "Naziv" is the default, so filtering by name works before the user touches the combo
        // box.
        cbFilter.setValue("Naziv");
        //formatiranje komponenti filtera 
        cbFilter.setPrefWidth(250);
        cbFilter.setPrefHeight(25);
       
        tfilter.setPrefWidth(200);
        tfilter.setPrefHeight(25);
       
        //dodavanje toolbar-e
        tbFilter.getItems().addAll(tfilter, cbFilter);
    }
    private void urediFilter(TableView tablicaPregleda){
         FilteredList<VrstaVatrogasnihAparata> filteredData = new FilteredList<>(listaVrsteVA, p -> true);
        
        tfilter.textProperty().addListener((observable, oldValue, newValue) -> {
            // Matching is a case-insensitive prefix test on the field chosen in the combo box. For
            // example, the text "ab" keeps a row whose field is "Abc" but drops one whose field is
            // "xAb". The combo box is read each time the predicate runs. A new predicate is
            // installed only when the text changes, so switching the combo box alone does not
            // re-filter the rows.
            filteredData.setPredicate(pregled -> {               
                // Empty or null text shows every row.
                if (newValue == null || newValue.isEmpty()) {
                    return true;
                }
                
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
               
                // Also reached when a row's chosen field is null, so such rows are hidden while
                // any filter text is set.
                return false;
               
            });
        });
        
        // Wrap the FilteredList in a SortedList.
        SortedList<VrstaVatrogasnihAparata> sortedData = new SortedList<>(filteredData);
        
        // Bind the SortedList comparator to the TableView comparator.
        sortedData.comparatorProperty().bind(tablicaPregleda.comparatorProperty());
        
        // Add sorted (and filtered) data to the table.
        tablicaPregleda.refresh();
        tablicaPregleda.setItems(sortedData);
    
    }
    private void urediKoloneUTabliciVrsteVA(){
       // An event filter on the table sees Escape before the table's own handlers. Consuming the
       // event there clears the selection without letting anything else act on the key.
       tablicaPopisVrstaVA.addEventFilter(KeyEvent.KEY_PRESSED, new EventHandler<KeyEvent>() {
            @Override
            public void handle(KeyEvent e) {
                if (e.getCode() == KeyCode.ESCAPE) {
                    tablicaPopisVrstaVA.getSelectionModel().clearSelection();
                    e.consume();
                }
            }
        });
       
       //uredjivanje kolone REDNI BROJ
        kolRedBr.setCellValueFactory(cell -> cell.getValue().redBrojProperty());
        // The widths are fractions of the table width: 1/10, 1/5 and 69/100. On a 1000 px table
        // that gives 100, 200 and 690 px, about 99% in total.
        kolRedBr.prefWidthProperty().bind(tablicaPopisVrstaVA.widthProperty().divide(10));
        kolRedBr.setStyle("-fx-alignment: CENTER;");
        
               //uredjivanje kolone -OZNAKA VATROGASNOG APARATA- 
        kolOznaka.setCellValueFactory(cell -> cell.getValue().oznakaProperty());
        kolOznaka.prefWidthProperty().bind(tablicaPopisVrstaVA.widthProperty().divide(5));
        kolOznaka.setStyle("-fx-alignment: CENTER;");
        //uredjivanje kolone NAZIV VRSTE VA
        kolNaziv.setCellValueFactory(cell -> cell.getValue().nazivProperty());
        kolNaziv.prefWidthProperty().bind(tablicaPopisVrstaVA.widthProperty().divide(100.0 / 69));
        kolNaziv.setStyle("-fx-alignment: CENTER;");
     
        // The search column shows the filter toolbar as its header graphic.
        kolPretraga.setGraphic(tbFilter);
       
    }
    public void popuniTablicuVrsteVA(){
       //stavljanje proggress indikatora na tablicu 
         tablicaPopisVrstaVA.setPlaceholder(progressIndicator);
        progressIndicator.setMaxSize(200, 200);
        progressIndicator.setVisible(true);
         Task task = createTask();
         new Thread(task).start();
        // Bound to the task, so the -1 it reports first shows as an indeterminate spinner.
        progressIndicator.progressProperty().bind(task.progressProperty());
        // This clear runs right after the thread starts; the rows the task reads then replace
        // the list on the FX thread.
        listaVrsteVA.clear();
    
    }
      private Task createTask() {
        return new Task<Void>() {
            @Override
            public Void call() {
                try {
                    // Reports -1 of 1 so the spinner is indeterminate, then pauses 500 ms before
                    // querying. An interrupt during the pause is logged, and loading goes on.
                    updateProgress(-1.0, 1.0);
                    updateMessage("Waiting...");
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException ex) {
                        Logger.getLogger(PopisVrstaVAController.class.getName()).log(Level.SEVERE, null, ex);
                    }
                    updateMessage("Running...");
                    // Runs on the worker thread; the table list is changed only inside
                    // `popuniTablicu` through `Platform.runLater`.
                    popuniTablicu();
                } finally {
                    // Runs even if the load throws. Because it is queued after the `setAll` posted
                    // by `popuniTablicu`, the FX thread sets the rows before it hides the
                    // indicator.
                    Platform.runLater(() -> {
                        progressIndicator.setVisible(false);
                    });
                }
                return null;
            }
        };
    }  
    private void popuniTablicu() {
        List<VrstaVatrogasnihAparata> redovi = new ArrayList<>();
        ResultSet rs = BazaMelmeDor.dajVrsteVA(GlavniPanelController.getOdabranaTvrtka());  
         VrstaVatrogasnihAparata va = null;
         // The displayed ordinal is a counter, not the database id. Three rows show "1", "2" and
         // "3" whatever their ids are, and the id is kept separately for edit and delete.
         int br=1;
         try{
               while (rs.next()) {                   
                   va = new VrstaVatrogasnihAparata();
                   va.setId(rs.getInt("id"));
                   va.setRedBroj(String.valueOf(br));
                   va.setOznaka(rs.getString("oznaka"));
                  va.setNaziv(rs.getString("naziv"));
                  
                   redovi.add(va);
                   br++;
               }
         }catch(SQLException ex){
             // On a read error the rows collected so far are still published below, so the table
             // can show a partial list.
             Logger.getLogger(PopisVrstaVAController.class.getName()).log(Level.SEVERE, null, ex);
         } finally {
                try {
                    rs.close();
                } catch (SQLException ex) {
                    Logger.getLogger(PopisVrstaVAController.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        // The list is replaced on the FX thread in one step. Any filter and sort views over it are
        // then updated on that thread.
        Platform.runLater(() -> listaVrsteVA.setAll(redovi));
    }
     
}
