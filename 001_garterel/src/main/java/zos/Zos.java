/*
 * A JavaFX data holder for one record. Apart from two plain int identifiers, every value sits in
 * an observable property, so UI controls and listeners can bind to it and see edits as they
 * happen. Text and boolean properties are created eagerly in final fields. The four LocalDate
 * properties are created the first time any of their accessors runs. Every value has a plain
 * getter and setter that delegate to its property, plus a Property accessor that returns that same
 * property object, so reading, writing and binding all act on one shared value.
 */
package zos;

import java.time.LocalDate;

import javafx.beans.property.BooleanProperty;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;

/**
 * Fields come in groups that share a name prefix (t, p, u) plus a few unprefixed ones. Each group
 * follows the same triple of get, set and Property accessors, so adding a value means copying that
 * triple with a matching field.
 */
public class Zos {
    /**
     * A plain int, not a property, so changing it notifies no listener and nothing can bind to it;
     * it reads 0 until set.
     */
    int id;
    /**
     * Also a plain int that defaults to 0; like id, changes to it are invisible to bindings and
     * listeners.
     */
    int iddjelatnik;

    public int getIddjelatnik() {
        return iddjelatnik;
    }

    public void setIddjelatnik(int iddjelatnik) {
        this.iddjelatnik = iddjelatnik;
    }
    
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
    
    /**
     * Being final, this property object is never replaced, so bindings made through
     * redBrojProperty() stay attached for the object's lifetime. Its value starts as null, so the
     * getter returns null until a setter runs.
     */
    private final StringProperty redBroj = new SimpleStringProperty();

    public String getRedBroj() {
        return redBroj.get();
    }

    public void setRedBroj(String value) {
        redBroj.set(value);
    }
    
    /**
     * Returns the live property rather than a copy; a listener added here fires on later
     * setRedBroj calls, and binding it makes setRedBroj throw, because JavaFX rejects set() on a
     * bound property.
     */
    public StringProperty redBrojProperty() {
        return redBroj;
    }
    
    private final StringProperty nazivRadnika = new SimpleStringProperty();

    public String getNazivRadnika() {
        return nazivRadnika.get();
    }

    public void setNazivRadnika(String value) {
        nazivRadnika.set(value);
    }

    public StringProperty nazivRadnikaProperty() {
        return nazivRadnika;
    }
    
    private final StringProperty oibRadnika = new SimpleStringProperty();

    public String getOibRadnika() {
        return oibRadnika.get();
    }

    public void setOibRadnika(String value) {
        oibRadnika.set(value);
    }

    public StringProperty oibRadnikaProperty() {
        return oibRadnika; 
    }
    
    private final StringProperty teorijaMjestoOsposobljavanja = new SimpleStringProperty();
    
    // created lazily on first access
    private SimpleObjectProperty<LocalDate> datumTOsposobljavanja;
       
    public String getTeorijaMjestoOsposobljavanja() {
        return teorijaMjestoOsposobljavanja.get();
    }

    public void setTeorijaMjestoOsposobljavanja(String value) {
        teorijaMjestoOsposobljavanja.set(value);
    }

    public StringProperty teorijaMjestoOsposobljavanjaProperty() {
        return teorijaMjestoOsposobljavanja; 
    }

    /**
     * Reads through datumTOsposobljavanjaProperty() rather than the field, so calling it before
     * any setter creates the property and returns null instead of dereferencing a null field.
     */
    public LocalDate getDatumTOsposobljavanja() {
        return datumTOsposobljavanjaProperty().get();
    }

    /**
     * Builds the property on first call and keeps it, so later calls return the same object.
     * Passing this and a name lets a listener tell, via getBean() and getName(), which object and
     * which date changed. The eager text and boolean properties carry no such bean or name.
     */
    public ObjectProperty<LocalDate> datumTOsposobljavanjaProperty()
    {
        if (datumTOsposobljavanja == null)
        {
            datumTOsposobljavanja = new SimpleObjectProperty<LocalDate>(this,"datumTOsposobljavanja");
        }
        return datumTOsposobljavanja;
    }

