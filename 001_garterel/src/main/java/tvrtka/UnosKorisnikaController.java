package tvrtka;

import javafx.stage.Stage;

/**
 * STAND-IN until issue 3 (Promjena pasworda).
 */
public class UnosKorisnikaController {

    private static UnosKorisnikaController instance;

    public static UnosKorisnikaController getInstance() {
        return instance;
    }

    public void setScene(Stage scene) {
    }

    public void setKorisnik(Korisnik korisnik) {
    }
}
