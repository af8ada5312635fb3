/*
 * Holds one record's values as JavaFX observable properties, so UI controls and tables can bind to
 * or listen on each value instead of copying it. Every value except the two int ids follows the
 * same pattern: a getter and a setter that read and write through the property, and an
 * xxxProperty() method that hands out the property object itself. String and boolean properties
 * are created with the object and never replaced. The three LocalDate properties are created on
 * first use by whichever of their three methods runs first. No method checks or converts values,
 * so nulls and any text pass straight through.
 */
package zoop;

import java.time.LocalDate;

import javafx.beans.property.BooleanProperty;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;

/**
 * There is no explicit constructor, so each new instance starts with null strings, false flags,
 * unset dates and both ids at zero.
 */
public class Zoop {
    
    /**
     * Both ids are plain ints outside the property system, so changing them notifies no listener
     * and nothing bound updates. They are package-private, so code in package zoop can also write
     * them without going through the setters.
     */
    int id, iddjelatnik;
    
     /**
      * Returns 0 until setIddjelatnik is called, because an int field defaults to zero.
      */
     public int getIddjelatnik() {
        return iddjelatnik;
    }

    public void setIddjelatnik(int iddjelatnik) {
        this.iddjelatnik = iddjelatnik;
    }
    
    public int getId() {
        return id;
    }

    /**
     * Stores the id without any check, so zero or negative values are kept as given.
     */
    public void setId(int id) {
        this.id = id;
    }
    
       //TABLICA RADNIKA
    //RED_BROJ
         private final StringProperty redBroj= new SimpleStringProperty();

        /**
         * Returns null until a value is set, because a SimpleStringProperty starts with a null
         * value.
         */
        public String getRedBroj() {
            return redBroj.get();
        }

        /**
         * Writes through the property, so listeners registered on redBrojProperty see the change.
         * Like every property-backed setter here, it throws if the property has been bound one-way
         * to another observable.
         */
        public void setRedBroj(String redBroj) {
            this.redBroj.set(redBroj);
        }

        /**
         * Returns the live property rather than a copy, so callers may bind to it, add listeners,
         * or set the value directly through it.
         */
        public StringProperty redBrojProperty() {
            return redBroj;
        }
        
        //NAZIV_RADNIKA
        private final StringProperty nazivRadnika= new SimpleStringProperty();

        public String getNazivRadnika() {
            return nazivRadnika.get();
        }

        public void setNazivRadnika(String nazivRadnika) {
            this.nazivRadnika.set(nazivRadnika);
        }

        public StringProperty nazivRadnikaProperty() {
            return nazivRadnika;
        }
    
         //OIB RADNIKA
        private final StringProperty oibRadnika= new SimpleStringProperty();

        /**
         * The value is plain text with no format or length check; whatever string was set,
         * including null or empty, comes back unchanged.
         */
        public String getOibRadnika() {
            return oibRadnika.get();
        }

        public void setOibRadnika(String oibRadnika) {
            this.oibRadnika.set(oibRadnika);
        }

        public StringProperty oibRadnikaProperty() {
            return oibRadnika;
        }
        
         //MJESTO_OSPOSOBLJAVANJA
        private final StringProperty teorijaMjestoOsposobljavanja= new SimpleStringProperty();

        public String getTeorijaMjestoOsposobljavanja() {
            return teorijaMjestoOsposobljavanja.get();
        }

        public void setTeorijaMjestoOsposobljavanja(String teorijaMjestoOsposobljavanja) {
          this.teorijaMjestoOsposobljavanja.set(teorijaMjestoOsposobljavanja);
        }

        public StringProperty teorijaMjestoOsposobljavanjaProperty() {
            return teorijaMjestoOsposobljavanja;
        }
        
        //datum teorijskog osposobljavanja
        private SimpleObjectProperty<LocalDate> datumTOsposobljavanja;

