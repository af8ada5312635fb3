/*
 * Data access for a company's work places in jalnotia, plus the stručna sprema lookup list.
 * Inserts and updates are built from STUPCI and vrijednosti, which must keep the same order and
 * length. Two id lists are sent as comma-separated text and turned into PostgreSQL integer arrays
 * by POLJE. The two detail readers expand those arrays by joining garterel or ozs and keep the
 * stored order with array_position. spoji flattens the argument groups into one array for
 * Konekcija.
 */
package jalnotia;

import Utill.Konekcija;

import java.sql.ResultSet;
import java.util.Arrays;

import tvrtka.Tvrtka;

/**
 * Radna mjesta tvrtke (tablica jalnotia) i stručne spreme. Osposobljavanja (garterel) i OZO (ozs)
 * radnog mjesta spremaju se kao polja id-jeva (osposobljavanjeid, ozoid).
 */
public class BazaJalnoTia {

    /** id-jevi odvojeni zarezom ("3,7,12", "" bez ijednog) kao polje integer[] */
    private static final String POLJE = "string_to_array(?, ',')::integer[]";

    /** stupci tablice jalnotia redom kojim ih daje {@link #vrijednosti} */
    private static final String[] STUPCI = {
            "naziv", "opasnostirm", "clanak", "tockepregleda", "pur", "pracunalo", "gasenjepozara",
            "prvapomoc", "naznakasadrzaja", "dobzivota", "spol", "strucnasprema",
            "zdrastvenostanje", "psihosposobnost", "opisposla", "pelsario", "predmeti",
            "ptdizanjeteretakg", "ptprenosteretakg", "ptguranjeteretakg", "kemisketvari",
            "bioloskestetnosti", "mruzatvorenom", "mrnaotvorenom", "mrnavisini", "mrujami",
            "mruvodi", "mrpodvodom", "mrumokrom", "orusmjenama", "ornocnirad", "orterenskirad",
            "orradisam", "orradugrupama", "orradsastrankama", "orradnatraci", "orbrzitemporada",
            "orritamodredjen", "ormonotonija", "ptradstojeci", "ptradsjedeci", "ptradupokretu",
            "ptkombinirano", "ptdizanjetereta", "ptucestalosagibanje", "ptzakretanjetrupa",
            "ptcucanje", "ptklecanje", "ptprenostereta", "ptpodvlacenje", "ptbalansiranje",
            "ptuspinjanjeljestvama", "ptuspinjanjestepenicama", "ptguranjetereta", "vidnadaljinu",
            "vidnablizinu", "raspoznavanjeboja", "dobarsluh", "jasangovor", "visokatemperatura",
            "visokavlaznost", "niskatemperatura", "buka", "vibracijestroja", "vibracijepoda",
            "povisenattlak", "povecanaizloozljedama", "ionizaciskozracenje",
            "neionizaciskozracenje", "prasina"
    };

    /**
     * Values come in exactly the order of STUPCI, so the n-th getter fills the n-th column. A new
     * column must go into both at the same position, or every later value lands in the wrong
     * column.
     */
    private static Object[] vrijednosti(RadnoMjesto rm) {
        return new Object[]{
                rm.getNaziv(), rm.getOpasnostiRM(), rm.getClanak(), rm.getTockePregleda(), rm.getPur(),
                rm.getpRacunalo(), rm.getGasenjePozara(), rm.getPrvaPomoc(), rm.getNaznakaSadrzaja(),
                rm.getDobZivota(), rm.getSpol(), rm.getStrucnaSprema(), rm.getZdrastvenoStanje(),
                rm.getPsihoSposobnost(), rm.getOpisPosla(), rm.getPelsario(), rm.getPredmeti(),
                rm.getPTDizanjeTeretaKg(), rm.getPTprenosTeretaKg(), rm.getPTguranjeTeretaKg(),
                rm.getKemiskeTvari(), rm.getBioloskeStetnosti(), rm.isMRuZatvorenom(), rm.isMRnaOtvorenom(),
                rm.isMRnaVisini(), rm.isMRuJami(), rm.isMRuVodi(), rm.isMRpodVodom(), rm.isMRuMokrom(),
                rm.isORuSmjenama(), rm.isORnocniRad(), rm.isORterenskiRad(), rm.isORradiSam(),
                rm.isORradUGrupama(), rm.isORradSaStrankama(), rm.isORradNaTraci(), rm.isORbrziTempoRada(),
                rm.isORritamOdredjen(), rm.isORmonotonija(), rm.isPTradStojeci(), rm.isPTradSjedeci(),
                rm.isPTradUPokretu(), rm.isPTKombinirano(), rm.isPTdizanjeTereta(),
                rm.isPTUcestaloSagibanje(), rm.isPTzakretanjeTrupa(), rm.isPTcucanje(), rm.isPTklecanje(),
                rm.isPTprenosTereta(), rm.isPTpodvlacenje(), rm.isPTbalansiranje(),
                rm.isPTuspinjanjeLjestvama(), rm.isPTuspinjanjeStepenicama(), rm.isPTguranjeTereta(),
                rm.isVidNaDaljinu(), rm.isVidNaBlizinu(), rm.isRaspoznavanjeBoja(), rm.isDobarSluh(),
                rm.isJasanGovor(), rm.isVisokaTemperatura(), rm.isVisokaVlaznost(), rm.isNiskaTemperatura(),
                rm.isBuka(), rm.isVibracijeStroja(), rm.isVibracijePoda(), rm.isPovisenATTlak(),
                rm.isPovecanaIzloOzljedama(), rm.isIonizaciskoZracenje(), rm.isNeionizaciskoZracenje(),
                rm.isPrasina()
        };
    }

