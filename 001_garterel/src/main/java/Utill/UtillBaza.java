/*
 * Static database checks that decide whether a name may be entered or a record may be removed.
 * Each method opens its own connection from a new Konekcija, logs the SQL through
 * KlasaKorisneMetode.ispisiSql, runs a single query and turns the result into a boolean. When the
 * answer blocks the action, it shows the user a dialog or a notification. An SQLException is
 * logged and the method returns false.
 */
package Utill;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.geometry.Pos;
import javafx.scene.control.Alert;

import tordaren.Odjel;

import mitebex.MiteBex;

import jalnotia.RadnoMjesto;

public class UtillBaza {

    /** 
     * @param naziv naziv koji se unosi
     * @param sql upit koji to odraduje
     * @return da li je naziv slobodan za unos
     */
    public static boolean provjeraUnosa(String sql, String naziv) {
        Konekcija k = new Konekcija();
        boolean uspjelo = false;
        Statement stmt = null;
        KlasaKorisneMetode.ispisiSql(sql);
        try (Connection veza = k.getConnection()) {
            stmt = veza.createStatement();
            ResultSet result = stmt.executeQuery(sql);
            // isBeforeFirst is false only for an empty result set, so true is returned only when
            // the caller's query finds no row with the name. For example, if the query matches an
            // existing row named Abc, the user sees "Abc naziv je kreiran" and false comes back.
            if (!result.isBeforeFirst())// provjeravamo da li ima podataka ako nema promijeniti boolean
            {
                uspjelo = true;
            } else {
                 Alert alert = FxDialogs.getDialog(Alert.AlertType.INFORMATION, "Upozorenje",naziv + " naziv je kreiran ");
                 alert.showAndWait();
                
                uspjelo = false;
            }
        } catch (SQLException ex) {
            Logger.getLogger(UtillBaza.class.getName()).log(Level.SEVERE, null, ex);
        }
        // The result stays false when the query throws, so a failed check also refuses the entry.
        return uspjelo;
    }

      /**
     * 
     * @param rm radno mjesto koje provjeravamo
     * @return da li postoji djelatnik s tim radnim mjestom
     */
    public static boolean provjera(RadnoMjesto rm) {
        Konekcija k = new Konekcija();
        boolean uspjelo = false;
        Statement stmt = null;
        // EXISTS yields a single row with one boolean. The column is read below by the label
        // exists, which the query does not alias, so the name comes from the database's default
        // naming for that expression.
        String sql = "select exists(select 1 from djelatnik where idradnomjesto='" + rm.getId() + "')";
 KlasaKorisneMetode.ispisiSql(sql);
        try (Connection veza = k.getConnection()) {
            stmt = veza.createStatement();
            ResultSet result = stmt.executeQuery(sql);
            // The loop runs once for that single row; true means at least one djelatnik still uses
            // this work position.
            while (result.next()) {
                if (result.getBoolean("exists")) {
                    uspjelo = true;
                } else {
                    uspjelo = false;
                }
            }
        } catch (SQLException ex) {
            Logger.getLogger(UtillBaza.class.getName()).log(Level.SEVERE, null, ex);
        }
        return uspjelo;
    }