    public LocalDate getDatumTOsposobljavanja() {
        // Reads through the property method, so even a getter call creates the property; on a
        // fresh record it returns null.
        return datumTOsposobljavanjaProperty().get();
    }

    public ObjectProperty<LocalDate> datumTOsposobljavanjaProperty() {
        // The null check makes creation happen once. The first call of the getter, setter or this
        // method builds the property, and every later call returns that same instance, so
        // listeners attached early keep working.
        if (datumTOsposobljavanja == null) {
            // Passing this and the name makes getBean() and getName() on the property report this
            // record and "datumTOsposobljavanja", so a shared listener can tell which value
            // changed.
            datumTOsposobljavanja = new SimpleObjectProperty<>(this, "datumTOsposobljavanja");
        }
        return datumTOsposobljavanja;
}

    public void setDatumTOsposobljavanja(LocalDate datumTOsposobljavanja) {
        // On a fresh record, setting a date first creates the property and then stores the value;
        // null is accepted and clears the date.
        datumTOsposobljavanjaProperty().set(datumTOsposobljavanja);
    }
    
    //TABLICA 2
    //teorijom osposobio
        private final StringProperty tStrucnjakZNR= new SimpleStringProperty();

        /**
         * The getter keeps the field's lower-case t after "get", so callers must use this exact
         * spelling.
         */
        public String gettStrucnjakZNR() {
            return tStrucnjakZNR.get();
        }

        public void settStrucnjakZNR(String tStrucnjakZNR) {
            this.tStrucnjakZNR.set(tStrucnjakZNR);
        }

        public StringProperty tStrucnjakZNRProperty() {
            return tStrucnjakZNR;
        }
        
          //teorijom osposobljeni radnik
        private final StringProperty tOsposobljeniRadnik= new SimpleStringProperty();

        public String gettOsposobljeniRadnik() {
            return tOsposobljeniRadnik.get();
        }

        public void settOsposobljeniRadnik(String tOsposobljeniRadnik) {
            this.tOsposobljeniRadnik.set(tOsposobljeniRadnik);
        }

        public StringProperty tOsposobljeniRadnikProperty() {
            return tOsposobljeniRadnik;
        }
        
        //STRUCNJAK
        
        private final BooleanProperty P1 = new SimpleBooleanProperty();

    /**
     * Returns false on a fresh record, the default of SimpleBooleanProperty.
     */
    public boolean isP1() {
        return P1.get();
    }

    public void setP1(boolean P1) {
        this.P1.set(P1);
    }

    /**
     * A control such as a CheckBox can bind bidirectionally to this property. Ticking the box then
     * changes P1, and setP1 moves the tick; bidirectional binding does not block the setter.
     */
    public BooleanProperty P1Property() {
        return P1;
    }
        
  /**
   * Same pattern as P1, starting false and independent of the other flags.
   */
  private final BooleanProperty P2 = new SimpleBooleanProperty();

    public boolean isP2() {
        return P2.get();
    }

    public void setP2(boolean P2) {
        this.P2.set(P2);
    }

    public BooleanProperty P2Property() {
        return P2;
    }
    
    private final BooleanProperty P3 = new SimpleBooleanProperty();

    public boolean isP3() {
        return P3.get();
    }

    public void setP3(boolean P3) {
        this.P3.set(P3);
    }

    public BooleanProperty P3Property() {
        return P3;
    }
    
    /**
     * Same pattern as P1; a reader of all seven flags must call each accessor by name, because no
     * array or index covers them.
     */
    private final BooleanProperty P4 = new SimpleBooleanProperty();

    public boolean isP4() {
        return P4.get();
    }

    public void setP4(boolean P4) {
        this.P4.set(P4);
    }

    public BooleanProperty P4Property() {
        return P4;
    }
    
    private final BooleanProperty P5 = new SimpleBooleanProperty();

    public boolean isP5() {
        return P5.get();
    }

    public void setP5(boolean P5) {
        this.P5.set(P5);
    }

    public BooleanProperty P5Property() {
        return P5;
    }
    
