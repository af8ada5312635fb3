/*
 * Builds the program's dialogs: a plain styled Alert, and modal pickers listing examiners,
 * workers, trainings or protective equipment of the company from
 * GlavniPanelController.getOdabranaTvrtka(). Each picker reads its rows with procitaj, which turns
 * a ResultSet into models through a row reader and closes it. It then passes them, with column
 * definitions, to odaberiIzTablice, which blocks in showAndWait and returns the chosen row. The
 * main panel's stylesheet is added when one is available.
 */
package Utill;

import garterel.BazaGarterel;
import garterel.Garterel;

import ispitivaci.BazaIspitivaci;
import ispitivaci.Ispitivac;

import kadrovska.BazaDjelatnik;
import kadrovska.Djelatnik;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.scene.control.Alert;
import javafx.scene.control.ButtonType;
import javafx.scene.control.Dialog;
import javafx.scene.control.Label;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;

import norrotia.GlavniPanelController;

import ozs.BazaOZS;
import ozs.Ozs;

public class FxDialogs {

    /**
     * @return dijalog koji pozivatelj prikazuje sa showAndWait
     */
    public static Alert getDialog(Alert.AlertType tip, String naslov, String poruka) {
        Alert alert = new Alert(tip);
        alert.setTitle(naslov);
        // With no header text, the dialog shows only the title and the message.
        alert.setHeaderText(null);
        alert.setContentText(poruka);
        if (GlavniPanelController.getInstance() != null && GlavniPanelController.getInstance().getCss() != null) {
            alert.getDialogPane().getStylesheets().add(GlavniPanelController.getInstance().getCss());
        }
        return alert;
    }

    /**
     * Modalni dijalog s ispitivačima odabrane tvrtke.
     *
     * @return odabrani ispitivač, ili null kada korisnik odustane
     */
    public static Ispitivac getIspitivaciDijalog() {
        // Each result row is mapped by BazaIspitivaci::dajIspitivaca; an empty list still opens
        // the dialog, showing the placeholder.
        List<Ispitivac> redovi = procitaj(BazaIspitivaci.dajIspitivace(GlavniPanelController.getOdabranaTvrtka()), BazaIspitivaci::dajIspitivaca);
        return odaberiIzTablice("Popis ispitivača", "Izaberite ispitivača:", redovi,
                kolona("Ime i prezime", Ispitivac::imeProperty),
                kolona("OIB", Ispitivac::oibProperty),
                kolona("Funkcija", Ispitivac::funkcijaProperty));
    }

    /**
     * Modalni dijalog s radnicima odabrane tvrtke.
     *
     * @return odabrani radnik, ili null kada korisnik odustane
     */
    public static Djelatnik getDjelatnikDijalog() {
        // Same flow as the examiner picker, with four columns mapped from each Djelatnik.
        List<Djelatnik> redovi = procitaj(BazaDjelatnik.dajDjelatnike(GlavniPanelController.getOdabranaTvrtka()), BazaDjelatnik::dajDjelatnika);
        return odaberiIzTablice("Popis radnika", "Izaberite radnika:", redovi,
                kolona("Ime", Djelatnik::imeProperty),
                kolona("Prezime", Djelatnik::prezimeProperty),
                kolona("OIB", Djelatnik::oibProperty),
                kolona("Radno mjesto", Djelatnik::radnoMjestoProperty));
    }

