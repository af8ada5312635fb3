/*
 * Reads and writes ZOS form records in the PostgreSQL zos table, plus employee workplace data and
 * a city list used to fill those forms. Each method opens its own Konekcija and returns either a
 * ResultSet or the boolean from izvrsi/executeUpdate, so callers hold no shared state here. New
 * forms go through unesiNoviZOS, which also stamps the company id and the logged-in user. Later
 * edits go through izmjenaZOS, keyed by the form's id. The stored two-column arrays poslovi and
 * osobe are read back row by row through dajPoslove and dajOsobe.
 */
package zos;

import Utill.KlasaKorisneMetode;
import Utill.Konekcija;

import java.sql.ResultSet;

import tvrtka.Tvrtka;

import norrotia.GlavniPanelController;

public class BazaZOS {

    /**
     * Builds one row for the given employee by inner-joining djelatnik to jalnotia, tordaren and
     * mitebex on idradnomjesto, odjel and poslovnajedinica. An employee missing any of those links
     * yields an empty result rather than a row with nulls. Callers must read the ids through the
     * aliases iddjelatnik and idradnomjesto, because every table has its own id column.
     */
    public static ResultSet dajRadnoMjesto(int iddjelatnika) {
        Konekcija k = new Konekcija();
        String sql = "SELECT \n"
                + "  djelatnik.id AS iddjelatnik, \n"
                + "  jalnotia.id AS idradnomjesto, \n"
                + "  jalnotia.naznakasadrzaja, \n"
                + "  djelatnik.ime, \n"
                + "  djelatnik.prezime, \n"
                + "  djelatnik.oib, \n"
                + "  djelatnik.nazivrukovoditelja, \n"
                + "  tordaren.nazivodjela, \n"
                + "  mitebex.nazivposlovnice, jalnotia.naziv\n"
                + "FROM \n"
                + "  public.djelatnik, \n"
                + "  public.jalnotia, \n"
                + "  public.tordaren, \n"
                + "  public.mitebex\n"
                + "WHERE \n"
                + "  djelatnik.idradnomjesto = jalnotia.id AND\n"
                + "  djelatnik.odjel = tordaren.id AND \n"
                + "  djelatnik.poslovnajedinica = mitebex.id  and djelatnik.id='" + iddjelatnika + "'";
        ResultSet rs = k.getResultSet(sql, true);
        KlasaKorisneMetode.ispisiSql(sql);
        return rs;
    }

    /**
     * Returns only the city names, sorted A to Z, for use as place choices.
     */
    public static ResultSet dajMjesta() {
        Konekcija k = new Konekcija();
        String SQL = "select nazivgrada  from gradovi order by nazivgrada asc  ";
        return k.getResultSet(SQL, true);
    }

