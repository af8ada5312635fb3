/*
 * Reads and changes one firm's machines and machine groups, running each SQL statement on a new
 * Konekcija. Reads hand back the raw ResultSet for the caller to walk, and writes return the
 * boolean from izvrsi. Both tables share the columns id, idtvrtka, oznaka and naziv, so the
 * machine methods and the group methods mirror each other.
 */
package pelsario;

import Utill.Konekcija;

import java.sql.ResultSet;

import tvrtka.Tvrtka;

/**
 * Strojevi (tablica pelsario) i grupe strojeva (tablica grupastrojeva) odabrane tvrtke.
 */
public class BazaProizvodjac {

    /**
     * @return redovi tvrtke po redu unosa, ili null kada upit ne uspije
     */
    public static ResultSet dajStrojeve(Tvrtka t) {
        return new Konekcija().dajRedove("select id, oznaka, naziv from pelsario where idtvrtka = ? order by id", t.getId());
    }

    public static boolean unesiNoviStroj(Tvrtka t, Pelsario s) {
        // Only oznaka and naziv come from the Pelsario, and its id field is not written. The firm
        // is attached through idtvrtka.
        return new Konekcija().izvrsi("insert into pelsario (idtvrtka, oznaka, naziv) values (?, ?, ?)",
                t.getId(), s.getOznaka(), s.getNaziv());
    }

    public static boolean izmjenaStroja(Tvrtka t, Pelsario s, int id) {
        // The row is matched on both id and idtvrtka, so an id that belongs to another firm leaves
        // that row unchanged.
        return new Konekcija().izvrsi("update pelsario set oznaka = ?, naziv = ? where id = ? and idtvrtka = ?",
                s.getOznaka(), s.getNaziv(), id, t.getId());
    }

    public static boolean obrisiStroj(Pelsario s) {
        // Matches on id alone, so s must carry the id read from the table, and the firm plays no
        // part.
        return new Konekcija().izvrsi("delete from pelsario where id = ?", s.getId());
    }

    /**
     * @return redovi tvrtke po redu unosa, ili null kada upit ne uspije
     */
    public static ResultSet dajGrupeStrojeva(Tvrtka t) {
        return new Konekcija().dajRedove("select id, oznaka, naziv from grupastrojeva where idtvrtka = ? order by id", t.getId());
    }

    public static boolean unesiNovuGrupuStrojeva(Tvrtka t, GrupaStrojeva g) {
        return new Konekcija().izvrsi("insert into grupastrojeva (idtvrtka, oznaka, naziv) values (?, ?, ?)",
                t.getId(), g.getSifra(), g.getNaziv());
    }

    public static boolean izmjenaGrupeStrojeva(Tvrtka t, GrupaStrojeva g, int id) {
        return new Konekcija().izvrsi("update grupastrojeva set oznaka = ?, naziv = ? where id = ? and idtvrtka = ?",
                g.getSifra(), g.getNaziv(), id, t.getId());
    }

    public static boolean obrisiGrupuStrojeva(GrupaStrojeva g) {
        return new Konekcija().izvrsi("delete from grupastrojeva where id = ?", g.getId());
    }
}
