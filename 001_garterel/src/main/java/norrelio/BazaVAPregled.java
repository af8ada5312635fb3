/*
 * Reads and writes a company's extinguisher inspections in table norrelio, opening a new Konekcija
 * on each call. The ekva flag is passed as a boolean parameter. Reads and updates are limited to
 * the company's idtvrtka, while deletion matches the row id alone.
 */
package norrelio;

import Utill.Konekcija;

import java.sql.ResultSet;

import tvrtka.Tvrtka;

/**
 * Pregledi vatrogasnih aparata odabrane tvrtke (tablica norrelio).
 */
public class BazaVAPregled {

    /**
     * @return redovi tvrtke po redu unosa, ili null kada upit ne uspije
     */
    public static ResultSet dajVAPregled(Tvrtka t) {
        return new Konekcija().dajRedove("select id, oznaka, naziv, ekva from norrelio where idtvrtka = ? order by id", t.getId());
    }

    public static boolean unesiNoviVAPregled(Tvrtka t, PregledVA pva) {
        return new Konekcija().izvrsi("insert into norrelio (idtvrtka, oznaka, naziv, ekva) values (?, ?, ?, ?)",
                t.getId(), pva.getOznakaPregledaVA(), pva.getNazivPregledaVA(), pva.isEkva());
    }

    /**
     * The row is chosen by the id argument and the company; pva's own id is not used here.
     */
    public static boolean izmjenaVAPregled(Tvrtka t, PregledVA pva, int id) {
        return new Konekcija().izvrsi("update norrelio set oznaka = ?, naziv = ?, ekva = ? where id = ? and idtvrtka = ?",
                pva.getOznakaPregledaVA(), pva.getNazivPregledaVA(), pva.isEkva(), id, t.getId());
    }

    public static boolean obrisiVAPregled(PregledVA pva) {
        return new Konekcija().izvrsi("delete from norrelio where id = ?", pva.getId());
    }
}
