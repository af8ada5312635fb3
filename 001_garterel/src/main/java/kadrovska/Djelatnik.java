/*
 * Holds one worker for the list table and the entry form. Fields shown as table columns are JavaFX
 * StringProperty values with xxxProperty accessors, and the list's PropertyValueFactory cells bind
 * to them by name. The remaining fields are plain and are read by the form and the SQL layer.
 * radnoMjesto, odjel and poslovnaJedinica hold names, which BazaDjelatnik turns into ids on save.
 */
package kadrovska;

import java.time.LocalDate;

import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;

/**
 * Radnik tvrtke (tablica djelatnik); radnoMjesto, odjel i poslovnaJedinica su nazivi (ne id-ovi).
 */
public class Djelatnik {

    /**
     * Database key. Objects built from the entry form keep 0, so an update passes the key
     * separately.
     */
    private int id;
    /**
     * Row number for display only. The list sets it from load order, it is not stored in the
     * database, and the table reads it through redBrojProperty because there is no getter.
     */
    private final StringProperty redBroj = new SimpleStringProperty();
    private final StringProperty ime = new SimpleStringProperty();
    private final StringProperty prezime = new SimpleStringProperty();
    private final StringProperty oib = new SimpleStringProperty();
    private final StringProperty radnoMjesto = new SimpleStringProperty();
    private final StringProperty odjel = new SimpleStringProperty();
    /**
     * Plain fields from here on have no property accessor, so the table cannot show them as
     * columns.
     */
    private LocalDate datumRodjenja;
    private String mjestoRodjenja;
    private String opcinaRodjenja;
    private String poslovnaJedinica;
    private String nazivRukovoditelja;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setRedBroj(String redBroj) {
        this.redBroj.set(redBroj);
    }

    public StringProperty redBrojProperty() {
        return redBroj;
    }

    public String getIme() {
        return ime.get();
    }

    public void setIme(String ime) {
        this.ime.set(ime);
    }

    public StringProperty imeProperty() {
        return ime;
    }

    public String getPrezime() {
        return prezime.get();
    }

    public void setPrezime(String prezime) {
        this.prezime.set(prezime);
    }

    public StringProperty prezimeProperty() {
        return prezime;
    }

    public String getOIB() {
        return oib.get();
    }

    public void setOIB(String oib) {
        this.oib.set(oib);
    }

    public StringProperty oibProperty() {
        return oib;
    }

    public String getRadnoMjesto() {
        return radnoMjesto.get();
    }

    public void setRadnoMjesto(String radnoMjesto) {
        this.radnoMjesto.set(radnoMjesto);
    }

    public StringProperty radnoMjestoProperty() {
        return radnoMjesto;
    }

    public String getOdjel() {
        return odjel.get();
    }

    public void setOdjel(String odjel) {
        this.odjel.set(odjel);
    }

    public StringProperty odjelProperty() {
        return odjel;
    }

    public LocalDate getDatumRodjenja() {
        return datumRodjenja;
    }

    public void setDatumRodjenja(LocalDate datumRodjenja) {
        this.datumRodjenja = datumRodjenja;
    }

    public String getMjestoRodjenja() {
        return mjestoRodjenja;
    }

    public void setMjestoRodjenja(String mjestoRodjenja) {
        this.mjestoRodjenja = mjestoRodjenja;
    }

    public String getOpcinaRodjenja() {
        return opcinaRodjenja;
    }

    public void setOpcinaRodjenja(String opcinaRodjenja) {
        this.opcinaRodjenja = opcinaRodjenja;
    }

    public String getPoslovnaJedinica() {
        return poslovnaJedinica;
    }

    public void setPoslovnaJedinica(String poslovnaJedinica) {
        this.poslovnaJedinica = poslovnaJedinica;
    }

    public String getNazivRukovoditelja() {
        return nazivRukovoditelja;
    }

    public void setNazivRukovoditelja(String nazivRukovoditelja) {
        this.nazivRukovoditelja = nazivRukovoditelja;
    }
}
