/*
 * Lists `PregledVA` records for the company from `GlavniPanelController.getOdabranaTvrtka`, with a
 * text filter in a column header and buttons to add, edit or delete a record. Loading runs on a
 * background `Task`: `popuniTablicu` reads the `BazaVAPregled` result set into a local list and
 * hands it to `listaVAPregledi` on the FX thread. The table shows that list through a
 * `FilteredList` driven by the text field and combo box, wrapped in a `SortedList` bound to the
 * table's comparator. The instance is kept statically so the entry form can ask for a reload after
 * saving.
 */
package norrelio;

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

public class PopisPregledaVAController implements Initializable {

    @FXML
    private Button btnUnos;
    @FXML
    private Button btnPromjena;
    @FXML
    private Button btnBrisanje;
    @FXML
    private TableView<PregledVA> tablicaPopisVAPregleda;
    @FXML
    private TableColumn<PregledVA, String> kolPretraga;
    @FXML
    private TableColumn<PregledVA, String> kolRedBr;
    @FXML
    private TableColumn<PregledVA, String> kolOznaka;
    @FXML
    private TableColumn<PregledVA, String> kolNaziv;
    /**
     * Stored by `initialize`; `getInstance` returns null until this controller has been
     * initialized.
     */
    private static PopisPregledaVAController instance;
    /**
     * The backing list, which is changed only through `clear` and `setAll`. The filter and sort
     * views wrap it, so a reload updates the table without calling `setItems` again.
     */
    private final ObservableList<PregledVA> listaVAPregledi = FXCollections.observableArrayList();

    /**
     * Shown as the table placeholder, so it appears while the list is empty during a reload.
     */
    ProgressIndicator progressIndicator = new ProgressIndicator();
    private ToolBar tbFilter;
    private TextField tfilter;
    /**
     * Holds "Oznaka" or "Naziv"; the filter predicate reads its selected item each time the text
     * changes.
     */
    private ComboBox cbFilter;

    public static PopisPregledaVAController getInstance() {
        return instance;
    }

