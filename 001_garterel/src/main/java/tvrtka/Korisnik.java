/*
 * Plain holder for a logged-in user's id, name, surname and role text, filled by
 * BazaTvrtka.dajKorisnika.
 */
package tvrtka;

/**
 * Korisnik programa (tablica korisnik); korisnik je njegova uloga, npr. "Administrator" ili
 * "Korisnik".
 */
public class Korisnik {

    private int id;
    private String ime;
    private String prezime;
    private String korisnik;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getIme() {
        return ime;
    }

    public void setIme(String ime) {
        this.ime = ime;
    }

    public String getPrezime() {
        return prezime;
    }

    public void setPrezime(String prezime) {
        this.prezime = prezime;
    }

    public String getKorisnik() {
        return korisnik;
    }

    public void setKorisnik(String korisnik) {
        this.korisnik = korisnik;
    }

    /**
     * Joins the two parts with one space; a missing part prints as "null".
     */
    public String punoIme() {
        return ime + " " + prezime;
    }
}
