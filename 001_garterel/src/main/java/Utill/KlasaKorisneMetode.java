package Utill;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.logging.Logger;

import javafx.geometry.Pos;
import javafx.util.Duration;

import org.controlsfx.control.Notifications;

public class KlasaKorisneMetode {

    /**
     * Prikazuje obavijest (ControlsFX) na zadanom polozaju.
     *
     * @param pozicija polozaj na ekranu
     * @param tekst poruka
     * @param trajanje koliko sekundi obavijest ostaje
     * @param graphic "Error graphic" za gresku, inace informacija
     */
    public static void kreirajNotifikaciju(Pos pozicija, String tekst, int trajanje, String graphic) {
        Notifications n = Notifications.create()
                .title("Obavijest")
                .text(tekst)
                .position(pozicija)
                .hideAfter(Duration.seconds(trajanje));
        if ("Error graphic".equals(graphic)) {
            n.title("Greška").showError();
        } else {
            n.showInformation();
        }
    }

    public static void ispisiSql(String sql) {
        Logger.getLogger("sql").fine(sql);
    }

    /**
     * @return tekst kao element niza u tekstualnom obliku PostgreSQL niza (za parametar
     * ?::text[]): u navodnicima, s \ ispred \ i "; null daje "null"
     */
    public static String elementNiza(String tekst) {
        return "\"" + String.valueOf(tekst).replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    /**
     * @return sadrzaj datoteke
     */
    public static byte[] ImageToByte(File file) throws FileNotFoundException {
        try (InputStream in = new FileInputStream(file)) {
            return in.readAllBytes();
        } catch (FileNotFoundException ex) {
            throw ex;
        } catch (IOException ex) {
            throw new UncheckedIOException(ex);
        }
    }
}
