/*
 * Reads a company's business units from table mitebex and writes them back, and supplies the lists
 * of countries, counties and places for the unit form. The select, insert and update all build
 * their column list from STUPCI, and the writes bind MiteBex getters in that same order, so all
 * three agree on columns. Each call opens a new Konekcija.
 */
package mitebex;

import Utill.Konekcija;

import java.sql.ResultSet;

import tvrtka.Tvrtka;

/**
 * Poslovne jedinice tvrtke (tablica mitebex) te države, županije i mjesta za njihov obrazac.
 */
public class BazaMiteBex {

    /**
     * Thirteen columns. The insert has fourteen placeholders (the company plus these) and the
     * update's row assignment has thirteen, so a new column needs a placeholder and a getter at
     * the same position in both statements.
     */
    private static final String STUPCI = "oznakaposlovnice, nazivposlovnice, adresaposlovnice, mjesto, opcina, zupanija, drzava,"
            + " poslovodja, telefon, fax, email, iban, bankaiban";

    /**
     * @return sva mjesta: nazivgrada
     */
    public static ResultSet dajMjesta() {
        return new Konekcija().dajRedove("select nazivgrada from gradovi order by nazivgrada asc");
    }

    /**
     * @return mjesta županije s tim nazivom: nazivgrada
     */
    public static ResultSet dohvatiGradove(String nazivZupanije) {
        // Places are matched to a county by the county's name through the join on idzupanije; a
        // name with no match gives no rows.
        return new Konekcija().dajRedove("select g.nazivgrada from gradovi g join zupanije z on z.id = g.idzupanije"
                + " where z.nazivzupanije = ? order by g.nazivgrada asc", nazivZupanije);
    }

    /**
     * @return županije: nazivzupanije
     */
    public static ResultSet dajZupanije() {
        return new Konekcija().dajRedove("select nazivzupanije from zupanije order by id");
    }

    /**
     * @return države: naziv_ispis
     */
    public static ResultSet dajDrzave() {
        return new Konekcija().dajRedove("select naziv_ispis from drzave order by id");
    }

    /**
     * @return poslovne jedinice tvrtke: id i stupci obrasca
     */
    public static ResultSet dajPoslovnice(Tvrtka t) {
        // The company filter compares column nazivtvrtke with t.getId().
        return new Konekcija().dajRedove("select id, " + STUPCI + " from mitebex where nazivtvrtke = ? order by id", t.getId());
    }

    public static boolean unesiNovuPoslovnicu(Tvrtka t, MiteBex pj) {
        return new Konekcija().izvrsi("insert into mitebex (nazivtvrtke, " + STUPCI + ") values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                t.getId(), pj.getOznakaPoslovnice(), pj.getNazivPoslovnice(), pj.getAdresaPoslovnice(), pj.getMjesto(), pj.getOpcina(),
                pj.getZupanija(), pj.getDrzava(), pj.getPoslovodja(), pj.getTelefon(), pj.getFax(), pj.getEmail(), pj.getIban(), pj.getBankaIban());
    }

    public static boolean izmjenaMiteBex(Tvrtka t, MiteBex pj, int id) {
        // All STUPCI are assigned as one row value; the last two parameters select the row by id
        // and by company, so a unit belonging to another company is left unchanged.
        return new Konekcija().izvrsi("update mitebex set (" + STUPCI + ") = (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?) where id = ? and nazivtvrtke = ?",
                pj.getOznakaPoslovnice(), pj.getNazivPoslovnice(), pj.getAdresaPoslovnice(), pj.getMjesto(), pj.getOpcina(),
                pj.getZupanija(), pj.getDrzava(), pj.getPoslovodja(), pj.getTelefon(), pj.getFax(), pj.getEmail(), pj.getIban(), pj.getBankaIban(),
                id, t.getId());
    }

    public static boolean obrisiPoslovnicu(MiteBex pj) {
        return new Konekcija().izvrsi("delete from mitebex where id = ?", pj.getId());
    }
}
