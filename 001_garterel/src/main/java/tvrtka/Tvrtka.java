/*
 * Plain holder for one company's id, name, OIB, address, postal code and place, filled by
 * BazaTvrtka.
 */
package tvrtka;

/**
 * Tvrtka s kojom korisnik radi (tablica tvrtka).
 */
public class Tvrtka {

    private int id;
    private String nazivTvrtka;
    private String oib;
    private String adresa;
    private String postanskiBroj;
    private String mjesto;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNazivTvrtka() {
        return nazivTvrtka;
    }

    public void setNazivTvrtka(String nazivTvrtka) {
        this.nazivTvrtka = nazivTvrtka;
    }

    public String getOib() {
        return oib;
    }

    public void setOib(String oib) {
        this.oib = oib;
    }

    public String getAdresa() {
        return adresa;
    }

    public void setAdresa(String adresa) {
        this.adresa = adresa;
    }

    public String getPostanskiBroj() {
        return postanskiBroj;
    }

    public void setPostanskiBroj(String postanskiBroj) {
        this.postanskiBroj = postanskiBroj;
    }

    public String getMjesto() {
        return mjesto;
    }

    public void setMjesto(String mjesto) {
        this.mjesto = mjesto;
    }

    @Override
    public String toString() {
        // Returns the name, so wherever the object is shown as text, such as in a list control's
        // default cell, the name appears.
        return nazivTvrtka;
    }
}
