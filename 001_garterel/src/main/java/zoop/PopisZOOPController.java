/*
 * Lists the ZOOP records of the currently selected company in a table, with a text filter, column
 * sorting, and actions to add, edit, delete and print records. initialize wires everything in a
 * fixed order: the print menu, the filter toolbar, the columns, the first load, and finally the
 * FilteredList and SortedList chain that wraps listaZOOP. Loading runs from popuniTablicuPopisZOOP
 * through createTask into popuniTablicuPopisZoop. That last step reads the ResultSet on a
 * background thread and hands the rows back to the FX thread with Platform.runLater. Editing opens
 * the UnosZOOP panel and passes the selected Zoop to UnosZOOPController.
 */
package zoop;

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
import javafx.beans.value.ObservableValue;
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
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.control.ToolBar;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.util.Callback;

import norrotia.GlavniPanelController;

/**
 * FXML controller for the ZOOP list panel; the static getInstance exposes the most recently
 * initialized instance.
 */
public class PopisZOOPController implements Initializable {

    @FXML
    private Button btnUnos;
    @FXML
    private Button btnPromjena;
    @FXML
    private Button btnBrisanje;
    @FXML
    private MenuButton btnIspis;

    @FXML
    private TableView<Zoop> tablicaPopisZOOP;
    @FXML
    private TableColumn<Zoop, String> kolPretraga;
    @FXML
    private TableColumn<Zoop, String> kolRedBr;
    @FXML
    private TableColumn<Zoop, String> kolBrojUvjerenja;
    @FXML
    private TableColumn<Zoop, LocalDate> kolDatumOsposobljavanja;
    @FXML
    private TableColumn<Zoop, String> kolOib;

    @FXML
    private TableColumn<Zoop, String> kolImePrezime;

    /**
     * Assigned in initialize, so it is null until the FXML has been loaded and always points to
     * the last loaded panel.
     */
    private static PopisZOOPController instance;
    /**
     * These three controls are built in code, not injected by FXML. kreirajToolBarFilter must
     * create them before urediTablicuPopisZOOP places tbFilter in a header and before urediFilter
     * listens to tfilter.
     */
    private ToolBar tbFilter;
    private TextField tfilter;
    private ComboBox cbFilter;

    /**
     * Backing list for the table, which only ever sees it through the filtered and sorted
     * wrappers. It is changed only on the FX thread: clear() in popuniTablicuPopisZOOP and setAll
     * through runLater.
     */
    private final ObservableList<Zoop> listaZOOP = FXCollections.observableArrayList();

    /**
     * Used as the table placeholder, so it is shown only while the visible list is empty.
     */
    ProgressIndicator progressIndicator = new ProgressIndicator();
    BooleanProperty bp = new SimpleBooleanProperty(true);

    public static PopisZOOPController getInstance() {
        return instance;
    }

