/*
 * Controller for a JavaFX form that creates or edits one Zoop record for the company returned by
 * GlavniPanelController.getOdabranaTvrtka(). initialize sets up two editable tables: jobs with
 * their place, and persons with their OIB. It loads place names from BazaZoop into both place
 * combo boxes and wires the buttons and menu items that add, delete or import rows. Picking a
 * worker fills most text fields from the Djelatnik and the company, plus three fixed texts.
 * Calling izmjenaZOOP switches the form to edit mode and loads the stored record. Saving builds a
 * Zoop with dajZOOP, inserts or updates it through BazaZoop, refreshes PopisZOOPController and
 * closes the "Unos ZOOP" tab.
 */
package zoop;

import Utill.FormValidation;
import Utill.FxDialogs;
import Utill.FxUtil;
import Utill.KlasaKorisneMetode;

import ispitivaci.Ispitivac;

import java.net.URL;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;
import java.util.Optional;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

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
import javafx.scene.control.TableColumn.CellDataFeatures;
import javafx.scene.control.TableView;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextField;
import javafx.scene.control.cell.TextFieldTableCell;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.layout.AnchorPane;

import kadrovska.Djelatnik;

import norrotia.GlavniPanelController;

import zos.BazaZOS;

/**
 * Each loaded form gets its own controller, but initialize overwrites the static instance, so
 * getInstance reaches only the most recently initialized form.
 */
public class UnosZOOPController implements Initializable
{

    @FXML
    private Button btnSpremi;
    @FXML
    private AnchorPane anchorPanel;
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
    private TableView<Zoop> tablicaPoslovi;
    @FXML
    private TableColumn<Zoop, String> kolPoslovi;
    @FXML
    private TableColumn<Zoop, String> kolMjestoPoslova;
    @FXML
    private CheckBox chboxT1;
    @FXML
    private CheckBox chboxT2;
    @FXML
    private CheckBox chboxT3;
    @FXML
    private CheckBox chboxT4;
    @FXML
    private CheckBox chboxT5;
    @FXML
    private CheckBox chboxT6;
    @FXML
    private CheckBox chboxT7;
    @FXML
    private ComboBox<String> cboxTMjesto;
    @FXML
    private DatePicker dateTOsposobljavanja;
    @FXML
    private Button btnUnosOsobe;
    @FXML
    private Button btnBrisanjeOsobe;
    @FXML
    private TableView<Zoop> tablicaOsobe;
    @FXML
    private TableColumn<Zoop, String> kolImeOsobe;
    @FXML
    private TableColumn<Zoop, String> kolOib;
    @FXML
    private TextField txtTStrucnjakZNR;
    @FXML
    private TextField txtTOvlastenik;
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
    private ComboBox<String> cboxUMjesto;
    @FXML
    private DatePicker dateUUvjerenja;
    @FXML
    private TextField txtUovlasteniPotpisnik;
    @FXML
    private TextArea txtAreaUPodnozje;
    @FXML
    private MenuButton btnUnosPoslova;
    @FXML
    private MenuButton btnUnosOsoba;
    @FXML
    private Button btnSZNR;

