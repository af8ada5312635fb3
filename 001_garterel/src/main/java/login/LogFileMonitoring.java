/*
 * Records who logged in. On login, one line with the full name, the user name and the current time
 * goes to garterel-prijava.log in the system temp directory, and logout deletes the file. IO
 * errors are only logged as warnings, so neither login nor logout stops on them.
 */
package login;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.util.logging.Level;
import java.util.logging.Logger;

import tvrtka.Korisnik;

/**
 * Zapis o prijavljenom korisniku (tko je i kada prijavljen), u datoteci garterel-prijava.log u
 * privremenoj mapi; odjava ga brise.
 */
public class LogFileMonitoring {

    static final Path LOG_INFO = Path.of(System.getProperty("java.io.tmpdir"), "garterel-prijava.log");

    static void upisiULogInfo(Korisnik k) {
        try {
            // The default options create or truncate the file, so it holds only the latest login.
            Files.writeString(LOG_INFO, k.punoIme() + " - " + k.getKorisnik() + " | " + LocalDateTime.now() + System.lineSeparator(),
                    StandardCharsets.UTF_8);
        } catch (IOException ex) {
            Logger.getLogger(LogFileMonitoring.class.getName()).log(Level.WARNING, null, ex);
        }
    }

    public static void obrisiULogInfo() {
        try {
            Files.deleteIfExists(LOG_INFO);
        } catch (IOException ex) {
            Logger.getLogger(LogFileMonitoring.class.getName()).log(Level.WARNING, null, ex);
        }
    }
}
