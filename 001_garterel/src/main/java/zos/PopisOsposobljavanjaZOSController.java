/*
 * Shows the ZOS records of the company selected in GlavniPanelController in a table, and drives
 * adding, editing, deleting, previewing and printing them. initialize builds the filter toolbar
 * before the table header and the filter listener use its controls. It then starts a background
 * Task that reads rows through BazaZOS and hands them to the FX thread, where they replace the
 * contents of listaZOS. The table shows listaZOS through a FilteredList driven by the filter text
 * and a SortedList driven by the column headers, so filtering and sorting never reorder listaZOS
 * itself. Edit and preview pass the selected Zos to UnosOsposibljavanjaZOSController, and print
 * actions turn the selected ids into a SQL query for IspisReporta.
 */
package zos;

import TamplatePaneli.Template;

import Utill.DateCell;
import Utill.DateUtil;
import Utill.FxDialogs;
import Utill.KlasaKorisneMetode;

import alvaVo.IspisReporta;

import java.net.URL;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.application.Platform;
import javafx.beans.property.BooleanProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.collections.transformation.FilteredList;
import javafx.collections.transformation.SortedList;
import javafx.concurrent.Task;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.geometry.Pos;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.control.ComboBox;
import javafx.scene.control.ContentDisplay;
import javafx.scene.control.MenuButton;
import javafx.scene.control.MenuItem;
import javafx.scene.control.ProgressIndicator;
import javafx.scene.control.SelectionMode;
import javafx.scene.control.SeparatorMenuItem;
import javafx.scene.control.TableCell;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableColumn.CellDataFeatures;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.control.ToolBar;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.util.Callback;

import norrotia.GlavniPanelController;

/**
 * FXML Controller class
 */
public class PopisOsposobljavanjaZOSController implements Initializable {
     @FXML
    private MenuButton btnIspisU;
    @FXML
    private Button btnUnos;
    @FXML
    private Button btnPromjena;
    @FXML
    private Button btnBrisanje;
    @FXML
    private Button btnIspis;
    @FXML
    private TableView<Zos> tablicaPopisZOS;
    @FXML
    private TableColumn<Zos, String> kolPretraga;
    @FXML
    private TableColumn<Zos, String> kolRedBr;
    @FXML
    private TableColumn<Zos, String> kolBrojUvjerenja;
    @FXML
    private TableColumn<Zos,LocalDate> kolDatumTeorija;
    @FXML
    private TableColumn<Zos, LocalDate> kolDatumPrakticni;
    @FXML
    private TableColumn<Zos, String> kolOib;
    @FXML
    private TableColumn<Zos, String> kolImePrezime;
    /**
     * Set in initialize, so getInstance returns the most recently initialized controller, and null
     * before any controller has been initialized.
     */
    private static PopisOsposobljavanjaZOSController instance;
    /**
     * The filter controls are created in code by kreirajToolBarFilter rather than injected from
     * FXML, and they appear as the header graphic of kolPretraga.
     */
    private ToolBar tbFilter;
    private TextField tfilter;
    private ComboBox cbFilter;
    
    /**
     * Backing list of the table; after each load its rows are replaced through Platform.runLater,
     * and the table reaches it only through the FilteredList and SortedList built in urediFilter.
     */
    private final ObservableList<Zos>  listaZOS = FXCollections.observableArrayList();
   
