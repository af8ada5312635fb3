/*
 * Builds and runs the main application window: at FXML start-up it applies the stored font
 * stylesheet, starts a clock and a background version check, and fills four navigation trees whose
 * entries depend on the login role and on PostavkePrograma switches. A double click on a tree leaf
 * passes the leaf's text and an FXML path to nadodajPanel, which either selects an open tab with
 * that text as its id or loads the view into a new DraggableTab. The open tabs, the stages
 * registered through setListStage and the isShowing flags of three panel controllers are shared
 * state that ukloniTabove resets together. Logout, company change and the update dialog are
 * refused while any tab or registered stage remains. Other classes reach the controller and the
 * chosen company through static members.
 */
package norrotia;

import TamplatePaneli.Template;

import Utill.FxDialogs;
import Utill.KlasaKorisneMetode;
import Utill.Postavke;
import Utill.ResizeComponent;
import Utill.SplitPaneDividerSlider;

import java.io.IOException;
import java.net.URL;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.animation.Animation;
import javafx.animation.KeyFrame;
import javafx.animation.Timeline;
import javafx.application.HostServices;
import javafx.application.Platform;
import javafx.concurrent.Task;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.fxml.Initializable;
import javafx.geometry.Pos;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.control.Accordion;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.Label;
import javafx.scene.control.MenuButton;
import javafx.scene.control.MenuItem;
import javafx.scene.control.SelectionMode;
import javafx.scene.control.SplitPane;
import javafx.scene.control.Tab;
import javafx.scene.control.TabPane;
import javafx.scene.control.TitledPane;
import javafx.scene.control.ToggleButton;
import javafx.scene.control.TreeCell;
import javafx.scene.control.TreeItem;
import javafx.scene.control.TreeView;
import javafx.scene.effect.GaussianBlur;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.HBox;
import javafx.scene.text.Text;
import javafx.stage.Modality;
import javafx.stage.Stage;
import javafx.stage.StageStyle;
import javafx.util.Callback;
import javafx.util.Duration;

import kalendar.CalendarController;

import login.LogFileMonitoring;
import login.LoginControler;
import login.LoginManager;

import torlerel.TorleRelController;
import torlerel.TjedniPregledController;

import postavke.PostavkePrograma;

import tvrtka.Korisnik;
import tvrtka.Tvrtka;
import tvrtka.TvrtkaController;
import tvrtka.UnosKorisnikaController;

import update.UpdateController;
import update.Updater;

public class GlavniPanelController implements Initializable {

    @FXML
    private HBox hBoxMenuButton;
    @FXML
    private Button btnTvrtka;
    @FXML
    private ToggleButton btnOtvori;
    @FXML
    Label labelNaslov;
    @FXML
    Label lblNazivKorisnika;
    @FXML
    Label lblNazivTvrtke;
    @FXML
    private AnchorPane topPanel;
    @FXML
    private AnchorPane root;
    @FXML
    private AnchorPane bottomPanel;
    @FXML
    private Accordion meniAccordian;
    @FXML
    private BorderPane borderPanelRoot;
    @FXML
    private SplitPane splitPanel;
    @FXML
    private TitledPane maticniPodaci;
    @FXML
    private TitledPane opcije;
    @FXML
    private TabPane tabPanel;
    @FXML
    private TitledPane znr;
    /**
     * Clock label, rewritten once per second by the timeline that napraviSat starts.
     */
    @FXML
    private Label sat;
    /**
     * Raw TreeView types; the cell factories installed later treat every item value as a String
     * and dispatch on that text.
     */
    @FXML
    private TreeView stabloZNR;
    @FXML
    private TreeView stabloSifarnik;
    @FXML
    private TreeView stabloOpcije;
    @FXML
    private TitledPane osposobljavanja;
    @FXML
    private TreeView stabloOsposobljavanja;

    @FXML
    Label copyright;
    @FXML
    private Label lblVerPrograma;
    @FXML
    private Button btnLogOut;
    @FXML
    private MenuButton menBtnCloseTabs;
    @FXML
    private Text titleText;

    /**
     * Static, so the selected company is shared by every user of this class. postaviKorisnika is
     * the only place that sets it.
     */
    public static Tvrtka odabranaTvrtka;
    /**
     * Set in initialize, so it points to the most recently initialized controller and stays null
     * until then; getInstance callers elsewhere depend on that.
     */
    private static GlavniPanelController instance;

    /**
     * Must be set through setHosting before ucitajPostavke runs, because that method calls into it
     * without a null check.
     */
    public static HostServices hosting;
    /**
     * Stays null until postaviKorisnika supplies the logged-in user; getKorisnik returns whatever
     * is here.
     */
    private Korisnik korisnik;
    /**
     * Created in kreirajGlavniPanel; both the btnOtvori listener and the tab-label double click
     * handler in nadodajPanel read it, so it must exist before any tab is added.
     */
    private SplitPaneDividerSlider leftSplitPaneDividerSlider;
    /**
     * External URL string of the stylesheet that promjeniFont applied last. Dialogs opened from
     * the options tree add it, so they use the same font size as the main window.
     */
    private String css;
    String COPYRIGHT = "©";
    /**
     * Context menu with the single "Ukloni sve kartice" item. It is built once and shown by hand
     * from the tab pane's right-click handler rather than attached to a control.
     */
    private ContextMenu men;
    public static double VERZIJA_PROGRAMA = 1.3;
    /**
     * Holds only the tab that the latest nadodajPanel call created; each later call overwrites it.
     */
    private DraggableTab t;
    /**
     * Stages registered through setListStage and unregistered through deleteListStage. Together
     * with the tab list, its emptiness decides whether logout, company change and the update
     * dialog may proceed; ukloniTabove closes and empties it.
     */
    private final List<Stage> draggableTabStageList = new ArrayList<>();

    public static final void setHosting(HostServices aHosting) {
        hosting = aHosting;
    }

    public static HostServices getHosting() {
        return hosting;
    }

    /**
     * Returns the static company, which is null until postaviKorisnika has run at least once.
     */
    public static Tvrtka getOdabranaTvrtka() {
        return odabranaTvrtka;
    }

    /**
     * Returns the stylesheet URL that the last promjeniFont call chose. Dialogs that are already
     * open keep the sheet they were given.
     */
    public String getCss() {

        return css;
    }

    /**
     * Order matters here: promjeniFont sets css before anything can read it, kreirajGlavniPanel
     * creates the slider and context menu that later handlers use, and the four tree builders may
     * remove accordion panes. The default tab is queued through Platform.runLater, so it opens on
     * the FX thread after initialize has returned.
     */
    @Override
    public void initialize(URL url, ResourceBundle rb) {
        // Assigned first, so any code that calls getInstance during the rest of initialization
        // already sees this controller.
        instance = this;
        // Postavke supplies the stored size. Values other than 10, 12 or 15 fall to the default
        // branch, which loads GlavniPanel.css and stores 12.
        promjeniFont(Postavke.getInstance().getFont());
        kreirajGlavniPanel();  //punjenje kontrola

        /* Ucitavanje korisnikovih moogucnosti za rad */
        popuniStabloZNR();
        popuniStabloOsposobljavanja();
        popuniStabloSifarnik();
        popuniStabloOpcije();
        // Any role string other than "Korisnik" gets the default tab without conditions. A
        // "Korisnik" gets it only when both isNorroTia and isNadzoristekaperiodika are on.
        // getLoginUser must already return a user here.
        if (LoginControler.getLoginUser().getKorisnik().equals("Korisnik")) {
            if (PostavkePrograma.getInstance().isNorroTia()) {
                if (PostavkePrograma.getInstance().isNadzoristekaperiodika()) {
                    Platform.runLater(new Runnable() {
                        @Override
                        public void run() {
                            // The selectedProperty listener from kreirajGlavniPanel runs only if
                            // this changes the value. Going from false to true, it calls
                            // setAimContentVisible(false) and switches the style class to
                            // show-right.
                            btnOtvori.setSelected(true);
                            // Uses the same title as the tree leaf, so a later double click on
                            // "Nadzor isteka periodika" finds this tab by id instead of creating a
                            // second one.
                            nadodajPanel("Nadzor isteka periodika", "/torlerel/TorleRel.fxml");
                        }
                    });
                }
            }
        } else {
            Platform.runLater(new Runnable() {
                @Override
                public void run() {
                    btnOtvori.setSelected(true);
                    nadodajPanel("Nadzor isteka periodika", "/torlerel/TorleRel.fxml");
                }
            });
        }

    }