    /**
     * Setting null is allowed and stores null. Listeners compare old and new dates with equals, so
     * setting a different LocalDate object that holds the same day fires an invalidation listener
     * but not a change listener.
     */
    public void setDatumTOsposobljavanja(LocalDate datumTOsposobljavanja) {
        datumTOsposobljavanjaProperty().set(datumTOsposobljavanja);
    }
    
    private final StringProperty tStrucnjakZNR = new SimpleStringProperty();

    /**
     * The getter name keeps the field's lowercase prefix (get + tStrucnjakZNR), so any lookup by
     * name must use tStrucnjakZNR exactly, as in tStrucnjakZNRProperty().
     */
    public String gettStrucnjakZNR() {
        return tStrucnjakZNR.get();
    }

    public void settStrucnjakZNR(String value) {
        tStrucnjakZNR.set(value);
    }

    public StringProperty tStrucnjakZNRProperty() {
        return tStrucnjakZNR; 
    }
    
    private final StringProperty tOsposobljeniRadnik = new SimpleStringProperty();

    public String gettOsposobljeniRadnik() {
        return tOsposobljeniRadnik.get();
    }

    public void settOsposobljeniRadnik(String value) {
        tOsposobljeniRadnik.set(value);
    }

    public StringProperty tOsposobljeniRadnikProperty() {
        return tOsposobljeniRadnik;
    }
    
    /**
     * P1 through P8 are eight independent flags that each start false. The primitive setter means
     * they can never hold null, unlike the string properties here.
     */
    private final BooleanProperty P1 = new SimpleBooleanProperty();

    public boolean isP1() {
        return P1.get();
    }

    /**
     * Setting the value already held triggers no invalidation. For example, setP1(true) twice
     * notifies listeners once, on the first call only.
     */
    public void setP1(boolean value) {
        P1.set(value);
    }

    /**
     * A control bound in both directions to this property stays in step with isP1() without
     * further code.
     */
    public BooleanProperty P1Property() {
        return P1;
    }    

    private final BooleanProperty P2 = new SimpleBooleanProperty();

    public boolean isP2() {
        return P2.get();
    }

    public void setP2(boolean value) {
        P2.set(value);
    }

    public BooleanProperty P2Property() {
        return P2;
    }
    
    private final BooleanProperty P3 = new SimpleBooleanProperty();

    public boolean isP3() {
        return P3.get();
    }

    public void setP3(boolean value) {
        P3.set(value);
    }

    public BooleanProperty P3Property() {
        return P3;
    }
    
    private final BooleanProperty P4 = new SimpleBooleanProperty();

    public boolean isP4() {
        return P4.get();
    }

    public void setP4(boolean value) {
        P4.set(value);
    }

    public BooleanProperty P4Property() {
        return P4;
    }
    
    private final BooleanProperty P5 = new SimpleBooleanProperty();

    public boolean isP5() {
        return P5.get();
    }

    public void setP5(boolean value) {
        P5.set(value);
    }

    public BooleanProperty P5Property() {
        return P5;
    }
    
    private final BooleanProperty P6 = new SimpleBooleanProperty();

    public boolean isP6() {
        return P6.get();
    }

    public void setP6(boolean value) {
        P6.set(value);
    }

    public BooleanProperty P6Property() {
        return P6;
    }
    
    private final BooleanProperty P7 = new SimpleBooleanProperty();

    public boolean isP7() {
        return P7.get();
    }

    public void setP7(boolean value) {
        P7.set(value);
    }

    public BooleanProperty P7Property() {
        return P7;
    }
    
    /**
     * Last of the eight flags. The date field declared just below is unrelated to it and follows
     * the lazy pattern used by the other dates.
     */
    private final BooleanProperty P8 = new SimpleBooleanProperty();
    
    /**
     * Stays null until datumPOsposobljavanjaProperty(), its getter or its setter first runs. Code
     * inside this class must reach it through that method, not through the field.
     */
    private SimpleObjectProperty<LocalDate> datumPOsposobljavanja;

    public boolean isP8() {
        return P8.get();
    }

    public void setP8(boolean value) {
        P8.set(value);
    }

    public BooleanProperty P8Property() {
        return P8;
    }

    public LocalDate getDatumPOsposobljavanja() {
        return datumPOsposobljavanjaProperty().get();
    }