    /**
     * Stays null until the first initialize call; it is written there and nowhere else.
     */
    private static UnosZOOPController instance;
    /**
     * Backs the jobs table once initialize calls setItems. Each row is a Zoop that uses only its
     * job-name and job-place properties. Rows come from btnUnos, the jobs menu and
     * popuniTablicuPoslovi.
     */
    private final ObservableList<Zoop> listaPoslovi = FXCollections.observableArrayList();
    /**
     * Backs the persons table. Each row uses only the person-name and person-OIB properties, and
     * rows come from btnUnosOsobe, the persons menu and popuniTablicuOsobe.
     */
    private final ObservableList<Zoop> listaOsobe = FXCollections.observableArrayList();
    /**
     * False means Spremi inserts a new record. Only izmjenaZOOP(Zoop) sets it to true, which makes
     * unosZOOP take the update path.
     */
    private boolean izmjenaZOOP = false;
    /**
     * The record being edited, set by izmjenaZOOP. Its getId() picks the row to update, and it
     * stays null in insert mode.
     */
    private Zoop zoopIzmjena;
    /**
     * Worker from the last btnPretragaDjelatnika dialog. The workplace menu item needs it non-null
     * to load rows by d.getId().
     */
    private Djelatnik d;
    /**
     * Fixed header text that popuniDjelatnika copies into txtAreaUZaglavlje. dajZOOP saves
     * whatever the text area holds, so user edits win.
     */
    String zaglavlje = "Temeljom odredbi članka 27.Zakona o zaštiti na radu(NN 71/14,118/14,154/14,94/18,96/18),čl.5 Pravilnika o ovlaštenjima za poslove zaštite na radu (NN 112/14) i čl.3 Pravilnika o osposobljavanju iz zaštite na radu i polaganja stručnog ispita (NN 112/14) izdaje se:";
    /**
     * Fixed certificate description that popuniDjelatnika copies into txtAreaUOpisZaUvjerenje; it
     * stays editable before saving.
     */
    String opisUvjerenja = "do nastupanja okolnosti koje prema odredbi čl.27.Zakona o zaštiti na radu (NN 71/14,118/14,154/14,94/18,96/18) zahtjevaju ponovnu provjeru znanja.";
    /**
     * Fixed footer text that popuniDjelatnika copies into txtAreaUPodnozje.
     */
    String podnozje = "Garterel je obavljeno temeljom rješenja Zavoda za unapređivanje zaštite na radu Republike Hrvatske klasa:UP/I-115-01/15-01/42,ur.br.:425-01/1-15-3 od 19.06.2015.";

    /**
     * Returns null if no form has been initialized yet, so callers must load the form first.
     */
    public static UnosZOOPController getInstance()
    {
        return instance;
    }


    @Override
    public void initialize(URL url, ResourceBundle rb)
    {
        // Published first, so code reached from the later setup steps can already call
        // getInstance.
        instance = this;
        // Columns and key filters are configured before the lists are attached. After setItems,
        // every add or remove on the lists shows in the tables at once.
        urediTablicuPopisRM();
        urediTablicuPopisOsoba();
        popuniCBoxMjesta();
        popuniMenuButtonUnosPoslova();
        popuniMenuButtonUnosOsoba();
        tablicaPoslovi.setItems(listaPoslovi);
        tablicaOsobe.setItems(listaOsobe);

        btnUnos.setOnAction((ActionEvent event) ->
        {

            Zoop zoop = new Zoop();
            // Appends a Zoop with no data, which the user then fills through the editable cells.
            listaPoslovi.add(zoop);

        });

        // The binding keeps Brisanje disabled while no job row is selected. Escape clears the
        // selection, which disables it again.
        btnBrisanje.disableProperty().bind(tablicaPoslovi.getSelectionModel().selectedItemProperty().isNull());
        btnBrisanje.setOnAction((ActionEvent event) ->
        {
            int index = tablicaPoslovi.getSelectionModel().getSelectedIndex();

            if (index != -1)
            {

                Alert alert = FxDialogs.getDialog(Alert.AlertType.CONFIRMATION, "Brisanje", "Želite li obrisati posao");
                Optional<ButtonType> result = alert.showAndWait();
                // Only OK removes the row; any other button leaves the list unchanged.
                if (result.get() == ButtonType.OK)
                {
                    // Removes by the selected index, which works because the table shows
                    // listaPoslovi itself.
                    listaPoslovi.remove(index);
                }
            }

        });

        // Same pattern as btnUnos, for the persons table.
        btnUnosOsobe.setOnAction((ActionEvent event) ->
        {

            Zoop zoop = new Zoop();
            listaOsobe.add(zoop);

        });

        // Disabled while no person row is selected, mirroring the jobs table.
        btnBrisanjeOsobe.disableProperty().bind(tablicaOsobe.getSelectionModel().selectedItemProperty().isNull());
        btnBrisanjeOsobe.setOnAction((ActionEvent event) ->
        {
            int index = tablicaOsobe.getSelectionModel().getSelectedIndex();

            if (index != -1)
            {

                Alert alert = FxDialogs.getDialog(Alert.AlertType.CONFIRMATION, "Brisanje", "Želite li obrisati osobu");
                Optional<ButtonType> result = alert.showAndWait();
                if (result.get() == ButtonType.OK)
                {
                    // Removes only after OK is confirmed, as in the jobs table.
                    listaOsobe.remove(index);
                }
            }

        });

        btnPretragaDjelatnika.setOnAction((ActionEvent event) ->
        {

            // The result goes straight into the field. Cancelling sets d to null while leaving the
            // filled text fields as they are, which turns off the workplace import until a worker
            // is picked again.
            d = FxDialogs.getDjelatnikDijalog();
            if (d != null)
            {
                popuniDjelatnika(d);

            }

        });

        btnSpremi.setOnAction((ActionEvent event) ->
        {

            // Validation and the choice between insert and update happen inside unosZOOP.
            unosZOOP();
        });

        btnSZNR.setOnAction((ActionEvent event) ->
        {

            // Only the examiner's name is used; it goes into the expert field and nothing else
            // changes.
            Ispitivac is = FxDialogs.getIspitivaciDijalog();
            if (is != null)
            {
                txtTStrucnjakZNR.setText(is.getIme());

            }

        });

    }