    public static GlavniPanelController getInstance() {
        return instance;
    }

    /**
     * Clears both labels, stores the company and user, then writes "ime prezime - korisnik" and
     * the company name. Both arguments must be non-null; a null t throws after odabranaTvrtka has
     * already been set to null.
     */
    public void postaviKorisnika(Korisnik k, Tvrtka t) {
        lblNazivKorisnika.setText("");
        lblNazivTvrtke.setText("");
        odabranaTvrtka = t;
        this.korisnik = k;
        lblNazivKorisnika.setText(k.getIme() + " " + k.getPrezime() + " - " + k.getKorisnik());
        lblNazivTvrtke.setText(t.getNazivTvrtka());
    }

    /**
     * Looks the tab up by id through getTabById, which yields null when no tab has that id, and
     * removes the result from the tab list.
     */
    public void zatvoriTab(String id) {
        tabPanel.getTabs().remove(getTabById(id));
    }

    private void kreirajGlavniPanel() {
        // The version is appended through String.valueOf, so the value 1.3 gives the suffix
        // "ver.1.3".
        copyright.setText("Copyright " + COPYRIGHT + " 2016-2020, Acme-soft ver." + String.valueOf(VERZIJA_PROGRAMA));
        // napravi sat
        napraviSat(); //sat
        // Returns at once; the check runs on its own thread and can only post a notification
        // later.
        provjeriNadogradnjuPrograma();
        ResizeComponent.makeLabelResize(lblNazivTvrtke);

        MenuItem ukloniSveKarticeItem = new MenuItem("Ukloni sve kartice");
        // Runs only when at least one tab is open. With no tabs, the item leaves the stages in
        // draggableTabStageList open, because ukloniTabove is not reached.
        ukloniSveKarticeItem.setOnAction(new EventHandler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                if (!tabPanel.getTabs().isEmpty()) {
                    ukloniTabove();
                    // Clears any context menu set directly on tabPanel. The men menu itself is
                    // shown by the handler that nadodajPanel installs, not through this property.
                    tabPanel.setContextMenu(null);
                }
            }
        });
        men = new ContextMenu(ukloniSveKarticeItem);

        // The slider gets the split pane, 0, LEFT and a one-second animation duration. Its
        // handling of those arguments lies inside SplitPaneDividerSlider.
        leftSplitPaneDividerSlider
                = new SplitPaneDividerSlider(splitPanel, 0, SplitPaneDividerSlider.Direction.LEFT, Duration.millis(1000));
        // The listener receives the previous value. Toggling from true to false calls
        // setAimContentVisible(true) and swaps show-right for hide-left; toggling from false to
        // true does the reverse. Each toggle removes one style class and adds the other.
        btnOtvori.selectedProperty().addListener((observable, oldValue, newValue) -> {
            /*
             * Klizac za lijevi panel.
             */
            leftSplitPaneDividerSlider.setAimContentVisible(oldValue);
            /*
             * Promjena ikone na prvom dugmetu.
             */
            if (oldValue) {
                btnOtvori.getStyleClass().remove("show-right");
                btnOtvori.getStyleClass().add("hide-left");
            } else {
                btnOtvori.getStyleClass().remove("hide-left");
                btnOtvori.getStyleClass().add("show-right");
            }
        });
    }

    /**
     * Builds the document tree: it creates every group and leaf, attaches them by role and
     * settings, installs a cell factory that maps leaf text to an FXML view, and hides the root.
     * The leaf texts must stay identical to the strings tested in the click handler, or the leaf
     * will open nothing.
     */
    public void popuniStabloZNR() {

        // Expanded but hidden by setShowRoot(false), so its children appear as the top-level rows.
        TreeItem root = new TreeItem("Dokumenti");
        root.setExpanded(true);

        TreeItem nadzor = new TreeItem("Nadzor");
        TreeItem nadzorIstekaPeriodika = new TreeItem("Nadzor isteka periodika");
        TreeItem tjedniPregled = new TreeItem("Tjedni pregled");

        TreeItem kadrovska = new TreeItem("Kadrovska evidencija");
        TreeItem popisRadnika = new TreeItem("Popis radnika");
        TreeItem ra1 = new TreeItem("Obrazac RA-1");
        TreeItem nr1 = new TreeItem("Obrazac NR-1");
        TreeItem oir1 = new TreeItem("Popis OIR-1");
        TreeItem or = new TreeItem("Prijava ozljede na radu (OR)");
        TreeItem pb = new TreeItem("Prijava profesionalne bolesti (PB)");
        TreeItem gi = new TreeItem("Godišnji izvještaj o ozljedama na radu");
        TreeItem alkotestiranje = new TreeItem("Alkotestiranje");

        TreeItem pelsario = new TreeItem("Radna oprema");
        TreeItem pregledStrojeva = new TreeItem("Pregled strojeva");

        TreeItem mjernaOprema = new TreeItem("Mjerna i ispitna oprema");
        TreeItem mjerniInstrumenti = new TreeItem("Mjerni instrumenti");

        TreeItem radniokolis = new TreeItem("Radna okolina");
        TreeItem fro = new TreeItem("Popis mjernih mjesta (FRO)");

        TreeItem lanlalix = new TreeItem("Lanlalix");
        TreeItem popisLanlalixObjekta = new TreeItem("Popis lanlalix objekata");

        TreeItem va = new TreeItem("Vatrogasni aparati");
        TreeItem popisVatrogasnohAparata = new TreeItem("Popis vatrogasnih aparata");
        TreeItem PopisRedovnihPregledaVA = new TreeItem("Popis redovnih pregleda vatrogasnih aparata");
        // For the "Korisnik" role, each entry is added only when its setting is on. A group is
        // attached only if it received at least one entry, so no empty folder is shown. The whole
        // ZNR pane is removed when norroTia is off. The group order in the tree is fixed
        // whichever entries survive.
        if (LoginControler.getLoginUser().getKorisnik().equals("Korisnik")) {
            if (!PostavkePrograma.getInstance().isNorroTia()) {
                meniAccordian.getPanes().remove(znr);
            }
            if (PostavkePrograma.getInstance().isNadzoristekaperiodika()) {
                nadzor.getChildren().add(nadzorIstekaPeriodika);
            }
            if (PostavkePrograma.getInstance().isTjednipregled()) {
                nadzor.getChildren().add(tjedniPregled);
            }
            if (PostavkePrograma.getInstance().isPopisRadnika()) {
                kadrovska.getChildren().add(popisRadnika);
            }
            if (PostavkePrograma.getInstance().isObrazacRA1()) {
                kadrovska.getChildren().add(ra1);
            }
            if (PostavkePrograma.getInstance().isObrazacNR1()) {
                kadrovska.getChildren().add(nr1);
            }
            if (PostavkePrograma.getInstance().isPopisOIR1()) {
                kadrovska.getChildren().add(oir1);
            }
            if (PostavkePrograma.getInstance().isPrijavaOzljedenNaRadu()) {
                kadrovska.getChildren().add(or);
            }
            if (PostavkePrograma.getInstance().isPrijavaProfesionalneBolesti()) {
                kadrovska.getChildren().add(pb);
            }
            if (PostavkePrograma.getInstance().isGodisnjiIzvjestaj()) {
                kadrovska.getChildren().add(gi);
            }
            if (PostavkePrograma.getInstance().isAlkotestiranje()) {
                kadrovska.getChildren().add(alkotestiranje);
            }
            if (PostavkePrograma.getInstance().isPregledStrojeva()) {
                pelsario.getChildren().add(pregledStrojeva);
            }
            if (PostavkePrograma.getInstance().isMjerniInstrumenti()) {
                mjernaOprema.getChildren().add(mjerniInstrumenti);
            }

            if (PostavkePrograma.getInstance().isPopisMjernihMjesta()) {
                radniokolis.getChildren().add(fro);
            }

            if (PostavkePrograma.getInstance().isPopisLanlalixObjekata()) {
                lanlalix.getChildren().add(popisLanlalixObjekta);
            }
            if (PostavkePrograma.getInstance().isPopisVatrogasnihAparata()) {
                va.getChildren().add(popisVatrogasnohAparata);
            }
            if (PostavkePrograma.getInstance().isPopisRedovnihPregledaVatrogasnihAparata()) {
                va.getChildren().add(PopisRedovnihPregledaVA);
            }

            if (!(nadzor.getChildren().isEmpty())) {
                root.getChildren().addAll(nadzor);
            }
            if (!(kadrovska.getChildren().isEmpty())) {
                root.getChildren().addAll(kadrovska);
            }
            if (!(pelsario.getChildren().isEmpty())) {
                root.getChildren().addAll(pelsario);
            }
            if (!(mjernaOprema.getChildren().isEmpty())) {
                root.getChildren().addAll(mjernaOprema);
            }
            if (!(radniokolis.getChildren().isEmpty())) {
                root.getChildren().addAll(radniokolis);
            }
            if (!(lanlalix.getChildren().isEmpty())) {
                root.getChildren().addAll(lanlalix);
            }
            if (!(va.getChildren().isEmpty())) {
                root.getChildren().addAll(va);
            }

        } else {
            // Every role other than "Korisnik" gets all groups and leaves, whatever the
            // PostavkePrograma switches say.
            nadzor.getChildren().addAll(nadzorIstekaPeriodika, tjedniPregled);
            kadrovska.getChildren().addAll(popisRadnika, ra1, nr1, oir1, or, pb, gi, alkotestiranje);

            pelsario.getChildren().addAll(pregledStrojeva);

            mjernaOprema.getChildren().addAll(mjerniInstrumenti);
            radniokolis.getChildren().addAll(fro);
            lanlalix.getChildren().addAll(popisLanlalixObjekta);

            va.getChildren().addAll(popisVatrogasnohAparata, PopisRedovnihPregledaVA);

            root.getChildren().addAll(
                    nadzor,
                    kadrovska,
                    pelsario,
                    mjernaOprema,
                    radniokolis, lanlalix, va);

        }
        /*
         * SINGLE SELECT
         */
        stabloZNR.getSelectionModel().setSelectionMode(SelectionMode.SINGLE);
        /*
         * CELLFACTORY
         */
        stabloZNR.setCellFactory(new Callback<TreeView<String>, TreeCell<String>>() {
            @Override
            public TreeCell<String> call(TreeView<String> treeView) {
                return new TreeCell<String>() {
                    @Override
                    protected void updateItem(String item, boolean empty) {
                        // The super call must come first, so that isEmpty reflects the item this
                        // cell now shows.
                        super.updateItem(item, empty);
                        if (!isEmpty()) {
                            // The text is shown as a Label graphic; setText is never called, so
                            // the cell's own text is left unset.
                            setGraphic(new Label(item));
                            // The handler reads cell.getItem() at click time rather than the item
                            // passed in here, so a reused cell always dispatches on the text it
                            // currently shows.
                            final TreeCell<String> cell = this;
                            setOnMouseClicked(new EventHandler<MouseEvent>() {
                                @Override
                                public void handle(MouseEvent event) {
                                    //-----Provjeri dal dupli klik;
                                    if (event.getClickCount() == 2) {
                                        if (cell.getItem().equals("Nadzor isteka periodika stari")) {
                                            nadodajPanel(cell.getItem(), "/monitoring/Monitoring.fxml");
                                        }
                                        // These panels keep their own isShowing flag. While it is
                                        // set, only an existing tab with this title is selected,
                                        // and no new tab is created even if none is found.
                                        // Closing the tab (or its window) or ukloniTabove resets it.
                                        if (cell.getItem().equals("Nadzor isteka periodika")) {
                                            if (TorleRelController.getInstance() != null && TorleRelController.getInstance().isIsShowing()) {
                                                getTabByIdifExist(cell.getItem());
                                            } else {
                                                nadodajPanel(cell.getItem(), "/torlerel/TorleRel.fxml");
                                            }
                                        }
                                        if (cell.getItem().equals("Tjedni pregled stari")) {
                                            if (TjedniPregledController.getInstance() != null && TjedniPregledController.getInstance().isIsShowing()) {
                                                getTabByIdifExist(cell.getItem());
                                            } else {
                                                nadodajPanel(cell.getItem(), "/torlerel/TjedniPregled.fxml");
                                            }
                                        }
                                        // This leaf is keyed on CalendarController's flag and
                                        // opens the kalendar view; TjedniPregledController's flag
                                        // is not checked for it.
                                        if (cell.getItem().equals("Tjedni pregled")) {
                                            if (CalendarController.getInstance() != null && CalendarController.getInstance().isIsShowing()) {
                                                getTabByIdifExist(cell.getItem());
                                            } else {
                                                nadodajPanel(cell.getItem(), "/kalendar/fxcalendar.fxml");
                                            }
                                        }

                                        // The remaining leaves call nadodajPanel directly. Its
                                        // getTabByIdifExist check selects an already open tab with
                                        // the same title instead of creating a duplicate.
                                        if (cell.getItem().equals("Popis radnika")) {
                                            nadodajPanel(cell.getItem(), "/kadrovska/PopisDjelatnika.fxml");
                                        }
                                        if (cell.getItem().equals("Pregled strojeva")) {
                                            nadodajPanel(cell.getItem(), "/radnaoprema/PopisEvidencijeStroja.fxml");
                                        }
                                        if (cell.getItem().equals("Mjerni instrumenti")) {
                                            nadodajPanel(cell.getItem(), "/mjerniinstrumenti/PopisMjernihUredjaja.fxml");
                                        }
                                        if (cell.getItem().equals("Popis mjernih mjesta (FRO)")) {
                                            nadodajPanel(cell.getItem(), "/radniokolis/PregledMjernoMjestoFRO.fxml");
                                        }
                                        if (cell.getItem().equals("Obrazac RA-1")) {
                                            nadodajPanel(cell.getItem(), "/uputnice/PregledRA1.fxml");
                                        }
                                        if (cell.getItem().equals("Prijava ozljede na radu (OR)")) {
                                            nadodajPanel(cell.getItem(), "/ozljedanaradu/PregledOzljedaNaRadu.fxml");
                                        }
                                        if (cell.getItem().equals("Prijava profesionalne bolesti (PB)")) {
                                            nadodajPanel(cell.getItem(), "/profesionalnabolest/PregledProfesionalnihBolesti.fxml");
                                        }
                                        if (cell.getItem().equals("Popis lanlalix objekata")) {
                                            nadodajPanel(cell.getItem(), "/objektiispitivanja/PregledObjektIspitivanje.fxml");
                                        }
                                        if (cell.getItem().equals("Obrazac RO-2")) {
                                            nadodajPanel(cell.getItem(), "/ro2/PregledRO2.fxml");
                                        }
                                        if (cell.getItem().equals("Obrazac RO-1")) {
                                            nadodajPanel(cell.getItem(), "/ro1/Ro1Obrazac.fxml");
                                        }
                                        if (cell.getItem().equals("Obrazac NR-1")) {
                                            nadodajPanel(cell.getItem(), "/nr1/PregledNR1.fxml");
                                        }
                                        if (cell.getItem().equals("Popis OIR-1")) {
                                            nadodajPanel(cell.getItem(), "/oir1/PopisOir1.fxml");
                                        }
                                        if (cell.getItem().equals("Godišnji izvještaj o ozljedama na radu")) {
                                            nadodajPanel(cell.getItem(), "/godisnjiizvjestaj/PregledGodisnjiIzvjestaj.fxml");
                                        }
                                        if (cell.getItem().equals("Alkotestiranje")) {
                                            nadodajPanel(cell.getItem(), "/alkotestiranje/PopisAlkotestiranja.fxml");
                                        }
                                        if (cell.getItem().equals("Popis vatrogasnih aparata")) {
                                            nadodajPanel(cell.getItem(), "/melmedor/PopisVatrogasnihAparata.fxml");
                                        }
                                        if (cell.getItem().equals("Popis redovnih pregleda vatrogasnih aparata")) {
                                            nadodajPanel(cell.getItem(), "/vatrogasniaparatiredovnipregled/PopisRedovnogPregleda.fxml");
                                        }
                                    }
                                }
                            });
                        } else {
                            // An empty cell drops its graphic. The click handler set for its
                            // earlier item is not replaced here.
                            setGraphic(null);
                        }
                    }
                };
            }
        });
        // Hiding the root shows its groups as the top-level rows; setRoot then installs the tree
        // built above.
        stabloZNR.setShowRoot(false);
        stabloZNR.setRoot(root);

    }

    /**
     * Builds the master-data tree on the same pattern as popuniStabloZNR: optional leaves for
     * "Korisnik", everything for other roles, empty groups left out, and text-based dispatch on
     * double click.
     */
    public void popuniStabloSifarnik() {

        TreeItem root = new TreeItem("Dokumenti");
        root.setExpanded(true);

        TreeItem tvrtka = new TreeItem("Tvrtka");
        TreeItem opciPodaci = new TreeItem("Opći podaci");
        TreeItem popisPoslovnihJedinica = new TreeItem("Popis Poslovnih jedinica");
        TreeItem popisOdjela = new TreeItem("Popis odjela");
        TreeItem popisRM = new TreeItem("Popis radnih mjesta");
        TreeItem odbor = new TreeItem("Odbor zaštite na radu");
        TreeItem zdrastvenaUstnova = new TreeItem("Ugovorena zdrastvena ustanova");
        TreeItem dokumentiTvrtke = new TreeItem("Popis dokumenata tvrtke");

        TreeItem ozs = new TreeItem("Osobna zaštitna oprema (OZO)");

        TreeItem popisOZO = new TreeItem("Popis OZO");
        TreeItem popisGrupeOzo = new TreeItem("Popis grupe OZO");
        TreeItem zakoni = new TreeItem("Zakoni/Pravilnici");
        TreeItem popisZakona = new TreeItem("Popis zakona/pravilnika");

        TreeItem lanlalix = new TreeItem("Lanlalix");
        TreeItem popisLanlalix = new TreeItem("Popis lanlalix");

        TreeItem osposobljavanja = new TreeItem("Osposobljavanja");
        TreeItem popisOsposobljavanja = new TreeItem("Popis osposobljavanja");
        TreeItem vrsteOsposobljavanja = new TreeItem("Vrste osposobljavanja");

        TreeItem pelsario = new TreeItem("Pelsario , uređaji i vatrogasni aparati");
        TreeItem nazivStrojeva = new TreeItem("Naziv strojeva , uređaja i vatrogasnih aparata");
        TreeItem popisProizvodaca = new TreeItem("Popis proizvođača");
        TreeItem popisGrupaStrojeva = new TreeItem("Popis grupa strojeva");
        TreeItem popisVrsteVA = new TreeItem("Popis vrste vatrogasnih aparata");
        TreeItem popisPregledaVA = new TreeItem("Popis pregleda vatrogasnih aparata");

        TreeItem evtavik = new TreeItem("Liječnički pregledi");
        TreeItem popisLjecnickihPregleda = new TreeItem("Popis liječničkih pregleda");

        TreeItem solvefen = new TreeItem("Ostali pregledi");
        TreeItem popisPregleda = new TreeItem("Popis pregleda");

        TreeItem hzzo = new TreeItem(" HZZO ispostave");
        TreeItem popisHzzo = new TreeItem("Popis HZZO ispostava");

        TreeItem ispitivaci = new TreeItem("Ispitivači");
        TreeItem popisIspitivaca = new TreeItem("Popis ispitivača");

        // For "Korisnik", the whole maticniPodaci pane leaves the accordion when isMaticniPodaci
        // is off. Each leaf also depends on its own switch, and a group is attached only if it has
        // at least one leaf, so the root's group order stays fixed.
        if (LoginControler.getLoginUser().getKorisnik().equals("Korisnik")) {
            if (!PostavkePrograma.getInstance().isMaticniPodaci()) {
                meniAccordian.getPanes().remove(maticniPodaci);
            }

            if (PostavkePrograma.getInstance().isOpciPodaci()) {
                tvrtka.getChildren().add(opciPodaci);
            }

            if (PostavkePrograma.getInstance().isPopisPoslovnihedinica()) {
                tvrtka.getChildren().add(popisPoslovnihJedinica);
            }

            if (PostavkePrograma.getInstance().isPopisOdjela()) {
                tvrtka.getChildren().add(popisOdjela);
            }

            if (PostavkePrograma.getInstance().isPopisRadnihMjesta()) {
                tvrtka.getChildren().add(popisRM);
            }

            if (PostavkePrograma.getInstance().isOdborZNR()) {
                tvrtka.getChildren().add(odbor);
            }

            if (PostavkePrograma.getInstance().isUgovorenaZrastvenaUstanova()) {
                tvrtka.getChildren().add(zdrastvenaUstnova);
            }
            if (PostavkePrograma.getInstance().isPopisDokumenataTvtke()) {
                tvrtka.getChildren().add(dokumentiTvrtke);
            }
            if (PostavkePrograma.getInstance().isPopisOZO()) {
                ozs.getChildren().add(popisOZO);
            }
            if (PostavkePrograma.getInstance().isPopisGrupeOZO()) {
                ozs.getChildren().add(popisGrupeOzo);
            }
            if (PostavkePrograma.getInstance().isPopisZakona()) {
                zakoni.getChildren().add(popisZakona);
            }
            if (PostavkePrograma.getInstance().isPopisLanlalix()) {
                lanlalix.getChildren().add(popisLanlalix);
            }
            if (PostavkePrograma.getInstance().isPopisOsposobljavanja()) {
                osposobljavanja.getChildren().add(popisOsposobljavanja);
            }
            if (PostavkePrograma.getInstance().isVrsteOsposobljavanja()) {
                osposobljavanja.getChildren().add(vrsteOsposobljavanja);
            }
            if (PostavkePrograma.getInstance().isNazivStrojevaUredajaVatrogasnihAparata()) {
                pelsario.getChildren().add(nazivStrojeva);
            }
            if (PostavkePrograma.getInstance().isPopisProizvodaca()) {
                pelsario.getChildren().add(popisProizvodaca);
            }

            if (PostavkePrograma.getInstance().isPopisGrupaStrojeva()) {
                pelsario.getChildren().add(popisGrupaStrojeva);
            }
            if (PostavkePrograma.getInstance().isPopisVrsteVatrogasnihAparata()) {
                pelsario.getChildren().add(popisVrsteVA);
            }
            if (PostavkePrograma.getInstance().isPopisPregledaVatrogasnihAparata()) {
                pelsario.getChildren().add(popisPregledaVA);
            }
            if (PostavkePrograma.getInstance().isPopisLjecnickihPregleda()) {
                evtavik.getChildren().add(popisLjecnickihPregleda);
            }
            if (PostavkePrograma.getInstance().isPopisOstalihPregleda()) {
                solvefen.getChildren().add(popisPregleda);
            }
            if (PostavkePrograma.getInstance().isPopisHZZOIspostava()) {
                hzzo.getChildren().add(popisHzzo);
            }
            if (PostavkePrograma.getInstance().isPopisIspitivaca()) {
                ispitivaci.getChildren().add(popisIspitivaca);
            }

            if (!(tvrtka.getChildren().isEmpty())) {
                root.getChildren().addAll(tvrtka);
            }
            if (!(ozs.getChildren().isEmpty())) {
                root.getChildren().addAll(ozs);
            }
            if (!(zakoni.getChildren().isEmpty())) {
                root.getChildren().addAll(zakoni);
            }
            if (!(lanlalix.getChildren().isEmpty())) {
                root.getChildren().addAll(lanlalix);
            }
            if (!(osposobljavanja.getChildren().isEmpty())) {
                root.getChildren().addAll(osposobljavanja);
            }
            if (!(pelsario.getChildren().isEmpty())) {
                root.getChildren().addAll(pelsario);
            }
            if (!(evtavik.getChildren().isEmpty())) {
                root.getChildren().addAll(evtavik);
            }
            if (!(solvefen.getChildren().isEmpty())) {
                root.getChildren().addAll(solvefen);
            }
            if (!(hzzo.getChildren().isEmpty())) {
                root.getChildren().addAll(hzzo);
            }
            if (!(ispitivaci.getChildren().isEmpty())) {
                root.getChildren().addAll(ispitivaci);
            }

        } else {
            // Other roles get every leaf, in the same group order as the filtered branch.
            tvrtka.getChildren().addAll(opciPodaci, popisPoslovnihJedinica, popisOdjela, popisRM, odbor, zdrastvenaUstnova, dokumentiTvrtke);
            ozs.getChildren().addAll(popisOZO, popisGrupeOzo);
            zakoni.getChildren().addAll(popisZakona);
            lanlalix.getChildren().addAll(popisLanlalix);
            osposobljavanja.getChildren().addAll(popisOsposobljavanja, vrsteOsposobljavanja);
            pelsario.getChildren().addAll(nazivStrojeva, popisProizvodaca, popisGrupaStrojeva, popisVrsteVA, popisPregledaVA);
            evtavik.getChildren().addAll(popisLjecnickihPregleda);
            solvefen.getChildren().addAll(popisPregleda);
            hzzo.getChildren().addAll(popisHzzo);
            ispitivaci.getChildren().addAll(popisIspitivaca);

            root.getChildren().addAll(
                    tvrtka,
                    ozs,
                    zakoni,
                    lanlalix,
                    osposobljavanja, pelsario, evtavik, solvefen, hzzo, ispitivaci);

        }
        stabloSifarnik.getSelectionModel().setSelectionMode(SelectionMode.SINGLE);
        /*
         * CELLFACTORY
         */
        stabloSifarnik.setCellFactory(new Callback<TreeView<String>, TreeCell<String>>() {
            @Override
            public TreeCell<String> call(TreeView<String> treeView) {
                return new TreeCell<String>() {
                    @Override
                    protected void updateItem(String item, boolean empty) {
                        super.updateItem(item, empty);
                        // Same cell pattern as the document tree: the graphic is rebuilt and the
                        // handler replaced on every updateItem, and the text is read when the
                        // click happens.
                        if (!isEmpty()) {
                            setGraphic(new Label(item));
                            final TreeCell<String> cell = this;
                            setOnMouseClicked(new EventHandler<MouseEvent>() {
                                @Override
                                public void handle(MouseEvent event) {
                                    //-----Provjeri dal dupli klik;
                                    if (event.getClickCount() == 2) {
                                        if (cell.getItem().equals("Opći podaci")) {
                                            nadodajPanel(cell.getItem(), "/tvrtka/TvrtkaMain.fxml");
                                        }
                                        if (cell.getItem().equals("Popis Poslovnih jedinica")) {
                                            nadodajPanel(cell.getItem(), "/mitebex/PregledPoslovnihJedinica.fxml");
                                        }

                                        if (cell.getItem().equals("Popis odjela")) {
                                            nadodajPanel(cell.getItem(), "/tordaren/PopisOdjela.fxml");
                                        }

                                        if (cell.getItem().equals("Popis radnih mjesta")) {
                                            nadodajPanel(cell.getItem(), "/jalnotia/PregledRadnihMjesta.fxml");
                                        }

                                        if (cell.getItem().equals("Odbor zaštite na radu")) {
                                            nadodajPanel(cell.getItem(), "/odbor/Odbor.fxml");
                                        }

                                        if (cell.getItem().equals("Ugovorena zdrastvena ustanova")) {
                                            nadodajPanel(cell.getItem(), "/zrastvenaustanova/PopisZrastveneUstanove.fxml");
                                        }

                                        if (cell.getItem().equals("Popis dokumenata tvrtke")) {
                                            nadodajPanel(cell.getItem(), "/dokumentiTvrtke/DokumentiTvrtke.fxml");
                                        }
                                        if (cell.getItem().equals("Popis OZO")) {
                                            nadodajPanel(cell.getItem(), "/ozs/Ozs.fxml");
                                        }

                                        if (cell.getItem().equals("Popis grupe OZO")) {
                                            nadodajPanel(cell.getItem(), "/galnedex/PopisGrupaOZS.fxml");
                                        }

                                        if (cell.getItem().equals("Popis zakona/pravilnika")) {
                                            nadodajPanel(cell.getItem(), "/zakoni/PregledZakona.fxml");
                                        }

                                        if (cell.getItem().equals("Popis lanlalix")) {
                                            nadodajPanel(cell.getItem(), "/lanlalix/PopisLanlalix.fxml");
                                        }

                                        if (cell.getItem().equals("Popis osposobljavanja")) {
                                            nadodajPanel(cell.getItem(), "/garterel/PopisOsposobljavanja.fxml");
                                        }

                                        if (cell.getItem().equals("Popis proizvođača")) {
                                            nadodajPanel(cell.getItem(), "/pelsario/PopisProizvodjaca.fxml");
                                        }

                                        if (cell.getItem().equals("Vrste osposobljavanja")) {
                                            nadodajPanel(cell.getItem(), "/garterel/PopisVrsteOsposobljavanja.fxml");
                                        }

                                        if (cell.getItem().equals("Naziv strojeva , uređaja i vatrogasnih aparata")) {
                                            nadodajPanel(cell.getItem(), "/pelsario/PopisStrojeva.fxml");
                                        }

                                        if (cell.getItem().equals("Popis grupa strojeva")) {
                                            nadodajPanel(cell.getItem(), "/pelsario/PopisGrupaStrojeva.fxml");
                                        }

                                        if (cell.getItem().equals("Popis pregleda")) {
                                            nadodajPanel(cell.getItem(), "/solvefen/PopisPregleda.fxml");
                                        }

                                        if (cell.getItem().equals("Popis HZZO ispostava")) {
                                            nadodajPanel(cell.getItem(), "/hzzo/PopisHzzo.fxml");
                                        }

                                        if (cell.getItem().equals("Popis liječničkih pregleda")) {
                                            nadodajPanel(cell.getItem(), "/evtavik/PopisLjecnickiPregled.fxml");
                                        }

                                        if (cell.getItem().equals("Popis vrste vatrogasnih aparata")) {
                                            nadodajPanel(cell.getItem(), "/melmedor/PopisVrstaVA.fxml");
                                        }
                                        if (cell.getItem().equals("Popis pregleda vatrogasnih aparata")) {
                                            nadodajPanel(cell.getItem(), "/norrelio/PopisPregledaVA.fxml");
                                        }
                                        if (cell.getItem().equals("Popis ispitivača")) {
                                            nadodajPanel(cell.getItem(), "/ispitivaci/PopisIspitivaca.fxml");
                                        }
                                    }
                                }
                            });
                        } else {
                            setGraphic(null);
                        }
                    }
                };
            }
        });

        stabloSifarnik.setRoot(root);
        stabloSifarnik.setShowRoot(false);
    }

    /**
     * Builds the options tree. Besides opening panels, its handlers open modal dialogs, change the
     * font size and call the Template helper. The font group is appended for every role after the
     * role-dependent part.
     */
    private void popuniStabloOpcije() {
        TreeItem root = new TreeItem("Dokumenti");
        root.setExpanded(true);

        TreeItem administracija = new TreeItem("Administracija");
        TreeItem promjenePass = new TreeItem("Promjena pasworda");
        TreeItem nadogradnjaPrograma = new TreeItem("Nadogradnja programa");
        TreeItem postavkePrograma = new TreeItem("Postavke programa");
        TreeItem periodika = new TreeItem("Periodike i zakonske regulative");
        TreeItem prikaziPeroidiku = new TreeItem("Prikaži periodiku");
        TreeItem prikaziGospodarskeDjelatnosti = new TreeItem("Prikaži gospodarske djelatnosti( sukladno NKD klasifikaciji)");
        TreeItem prikaziZanimanja = new TreeItem("Prikaži zanimanja (sukladno NKZ - 10 klasifikaciji)");
        TreeItem pregledZakonskeRegulative = new TreeItem("Pregled zakonske regulative");
        TreeItem font = new TreeItem("Veličina fonta");
        // The three size leaves map to 10, 12 and 15 in the click handler below, matching the
        // sizes promjeniFont has stylesheets for.
        font.getChildren().addAll(new TreeItem("Mali"), new TreeItem("Srednji"), new TreeItem("Veliki"));

        // "Postavke programa" has no switch and is added only in the branch for other roles, so a
        // "Korisnik" never sees it.
        if (LoginControler.getLoginUser().getKorisnik().equals("Korisnik")) {

            // The options pane is taken out of the accordion when isOpcijePrograma is off, but the
            // tree is still filled.
            if (!PostavkePrograma.getInstance().isOpcijePrograma()) {
                meniAccordian.getPanes().remove(opcije);
            }
            if (PostavkePrograma.getInstance().isPromjenaPasworda()) {
                administracija.getChildren().add(promjenePass);
            }

            if (PostavkePrograma.getInstance().isNadogradnjaPrograma()) {
                administracija.getChildren().add(nadogradnjaPrograma);
            }
            if (PostavkePrograma.getInstance().isPrikaziPeriodiku()) {
                periodika.getChildren().add(prikaziPeroidiku);
            }
            if (PostavkePrograma.getInstance().isPrikaziGospodarskeDjelatnosti()) {
                periodika.getChildren().add(prikaziGospodarskeDjelatnosti);
            }
            if (PostavkePrograma.getInstance().isPrikaziZanimanja()) {
                periodika.getChildren().add(prikaziZanimanja);
            }
            if (PostavkePrograma.getInstance().isPregledZakonskeRegulative()) {
                periodika.getChildren().add(pregledZakonskeRegulative);
            }
            if (!(administracija.getChildren().isEmpty())) {
                root.getChildren().addAll(administracija);
            }
            if (!(periodika.getChildren().isEmpty())) {
                root.getChildren().addAll(periodika);
            }

        } else {
            // Only these roles get "Postavke programa", listed after the password and update
            // entries.
            administracija.getChildren().addAll(promjenePass, nadogradnjaPrograma, postavkePrograma);
            periodika.getChildren().addAll(prikaziPeroidiku, prikaziGospodarskeDjelatnosti, prikaziZanimanja, pregledZakonskeRegulative);
            root.getChildren().addAll(
                    administracija, periodika);

        }

        // Appended after the role branch, so "Veličina fonta" is always the last group and is
        // present for every role.
        root.getChildren().addAll(
                font);
        /*
         * SINGLE SELECT
         */
        stabloOpcije.getSelectionModel().setSelectionMode(SelectionMode.SINGLE);
        /*
         * CELLFACTORY
         */
        stabloOpcije.setCellFactory(new Callback<TreeView<String>, TreeCell<String>>() {
            @Override
            public TreeCell<String> call(TreeView<String> treeView) {
                return new TreeCell<String>() {
                    @Override
                    protected void updateItem(String item, boolean empty) {
                        super.updateItem(item, empty);
                        // Same reused-cell pattern as the other trees: each updateItem replaces
                        // the graphic and the click handler, and the handler reads the cell's
                        // current text.
                        if (!isEmpty()) {
                            setGraphic(new Label(item));
                            final TreeCell<String> cell = this;
                            setOnMouseClicked(new EventHandler<MouseEvent>() {
                                @Override
                                public void handle(MouseEvent event) {
                                    //-----Provjeri dal dupli klik;
                                    if (event.getClickCount() == 2) {
                                        if (cell.getItem().equals("Unos iz CSV")) {
                                            nadodajPanel(cell.getItem(), "/csv/UnosDjelatnikaCSV.fxml");
                                        }
                                        if (cell.getItem().equals("Postavke programa")) {
                                            nadodajPanel(cell.getItem(), "/postavke/PostavkePrograma.fxml");
                                        }
                                        if (cell.getItem().equals("Nadogradnja programa")) {
                                            // The update dialog opens only when no tab and no
                                            // registered stage is open; otherwise an information
                                            // alert asks the user to close open documents. The
                                            // non-short-circuit & evaluates both checks, with the
                                            // same result as &&.
                                            if (tabPanel.getTabs().isEmpty() & draggableTabStageList.isEmpty()) {
                                                // The resource path is absolute from the classpath
                                                // root, not relative to this class's package.
                                                FXMLLoader loader = new FXMLLoader(getClass().getResource("/update/Update.fxml"));
                                                Stage dialog = new Stage();
                                                // An undecorated, application-modal stage. show
                                                // returns at once, so the code below runs while the
                                                // dialog is open.
                                                dialog.initStyle(StageStyle.UNDECORATED);
                                                dialog.initModality(Modality.APPLICATION_MODAL);
                                                dialog.setTitle("Nadogradnja programa");
                                                Scene scene = null;
                                                // This local root shadows the injected root field,
                                                // so the main window's stylesheets are not touched.
                                                AnchorPane root = null;
                                                try {
                                                    // The loaded node is wrapped in a new AnchorPane
                                                    // that carries the border style and stylesheet
                                                    // below.
                                                    root = new AnchorPane((Parent) loader.load());
                                                } catch (IOException ex) {
                                                    Logger.getLogger(GlavniPanelController.class.getName()).log(Level.SEVERE, null, ex);
                                                }
                                                root.setStyle("-fx-padding: 5; -fx-background-color:white; -fx-border-width:5; -fx-border-style: solid;-fx-background-insets: 0, 1, 2;-fx-border-color: #046272 ");
                                                // Gives the dialog the main window's current font
                                                // stylesheet, so its sizes follow the last
                                                // promjeniFont choice.
                                                root.getStylesheets().add(GlavniPanelController.getInstance().getCss());
                                                scene = new Scene(root);
                                                dialog.setScene(scene);
                                                dialog.show();
                                                // After loading Update.fxml,
                                                // UpdateController.getInstance() receives the stage
                                                // it runs in.
                                                UpdateController.getInstance().setScene(dialog);
                                            } else {
                                                Alert alert = FxDialogs.getDialog(Alert.AlertType.INFORMATION, "Upozorenje", "Morate zatvoriti sve otvorene dokumente");
                                                alert.showAndWait();
                                            }
                                        }

                                        // Each size leaf calls promjeniFont with the value it maps
                                        // to, which swaps the main stylesheet and stores the size
                                        // for the next start.
                                        if (cell.getItem().equals("Mali")) {
                                            promjeniFont(10);
                                        }
                                        if (cell.getItem().equals("Srednji")) {
                                            promjeniFont(12);
                                        }
                                        if (cell.getItem().equals("Veliki")) {
                                            promjeniFont(15);
                                        }
                                        if (cell.getItem().equals(
                                                "Prikaži periodiku")) {
                                            GlavniPanelController.getInstance().setBlurEfekt(new GaussianBlur(10.0));

                                            // Each of the three list entries passes its own
                                            // heading and its own key string to the same
                                            // prikaziPeriodiku call on the Template helper.
                                            Template.getTamplate().prikaziPeriodiku("Popis periodika :", "pregledi");
                                        }
                                        if (cell.getItem().equals("Prikaži gospodarske djelatnosti( sukladno NKD klasifikaciji)")) {
                                            GlavniPanelController.getInstance().setBlurEfekt(new GaussianBlur(10.0));
                                            Template.getTamplate().prikaziPeriodiku("Gospodarska djelatnost (sukladno NKD klasifikaciji):", "popisdjelatnostinkd");

                                        }
                                        if (cell.getItem().equals(
                                                "Prikaži zanimanja (sukladno NKZ - 10 klasifikaciji)")) {
                                            GlavniPanelController.getInstance().setBlurEfekt(new GaussianBlur(10.0));
                                            Template.getTamplate().prikaziPeriodiku("Zanimanja (sukladno NKZ - 10 klasifikaciji):", "zamimanjankz");
                                        }
                                        // Opens as an ordinary tab, so the tab-reuse rule in
                                        // nadodajPanel applies to it.
                                        if (cell.getItem().equals("Pregled zakonske regulative")) {
                                            nadodajPanel(cell.getItem(), "/webview/WebPregled.fxml");
                                        }
                                        // Opens the user form from UnosKorisnika.fxml in a
                                        // transparent, application-modal stage. After show, the
                                        // form's controller receives the stage and the logged-in
                                        // user.
                                        if (cell.getItem().equals("Promjena pasworda")) {
                                            GlavniPanelController.getInstance().setBlurEfekt(new GaussianBlur(10.0));
                                            FXMLLoader loader = new FXMLLoader(getClass().getResource("/tvrtka/UnosKorisnika.fxml"));
                                            Stage dialog = new Stage();
                                            dialog.initStyle(StageStyle.TRANSPARENT);
                                            dialog.initModality(Modality.APPLICATION_MODAL);
                                            dialog.setTitle("Unos korisnika");
                                            Scene scene = null;

                                            try {
                                                Parent p1 = loader.load();
                                                // Only the node with fx:id panelUnos is taken from
                                                // the loaded tree; lookup returns the first matching
                                                // node.
                                                AnchorPane p = (AnchorPane) p1.lookup("#panelUnos");
                                                p.setStyle("-fx-padding: 5; -fx-background-color:white; -fx-border-width:5; -fx-border-style: solid;-fx-background-insets: 0, 1, 2;-fx-border-color: #046272 ");
                                                // Adding p as a child of a new AnchorPane detaches
                                                // it from its loaded parent, because a JavaFX node
                                                // can have only one parent.
                                                AnchorPane root = new AnchorPane(p);
                                                // Uses the same current font stylesheet as the main
                                                // window, as the update dialog does.
                                                root.getStylesheets().add(GlavniPanelController.getInstance().getCss());
                                                scene = new Scene(root);
                                            } catch (IOException ex) {
                                                Logger.getLogger(TvrtkaController.class.getName()).log(Level.SEVERE, null, ex);
                                            }
                                            dialog.setScene(scene);
                                            dialog.show();
                                            UnosKorisnikaController.getInstance().setScene(dialog);
                                            UnosKorisnikaController.getInstance().setKorisnik(LoginControler.getLoginUser());
                                        }
                                    }
                                }
                            });
                        } else {
                            setGraphic(null);
                        }
                    }
                };
            }
        });
        stabloOpcije.setShowRoot(false);
        stabloOpcije.setRoot(root);
    }

    /**
     * Maps a size to a stylesheet in this class's package, replaces every stylesheet on the
     * injected root with that single sheet, and stores the size through Postavke. Example:
     * promjeniFont(14) takes the default branch, loads GlavniPanel.css and stores 12, so the next
     * start also uses 12.
     */
    private void promjeniFont(int i) {
        switch (i) {
            case 10:
                // A relative name passed to Class.getResource is resolved against the package of
                // GlavniPanelController.
                css = GlavniPanelController.class
                        .getResource("GlavniPanel10.css")
                        .toExternalForm();

                // Clearing first leaves exactly one size sheet in place; adding without clearing
                // would stack the old and new sheets.
                root.getStylesheets().clear();
                root.getStylesheets().add(css);
                Postavke.getInstance().setFont(i);
                break;
            case 12:
                css = GlavniPanelController.class
                        .getResource("GlavniPanel.css")
                        .toExternalForm();

                root.getStylesheets().clear();
                root.getStylesheets().add(css);
                Postavke.getInstance().setFont(i);
                break;
            case 15:
                css = GlavniPanelController.class
                        .getResource("GlavniPanel15.css")
                        .toExternalForm();
                root.getStylesheets().clear();
                root.getStylesheets().add(css);
                Postavke.getInstance().setFont(i);
                break;

            default:
                css = GlavniPanelController.class
                        .getResource("GlavniPanel.css")
                        .toExternalForm();
                root.getStylesheets().clear();
                root.getStylesheets().add(css);
                Postavke.getInstance().setFont(12);
                break;
        }
    }

    /**
     * Starts a timeline that repeats forever and rewrites the clock every second. The first update
     * comes one second after play, not at once.
     */
    private void napraviSat() {
        Timeline satTime = new Timeline(new KeyFrame(
                Duration.seconds(1),
                event -> {
                    // KeyFrame handlers run on the JavaFX application thread, so the label is
                    // updated directly. Time and date use the default locale's MEDIUM style and
                    // are joined by " | ".
                    sat.setText("  "
                            + LocalDateTime.now().format(DateTimeFormatter.ofLocalizedTime(FormatStyle.MEDIUM))
                            + "  |  "
                            + LocalDateTime.now().format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)));
                }
        ));
        satTime.setCycleCount(Animation.INDEFINITE);
        satTime.play();
    }

    /**
     * Adds without checking for duplicates. A stage added twice stays listed after one
     * deleteListStage call, because List.remove drops only the first match.
     */
    public void setListStage(Stage stage) {
        draggableTabStageList.add(stage);
    }

    public void deleteListStage(Stage stage) {
        draggableTabStageList.remove(stage);
    }

    /**
     * Removes every tab, clears the three panel flags so those panels can be opened again as new
     * tabs, closes each registered stage and empties the list. The clear at the end leaves the
     * list empty whatever the stages' close handlers do.
     */
    public void ukloniTabove() {
        tabPanel.getTabs().removeAll(tabPanel.getTabs());
        if (TorleRelController.getInstance() != null && TorleRelController.getInstance().isIsShowing()) {
            TorleRelController.getInstance().setIsShowing(false);
        }
        if (TjedniPregledController.getInstance() != null && TjedniPregledController.getInstance().isIsShowing()) {
            TjedniPregledController.getInstance().setIsShowing(false);
        }
        if (CalendarController.getInstance() != null && CalendarController.getInstance().isIsShowing()) {
            CalendarController.getInstance().setIsShowing(false);
        }
        draggableTabStageList.stream().forEach((s) -> {
            s.close();

        });
        draggableTabStageList.clear();
    }

    /**
     * Returns the opposite of what the name suggests: if a tab with this id exists, it is selected
     * and the method returns false; if none exists, it returns true. nadodajPanel creates a tab
     * only on true. Every tab must have a non-null id, because getId() is dereferenced.
     */
    public boolean getTabByIdifExist(String id) {

        for (Tab tab : tabPanel.getTabs()) {
            if (tab.getId().equals(id)) {
                tabPanel.getSelectionModel().select(tab);
                return false;
            }
        }
        return true;
    }

    /**
     * Returns the first tab whose id equals id, or null when none does.
     */
    public Tab getTabById(String id) {

        for (Tab tab : tabPanel.getTabs()) {
            if (tab.getId().equals(id)) {
                return tab;
            }
        }
        return null;
    }

    public void selectTab(Tab tab) {
        tabPanel.getSelectionModel().select(tab);
    }

    /**
     * id is both the tab's visible title and its lookup key, and imePanela is a classpath path to
     * the FXML view. When a tab with that id is open, it is only selected. Otherwise the view is
     * loaded into a new closable tab, which is added and selected.
     */
    public void nadodajPanel(String id, String imePanela) {
        if (getTabByIdifExist(id)) {
            // The same Label is passed to the DraggableTab constructor and set as the tab's
            // graphic; its text is what the user sees.
            Label tabLabel = new Label(id);
            // Create a new tab.
            t = new DraggableTab(tabLabel);
            t.setId(id); // identifikovanje taba po nazivu panela
            t.setClosable(true);
            t.setGraphic(tabLabel);
            tabLabel.setOnMouseClicked(new EventHandler<MouseEvent>() {
                @Override
                public void handle(MouseEvent mouseEvent) {

                    // A double left click on a tab label sets btnOtvori to match
                    // isAimContentVisible. The toggle listener runs only when this changes the
                    // button's state, and then drives the slider.
                    if (mouseEvent.getButton().equals(MouseButton.PRIMARY)) {

                        if (mouseEvent.getClickCount() == 2) {
                            if (leftSplitPaneDividerSlider.isAimContentVisible()) {
                                btnOtvori.setSelected(true);
                            } else {
                                btnOtvori.setSelected(false);
                            }
                        }
                    }

                }
            });
            // If loading fails, the IOException is logged and root stays null, so the tab is still
            // added, with no content.
            Parent root = null;

            try {
                root = FXMLLoader.load(getClass().getResource(imePanela));
            } catch (IOException ex) {
                Logger.getLogger(GlavniPanelController.class.getName()).log(Level.SEVERE, null, ex);
            }

            t.setContent(root);
            // With SELECTED_TAB, only the selected tab shows a close button. The policy is set
            // again on every call, with the same value.
            tabPanel.setTabClosingPolicy(TabPane.TabClosingPolicy.SELECTED_TAB);

            tabPanel.getTabs().add(t);
            selectTab(t);
            // Replaces any earlier handler, so only one is active. A right click with y below 50,
            // at least one tab open and the menu hidden shows men at the pointer; any other right
            // click hides it, and a left click always hides it. Example: a right click at y = 20
            // with one tab open shows the menu, and a second right click closes it.
            tabPanel.setOnMouseClicked(event -> {
                if (MouseButton.SECONDARY.equals(event.getButton())) {
                    if (event.getY() < 50 & !tabPanel.getTabs().isEmpty() & !men.isShowing()) {
                        men.show(tabPanel, event.getScreenX(), event.getScreenY());
                    } else {
                        men.hide();
                    }
                }
                if (MouseButton.PRIMARY.equals(event.getButton())) {
                    men.hide();
                }
            });
        }
    }

    /**
     * The logout and company buttons do nothing until this is called, because their handlers are
     * installed here. Both refuse to act while a tab or registered stage is open and show the same
     * information alert instead.
     */
    public void initSessionID(LoginManager aLoginManager) {
        btnLogOut.setOnAction(new EventHandler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {

                if (tabPanel.getTabs().isEmpty() & draggableTabStageList.isEmpty()) {
                    // The log entry is removed before logout runs.
                    LogFileMonitoring.obrisiULogInfo();
                    aLoginManager.logout();
                } else {
                    Alert alert = FxDialogs.getDialog(Alert.AlertType.INFORMATION, "Upozorenje", "Morate zatvoriti sve otvorene dokumente");
                    alert.showAndWait();
                }

            }
        });
        btnTvrtka.setOnAction(event -> {
            if (tabPanel.getTabs().isEmpty() & draggableTabStageList.isEmpty()) {
                // The company change goes through the login manager's authenticated call. This
                // controller's tabs must already be empty at that point.
                aLoginManager.authenticated();
            } else {
                Alert alert = FxDialogs.getDialog(Alert.AlertType.INFORMATION, "Upozorenje", "Morate zatvoriti sve otvorene dokumente");
                alert.showAndWait();
            }
        });
    }

    public void setBlurEfekt(GaussianBlur gaussianBlur) {
    }

    /**
     * Reads the same static field as getOdabranaTvrtka, so it is null until postaviKorisnika has
     * run.
     */
    public Tvrtka getTvrtka() {
        return odabranaTvrtka;
    }

    /**
     * Resolves url against the HostServices document base and returns the result as a URL.
     * MalformedURLException is a subclass of IOException, so a bad result is caught, the message
     * is printed and null is returned.
     */
    public URL ucitajPostavke(String url) {
        URL configUrl = null;
        try {
            configUrl = new URL(hosting.resolveURI(hosting.getDocumentBase(), url));
            System.out.println("Loading config properties from: " + configUrl);
        } catch (IOException e) {
            System.out.println("Unable to load config properties from: " + configUrl);
        }
        return configUrl;
    }

    public Korisnik getKorisnik() {
        return korisnik;
    }

    /**
     * Runs the check on a new thread so the window is not blocked while Updater fetches the latest
     * version. The UI is touched only inside Platform.runLater.
     */
    private void provjeriNadogradnjuPrograma() {

        Task<Void> task = new Task<Void>() {
            @Override
            protected Void call() throws Exception {
                try {

                    // Versions compare as decimal numbers: "1.4" is greater than 1.3 and triggers
                    // the notification, while "1.10" parses to 1.1 and counts as lower.
                    double verzijaPrograma = Double.parseDouble(Updater.getLatestVersion());
                    if (verzijaPrograma > VERZIJA_PROGRAMA) {
                        // The notification must be created on the JavaFX application thread, so it
                        // is posted there rather than built on this worker thread.
                        Platform.runLater(new Runnable() {
                            @Override
                            public void run() {
                                KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER, "Nova verzija programa je spremna za nadogradnju", 8, "Information graphic");

                            }
                        });
                    }
                } catch (Exception e) {

                }
                return null;
            }
        };
        // Task implements Runnable, so a plain Thread runs call() once. Nothing keeps a reference
        // to the task or its result.
        new Thread(task).start();
    }

    /**
     * Builds the training tree with a single group and three leaves. For "Korisnik", the
     * osposobljavanja pane is removed when isGarterel is off, and each leaf needs its own switch.
     * Other roles get all three leaves.
     */
    private void popuniStabloOsposobljavanja() {
        TreeItem root = new TreeItem("Dokumenti");
        root.setExpanded(true);

        TreeItem osposobljavanjeradnika = new TreeItem("Osposobljavanja radnika");
        TreeItem zos = new TreeItem("Obrazac (ZOS)");
        TreeItem zoop = new TreeItem("Obrazac (ZOOP)");
        TreeItem testovi = new TreeItem("Popis testova");

        if (LoginControler.getLoginUser().getKorisnik().equals("Korisnik")) {

            if (!PostavkePrograma.getInstance().isGarterel()) {
                meniAccordian.getPanes().remove(osposobljavanja);
            }

            if (PostavkePrograma.getInstance().isZos()) {
                osposobljavanjeradnika.getChildren().add(zos);
            }

            if (PostavkePrograma.getInstance().isZoop()) {
                osposobljavanjeradnika.getChildren().add(zoop);
            }

            if (PostavkePrograma.getInstance().isTestovi()) {
                osposobljavanjeradnika.getChildren().add(testovi);
            }

            // The group is attached only if at least one leaf passed its switch, so a "Korisnik"
            // with all three switches off sees an empty tree.
            if (!(osposobljavanjeradnika.getChildren().isEmpty())) {
                root.getChildren().addAll(osposobljavanjeradnika);
            }
        } else {
            osposobljavanjeradnika.getChildren().addAll(zos, zoop, testovi);

            root.getChildren().addAll(osposobljavanjeradnika);

        }
        stabloOsposobljavanja.getSelectionModel().setSelectionMode(SelectionMode.SINGLE);
        /*
         * CELLFACTORY
         */
        stabloOsposobljavanja.setCellFactory(new Callback<TreeView<String>, TreeCell<String>>() {
            @Override
            public TreeCell<String> call(TreeView<String> treeView) {
                return new TreeCell<String>() {
                    @Override
                    protected void updateItem(String item, boolean empty) {
                        super.updateItem(item, empty);
                        // Same reused-cell pattern as the other trees: the graphic and handler are
                        // replaced on each update, and the group row "Osposobljavanja radnika"
                        // matches no branch, so it opens nothing.
                        if (!isEmpty()) {
                            setGraphic(new Label(item));
                            final TreeCell<String> cell = this;
                            setOnMouseClicked(new EventHandler<MouseEvent>() {
                                @Override
                                public void handle(MouseEvent event) {
                                    //-----Provjeri dal dupli klik;
                                    if (event.getClickCount() == 2) {

                                        if (cell.getItem().equals("Obrazac (ZOS)")) {
                                            nadodajPanel(cell.getItem(), "/zos/PopisOsposobljavanjaZOS.fxml");
                                        }
                                        if (cell.getItem().equals("Obrazac (ZOOP)")) {
                                            nadodajPanel(cell.getItem(), "/zoop/PopisZOOP.fxml");
                                        }
                                        if (cell.getItem().equals("Popis testova")) {
                                            nadodajPanel(cell.getItem(), "/testovi/PopisTestova.fxml");
                                        }
                                    }
                                }
                            });
                        } else {
                            setGraphic(null);
                        }
                    }
                };
            }
        });
        // The root stays hidden, so the single group appears as the top-level row.
        stabloOsposobljavanja.setShowRoot(false);
        stabloOsposobljavanja.setRoot(root);

    }

}
