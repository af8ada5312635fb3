/*
 * Plain model of one training kind, carrying the id, oznaka and naziv that BazaGarterel writes to
 * vrstaosposobljavanja. Its naziv is also how trainings refer to it, because BazaGarterel looks
 * kinds up by name within the company.
 */
package garterel;

import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;

/**
 * Vrsta osposobljavanja tvrtke (tablica vrstaosposobljavanja).
 */
public class VrstaOsposobljavanja {

    /**
     * Database id, 0 until set; obrisiVrstuOsposobljavanja matches on it alone.
     */
    private int id;
    /**
     * List row number for display only; the table does not store it.
     */
    private final StringProperty redBroj = new SimpleStringProperty();
    private final StringProperty oznaka = new SimpleStringProperty();
    private final StringProperty naziv = new SimpleStringProperty();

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
}
