/*
 * SQL for the lanlalix table of tests. Reads for one company or for all companies share the STUPCI
 * column list. Inserts, updates and deletes take an Ispitivanje whose naziv maps to the
 * nazivpregleda column.
 */
package lanlalix;

import Utill.Konekcija;

import java.sql.ResultSet;

import tvrtka.Tvrtka;

/**
 * Ispitivanja tvrtke (tablica lanlalix).
 */
public class BazaLanlalix {

    private static final String STUPCI = "select id, oznaka, nazivpregleda, periodika from lanlalix";

    /**
     * @return ispitivanja tvrtke: id, oznaka, nazivpregleda, periodika
     */
    public static ResultSet dajLanlalix(Tvrtka t) {
        return new Konekcija().dajRedove(STUPCI + " where idtvrtka = ? order by id", t.getId());
    }

    /**
     * @return ispitivanja svih tvrtki (za preuzimanje postojećeg u obrazac), po nazivu
     */
    public static ResultSet dajSvaLanlalix() {
        // There is no company filter here. Rows are ordered by name and then by id, so equal names
        // come out in a fixed order.
        return new Konekcija().dajRedove(STUPCI + " order by nazivpregleda, id");
    }

    public static boolean unesiNovoIspitivanje(Tvrtka t, Ispitivanje i) {
        return new Konekcija().izvrsi("insert into lanlalix (idtvrtka, oznaka, nazivpregleda, periodika) values (?, ?, ?, ?)",
                t.getId(), i.getOznaka(), i.getNaziv(), i.getPeriodika());
    }

    public static boolean izmjenaLanlalix(Tvrtka t, Ispitivanje i, int id) {
        // The idtvrtka condition limits the update to a row of the given company.
        return new Konekcija().izvrsi("update lanlalix set oznaka = ?, nazivpregleda = ?, periodika = ? where id = ? and idtvrtka = ?",
                i.getOznaka(), i.getNaziv(), i.getPeriodika(), id, t.getId());
    }

    public static boolean obrisiIspitivanje(Ispitivanje i) {
        return new Konekcija().izvrsi("delete from lanlalix where id = ?", i.getId());
    }
}
