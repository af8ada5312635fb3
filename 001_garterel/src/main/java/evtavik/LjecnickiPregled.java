/*
 * Model of one medical examination row for tables and forms. The text fields are JavaFX properties
 * that table columns can bind to, while the id and the two flags are plain fields.
 * BazaLjecnickiPregled reads the getters when writing the row to evtavik.
 */
package evtavik;

import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;

/**
 * Liječnički pregled (tablica evtavik).
 */
public class LjecnickiPregled {

    /**
     * Database key; it stays 0 until set, and update and delete find rows by it.
     */
    private int id;
    /**
     * Row number for display only; it has no getter, and BazaLjecnickiPregled does not write it.
     */
    private final StringProperty redBroj = new SimpleStringProperty();
    private final StringProperty oznakaLjecnickiPregled = new SimpleStringProperty();
    private final StringProperty nazivLjecnickiPregled = new SimpleStringProperty();
    /**
     * The flags are plain booleans, not properties, so nothing is notified when they change. They
     * are written to the columns ek2 and ljecnickipregled.
     */
    private boolean ek2;
    private boolean ljecnickiPregled;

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

    public String getOznakaLjecnickiPregled() {
        return oznakaLjecnickiPregled.get();
    }

    public void setOznakaLjecnickiPregled(String oznakaLjecnickiPregled) {
        this.oznakaLjecnickiPregled.set(oznakaLjecnickiPregled);
    }

    public StringProperty oznakaLjecnickiPregledProperty() {
        return oznakaLjecnickiPregled;
    }

    public String getNazivLjecnickiPregled() {
        return nazivLjecnickiPregled.get();
    }

    public void setNazivLjecnickiPregled(String nazivLjecnickiPregled) {
        this.nazivLjecnickiPregled.set(nazivLjecnickiPregled);
    }

    public StringProperty nazivLjecnickiPregledProperty() {
        return nazivLjecnickiPregled;
    }

    public boolean isEk2() {
        return ek2;
    }

    public void setEk2(boolean ek2) {
        this.ek2 = ek2;
    }

    public boolean isLjecnickiPregled() {
        return ljecnickiPregled;
    }

    public void setLjecnickiPregled(boolean ljecnickiPregled) {
        this.ljecnickiPregled = ljecnickiPregled;
    }
}
