/*
 * Reads and changes one firm's other inspections, each with oznaka, naziv and periodika, running
 * each statement on a new Konekcija.
 */
package solvefen;

import Utill.Konekcija;

import java.sql.ResultSet;

import tvrtka.Tvrtka;

/**
 * Ostali pregledi odabrane tvrtke (tablica solvefen).
 */
public class BazaPregled {

    /**
     * @return redovi tvrtke po redu unosa, ili null kada upit ne uspije
     */
    public static ResultSet dajPreglede(Tvrtka t) {
        return new Konekcija().dajRedove("select id, oznaka, naziv, periodika from solvefen where idtvrtka = ? order by id", t.getId());
    }

    public static boolean unesiNoviPregled(Tvrtka t, Pregled p) {
        // periodika is sent as the String held by the Pregled, and the Pregled id is not written.
        return new Konekcija().izvrsi("insert into solvefen (idtvrtka, oznaka, naziv, periodika) values (?, ?, ?, ?)",
                t.getId(), p.getOznaka(), p.getNaziv(), p.getPeriodika());
    }

    public static boolean izmjenaPregleda(Tvrtka t, Pregled p, int id) {
        // Matching on both id and idtvrtka means an id from another firm changes no row.
        return new Konekcija().izvrsi("update solvefen set oznaka = ?, naziv = ?, periodika = ? where id = ? and idtvrtka = ?",
                p.getOznaka(), p.getNaziv(), p.getPeriodika(), id, t.getId());
    }

    public static boolean obrisiPregled(Pregled p) {
        // Deletes by id alone, so p must hold the id read from solvefen.
        return new Konekcija().izvrsi("delete from solvefen where id = ?", p.getId());
    }
}
