/*
 * One lanlalix row for display in a table. Every text value is a JavaFX StringProperty with a
 * matching xxxProperty accessor, so table cells can bind to it by name. id is a plain int that
 * stays 0 until setId is called.
 */
package lanlalix;

import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;

/**
 * Ispitivanje tvrtke (tablica lanlalix); naziv je u stupcu nazivpregleda.
 */
public class Ispitivanje {

    private int id;
    /**
     * Row number for display only. It has no getter, BazaLanlalix does not save it, and it is read
     * through redBrojProperty.
     */
    private final StringProperty redBroj = new SimpleStringProperty();
    private final StringProperty oznaka = new SimpleStringProperty();
    private final StringProperty naziv = new SimpleStringProperty();
    private final StringProperty periodika = new SimpleStringProperty();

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

    public String getOznaka() {
        return oznaka.get();
    }

    public void setOznaka(String oznaka) {
        this.oznaka.set(oznaka);
    }

    public StringProperty oznakaProperty() {
        return oznaka;
    }

    public String getNaziv() {
        return naziv.get();
    }

    public void setNaziv(String naziv) {
        this.naziv.set(naziv);
    }

    public StringProperty nazivProperty() {
        return naziv;
    }

    public String getPeriodika() {
        return periodika.get();
    }

    public void setPeriodika(String periodika) {
        this.periodika.set(periodika);
    }

    public StringProperty periodikaProperty() {
        return periodika;
    }
}
