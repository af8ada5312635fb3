/*
 * Holds one department row as JavaFX string properties bound by the department table columns, plus
 * an integer id used as the key for update and delete. The branch is kept by name, not by id, and
 * the database class maps it to an id on save. Each property object is final, so setters change
 * values in place and table cells bound to them refresh.
 */
package tordaren;

import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;

/**
 * Odjel tvrtke (tablica tordaren); poslovnaJedinica je naziv poslovne jedinice odjela.
 */
public class Odjel {

    /**
     * Key of the tordaren row; BazaTordaren uses it for update and delete.
     */
    private int id;
    /**
     * This is display-only and has no plain getter; the table reads it through redBrojProperty.
     */
    private final StringProperty redBroj = new SimpleStringProperty();
    private final StringProperty oznakaOdjela = new SimpleStringProperty();
    private final StringProperty nazivOdjela = new SimpleStringProperty();
    /**
     * Holds the branch name, which may be null when the department has no branch.
     */
    private final StringProperty poslovnaJedinica = new SimpleStringProperty();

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

    public String getOznakaOdjela() {
        return oznakaOdjela.get();
    }

    public void setOznakaOdjela(String oznakaOdjela) {
        this.oznakaOdjela.set(oznakaOdjela);
    }

    public StringProperty oznakaOdjelaProperty() {
        return oznakaOdjela;
    }

    public String getNazivOdjela() {
        return nazivOdjela.get();
    }

    public void setNazivOdjela(String nazivOdjela) {
        this.nazivOdjela.set(nazivOdjela);
    }

    public StringProperty nazivOdjelaProperty() {
        return nazivOdjela;
    }

    public String getPoslovnaJedinica() {
        return poslovnaJedinica.get();
    }

    public void setPoslovnaJedinica(String poslovnaJedinica) {
        this.poslovnaJedinica.set(poslovnaJedinica);
    }

    public StringProperty poslovnaJedinicaProperty() {
        return poslovnaJedinica;
    }
}
