package kadrovska;

import Utill.Konekcija;

import java.sql.ResultSet;

import tvrtka.Tvrtka;

public class BazaDjelatnik {

    /**
     * @return nazivi poslovnih jedinica tvrtke: nazivposlovnice
     */
    public static ResultSet dajPoslovnujednicu(Tvrtka t) {
        return new Konekcija().dajRedove("select nazivposlovnice from mitebex where nazivtvrtke = ? order by id", t.getId());
    }
}
