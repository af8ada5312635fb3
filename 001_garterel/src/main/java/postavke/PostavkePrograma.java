/*
 * Caches the on/off flags from postavkeprograma for the current login and answers menu visibility
 * questions through one getter per flag. getInstance compares the stored login with
 * LoginControler's current user and builds a new instance, reading the table again, whenever the
 * two differ. Each getter then looks its flag up in the in-memory map and never goes back to the
 * database. Each getter passes its own name without the leading is, so that string must equal a
 * naziv value in the table exactly, case included.
 */
package postavke;

import Utill.Konekcija;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import login.LoginControler;

import tvrtka.Korisnik;

/**
 * Postavke programa: koje stavke izbornika vidi uloga "Korisnik" (tablica postavkeprograma, naziv
 * = ime zastavice bez "is"). Zastavice se citaju iz baze jednom po prijavi, pa nova prijava vidi
 * trenutne postavke. Zastavica koje nema u bazi je iskljucena.
 */
public class PostavkePrograma {

    /**
     * Shared cached instance; it is replaced, not updated in place, when the login changes.
     */
    private static PostavkePrograma instance;
    /**
     * The Korisnik object this instance was built for, compared by reference and not by content.
     */
    private final Korisnik prijava;
    /**
     * Maps a flag name to its ukljuceno value as read when the instance was built.
     */
    private final Map<String, Boolean> zastavice = new HashMap<>();

