/*
 * Reads and writes the department rows of the tordaren table for one company, and each method
 * opens its own Konekcija. Insert and update turn the branch name held in Odjel into a branch id
 * through the shared subquery. The read joins back to mitebex to return that branch name, so the
 * name shown in the form goes to the database as an id and comes back as a name.
 */
package tordaren;

import Utill.Konekcija;

import java.sql.ResultSet;

import tvrtka.Tvrtka;

/**
 * Odjeli tvrtke (tablica tordaren). Poslovna jedinica se u obrascu bira po nazivu, a sprema kao
 * id poslovne jedinice te tvrtke.
 */
public class BazaTordaren {

    /**
     * Picks the smallest id among matching mitebex rows, so duplicate branch names still give one
     * id. No match gives null.
     */
    private static final String POSLOVNICA = "(select min(id) from mitebex where nazivtvrtke = ? and nazivposlovnice = ?)";

    /**
     * @return odjeli tvrtke: id, oznakaodjela, nazivodjela, nazivposlovnice
     */
    public static ResultSet dajOdjele(Tvrtka t) {
        // The left join keeps departments without a branch, and for those nazivposlovnice is null.
        return new Konekcija().dajRedove("select o.id, o.oznakaodjela, o.nazivodjela, m.nazivposlovnice from tordaren o"
                + " left join mitebex m on m.id = o.idposlovnejedinice where o.nazivtvrtke = ? order by o.id", t.getId());
    }

    public static boolean unesiNoviOdjel(Tvrtka t, Odjel o) {
        // The subquery's two placeholders come after the three column values, which is why the
        // company id is passed twice, in that order.
        return new Konekcija().izvrsi("insert into tordaren (nazivtvrtke, oznakaodjela, nazivodjela, idposlovnejedinice) values (?, ?, ?, " + POSLOVNICA + ")",
                t.getId(), o.getOznakaOdjela(), o.getNazivOdjela(), t.getId(), o.getPoslovnaJedinica());
    }

    public static boolean izmjenaOdjela(Tvrtka t, Odjel o, int id) {
        // The id and company id come last, so a row is changed only if it belongs to the given
        // company.
        return new Konekcija().izvrsi("update tordaren set oznakaodjela = ?, nazivodjela = ?, idposlovnejedinice = " + POSLOVNICA + " where id = ? and nazivtvrtke = ?",
                o.getOznakaOdjela(), o.getNazivOdjela(), t.getId(), o.getPoslovnaJedinica(), id, t.getId());
    }

    public static boolean obrisiOdjel(Odjel o) {
        return new Konekcija().izvrsi("delete from tordaren where id = ?", o.getId());
    }
}