    private final BooleanProperty P6 = new SimpleBooleanProperty();

    public boolean isP6() {
        return P6.get();
    }

    public void setP6(boolean P6) {
        this.P6.set(P6);
    }

    public BooleanProperty P6Property() {
        return P6;
    }
    
    /**
     * The last flag, following the same pattern as P1.
     */
    private final BooleanProperty P7 = new SimpleBooleanProperty();

    public boolean isP7() {
        return P7.get();
    }

    public void setP7(boolean P7) {
        this.P7.set(P7);
    }

    public BooleanProperty P7Property() {
        return P7;
    }
    
    /**
     * A final string property in the TABLICA 2 group, unset until its setter or property method
     * writes it.
     */
    private final StringProperty tNazivPoslova= new SimpleStringProperty();

        public String gettNazivPoslova() {
            return tNazivPoslova.get();
        }

        public void settNazivPoslova(String tNazivPoslova) {
            this.tNazivPoslova.set(tNazivPoslova);
        }

        public StringProperty tNazivPoslovaProperty() {
            return tNazivPoslova;
        }
        
        
     /**
      * Same eager string pattern; its getter and setter also keep the lower-case t after get and
      * set.
      */
     private final StringProperty tMjestoObavljanjaPoslova= new SimpleStringProperty();

        public String gettMjestoObavljanjaPoslova() {
            return tMjestoObavljanjaPoslova.get();
        }

        public void settMjestoObavljanjaPoslova(String tMjestoObavljanjaPoslova) {
            this.tMjestoObavljanjaPoslova.set(tMjestoObavljanjaPoslova);
        }

        public StringProperty tMjestoObavljanjaPoslovaProperty() {
            return tMjestoObavljanjaPoslova;
        }
        
       /**
        * Same eager string pattern; it holds one string, and nothing here splits, trims or
        * validates it.
        */
       private final StringProperty tImeOsobeGarterel= new SimpleStringProperty();

        public String gettImeOsobeGarterel() {
            return tImeOsobeGarterel.get();
        }

        public void settImeOsobeGarterel(String tImeOsobeGarterel) {
            this.tImeOsobeGarterel.set(tImeOsobeGarterel);
        }

        public StringProperty tImeOsobeGarterelProperty() {
            return tImeOsobeGarterel;
        }
        
        
    private final StringProperty tOibOsobeGarterel= new SimpleStringProperty();

        public String gettOibOsobeGarterel() {
            return tOibOsobeGarterel.get();
        }

        public void settOibOsobeGarterel(String tOibOsobeGarterel) {
            this.tOibOsobeGarterel.set(tOibOsobeGarterel);
        }

        public StringProperty tOibOsobeGarterelProperty() {
            return tOibOsobeGarterel;
        }
     //POSLOVI
    
    private final StringProperty poslovi= new SimpleStringProperty();

        public String getPoslovi() {
            return poslovi.get();
        }

         public void setPoslovi(String poslovi) {
            this.poslovi.set(poslovi);
        }

        public StringProperty posloviProperty() {
            return poslovi;
        }
        
        
        /**
         * Same single-string pattern as poslovi, with no link between the two fields.
         */
        private final StringProperty osobe= new SimpleStringProperty();

        public String getOsobe() {
            return osobe.get();
        }

         public void setOsobe(String osobe) {
            this.osobe.set(osobe);
        }

        public StringProperty osobeProperty() {
            return osobe;
        }
        
        //TABLICA 3
    //ZAGLAVLJE
         private final StringProperty uZaglavlje= new SimpleStringProperty();

        public String getuZaglavlje() {
            return uZaglavlje.get();
        }

        public void setuZaglavlje(String uZaglavlje) {
            this.uZaglavlje.set(uZaglavlje);
        }

        public StringProperty uZaglavljeProperty() {
            return uZaglavlje;
        }
        
         //BROJ UVJERENJA
         private final StringProperty uBrojUvjerenja= new SimpleStringProperty();

