/*
 * JavaFX controller for a form that creates or edits one Zos record for the company selected in
 * GlavniPanelController. The form has two editable tables of jobs and of people, plus plain fields
 * in three groups. Picking an employee or examiner through FxDialogs pre-fills many of those
 * fields. On save, dajZOS copies every control into a fresh Zos, turning the two tables into array
 * text through getPoslovi and getOsobe. unosZOS then hands it to BazaZOS as an insert, or as an
 * update when izmjenaZOS(Zos) was called after initialize to load an existing record. The static
 * instance set in initialize is how other controllers reach the open form.
 */
package zos;

import Utill.FormValidation;
import Utill.FxDialogs;
import Utill.FxUtil;
import Utill.KlasaKorisneMetode;

import ispitivaci.Ispitivac;

import java.net.URL;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;
import java.util.Optional;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.geometry.Pos;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.DatePicker;
import javafx.scene.control.MenuButton;
import javafx.scene.control.MenuItem;
import javafx.scene.control.SeparatorMenuItem;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextField;
import javafx.scene.control.cell.TextFieldTableCell;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;

import kadrovska.Djelatnik;

import norrotia.GlavniPanelController;

public class UnosOsposibljavanjaZOSController implements Initializable {

    /**
     * FXMLLoader injects these fields by fx:id. A control's T, P or U prefix matches the prefix of
     * the Zos property it is written to in dajZOS and read from in izmjenaZOS. The eight
     * checkboxes map one to one onto Zos p1 to p8.
     */
    @FXML
    private Button btnSpremi;
    @FXML
    private TextField txtTNazivRadnika;
    @FXML
    private Button btnPretragaDjelatnika;
    @FXML
    private TextField txtTOibRadnika;
    @FXML
    private Button btnUnos;
    @FXML
    private Button btnBrisanje;
    @FXML
    private TableView<Zos> tablicaPoslovi;
    @FXML
    private TableColumn<Zos, String> kolPoslovi;
    @FXML
    private TableColumn<Zos, String> kolMjestoPoslova;
    @FXML
    private ComboBox<String> cboxTMjesto;
    @FXML
    private DatePicker dateTOsposobljavanja;
    @FXML
    private Button btnUnosOsobe;
    @FXML
    private Button btnBrisanjeOsobe;
    @FXML
    private TableView<Zos> tablicaOsobe;
    @FXML
    private TableColumn<Zos, String> kolImeOsobe;
    @FXML
    private TableColumn<Zos, String> kolOib;
    @FXML
    private TextField txtTStrucnjakZNR;
    @FXML
    private TextField txtTosposobljeniRadnik;
    @FXML
    private CheckBox chboxP1;
    @FXML
    private CheckBox chboxP2;
    @FXML
    private CheckBox chboxP3;
    @FXML
    private CheckBox chboxP4;
    @FXML
    private CheckBox chboxP5;
    @FXML
    private CheckBox chboxP6;
    @FXML
    private CheckBox chboxP7;
    @FXML
    private CheckBox chboxP8;
    @FXML
    private DatePicker datePDatumProvjere;
    @FXML
    private ComboBox<String> cboxPMjesto;
    @FXML
    private TextField txtPOvlastenik;
    @FXML
    private TextField txtPFunkcija;
    @FXML
    private TextField txtPStrucnjakZNRGarterel;
    @FXML
    private TextField txtPStrucnjakZNR;
    @FXML
    private TextArea txtAreaUZaglavlje;
    @FXML
    private TextField txtUBrojUvjerenja;
    @FXML
    private TextField txtUPolaznik;
    @FXML
    private TextField txtURoden;
    @FXML
    private TextField txtUMjestoRodjenja;
    @FXML
    private TextField txtUOpcina;
    @FXML
    private TextField txtUZaposlenU;
    @FXML
    private TextField txtURadnoMjesto;
    @FXML
    private DatePicker dateUOsposobljavanja;
    @FXML
    private TextArea txtAreaUProgram;
    @FXML
    private TextField txtUUvjerenjeVrijediU;
    @FXML
    private TextArea txtAreaUOpisZaUvjerenje;
    @FXML
    private TextArea txtAreaUPodnozje;
    @FXML
    private ComboBox<String> cboxUMjesto;
    @FXML
    private TextField txtUovlasteniPotpisnik;
    @FXML
    private DatePicker dateUUvjerenja;
    @FXML
    private MenuButton btnUnosPoslova;
    @FXML
    private MenuButton btnUnosOsoba;
    @FXML
    private Button btnPSZNR;
    @FXML
    private Button btnPSZNRO;
    @FXML
    private Button btnTSZNR;
    @FXML
    private Button btnPOvlastenik;

