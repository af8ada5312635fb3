/*
 * Builds the SQL for the djelatnik table of one company and turns its rows into Djelatnik objects.
 * Reads join in the names of the work place, department and business unit, so a Djelatnik carries
 * names. Writes go the other way and turn those names back into row ids through the VEZE
 * subselects. dajDjelatnika needs a row with the columns of dajDjelatnike, including its aliases.
 */
package kadrovska;

import Utill.DateUtil;
import Utill.Konekcija;

import java.sql.ResultSet;
import java.sql.SQLException;

import mitebex.BazaMiteBex;

import tvrtka.Tvrtka;

/**
 * Radnici tvrtke (tablica djelatnik). Radno mjesto, odjel i poslovna jedinica biraju se u obrascu
 * po nazivu, a spremaju kao id-ovi tih redova tvrtke.
 */
public class BazaDjelatnik {

    /**
     * Three scalar subselects, each taking a company value and a name, that yield a row id from
     * jalnotia, tordaren and mitebex. min(id) picks the lowest id when names repeat, so rows 4 and
     * 9 with the same name give 4, and a name with no match yields SQL null. Callers pass six
     * parameters in the order company, name, company, name, company, name.
     */
    private static final String VEZE = "(select min(id) from jalnotia where nazivtvrtke = ? and naziv = ?), "
            + "(select min(id) from tordaren where nazivtvrtke = ? and nazivodjela = ?), "
            + "(select min(id) from mitebex where nazivtvrtke = ? and nazivposlovnice = ?)";

    /**
     * @return poslovne jedinice tvrtke (nazivposlovnice i ostali stupci)
     */
    public static ResultSet dajPoslovnujednicu(Tvrtka t) {
        return BazaMiteBex.dajPoslovnice(t);
    }

    /**
     * @return radnici tvrtke s nazivima radnog mjesta (radnomjesto), odjela (nazivodjela) i
     * poslovne jedinice (nazivposlovnice), po prezimenu i imenu
     */
    public static ResultSet dajDjelatnike(Tvrtka t) {
        // The left joins keep a worker whose id columns are null or point at no row; such a worker
        // gets null in the aliased name columns. Putting djelatnik.id last in the order makes ties
        // on surname and first name come out in a fixed order.
        return new Konekcija().dajRedove("select djelatnik.*, jalnotia.naziv as radnomjesto,"
                + " tordaren.nazivodjela, mitebex.nazivposlovnice from djelatnik"
                + " left join jalnotia on jalnotia.id = djelatnik.idradnomjesto"
                + " left join tordaren on tordaren.id = djelatnik.odjel"
                + " left join mitebex on mitebex.id = djelatnik.poslovnajedinica"
                + " where djelatnik.idtvrtka = ? order by prezime, ime, djelatnik.id", t.getId());
    }

    /**
     * @return radnik iz trenutnog reda upita dajDjelatnike
     */
    public static Djelatnik dajDjelatnika(ResultSet rs) throws SQLException {
        Djelatnik d = new Djelatnik();
        d.setId(rs.getInt("id"));
        d.setIme(rs.getString("ime"));
        d.setPrezime(rs.getString("prezime"));
        d.setOIB(rs.getString("oib"));
        d.setDatumRodjenja(DateUtil.getLocalDate(rs.getDate("datumrodjenja")));
        d.setMjestoRodjenja(rs.getString("mjestorodjenja"));
        d.setOpcinaRodjenja(rs.getString("opcinarodjenja"));
        d.setRadnoMjesto(rs.getString("radnomjesto"));
        d.setOdjel(rs.getString("nazivodjela"));
        d.setPoslovnaJedinica(rs.getString("nazivposlovnice"));
        d.setNazivRukovoditelja(rs.getString("nazivrukovoditelja"));
        return d;
    }

    /**
     * Fourteen parameters: the company id and seven worker fields fill the plain placeholders,
     * then three company and name pairs feed VEZE, so an unknown name stores a null id.
     */
    public static boolean unesiNovogDjelatnika(Tvrtka t, Djelatnik d) {
        return new Konekcija().izvrsi("insert into djelatnik (idtvrtka, ime, prezime, oib, datumrodjenja, mjestorodjenja,"
                + " opcinarodjenja, nazivrukovoditelja, idradnomjesto, odjel, poslovnajedinica) values (?, ?, ?, ?, ?, ?, ?, ?, " + VEZE + ")",
                t.getId(), d.getIme(), d.getPrezime(), d.getOIB(), d.getDatumRodjenja(), d.getMjestoRodjenja(), d.getOpcinaRodjenja(),
                d.getNazivRukovoditelja(), t.getId(), d.getRadnoMjesto(), t.getId(), d.getOdjel(), t.getId(), d.getPoslovnaJedinica());
    }

    public static boolean izmjenaDjelatnika(Tvrtka t, Djelatnik d, int id) {
        // The update takes the same VEZE parameters as the insert, followed by the row id and the
        // company id. The idtvrtka condition leaves rows of other companies untouched.
        return new Konekcija().izvrsi("update djelatnik set (ime, prezime, oib, datumrodjenja, mjestorodjenja, opcinarodjenja,"
                + " nazivrukovoditelja, idradnomjesto, odjel, poslovnajedinica) = (?, ?, ?, ?, ?, ?, ?, " + VEZE + ")"
                + " where id = ? and idtvrtka = ?",
                d.getIme(), d.getPrezime(), d.getOIB(), d.getDatumRodjenja(), d.getMjestoRodjenja(), d.getOpcinaRodjenja(),
                d.getNazivRukovoditelja(), t.getId(), d.getRadnoMjesto(), t.getId(), d.getOdjel(), t.getId(), d.getPoslovnaJedinica(),
                id, t.getId());
    }

    public static boolean obrisiDjelatnika(Djelatnik d) {
        return new Konekcija().izvrsi("delete from djelatnik where id = ?", d.getId());
    }
}
