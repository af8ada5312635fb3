/*
 * Holds one workplace record: an int id, four JavaFX string properties for the values shown in
 * table columns, and many plain String and boolean fields with matching accessors. The
 * property-backed members also expose xxxProperty methods, which PropertyValueFactory uses, so
 * table cells follow later set calls. The other fields are plain values with no change
 * notification. A new object has id 0, every boolean false, and every String (the property values
 * included) null until a setter runs. The accessors only read and write; they do no validation,
 * conversion or copying.
 */
package jalnotia;

import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;

/**
 * Radno mjesto tvrtke (tablica jalnotia). pur je "PUR" ili "" (posebni uvjeti rada), pRacunalo
 * "PRAČ" ili ""; osposobljavanjeid i ozoid su id-jevi osposobljavanja i OZO odvojeni zarezom.
 */
public class RadnoMjesto {

    /**
     * Database key from the id column; it stays 0 on an object built without setId.
     */
    private int id;
    /**
     * Display number set from the row's position when the listing loads. It has only a setter and
     * redBrojProperty, which is enough because PropertyValueFactory looks for redBrojProperty
     * before any getter.
     */
    private final StringProperty redBroj = new SimpleStringProperty();
    /**
     * Naziv is also the default field of the listing's prefix filter, so while filter text is
     * present a null value here hides the row.
     */
    private final StringProperty naziv = new SimpleStringProperty();
    /**
     * Observable, so the PUR column refreshes when a new value is set on a row already shown.
     */
    private final StringProperty pur = new SimpleStringProperty();
    /**
     * The second field the listing filter can search, chosen with "Stručna sprema" in its combo
     * box.
     */
    private final StringProperty strucnaSprema = new SimpleStringProperty();
    /**
     * These text fields are stored exactly as given, with no trimming or length check; the listing
     * fills them with getString from columns named after the field in lower case, so a NULL column
     * leaves null.
     */
    private String opasnostiRM;
    private String clanak;
    private String tockePregleda;
    private String pRacunalo;
    private String gasenjePozara;
    private String prvaPomoc;
    private String naznakaSadrzaja;
    private String dobZivota;
    private String spol;
    private String zdrastvenoStanje;
    private String psihoSposobnost;
    /**
     * The listing's read does not set this field or ozoid, so objects loaded there keep null in
     * both.
     */
    private String osposobljavanjeid;
    private String ozoid;
    private String opisPosla;
    private String pelsario;
    private String predmeti;
    /**
     * The mR flags are filled with ResultSet.getBoolean, which yields false for SQL NULL, so a
     * missing value and an unchecked one look the same here.
     */
    private boolean mRuZatvorenom;
    private boolean mRnaOtvorenom;
    private boolean mRnaVisini;
    private boolean mRuJami;
    private boolean mRuVodi;
    private boolean mRpodVodom;
    private boolean mRuMokrom;
    /**
     * The oR flags are loaded the same way, defaulting to false.
     */
    private boolean oRuSmjenama;
    private boolean oRnocniRad;
    private boolean oRterenskiRad;
    private boolean oRradiSam;
    private boolean oRradUGrupama;
    private boolean oRradSaStrankama;
    private boolean oRradNaTraci;
    private boolean oRbrziTempoRada;
    private boolean oRritamOdredjen;
    private boolean oRmonotonija;
    /**
     * In the pT group, pTdizanjeTereta, pTprenosTereta and pTguranjeTereta each have a companion
     * String field ending in Kg.
     */
    private boolean pTradStojeci;
    private boolean pTradSjedeci;
    private boolean pTradUPokretu;
    private boolean pTKombinirano;
    private boolean pTdizanjeTereta;
    /**
     * Kept as a String, so any text is accepted; nothing checks that it is numeric or that the
     * matching flag is set, and it is null when its column is NULL, whereas the flag would be
     * false.
     */
    private String pTDizanjeTeretaKg;
    private boolean pTUcestaloSagibanje;
    private boolean pTzakretanjeTrupa;
    private boolean pTcucanje;
    private boolean pTklecanje;
    private boolean pTprenosTereta;
    private String pTprenosTeretaKg;
    private boolean pTpodvlacenje;
    private boolean pTbalansiranje;
    private boolean pTuspinjanjeLjestvama;
    private boolean pTuspinjanjeStepenicama;
    private boolean pTguranjeTereta;
    private String pTguranjeTeretaKg;
    /**
     * The flags from vidNaDaljinu to prasina are loaded with the same getBoolean rule.
     */
    private boolean vidNaDaljinu;
    private boolean vidNaBlizinu;
    private boolean raspoznavanjeBoja;
    private boolean dobarSluh;
    private boolean jasanGovor;
    private boolean visokaTemperatura;
    private boolean visokaVlaznost;
    private boolean niskaTemperatura;
    private boolean buka;
    private boolean vibracijeStroja;
    private boolean vibracijePoda;
    private boolean povisenATTlak;
    private boolean povecanaIzloOzljedama;
    private boolean ionizaciskoZracenje;
    private boolean neionizaciskoZracenje;
    private boolean prasina;
    /**
     * These are text fields, not flags, so they are null when the column is NULL.
     */
    private String kemiskeTvari;
    private String bioloskeStetnosti;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Takes text, so the listing passes String.valueOf of the row position; any string, null
     * included, is accepted and shown as given.
     */
    public void setRedBroj(String redBroj) {
        this.redBroj.set(redBroj);
    }

