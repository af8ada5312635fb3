package kadrovska;

import java.time.LocalDate;

import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;

/**
 * Radnik tvrtke (tablica djelatnik); radnoMjesto je naziv njegova radnog mjesta.
 */
public class Djelatnik {

    private int id;
    private final StringProperty ime = new SimpleStringProperty();
    private final StringProperty prezime = new SimpleStringProperty();
    private final StringProperty oib = new SimpleStringProperty();
    private final StringProperty radnoMjesto = new SimpleStringProperty();
    private LocalDate datumRodjenja;
    private String mjestoRodjenja;
    private String opcinaRodjenja;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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
}
