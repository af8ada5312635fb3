/*
 * Controller for a print screen that builds a report of chosen tests for one employee. The list
 * shows every test from BazaTestovi.dajTestove, and a listener on its check model mirrors the
 * checked tests into listaOdabraniTestovi. The search button picks an employee through a dialog
 * and shows their name and OIB. The print button requires both fields and at least one checked
 * test. It then builds a query from the checked ids and the employee's id and passes it to
 * IspisReporta with the "PopisTestova.jrxml" template.
 */
package testovi;

import Utill.FormValidation;
import Utill.FxDialogs;

import alvaVo.IspisReporta;

import java.net.URL;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.collections.FXCollections;
import javafx.collections.ListChangeListener;
import javafx.collections.ObservableList;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.TextField;
import javafx.scene.control.cell.CheckBoxListCell;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;

import kadrovska.Djelatnik;

import org.controlsfx.control.CheckListView;

public class IspisTestovaController implements Initializable{

    @FXML
    private TextField txtTNazivRadnika;

    @FXML
    private Button btnPretragaDjelatnika;

    @FXML
    private Button btnIspis;

    @FXML
    private TextField txtTOibRadnika;
    @FXML
    private CheckListView<Test> listPopisTestova;
    /**
     * All tests as loaded from the database, in query order; copied into the list view once.
     */
    ObservableList<Test> listaTestovi=FXCollections.observableArrayList();
    /**
     * Checked tests in the order they were checked, kept in step by the check-model listener.
     */
    ObservableList<Test> listaOdabraniTestovi=FXCollections.observableArrayList();
    /**
     * Employee last picked in the dialog; it stays unchanged when the dialog returns null.
     */
    private Djelatnik d;
    