    /**
     * Same lazy creation as the other three dates. Once created, the property is kept for the
     * object's lifetime, so a listener added here survives later setter calls.
     */
    public ObjectProperty<LocalDate> datumPOsposobljavanjaProperty()
    {
        if (datumPOsposobljavanja == null)
        {
            datumPOsposobljavanja = new SimpleObjectProperty<LocalDate>(this,"datumPOsposobljavanja");
        }
        return datumPOsposobljavanja;
    }

    public void setDatumPOsposobljavanja(LocalDate datumPOsposobljavanja) {
        datumPOsposobljavanjaProperty().set(datumPOsposobljavanja);
    }
    
    /**
     * Starts the p-prefixed group of text values. Each starts null, and each setter accepts null,
     * which listeners see as an ordinary change.
     */
    private final StringProperty pMjesto = new SimpleStringProperty();

    public String getpMjesto() {
        return pMjesto.get();
    }

    public void setpMjesto(String value) {
        pMjesto.set(value);
    }

    public StringProperty pMjestoProperty() {
        return pMjesto; 
    }
    
    private final StringProperty pOvlastenik = new SimpleStringProperty();

    public String getpOvlastenik() {
        return pOvlastenik.get();
    }

    public void setpOvlastenik(String value) {
        pOvlastenik.set(value);
    }

    public StringProperty pOvlastenikProperty() {
        return pOvlastenik; 
    }
    
    private final StringProperty pFunkcija = new SimpleStringProperty();

    public String getpFunkcija() {
        return pFunkcija.get();
    }

    public void setpFunkcija(String value) {
        pFunkcija.set(value);
    }

    public StringProperty pFunkcijaProperty() {
        return pFunkcija; 
    } 
    
    /**
     * This field and pStrucnjakZNR just below are separate properties. Writing one leaves the
     * other untouched, and each needs its own binding.
     */
    private final StringProperty pStrucnjakZNRGarterel = new SimpleStringProperty();

    public String getpStrucnjakZNRGarterel() {
        return pStrucnjakZNRGarterel.get();
    }

    public void setpStrucnjakZNRGarterel(String value) {
        pStrucnjakZNRGarterel.set(value);
    }

    public StringProperty pStrucnjakZNRGarterelProperty() {
        return pStrucnjakZNRGarterel; 
    }
    
    private final StringProperty pStrucnjakZNR = new SimpleStringProperty();

    public String getpStrucnjakZNR() {
        return pStrucnjakZNR.get();
    }

    public void setpStrucnjakZNR(String value) {
        pStrucnjakZNR.set(value);
    }

    public StringProperty pStrucnjakZNRProperty() {
        return pStrucnjakZNR; 
    }
       
    /**
     * Starts the t-prefixed group of text values, which follow the same eager, final-field pattern
     * as the fields above.
     */
    private final StringProperty tNazivPoslova = new SimpleStringProperty();

    public String gettNazivPoslova() {
        return tNazivPoslova.get();
    }

    public void settNazivPoslova(String value) {
        tNazivPoslova.set(value);
    }

    public StringProperty tNazivPoslovaProperty() {
        return tNazivPoslova; 
    }  
    
    private final StringProperty tMjestoObavljanjaPoslova = new SimpleStringProperty();

    public String gettMjestoObavljanjaPoslova() {
        return tMjestoObavljanjaPoslova.get();
    }

    public void settMjestoObavljanjaPoslova(String value) {
        tMjestoObavljanjaPoslova.set(value);
    }

    public StringProperty tMjestoObavljanjaPoslovaProperty() {
        return tMjestoObavljanjaPoslova; 
    }  
    
    private final StringProperty tImeOsobeGarterel = new SimpleStringProperty();

    public String gettImeOsobeGarterel() {
        return tImeOsobeGarterel.get();
    }

    public void settImeOsobeGarterel(String value) {
        tImeOsobeGarterel.set(value);
    }

    public StringProperty tImeOsobeGarterelProperty() {
        return tImeOsobeGarterel; 
    }  
    
    private final StringProperty tOibOsobeGarterel = new SimpleStringProperty();

    public String gettOibOsobeGarterel() {
        return tOibOsobeGarterel.get();
    }

    public void settOibOsobeGarterel(String value) {
        tOibOsobeGarterel.set(value);
    }