       /**
     * 
     * @param o odjel koji brisemo 
     * @return da li odjel ima podataka u tablicama koji ne dozvoljavaju brisanje
     */
     public static boolean provjeraOdjela(Odjel o) {
        Konekcija k = new Konekcija();
        boolean uspjelo = false;
        Statement stmt = null;
        // Each subquery returns one row with one boolean, so the cross join of the six gives
        // exactly one row with six named columns, one per table that refers to the department.
        String sql = "SELECT * FROM \n" +
"(select exists(select 1 from djelatnik where odjel='" + o.getId() + "') as djelatnik)a\n" +
	"CROSS join\n" +
"(select exists(select 1 from pelsario where odjel='" + o.getId() + "') as pelsario)b\n" +
"\n" +
"CROSS join\n" +
"(select exists(select 1 from mjernomjesto where odjel='" + o.getId() + "') as mjernomjesto)c\n" +
"\n" +
"CROSS join\n" +
"(select exists(select 1 from objektispitivanje where odjel='" + o.getId() + "') as objekti)d\n" +
"\n" +
"CROSS join\n" +
"(select exists(select 1 from uredjaj where odjel='" + o.getId() + "') as uredjaj)e\n" +
"CROSS join\n" +
"(select exists(select 1 from melmedor where odjel='" + o.getId() + "') as melmedor)f";

       KlasaKorisneMetode.ispisiSql(sql);
        try (Connection veza = k.getConnection()) {
            stmt = veza.createStatement();
            ResultSet result = stmt.executeQuery(sql);
            while (result.next()) {
                      // The non-short-circuit | reads all six columns. If any is true the
                      // department still has linked rows, a notification is shown and true is
                      // returned, so true here means the deletion must not go ahead, not success.
                      if (result.getBoolean("djelatnik") |
                        result.getBoolean("pelsario") |
                        result.getBoolean("mjernomjesto") |
                        result.getBoolean("objekti") |
                        result.getBoolean("uredjaj")|
                        result.getBoolean("melmedor")) {
                      uspjelo=true;
                      KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER," Podatke koje pokušavate obrisati su povezani sa drugim podacima te ih nije moguće obrisati",3, "Information graphic");
                }else
                uspjelo = false;
            }
        } catch (SQLException ex) {
            Logger.getLogger(UtillBaza.class.getName()).log(Level.SEVERE, null, ex);
        }
        return uspjelo;
    }
     
         /**
     * 
     * @param pj poslovna jedinica koju želimo obrisati
     * @return da li PJ ima podataka u drugim tablicama 
     */
     public static boolean provjeraMiteBex(MiteBex pj) {
        Konekcija k = new Konekcija();
        boolean uspjelo = false;
        Statement stmt = null;
        // Same one-row pattern as provjeraOdjela, extended to seven tables; tordaren links to the
        // business unit through idposlovnejedinice instead of poslovnajedinica.
        String sql = "SELECT * FROM \n" +"(select exists(select 1 from djelatnik where poslovnajedinica='" + pj.getId() + "') as djelatnik)a\n" +
	"CROSS join\n" +
"(select exists(select 1 from pelsario where poslovnajedinica='" + pj.getId() + "') as pelsario)b\n" +
"\n" +
"CROSS join\n" +
"(select exists(select 1 from mjernomjesto where poslovnajedinica='" + pj.getId() + "') as mjernomjesto)c\n" +
"\n" +
"CROSS join\n" +
"(select exists(select 1 from objektispitivanje where poslovnajedinica='" + pj.getId() + "') as objekti)d\n" +
"\n" +
"CROSS join\n" +
"(select exists(select 1 from uredjaj where poslovnajedinica='" + pj.getId() + "') as uredjaj)e\n" +
"CROSS join\n" +
"(select exists(select 1 from melmedor where poslovnajedinica='" + pj.getId() + "') as melmedor)f\n" +
"\n" +
"CROSS join\n" +
"(select exists(select 1 from tordaren where idposlovnejedinice='" + pj.getId() + "') as tordaren)g";

       KlasaKorisneMetode.ispisiSql(sql);
        try (Connection veza = k.getConnection()) {
            stmt = veza.createStatement();
            ResultSet result = stmt.executeQuery(sql);
            while (result.next()) {
                      // True when any of the seven tables still refers to this unit, in which case
                      // the notification is shown and the caller should not delete it; false when
                      // none does or the query fails.
                      if (result.getBoolean("djelatnik") |
                        result.getBoolean("pelsario") |
                        result.getBoolean("mjernomjesto") |
                        result.getBoolean("objekti") |
                        result.getBoolean("uredjaj")|
                        result.getBoolean("melmedor")|
                        result.getBoolean("tordaren")) {
                      uspjelo=true;
                      KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER," Podatke koje pokušavate obrisati su povezani sa drugim podacima te ih nije moguće obrisati",3, "Information graphic");
                }else
                uspjelo = false;
                          }
        } catch (SQLException ex) {
            Logger.getLogger(UtillBaza.class.getName()).log(Level.SEVERE, null, ex);
        }
        return uspjelo;
    }
     
}