    /**
     * Overwritten by every initialize, so it refers to the most recently loaded form and is null
     * before any load.
     */
    private static UnosOsposibljavanjaZOSController instance;

    /**
     * Backing list of tablicaPoslovi. Each row is a Zos that only uses tNazivPoslova and
     * tMjestoObavljanjaPoslova, and getPoslovi serialises the rows in list order.
     */
    private final ObservableList<Zos> listaPoslovi = FXCollections.observableArrayList();
    /**
     * Backing list of tablicaOsobe. Rows only use tImeOsobeGarterel and tOibOsobeGarterel, and
     * getOsobe serialises them.
     */
    private final ObservableList<Zos> listaOsobe = FXCollections.observableArrayList();
    /**
     * While false, saving inserts a new record; izmjenaZOS(Zos) sets it to true so that unosZOS
     * updates the record identified by zosIzmjena.
     */
    private boolean izmjenaZOS = false;
    /**
     * Only read when izmjenaZOS is true, and then only for its id.
     */
    private Zos zosIzmjena;

    /**
     * Default text copied into txtAreaUZaglavlje by popuniDjelatnika. What gets saved is the text
     * area's content, so user edits there win over this value.
     */
    String zaglavlje = "Temeljom odredbi članka 27.Zakona o zaštiti na radu(NN 71/14,118/14,154/14,94/18,96/18),"
            + "čl.5 Pravilnika o ovlaštenjima za poslove zaštite na radu (NN 112/14) i čl.3 Pravilnika o osposobljavanju iz zaštite na radu i polaganja stručnog ispita (NN 112/14) izdaje se:";

    /**
     * Default copied into txtAreaUOpisZaUvjerenje by popuniDjelatnika; the saved value comes from
     * the text area.
     */
    String opisUvjerenja = "do nastupanja okolnosti koje prema odredbi čl.27.Zakona o zaštiti na radu (NN 71/14,118/14,154/14,94/18,96/18) zahtjevaju ponovnu provjeru znanja.";

    /**
     * Default copied into txtAreaUPodnozje by popuniDjelatnika; the saved value comes from the
     * text area.
     */
    String podnozje = "Garterel je obavljeno temeljom rješenja Zavoda za unapređivanje zaštite na radu Republike Hrvatske"
            + " klasa:UP/I-115-01/15-01/42,ur.br.:425-01/1-15-3 od 19.06.2015.";

    /**
     * Employee last chosen with btnPretragaDjelatnika; it stays set until the next pick. The
     * "radno mjesto" menu item loads job data by this object's id, not by the OIB text field.
     */
    private Djelatnik d;

    /**
     * Gives other controllers the form loaded last, for example so they can call izmjenaZOS on it.
     */
    public static UnosOsposibljavanjaZOSController getInstance() {
        return instance;
    }

