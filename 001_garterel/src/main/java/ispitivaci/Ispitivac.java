/*
 * Model of one examiner, with ime, oib and funkcija held as StringProperty values.
 * PopisIspitivacaController binds its columns to the names redBroj, ime, oib and funkcija through
 * PropertyValueFactory, so renaming a *Property method breaks that column.
 */
package ispitivaci;

import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;

/**
 * Ispitivač (stručnjak ZNR, ovlaštenik) tvrtke (tablica ispitivaci).
 */
public class Ispitivac {

    /**
     * Database id, 0 until dajIspitivaca sets it; both update and delete rely on it.
     */
    private int id;
    /**
     * Row number assigned on each load, counting from 1 in query order; it is never written to the
     * table.
     */
    private final StringProperty redBroj = new SimpleStringProperty();
    private final StringProperty ime = new SimpleStringProperty();
    private final StringProperty oib = new SimpleStringProperty();
    private final StringProperty funkcija = new SimpleStringProperty();

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public StringProperty redBrojProperty() {
        return redBroj;
    }

    public void setRedBroj(String redBroj) {
        this.redBroj.set(redBroj);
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

    public String getOib() {
        return oib.get();
    }

    public void setOib(String oib) {
        this.oib.set(oib);
    }

    public StringProperty oibProperty() {
        return oib;
    }

    public String getFunkcija() {
        return funkcija.get();
    }

    public void setFunkcija(String funkcija) {
        this.funkcija.set(funkcija);
    }

    public StringProperty funkcijaProperty() {
        return funkcija;
    }
}
