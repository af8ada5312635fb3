/*
 * Holds one test row as JavaFX string properties that table columns can bind to, plus a plain
 * integer id that is not displayed. Each property object is created once and never replaced, so
 * setters only change its value and anything bound through the property accessors keeps seeing
 * updates.
 */
package testovi;

import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;

/**
 * Test (provjera znanja) iz tablice testovi; nazivDokumenta je ime datoteke spremljenog dokumenta.
 */
public class Test {

    /**
     * Row key; it stays 0 until setId is called.
     */
    private int id;
    /**
     * There is no plain getter, so a PropertyValueFactory for "redBroj" reads it through
     * redBrojProperty.
     */
    private final StringProperty redBroj = new SimpleStringProperty();
    private final StringProperty oznaka = new SimpleStringProperty();
    private final StringProperty nazivTesta = new SimpleStringProperty();
    private final StringProperty nazivDokumenta = new SimpleStringProperty();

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

    public String getNazivTesta() {
        return nazivTesta.get();
    }

    public void setNazivTesta(String nazivTesta) {
        this.nazivTesta.set(nazivTesta);
    }

    public StringProperty nazivTestaProperty() {
        return nazivTesta;
    }

    public String getNazivDokumenta() {
        return nazivDokumenta.get();
    }

    public void setNazivDokumenta(String nazivDokumenta) {
        this.nazivDokumenta.set(nazivDokumenta);
    }

    public StringProperty nazivDokumentaProperty() {
        return nazivDokumenta;
    }
}