    @Override
    public void initialize(URL url, ResourceBundle rb) {
        // Set first so the instance is available as soon as loading finishes.
        instance = this;
        // glavna tablica RM
        urediTablicuPopisRM();
        urediTablicuPopisOsoba();
        popuniCBoxMjesta();
        popuniMenuButtonUnosPoslova();
        popuniMenuButtonUnosOsoba();
        // The tables display these lists directly, so every add or remove in a list shows up in
        // its table at once.
        tablicaPoslovi.setItems(listaPoslovi);
        tablicaOsobe.setItems(listaOsobe);
        // Adds a blank row that the user fills in place through the TextFieldTableCell editors.
        btnUnos.setOnAction((ActionEvent e) -> {
            Zos zos = new Zos();
            listaPoslovi.add(zos);
        });
        // Keeps delete disabled while nothing is selected; the index check below still guards
        // against -1.
        btnBrisanje.disableProperty().bind(tablicaPoslovi.getSelectionModel().selectedItemProperty().isNull());
        btnBrisanje.setOnAction(e -> {
            int index = tablicaPoslovi.getSelectionModel().getSelectedIndex();
            if (index != -1) {
                // The selected row is removed only if the user confirms with OK.
                Alert alert = FxDialogs.getDialog(Alert.AlertType.CONFIRMATION, "Brisanje", "Želite li obrisati posao");
                Optional<ButtonType> result = alert.showAndWait();
                if (result.get() == ButtonType.OK) {
                    listaPoslovi.remove(index);
                }
            }
        });
        
        btnUnosOsobe.setOnAction((ActionEvent e) -> {
            Zos zos = new Zos();
            listaOsobe.add(zos);
        });
        btnBrisanjeOsobe.disableProperty().bind(tablicaOsobe.getSelectionModel().selectedItemProperty().isNull());
        btnBrisanjeOsobe.setOnAction(e -> {
            int index = tablicaOsobe.getSelectionModel().getSelectedIndex();
            if (index != -1) {
                Alert alert = FxDialogs.getDialog(Alert.AlertType.CONFIRMATION, "Brisanje", "Želite li obrisati osobu");
                Optional<ButtonType> result = alert.showAndWait();
                if (result.get() == ButtonType.OK) {
                    listaOsobe.remove(index);
                }
            }
        });
        // A cancelled dialog returns null and leaves the form untouched. A chosen employee
        // overwrites many fields through popuniDjelatnika, discarding any edits in them.
        btnPretragaDjelatnika.setOnAction(e -> {
            d = FxDialogs.getDjelatnikDijalog();
            if (d != null) {
                popuniDjelatnika(d);
            }
        });
        btnSpremi.setOnAction(e -> unosZOS());
        
        // The four examiner buttons open the same picker and differ only in the target field.
        // btnPOvlastenik also copies the examiner's function into txtPFunkcija.
        btnTSZNR.setOnAction(e->{
            Ispitivac is = FxDialogs.getIspitivaciDijalog();
            if(is!=null){
                txtTStrucnjakZNR.setText(is.getIme());
            }
        });
        btnPSZNR.setOnAction(e->{
            Ispitivac is = FxDialogs.getIspitivaciDijalog();
            if(is!=null){
                txtPStrucnjakZNR.setText(is.getIme());
            }
        });
        btnPSZNRO.setOnAction(e->{
            Ispitivac is = FxDialogs.getIspitivaciDijalog();
            if(is!=null){
                txtPStrucnjakZNRGarterel.setText(is.getIme());
            }
        });
        btnPOvlastenik.setOnAction(e->{
            Ispitivac is = FxDialogs.getIspitivaciDijalog();
            if(is!=null){
                txtPOvlastenik.setText(is.getIme());
                txtPFunkcija.setText(is.getFunkcija());
            }
        });
        
               
    }

    /**
     * Sets up the job table: Escape handling, editable text columns, and widths bound to the table
     * width.
     */
    private void urediTablicuPopisRM() {
        //escape poništava odabir u tablici
        tablicaPoslovi.addEventFilter(KeyEvent.KEY_PRESSED, new EventHandler<KeyEvent>() {
            @Override
            public void handle(KeyEvent e) {
                if (e.getCode() == KeyCode.ESCAPE) {
                    tablicaPoslovi.getSelectionModel().clearSelection();
                    e.consume();
                    return;
                }

            }
        });

        // The value factory returns the row's own property, so committed cell edits are written
        // straight into the Zos that getPoslovi later reads.
        kolPoslovi.setCellValueFactory(cellData -> cellData.getValue().tNazivPoslovaProperty());
        // The job name column is bound to half the table width, so it follows resizes.
        kolPoslovi.prefWidthProperty().bind(tablicaPoslovi.widthProperty().divide(2.0));
        kolPoslovi.setCellFactory(TextFieldTableCell.<Zos>forTableColumn());
        kolPoslovi.setStyle("-fx-alignment: CENTER;");
        kolMjestoPoslova.setCellValueFactory(cellData -> cellData.getValue().tMjestoObavljanjaPoslovaProperty());
        // Dividing by 100 / 49 is multiplying by 0.49, so this column takes 49% of the
        // table width and the first takes 50%, leaving 1% unassigned.
        kolMjestoPoslova.prefWidthProperty().bind(tablicaPoslovi.widthProperty().divide(100 / 49D));
        kolMjestoPoslova.setCellFactory(TextFieldTableCell.<Zos>forTableColumn());
        kolMjestoPoslova.setStyle("-fx-alignment: CENTER;");
        

    }
    