    /**
     * Returns the live property, not a copy; the table cell observes it, so setting a value
     * through this reference changes the displayed cell too.
     */
    public StringProperty redBrojProperty() {
        return redBroj;
    }

    /**
     * Returns the property's current value, which is null until setNaziv is called.
     */
    public String getNaziv() {
        return naziv.get();
    }

    /**
     * Setting the property fires its change listeners, so a row already in the table shows the new
     * name.
     */
    public void setNaziv(String naziv) {
        this.naziv.set(naziv);
    }

    public StringProperty nazivProperty() {
        return naziv;
    }

    public String getOpasnostiRM() {
        return opasnostiRM;
    }

    public void setOpasnostiRM(String opasnostiRM) {
        this.opasnostiRM = opasnostiRM;
    }

    public String getClanak() {
        return clanak;
    }

    public void setClanak(String clanak) {
        this.clanak = clanak;
    }

    public String getTockePregleda() {
        return tockePregleda;
    }

    public void setTockePregleda(String tockePregleda) {
        this.tockePregleda = tockePregleda;
    }

    /**
     * Follows the same pattern as naziv: the getter reads the property, the setter fires its
     * listeners, and purProperty exposes the instance itself.
     */
    public String getPur() {
        return pur.get();
    }

    public void setPur(String pur) {
        this.pur.set(pur);
    }

    public StringProperty purProperty() {
        return pur;
    }

    /**
     * The accessor names keep the field's lower-case p (getpRacunalo, setpRacunalo), so callers
     * and any reflection must use that exact spelling.
     */
    public String getpRacunalo() {
        return pRacunalo;
    }

    public void setpRacunalo(String pRacunalo) {
        this.pRacunalo = pRacunalo;
    }

    public String getGasenjePozara() {
        return gasenjePozara;
    }

    public void setGasenjePozara(String gasenjePozara) {
        this.gasenjePozara = gasenjePozara;
    }

    public String getPrvaPomoc() {
        return prvaPomoc;
    }

    public void setPrvaPomoc(String prvaPomoc) {
        this.prvaPomoc = prvaPomoc;
    }

    public String getNaznakaSadrzaja() {
        return naznakaSadrzaja;
    }

    public void setNaznakaSadrzaja(String naznakaSadrzaja) {
        this.naznakaSadrzaja = naznakaSadrzaja;
    }

    public String getDobZivota() {
        return dobZivota;
    }

    public void setDobZivota(String dobZivota) {
        this.dobZivota = dobZivota;
    }

    public String getSpol() {
        return spol;
    }

    public void setSpol(String spol) {
        this.spol = spol;
    }

    /**
     * The listing filter reads this value when "Stručna sprema" is selected; a null value never
     * matches non-empty filter text.
     */
    public String getStrucnaSprema() {
        return strucnaSprema.get();
    }

    /**
     * Goes through the property, so listeners and the bound column see the change.
     */
    public void setStrucnaSprema(String strucnaSprema) {
        this.strucnaSprema.set(strucnaSprema);
    }

    public StringProperty strucnaSpremaProperty() {
        return strucnaSprema;
    }

    public String getZdrastvenoStanje() {
        return zdrastvenoStanje;
    }

    public void setZdrastvenoStanje(String zdrastvenoStanje) {
        this.zdrastvenoStanje = zdrastvenoStanje;
    }

    public String getPsihoSposobnost() {
        return psihoSposobnost;
    }

    public void setPsihoSposobnost(String psihoSposobnost) {
        this.psihoSposobnost = psihoSposobnost;
    }

