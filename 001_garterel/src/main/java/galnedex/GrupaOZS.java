/*
 * Mutable holder for one galnedex row, which BazaGalneDex reads when it inserts, updates or
 * deletes a group. The text fields are JavaFX StringProperty objects, so a TableView
 * PropertyValueFactory can reach them by name through the *Property accessors.
 */
package galnedex;

import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;

/**
 * Grupa OZO (osobne zaštitne opreme) tvrtke (tablica galnedex).
 */
public class GrupaOZS {

    /**
     * Database id, 0 until set; obrisiGrupu uses only this value.
     */
    private int id;
    /**
     * Display row number, with a setter and property but no getter; BazaGalneDex never stores it.
     */
    private final StringProperty redBroj = new SimpleStringProperty();
    private final StringProperty sifra = new SimpleStringProperty();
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

    public String getSifra() {
        return sifra.get();
    }

    public void setSifra(String sifra) {
        this.sifra.set(sifra);
    }

    public StringProperty sifraProperty() {
        return sifra;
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
