/*
 * Lists every program flag with its description and saves the whole on/off set in one statement.
 */
package postavke;

import Utill.Konekcija;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class BazaPostavke {

    /**
     * Jedna zastavica postavki programa (tablica postavkeprograma).
     */
    public record Postavka(String naziv, String opis, boolean ukljuceno) {
    }

    /**
     * @return sve zastavice, redom kojim su upisane
     */
    public static List<Postavka> dajPostavke() {
        List<Postavka> postavke = new ArrayList<>();
        // A null ResultSet ends the loop at once and gives an empty list. On an SQLException the
        // error is logged and the rows read until then are returned.
        ResultSet rs = new Konekcija().dajRedove("select naziv, opis, ukljuceno from postavkeprograma order by id");
        try {
            while (rs != null && rs.next()) {
                postavke.add(new Postavka(rs.getString("naziv"), rs.getString("opis"), rs.getBoolean("ukljuceno")));
            }
        } catch (SQLException ex) {
            Logger.getLogger(BazaPostavke.class.getName()).log(Level.SEVERE, null, ex);
        }
        return postavke;
    }

    /**
     * Ukljucuje navedene zastavice, a sve ostale iskljucuje.
     *
     * @return da li je spremljeno
     */
    public static boolean spremiPostavke(List<String> ukljucene) {
        // One update sets each row's ukljuceno to whether its naziv is in the array. For example,
        // [Garterel, Zos] turns exactly those two on, and an empty list turns every flag off. The
        // cast to Object keeps the String[] as a single parameter instead of letting it fill the
        // whole varargs list.
        return new Konekcija().izvrsi("update postavkeprograma set ukljuceno = (naziv = any(?))",
                (Object) ukljucene.toArray(new String[0]));
    }
}
