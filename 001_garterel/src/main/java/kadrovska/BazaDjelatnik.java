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

    /**
     * @return radnici tvrtke s nazivom radnog mjesta (radnomjesto), po prezimenu i imenu
     */
    public static ResultSet dajDjelatnike(Tvrtka t) {
        return new Konekcija().dajRedove("select djelatnik.*, jalnotia.naziv as radnomjesto from djelatnik"
                + " left join jalnotia on jalnotia.id = djelatnik.idradnomjesto"
                + " where djelatnik.idtvrtka = ? order by prezime, ime", t.getId());
    }
}
