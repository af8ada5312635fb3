/*
 * Editable model of one training row, passed to BazaGarterel for insert and update. The texts are
 * StringProperty values a table can bind to. The seven flags are plain booleans written one-to-one
 * into the ek1a to nocnirad columns. The kind is kept by name rather than id, and BazaGarterel
 * resolves it per company when saving.
 */
package garterel;

import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;

/**
 * Osposobljavanje tvrtke (tablica garterel). vrstaOsposobljavanja je naziv vrste, "" kada je
 * nema; zastavice kazu u koje se evidencije osposobljavanje upisuje.
 */
public class Garterel {

    /**
     * Database id, 0 until set; BazaGarterel deletes by this value alone.
     */
    private int id;
    /**
     * List row number for display; it is only set and exposed as a property, and never saved.
     */
    private final StringProperty redBroj = new SimpleStringProperty();
    private final StringProperty oznaka = new SimpleStringProperty();
    private final StringProperty nazivOsposobljavanja = new SimpleStringProperty();
    /**
     * Starts as "" rather than null, so a training built without a kind still passes a string to
     * the VRSTA lookup in BazaGarterel.
     */
    private final StringProperty vrstaOsposobljavanja = new SimpleStringProperty("");
    /**
     * Each flag defaults to false and maps to the column with the same lower-case name.
     * BazaGarterel binds the flags in this declaration order, from ek1a through nocniRad.
     */
    private boolean ek1a;
    private boolean ek1b;
    private boolean ek2;
    private boolean ljecnickiPregled;
    private boolean ekZop;
    private boolean ekPP;
    private boolean nocniRad;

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

    public String getNazivOsposobljavanja() {
        return nazivOsposobljavanja.get();
    }

    public void setNazivOsposobljavanja(String nazivOsposobljavanja) {
        this.nazivOsposobljavanja.set(nazivOsposobljavanja);
    }

    public StringProperty nazivOsposobljavanjaProperty() {
        return nazivOsposobljavanja;
    }

    public String getVrstaOsposobljavanja() {
        return vrstaOsposobljavanja.get();
    }

    public void setVrstaOsposobljavanja(String vrstaOsposobljavanja) {
        this.vrstaOsposobljavanja.set(vrstaOsposobljavanja);
    }

    public StringProperty vrstaOsposobljavanjaProperty() {
        return vrstaOsposobljavanja;
    }

    public boolean isEk1a() {
        return ek1a;
    }

    public void setEk1a(boolean ek1a) {
        this.ek1a = ek1a;
    }

    public boolean isEk1b() {
        return ek1b;
    }

    public void setEk1b(boolean ek1b) {
        this.ek1b = ek1b;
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

    public boolean isEkZop() {
        return ekZop;
    }

    public void setEkZop(boolean ekZop) {
        this.ekZop = ekZop;
    }

    public boolean isEkPP() {
        return ekPP;
    }

    public void setEkPP(boolean ekPP) {
        this.ekPP = ekPP;
    }

    public boolean isNocniRad() {
        return nocniRad;
    }

    public void setNocniRad(boolean nocniRad) {
        this.nocniRad = nocniRad;
    }
}