    /**
     * Same setup as urediTablicuPopisRM, applied to the person table and its name and OIB columns.
     */
    private void urediTablicuPopisOsoba() {
        //escape poništava odabir u tablici
        tablicaOsobe.addEventFilter(KeyEvent.KEY_PRESSED, new EventHandler<KeyEvent>() {
            @Override
            public void handle(KeyEvent e) {
                if (e.getCode() == KeyCode.ESCAPE) {
                    tablicaOsobe.getSelectionModel().clearSelection();
                    e.consume();
                    return;
                }

            }
        });

        // Cell edits commit into the row's name and OIB properties, which getOsobe reads on save.
        kolImeOsobe.setCellValueFactory(cellData -> cellData.getValue().tImeOsobeGarterelProperty());
        // Dividing by 100 / 70 gives the name column 70% of the width; the OIB column
        // gets 29% (100 / 29), leaving 1% unassigned.
        kolImeOsobe.prefWidthProperty().bind(tablicaOsobe.widthProperty().divide(100 / 70D));
        kolImeOsobe.setCellFactory(TextFieldTableCell.<Zos>forTableColumn());
        kolImeOsobe.setStyle("-fx-alignment: CENTER;");
        kolOib.setCellValueFactory(cellData -> cellData.getValue().tOibOsobeGarterelProperty());
        kolOib.prefWidthProperty().bind(tablicaOsobe.widthProperty().divide(100 / 29D));
        kolOib.setCellFactory(TextFieldTableCell.<Zos>forTableColumn());
        kolOib.setStyle("-fx-alignment: CENTER;");
        

    }

