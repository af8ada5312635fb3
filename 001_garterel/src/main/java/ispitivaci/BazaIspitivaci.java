/*
 * Reads and writes a company's examiners in the ispitivaci table and maps result rows to
 * Ispitivac. PopisIspitivacaController calls dajIspitivace, then dajIspitivaca once per row as it
 * steps the cursor. UnosIspitivacaController uses the insert and update methods.
 */
package ispitivaci;

import Utill.Konekcija;

import java.sql.ResultSet;
import java.sql.SQLException;

import tvrtka.Tvrtka;

public class BazaIspitivaci {

    /**
     * @return ispitivači tvrtke, po imenu
     */
    public static ResultSet dajIspitivace(Tvrtka t) {
        // Ordering by ime and then id keeps examiners with equal names in the same order on every
        // reload.
        return new Konekcija().dajRedove("select * from ispitivaci where idtvrtka = ? order by ime, id", t.getId());
    }

    /**
     * @return ispitivač iz trenutnog reda upita dajIspitivace
     */
    public static Ispitivac dajIspitivaca(ResultSet rs) throws SQLException {
        // Reads the current cursor row by column name, so the caller must call rs.next() first.
        // This method does not move the cursor.
        Ispitivac i = new Ispitivac();
        i.setId(rs.getInt("id"));
        i.setIme(rs.getString("ime"));
        i.setOib(rs.getString("oib"));
        i.setFunkcija(rs.getString("funkcija"));
        return i;
    }

    public static boolean unesiNovogIspitivaca(Tvrtka t, Ispitivac i) {
        return new Konekcija().izvrsi("insert into ispitivaci (idtvrtka, ime, oib, funkcija) values (?, ?, ?, ?)",
                t.getId(), i.getIme(), i.getOib(), i.getFunkcija());
    }

    public static boolean izmjenaIspitivaca(Tvrtka t, Ispitivac i, int id) {
        return new Konekcija().izvrsi("update ispitivaci set ime = ?, oib = ?, funkcija = ? where id = ? and idtvrtka = ?",
                i.getIme(), i.getOib(), i.getFunkcija(), id, t.getId());
    }

    public static boolean obrisiIspitivaca(Ispitivac i) {
        // Matches on id only, so i must hold the id that dajIspitivaca set.
        return new Konekcija().izvrsi("delete from ispitivaci where id = ?", i.getId());
    }
}
