/*
 * Holds one item of a company's personal protective equipment. oznaka, naziv, periodika, the group
 * name and the row number are JavaFX properties for the list table; the database id is a plain int
 * and hrNorma a plain string.
 */
package ozs;

import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;

/**
 * Osobna zaštitna oprema (OZO) tvrtke (tablica ozs). grupaOzs je naziv grupe, "" kada je nema.
 */
public class Ozs {

    private int id;
    private final StringProperty redBroj = new SimpleStringProperty();
    private final StringProperty oznaka = new SimpleStringProperty();
    private final StringProperty naziv = new SimpleStringProperty();
    /**
     * periodika is kept as text, read with getString and written back unchanged, so it gets no
     * numeric check here.
     */
    private final StringProperty periodika = new SimpleStringProperty();
    /**
     * Starts as "" rather than null, so an item without a group shows an empty cell and
     * getGrupaOzs returns a string.
     */
    private final StringProperty grupaOzs = new SimpleStringProperty("");
    /**
     * Has no property accessor, so a table cannot show or observe it; it passes only through its
     * getter and setter.
     */
    private String hrNorma;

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

    public String getGrupaOzs() {
        return grupaOzs.get();
    }

    public void setGrupaOzs(String grupaOzs) {
        this.grupaOzs.set(grupaOzs);
    }

    public StringProperty grupaOzsProperty() {
        return grupaOzs;
    }

    public String getHrNorma() {
        return hrNorma;
    }

    public void setHrNorma(String hrNorma) {
        this.hrNorma = hrNorma;
    }
}