    /**
     * Pre-fills every field that can be derived from the employee and the selected company,
     * overwriting current values.
     */
    private void popuniDjelatnika(Djelatnik d) {
        // The employee's first and last names joined by one space, for example "A" and "B" give "A
        // B". The same text goes into txtTosposobljeniRadnik and txtUPolaznik.
        txtTNazivRadnika.setText(d.getIme() + " " + d.getPrezime());
        txtTOibRadnika.setText(d.getOIB());
        txtTosposobljeniRadnik.setText(d.getIme() + " " + d.getPrezime());
        txtAreaUZaglavlje.setText(zaglavlje);
        txtUPolaznik.setText(d.getIme() + " " + d.getPrezime());
        // The birth date is formatted in the default locale's MEDIUM style, so the stored text
        // depends on the machine's locale.
        txtURoden.setText(d.getDatumRodjenja().format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)));
        txtUMjestoRodjenja.setText(d.getMjestoRodjenja());
        txtUOpcina.setText(d.getOpcinaRodjenja());
        // Builds the employer line as the company name, two spaces, the place, " ," and the
        // address, all taken from the company selected in the main panel.
        txtUZaposlenU.setText(GlavniPanelController.getOdabranaTvrtka().getNazivTvrtka() + "  "
                + GlavniPanelController.getOdabranaTvrtka().getMjesto() + " ,"
                + GlavniPanelController.getOdabranaTvrtka().getAdresa());
        txtUUvjerenjeVrijediU.setText(GlavniPanelController.getOdabranaTvrtka().getNazivTvrtka());
        txtAreaUOpisZaUvjerenje.setText(opisUvjerenja);
        txtURadnoMjesto.setText(d.getRadnoMjesto());
        txtAreaUPodnozje.setText(podnozje);

    }

    /**
     * Loads town names once from BazaZOS.dajMjesta and fills all three place combos with them.
     */
    private void popuniCBoxMjesta() {
        ObservableList<String> listaMjesta = FXCollections.observableArrayList();
        ResultSet rs = BazaZOS.dajMjesta();
        try {
            // Reads the nazivgrada column. If an SQLException occurs, the list keeps the rows read
            // before it, and the combos get that partial list.
            while (rs.next()) {
                listaMjesta.add(rs.getString("nazivgrada"));
            }
        } catch (SQLException ex) {
            Logger.getLogger(UnosOsposibljavanjaZOSController.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                rs.close();
            } catch (SQLException ex) {
                Logger.getLogger(UnosOsposibljavanjaZOSController.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        // The same names are copied into each combo's own item list, so the three combos stay
        // independent afterwards.
        cboxTMjesto.getItems().addAll(listaMjesta);
        cboxPMjesto.getItems().addAll(listaMjesta);
        cboxUMjesto.getItems().addAll(listaMjesta);
          // Typing filters each combo to the towns whose names start with the typed text.
          FxUtil.autoCompleteComboBox(cboxTMjesto, FxUtil.AutoCompleteMode.STARTS_WITH);
          FxUtil.autoCompleteComboBox(cboxPMjesto, FxUtil.AutoCompleteMode.STARTS_WITH);
          FxUtil.autoCompleteComboBox(cboxUMjesto, FxUtil.AutoCompleteMode.STARTS_WITH);
        
    }

    /**
     * Validates the name and OIB fields, then inserts or updates depending on izmjenaZOS. On
     * success it refreshes the list view and closes the "Unos ZOS" tab. On failure it shows an
     * error notification and leaves the form open with its data.
     */
    private void unosZOS() {
        boolean bNazivRadnika = FormValidation.textFieldValidationonlyText(txtTNazivRadnika);
        boolean boib = FormValidation.textFieldValidationonlyText(txtTOibRadnika);
        // The single & evaluates both validation calls, so the second validator runs even when the
        // first one fails.
        if (bNazivRadnika & boib) {
            if (izmjenaZOS) {
                // The update reuses the id of the loaded record; everything else comes from the
                // current controls through dajZOS.
                if (BazaZOS.izmjenaZOS(GlavniPanelController.getOdabranaTvrtka(), dajZOS(), zosIzmjena.getId())) {
                    // Reloads the list in PopisOsposobljavanjaZOSController so the edit is visible
                    // there before this tab closes.
                    PopisOsposobljavanjaZOSController.getInstance().popuniTablicuPopisZos();
                    GlavniPanelController.getInstance().zatvoriTab("Unos ZOS");
                    KlasaKorisneMetode.kreirajNotifikaciju(Pos.BOTTOM_RIGHT, "Uspješna izmjena zos", 1, "Information graphic");
                } else {
                    KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER, " Neuspješna izmjena zos", 2, "Error graphic");
                }
            } else {
                if (BazaZOS.unesiNoviZOS(GlavniPanelController.getOdabranaTvrtka(), dajZOS())) {
                    KlasaKorisneMetode.kreirajNotifikaciju(Pos.BOTTOM_RIGHT, "Uspješno unesen zos", 1, "Information graphic");
                    PopisOsposobljavanjaZOSController.getInstance().popuniTablicuPopisZos();
                    GlavniPanelController.getInstance().zatvoriTab("Unos ZOS");
                    izmjenaZOS = false;
                } else {
                    KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER, " Neuspješno uneseno zos", 2, "Error graphic");
                }
            }

        } else {
            Alert alert = FxDialogs.getDialog(Alert.AlertType.INFORMATION, "Upozorenje", "Morate unjeti text");
            alert.showAndWait();
        }
    }

    /**
     * Builds a new Zos from the current state of every control. Empty combos become "" while empty
     * date pickers pass null, and the two tables are stored as array text.
     */
    Zos dajZOS() {
        Zos z = new Zos();
        z.setNazivRadnika(txtTNazivRadnika.getText());
        z.setOibRadnika(txtTOibRadnika.getText());
        z.setPoslovi(getPoslovi(listaPoslovi));
        if (cboxTMjesto.getValue() != null) {
            z.setTeorijaMjestoOsposobljavanja(cboxTMjesto.getValue());
        } else {
            z.setTeorijaMjestoOsposobljavanja("");
        }

        z.setDatumTOsposobljavanja(dateTOsposobljavanja.getValue());
        z.setOsobe(getOsobe(listaOsobe));
        z.settStrucnjakZNR(txtTStrucnjakZNR.getText());
        z.settOsposobljeniRadnik(txtTosposobljeniRadnik.getText());
        z.setP1(chboxP1.isSelected());
        z.setP2(chboxP2.isSelected());
        z.setP3(chboxP3.isSelected());
        z.setP4(chboxP4.isSelected());
        z.setP5(chboxP5.isSelected());
        z.setP6(chboxP6.isSelected());
        z.setP7(chboxP7.isSelected());
        z.setP8(chboxP8.isSelected());
        z.setDatumPOsposobljavanja(datePDatumProvjere.getValue());
        if (cboxPMjesto.getValue() != null) {
            z.setpMjesto(cboxPMjesto.getValue());
        } else {
            z.setpMjesto("");
        }
        z.setpOvlastenik(txtPOvlastenik.getText());
        z.setpFunkcija(txtPFunkcija.getText());
        z.setpStrucnjakZNRGarterel(txtPStrucnjakZNRGarterel.getText());
        z.setpStrucnjakZNR(txtPStrucnjakZNR.getText());
        z.setuZaglavlje(txtAreaUZaglavlje.getText());
        z.setuBrojUvjerenja(txtUBrojUvjerenja.getText());
        z.setuPolaznik(txtUPolaznik.getText());
        z.setuRodjen(txtURoden.getText());
        z.setuMjesto(txtUMjestoRodjenja.getText());
        z.setuOpcina(txtUOpcina.getText());
        z.setuZaposlenU(txtUZaposlenU.getText());
        z.setuRadnoMjesto(txtURadnoMjesto.getText());
        z.setDatumUOsposobljavanja(dateUOsposobljavanja.getValue());
        z.setuProgramOsposobljavanja(txtAreaUProgram.getText());
        z.setuUvjerenjeOpis(txtAreaUOpisZaUvjerenje.getText());
        z.setuUvjerenjeVrijediU(txtUUvjerenjeVrijediU.getText());
        if (cboxUMjesto.getValue() != null) {
            z.setuMjestoUvjerenja(cboxUMjesto.getValue());
        } else {
            z.setuMjestoUvjerenja("");
        }
        z.setDatumUUvjerenja(dateUUvjerenja.getValue());

        z.setuOvlasteniPotpisnik(txtUovlasteniPotpisnik.getText());
        z.setUpodnozje(txtAreaUPodnozje.getText());
        return z;
    }

    /**
     * Serialises the job rows as the text of a PostgreSQL array, e.g. rows (A, X) and (B, Y) give
     * {{"A","X"},{"B","Y"}}. An empty list gives {}. BazaZOS passes it as a parameter.
     */
    private String getPoslovi(ObservableList<Zos> lista) {
        // The first row gets no leading comma and every later row does. So two rows become
        // {..},{..} before the outer braces are added on return.
        String elementi = "";
        for (int i = 0; i < lista.size(); i++) {
            if (i == 0) {
                elementi += "{" + KlasaKorisneMetode.elementNiza(lista.get(i).gettNazivPoslova())
                        + "," + KlasaKorisneMetode.elementNiza(lista.get(i).gettMjestoObavljanjaPoslova()) + "}";
            } else {
                elementi += ",{" + KlasaKorisneMetode.elementNiza(lista.get(i).gettNazivPoslova())
                        + "," + KlasaKorisneMetode.elementNiza(lista.get(i).gettMjestoObavljanjaPoslova()) + "}";
            }
        }
        return "{" + elementi + "}";
    }
    
    /**
     * Same format as getPoslovi with name and OIB per row, e.g. one row (A, B) gives {{"A","B"}};
     * no rows give {}.
     */
    private String getOsobe(ObservableList<Zos> lista) {
        // Reads the same two properties that the person table's columns edit.
        String elementi = "";
        for (int i = 0; i < lista.size(); i++) {
            if (i == 0) {
                elementi += "{" + KlasaKorisneMetode.elementNiza(lista.get(i).gettImeOsobeGarterel())
                        + "," + KlasaKorisneMetode.elementNiza(lista.get(i).gettOibOsobeGarterel()) + "}";
            } else {
                elementi += ",{" + KlasaKorisneMetode.elementNiza(lista.get(i).gettImeOsobeGarterel())
                        + "," + KlasaKorisneMetode.elementNiza(lista.get(i).gettOibOsobeGarterel()) + "}";
            }
        }
        return "{" + elementi + "}";
    }

    /**
     * Switches the form into edit mode and copies z into every control. It needs the injected
     * controls, so it must run after initialize. Table rows are loaded from BazaZOS rather than
     * from z, and they are appended to whatever rows the lists already hold.
     */
    void izmjenaZOS(Zos z) {
        izmjenaZOS = true;
        zosIzmjena = z;
        txtTNazivRadnika.setText(z.getNazivRadnika());
        txtTOibRadnika.setText(z.getOibRadnika());
        popuniTablicuPoslovi(z);
        // The place combos receive the stored string as is, even when that town is not among the
        // loaded items.
        cboxTMjesto.setValue(z.getTeorijaMjestoOsposobljavanja());
        dateTOsposobljavanja.setValue(z.getDatumTOsposobljavanja());
        popuniTablicuOsobe(z);
        txtTStrucnjakZNR.setText(z.gettStrucnjakZNR());
        txtTosposobljeniRadnik.setText(z.gettOsposobljeniRadnik());
        chboxP1.setSelected(z.isP1());
        chboxP2.setSelected(z.isP2());
        chboxP3.setSelected(z.isP3());
        chboxP4.setSelected(z.isP4());
        chboxP5.setSelected(z.isP5());
        chboxP6.setSelected(z.isP6());
        chboxP7.setSelected(z.isP7());
        chboxP8.setSelected(z.isP8());

        datePDatumProvjere.setValue(z.getDatumPOsposobljavanja());
        cboxPMjesto.setValue(z.getpMjesto());
        txtPOvlastenik.setText(z.getpOvlastenik());
        txtPFunkcija.setText(z.getpFunkcija());
        txtPStrucnjakZNRGarterel.setText(z.getpStrucnjakZNRGarterel());
        txtPStrucnjakZNR.setText(z.getpStrucnjakZNR());
        txtAreaUZaglavlje.setText(z.getuZaglavlje());
        txtUBrojUvjerenja.setText(z.getuBrojUvjerenja());
        txtUPolaznik.setText(z.getuPolaznik());
        txtURoden.setText(z.getuRodjen());
        txtUMjestoRodjenja.setText(z.getuMjesto());
        txtUOpcina.setText(z.getuOpcina());
        txtUZaposlenU.setText(z.getuZaposlenU());
        txtURadnoMjesto.setText(z.getuRadnoMjesto());
        dateUOsposobljavanja.setValue(z.getDatumUOsposobljavanja());
        txtAreaUProgram.setText(z.getuProgramOsposobljavanja());
        txtAreaUOpisZaUvjerenje.setText(z.getuUvjerenjeOpis());
        txtUUvjerenjeVrijediU.setText(z.getuUvjerenjeVrijediU());
        cboxUMjesto.setValue(z.getuMjestoUvjerenja());
        dateUUvjerenja.setValue(z.getDatumUUvjerenja());
        txtUovlasteniPotpisnik.setText(z.getuOvlasteniPotpisnik());
        txtAreaUPodnozje.setText(z.getUpodnozje());

    }

    /**
     * Reads the job rows stored for z under the selected company. Columns posao and mjestoposla
     * fill one new table row each, in result order.
     */
    private void popuniTablicuPoslovi(Zos z) {
        ResultSet rs = BazaZOS.dajPoslove(GlavniPanelController.getOdabranaTvrtka(), z);
        try {
            while (rs.next()) {
                Zos zos = new Zos();
                zos.settNazivPoslova(rs.getString("posao"));
                zos.settMjestoObavljanjaPoslova(rs.getString("mjestoposla"));
                listaPoslovi.add(zos);
            }
        } catch (SQLException ex) {
            Logger.getLogger(UnosOsposibljavanjaZOSController.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                rs.close();
            } catch (SQLException ex) {
                Logger.getLogger(UnosOsposibljavanjaZOSController.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }
    
    /**
     * Reads the people stored for z under the selected company. Columns osoba and oib become one
     * new table row each.
     */
    private void popuniTablicuOsobe(Zos z) {
        ResultSet rs = BazaZOS.dajOsobe(GlavniPanelController.getOdabranaTvrtka(), z);
        try {
            while (rs.next()) {
                Zos zos = new Zos();
                zos.settImeOsobeGarterel(rs.getString("osoba"));
                zos.settOibOsobeGarterel(rs.getString("oib"));
                listaOsobe.add(zos);
            }
        } catch (SQLException ex) {
            Logger.getLogger(UnosOsposibljavanjaZOSController.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                rs.close();
            } catch (SQLException ex) {
                Logger.getLogger(UnosOsposibljavanjaZOSController.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    /**
     * Builds the job menu: a blank row, or rows taken from the chosen employee's work post.
     */
    private void popuniMenuButtonUnosPoslova() {
        MenuItem miPrazanRed = new MenuItem("Unesi prazan red");
        miPrazanRed.setOnAction(event -> {
            Zos zos = new Zos();
            listaPoslovi.add(zos);
        });
        MenuItem miRadnoMjesto = new MenuItem("Unesi podatke iz radnog mjesta radnika");
        miRadnoMjesto.setOnAction(event -> {
            // Runs only when the OIB field has text and an employee was picked with
            // btnPretragaDjelatnika. The query itself uses d's id, whatever the field contains.
            if (!txtTOibRadnika.getText().isEmpty() && d != null) {
                ResultSet rs = BazaZOS.dajRadnoMjesto(d.getId());
                try {
                    // Every returned row is appended, with no check for duplicates. Choosing the
                    // item twice therefore adds the same jobs twice.
                    while (rs.next()) {
                        Zos zos = new Zos();
                        zos.settNazivPoslova(rs.getString("naznakasadrzaja"));
                        // The place cell combines nazivposlovnice and nazivodjela on two lines,
                        // separated by a newline.
                        zos.settMjestoObavljanjaPoslova(rs.getString("nazivposlovnice") + "\n"+ rs.getString("nazivodjela"));
                        listaPoslovi.add(zos);
                    }
                } catch (SQLException ex) {
                    Logger.getLogger(UnosOsposibljavanjaZOSController.class.getName()).log(Level.SEVERE, null, ex);
                } finally {
                    try {
                        rs.close();
                    } catch (SQLException ex) {
                        Logger.getLogger(UnosOsposibljavanjaZOSController.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
            }

        });
        btnUnosPoslova.getItems().addAll(miPrazanRed, new SeparatorMenuItem(), miRadnoMjesto);
    }

    /**
     * Builds the person menu: a blank row, a row from the examiner list, or a row from the
     * employee list.
     */
    private void popuniMenuButtonUnosOsoba() {
        MenuItem miPrazanRed = new MenuItem("Unesi prazan red");
        miPrazanRed.setOnAction(event -> {
            Zos zos = new Zos();
            listaOsobe.add(zos);
        });
        MenuItem miIspitivaci = new MenuItem("Unesi podatke iz popisa ispitivača");
        miIspitivaci.setOnAction(event -> {
            // A row is added only when the picker returns a choice; cancelling adds nothing.
            Zos zos = new Zos();
            Ispitivac is = FxDialogs.getIspitivaciDijalog();
            if(is!=null){
                zos.settImeOsobeGarterel(is.getIme());
                zos.settOibOsobeGarterel(is.getOib());
                listaOsobe.add(zos);
            }
        });
         MenuItem miRM = new MenuItem("Unesi podatke iz popisa radnika");
        miRM.setOnAction(event -> {
            Zos zos = new Zos();
            // This local d shadows the field of the same name. Picking a person here therefore
            // does not change which employee the job menu's work-post item uses.
            Djelatnik d = FxDialogs.getDjelatnikDijalog();
            if(d!=null){
                // The name is built like in popuniDjelatnika, first and last name joined by one
                // space.
                zos.settImeOsobeGarterel(d.getIme()+" "+d.getPrezime());
                zos.settOibOsobeGarterel(d.getOIB());
                listaOsobe.add(zos);
            }
        });
        btnUnosOsoba.getItems().addAll(miPrazanRed, new SeparatorMenuItem(), miIspitivaci, new SeparatorMenuItem(), miRM);
    }
}
