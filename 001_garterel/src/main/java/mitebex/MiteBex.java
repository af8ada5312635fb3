/*
 * Holds one business unit of a company as it is read from or written to table mitebex. oznaka,
 * naziv, adresa, mjesto and the row number are JavaFX string properties that the list table binds
 * by name. The remaining details are plain strings that pass only through getters and setters, so
 * changing them never notifies a table.
 */
package mitebex;

import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;

/**
 * Poslovna jedinica tvrtke (tablica mitebex). mjesto, opcina, zupanija i drzava su nazivi.
 */
public class MiteBex {

    /**
     * Database key; it stays 0 until set, and BazaMiteBex.obrisiPoslovnica deletes by it.
     */
    private int id;
    /**
     * Running position in the loaded list (1, 2, 3 in id order), kept as text so the table can
     * show it; it is never written to the database.
     */
    private final StringProperty redBroj = new SimpleStringProperty();
    private final StringProperty oznakaPoslovnice = new SimpleStringProperty();
    private final StringProperty nazivPoslovnice = new SimpleStringProperty();
    private final StringProperty adresaPoslovnice = new SimpleStringProperty();
    /**
     * Property names such as mjesto must match the strings passed to PropertyValueFactory in the
     * table controller, or that column stays empty.
     */
    private final StringProperty mjesto = new SimpleStringProperty();
    /**
     * Unlike the fields above, these have no Property accessor, so a table cannot observe them.
     */
    private String opcina;
    private String zupanija;
    private String drzava;
    private String poslovodja;
    private String telefon;
    private String fax;
    private String email;
    /**
     * iban and bankaIban go unchanged into the insert and update; their format is not checked
     * here.
     */
    private String iban;
    private String bankaIban;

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

    public String getOznakaPoslovnice() {
        return oznakaPoslovnice.get();
    }

    public void setOznakaPoslovnice(String oznakaPoslovnice) {
        this.oznakaPoslovnice.set(oznakaPoslovnice);
    }

    public StringProperty oznakaPoslovniceProperty() {
        return oznakaPoslovnice;
    }

    public String getNazivPoslovnice() {
        return nazivPoslovnice.get();
    }

    public void setNazivPoslovnice(String nazivPoslovnice) {
        this.nazivPoslovnice.set(nazivPoslovnice);
    }

    public StringProperty nazivPoslovniceProperty() {
        return nazivPoslovnice;
    }

    public String getAdresaPoslovnice() {
        return adresaPoslovnice.get();
    }

    public void setAdresaPoslovnice(String adresaPoslovnice) {
        this.adresaPoslovnice.set(adresaPoslovnice);
    }

    public StringProperty adresaPoslovniceProperty() {
        return adresaPoslovnice;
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

    public String getOpcina() {
        return opcina;
    }

    public void setOpcina(String opcina) {
        this.opcina = opcina;
    }

    public String getZupanija() {
        return zupanija;
    }

    public void setZupanija(String zupanija) {
        this.zupanija = zupanija;
    }

    public String getDrzava() {
        return drzava;
    }

    public void setDrzava(String drzava) {
        this.drzava = drzava;
    }

    public String getPoslovodja() {
        return poslovodja;
    }

    public void setPoslovodja(String poslovodja) {
        this.poslovodja = poslovodja;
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

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getIban() {
        return iban;
    }

    public void setIban(String iban) {
        this.iban = iban;
    }

    public String getBankaIban() {
        return bankaIban;
    }

    public void setBankaIban(String bankaIban) {
        this.bankaIban = bankaIban;
    }
}