    @Override
    public void initialize(URL url, ResourceBundle rb) {
	instance = this;
	// The toolbar must exist before the columns and the filter are set up: urediKoloneUTabliciVAPregled uses tbFilter
	// as a header graphic, and urediFilter listens on tfilter.
	kreirajToolBarFilter();
	urediKoloneUTabliciVAPregled();
	popuniTablicuVAPregled();
	urediFilter(tablicaPopisVAPregleda);

	btnUnos.setOnAction((e) -> {
	    // Both branches add the panel; when `getTabByIdifExist` returns false, the tab with that
	    // name is closed first.
	    if (!GlavniPanelController.getInstance().getTabByIdifExist("Unos VA pregled")) {
		GlavniPanelController.getInstance().zatvoriTab("Unos VA pregled");
		GlavniPanelController.getInstance().nadodajPanel("Unos VA pregled", "/norrelio/UnosPregledaVA.fxml");
	    } else {
		GlavniPanelController.getInstance().nadodajPanel("Unos VA pregled", "/norrelio/UnosPregledaVA.fxml");
	    }
	});

	btnPromjena.setOnAction(e -> {
	    // -1 means no row is selected, in which case the button does nothing.
	    int selectdIndex = tablicaPopisVAPregleda.getSelectionModel().getSelectedIndex();
	    if (selectdIndex != -1) {
		PregledVA lp = tablicaPopisVAPregleda.getSelectionModel().getSelectedItem();
		if (lp != null) {
		    if (!GlavniPanelController.getInstance().getTabByIdifExist("Unos VA pregled")) {
			GlavniPanelController.getInstance().zatvoriTab("Unos VA pregled");
			GlavniPanelController.getInstance().nadodajPanel("Unos VA pregled", "/norrelio/UnosPregledaVA.fxml");
			// The form is filled through whatever instance `UnosPregledaVAController.initialize`
			// last stored, so this call depends on `nadodajPanel` having loaded that form.
			UnosPregledaVAController.getInstance().izmjenaVAPregled(lp);
			tablicaPopisVAPregleda.getSelectionModel().clearSelection();
		    } else {
			GlavniPanelController.getInstance().nadodajPanel("Unos VA pregled", "/norrelio/UnosPregledaVA.fxml");
			UnosPregledaVAController.getInstance().izmjenaVAPregled(lp);
			tablicaPopisVAPregleda.getSelectionModel().clearSelection();
		    }

		}
	    }
	});

	btnBrisanje.setOnAction(e -> {
	    int selectdIndex = tablicaPopisVAPregleda.getSelectionModel().getSelectedIndex();
	    if (selectdIndex != -1) {
		// Only an OK result from the confirmation leads to the delete.
		Alert alert = FxDialogs.getDialog(Alert.AlertType.CONFIRMATION, "Brisanje", "Želite li obrisati  pregled");
		Optional<ButtonType> result = alert.showAndWait();
		if (result.get() == ButtonType.OK) {
		    // On success the whole table is reloaded from the database, so the row numbers are
		    // assigned again from 1.
		    if (BazaVAPregled.obrisiVAPregled(tablicaPopisVAPregleda.getSelectionModel().getSelectedItem())) {
			popuniTablicuVAPregled();
			KlasaKorisneMetode.kreirajNotifikaciju(Pos.BOTTOM_RIGHT, "Uspješno obrisano  pregled", 1, "Information graphic");
		    } else {
			KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER, " Neuspješno obrisan  pregled", 2, "Error graphic");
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
	ObservableList<String> filter = FXCollections.observableArrayList("Oznaka", "Naziv");
	cbFilter.getItems().addAll(filter);
	cbFilter.setValue("Naziv");
	cbFilter.setPrefWidth(250);
	cbFilter.setPrefHeight(25);
	tfilter.setPrefWidth(200);
	tfilter.setPrefHeight(25);
	tbFilter.getItems().addAll(tfilter, cbFilter);
    }

    /**
     * Called once from `initialize`. Because the table's items become the sorted view over
     * `listaVAPregledi`, later `setAll` calls reach the table through both wrappers.
     */
    private void urediFilter(TableView tablicaPregleda) {
	//nova lista kao filtrirana lista
	FilteredList<PregledVA> filteredData = new FilteredList<>(listaVAPregledi, s -> true);
	// postavlja filter kada tekst filter polja promjeni vrijednostt
	tfilter.textProperty().addListener((observable, oldValue, newValue) -> {
	    filteredData.setPredicate(pregled -> {
		// ako filter polje nema vrijednost sva se vrijednost prikazuju
		if (newValue == null || newValue.isEmpty()) {
		    return true;
		}
		// poredba vraijedbosti sa svim zapisima
		String lowerCaseFilter = newValue.toLowerCase();
		// The match is a case-insensitive prefix on the chosen field. For example, "ab" with Naziv
		// keeps "Abeceda" but drops "Kabel". Changing only the combo box sets no new predicate;
		// the new choice applies on the next text change.
		if (cbFilter.getSelectionModel().getSelectedItem().equals("Oznaka")) {
		    if (pregled.getOznakaPregledaVA() != null && pregled.getOznakaPregledaVA().toLowerCase().startsWith(lowerCaseFilter)) {
			return true;  // filter se podudara s oznakom
		    }
		} else if (cbFilter.getSelectionModel().getSelectedItem().equals("Naziv")) {
		    if (pregled.getNazivPregledaVA() != null && pregled.getNazivPregledaVA().toLowerCase().startsWith(lowerCaseFilter)) {
			return true;// filter se podudara s nazivom
		    }
		}
		return false;  // zapis se ne podudara s filterom
	    });
	});
	// oznaljuje filtriranu listu
	SortedList<PregledVA> sortedData = new SortedList<>(filteredData);
	// veljainja sortedData tableView comparator
	sortedData.comparatorProperty().bind(tablicaPregleda.comparatorProperty());
	tablicaPregleda.refresh();
	// dodaje podatke u tabelu
	tablicaPregleda.setItems(sortedData);
    }

    private void urediKoloneUTabliciVAPregled() {
	// An event filter runs before the table's own key handling. Escape clears the selection and is
	// consumed, so it goes no further.
	tablicaPopisVAPregleda.addEventFilter(KeyEvent.KEY_PRESSED, new EventHandler<KeyEvent>() {
	    @Override
	    public void handle(KeyEvent e) {

		if (e.getCode() == KeyCode.ESCAPE) {
		    tablicaPopisVAPregleda.getSelectionModel().clearSelection();
		    e.consume();
		    return;
		}

	    }

	});
	// The factories return the row's own properties, so a change to a `PregledVA` property updates
	// its cell.
	kolRedBr.setCellValueFactory(cell -> cell.getValue().redBrojProperty());
	// Width shares are 1/10, 1/5 and 59/100. On a 1000 px table that is 100 + 200 +
	// 590 = 890 px.
	kolRedBr.prefWidthProperty().bind(tablicaPopisVAPregleda.widthProperty().divide(10));
	kolRedBr.setStyle("-fx-alignment: CENTER;");
	kolOznaka.setCellValueFactory(cell -> cell.getValue().oznakaPregledaVAProperty());
	kolOznaka.prefWidthProperty().bind(tablicaPopisVAPregleda.widthProperty().divide(5));
	kolOznaka.setStyle("-fx-alignment: CENTER;");
	kolNaziv.setCellValueFactory(cell -> cell.getValue().nazivPregledaVAProperty());
	// 100 / 59D is a double division, about 1.695; dividing the width by it is the same as
	// multiplying by 0.59.
	kolNaziv.prefWidthProperty().bind(tablicaPopisVAPregleda.widthProperty().divide(100 / 59D));
	// This column has no cell value factory; it only carries the filter toolbar as its header.
	kolPretraga.setGraphic(tbFilter);
    }

    /**
     * Called from the delete handler and from `UnosPregledaVAController` after a save, and it must
     * run on the FX thread because it touches the placeholder and the list. It clears the list
     * after starting the thread; the new rows arrive later through `Platform.runLater`.
     */
    public void popuniTablicuVAPregled() {

	tablicaPopisVAPregleda.setPlaceholder(progressIndicator);
	progressIndicator.setMaxSize(200, 200);
	progressIndicator.setVisible(true);

	Task task = createTask();
	new Thread(task).start();

	// `updateProgress(-1, 1)` in the task makes this an indeterminate spinner until the task ends.
	progressIndicator.progressProperty().bind(task.progressProperty());
	listaVAPregledi.clear();

    }

    /**
     * A new `Task` is built for each load, because a `Task` runs only once.
     */
    private Task createTask() {
	return new Task<Void>() {
	    @Override
	    public Void call() {
		try {
		    updateProgress(-1, 1);
		    updateMessage("Waiting...");
		    try {
			// Waits 500 ms before querying; if interrupted, it logs the exception and still loads.
			Thread.sleep(500);
		    } catch (InterruptedException ex) {
			Logger.getLogger(PopisPregledaVAController.class.getName()).log(Level.SEVERE, null, ex);
		    }
		    updateMessage("Running...");
		    popuniTablicu();
		} finally {
		    // Placed in `finally` so the indicator is hidden on the FX thread even when loading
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
     * Runs on the worker thread. Rows are built off the FX thread and published in one step, so
     * the observable list is never changed from the background.
     */
    private void popuniTablicu() {
        List<PregledVA> redovi = new ArrayList<>();
	ResultSet rs = BazaVAPregled.dajVAPregled(GlavniPanelController.getOdabranaTvrtka());
	// The row number is independent of the database id; three rows are shown as "1", "2" and "3".
	int br = 1;
	try {
	    while (rs.next()) {
		PregledVA pva = new PregledVA();
		pva.setId(rs.getInt("id"));
		pva.setRedBroj(String.valueOf(br));
		pva.setOznakaPregledaVA(rs.getString("oznaka"));
		pva.setNazivPregledaVA(rs.getString("naziv"));
		pva.setEkva(rs.getBoolean("ekva"));
		redovi.add(pva);
		br++;
	    }
	} catch (SQLException ex) {
	    Logger.getLogger(PopisPregledaVAController.class.getName()).log(Level.SEVERE, null, ex);
	} finally {
	    try {
		rs.close();
	    } catch (SQLException ex) {
		Logger.getLogger(PopisPregledaVAController.class.getName()).log(Level.SEVERE, null, ex);
	    }
	}
        // `setAll` replaces the contents in one change. After an `SQLException`, the rows read so
        // far are still published.
        Platform.runLater(() -> listaVAPregledi.setAll(redovi));
    }

}