    /**
     * Overwrites all 38 form columns of the row whose id is idzos. The argument order passed to
     * izvrsi must match the placeholder order exactly: 38 values followed by idzos as the 39th.
     * Note that the column pstrucnjakznrosposobljavanje takes getpStrucnjakZNRGarterel and
     * umjestorodjenja takes getuMjesto.
     */
    static boolean izmjenaZOS(Tvrtka t, Zos z, int idzos) {
        Konekcija k = new Konekcija();
        // poslovi and osobe are cast to text[] so that the values from getPoslovi and getOsobe are
        // stored as PostgreSQL arrays. p1 to p8 are filled from the boolean isP1 to isP8 getters.
        String sql = "update  zos set "
                + " nazivradnika= ? ,  oib= ?,\n"
                + "  poslovi= ?::text[],\n"
                + "tmjesto= ?,\n "
                + "tdatumosposobljavanja=? ,\n "
                + "osobe=?::text[] ,\n "
                + "  tstrucnjakznr=? ,\n "
                + "  tosposobljeniradnik=? ,\n"
                + "p1= ?,\n"
                + "p2= ? ,\n"
                + "p3= ? ,\n"
                + "p4= ? ,\n"
                + "p5= ? ,\n"
                + "p6= ? ,\n"
                + "p7= ? ,\n"
                + "p8= ? ,\n"
                + "pmjesto= ?,\n"
                + "pdatumprovjere= ?,\n"
                + "pneposredniovlastenik=? ,\n "
                + "pfunkcija=? ,\n"
                + "pstrucnjakznrosposobljavanje=? ,\n"
                + "pstrucnjakznr=? ,\n "
                + "uzaglavlje=? ,\n "
                + " ubrojuvjerenja=? ,\n "
                + " upolaznik=? ,\n "
                + " urodjen=? ,\n "
                + " umjestorodjenja=? ,\n "
                + " upcina=? ,\n "
                + " uzaposlenu=? ,\n "
                + " uradnomjesto=? ,\n "
                + " udatumosposobljavanja=?,\n "
                + " uprogram=? ,\n "
                + " uuvjerenjevrijediu=? ,\n "
                + " uopisuvjerenja=? ,\n "
                + " umjestouvjerenja=? ,\n "
                + " udatumuvjernja=?,\n "
                + " uovlastenipotpisnik=? ,\n "
                + " upodnozje=?"
                + " where id=?";
        KlasaKorisneMetode.ispisiSql(sql);
        return k.izvrsi(sql, z.getNazivRadnika(), z.getOibRadnika(), z.getPoslovi(), z.getTeorijaMjestoOsposobljavanja(),
                z.getDatumTOsposobljavanja(), z.getOsobe(), z.gettStrucnjakZNR(), z.gettOsposobljeniRadnik(),
                z.isP1(), z.isP2(), z.isP3(), z.isP4(), z.isP5(), z.isP6(), z.isP7(), z.isP8(),
                z.getpMjesto(), z.getDatumPOsposobljavanja(), z.getpOvlastenik(), z.getpFunkcija(), z.getpStrucnjakZNRGarterel(), z.getpStrucnjakZNR(),
                z.getuZaglavlje(), z.getuBrojUvjerenja(), z.getuPolaznik(), z.getuRodjen(), z.getuMjesto(), z.getuOpcina(), z.getuZaposlenU(),
                z.getuRadnoMjesto(), z.getDatumUOsposobljavanja(), z.getuProgramOsposobljavanja(), z.getuUvjerenjeVrijediU(), z.getuUvjerenjeOpis(),
                z.getuMjestoUvjerenja(), z.getDatumUUvjerenja(), z.getuOvlasteniPotpisnik(), z.getUpodnozje(), idzos);
    }

    /**
     * Inserts a new form with the same 38 values, in the same order, as izmjenaZOS, then adds
     * idtvrtka from the Tvrtka and podatkeupisao, giving 40 placeholders in all. The row id is
     * left for the database to assign.
     */
    static boolean unesiNoviZOS(Tvrtka t, Zos z) {
        Konekcija k = new Konekcija();
        String sql = "INSERT INTO zos(  nazivradnika ,\n"
                + "  oib ,\n"
                + "  poslovi ,\n"
                + "tmjesto ,\n "
                + "tdatumosposobljavanja ,\n "
                + "osobe ,\n "
                + "  tstrucnjakznr ,\n "
                + "  tosposobljeniradnik ,\n"
                + "p1 ,\n"
                + "p2 ,\n"
                + "p3 ,\n"
                + "p4 ,\n"
                + "p5 ,\n"
                + "p6 ,\n"
                + "p7 ,\n"
                + "p8 ,\n"
                + "pmjesto ,\n"
                + "pdatumprovjere ,\n"
                + "pneposredniovlastenik ,\n "
                + "pfunkcija ,\n"
                + "pstrucnjakznrosposobljavanje ,\n"
                + "pstrucnjakznr ,\n "
                + "uzaglavlje ,\n "
                + " ubrojuvjerenja ,\n "
                + " upolaznik ,\n "
                + " urodjen ,\n "
                + " umjestorodjenja ,\n "
                + " upcina ,\n "
                + " uzaposlenu ,\n "
                + " uradnomjesto ,\n "
                + " udatumosposobljavanja ,\n "
                + " uprogram ,\n "
                + " uuvjerenjevrijediu ,\n "
                + " uopisuvjerenja ,\n "
                + " umjestouvjerenja ,\n "
                + " udatumuvjernja ,\n "
                + " uovlastenipotpisnik ,\n "
                + " upodnozje ,"
                + "  idtvrtka ,\n  podatkeupisao  )"
                + "values( ?, ?, ?::text[], ?, ?, ?::text[], ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
        KlasaKorisneMetode.ispisiSql(sql);
        return k.izvrsi(sql, z.getNazivRadnika(), z.getOibRadnika(), z.getPoslovi(), z.getTeorijaMjestoOsposobljavanja(),
                z.getDatumTOsposobljavanja(), z.getOsobe(), z.gettStrucnjakZNR(), z.gettOsposobljeniRadnik(),
                z.isP1(), z.isP2(), z.isP3(), z.isP4(), z.isP5(), z.isP6(), z.isP7(), z.isP8(),
                z.getpMjesto(), z.getDatumPOsposobljavanja(), z.getpOvlastenik(), z.getpFunkcija(), z.getpStrucnjakZNRGarterel(), z.getpStrucnjakZNR(),
                z.getuZaglavlje(), z.getuBrojUvjerenja(), z.getuPolaznik(), z.getuRodjen(), z.getuMjesto(), z.getuOpcina(), z.getuZaposlenU(),
                z.getuRadnoMjesto(), z.getDatumUOsposobljavanja(), z.getuProgramOsposobljavanja(), z.getuUvjerenjeVrijediU(), z.getuUvjerenjeOpis(),
                z.getuMjestoUvjerenja(), z.getDatumUUvjerenja(), z.getuOvlasteniPotpisnik(), z.getUpodnozje(), t.getId(),
                GlavniPanelController.getInstance().getKorisnik().punoIme());
    }