    /**
     * Modalni dijalog s tablicom redova (po jedan stupac za svaku kolonu).
     *
     * @return red označen kod potvrde (OK), ili null kada korisnik odustane
     */
    @SafeVarargs
    private static <T> T odaberiIzTablice(String naslov, String zaglavlje, List<T> redovi, TableColumn<T, String>... kolone) {
        // The table works on an observable copy of redovi, so selecting or sorting rows never
        // changes the caller's list.
        TableView<T> tablica = new TableView<>(FXCollections.observableArrayList(redovi));
        tablica.getColumns().addAll(kolone);
        // Constrained policy: the columns share the table width instead of adding a horizontal
        // scroll bar.
        tablica.setColumnResizePolicy(TableView.CONSTRAINED_RESIZE_POLICY);
        tablica.setPlaceholder(new Label("Nema podataka"));
        tablica.setPrefSize(600, 400);
        Dialog<T> dialog = new Dialog<>();
        dialog.setTitle(naslov);
        dialog.setHeaderText(zaglavlje);
        dialog.getDialogPane().setContent(tablica);
        // OK and CANCEL are the only buttons; closing the window counts as CANCEL.
        dialog.getDialogPane().getButtonTypes().addAll(ButtonType.OK, ButtonType.CANCEL);
        if (GlavniPanelController.getInstance() != null && GlavniPanelController.getInstance().getCss() != null) {
            dialog.getDialogPane().getStylesheets().add(GlavniPanelController.getInstance().getCss());
        }
        // OK with no row selected also yields null, so a null return means either cancel or
        // nothing chosen.
        dialog.setResultConverter(b -> b == ButtonType.OK ? tablica.getSelectionModel().getSelectedItem() : null);
        // Blocks until the dialog closes; an empty result becomes null.
        return dialog.showAndWait().orElse(null);
    }

    /**
     * The cell value is the property returned for each row, so the cell updates whenever that
     * property changes.
     */
    private static <T> TableColumn<T, String> kolona(String naslov, Function<T, ObservableValue<String>> vrijednost) {
        TableColumn<T, String> kolona = new TableColumn<>(naslov);
        kolona.setCellValueFactory(c -> vrijednost.apply(c.getValue()));
        return kolona;
    }

    /**
     * Modalni dijalog s osposobljavanjima odabrane tvrtke.
     *
     * @return odabrano osposobljavanje, ili null kada korisnik odustane
     */
    public static Garterel getOsposobljavanjaDijalog() {
        // Only id, oznaka and nazivosposobljavanja are read, so the other fields of each Garterel
        // stay at their defaults. A missing column throws SQLException, and procitaj keeps the
        // rows read before it.
        List<Garterel> redovi = procitaj(BazaGarterel.dajOsposobljavanja(GlavniPanelController.getOdabranaTvrtka()), rs -> {
            Garterel o = new Garterel();
            o.setId(rs.getInt("id"));
            o.setOznaka(rs.getString("oznaka"));
            o.setNazivOsposobljavanja(rs.getString("nazivosposobljavanja"));
            return o;
        });
        return odaberiIzTablice("Popis osposobljavanja", "Izaberite osposobljavanje:", redovi,
                kolona("Oznaka", Garterel::oznakaProperty),
                kolona("Naziv", Garterel::nazivOsposobljavanjaProperty));
    }

    /**
     * Modalni dijalog s OZO odabrane tvrtke.
     *
     * @return odabrana OZO, ili null kada korisnik odustane
     */
    public static Ozs getOZODijalog() {
        // Same pattern as the training picker, reading id, oznaka and naziv into each Ozs.
        List<Ozs> redovi = procitaj(BazaOZS.dajOZS(GlavniPanelController.getOdabranaTvrtka()), rs -> {
            Ozs o = new Ozs();
            o.setId(rs.getInt("id"));
            o.setOznaka(rs.getString("oznaka"));
            o.setNaziv(rs.getString("naziv"));
            return o;
        });
        return odaberiIzTablice("Popis OZO", "Izaberite OZO:", redovi,
                kolona("Oznaka", Ozs::oznakaProperty),
                kolona("Naziv", Ozs::nazivProperty));
    }

    /**
     * Row reader that, unlike java.util.function.Function, may throw SQLException, so lambdas can
     * call ResultSet getters directly.
     */
    private interface CitacReda<T> {

        T procitaj(ResultSet rs) throws SQLException;
    }

    /**
     * @return redovi upita kao modeli (prazan popis kada upit ne uspije); rs se zatvara
     */
    private static <T> List<T> procitaj(ResultSet rs, CitacReda<T> citac) {
        List<T> redovi = new ArrayList<>();
        // A null result set, which the query helpers return on failure, gives an empty list.
        if (rs != null) {
            // Try-with-resources on the existing variable closes rs whether reading ends normally
            // or fails.
            try (rs) {
                while (rs.next()) {
                    redovi.add(citac.procitaj(rs));
                }
            } catch (SQLException ex) {
                // A failure midway is logged, and the rows read before it are still returned.
                Logger.getLogger(FxDialogs.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        return redovi;
    }
}
