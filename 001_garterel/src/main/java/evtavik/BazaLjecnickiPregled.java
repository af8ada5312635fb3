/*
 * Reads and writes medical examinations in table evtavik through parameterized statements. Each
 * method opens a new Konekcija, whose helper closes the connection after the statement. Reads and
 * updates are limited to the given company's rows.
 */
package evtavik;

import Utill.Konekcija;

import java.sql.ResultSet;

import tvrtka.Tvrtka;

/**
 * Liječnički pregledi odabrane tvrtke (tablica evtavik).
 */
public class BazaLjecnickiPregled {

    /**
     * @return redovi tvrtke po redu unosa, ili null kada upit ne uspije
     */
    public static ResultSet dajLjecnickiPregled(Tvrtka t) {
        // Ordered by id and returned as a copy of the rows, so the connection is already closed.
        return new Konekcija().dajRedove("select id, oznaka, nazivljecnickipregled, ek2, ljecnickipregled from evtavik where idtvrtka = ? order by id", t.getId());
    }

    public static boolean unesiNovoLjecnickiPregled(Tvrtka t, LjecnickiPregled lp) {
        // The id is not inserted, so the database assigns it.
        return new Konekcija().izvrsi("insert into evtavik (idtvrtka, oznaka, nazivljecnickipregled, ek2, ljecnickipregled) values (?, ?, ?, ?, ?)",
                t.getId(), lp.getOznakaLjecnickiPregled(), lp.getNazivLjecnickiPregled(), lp.isEk2(), lp.isLjecnickiPregled());
    }

    public static boolean izmjenaLjecnickiPregled(Tvrtka t, LjecnickiPregled lp, int id) {
        // true means the statement ran without error, not that a row matched; an id belonging to
        // another company changes nothing.
        return new Konekcija().izvrsi("update evtavik set oznaka = ?, nazivljecnickipregled = ?, ek2 = ?, ljecnickipregled = ? where id = ? and idtvrtka = ?",
                lp.getOznakaLjecnickiPregled(), lp.getNazivLjecnickiPregled(), lp.isEk2(), lp.isLjecnickiPregled(), id, t.getId());
    }

    public static boolean obrisiLjecnickipregled(LjecnickiPregled lp) {
        // Deletes by id alone, with no company condition.
        return new Konekcija().izvrsi("delete from evtavik where id = ?", lp.getId());
    }
}