    /**
     * Serves as the table placeholder while a load runs; its progress is bound to the running
     * Task, and the Task hides it when it finishes.
     */
    ProgressIndicator progressIndicator = new ProgressIndicator();
    BooleanProperty bp = new SimpleBooleanProperty(true);
    public static PopisOsposobljavanjaZOSController getInstance() {
        return instance;
    }    
    @Override
    public void initialize(URL url, ResourceBundle rb) {
        instance = this;
        popuniButtonIspis(); 
        // kreirajToolBarFilter must run before urediTablicuPopisZOS and urediFilter, because both
        // read tbFilter or tfilter and would meet null fields if it ran later.
        kreirajToolBarFilter();
        urediTablicuPopisZOS();
        // This only starts the background load; the rows arrive later through Platform.runLater,
        // after urediFilter has wrapped listaZOS, so they still appear in the table through the
        // wrapper.
        popuniTablicuPopisZos();
        urediFilter(tablicaPopisZOS);
        // Both branches end by opening the "Unos ZOS" panel; when getTabByIdifExist returns false,
        // zatvoriTab is called on that tab first.
        btnUnos.setOnAction((ActionEvent e) -> {
            if(!GlavniPanelController.getInstance().getTabByIdifExist("Unos ZOS")){
                GlavniPanelController.getInstance().zatvoriTab("Unos ZOS");
                GlavniPanelController.getInstance().nadodajPanel("Unos ZOS", "/zos/UnosOsposibljavanjaZOS.fxml");
            }else{
                 GlavniPanelController.getInstance().nadodajPanel("Unos ZOS", "/zos/UnosOsposibljavanjaZOS.fxml");
            }
        });
        // Editing needs a selected row; that row's Zos is handed to the entry form, and the
        // selection is cleared afterwards, which also disables the print menu and the Pregled
        // buttons.
        btnPromjena.setOnAction((ActionEvent event) -> {
			int selectdIndex = tablicaPopisZOS.getSelectionModel().getSelectedIndex();
           
                if (selectdIndex != -1) {
           
                    Zos z = tablicaPopisZOS.getSelectionModel().getSelectedItem();
                    if (z != null) {
                      if(!GlavniPanelController.getInstance().getTabByIdifExist("Unos ZOS")){
                            GlavniPanelController.getInstance().zatvoriTab("Unos ZOS");
                            GlavniPanelController.getInstance().nadodajPanel("Unos ZOS", "/zos/UnosOsposibljavanjaZOS.fxml");
                            // izmjenaZOS is reached through
                            // UnosOsposibljavanjaZOSController.getInstance(), so it is called only
                            // after nadodajPanel has opened the entry panel.
                            UnosOsposibljavanjaZOSController.getInstance().izmjenaZOS(z);
                            tablicaPopisZOS.getSelectionModel().clearSelection();
                        }else{
                            GlavniPanelController.getInstance().nadodajPanel("Unos ZOS", "/zos/UnosOsposibljavanjaZOS.fxml");
                            UnosOsposibljavanjaZOSController.getInstance().izmjenaZOS(z);
                            tablicaPopisZOS.getSelectionModel().clearSelection();
                            
                        }
                    }
                }   
        
        });
        // Deleting works on a single row: when two or more rows are selected the handler does
        // nothing. After a successful delete the whole list is reloaded from the database instead
        // of the row being removed locally.
        btnBrisanje.setOnAction((ActionEvent e) -> {
            
                int selectdIndex = tablicaPopisZOS.getSelectionModel().getSelectedIndex();
                if(selectdIndex!=-1){
                    if(tablicaPopisZOS.getSelectionModel().getSelectedItems().size()<2){
                        Alert alert = FxDialogs.getDialog(Alert.AlertType.CONFIRMATION, "Brisanje", "Želite li obrisati zos");
                        Optional<ButtonType> result = alert.showAndWait();
                        // Only the OK button of the confirmation leads to a delete; any other
                        // button leaves the record untouched.
                        if(result.get()==ButtonType.OK){
                            if(BazaZOS.obrisiZOS(tablicaPopisZOS.getSelectionModel().getSelectedItem())){
                                popuniTablicuPopisZos();
                                KlasaKorisneMetode.kreirajNotifikaciju(Pos.BOTTOM_RIGHT, "Uspješno obrisan zos", 1, "Information graphic");
                                
                            }else KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER, " Neuspješno obrisan zos", 2, "Error graphic");
                        }
                    }
                }
            });
        // Prints the ObrazacZOS report for every selected row, not only the focused one, through
        // ispis.
        btnIspis.setOnAction((ActionEvent e) -> {
            int selectdIndex = tablicaPopisZOS.getSelectionModel().getSelectedIndex();
            if(selectdIndex!=-1){
                 ispis(tablicaPopisZOS.getSelectionModel().getSelectedItems());
                
            }
        });
    }    

    void popuniButtonIspis() {
      // The binding keeps the print menu disabled whenever nothing is selected, for example after
      // Escape or after an edit clears the selection.
      btnIspisU.disableProperty().bind(tablicaPopisZOS.getSelectionModel().selectedItemProperty().isNull());  
      MenuItem zapisnikItem = new MenuItem("Ispis zapisnika");
        zapisnikItem.setOnAction((ActionEvent event) -> {
            int selectdIndex = tablicaPopisZOS.getSelectionModel().getSelectedIndex();
            if (selectdIndex != -1) {
                ObservableList<Zos> odabrani = tablicaPopisZOS.getSelectionModel().getSelectedItems();

                // The selected ids are joined with commas, e.g. ids 4, 9 and 12 give "4,9,12",
                // which becomes ARRAY [4,9,12] in the query.
                String idArray = "";
               for(int i = 0;i < odabrani.size();i++){
                    if(i==0){
                       idArray +=String.valueOf(odabrani.get(i).getId()); 
                    }else  idArray +=","+String.valueOf(odabrani.get(i).getId());
                }
                // unnest turns the id array into a set for IN, and the extra idtvrtka condition
                // limits the rows to the currently selected company. Each row is joined with its
                // tvrtka row so the report gets the company fields with aliased id and oib.
                String sql = "SELECT DISTINCT \n" +
                "\n" +
                "    tvrtka.id as idtvrtka,\n" +
                "    tvrtka.naziv_tvrtke,\n" +
                "    tvrtka.pbr,\n" +
                "    tvrtka.mjesto,\n" +
                "    tvrtka.adresa,\n" +
                "    tvrtka.oib as tvrtkaoib,\n" +
                "  zos.*\n" +
                "    FROM zos,\n" +
                "    tvrtka\n" +
                "  \n" +
                "  WHERE   zos.idtvrtka =tvrtka.id and zos.id  IN (select(unnest(ARRAY ["+idArray+"])))and idtvrtka='"+GlavniPanelController.getOdabranaTvrtka().getId()+"'";

                // The record report uses ObrazacZOS.jrxml; the certificate item below builds the
                // same query but prints UvjerenjeZOS.jrxml.
                IspisReporta.ispisMenuButtonSaSubReportom(sql,btnIspisU,"ObrazacZOS.jrxml");
            }
        });
       MenuItem uvjerenjeItem = new MenuItem("Ispis uvjerenja");
        uvjerenjeItem.setOnAction((ActionEvent e) -> {
            int selectdIndex = tablicaPopisZOS.getSelectionModel().getSelectedIndex();
            if(selectdIndex!=-1){
                ObservableList<Zos> odabrani = tablicaPopisZOS.getSelectionModel().getSelectedItems();
                
                String idArray = "";
               for(int i = 0;i < odabrani.size();i++){
                    if(i==0){
                       idArray +=String.valueOf(odabrani.get(i).getId()); 
                    }else  idArray +=","+String.valueOf(odabrani.get(i).getId());
                }
                String sql="SELECT DISTINCT \n" +
                "\n" +
                "    tvrtka.id as idtvrtka,\n" +
                "    tvrtka.naziv_tvrtke,\n" +
                "    tvrtka.pbr,\n" +
                "    tvrtka.mjesto,\n" +
                "    tvrtka.adresa,\n" +
                "    tvrtka.oib as tvrtkaoib,\n" +
                "  zos.*\n" +
                "    FROM zos,\n" +
                "    tvrtka\n" +
                "  \n" +
                "  WHERE   zos.idtvrtka =tvrtka.id and zos.id  IN (select(unnest(ARRAY ["+idArray+"])))and idtvrtka='"+GlavniPanelController.getOdabranaTvrtka().getId()+"'";
                
                IspisReporta.ispisMenuButtonSaSubReportom(sql,btnIspisU,"UvjerenjeZOS.jrxml");
            }
        });
        // The separator only splits the two print choices in the menu.
        btnIspisU.getItems().addAll(zapisnikItem,  new SeparatorMenuItem(),uvjerenjeItem);
       
    }
    /**
     * The combo entries must match the exact strings compared in urediFilter, since the predicate
     * chooses the field by string equality.
     */
    private void kreirajToolBarFilter() {
        tbFilter = new ToolBar();
        tfilter = new TextField();
        tfilter.setPromptText("Filter");
        tfilter.setId("textField");
        cbFilter = new ComboBox();
        ObservableList<String> filter = FXCollections.observableArrayList("ImePrezime", "Oib","Broj uvjerenja");
        cbFilter.getItems().addAll(filter);
        // A default value is set so the predicate in urediFilter always finds a selected item in
        // the combo.
        cbFilter.setValue("ImePrezime");
        cbFilter.setPrefWidth(250);
        cbFilter.setPrefHeight(25);
        tfilter.setPrefWidth(200);
        tfilter.setPrefHeight(25);
        tbFilter.getItems().addAll(tfilter,cbFilter);
    }
    /**
     * Wraps listaZOS for filtering and sorting and installs the result as the table items; the
     * table gets the SortedList, not listaZOS.
     */
    private void urediFilter(TableView tablicaPregleda){
        FilteredList<Zos> filteredData = new FilteredList<>(listaZOS,p -> true);
        tfilter.textProperty().addListener((observable, oldValue, newValue) -> {
           // A new predicate is set on every edit of the filter text, and it reads the combo when
           // it runs, so changing only the combo takes effect at the next edit of the text.
           filteredData.setPredicate((Zos pregled) -> {
                // If filter text is empty, display all persons.

                if (newValue == null || newValue.isEmpty()) {
                    return true;
                }

                // Compare the field chosen in the combo box with the filter text.
                String lowerCaseFilter = newValue.toLowerCase();
                if(cbFilter.getSelectionModel().getSelectedItem().equals("ImePrezime")){
                    // The name matches anywhere, ignoring case: "ana" matches "Ivana".
                    if (pregled.getNazivRadnika() != null && pregled.getNazivRadnika().toLowerCase().contains(lowerCaseFilter)) {
                         return true; 
                    };  
                }else if(cbFilter.getSelectionModel().getSelectedItem().equals("Oib")){
                    // OIB and certificate number match only as a prefix: with "12" an OIB starting
                    // with "12" is kept, one merely containing "12" is not.
                    if (pregled.getOibRadnika()!= null && pregled.getOibRadnika().toLowerCase().startsWith(lowerCaseFilter)) {
                        return true; // Filter matches the OIB prefix.
                    };
                }else if(cbFilter.getSelectionModel().getSelectedItem().equals("Broj uvjerenja")){
                    if(pregled.getuBrojUvjerenja() != null && pregled.getuBrojUvjerenja().toLowerCase().startsWith(lowerCaseFilter)){
                        return true;
                    }
                }
                return false; // Does not match.                
            });
        });
        SortedList<Zos> sortedData = new SortedList<>(filteredData); 
        // Binding to the table comparator lets a click on a column header reorder the SortedList
        // while listaZOS keeps its load order.
        sortedData.comparatorProperty().bind(tablicaPregleda.comparatorProperty());
        tablicaPregleda.refresh();
        tablicaPregleda.setItems(sortedData);
    }
    private void urediTablicuPopisZOS() {
        // Multiple selection lets the print actions cover several records at once; deletion still
        // requires exactly one.
        tablicaPopisZOS.getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);
        // The event filter sees Escape before the table does; clearing the selection there
        // disables the print menu and the Pregled buttons, and consuming the event stops further
        // handling.
        tablicaPopisZOS.addEventFilter(KeyEvent.KEY_PRESSED, new EventHandler<KeyEvent>() {
            @Override
            public void handle(KeyEvent e) {
                if (e.getCode() == KeyCode.ESCAPE) {
                    tablicaPopisZOS.getSelectionModel().clearSelection();
                    e.consume();
                    return;
                }
            }
        });
        kolRedBr.setCellValueFactory((CellDataFeatures<Zos, String> param) -> param.getValue().redBrojProperty());
        kolRedBr.prefWidthProperty().bind(tablicaPopisZOS.widthProperty().divide(10));
        kolRedBr.setStyle("-fx-alignment: CENTER;");
        
        kolBrojUvjerenja.setCellValueFactory((CellDataFeatures<Zos, String> param) -> param.getValue().uBrojUvjerenjaProperty());
        kolBrojUvjerenja.prefWidthProperty().bind(tablicaPopisZOS.widthProperty().divide(10));
        kolBrojUvjerenja.setStyle("-fx-alignment: CENTER;");
        
        
        // One factory is shared by both date columns, each cell it creates being a DateCell from
        // Utill.
        Callback<TableColumn<Zos, LocalDate>, TableCell<Zos,LocalDate>> dateCellFactory=(TableColumn<Zos,LocalDate> column)-> new DateCell<>() ;
        kolDatumTeorija.setCellValueFactory((CellDataFeatures<Zos,LocalDate> param)-> param.getValue().datumTOsposobljavanjaProperty() );
        kolDatumTeorija.setCellFactory(dateCellFactory);
        // Dividing by 100 / 15 gives 15% of the table width, and 100 / 29 for kolImePrezime
        // gives 29%. With the four 10% columns and the Pregled column, the total is 99%.
        // For a 1000 px table: 100, 150 and 290 px.
        kolDatumTeorija.prefWidthProperty().bind(tablicaPopisZOS.widthProperty().divide(100 / 15D)); 
        kolDatumTeorija.setStyle( "-fx-alignment: CENTER;");
        kolDatumTeorija.setEditable(false);
         
        kolDatumPrakticni.setCellValueFactory((CellDataFeatures<Zos,LocalDate> param)-> param.getValue().datumPOsposobljavanjaProperty() );
         kolDatumPrakticni.setCellFactory(dateCellFactory);
        kolDatumPrakticni.prefWidthProperty().bind(tablicaPopisZOS.widthProperty().divide(100 / 15D));
	kolDatumPrakticni.setStyle( "-fx-alignment: CENTER;");
        kolDatumPrakticni.setEditable(false);
        
        kolOib.setCellValueFactory((CellDataFeatures<Zos, String> param) -> param.getValue().oibRadnikaProperty());
        kolOib.prefWidthProperty().bind(tablicaPopisZOS.widthProperty().divide(10));
        kolOib.setStyle("-fx-alignment: CENTER;");
   
        kolImePrezime.setCellValueFactory((CellDataFeatures<Zos, String> param) -> param.getValue().nazivRadnikaProperty());
        kolImePrezime.prefWidthProperty().bind(tablicaPopisZOS.widthProperty().divide(100 / 29D));
        kolImePrezime.setStyle("-fx-alignment: CENTER;");
        
        // The Pregled column has no cell value factory, so its cells hold no value and only show
        // the button for rows that exist.
        TableColumn kolPregled = new TableColumn("Pregled");
        kolPregled.setSortable(false);
        kolPregled.prefWidthProperty().bind(tablicaPopisZOS.widthProperty().divide(10));
        kolPregled.setStyle("-fx-alignment: CENTER;");
        kolPregled.setCellFactory(new Callback<TableColumn<Zos, Boolean>, TableCell<Zos, Boolean>>() {
			public TableCell<Zos, Boolean> call(TableColumn<Zos, Boolean> param) {
				return new ButtonCell();
			}

		});
        // The filter toolbar sits in the header of kolPretraga, and the Pregled column is nested
        // under it.
        kolPretraga.setGraphic(tbFilter);
        kolPretraga.getColumns().add(kolPregled);
        
    }
    
    /**
     * Reloads the table: shows the progress indicator as placeholder, then starts a new thread
     * running the load Task. Each call starts its own thread.
     */
    public void popuniTablicuPopisZos() {
    tablicaPopisZOS.setPlaceholder(progressIndicator);
    progressIndicator.setMaxSize(200, 200);
     progressIndicator.setVisible(true);
		Task task = createTask();
		new Thread(task).start();
		// The indicator follows the Task's progress, which the Task sets to indeterminate at its
		// start.
		progressIndicator.progressProperty().bind(task.progressProperty());
		// The list is cleared so a reload replaces the rows instead of appending to them.
		listaZOS.clear();
    }
    /**
     * The Task runs off the FX thread, so every UI change it makes goes through Platform.runLater.
     */
    private Task createTask() {

            return new Task<Void>() {

                    @Override
                    public Void call() {
                        try{
                            // A negative work value makes the progress indeterminate, so the
                            // indicator spins instead of showing a fraction.
                            updateProgress(-1, 1);
                            updateMessage("Waiting...");
                            try{
                                    // Waits half a second before querying; an interrupt only logs
                                    // and the load carries on.
                                    Thread.sleep(500);
                            } catch(InterruptedException ex){
                                    Logger.getLogger(PopisOsposobljavanjaZOSController.class.getName()).log(Level.SEVERE, null, ex);
                            }
                            updateMessage("Running...");
                            // Reads the records of the company selected in GlavniPanelController
                            // at the moment the Task runs.
                            ResultSet rs=BazaZOS.dajObrasceZos(GlavniPanelController.getOdabranaTvrtka());
				
                 popuniTablicuPopisZos(rs);
                        }finally{
                           // Runs whether or not the read succeeds, so the indicator never stays
                           // visible after a failed load.
                           Platform.runLater(() -> progressIndicator.setVisible(false));
                        }
                return null;
            }
       };
    }
  
    /**
     * Copies each result row into a new Zos on the background thread and publishes the complete
     * list to the FX thread in one step, so the table never sees a half-filled list.
     */
    private void popuniTablicuPopisZos(ResultSet rs) {
        List<Zos> redovi = new ArrayList<>();
        Zos z = null;
            // The row number shown in kolRedBr is the position in the result, starting at 1, not
            // the database id; the third row read gets "3".
            int br = 1;
            try {
                
                while (rs.next()) {
                    z = new Zos();
                   
                    z.setId(rs.getInt("id"));	
                    z.setRedBroj(String.valueOf(br));
                    z.setNazivRadnika(rs.getString("nazivradnika"));
                    z.setOibRadnika(rs.getString("oib"));
                            
                    z.setTeorijaMjestoOsposobljavanja(rs.getString("tmjesto"));
                    
                    // SQL dates are turned into LocalDate through DateUtil for the date columns
                    // and DateCell.
                    z.setDatumTOsposobljavanja( DateUtil.getLocalDate(rs.getDate("tdatumosposobljavanja")));
                    z.settStrucnjakZNR(rs.getString("tstrucnjakznr"));
                    z.settOsposobljeniRadnik(rs.getString("tosposobljeniradnik"));
                   
                    z.setP1(rs.getBoolean("p1"));
                    z.setP2(rs.getBoolean("p2"));
                    z.setP3(rs.getBoolean("p3"));
                    z.setP4(rs.getBoolean("p4"));
                    z.setP5(rs.getBoolean("p5"));
                    z.setP6(rs.getBoolean("p6"));
                    z.setP7(rs.getBoolean("p7"));
                    z.setP8(rs.getBoolean("p8"));
                    
                    z.setDatumPOsposobljavanja(DateUtil.getLocalDate(rs.getDate("pdatumprovjere")));
                    z.setpMjesto(rs.getString("pmjesto"));
                    z.setpOvlastenik(rs.getString("pneposredniovlastenik"));
                    z.setpFunkcija(rs.getString("pfunkcija"));
                    z.setpStrucnjakZNRGarterel(rs.getString("pstrucnjakznrosposobljavanje"));
                    z.setpStrucnjakZNR(rs.getString("pstrucnjakznr"));
               
                    z.setuZaglavlje(rs.getString("uzaglavlje"));
                    z.setuBrojUvjerenja(rs.getString("ubrojuvjerenja"));
                    z.setuPolaznik(rs.getString("upolaznik"));
                    z.setuRodjen(rs.getString("urodjen"));
                    z.setuMjesto(rs.getString("umjestorodjenja"));
                    z.setuOpcina(rs.getString("upcina"));
                    z.setuZaposlenU(rs.getString("uzaposlenu"));
                    z.setuRadnoMjesto(rs.getString("uradnomjesto"));
                    
                    z.setDatumUOsposobljavanja(DateUtil.getLocalDate(rs.getDate("udatumosposobljavanja")));
                    z.setuProgramOsposobljavanja(rs.getString("uprogram"));
                    z.setuUvjerenjeOpis(rs.getString("uopisuvjerenja"));
                    z.setuUvjerenjeVrijediU(rs.getString("uuvjerenjevrijediu"));
                    z.setuMjestoUvjerenja(rs.getString("umjestouvjerenja"));
                    
                    z.setDatumUUvjerenja(DateUtil.getLocalDate(rs.getDate("udatumuvjernja")));
                    z.setuOvlasteniPotpisnik(rs.getString("uovlastenipotpisnik"));
                    z.setUpodnozje(rs.getString("upodnozje"));
                    
                    redovi.add(z);
                    
                    br++;
                }
            } catch (SQLException ex) {
                Logger.getLogger(PopisOsposobljavanjaZOSController.class.getName()).log(Level.SEVERE, null, ex);
                // The notification is posted to the FX thread because this code runs on the Task
                // thread. Rows read before the error stay in redovi and are still shown.
                Platform.runLater(() -> KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER, " Neuspješno učitani podaci", 2, "Error graphic"));
            }finally{
                 try {
                      // The result set is closed in finally so it is released on both success and
                      // failure.
                      rs.close();
                     } catch (SQLException ex) {
                        Logger.getLogger(PopisOsposobljavanjaZOSController.class.getName()).log(Level.SEVERE, null, ex);
                    }
            }
        // setAll replaces the whole list in one change, which the filtered and sorted wrappers
        // then pass to the table.
        Platform.runLater(() -> listaZOS.setAll(redovi));
    }

   /**
    * Builds the same company-limited id query as the print menu and prints the record report
    * through the plain button.
    */
   private void ispis( ObservableList<Zos> lista) { 
                String idArray = "";
               for(int i = 0;i <lista.size();i++){
                    if(i==0){
                       idArray +=String.valueOf(lista.get(i).getId()); 
                    }else  idArray +=","+String.valueOf(lista.get(i).getId());
                }
                String sql = "SELECT DISTINCT \n" +
                "\n" +
                "    tvrtka.id as idtvrtka,\n" +
                "    tvrtka.naziv_tvrtke,\n" +
                "    tvrtka.pbr,\n" +
                "    tvrtka.mjesto,\n" +
                "    tvrtka.adresa,\n" +
                "    tvrtka.oib as tvrtkaoib,\n" +
                "  zos.*\n" +
                "    FROM zos,\n" +
                "    tvrtka\n" +
                "  \n" +
                "  WHERE   zos.idtvrtka =tvrtka.id and zos.id  IN (select(unnest(ARRAY ["+idArray+"])))and idtvrtka='"+GlavniPanelController.getOdabranaTvrtka().getId()+"'";
              
                // btnIspis is passed along with the query and the report name.
                IspisReporta.ispisButtonSaSubreportom(sql,btnIspis,"ObrazacZOS.jrxml");
  }
    
    
    /**
     * Cell of the Pregled column; its button opens the entry form for the selected row and is
     * enabled only on the row that holds the selection.
     */
    private class ButtonCell extends TableCell<Zos, Boolean> {
		Button cellButton = new Button("Pregled");

		ButtonCell() {
                        cellButton.setId("btnPregled");
                        
                        cellButton.setContentDisplay(ContentDisplay.LEFT);
			cellButton.setOnAction(new EventHandler<ActionEvent>() {
				@Override
				public void handle(ActionEvent t) {
                                        // The button acts on the table selection rather than on
                                        // its own row; this matches because it is enabled only on
                                        // the selected row.
                                        int selectdIndex = tablicaPopisZOS.getSelectionModel().getSelectedIndex();
                                        if(selectdIndex!=-1){
                                            Zos z  = tablicaPopisZOS.getSelectionModel().getSelectedItem();
                                            if(z!=null){
                                                 // Opens the entry form through Template instead of
                                                 // as a tab, then loads the chosen Zos into it and
                                                 // clears the selection.
                                                 Template.getTamplate().showTemplate("zos/UnosOsposibljavanjaZOS.fxml", "anchorPanel", "/ro2/ro2.css");
                                                 UnosOsposibljavanjaZOSController.getInstance().izmjenaZOS(z);
                                                 tablicaPopisZOS.getSelectionModel().clearSelection();
                                            }
                                        }
				}
			});
		}

		@Override
		protected void updateItem(Boolean t, boolean empty) {
			super.updateItem(t, empty);
			if (!empty) {
				setGraphic(cellButton);
                                // The binding is rebuilt on each update because a reused cell may
                                // now stand for another row; with several rows selected, only the
                                // row at the selected index gets an enabled button.
                                cellButton.disableProperty().bind(tablicaPopisZOS.getSelectionModel().selectedIndexProperty().isNotEqualTo(getTableRow().getIndex()));
			} else {
				setGraphic(null);
			}
		}
	}
}