    @Override
    public void initialize(URL url, ResourceBundle rb) {
        instance = this;
        // Order matters: the toolbar must exist before the columns use it as a header graphic, and
        // urediFilter runs last because it sets the table items.
        popuniButtonIspis();
        kreirajToolBarFilter();
        urediTablicuPopisZOOP();
        popuniTablicuPopisZOOP();
        urediFilter(tablicaPopisZOOP);

        btnUnos.setOnAction((ActionEvent e) -> {

            // Both branches add the same panel; the only difference is that zatvoriTab runs first
            // when getTabByIdifExist returns false.
            if (!GlavniPanelController.getInstance().getTabByIdifExist("Unos ZOOP")) {

                GlavniPanelController.getInstance().zatvoriTab("Unos ZOOP");
                GlavniPanelController.getInstance().nadodajPanel("Unos ZOOP", "/zoop/UnosZOOP.fxml");

            } else {
                GlavniPanelController.getInstance().nadodajPanel("Unos ZOOP", "/zoop/UnosZOOP.fxml");

            }

        });

        // Opens the entry panel before calling izmjenaZOOP with the selected record. Clearing the
        // selection afterwards makes selectedIndex -1, which disables every Pregled button and the
        // print menu.
        btnPromjena.setOnAction((event) -> {
            int selectdIndex = tablicaPopisZOOP.getSelectionModel().getSelectedIndex();
            // An index of -1 means nothing is selected.
            if (selectdIndex != -1) {

                Zoop z = tablicaPopisZOOP.getSelectionModel().getSelectedItem();
                if (z != null) {
                    if (!GlavniPanelController.getInstance().getTabByIdifExist("Unos ZOOP")) {

                        GlavniPanelController.getInstance().zatvoriTab("Unos ZOOP");
                        GlavniPanelController.getInstance().nadodajPanel("Unos ZOOP", "/zoop/UnosZOOP.fxml");
                        UnosZOOPController.getInstance().izmjenaZOOP(z);
                        tablicaPopisZOOP.getSelectionModel().clearSelection();

                    } else {
                        GlavniPanelController.getInstance().nadodajPanel("Unos ZOOP", "/zoop/UnosZOOP.fxml");
                        UnosZOOPController.getInstance().izmjenaZOOP(z);
                        tablicaPopisZOOP.getSelectionModel().clearSelection();

                    }

                }

            }
        });

        // Deletes only when exactly one row is selected: the index check rules out zero rows and
        // the size check rules out two or more.
        btnBrisanje.setOnAction((e) -> {
            int selectdIndex = tablicaPopisZOOP.getSelectionModel().getSelectedIndex();
            if (selectdIndex != -1) {
                if (tablicaPopisZOOP.getSelectionModel().getSelectedItems().size() < 2) {
                    Alert alert = FxDialogs.getDialog(Alert.AlertType.CONFIRMATION, "Brisanje", "Želite li obrisati zoop");
                    Optional<ButtonType> result = alert.showAndWait();

                    if (result.get() == ButtonType.OK) {

                        if (BazaZoop.obrisiZOOP(tablicaPopisZOOP.getSelectionModel().getSelectedItem())) {
                            // After a successful delete, the whole list is re-queried instead of
                            // the row being removed locally, so the red numbers are recomputed
                            // from 1.
                            popuniTablicuPopisZOOP();
                            KlasaKorisneMetode.kreirajNotifikaciju(Pos.BOTTOM_RIGHT, "Uspješno obrisan zoop", 1, "Information graphic");
                        } else {
                            KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER, " Neuspješno obrisan zoop", 2, "Error graphic");
                        }
                    }
                }
            }
        }
        );
    }

    /**
     * The combo box strings must match the literals compared in urediFilter's predicate exactly,
     * or no field will match.
     */
    private void kreirajToolBarFilter() {
        tbFilter = new ToolBar();
        tfilter = new TextField();
        tfilter.setPromptText("Filter");
        tfilter.setId("textField");
        cbFilter = new ComboBox();
        ObservableList<String> filter = FXCollections.observableArrayList(
                "ImePrezime",
                "Oib",
                "Broj uvjerenja"
        );
        cbFilter.getItems().addAll(filter);
        // A default value is set so the predicate's getSelectedItem() has a value before the user
        // picks one.
        cbFilter.setValue("ImePrezime");
        cbFilter.setPrefWidth(250);
        cbFilter.setPrefHeight(25);
        tfilter.setPrefWidth(200);
        tfilter.setPrefHeight(25);
        tbFilter.getItems().addAll(tfilter, cbFilter);

    }

    /**
     * The FilteredList starts with a predicate that accepts everything. Each text change installs
     * a new predicate that reads the current combo value. A change of the combo box alone does not
     * re-filter; the new field applies at the next keystroke.
     */
    private void urediFilter(TableView tablicaPregleda) {
        FilteredList<Zoop> filteredData = new FilteredList<>(listaZOOP, p -> true);

        tfilter.textProperty().addListener((ObservableValue<? extends String> observable, String oldValue, String newValue) -> {
            filteredData.setPredicate((Zoop pregled) -> {

                // Empty or cleared text shows all rows.
                if (newValue == null || newValue.isEmpty()) {
                    return true;
                }

                // Matching ignores case. The name field matches anywhere in the value, while OIB
                // and certificate number must match from the start. For example, with Oib
                // selected, "12" matches "12345678901" but not "81234567890".
                String lowerCaseFilter = newValue.toLowerCase();

                if (cbFilter.getSelectionModel().getSelectedItem().equals("ImePrezime")) {
                    if (pregled.getNazivRadnika() != null && pregled.getNazivRadnika().toLowerCase().contains(lowerCaseFilter)) {
                        return true;
                    }
                } else if (cbFilter.getSelectionModel().getSelectedItem().equals("Oib")) {
                    if (pregled.getOibRadnika() != null && pregled.getOibRadnika().toLowerCase().startsWith(lowerCaseFilter)) {
                        return true;
                    }
                } else if (cbFilter.getSelectionModel().getSelectedItem().equals("Broj uvjerenja")) {
                    if (pregled.getuBrojUvjerenja() != null && pregled.getuBrojUvjerenja().toLowerCase().startsWith(lowerCaseFilter)) {
                        return true;
                    }
                }

                return false; // Does not match.
            });
        });

        // Binding the SortedList comparator to the table's comparator makes header clicks sort the
        // filtered view. Setting listaZOOP directly as the items would bypass both the filter and
        // this sort chain.
        SortedList<Zoop> sortedData = new SortedList<>(filteredData);
        sortedData.comparatorProperty().bind(tablicaPregleda.comparatorProperty());
        tablicaPregleda.refresh();
        tablicaPregleda.setItems(sortedData);

    }

    /**
     * Builds the print menu. Its two items run the same query and differ only in the report
     * template.
     */
    void popuniButtonIspis() {

        // The print menu stays disabled while no row is selected.
        btnIspis.disableProperty().bind(tablicaPopisZOOP.getSelectionModel().selectedItemProperty().isNull());

        MenuItem zapisnikItem = new MenuItem("Ispis zapisnika");
        zapisnikItem.setOnAction((e) -> {
            int selectdIndex = tablicaPopisZOOP.getSelectionModel().getSelectedIndex();
            if (selectdIndex != -1) {
                ObservableList<Zoop> odabrani = tablicaPopisZOOP.getSelectionModel().getSelectedItems();
                // Joins the ids of all selected rows with commas; for example, ids 4, 7 and 9 give
                // "4,7,9", which becomes ARRAY [4,7,9] in the query.
                String idArray = "";

                for (int i = 0; i < odabrani.size(); i++) {
                    if (i == 0) {
                        idArray += String.valueOf(odabrani.get(i).getId());
                    } else {
                        idArray = idArray + "," + String.valueOf(odabrani.get(i).getId());
                    }
                }
                // Joins zoop with its company row and keeps only the selected ids, expanded from a
                // PostgreSQL array with unnest, and only those belonging to the currently selected
                // company.
                String sql = "SELECT DISTINCT \n\n"
                        + "    tvrtka.id as idtvrtka,\n"
                        + "    tvrtka.naziv_tvrtke,\n"
                        + "    tvrtka.pbr,\n"
                        + "    tvrtka.mjesto,\n"
                        + "    tvrtka.adresa,\n"
                        + "    tvrtka.oib as tvrtkaoib,\n"
                        + "  zoop.*\n"
                        + "    FROM zoop,\n"
                        + "    tvrtka\n"
                        + "  \n"
                        + "  WHERE   zoop.idtvrtka =tvrtka.id and zoop.id  IN (select(unnest(ARRAY [" + idArray + "])))"
                        + "and idtvrtka='" + GlavniPanelController.getOdabranaTvrtka().getId() + "'";
                IspisReporta.ispisMenuButtonSaSubReportom(sql, btnIspis, "ObrazacZOOP.jrxml");
            }
        });
        // Same selection and query as the record item, printed with the certificate template
        // instead.
        MenuItem uvjerenjeItem = new MenuItem("Ispis uvjerenja");
        uvjerenjeItem.setOnAction((e) -> {
            int selectdIndex = tablicaPopisZOOP.getSelectionModel().getSelectedIndex();
            if (selectdIndex != -1) {

                ObservableList<Zoop> odabrani = tablicaPopisZOOP.getSelectionModel().getSelectedItems();
                String idArray = "";

                for (int i = 0; i < odabrani.size(); i++) {
                    if (i == 0) {
                        idArray += String.valueOf(odabrani.get(i).getId());
                    } else {
                        idArray = idArray + "," + String.valueOf(odabrani.get(i).getId());
                    }
                }
                String sql = "SELECT DISTINCT \n\n"
                        + "    tvrtka.id as idtvrtka,\n"
                        + "    tvrtka.naziv_tvrtke,\n"
                        + "    tvrtka.pbr,\n"
                        + "    tvrtka.mjesto,\n"
                        + "    tvrtka.adresa,\n"
                        + "    tvrtka.oib as tvrtkaoib,\n"
                        + "  zoop.*\n"
                        + "    FROM zoop,\n"
                        + "    tvrtka\n"
                        + "  \n"
                        + "  WHERE   zoop.idtvrtka =tvrtka.id and zoop.id  IN (select(unnest(ARRAY [" + idArray + "])))"
                        + "and idtvrtka='" + GlavniPanelController.getOdabranaTvrtka().getId() + "'";
                IspisReporta.ispisMenuButtonSaSubReportom(sql, btnIspis, "UvjerenjeZOOP.jrxml");

            }
        });
        btnIspis.getItems().addAll(zapisnikItem, new SeparatorMenuItem(), uvjerenjeItem);

    }

    /**
     * Multiple selection lets one print cover several records, while edit and the Pregled button
     * act only on the single selected item.
     */
    private void urediTablicuPopisZOOP() {
        tablicaPopisZOOP.getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);

        // An event filter sees the key before the table's own handlers; consuming Escape stops it
        // there after clearing the selection.
        tablicaPopisZOOP.addEventFilter(KeyEvent.KEY_PRESSED, new EventHandler<KeyEvent>() {
            @Override
            public void handle(KeyEvent e) {
                if (e.getCode() == KeyCode.ESCAPE) {
                    tablicaPopisZOOP.getSelectionModel().clearSelection();
                    e.consume();
                }

            }
        });
        kolRedBr.setCellValueFactory(cellData -> cellData.getValue().redBrojProperty());
        kolRedBr.prefWidthProperty().bind(tablicaPopisZOOP.widthProperty().divide(10));
        kolRedBr.setStyle("-fx-alignment: CENTER;");

        kolBrojUvjerenja.setCellValueFactory(cellData -> cellData.getValue().uBrojUvjerenjaProperty());
        kolBrojUvjerenja.prefWidthProperty().bind(tablicaPopisZOOP.widthProperty().divide(10));
        kolBrojUvjerenja.setStyle("-fx-alignment: CENTER;");

        // Dates in this column are drawn by DateCell rather than the default cell.
        Callback<TableColumn<Zoop, LocalDate>, TableCell<Zoop, LocalDate>> dateCellFactory
                = param -> new DateCell<>();

        kolDatumOsposobljavanja.setCellValueFactory(cellData -> cellData.getValue().datumTOsposobljavanjaProperty());
        kolDatumOsposobljavanja.setCellFactory(dateCellFactory);
        // This column gets a fifth of the width; the number, certificate, OIB and Pregled columns
        // each get a tenth.
        kolDatumOsposobljavanja.prefWidthProperty().bind(tablicaPopisZOOP.widthProperty().divide(5));
        kolDatumOsposobljavanja.setStyle("-fx-alignment: CENTER;");
        kolDatumOsposobljavanja.setEditable(false);

        kolOib.setCellValueFactory(cellData -> cellData.getValue().oibRadnikaProperty());
        kolOib.prefWidthProperty().bind(tablicaPopisZOOP.widthProperty().divide(10));
        kolOib.setStyle("-fx-alignment: CENTER;");

        kolImePrezime.setCellValueFactory(cellData -> cellData.getValue().nazivRadnikaProperty());
        // Dividing by 100 / 39 makes this column take 39% of the table width. With 10% for
        // the number, certificate, OIB and Pregled columns and 20% for the date, the columns fill
        // 99% of the width.
        kolImePrezime.prefWidthProperty().bind(tablicaPopisZOOP.widthProperty().divide(100 / 39D));
        kolImePrezime.setStyle("-fx-alignment: CENTER;");

        // Created in code and nested under kolPretraga, whose header shows the filter toolbar. It
        // has no cell value factory, so every cell item is null and ButtonCell decides only from
        // the empty flag.
        TableColumn kolPregled = new TableColumn("Pregled");
        kolPregled.setSortable(false);
        kolPregled.prefWidthProperty().bind(tablicaPopisZOOP.widthProperty().divide(10));
        kolPregled.setStyle("-fx-alignment: CENTER;");

        kolPregled.setCellFactory(
                new Callback<TableColumn<Zoop, Boolean>, TableCell<Zoop, Boolean>>() {
                    @Override
                    public TableCell<Zoop, Boolean> call(TableColumn<Zoop, Boolean> p) {
                        return new ButtonCell();
                    }
                });
        kolPretraga.setGraphic(tbFilter);
        kolPretraga.getColumns().add(kolPregled);
    }

    /**
     * Called on the FX thread, so clear() runs before the task's queued setAll can. The list is
     * therefore empty while loading, and the progress placeholder shows. The progress is bound
     * after start, but the task's updates reach the property through the FX thread, so none are
     * lost.
     */
    public void popuniTablicuPopisZOOP() {
        tablicaPopisZOOP.setPlaceholder(progressIndicator);
        progressIndicator.setMaxSize(200, 200);
        progressIndicator.setVisible(true);
        Task task = createTask();
        new Thread(task).start();
        progressIndicator.progressProperty().bind(task.progressProperty());

        listaZOOP.clear();
    }

    /**
     * Each call builds a new Task, because a JavaFX Task can run only once.
     */
    private Task createTask() {
        return new Task<Void>() {

            @Override
            public Void call() {
                try {
                    // A progress of -1 makes the indicator spin without a percentage.
                    updateProgress(-1.0, 1.0);
                    updateMessage("Waiting...");
                    try {
                        // A short pause before the query keeps the waiting state visible; an
                        // interrupt is only logged and loading continues.
                        Thread.sleep(500);
                    } catch (InterruptedException ex) {
                        Logger.getLogger(PopisZOOPController.class.getName()).log(Level.SEVERE, null, ex);
                    }
                    updateMessage("Running...");
                    // Query for the company selected in the main panel; the rows are read on this
                    // background thread.
                    ResultSet rs = BazaZoop.dajObrasceZoop(GlavniPanelController.getOdabranaTvrtka());
                    popuniTablicuPopisZoop(rs);
                } finally {
                    // The finally block hides the indicator on the FX thread even when reading
                    // throws.
                    Platform.runLater(() -> {
                        progressIndicator.setVisible(false);
                    });
                }

                return null;
            }
        };
    }

    /**
     * Runs on the background thread and builds a plain list, touching listaZOOP only through
     * runLater. The column labels passed to rs.get* must exist in the result set, or JDBC throws
     * SQLException.
     */
    private void popuniTablicuPopisZoop(ResultSet rs) {
        List<Zoop> redovi = new ArrayList<>();
        Zoop z = null;
        // The red number is the 1-based position in query order, not the database id. Sorting the
        // table later does not renumber it.
        int br = 1;
        try {
            while (rs.next()) {
                z = new Zoop();
                z.setId(rs.getInt("id"));
                z.setRedBroj(String.valueOf(br));
                z.setNazivRadnika(rs.getString("nazivradnika"));
                z.setOibRadnika(rs.getString("oib"));
                z.setTeorijaMjestoOsposobljavanja(rs.getString("tmjesto"));
                z.setDatumTOsposobljavanja(DateUtil.getLocalDate(rs.getDate("tdatumosposobljavanja")));
                z.settStrucnjakZNR(rs.getString("tstrucnjakznr"));
                z.settOsposobljeniRadnik(rs.getString("tosposobljeniradnik"));
                z.setP1(rs.getBoolean("p1"));
                z.setP2(rs.getBoolean("p2"));
                z.setP3(rs.getBoolean("p3"));
                z.setP4(rs.getBoolean("p4"));
                z.setP5(rs.getBoolean("p5"));
                z.setP6(rs.getBoolean("p6"));
                z.setP7(rs.getBoolean("p7"));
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
            Logger.getLogger(PopisZOOPController.class.getName()).log(Level.SEVERE, null, ex);
            Platform.runLater(() -> KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER, " Neuspješno učitani podaci", 2, "Error graphic"));
        } finally {
            // The result set is closed whether or not reading succeeded.
            try {
                rs.close();
            } catch (SQLException ex) {
                Logger.getLogger(PopisZOOPController.class.getName()).log(Level.SEVERE, null, ex);
            }
        }

        // setAll replaces the contents in one change, so the filter and sort wrappers update once
        // rather than per row.
        Platform.runLater(() -> listaZOOP.setAll(redovi));
    }

    /**
     * Table cell that shows a Pregled button in every non-empty row of its column.
     */
    private class ButtonCell extends TableCell<Zoop, Boolean> {

        final Button cellButton = new Button("Pregled");

        ButtonCell() {
            cellButton.setId("btnPregled");
            cellButton.setContentDisplay(ContentDisplay.LEFT);

            // Action when the button is pressed
            cellButton.setOnAction(new EventHandler<ActionEvent>() {
                @Override
                public void handle(ActionEvent t) {
                    // The button reads the table's selection rather than its own row; the disable
                    // binding below ensures it can be pressed only in the selected row.
                    int selectdIndex = tablicaPopisZOOP.getSelectionModel().getSelectedIndex();
                    if (selectdIndex != -1) {

                        Zoop z = tablicaPopisZOOP.getSelectionModel().getSelectedItem();
                        if (z != null) {

                            // Unlike the edit toolbar button, this opens the entry form through
                            // Template instead of adding a tab, then loads the selected record
                            // into it.
                            Template.getTamplate().showTemplate("zoop/UnosZOOP.fxml", "anchorPanel", "/ro2/ro2.css");
                            UnosZOOPController.getInstance().izmjenaZOOP(z);
                            tablicaPopisZOOP.getSelectionModel().clearSelection();

                        }

                    }
                }
            });
        }

        //Display button if the row is not empty
        @Override
        protected void updateItem(Boolean t, boolean empty) {
            // The superclass must update first so the cell's empty state and item are current.
            super.updateItem(t, empty);
            if (!empty) {
                setGraphic(cellButton);
                // The row index is read when the binding is created, so it is rebound on every
                // update as cells are reused for other rows. For example, with index 3 selected,
                // only the button in row 3 is enabled.
                cellButton.disableProperty().bind(tablicaPopisZOOP.getSelectionModel().selectedIndexProperty().isNotEqualTo(getTableRow().getIndex()));

            } else {
                // Empty rows show no button.
                setGraphic(null);
            }
        }
    }

}
