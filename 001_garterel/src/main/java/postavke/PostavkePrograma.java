package postavke;

/**
 * STAND-IN until issue 3: every entry is enabled for the "Korisnik" role.
 */
public class PostavkePrograma {

    private static final PostavkePrograma instance = new PostavkePrograma();

    public static PostavkePrograma getInstance() {
        return instance;
    }

    public boolean isAlkotestiranje() {
        return true;
    }

    public boolean isGarterel() {
        return true;
    }

    public boolean isGodisnjiIzvjestaj() {
        return true;
    }

    public boolean isMaticniPodaci() {
        return true;
    }

    public boolean isMjerniInstrumenti() {
        return true;
    }

    public boolean isNadogradnjaPrograma() {
        return true;
    }

    public boolean isNadzoristekaperiodika() {
        return true;
    }

    public boolean isNazivStrojevaUredajaVatrogasnihAparata() {
        return true;
    }

    public boolean isNorroTia() {
        return true;
    }

    public boolean isObrazacNR1() {
        return true;
    }

    public boolean isObrazacRA1() {
        return true;
    }

    public boolean isOdborZNR() {
        return true;
    }

    public boolean isOpcijePrograma() {
        return true;
    }

    public boolean isOpciPodaci() {
        return true;
    }

    public boolean isPopisDokumenataTvtke() {
        return true;
    }

    public boolean isPopisGrupaStrojeva() {
        return true;
    }

    public boolean isPopisGrupeOZO() {
        return true;
    }

    public boolean isPopisHZZOIspostava() {
        return true;
    }

    public boolean isPopisIspitivaca() {
        return true;
    }

    public boolean isPopisLanlalix() {
        return true;
    }

    public boolean isPopisLanlalixObjekata() {
        return true;
    }

    public boolean isPopisLjecnickihPregleda() {
        return true;
    }

    public boolean isPopisMjernihMjesta() {
        return true;
    }

    public boolean isPopisOdjela() {
        return true;
    }

    public boolean isPopisOIR1() {
        return true;
    }

    public boolean isPopisOsposobljavanja() {
        return true;
    }

    public boolean isPopisOstalihPregleda() {
        return true;
    }

    public boolean isPopisOZO() {
        return true;
    }

    public boolean isPopisPoslovnihedinica() {
        return true;
    }

    public boolean isPopisPregledaVatrogasnihAparata() {
        return true;
    }

    public boolean isPopisProizvodaca() {
        return true;
    }

    public boolean isPopisRadnihMjesta() {
        return true;
    }

    public boolean isPopisRadnika() {
        return true;
    }

    public boolean isPopisRedovnihPregledaVatrogasnihAparata() {
        return true;
    }

    public boolean isPopisVatrogasnihAparata() {
        return true;
    }

    public boolean isPopisVrsteVatrogasnihAparata() {
        return true;
    }

    public boolean isPopisZakona() {
        return true;
    }

    public boolean isPregledStrojeva() {
        return true;
    }

    public boolean isPregledZakonskeRegulative() {
        return true;
    }

    public boolean isPrijavaOzljedenNaRadu() {
        return true;
    }

    public boolean isPrijavaProfesionalneBolesti() {
        return true;
    }

    public boolean isPrikaziGospodarskeDjelatnosti() {
        return true;
    }

    public boolean isPrikaziPeriodiku() {
        return true;
    }

    public boolean isPrikaziZanimanja() {
        return true;
    }

    public boolean isPromjenaPasworda() {
        return true;
    }

    public boolean isTestovi() {
        return true;
    }

    public boolean isTjednipregled() {
        return true;
    }

    public boolean isUgovorenaZrastvenaUstanova() {
        return true;
    }

    public boolean isVrsteOsposobljavanja() {
        return true;
    }

    public boolean isZoop() {
        return true;
    }

    public boolean isZos() {
        return true;
    }
}