    public StringProperty tOibOsobeGarterelProperty() {
        return tOibOsobeGarterel; 
    }  
    
    /**
     * Held as a single string, not a list, so any structure inside it is up to the code that
     * writes and reads it.
     */
    private final StringProperty poslovi = new SimpleStringProperty();

    public String getPoslovi() {
        return poslovi.get();
    }

    public void setPoslovi(String value) {
        poslovi.set(value);
    }

    public StringProperty posloviProperty() {
        return poslovi; 
    }
    
    /**
     * Like poslovi, one string property, with null as its starting value.
     */
    private final StringProperty osobe = new SimpleStringProperty();

    public String getOsobe() {
        return osobe.get();
    }

    public void setOsobe(String value) {
        osobe.set(value);
    }

    public StringProperty osobeProperty() {
        return osobe; 
    }
    
    /**
     * Starts the u-prefixed group. Every member here is a separate string property except
     * datumUOsposobljavanja and datumUUvjerenja, which use the lazily created LocalDate pattern.
     */
    private final StringProperty uZaglavlje = new SimpleStringProperty();

    public String getuZaglavlje() {
        return uZaglavlje.get();
    }

    public void setuZaglavlje(String value) {
        uZaglavlje.set(value);
    }

    public StringProperty uZaglavljeProperty() {
        return uZaglavlje; 
    }
    
    private final StringProperty uBrojUvjerenja = new SimpleStringProperty();

    public String getuBrojUvjerenja() {
        return uBrojUvjerenja.get();
    }

    public void setuBrojUvjerenja(String value) {
        uBrojUvjerenja.set(value);
    }

    public StringProperty uBrojUvjerenjaProperty() {
        return uBrojUvjerenja; 
    }
    
    private final StringProperty uPolaznik = new SimpleStringProperty();

    public String getuPolaznik() {
        return uPolaznik.get();
    }

    public void setuPolaznik(String value) {
        uPolaznik.set(value);
    }

    public StringProperty uPolaznikProperty() {
        return uPolaznik; 
    }
    
    /**
     * Kept as free text rather than a LocalDate, so no date parsing or checking happens here.
     */
    private final StringProperty uRodjen = new SimpleStringProperty();

    public String getuRodjen() {
        return uRodjen.get();
    }

    public void setuRodjen(String value) {
        uRodjen.set(value);
    }

    public StringProperty uRodjenProperty() {
        return uRodjen; 
    }
    
    private final StringProperty uMjesto = new SimpleStringProperty();

    public String getuMjesto() {
        return uMjesto.get();
    }

    public void setuMjesto(String value) {
        uMjesto.set(value);
    }

    public StringProperty uMjestoProperty() {
        return uMjesto; 
    }
    
    private final StringProperty uOpcina = new SimpleStringProperty();

    public String getuOpcina() {
        return uOpcina.get();
    }

    public void setuOpcina(String value) {
        uOpcina.set(value);
    }

    public StringProperty uOpcinaProperty() {
        return uOpcina; 
    }
    
    private final StringProperty uZaposlenU = new SimpleStringProperty();

    public String getuZaposlenU() {
        return uZaposlenU.get();
    }

    public void setuZaposlenU(String value) {
        uZaposlenU.set(value);
    }

    public StringProperty uZaposlenUProperty() {
        return uZaposlenU; 
    }
    
    private final StringProperty uRadnoMjesto = new SimpleStringProperty();
    
    /**
     * Lazy like the other dates: it remains null until its accessor or setter runs, and only the
     * accessor method assigns it.
     */
    private SimpleObjectProperty<LocalDate> datumUOsposobljavanja;

    public String getuRadnoMjesto() {
        return uRadnoMjesto.get();
    }

    public void setuRadnoMjesto(String value) {
        uRadnoMjesto.set(value);
    }

    public StringProperty uRadnoMjestoProperty() {
        return uRadnoMjesto; 
    }
    
    public LocalDate getDatumUOsposobljavanja() {
        return datumUOsposobljavanjaProperty().get();
    }