        /**
         * The value is stored as text, so no numbering scheme or uniqueness is enforced here;
         * duplicates across records are kept.
         */
        public String getuBrojUvjerenja() {
            return uBrojUvjerenja.get();
        }

        public void setuBrojUvjerenja(String uBrojUvjerenja) {
            this.uBrojUvjerenja.set(uBrojUvjerenja);
        }

        public StringProperty uBrojUvjerenjaProperty() {
            return uBrojUvjerenja;
        }
        
        //POLAZNIK
         private final StringProperty uPolaznik= new SimpleStringProperty();

        public String getuPolaznik() {
            return uPolaznik.get();
        }

        public void setuPolaznik(String uPolaznik) {
            this.uPolaznik.set(uPolaznik);
        }

        public StringProperty uPolaznikProperty() {
            return uPolaznik;
        }
        
        
    //RODJEN
          private final StringProperty uRodjen= new SimpleStringProperty();

        /**
         * Stored as a String, unlike the three LocalDate fields, so no date parsing or validation
         * takes place and any text is kept.
         */
        public String getuRodjen() {
            return uRodjen.get();
        }

        public void setuRodjen(String uRodjen) {
            this.uRodjen.set(uRodjen);
        }

        public StringProperty uRodjenProperty() {
            return uRodjen;
        }
        
     //MJESTO
          private final StringProperty uMjesto= new SimpleStringProperty();

        public String getuMjesto() {
            return uMjesto.get();
        }

        public void setuMjesto(String uMjesto) {
            this.uMjesto.set(uMjesto);
        }

        public StringProperty uMjestoProperty() {
            return uMjesto;
        }
        
     //OPCINA
          private final StringProperty uOpcina= new SimpleStringProperty();

        public String getuOpcina() {
            return uOpcina.get();
        }

        public void setuOpcina(String uOpcina) {
            this.uOpcina.set(uOpcina);
        }

        public StringProperty uOpcinaProperty() {
            return uOpcina;
        }
        
     //ZAPOSLEN U UVJERENJU
          private final StringProperty uZaposlenU= new SimpleStringProperty();

        /**
         * An eager string property like the rest of TABLICA 3; it returns null until set.
         */
        public String getuZaposlenU() {
            return uZaposlenU.get();
        }

        public void setuZaposlenU(String uZaposlenU) {
            this.uZaposlenU.set(uZaposlenU);
        }

        public StringProperty uZaposlenUProperty() {
            return uZaposlenU;
        }
        
     //RADNO MJESTO UVJERENJE
          private final StringProperty uRadnoMjesto= new SimpleStringProperty();

        public String getuRadnoMjesto() {
            return uRadnoMjesto.get();
        }

        public void setuRadnoMjesto(String uRadnoMjesto) {
            this.uRadnoMjesto.set(uRadnoMjesto);
        }

        public StringProperty uRadnoMjestoProperty() {
            return uRadnoMjesto;
        }
        
        //datum u uvjerenju
        private SimpleObjectProperty<LocalDate> datumUOsposobljavanja;

    public LocalDate getDatumUOsposobljavanja() {
        return datumUOsposobljavanjaProperty().get();
    }

    public ObjectProperty<LocalDate> datumUOsposobljavanjaProperty() {
        // This mirrors the other date properties. A new date copied from this pattern needs its
        // own name string, or getName() will report the wrong value to listeners.
        if (datumUOsposobljavanja == null) {
            datumUOsposobljavanja = new SimpleObjectProperty<>(this, "datumUOsposobljavanja");
        }
        return datumUOsposobljavanja;
    }

    public void setDatumUOsposobljavanja(LocalDate datumUOsposobljavanja) {
        datumUOsposobljavanjaProperty().set(datumUOsposobljavanja);
    }
    
     //PROGRAM OSPOSOBLJAVANJA U UVJERENJU
          private final StringProperty uProgramOsposobljavanja= new SimpleStringProperty();