    /**
     * Overwrites the fields with the worker's data. Full name is first name, one space, surname,
     * and it goes into three fields. The birth date uses the default locale's MEDIUM format. The
     * employer text is company name, two spaces, place, " ," and address, for example "Tvrtka
     * Split ,Ulica 1".
     */
    private void popuniDjelatnika(Djelatnik d)
    {
        txtTNazivRadnika.setText(d.getIme() + " " + d.getPrezime());
        txtTOibRadnika.setText(d.getOIB());
        txtTOvlastenik.setText(d.getIme() + " " + d.getPrezime());
        txtAreaUZaglavlje.setText(zaglavlje);
        txtUPolaznik.setText(d.getIme() + " " + d.getPrezime());
        txtURoden.setText(d.getDatumRodjenja().format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)));
        txtUMjestoRodjenja.setText(d.getMjestoRodjenja());
        txtUOpcina.setText(d.getOpcinaRodjenja());
        txtUZaposlenU.setText(GlavniPanelController.getOdabranaTvrtka().getNazivTvrtka() + "  " + GlavniPanelController.getOdabranaTvrtka().getMjesto() + " ," + GlavniPanelController.getOdabranaTvrtka().getAdresa());
        // Only the company name is used here, unlike the employer field above.
        txtUUvjerenjeVrijediU.setText(GlavniPanelController.getOdabranaTvrtka().getNazivTvrtka());
        txtAreaUOpisZaUvjerenje.setText(opisUvjerenja);
        txtURadnoMjesto.setText(d.getRadnoMjesto());
        txtAreaUPodnozje.setText(podnozje);
    }

    /**
     * Sets up the jobs table: Escape handling, two editable text columns and their widths.
     */
    private void urediTablicuPopisRM()
    {
        tablicaPoslovi.addEventFilter(KeyEvent.KEY_PRESSED, new EventHandler<KeyEvent>()
        {
            @Override
            public void handle(KeyEvent e)
            {
                // As an event filter this runs before the table's own handlers. Consuming Escape
                // keeps it from reaching the table or a cell, and clearing the selection disables
                // btnBrisanje through its binding.
                if (e.getCode() == KeyCode.ESCAPE)
                {
                    tablicaPoslovi.getSelectionModel().clearSelection();
                    e.consume();
                    return;
                }

            }
        });

        kolPoslovi.setCellValueFactory((CellDataFeatures<Zoop, String> cellData) -> cellData.getValue().tNazivPoslovaProperty());
        // Half the table width, for example 250 px of 500.
        kolPoslovi.prefWidthProperty().bind(tablicaPoslovi.widthProperty().divide(2));
        // TextFieldTableCell makes cells editable. On commit, the column's default edit handler
        // writes the text into the property from the cell value factory, so the Zoop row in
        // listaPoslovi is updated.
        kolPoslovi.setCellFactory(TextFieldTableCell.<Zoop>forTableColumn());
        kolPoslovi.setStyle("-fx-alignment: CENTER;");

        kolMjestoPoslova.setCellValueFactory((CellDataFeatures<Zoop, String> cellData) -> cellData.getValue().tMjestoObavljanjaPoslovaProperty());
        // Dividing by 100 / 49 gives 49% of the width (245 px of 500). Together with the
        // first column this leaves 1% unused.
        kolMjestoPoslova.prefWidthProperty().bind(tablicaPoslovi.widthProperty().divide(100 / 49D));
        kolMjestoPoslova.setCellFactory(TextFieldTableCell.<Zoop>forTableColumn());
        kolMjestoPoslova.setStyle("-fx-alignment: CENTER;");

    }

    /**
     * Same setup as the jobs table, for the persons table and its name and OIB columns.
     */
    private void urediTablicuPopisOsoba()
    {
        tablicaOsobe.addEventFilter(KeyEvent.KEY_PRESSED, new EventHandler<KeyEvent>()
        {
            @Override
            public void handle(KeyEvent e)
            {
                // Clears the selection on Escape and stops the key there, which also disables
                // btnBrisanjeOsobe.
                if (e.getCode() == KeyCode.ESCAPE)
                {
                    tablicaOsobe.getSelectionModel().clearSelection();
                    e.consume();
                    return;
                }

            }
        });

        kolImeOsobe.setCellValueFactory((CellDataFeatures<Zoop, String> cellData) -> cellData.getValue().tImeOsobeGarterelProperty());
        // Dividing by 100 / 70 gives 70% of the table width.
        kolImeOsobe.prefWidthProperty().bind(tablicaOsobe.widthProperty().divide(100 / 70D));
        kolImeOsobe.setCellFactory(TextFieldTableCell.<Zoop>forTableColumn());
        kolImeOsobe.setStyle("-fx-alignment: CENTER;");

        kolOib.setCellValueFactory((CellDataFeatures<Zoop, String> cellData) -> cellData.getValue().tOibOsobeGarterelProperty());
        // Dividing by 100 / 29 gives 29%. Together with the name column this leaves 1%
        // unused, as in the jobs table.
        kolOib.prefWidthProperty().bind(tablicaOsobe.widthProperty().divide(100 / 29D));
        kolOib.setCellFactory(TextFieldTableCell.<Zoop>forTableColumn());
        kolOib.setStyle("-fx-alignment: CENTER;");

    }

    /**
     * Fills both place combo boxes from the nazivgrada column of the query result.
     */
    private void popuniCBoxMjesta()
    {
        ObservableList<String> listaMjesta = FXCollections.observableArrayList();
        ResultSet rs = BazaZoop.dajMjesta();

        try
        {
            // On SQLException the loop stops, the error is logged, and whatever names were already
            // read are still added below.
            while (rs.next())
            {
                listaMjesta.add(rs.getString("nazivgrada"));

            }
        }
        catch (SQLException ex)
        {
            Logger.getLogger(UnosZOOPController.class.getName()).log(Level.SEVERE, null, ex);
        }
        finally
        {
            try
            {
                // Closed in finally, so the result set is released whether reading succeeded or
                // not.
                rs.close();
            }
            catch (SQLException ex)
            {
                Logger.getLogger(UnosZOOPController.class.getName()).log(Level.SEVERE, null, ex);
            }
        }

        // One list feeds both combo boxes, so both offer the same places in query order.
        cboxTMjesto.getItems().addAll(listaMjesta);
        cboxUMjesto.getItems().addAll(listaMjesta);
        
        // Typing narrows the choices to names that start with the typed text, in each combo box
        // separately.
        FxUtil.autoCompleteComboBox(cboxTMjesto, FxUtil.AutoCompleteMode.STARTS_WITH);
        FxUtil.autoCompleteComboBox(cboxUMjesto, FxUtil.AutoCompleteMode.STARTS_WITH);

    }

    /**
     * Validates the worker name and OIB fields, then saves through BazaZoop. On success it
     * refreshes the list in PopisZOOPController and closes the "Unos ZOOP" tab.
     * PopisZOOPController.getInstance() must return a controller by then.
     */
    private void unosZOOP()
    {
        boolean bNazivRadnika = FormValidation.textFieldValidationonlyText(txtTNazivRadnika);
        boolean boib = FormValidation.textFieldValidationonlyText(txtTOibRadnika);

        // The single & runs both validations even when the first one fails.
        if (bNazivRadnika & boib)
        {
            if (izmjenaZOOP)
            {
                // Update path: the record built by dajZOOP replaces the stored one with
                // zoopIzmjena's id for the selected company.
                if (BazaZoop.izmjenaZOOP(GlavniPanelController.getOdabranaTvrtka(), dajZOOP(), zoopIzmjena.getId()))
                {

                    // On update the list is refreshed and the tab closed before the notification,
                    // while the insert path notifies first. On failure the form stays open with
                    // its data.
                    PopisZOOPController.getInstance().popuniTablicuPopisZOOP();
                    GlavniPanelController.getInstance().zatvoriTab("Unos ZOOP");
                    KlasaKorisneMetode.kreirajNotifikaciju(Pos.BOTTOM_RIGHT, "Uspješna izmjena zoop", 1, "Information graphic");
                }
                else
                {
                    KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER, " Neuspješna izmjena zoop", 2, "Error graphic");
                }
            }
            else
            {

                // Insert path: the new record is saved for the selected company.
                if (BazaZoop.unesiNoviZOOP(GlavniPanelController.getOdabranaTvrtka(), dajZOOP()))
                {
                    KlasaKorisneMetode.kreirajNotifikaciju(Pos.BOTTOM_RIGHT, "Uspješno unesen zoop", 1, "Information graphic");
                    PopisZOOPController.getInstance().popuniTablicuPopisZOOP();
                    GlavniPanelController.getInstance().zatvoriTab("Unos ZOOP");
                    // The flag is already false in this branch, so this assignment leaves the
                    // state unchanged.
                    izmjenaZOOP = false;
                }
                else
                {
                    KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER, " Neuspješno uneseno zoop", 2, "Error graphic");
                }
            }

        }
        else
        {
            // Shown when either validation fails; nothing is saved.
            Alert alert = FxDialogs.getDialog(Alert.AlertType.INFORMATION, "Upozorenje", "Morate unjeti text");
            alert.showAndWait();

        }
    }

    /**
     * Copies every form control into a new Zoop, including both tables turned into array text by
     * getPoslovi and getOsobe.
     */
    private Zoop dajZOOP()
    {
        Zoop z = new Zoop();

        z.setNazivRadnika(txtTNazivRadnika.getText());
        z.setOibRadnika(txtTOibRadnika.getText());
        z.setPoslovi(getPoslovi(listaPoslovi));
        // A combo box with no choice gives "" instead of null. The date pickers below pass null
        // through when empty.
        if (cboxTMjesto.getValue() != null)
        {
            z.setTeorijaMjestoOsposobljavanja(cboxTMjesto.getValue());
        }
        else
        {
            z.setTeorijaMjestoOsposobljavanja("");
        }

        z.setDatumTOsposobljavanja(dateTOsposobljavanja.getValue());
        z.setOsobe(getOsobe(listaOsobe));
        z.settStrucnjakZNR(txtTStrucnjakZNR.getText());
        z.settOsposobljeniRadnik(txtTOvlastenik.getText());
        // Each checkbox maps one to one to a boolean on the record: T1 to P1, up to T7 to P7.
        z.setP1(chboxT1.isSelected());
        z.setP2(chboxT2.isSelected());
        z.setP3(chboxT3.isSelected());
        z.setP4(chboxT4.isSelected());
        z.setP5(chboxT5.isSelected());
        z.setP6(chboxT6.isSelected());
        z.setP7(chboxT7.isSelected());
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
        if (cboxUMjesto.getValue() != null)
        {
            z.setuMjestoUvjerenja(cboxUMjesto.getValue());
        }
        else
        {
            z.setuMjestoUvjerenja("");
        }
        z.setDatumUUvjerenja(dateUUvjerenja.getValue());
        z.setuOvlasteniPotpisnik(txtUovlasteniPotpisnik.getText());
        z.setUpodnozje(txtAreaUPodnozje.getText());

        return z;
    }

    // Serializes the rows as the text of a PostgreSQL array: {{"posao","mjesto"},{"posao","mjesto"},...}
    private String getPoslovi(ObservableList<Zoop> lista)
    {
        // An empty table yields {}. A null cell value is written as the text null, because
        // KlasaKorisneMetode.elementNiza does that.
        String elementi = "";

        // Rows are joined in table order, with the comma written before every row except the
        // first.
        for (int i = 0; i < lista.size(); i++)
        {
            if (i == 0)
            {
                // Example: rows ("Zavarivanje","Hala 1") and ("Rezanje","Hala 2") give
                // {{"Zavarivanje","Hala 1"},{"Rezanje","Hala 2"}}.
                elementi += "{" + KlasaKorisneMetode.elementNiza(lista.get(i).gettNazivPoslova()) + "," + KlasaKorisneMetode.elementNiza(lista.get(i).gettMjestoObavljanjaPoslova()) + "}";
            }
            else
            {
                elementi += "," + "{" + KlasaKorisneMetode.elementNiza(lista.get(i).gettNazivPoslova()) + "," + KlasaKorisneMetode.elementNiza(lista.get(i).gettMjestoObavljanjaPoslova()) + "}";
            }
        }

        // The outer braces wrap the rows, so an empty list gives {}.
        return "{" + elementi + "}";
    }

    // Serializes the rows as {{"ime","oib"},{"ime","oib"},...}
    private String getOsobe(ObservableList<Zoop> lista)
    {
        // Same serialization as getPoslovi, using the person name and OIB of each row.
        String elementi = "";

        for (int i = 0; i < lista.size(); i++)
        {
            if (i == 0)
            {
                // Example: one row ("Ivo Ivić","123") gives {{"Ivo Ivić","123"}}.
                elementi += "{" + KlasaKorisneMetode.elementNiza(lista.get(i).gettImeOsobeGarterel()) + "," + KlasaKorisneMetode.elementNiza(lista.get(i).gettOibOsobeGarterel()) + "}";
            }
            else
            {
                elementi += "," + "{" + KlasaKorisneMetode.elementNiza(lista.get(i).gettImeOsobeGarterel()) + "," + KlasaKorisneMetode.elementNiza(lista.get(i).gettOibOsobeGarterel()) + "}";

            }
        }

        // Wraps the rows in outer braces; no rows give {}.
        return "{" + elementi + "}";
    }

    /**
     * Switches the form to edit mode and fills every control from the given record. The flag is
     * set first so a later save updates instead of inserting. Rows are appended to the tables
     * without clearing them, so on a form that already has rows they add up. Field d is not set,
     * so the workplace import stays off until a worker is picked.
     */
    void izmjenaZOOP(Zoop zoopIzmjena)
    {
        izmjenaZOOP = true;
        this.zoopIzmjena = zoopIzmjena;
        txtTNazivRadnika.setText(zoopIzmjena.getNazivRadnika());
        txtTOibRadnika.setText(zoopIzmjena.getOibRadnika());
        // Job rows are read again from the database for this record, not taken from the record
        // object.
        popuniTablicuPoslovi(zoopIzmjena);
        cboxTMjesto.setValue(zoopIzmjena.getTeorijaMjestoOsposobljavanja());
        dateTOsposobljavanja.setValue(zoopIzmjena.getDatumTOsposobljavanja());
        // Person rows are also read from the database for this record.
        popuniTablicuOsobe(zoopIzmjena);
        txtTStrucnjakZNR.setText(zoopIzmjena.gettStrucnjakZNR());
        txtTOvlastenik.setText(zoopIzmjena.gettOsposobljeniRadnik());
        chboxT1.setSelected(zoopIzmjena.isP1());
        chboxT2.setSelected(zoopIzmjena.isP2());
        chboxT3.setSelected(zoopIzmjena.isP3());
        chboxT4.setSelected(zoopIzmjena.isP4());
        chboxT5.setSelected(zoopIzmjena.isP5());
        chboxT6.setSelected(zoopIzmjena.isP6());
        chboxT7.setSelected(zoopIzmjena.isP7());
        txtAreaUZaglavlje.setText(zoopIzmjena.getuZaglavlje());
        txtUBrojUvjerenja.setText(zoopIzmjena.getuBrojUvjerenja());
        txtUPolaznik.setText(zoopIzmjena.getuPolaznik());
        txtURoden.setText(zoopIzmjena.getuRodjen());
        txtUMjestoRodjenja.setText(zoopIzmjena.getuMjesto());
        txtUOpcina.setText(zoopIzmjena.getuOpcina());
        txtUZaposlenU.setText(zoopIzmjena.getuZaposlenU());
        txtURadnoMjesto.setText(zoopIzmjena.getuRadnoMjesto());
        dateUOsposobljavanja.setValue(zoopIzmjena.getDatumUOsposobljavanja());
        txtAreaUProgram.setText(zoopIzmjena.getuProgramOsposobljavanja());
        txtAreaUOpisZaUvjerenje.setText(zoopIzmjena.getuUvjerenjeOpis());
        txtUUvjerenjeVrijediU.setText(zoopIzmjena.getuUvjerenjeVrijediU());
        cboxUMjesto.setValue(zoopIzmjena.getuMjestoUvjerenja());
        dateUUvjerenja.setValue(zoopIzmjena.getDatumUUvjerenja());
        txtUovlasteniPotpisnik.setText(zoopIzmjena.getuOvlasteniPotpisnik());
        txtAreaUPodnozje.setText(zoopIzmjena.getUpodnozje());

    }

    /**
     * Appends one row per result: posao becomes the job name and mjestoposla its place. On
     * SQLException the rows read so far stay and the error is logged.
     */
    private void popuniTablicuPoslovi(Zoop zoopIzmjena)
    {
        ResultSet rs = BazaZoop.dajPoslove(GlavniPanelController.getOdabranaTvrtka(), zoopIzmjena);

        try
        {

            while (rs.next())
            {
                Zoop z = new Zoop();
                z.settNazivPoslova(rs.getString("posao"));
                z.settMjestoObavljanjaPoslova(rs.getString("mjestoposla"));
                listaPoslovi.add(z);

            }

        }
        catch (SQLException ex)
        {
            Logger.getLogger(UnosZOOPController.class.getName()).log(Level.SEVERE, null, ex);
        }
        finally
        {
            try
            {
                // Closed in finally, whatever happened while reading.
                rs.close();
            }
            catch (SQLException ex)
            {
                Logger.getLogger(UnosZOOPController.class.getName()).log(Level.SEVERE, null, ex);
            }
        }

    }

    /**
     * Appends one row per result, with osoba as the name and oib as the OIB. It logs and keeps
     * partial rows on SQLException, like popuniTablicuPoslovi.
     */
    private void popuniTablicuOsobe(Zoop zoopIzmjena)
    {
        ResultSet rs = BazaZoop.dajOsobe(GlavniPanelController.getOdabranaTvrtka(), zoopIzmjena);

        try
        {

            while (rs.next())
            {
                Zoop z = new Zoop();
                z.settImeOsobeGarterel(rs.getString("osoba"));
                z.settOibOsobeGarterel(rs.getString("oib"));
                listaOsobe.add(z);
            }

        }
        catch (SQLException ex)
        {
            Logger.getLogger(UnosZOOPController.class.getName()).log(Level.SEVERE, null, ex);
        }
        finally
        {
            try
            {
                rs.close();
            }
            catch (SQLException ex)
            {
                Logger.getLogger(UnosZOOPController.class.getName()).log(Level.SEVERE, null, ex);
            }
        }

    }

    /**
     * Builds the jobs menu button: an empty-row item, a separator, and an item that imports the
     * worker's workplace entries.
     */
    private void popuniMenuButtonUnosPoslova()
    {
        MenuItem miPrazanRed = new MenuItem("Unesi prazan red");
        miPrazanRed.setOnAction((ActionEvent event) ->
        {
            Zoop zoop = new Zoop();
            listaPoslovi.add(zoop);
        });

        MenuItem miRadnoMjesto = new MenuItem("Unesi podatke iz radnog mjesta radnika");
        miRadnoMjesto.setOnAction((ActionEvent event) ->
        {
            // Needs both a non-empty OIB text and a picked worker. If either is missing, nothing
            // happens and no message is shown.
            if (!txtTOibRadnika.getText().isEmpty() && d != null)
            {

                ResultSet rs = BazaZOS.dajRadnoMjesto(d.getId());

                try
                {
                    while (rs.next())
                    {
                        // Each result row becomes a new job row appended after the existing ones.
                        // Earlier imports are not removed, so importing twice duplicates rows.
                        Zoop zoop = new Zoop();
                        zoop.settNazivPoslova(rs.getString("naznakasadrzaja"));
                        // Place is branch name, a newline, then department name, for example
                        // "Poslovnica A\nOdjel B". A null column shows as the text null through
                        // string concatenation.
                        zoop.settMjestoObavljanjaPoslova(rs.getString("nazivposlovnice") + "\n" + rs.getString("nazivodjela"));

                        listaPoslovi.add(zoop);

                    }
                }
                catch (SQLException ex)
                {
                    Logger.getLogger(UnosZOOPController.class.getName()).log(Level.SEVERE, null, ex);
                }
                finally
                {
                    try
                    {
                        // Closed in finally whatever the loop did.
                        rs.close();
                    }
                    catch (SQLException ex)
                    {
                        Logger.getLogger(UnosZOOPController.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
            }

        });

        // Menu order is empty row, separator, workplace import.
        btnUnosPoslova.getItems().addAll(miPrazanRed, new SeparatorMenuItem(), miRadnoMjesto);
    }

    /**
     * Builds the persons menu button: empty row, import from the examiner dialog, and import from
     * the worker dialog.
     */
    private void popuniMenuButtonUnosOsoba()
    {
        MenuItem miPrazanRed = new MenuItem("Unesi prazan red");
        miPrazanRed.setOnAction((ActionEvent event) ->
        {
            Zoop zoop = new Zoop();
            listaOsobe.add(zoop);

        });

        MenuItem miIspitivaci = new MenuItem("Unesi podatke iz popisa ispitivača");
        miIspitivaci.setOnAction((ActionEvent event) ->
        {
            Zoop zoop = new Zoop();
            // A row is added only if an examiner was chosen; cancelling adds nothing.
            Ispitivac is = FxDialogs.getIspitivaciDijalog();
            if (is != null)
            {
                zoop.settImeOsobeGarterel(is.getIme());
                zoop.settOibOsobeGarterel(is.getOib());

                listaOsobe.add(zoop);
            }

        });

        MenuItem miRM = new MenuItem("Unesi podatke iz popisa radnika");
        miRM.setOnAction((ActionEvent event) ->
        {
            Zoop zoop = new Zoop();
            // This local d hides the field, so a worker picked here becomes a person row only. It
            // changes neither the worker fields nor the workplace import.
            Djelatnik d = FxDialogs.getDjelatnikDijalog();
            if (d != null)
            {
                // The name is built like the worker name: first name, one space, surname.
                zoop.settImeOsobeGarterel(d.getIme() + " " + d.getPrezime());
                zoop.settOibOsobeGarterel(d.getOIB());

                listaOsobe.add(zoop);

            }

        });

        // Separators split the three ways to add a person.
        btnUnosOsoba.getItems().addAll(miPrazanRed, new SeparatorMenuItem(), miIspitivaci, new SeparatorMenuItem(), miRM);
    }

}