    /**
     * @return stručne spreme: naziv
     */
    public static ResultSet dajStrucnuSpremu() {
        // Not filtered by company: returns every stručna sprema row, ordered by id.
        return new Konekcija().dajRedove("select naziv from strucnasprema order by id");
    }

    /**
     * @return radna mjesta tvrtke sa svim stupcima tablice jalnotia
     */
    public static ResultSet dajRadnaMjesta(Tvrtka t) {
        return new Konekcija().dajRedove("select * from jalnotia where nazivtvrtke = ? order by id", t.getId());
    }

    /**
     * @return osposobljavanja radnog mjesta redom kojim su dodana: id, oznaka, nazivosposobljavanja
     */
    public static ResultSet dajOsposobljavanja(Tvrtka t, RadnoMjesto rm) {
        // any(j.osposobljavanjeid) joins each listed id to its training, and ids absent from
        // garterel or owned by another company drop out. array_position keeps the stored order, so
        // the array {5,2} returns training 5 before 2. A repeated id still gives one row, because
        // any() is a single match per training.
        return new Konekcija().dajRedove("select g.id, g.oznaka, g.nazivosposobljavanja from jalnotia j"
                + " join garterel g on g.id = any(j.osposobljavanjeid) where j.id = ? and g.idtvrtka = ?"
                + " order by array_position(j.osposobljavanjeid, g.id)", rm.getId(), t.getId());
    }

    /**
     * @return OZO radnog mjesta redom kojim su dodane: id, oznaka, naziv
     */
    public static ResultSet dajOZO(Tvrtka t, RadnoMjesto rm) {
        // The same pattern for OZO, joining ozs against the ozoid array.
        return new Konekcija().dajRedove("select o.id, o.oznaka, o.naziv from jalnotia j"
                + " join ozs o on o.id = any(j.ozoid) where j.id = ? and o.idtvrtka = ?"
                + " order by array_position(j.ozoid, o.id)", rm.getId(), t.getId());
    }

    public static boolean unesiNovoRadnoMjesto(Tvrtka t, RadnoMjesto rm) {
        // Placeholder count: one for the company, one inside each POLJE, then ", ?" repeated once
        // per STUPCI name. With n names the statement has n + 3 marks, matching the three leading
        // values plus vrijednosti.
        String sql = "insert into jalnotia (nazivtvrtke, osposobljavanjeid, ozoid, " + String.join(", ", STUPCI)
                + ") values (?, " + POLJE + ", " + POLJE + ", ?".repeat(STUPCI.length) + ")";
        // The id lists are passed as strings such as "5,2". POLJE converts them in the database,
        // so they must be comma-separated integers.
        return new Konekcija().izvrsi(sql, spoji(new Object[]{t.getId(), rm.getOsposobljavanjeid(), rm.getOzoid()}, vrijednosti(rm)));
    }

    public static boolean izmjenaRM(Tvrtka t, RadnoMjesto rm, int id) {
        // Joining STUPCI with " = ?, " and appending " = ?" turns {"naziv","clanak"} into "naziv =
        // ?, clanak = ?", one mark per column. The array columns come first, which is why their
        // two values lead the argument list.
        String sql = "update jalnotia set osposobljavanjeid = " + POLJE + ", ozoid = " + POLJE + ", "
                + String.join(" = ?, ", STUPCI) + " = ? where id = ? and nazivtvrtke = ?";
        // Argument order follows the SQL: the two id lists, then the column values, then id and
        // the company for the WHERE clause.
        return new Konekcija().izvrsi(sql, spoji(new Object[]{rm.getOsposobljavanjeid(), rm.getOzoid()}, vrijednosti(rm), new Object[]{id, t.getId()}));
    }

    public static boolean obrisiRadnoMjesto(RadnoMjesto rm) {
        // Deletes by id alone, so rm must hold the id read from the table.
        return new Konekcija().izvrsi("delete from jalnotia where id = ?", rm.getId());
    }

    private static Object[] spoji(Object[]... dijelovi) {
        // Concatenates the groups in call order, e.g. {a, b} and {c} give {a, b, c}; an empty
        // group adds nothing.
        return Arrays.stream(dijelovi).flatMap(Arrays::stream).toArray();
    }
}
