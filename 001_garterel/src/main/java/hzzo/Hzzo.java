/*
 * Holder for one hzzo row used by BazaHzzo. naziv, adresa and mjesto are StringProperty values
 * with *Property accessors that a table can bind to. sifra, telefon and fax are plain strings with
 * only a getter and setter, so a property-based column cannot show them.
 */
package hzzo;

import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;

/**
 * HZZO ispostava (tablica hzzo).
 */
public class Hzzo {

    /**
     * Database id, 0 until set; obrisiHzzo uses only this value.
     */
    private int id;
    /**
     * Display row number with no getter; BazaHzzo neither reads nor stores it.
     */
    private final StringProperty redBroj = new SimpleStringProperty();
    private final StringProperty naziv = new SimpleStringProperty();
    /**
     * A plain String, unlike naziv, so changing it raises no property events.
     */
    private String sifra;
    private final StringProperty adresa = new SimpleStringProperty();
    private final StringProperty mjesto = new SimpleStringProperty();
    /**
     * telefon and fax are plain fields too, passed unchanged to the insert and update statements.
     */
    private String telefon;
    private String fax;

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

    public String getNaziv() {
        return naziv.get();
    }

    public void setNaziv(String naziv) {
        this.naziv.set(naziv);
    }

    public StringProperty nazivProperty() {
        return naziv;
    }

    public String getSifra() {
        return sifra;
    }

    public void setSifra(String sifra) {
        this.sifra = sifra;
    }

    public String getAdresa() {
        return adresa.get();
    }

    public void setAdresa(String adresa) {
        this.adresa.set(adresa);
    }

    public StringProperty adresaProperty() {
        return adresa;
    }

    public String getMjesto() {
        return mjesto.get();
    }

    public void setMjesto(String mjesto) {
        this.mjesto.set(mjesto);
    }

    public StringProperty mjestoProperty() {
        return mjesto;
    }

    public String getTelefon() {
        return telefon;
    }

    public void setTelefon(String telefon) {
        this.telefon = telefon;
    }

    public String getFax() {
        return fax;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }
}
