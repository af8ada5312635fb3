/*
 * Data access for a company's trainings (garterel) and training kinds (vrstaosposobljavanja).
 * Reads attach each training's kind name through a join. Writes go the other way: the VRSTA
 * subquery turns the kind name held in Garterel back into an id inside the same statement. Each
 * call opens its own Konekcija, and arguments are bound in the order of the ? marks.
 */
package garterel;

import Utill.Konekcija;

import java.sql.ResultSet;

import tvrtka.Tvrtka;

/**
 * Osposobljavanja (tablica garterel) i vrste osposobljavanja (tablica vrstaosposobljavanja) tvrtke.
 * Vrsta se u obrascu bira po nazivu, a sprema kao id vrste te tvrtke ("" je bez vrste).
 */
public class BazaGarterel {

    /**
     * Takes two placeholders, company id then kind name. min(id) picks one row when a company has
     * two kinds with the same name: kinds (4, "A") and (9, "A") give 4. A name with no match
     * yields NULL, so no kind id is stored.
     */
    private static final String VRSTA = "(select min(id) from vrstaosposobljavanja where idtvrtka = ? and naziv = ?)";

    /**
     * @return osposobljavanja tvrtke s nazivom vrste (nazivvrsteosposobljavanja, null bez vrste)
     */
    public static ResultSet dajOsposobljavanja(Tvrtka t) {
        // The left join keeps trainings whose idvrsteosposobljavanja is null or points at no kind.
        // For those rows the aliased column is null.
        return new Konekcija().dajRedove("select g.id, g.oznaka, g.nazivosposobljavanja, v.naziv as nazivvrsteosposobljavanja,"
                + " g.ek1a, g.ek1b, g.ek2, g.ljecnickipregled, g.ekzop, g.ekpp, g.nocnirad from garterel g"
                + " left join vrstaosposobljavanja v on v.id = g.idvrsteosposobljavanja where g.idtvrtka = ? order by g.id", t.getId());
    }

    public static boolean unesiNovoGarterel(Tvrtka t, Garterel o) {
        // Arguments follow the placeholders left to right: company id, oznaka and naziv; then the
        // company id again and the kind name for VRSTA; then the seven flags in column order.
        return new Konekcija().izvrsi("insert into garterel (idtvrtka, oznaka, nazivosposobljavanja, idvrsteosposobljavanja,"
                + " ek1a, ek1b, ek2, ljecnickipregled, ekzop, ekpp, nocnirad) values (?, ?, ?, " + VRSTA + ", ?, ?, ?, ?, ?, ?, ?)",
                t.getId(), o.getOznaka(), o.getNazivOsposobljavanja(), t.getId(), o.getVrstaOsposobljavanja(),
                o.isEk1a(), o.isEk1b(), o.isEk2(), o.isLjecnickiPregled(), o.isEkZop(), o.isEkPP(), o.isNocniRad());
    }

    public static boolean izmjenaOsposobljavanja(Tvrtka t, Garterel o, int id) {
        // VRSTA sits third in the SET list, so t.getId() and the kind name are bound between naziv
        // and ek1a. id and the company id close the list for the WHERE clause. Moving a column
        // means moving its arguments too.
        return new Konekcija().izvrsi("update garterel set oznaka = ?, nazivosposobljavanja = ?, idvrsteosposobljavanja = " + VRSTA + ","
                + " ek1a = ?, ek1b = ?, ek2 = ?, ljecnickipregled = ?, ekzop = ?, ekpp = ?, nocnirad = ? where id = ? and idtvrtka = ?",
                o.getOznaka(), o.getNazivOsposobljavanja(), t.getId(), o.getVrstaOsposobljavanja(),
                o.isEk1a(), o.isEk1b(), o.isEk2(), o.isLjecnickiPregled(), o.isEkZop(), o.isEkPP(), o.isNocniRad(), id, t.getId());
    }

    public static boolean obrisiGarterel(Garterel o) {
        // Matches on id only, so o must carry the id read from the database.
        return new Konekcija().izvrsi("delete from garterel where id = ?", o.getId());
    }

    /**
     * @return vrste osposobljavanja tvrtke: id, oznaka, naziv
     */
    public static ResultSet dajVrsteOsposobljavanja(Tvrtka t) {
        return new Konekcija().dajRedove("select id, oznaka, naziv from vrstaosposobljavanja where idtvrtka = ? order by id", t.getId());
    }

    public static boolean unesiNovuVrstuOsposobljavanja(Tvrtka t, VrstaOsposobljavanja v) {
        return new Konekcija().izvrsi("insert into vrstaosposobljavanja (idtvrtka, oznaka, naziv) values (?, ?, ?)",
                t.getId(), v.getOznaka(), v.getNaziv());
    }

    public static boolean izmjenaVrsteOsposobljavanja(Tvrtka t, VrstaOsposobljavanja v, int id) {
        // The WHERE clause needs both the id and the company, so a kind of another company is left
        // unchanged.
        return new Konekcija().izvrsi("update vrstaosposobljavanja set oznaka = ?, naziv = ? where id = ? and idtvrtka = ?",
                v.getOznaka(), v.getNaziv(), id, t.getId());
    }

    public static boolean obrisiVrstuOsposobljavanja(VrstaOsposobljavanja v) {
        return new Konekcija().izvrsi("delete from vrstaosposobljavanja where id = ?", v.getId());
    }
}
