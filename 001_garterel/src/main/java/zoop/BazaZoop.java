/*
 * Static data-access helpers for the zoop table and the list of city names. Every method creates
 * its own Konekcija, builds an SQL string and hands it to getResultSet, izvrsi or executeUpdate.
 * It returns that call's ResultSet or boolean unchanged. All methods except dajMjesta also pass
 * the SQL text to KlasaKorisneMetode.ispisiSql. The insert and the update bind the same Zoop
 * getters in the same order, so the column order in each SQL text must stay aligned with its
 * argument list.
 */
package zoop;

import Utill.KlasaKorisneMetode;
import Utill.Konekcija;

import java.sql.ResultSet;

import tvrtka.Tvrtka;

import norrotia.GlavniPanelController;

/**
 * Package-private, so only classes in the zoop package can call these helpers.
 */
class BazaZoop {

    /**
     * Returns city names sorted ascending; unlike the other methods it does not pass its SQL to
     * ispisiSql.
     */
    public static ResultSet dajMjesta() {
        Konekcija k = new Konekcija();
        String SQL = "select nazivgrada  from gradovi order by nazivgrada asc  ";
        return k.getResultSet(SQL, true);
    }

    /**
     * Inserts one record with 33 positional parameters: 8 training fields, the seven p flags, 16
     * certificate fields, the company id and the full name of the logged-in user from
     * GlavniPanelController.
     */
    static boolean unesiNoviZOOP(Tvrtka t, Zoop z) {
        Konekcija k = new Konekcija();
        // The third and sixth placeholders carry a text[] cast, so poslovi and osobe must be bound
        // as values PostgreSQL accepts as text arrays.
        String sql = "INSERT INTO zoop("
                + "  nazivradnika ,\n"
                + "  oib ,\n"
                + "  poslovi ,\n"
                + "tmjesto ,\n"
                + " tdatumosposobljavanja ,\n"
                + " osobe ,\n"
                + "   tstrucnjakznr ,\n"
                + "   tosposobljeniradnik ,\n"
                + "p1 ,\n"
                + "p2 ,\n"
                + "p3 ,\n"
                + "p4 ,\n"
                + "p5 ,\n"
                + "p6 ,\n"
                + "p7 ,\n"
                + " uzaglavlje ,\n"
                + "  ubrojuvjerenja ,\n"
                + "  upolaznik ,\n"
                + "  urodjen ,\n"
                + "  umjestorodjenja ,\n"
                + "  upcina ,\n"
                + "  uzaposlenu ,\n"
                + "  uradnomjesto ,\n"
                + "  udatumosposobljavanja ,\n"
                + "  uprogram ,\n"
                + "  uuvjerenjevrijediu ,\n"
                + "  uopisuvjerenja ,\n"
                + "  umjestouvjerenja ,\n"
                + "  udatumuvjernja ,\n"
                + "  uovlastenipotpisnik ,\n"
                + "  upodnozje ,"
                + "  idtvrtka ,\n"
                + "  podatkeupisao "
                + " )values( ?, ?, ?::text[], ?, ?, ?::text[], ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
        // Only the SQL text with its placeholders is printed, not the bound values.
        KlasaKorisneMetode.ispisiSql(sql);
        return k.izvrsi(sql, z.getNazivRadnika(), z.getOibRadnika(), z.getPoslovi(), z.getTeorijaMjestoOsposobljavanja(),
                z.getDatumTOsposobljavanja(), z.getOsobe(), z.gettStrucnjakZNR(), z.gettOsposobljeniRadnik(),
                z.isP1(), z.isP2(), z.isP3(), z.isP4(), z.isP5(), z.isP6(), z.isP7(),
                z.getuZaglavlje(), z.getuBrojUvjerenja(), z.getuPolaznik(), z.getuRodjen(), z.getuMjesto(), z.getuOpcina(), z.getuZaposlenU(),
                z.getuRadnoMjesto(), z.getDatumUOsposobljavanja(), z.getuProgramOsposobljavanja(), z.getuUvjerenjeVrijediU(), z.getuUvjerenjeOpis(),
                z.getuMjestoUvjerenja(), z.getDatumUUvjerenja(), z.getuOvlasteniPotpisnik(), z.getUpodnozje(), t.getId(),
                GlavniPanelController.getInstance().getKorisnik().punoIme());
    }

