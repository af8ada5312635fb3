package Utill;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

/**
 * Postavke programa: where the database and the update server are, read from garterel.properties
 * in the program's folder (the working directory); a system property of the same name, or an
 * environment variable GARTEREL_ + the name in capitals with '_' for '.', takes precedence. The
 * user's font size is kept between starts in the user's preferences.
 */
public class Postavke {

    public static final String DATOTEKA = "garterel.properties";

    private static Postavke instance;
    private final Properties datoteka = new Properties();
    private final Preferences korisnik = Preferences.userNodeForPackage(Postavke.class);

    private Postavke() {
        Path p = Path.of(DATOTEKA);
        if (Files.exists(p)) {
            try (InputStream in = Files.newInputStream(p)) {
                datoteka.load(in);
            } catch (IOException ex) {
                Logger.getLogger(Postavke.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    public static synchronized Postavke getInstance() {
        if (instance == null) {
            instance = new Postavke();
        }
        return instance;
    }

    /**
     * @param kljuc naziv postavke, npr. db.url
     * @return vrijednost postavke ili null kada nije zadana
     */
    public String getVrijednost(String kljuc) {
        String v = System.getProperty(kljuc);
        if (v == null) {
            v = System.getenv("GARTEREL_" + kljuc.toUpperCase().replace('.', '_'));
        }
        return v != null ? v : datoteka.getProperty(kljuc);
    }

    public int getFont() {
        return korisnik.getInt("font", 12);
    }

    public void setFont(int font) {
        korisnik.putInt("font", font);
        try {
            korisnik.flush();
        } catch (BackingStoreException ex) {
            Logger.getLogger(Postavke.class.getName()).log(Level.WARNING, null, ex);
        }
    }
}
