/*
 * Static create, read, update and delete methods for the hzzo table, with one new Konekcija per
 * call. Reads and updates filter on the company id. The column list appears in the same order in
 * the select, insert and update, and the Hzzo getters are passed in that order to match the
 * placeholders.
 */
package hzzo;

import Utill.Konekcija;

import java.sql.ResultSet;

import tvrtka.Tvrtka;

/**
 * HZZO ispostave odabrane tvrtke (tablica hzzo).
 */
public class BazaHzzo {

    /**
     * @return redovi tvrtke po redu unosa, ili null kada upit ne uspije
     */
    public static ResultSet dajHzzo(Tvrtka t) {
        return new Konekcija().dajRedove("select id, naziv, sifra, adresa, mjesto, telefon, fax from hzzo where idtvrtka = ? order by id", t.getId());
    }

    public static boolean unesiNoviHzzo(Tvrtka t, Hzzo hz) {
        return new Konekcija().izvrsi("insert into hzzo (idtvrtka, naziv, sifra, adresa, mjesto, telefon, fax) values (?, ?, ?, ?, ?, ?, ?)",
                t.getId(), hz.getNaziv(), hz.getSifra(), hz.getAdresa(), hz.getMjesto(), hz.getTelefon(), hz.getFax());
    }

    public static boolean izmjenaHzzo(Tvrtka t, Hzzo hz, int id) {
        // The WHERE clause uses both id and idtvrtka, so an id from another company changes
        // nothing.
        return new Konekcija().izvrsi("update hzzo set naziv = ?, sifra = ?, adresa = ?, mjesto = ?, telefon = ?, fax = ? where id = ? and idtvrtka = ?",
                hz.getNaziv(), hz.getSifra(), hz.getAdresa(), hz.getMjesto(), hz.getTelefon(), hz.getFax(), id, t.getId());
    }

    public static boolean obrisiHzzo(Hzzo hz) {
        // Deletes by id alone, so hz must hold the id read from the table.
        return new Konekcija().izvrsi("delete from hzzo where id = ?", hz.getId());
    }
}