    /**
     * Returns the raw string exactly as stored; splitting it into separate ids is left to the
     * caller.
     */
    public String getOsposobljavanjeid() {
        return osposobljavanjeid;
    }

    public void setOsposobljavanjeid(String osposobljavanjeid) {
        this.osposobljavanjeid = osposobljavanjeid;
    }

    public String getOzoid() {
        return ozoid;
    }

    public void setOzoid(String ozoid) {
        this.ozoid = ozoid;
    }

    public String getOpisPosla() {
        return opisPosla;
    }

    public void setOpisPosla(String opisPosla) {
        this.opisPosla = opisPosla;
    }

    public String getPelsario() {
        return pelsario;
    }

    public void setPelsario(String pelsario) {
        this.pelsario = pelsario;
    }

    public String getPredmeti() {
        return predmeti;
    }

    public void setPredmeti(String predmeti) {
        this.predmeti = predmeti;
    }

    /**
     * Boolean accessors use the is prefix with the group letters capitalized (isMRuZatvorenom for
     * the field mRuZatvorenom); the listing's setter calls depend on these exact names.
     */
    public boolean isMRuZatvorenom() {
        return mRuZatvorenom;
    }

    public void setMRuZatvorenom(boolean mRuZatvorenom) {
        this.mRuZatvorenom = mRuZatvorenom;
    }

    public boolean isMRnaOtvorenom() {
        return mRnaOtvorenom;
    }

    public void setMRnaOtvorenom(boolean mRnaOtvorenom) {
        this.mRnaOtvorenom = mRnaOtvorenom;
    }

    public boolean isMRnaVisini() {
        return mRnaVisini;
    }

    public void setMRnaVisini(boolean mRnaVisini) {
        this.mRnaVisini = mRnaVisini;
    }

    public boolean isMRuJami() {
        return mRuJami;
    }

    public void setMRuJami(boolean mRuJami) {
        this.mRuJami = mRuJami;
    }

    public boolean isMRuVodi() {
        return mRuVodi;
    }

    public void setMRuVodi(boolean mRuVodi) {
        this.mRuVodi = mRuVodi;
    }

    public boolean isMRpodVodom() {
        return mRpodVodom;
    }

    public void setMRpodVodom(boolean mRpodVodom) {
        this.mRpodVodom = mRpodVodom;
    }

    public boolean isMRuMokrom() {
        return mRuMokrom;
    }

    public void setMRuMokrom(boolean mRuMokrom) {
        this.mRuMokrom = mRuMokrom;
    }

    /**
     * Plain read of the flag; false both when it was never set and when the column was NULL.
     */
    public boolean isORuSmjenama() {
        return oRuSmjenama;
    }

    public void setORuSmjenama(boolean oRuSmjenama) {
        this.oRuSmjenama = oRuSmjenama;
    }

    public boolean isORnocniRad() {
        return oRnocniRad;
    }

    public void setORnocniRad(boolean oRnocniRad) {
        this.oRnocniRad = oRnocniRad;
    }

    public boolean isORterenskiRad() {
        return oRterenskiRad;
    }

    public void setORterenskiRad(boolean oRterenskiRad) {
        this.oRterenskiRad = oRterenskiRad;
    }

    public boolean isORradiSam() {
        return oRradiSam;
    }

    public void setORradiSam(boolean oRradiSam) {
        this.oRradiSam = oRradiSam;
    }

    public boolean isORradUGrupama() {
        return oRradUGrupama;
    }

    public void setORradUGrupama(boolean oRradUGrupama) {
        this.oRradUGrupama = oRradUGrupama;
    }

    public boolean isORradSaStrankama() {
        return oRradSaStrankama;
    }

    public void setORradSaStrankama(boolean oRradSaStrankama) {
        this.oRradSaStrankama = oRradSaStrankama;
    }

    public boolean isORradNaTraci() {
        return oRradNaTraci;
    }

    public void setORradNaTraci(boolean oRradNaTraci) {
        this.oRradNaTraci = oRradNaTraci;
    }

    public boolean isORbrziTempoRada() {
        return oRbrziTempoRada;
    }

    public void setORbrziTempoRada(boolean oRbrziTempoRada) {
        this.oRbrziTempoRada = oRbrziTempoRada;
    }

    public boolean isORritamOdredjen() {
        return oRritamOdredjen;
    }

    public void setORritamOdredjen(boolean oRritamOdredjen) {
        this.oRritamOdredjen = oRritamOdredjen;
    }

    public boolean isORmonotonija() {
        return oRmonotonija;
    }