    /**
     * The first call creates the property and names it datumUOsposobljavanja; later calls return
     * that same instance.
     */
    public ObjectProperty<LocalDate> datumUOsposobljavanjaProperty()
    {
        if (datumUOsposobljavanja == null)
        {
            datumUOsposobljavanja = new SimpleObjectProperty<LocalDate>(this,"datumUOsposobljavanja");
        }
        return datumUOsposobljavanja;
    }

    public void setDatumUOsposobljavanja(LocalDate datumUOsposobljavanja) {
        datumUOsposobljavanjaProperty().set(datumUOsposobljavanja);
    }
    
    private final StringProperty uProgramOsposobljavanja = new SimpleStringProperty();

    public String getuProgramOsposobljavanja() {
        return uProgramOsposobljavanja.get();
    }

    public void setuProgramOsposobljavanja(String value) {
        uProgramOsposobljavanja.set(value);
    }

    public StringProperty uProgramOsposobljavanjaProperty() {
        return uProgramOsposobljavanja; 
    }
    
    private final StringProperty uUvjerenjeVrijediU = new SimpleStringProperty();

    public String getuUvjerenjeVrijediU() {
        return uUvjerenjeVrijediU.get();
    }

    public void setuUvjerenjeVrijediU(String value) {
        uUvjerenjeVrijediU.set(value);
    }

    public StringProperty uUvjerenjeVrijediUProperty() {
        return uUvjerenjeVrijediU; 
    }
  
    /**
     * Its getter and setter capitalise the first letter (getUpodnozje), unlike the getu… names
     * around it, while the accessor is upodnozjeProperty(). Code that looks it up by name must
     * match these exact spellings.
     */
    private final StringProperty upodnozje = new SimpleStringProperty();

    public String getUpodnozje() {
        return upodnozje.get();
    }

    public void setUpodnozje(String value) {
        upodnozje.set(value);
    }

    public StringProperty upodnozjeProperty() {
        return upodnozje; 
    } 
    
    private final StringProperty uMjestoUvjerenja = new SimpleStringProperty();

    public String getuMjestoUvjerenja() {
        return uMjestoUvjerenja.get();
    }

    public void setuMjestoUvjerenja(String value) {
        uMjestoUvjerenja.set(value);
    }

    public StringProperty uMjestoUvjerenjaProperty() {
        return uMjestoUvjerenja; 
    }
    
    private final StringProperty uOvlasteniPotpisnik = new SimpleStringProperty();
    
    /**
     * The fourth lazily created date, declared beside the string field above it but managed only
     * through datumUUvjerenjaProperty().
     */
    private SimpleObjectProperty<LocalDate> datumUUvjerenja;

    public String getuOvlasteniPotpisnik() {
        return uOvlasteniPotpisnik.get();
    }

    public void setuOvlasteniPotpisnik(String value) {
        uOvlasteniPotpisnik.set(value);
    }

    public StringProperty uOvlasteniPotpisnikProperty() {
        return uOvlasteniPotpisnik; 
    }
    
    public LocalDate getDatumUUvjerenja() {
        return datumUUvjerenjaProperty().get();
    }

    /**
     * Creates the property on first use, with this class as bean and datumUUvjerenja as name.
     * Calling getDatumUUvjerenja() first therefore yields null, not an exception.
     */
    public ObjectProperty<LocalDate> datumUUvjerenjaProperty()
    {
        if (datumUUvjerenja == null)
        {
            datumUUvjerenja = new SimpleObjectProperty<LocalDate>(this,"datumUUvjerenja");
        }
        return datumUUvjerenja;
    }

    /**
     * Always goes through the property method, so a listener added earlier through that method
     * receives this update.
     */
    public void setDatumUUvjerenja(LocalDate datumUUvjerenja) {
        datumUUvjerenjaProperty().set(datumUUvjerenja);
    }
    
    /**
     * The last string property. Like the rest, it is final, starts null and is shared by its
     * getter, setter and accessor.
     */
    private final StringProperty uUvjerenjeOpis = new SimpleStringProperty();

    public String getuUvjerenjeOpis() {
        return uUvjerenjeOpis.get();
    }

    public void setuUvjerenjeOpis(String value) {
        uUvjerenjeOpis.set(value);
    }

    public StringProperty uUvjerenjeOpisProperty() {
        return uUvjerenjeOpis; 
    }
    
}