    private PostavkePrograma(Korisnik prijava) {
        // The table is read here in the constructor, so building each instance costs one query.
        this.prijava = prijava;
        // The query has no order by, so if two rows share a naziv, whichever is returned last
        // overwrites the other in the map.
        ResultSet rs = new Konekcija().dajRedove("select naziv, ukljuceno from postavkeprograma");
        try {
            // A null ResultSet skips the loop and leaves the map empty, so every getter returns
            // false. An SQLException keeps whatever was read before it.
            while (rs != null && rs.next()) {
                zastavice.put(rs.getString("naziv"), rs.getBoolean("ukljuceno"));
            }
        } catch (SQLException ex) {
            Logger.getLogger(PostavkePrograma.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Synchronized so that two threads cannot both find a stale instance and each build one. A
     * different Korisnik object from LoginControler triggers a fresh read even when its content is
     * equal. A null login also gets an instance, and that instance is reused while the login stays
     * null.
     */
    public static synchronized PostavkePrograma getInstance() {
        if (instance == null || instance.prijava != LoginControler.getLoginUser()) {
            instance = new PostavkePrograma(LoginControler.getLoginUser());
        }
        return instance;
    }

    /**
     * Boolean.TRUE.equals turns both a missing key (null) and a stored false into false, with no
     * unboxing of null.
     */
    private boolean je(String naziv) {
        return Boolean.TRUE.equals(zastavice.get(naziv));
    }

    /**
     * Looks up the key Alkotestiranje; every getter below follows this pattern with its own flag
     * name.
     */
    public boolean isAlkotestiranje() {
        return je("Alkotestiranje");
    }

    public boolean isGarterel() {
        return je("Garterel");
    }

    public boolean isGodisnjiIzvjestaj() {
        return je("GodisnjiIzvjestaj");
    }

    public boolean isMaticniPodaci() {
        return je("MaticniPodaci");
    }

    public boolean isMjerniInstrumenti() {
        return je("MjerniInstrumenti");
    }

    public boolean isNadogradnjaPrograma() {
        return je("NadogradnjaPrograma");
    }

    public boolean isNadzoristekaperiodika() {
        return je("Nadzoristekaperiodika");
    }

    public boolean isNazivStrojevaUredajaVatrogasnihAparata() {
        return je("NazivStrojevaUredajaVatrogasnihAparata");
    }

    public boolean isNorroTia() {
        return je("NorroTia");
    }

    public boolean isObrazacNR1() {
        return je("ObrazacNR1");
    }

    public boolean isObrazacRA1() {
        return je("ObrazacRA1");
    }

    public boolean isOdborZNR() {
        return je("OdborZNR");
    }

    public boolean isOpcijePrograma() {
        return je("OpcijePrograma");
    }

    public boolean isOpciPodaci() {
        return je("OpciPodaci");
    }

    public boolean isPopisDokumenataTvtke() {
        return je("PopisDokumenataTvtke");
    }

    public boolean isPopisGrupaStrojeva() {
        return je("PopisGrupaStrojeva");
    }

    public boolean isPopisGrupeOZO() {
        return je("PopisGrupeOZO");
    }

    public boolean isPopisHZZOIspostava() {
        return je("PopisHZZOIspostava");
    }

    public boolean isPopisIspitivaca() {
        return je("PopisIspitivaca");
    }

    public boolean isPopisLanlalix() {
        return je("PopisLanlalix");
    }

    public boolean isPopisLanlalixObjekata() {
        return je("PopisLanlalixObjekata");
    }

    public boolean isPopisLjecnickihPregleda() {
        return je("PopisLjecnickihPregleda");
    }

    public boolean isPopisMjernihMjesta() {
        return je("PopisMjernihMjesta");
    }

    public boolean isPopisOdjela() {
        return je("PopisOdjela");
    }

    public boolean isPopisOIR1() {
        return je("PopisOIR1");
    }

    public boolean isPopisOsposobljavanja() {
        return je("PopisOsposobljavanja");
    }

    public boolean isPopisOstalihPregleda() {
        return je("PopisOstalihPregleda");
    }

    public boolean isPopisOZO() {
        return je("PopisOZO");
    }

    public boolean isPopisPoslovnihedinica() {
        return je("PopisPoslovnihedinica");
    }

    public boolean isPopisPregledaVatrogasnihAparata() {
        return je("PopisPregledaVatrogasnihAparata");
    }

    public boolean isPopisProizvodaca() {
        return je("PopisProizvodaca");
    }

    public boolean isPopisRadnihMjesta() {
        return je("PopisRadnihMjesta");
    }

    public boolean isPopisRadnika() {
        return je("PopisRadnika");
    }

    public boolean isPopisRedovnihPregledaVatrogasnihAparata() {
        return je("PopisRedovnihPregledaVatrogasnihAparata");
    }

    public boolean isPopisVatrogasnihAparata() {
        return je("PopisVatrogasnihAparata");
    }

    public boolean isPopisVrsteVatrogasnihAparata() {
        return je("PopisVrsteVatrogasnihAparata");
    }

    public boolean isPopisZakona() {
        return je("PopisZakona");
    }

    public boolean isPregledStrojeva() {
        return je("PregledStrojeva");
    }

    public boolean isPregledZakonskeRegulative() {
        return je("PregledZakonskeRegulative");
    }

    public boolean isPrijavaOzljedenNaRadu() {
        return je("PrijavaOzljedenNaRadu");
    }

    public boolean isPrijavaProfesionalneBolesti() {
        return je("PrijavaProfesionalneBolesti");
    }

    public boolean isPrikaziGospodarskeDjelatnosti() {
        return je("PrikaziGospodarskeDjelatnosti");
    }

    public boolean isPrikaziPeriodiku() {
        return je("PrikaziPeriodiku");
    }

    public boolean isPrikaziZanimanja() {
        return je("PrikaziZanimanja");
    }

    public boolean isPromjenaPasworda() {
        return je("PromjenaPasworda");
    }

    public boolean isTestovi() {
        return je("Testovi");
    }

    public boolean isTjednipregled() {
        return je("Tjednipregled");
    }

    public boolean isUgovorenaZrastvenaUstanova() {
        return je("UgovorenaZrastvenaUstanova");
    }

    public boolean isVrsteOsposobljavanja() {
        return je("VrsteOsposobljavanja");
    }

    public boolean isZoop() {
        return je("Zoop");
    }

    public boolean isZos() {
        return je("Zos");
    }
}