    public void setORmonotonija(boolean oRmonotonija) {
        this.oRmonotonija = oRmonotonija;
    }

    /**
     * Like every flag here, it is independent of the others; nothing stops pTradStojeci,
     * pTradSjedeci and pTKombinirano from all being true.
     */
    public boolean isPTradStojeci() {
        return pTradStojeci;
    }

    public void setPTradStojeci(boolean pTradStojeci) {
        this.pTradStojeci = pTradStojeci;
    }

    public boolean isPTradSjedeci() {
        return pTradSjedeci;
    }

    public void setPTradSjedeci(boolean pTradSjedeci) {
        this.pTradSjedeci = pTradSjedeci;
    }

    public boolean isPTradUPokretu() {
        return pTradUPokretu;
    }

    public void setPTradUPokretu(boolean pTradUPokretu) {
        this.pTradUPokretu = pTradUPokretu;
    }

    public boolean isPTKombinirano() {
        return pTKombinirano;
    }

    public void setPTKombinirano(boolean pTKombinirano) {
        this.pTKombinirano = pTKombinirano;
    }

    public boolean isPTdizanjeTereta() {
        return pTdizanjeTereta;
    }

    public void setPTdizanjeTereta(boolean pTdizanjeTereta) {
        this.pTdizanjeTereta = pTdizanjeTereta;
    }

    /**
     * Returns the text as stored, or null if the column was NULL; a caller parsing it as a number
     * must handle both null and non-numeric text.
     */
    public String getPTDizanjeTeretaKg() {
        return pTDizanjeTeretaKg;
    }

    public void setPTDizanjeTeretaKg(String pTDizanjeTeretaKg) {
        this.pTDizanjeTeretaKg = pTDizanjeTeretaKg;
    }

    public boolean isPTUcestaloSagibanje() {
        return pTUcestaloSagibanje;
    }

    public void setPTUcestaloSagibanje(boolean pTUcestaloSagibanje) {
        this.pTUcestaloSagibanje = pTUcestaloSagibanje;
    }

    public boolean isPTzakretanjeTrupa() {
        return pTzakretanjeTrupa;
    }

    public void setPTzakretanjeTrupa(boolean pTzakretanjeTrupa) {
        this.pTzakretanjeTrupa = pTzakretanjeTrupa;
    }

    public boolean isPTcucanje() {
        return pTcucanje;
    }

    public void setPTcucanje(boolean pTcucanje) {
        this.pTcucanje = pTcucanje;
    }

    public boolean isPTklecanje() {
        return pTklecanje;
    }

    public void setPTklecanje(boolean pTklecanje) {
        this.pTklecanje = pTklecanje;
    }

    public boolean isPTprenosTereta() {
        return pTprenosTereta;
    }

    public void setPTprenosTereta(boolean pTprenosTereta) {
        this.pTprenosTereta = pTprenosTereta;
    }

    /**
     * The three Kg accessors are spelled differently (getPTDizanjeTeretaKg, getPTprenosTeretaKg,
     * getPTguranjeTeretaKg), so each must be called by its exact name.
     */
    public String getPTprenosTeretaKg() {
        return pTprenosTeretaKg;
    }

    public void setPTprenosTeretaKg(String pTprenosTeretaKg) {
        this.pTprenosTeretaKg = pTprenosTeretaKg;
    }

    public boolean isPTpodvlacenje() {
        return pTpodvlacenje;
    }

    public void setPTpodvlacenje(boolean pTpodvlacenje) {
        this.pTpodvlacenje = pTpodvlacenje;
    }

    public boolean isPTbalansiranje() {
        return pTbalansiranje;
    }

    public void setPTbalansiranje(boolean pTbalansiranje) {
        this.pTbalansiranje = pTbalansiranje;
    }

    public boolean isPTuspinjanjeLjestvama() {
        return pTuspinjanjeLjestvama;
    }

    public void setPTuspinjanjeLjestvama(boolean pTuspinjanjeLjestvama) {
        this.pTuspinjanjeLjestvama = pTuspinjanjeLjestvama;
    }

    public boolean isPTuspinjanjeStepenicama() {
        return pTuspinjanjeStepenicama;
    }

    public void setPTuspinjanjeStepenicama(boolean pTuspinjanjeStepenicama) {
        this.pTuspinjanjeStepenicama = pTuspinjanjeStepenicama;
    }

    public boolean isPTguranjeTereta() {
        return pTguranjeTereta;
    }

    public void setPTguranjeTereta(boolean pTguranjeTereta) {
        this.pTguranjeTereta = pTguranjeTereta;
    }

