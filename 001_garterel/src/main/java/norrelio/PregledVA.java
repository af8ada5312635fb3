/*
 * Holds one extinguisher inspection: the database id, a display row number, and oznaka and naziv
 * as JavaFX properties for table binding, plus the ekva flag.
 */
package norrelio;

import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;

/**
 * Pregled vatrogasnih aparata (tablica norrelio).
 */
public class PregledVA {

    private int id;
    /**
     * Display position only; BazaVAPregled never writes it.
     */
    private final StringProperty redBroj = new SimpleStringProperty();
    private final StringProperty oznakaPregledaVA = new SimpleStringProperty();
    private final StringProperty nazivPregledaVA = new SimpleStringProperty();
    /**
     * A plain boolean with no property, so a bound view does not see it change. It is false on a
     * new object unless setEkva is called, and the insert stores that value.
     */
    private boolean ekva;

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

    public String getOznakaPregledaVA() {
        return oznakaPregledaVA.get();
    }

    public void setOznakaPregledaVA(String oznakaPregledaVA) {
        this.oznakaPregledaVA.set(oznakaPregledaVA);
    }

    public StringProperty oznakaPregledaVAProperty() {
        return oznakaPregledaVA;
    }

    public String getNazivPregledaVA() {
        return nazivPregledaVA.get();
    }

    public void setNazivPregledaVA(String nazivPregledaVA) {
        this.nazivPregledaVA.set(nazivPregledaVA);
    }

    public StringProperty nazivPregledaVAProperty() {
        return nazivPregledaVA;
    }

    public boolean isEkva() {
        return ekva;
    }

    public void setEkva(boolean ekva) {
        this.ekva = ekva;
    }
}