    /**
     * Updates the row whose id equals idzoop, using the same 31 Zoop values as the insert followed
     * by idzoop for the final where placeholder; idtvrtka and podatkeupisao are left unchanged.
     */
    static boolean izmjenaZOOP(Tvrtka t, Zoop z, int idzoop) {
        Konekcija k = new Konekcija();
        String sql = "update  zoop set  "
                + "nazivradnika= ? , "
                + " oib= ?,\n  "
                + "poslovi= ?::text[],\n"
                + "tmjesto= ?,\n "
                + "tdatumosposobljavanja=? ,\n "
                + "osobe=?::text[] ,\n   "
                + "tstrucnjakznr=? ,\n   "
                + "tosposobljeniradnik=? ,"
                + "\np1= ?,\n"
                + "p2= ? ,\n"
                + "p3= ? ,\n"
                + "p4= ? ,\n"
                + "p5= ? ,\n"
                + "p6= ? ,\n"
                + "p7= ? ,\n"
                + " uzaglavlje=? ,\n  "
                + "ubrojuvjerenja=? ,\n  "
                + "upolaznik=? ,\n  "
                + "urodjen=? ,\n  "
                + "umjestorodjenja=? ,\n  "
                + "upcina=? ,\n  "
                + "uzaposlenu=? ,\n  "
                + "uradnomjesto=? ,\n  "
                + "udatumosposobljavanja=?,\n  "
                + "uprogram=? ,\n  "
                + "uuvjerenjevrijediu=? ,\n  "
                + "uopisuvjerenja=? ,\n  "
                + "umjestouvjerenja=? ,\n  "
                + "udatumuvjernja=?,\n  "
                + "uovlastenipotpisnik=? ,\n  "
                + "upodnozje=? where id=?";
        KlasaKorisneMetode.ispisiSql(sql);
        return k.izvrsi(sql, z.getNazivRadnika(), z.getOibRadnika(), z.getPoslovi(), z.getTeorijaMjestoOsposobljavanja(),
                z.getDatumTOsposobljavanja(), z.getOsobe(), z.gettStrucnjakZNR(), z.gettOsposobljeniRadnik(),
                z.isP1(), z.isP2(), z.isP3(), z.isP4(), z.isP5(), z.isP6(), z.isP7(),
                z.getuZaglavlje(), z.getuBrojUvjerenja(), z.getuPolaznik(), z.getuRodjen(), z.getuMjesto(), z.getuOpcina(), z.getuZaposlenU(),
                z.getuRadnoMjesto(), z.getDatumUOsposobljavanja(), z.getuProgramOsposobljavanja(), z.getuUvjerenjeVrijediU(), z.getuUvjerenjeOpis(),
                z.getuMjestoUvjerenja(), z.getDatumUUvjerenja(), z.getuOvlasteniPotpisnik(), z.getUpodnozje(), idzoop);
    }

    /**
     * Turns the two-column poslovi array into rows. Because the query slices the array, the
     * subscript [1] acts as [1:1], giving the first column, and [2:2] gives the second. With
     * poslovi = {{a,x},{b,y}}, the two unnest calls run side by side and return the rows (a,x) and
     * (b,y).
     */
    static ResultSet dajPoslove(Tvrtka t, Zoop z) {
        Konekcija k = new Konekcija();
        String sql = "select unnest(poslovi[1:array_length( poslovi ,1)][1]) as posao,\n"
                + " unnest(poslovi[1:array_length( poslovi ,1)][2:2])as mjestoposla"
                + "  from zoop where id='" + z.getId() + "'";
        // The query runs before the SQL is printed, so the logged text appears after execution.
        ResultSet rs = k.getResultSet(sql, true);
        KlasaKorisneMetode.ispisiSql(sql);
        return rs;
    }

    /**
     * Same unnesting as dajPoslove, applied to the osobe array, returning each person name paired
     * with its oib.
     */
    static ResultSet dajOsobe(Tvrtka t, Zoop z) {
        Konekcija k = new Konekcija();
        String sql = "select unnest(osobe[1:array_length( osobe ,1)][1]) as osoba,\n"
                + " unnest(osobe[1:array_length( osobe ,1)][2:2])as oib"
                + "  from zoop where id='" + z.getId() + "'";
        ResultSet rs = k.getResultSet(sql, true);
        KlasaKorisneMetode.ispisiSql(sql);
        return rs;
    }

    /**
     * Returns every zoop row for the given company, ordered by tdatumosposobljavanja.
     */
    static ResultSet dajObrasceZoop(Tvrtka t) {
        Konekcija k = new Konekcija();
        String sql = "SELECT *  FROM   zoop where   idtvrtka='" + t.getId() + "' order by tdatumosposobljavanja";
        ResultSet rs = k.getResultSet(sql, true);
        KlasaKorisneMetode.ispisiSql(sql);
        return rs;
    }

    /**
     * Deletes the zoop row whose id equals z.getId() and returns the boolean from executeUpdate.
     */
    static boolean obrisiZOOP(Zoop z) {
        Konekcija k = new Konekcija();
        String sql = "delete from zoop where id='" + z.getId() + "'";
        KlasaKorisneMetode.ispisiSql(sql);
        return k.executeUpdate(sql, true);
    }

}