    public String getPTguranjeTeretaKg() {
        return pTguranjeTeretaKg;
    }

    public void setPTguranjeTeretaKg(String pTguranjeTeretaKg) {
        this.pTguranjeTeretaKg = pTguranjeTeretaKg;
    }

    /**
     * A plain boolean read, with no property behind it, so nothing is notified when the value
     * changes.
     */
    public boolean isVidNaDaljinu() {
        return vidNaDaljinu;
    }

    public void setVidNaDaljinu(boolean vidNaDaljinu) {
        this.vidNaDaljinu = vidNaDaljinu;
    }

    public boolean isVidNaBlizinu() {
        return vidNaBlizinu;
    }

    public void setVidNaBlizinu(boolean vidNaBlizinu) {
        this.vidNaBlizinu = vidNaBlizinu;
    }

    public boolean isRaspoznavanjeBoja() {
        return raspoznavanjeBoja;
    }

    public void setRaspoznavanjeBoja(boolean raspoznavanjeBoja) {
        this.raspoznavanjeBoja = raspoznavanjeBoja;
    }

    public boolean isDobarSluh() {
        return dobarSluh;
    }

    public void setDobarSluh(boolean dobarSluh) {
        this.dobarSluh = dobarSluh;
    }

    public boolean isJasanGovor() {
        return jasanGovor;
    }

    public void setJasanGovor(boolean jasanGovor) {
        this.jasanGovor = jasanGovor;
    }

    public boolean isVisokaTemperatura() {
        return visokaTemperatura;
    }

    public void setVisokaTemperatura(boolean visokaTemperatura) {
        this.visokaTemperatura = visokaTemperatura;
    }

    public boolean isVisokaVlaznost() {
        return visokaVlaznost;
    }

    public void setVisokaVlaznost(boolean visokaVlaznost) {
        this.visokaVlaznost = visokaVlaznost;
    }

    public boolean isNiskaTemperatura() {
        return niskaTemperatura;
    }

    public void setNiskaTemperatura(boolean niskaTemperatura) {
        this.niskaTemperatura = niskaTemperatura;
    }

    public boolean isBuka() {
        return buka;
    }

    public void setBuka(boolean buka) {
        this.buka = buka;
    }

    public boolean isVibracijeStroja() {
        return vibracijeStroja;
    }

    public void setVibracijeStroja(boolean vibracijeStroja) {
        this.vibracijeStroja = vibracijeStroja;
    }

    public boolean isVibracijePoda() {
        return vibracijePoda;
    }

    public void setVibracijePoda(boolean vibracijePoda) {
        this.vibracijePoda = vibracijePoda;
    }

    /**
     * Plain read of the flag; the listing fills it from the povisenattlak column.
     */
    public boolean isPovisenATTlak() {
        return povisenATTlak;
    }

    public void setPovisenATTlak(boolean povisenATTlak) {
        this.povisenATTlak = povisenATTlak;
    }

    public boolean isPovecanaIzloOzljedama() {
        return povecanaIzloOzljedama;
    }

    public void setPovecanaIzloOzljedama(boolean povecanaIzloOzljedama) {
        this.povecanaIzloOzljedama = povecanaIzloOzljedama;
    }

    public boolean isIonizaciskoZracenje() {
        return ionizaciskoZracenje;
    }

    public void setIonizaciskoZracenje(boolean ionizaciskoZracenje) {
        this.ionizaciskoZracenje = ionizaciskoZracenje;
    }

    public boolean isNeionizaciskoZracenje() {
        return neionizaciskoZracenje;
    }

    public void setNeionizaciskoZracenje(boolean neionizaciskoZracenje) {
        this.neionizaciskoZracenje = neionizaciskoZracenje;
    }

    /**
     * Last flag the listing sets before it adds the object to its list.
     */
    public boolean isPrasina() {
        return prasina;
    }

    public void setPrasina(boolean prasina) {
        this.prasina = prasina;
    }

    /**
     * Can be null, unlike the boolean flags, which default to false.
     */
    public String getKemiskeTvari() {
        return kemiskeTvari;
    }

    public void setKemiskeTvari(String kemiskeTvari) {
        this.kemiskeTvari = kemiskeTvari;
    }

    public String getBioloskeStetnosti() {
        return bioloskeStetnosti;
    }

    /**
     * Plain assignment; unlike setNaziv, it fires no listeners.
     */
    public void setBioloskeStetnosti(String bioloskeStetnosti) {
        this.bioloskeStetnosti = bioloskeStetnosti;
    }
}
