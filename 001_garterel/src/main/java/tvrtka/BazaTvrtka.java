/*
 * Database access for companies and users, with each method opening its own Konekcija. Reads build
 * Tvrtka or Korisnik objects from the rows, and writes return whether the statement succeeded.
 * Passwords are hashed with md5 inside SQL on both login and change, so the two methods stay
 * consistent.
 */
package tvrtka;

import Utill.Konekcija;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class BazaTvrtka {

    /**
     * @return sve tvrtke, po nazivu
     */
    public static List<Tvrtka> dajTvrtke() {
        List<Tvrtka> tvrtke = new ArrayList<>();
        // When no result set comes back, the loop is skipped and an empty list is returned.
        ResultSet rs = new Konekcija().dajRedove("select * from tvrtka order by naziv_tvrtke");
        try {
            while (rs != null && rs.next()) {
                Tvrtka t = new Tvrtka();
                t.setId(rs.getInt("id"));
                t.setNazivTvrtka(rs.getString("naziv_tvrtke"));
                t.setOib(rs.getString("oib"));
                t.setAdresa(rs.getString("adresa"));
                t.setPostanskiBroj(rs.getString("pbr"));
                t.setMjesto(rs.getString("mjesto"));
                tvrtke.add(t);
            }
        } catch (SQLException ex) {
            // A failure mid-read is only logged, and the companies read so far are returned.
            Logger.getLogger(BazaTvrtka.class.getName()).log(Level.SEVERE, null, ex);
        }
        return tvrtke;
    }

    /**
     * @return korisnik s tim korisnickim imenom i lozinkom, ili null
     */
    public static Korisnik dajKorisnika(String korisnickoIme, String lozinka) {
        // The password is compared as md5 of the entered text in SQL; only the first matching row
        // is used.
        ResultSet rs = new Konekcija().dajRedove(
                "select id, ime, prezime, korisnik from korisnik where korisnickoime = ? and lozinka = md5(?)",
                korisnickoIme, lozinka);
        try {
            if (rs != null && rs.next()) {
                Korisnik k = new Korisnik();
                k.setId(rs.getInt("id"));
                k.setIme(rs.getString("ime"));
                k.setPrezime(rs.getString("prezime"));
                k.setKorisnik(rs.getString("korisnik"));
                return k;
            }
        } catch (SQLException ex) {
            Logger.getLogger(BazaTvrtka.class.getName()).log(Level.SEVERE, null, ex);
        }
        // null covers three cases: no matching user, no result set, and an SQL error.
        return null;
    }

    /**
     * Sprema naziv, OIB, adresu, postanski broj i mjesto tvrtke.
     *
     * @return da li je spremljeno
     */
    public static boolean izmjenaTvrtke(Tvrtka t) {
        return new Konekcija().izvrsi("update tvrtka set naziv_tvrtke = ?, oib = ?, adresa = ?, pbr = ?, mjesto = ? where id = ?",
                t.getNazivTvrtka(), t.getOib(), t.getAdresa(), t.getPostanskiBroj(), t.getMjesto(), t.getId());
    }

    /**
     * @return da li je nova lozinka korisnika spremljena
     */
    public static boolean promjenaLozinke(Korisnik k, String lozinka) {
        // The password is stored as md5, in the same form dajKorisnika compares against.
        return new Konekcija().izvrsi("update korisnik set lozinka = md5(?) where id = ?", lozinka, k.getId());
    }
}