    /**
     * poslovi is a two-dimensional array of pairs. Because the subscripts include a slice,
     * PostgreSQL treats [1] as [1:1], so the first unnest returns column one of each pair and the
     * second returns column two. The two unnests run side by side and pair up row for row. For
     * example, {{Varilac,Hala A},{Vozač,Teren}} gives (Varilac, Hala A) and (Vozač, Teren). An
     * empty or null array makes array_length null, so no rows are returned.
     */
    static ResultSet dajPoslove(Tvrtka odabranaTvrtka, Zos z) {
        Konekcija k = new Konekcija();

        String sql = "select unnest(poslovi[1:array_length( poslovi ,1)][1]) as posao,\n "
                + "unnest(poslovi[1:array_length( poslovi ,1)][2:2])as mjestoposla  from zos where id='"+z.getId()+"'";
        ResultSet rs = k.getResultSet(sql, true);
      KlasaKorisneMetode.ispisiSql(sql);
        return rs;

    }
    /**
     * Same slicing as dajPoslove, applied to osobe, giving one row per person with name and OIB.
     */
    static ResultSet dajOsobe(Tvrtka odabranaTvrtka, Zos z) {
        Konekcija k = new Konekcija();

        String sql = "select unnest(osobe[1:array_length( osobe ,1)][1]) as osoba,\n "
                + "unnest(osobe[1:array_length( osobe ,1)][2:2])as oib  from zos where id='"+z.getId()+"'";
        ResultSet rs = k.getResultSet(sql, true);
      KlasaKorisneMetode.ispisiSql(sql);
        return rs;

    }

    /**
     * Lists every form of the company, oldest theory training date first.
     */
    static ResultSet dajObrasceZos(Tvrtka t) {
        Konekcija k = new Konekcija();
        String sql = "SELECT *  FROM   zos where   idtvrtka='" + t.getId() + "' order by tdatumosposobljavanja";
        ResultSet rs = k.getResultSet(sql, true);
      KlasaKorisneMetode.ispisiSql(sql);
        return rs;
    }

    /**
     * Deletes by the form's id alone and returns the result of executeUpdate rather than izvrsi.
     */
    static boolean obrisiZOS(Zos z) {
        Konekcija k = new Konekcija();
        String sql = "delete from zos where id='" + z.getId() + "'";
        KlasaKorisneMetode.ispisiSql(sql);
        return k.executeUpdate(sql, true);
    }
}
