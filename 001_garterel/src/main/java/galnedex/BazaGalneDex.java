/*
 * Static data access for a company's groups in the galnedex table. Each method opens a new
 * Konekcija and runs one parameterised statement, returning either the rows or the boolean from
 * izvrsi. Reads and updates are limited to the given company's id.
 */
package galnedex;

import Utill.Konekcija;

import java.sql.ResultSet;

import tvrtka.Tvrtka;

/**
 * Grupe OZO tvrtke (tablica galnedex).
 */
public class BazaGalneDex {

    /**
     * @return grupe tvrtke: id, sifra, naziv
     */
    public static ResultSet dajGalneDex(Tvrtka t) {
        return new Konekcija().dajRedove("select id, sifra, naziv from galnedex where idtvrtka = ? order by id", t.getId());
    }

    public static boolean unesiNovuGrupu(Tvrtka t, GrupaOZS g) {
        return new Konekcija().izvrsi("insert into galnedex (idtvrtka, sifra, naziv) values (?, ?, ?)",
                t.getId(), g.getSifra(), g.getNaziv());
    }

    /**
     * The row is matched on both id and idtvrtka, so an id belonging to another company updates
     * nothing.
     */
    public static boolean izmjenaGrupe(Tvrtka t, GrupaOZS g, int id) {
        return new Konekcija().izvrsi("update galnedex set sifra = ?, naziv = ? where id = ? and idtvrtka = ?",
                g.getSifra(), g.getNaziv(), id, t.getId());
    }

    /**
     * Matches on id alone, so g must carry the database id that was set when the row was read.
     */
    public static boolean obrisiGrupu(GrupaOZS g) {
        return new Konekcija().izvrsi("delete from galnedex where id = ?", g.getId());
    }
}