        /**
         * Another eager string property; binding a text control to it through
         * uProgramOsposobljavanjaProperty keeps both sides in step.
         */
        public String getuProgramOsposobljavanja() {
            return uProgramOsposobljavanja.get();
        }

        public void setuProgramOsposobljavanja(String uProgramOsposobljavanja) {
            this.uProgramOsposobljavanja.set(uProgramOsposobljavanja);
        }

        public StringProperty uProgramOsposobljavanjaProperty() {
            return uProgramOsposobljavanja;
        }
        
        
        
        //UVJERENJE VRIJEDI U
          private final StringProperty uUvjerenjeVrijediU= new SimpleStringProperty();

        public String getuUvjerenjeVrijediU() {
            return uUvjerenjeVrijediU.get();
        }

        public void setuUvjerenjeVrijediU(String uUvjerenjeVrijediU) {
            this.uUvjerenjeVrijediU.set(uUvjerenjeVrijediU);
        }

        public StringProperty uUvjerenjeVrijediUProperty() {
            return uUvjerenjeVrijediU;
        }
        
     //PODNOZJE UVJERENJE
          private final StringProperty upodnozje= new SimpleStringProperty();

        /**
         * Unlike its neighbours, the getter and setter capitalise the U (getUpodnozje,
         * setUpodnozje), while the field and the property method keep the lower-case upodnozje.
         */
        public String getUpodnozje() {
            return upodnozje.get();
        }

        public void setUpodnozje(String upodnozje) {
            this.upodnozje.set(upodnozje);
        }

        public StringProperty upodnozjeProperty() {
            return upodnozje;
        }
        
        
     //MJESTO U UVJERENJU
          private final StringProperty uMjestoUvjerenja= new SimpleStringProperty();

        /**
         * Held separately from uMjesto; the two fields are never compared or synchronised.
         */
        public String getuMjestoUvjerenja() {
            return uMjestoUvjerenja.get();
        }

        public void setuMjestoUvjerenja(String uMjestoUvjerenja) {
            this.uMjestoUvjerenja.set(uMjestoUvjerenja);
        }

        public StringProperty uMjestoUvjerenjaProperty() {
            return uMjestoUvjerenja;
        }
        
    //OVLASTENI POTPISNIK
        private final StringProperty uOvlasteniPotpisnik= new SimpleStringProperty();

        public String getuOvlasteniPotpisnik() {
            return uOvlasteniPotpisnik.get();
        }

        public void setuOvlasteniPotpisnik(String uOvlasteniPotpisnik) {
            this.uOvlasteniPotpisnik.set(uOvlasteniPotpisnik);
        }

        public StringProperty uOvlasteniPotpisnikProperty() {
            return uOvlasteniPotpisnik;
        }
        
     //DATUM UVJERENJA
            private SimpleObjectProperty<LocalDate> datumUUvjerenja;

    public LocalDate getDatumUUvjerenja() {
        return datumUUvjerenjaProperty().get();
    }

    public ObjectProperty<LocalDate> datumUUvjerenjaProperty() {
        if (datumUUvjerenja == null) {
            datumUUvjerenja = new SimpleObjectProperty<>(this, "datumUUvjerenja");
        }
        return datumUUvjerenja;
    }

    /**
     * Setting null on a fresh record still creates the property and leaves its value null.
     */
    public void setDatumUUvjerenja(LocalDate datumUUvjerenja) {
        datumUUvjerenjaProperty().set(datumUUvjerenja);
    }
    
     //UVJERENJEOPIS
          private final StringProperty uUvjerenjeOpis= new SimpleStringProperty();

        public String getuUvjerenjeOpis() {
            return uUvjerenjeOpis.get();
        }

        public void setuUvjerenjeOpis(String uUvjerenjeOpis) {
            this.uUvjerenjeOpis.set(uUvjerenjeOpis);
        }

        public StringProperty uUvjerenjeOpisProperty() {
            return uUvjerenjeOpis;
        }
    
}