    @Override
    public void initialize(URL url, ResourceBundle rb) {
        urediListu();
        popuniListu();
        btnPretragaDjelatnika.setOnAction(e -> {
            Djelatnik odabrani = FxDialogs.getDjelatnikDijalog();

            if (odabrani != null) {
                d = odabrani;
                popuniDjelatnika(d);
            }

        });
        
        
        btnIspis.setOnAction(e -> {
            boolean bNazivRadnika=FormValidation.textFieldValidationonlyText(txtTNazivRadnika);
            boolean bOib=FormValidation.textFieldValidationonlyText(txtTOibRadnika);
            
            // The single & evaluates both validations even when the first one fails.
            if(bNazivRadnika & bOib & !listaOdabraniTestovi.isEmpty()) {
                String idArray="";
                
                // Joins the ids with commas and no trailing separator: checked ids 3, 7 and 12
                // give "3,7,12".
                for (int i = 0; i < listaOdabraniTestovi.size(); i++) {
                    if(i==0){
                        idArray=idArray+String.valueOf(listaOdabraniTestovi.get(i).getId());
                    }else{
                        idArray=idArray+","+String.valueOf(listaOdabraniTestovi.get(i).getId());
                    }
                }
                // Yields one row per checked test, each carrying the employee's personal data,
                // workplace name and company name, with the id list expanded through unnest in the
                // IN clause.
                String sql="SELECT \n" +
        "  djelatnik.id, \n" +
        "  djelatnik.ime, \n" +
        "  djelatnik.prezime, \n" +
        "  djelatnik.oib, \n" +
        "  djelatnik.datumrodjenja, \n" +
        "  djelatnik.mjestorodjenja, \n" +
        "  djelatnik.opcinarodjenja, \n" +
        "  jalnotia.naziv as radnomjesto, \n" +
        "  tvrtka.naziv_tvrtke, \n" +
        "  testovi.id as idtesta, \n" +
        "  testovi.oznaka, \n" +
        "  testovi.nazivtesta\n" +
        "FROM \n" +
        "  public.djelatnik, \n" +
        "  public.jalnotia, \n" +
        "  public.tvrtka, \n" +
        "  public.testovi\n" +
        "WHERE \n" +
        "  djelatnik.idradnomjesto = jalnotia.id AND\n" +
        "  tvrtka.id = djelatnik.idtvrtka\n" +
        "  and testovi.id  IN (select(unnest(ARRAY ["+idArray+"])))"+
        "and djelatnik.id= '"+d.getId()+"'";
            IspisReporta.ispisButtonSaSubreportom(sql, btnIspis, "PopisTestova.jrxml");
 } else {
                Alert alert = FxDialogs.getDialog(Alert.AlertType.INFORMATION, "Upozorenje", "Morate odabrati radnika i  testove");
                alert.showAndWait();
            }
        });
    }    
    private void urediListu(){
        listPopisTestova.addEventFilter(KeyEvent.KEY_PRESSED, new EventHandler<KeyEvent>() {
 
    @Override
    public void handle(KeyEvent e) {
        // Escape clears the highlighted selection, not the checkboxes, and is consumed so the list
        // does not handle it further.
        if(e.getCode() == KeyCode.ESCAPE)
           {
               listPopisTestova.getSelectionModel().clearSelection();
               e.consume();
           }
                }});
        // checkbox u celiji vezan je na checked stanje itema u CheckListView-u
        listPopisTestova.setCellFactory(lv->new CheckBoxListCell<Test>(listPopisTestova::getItemBooleanProperty) {
            @Override
            public void updateItem(Test item, boolean empty) {
                super.updateItem(item, empty); 
                 // Reused cells must be blanked when empty, or they would keep showing a previous
                 // test name.
                 if (empty || item == null) {
                    setText(null);
                    setGraphic(null);
                } else {
                     setText( item.getNazivTesta());
                }
                
            }});  

listPopisTestova.getCheckModel().getCheckedIndices().addListener(new ListChangeListener<Integer>() {
    @Override
    public void onChanged(Change<? extends Integer> c) {
        // One change can hold several added and removed runs, so each run is handled in turn.
        while (c.next()) {
            if (c.wasAdded()) {
                // The reported values are indices into the list's items, which are mapped back to
                // the Test objects.
                for (int i : c.getAddedSubList()) {
                    System.out.println(listPopisTestova.getItems().get(i).getNazivTesta() + " selected");
                    listaOdabraniTestovi.add(listPopisTestova.getItems().get(i));
                }
            }
            if (c.wasRemoved()) {
                for (int i : c.getRemoved()) {
                    System.out.println(listPopisTestova.getItems().get(i).getNazivTesta() + " deselected");                                           
                        // Removes the same Test object that was added for that index.
                        listaOdabraniTestovi.remove(listPopisTestova.getItems().get(i));                                   
                }
            }
        }
    }
});
             
       
    }
     private void popuniListu() {
        ResultSet rs = BazaTestovi.dajTestove();
        // Running number starting at 1, stored as text on each test.
        int br = 1;
        try {
            
            while (rs.next()) {
                Test t = new Test();
                t.setId(rs.getInt("id"));
              
                t.setRedBroj(String.valueOf(br));
                t.setOznaka(rs.getString("oznaka"));
                t.setNazivTesta(rs.getString("nazivtesta"));
                t.setNazivDokumenta(rs.getString("nazivdokumenta"));
                                
                listaTestovi.add(t);
                br++;
            }
        } catch (SQLException ex) {
            // On a read error, the tests loaded so far are still shown.
            Logger.getLogger(IspisTestovaController.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                rs.close();
            } catch (SQLException ex) {
                Logger.getLogger(IspisTestovaController.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        listPopisTestova.getItems().addAll(listaTestovi);
        
    }
     /**
      * Shows the employee as first and last name separated by a space, with the OIB in its own
      * field.
      */
     private void popuniDjelatnika(Djelatnik d) {
        txtTNazivRadnika.setText(d.getIme() + " " + d.getPrezime());
        txtTOibRadnika.setText(d.getOIB());
    }
    
}
