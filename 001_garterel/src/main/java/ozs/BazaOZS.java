package ozs;

import Utill.Konekcija;

import java.sql.ResultSet;

import tvrtka.Tvrtka;

/**
 * OZO tvrtke (tablica ozs). Grupa se u obrascu bira po nazivu, a sprema kao id grupe te tvrtke
 * (tablica galnedex; "" je bez grupe).
 */
public class BazaOZS {

    private static final String GRUPA = "(select min(id) from galnedex where idtvrtka = ? and naziv = ?)";

    /**
     * @return nazivi grupa OZO tvrtke
     */
    public static ResultSet dajGrupe(Tvrtka t) {
        return new Konekcija().dajRedove("select naziv from galnedex where idtvrtka = ? order by id", t.getId());
    }

    /**
     * @return OZO tvrtke: id, oznaka, naziv, periodika, grupa (naziv, null bez grupe), hrnorma
     */
    public static ResultSet dajOZS(Tvrtka t) {
        return new Konekcija().dajRedove("select o.id, o.oznaka, o.naziv, o.periodika, g.naziv as grupa, o.hrnorma from ozs o"
                + " left join galnedex g on g.id = o.idgrupe where o.idtvrtka = ? order by o.id", t.getId());
    }

    public static boolean unesiNoviOZS(Tvrtka t, Ozs o) {
        return new Konekcija().izvrsi("insert into ozs (idtvrtka, oznaka, naziv, periodika, idgrupe, hrnorma) values (?, ?, ?, ?, " + GRUPA + ", ?)",
                t.getId(), o.getOznaka(), o.getNaziv(), o.getPeriodika(), t.getId(), o.getGrupaOzs(), o.getHrNorma());
    }

    public static boolean izmjenaOZS(Tvrtka t, Ozs o, int id) {
        return new Konekcija().izvrsi("update ozs set oznaka = ?, naziv = ?, periodika = ?, idgrupe = " + GRUPA + ", hrnorma = ? where id = ? and idtvrtka = ?",
                o.getOznaka(), o.getNaziv(), o.getPeriodika(), t.getId(), o.getGrupaOzs(), o.getHrNorma(), id, t.getId());
    }

    public static boolean obrisiOZS(Ozs o) {
        return new Konekcija().izvrsi("delete from ozs where id = ?", o.getId());
    }
}
