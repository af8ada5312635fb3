package garterel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static testutil.Ekran.*;

import java.util.List;

import javafx.scene.Parent;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import testutil.Fx;
import testutil.Program;

class GarterelTest {

    @BeforeEach
    void otherCompany() {
        Program.freshDatabase();
        Program.sql("insert into tvrtka (id, naziv_tvrtke) values (99, 'Druga d.o.o.');"
                + "insert into vrstaosposobljavanja (idtvrtka, oznaka, naziv) values (99, 'T', 'Tuđa vrsta');"
                + "insert into garterel (idtvrtka, oznaka, nazivosposobljavanja) values (99, 'T', 'Tuđe osposobljavanje')");
        Program.loginAdmin();
    }

    @Test
    void typesAreAddedEditedAndDeletedForTheChosenCompany() {
        Parent list = Program.open("Vrste osposobljavanja");

        pritisni(list, "btnUnos");
        Parent form = Program.tab("Unos vrste osposobljavanja");
        assertEquals("Morate unjeti naziv vrste osposobljavanja", odbijeno(form));
        upisi(form, "txtOznaka", "V1");
        upisi(form, "txtNaziv", "Zaštita na radu");
        spremi("Unos vrste osposobljavanja", "Uspješno unesena vrsta osposobljavanja");
        cekaj(list, "kolNaziv", "Zaštita na radu");

        odaberiRed(list, 0);
        pritisni(list, "btnPromjena");
        form = Program.tab("Unos vrste osposobljavanja");
        assertEquals("V1", tekst(form, "txtOznaka"));
        upisi(form, "txtNaziv", "Zaštita od požara");
        spremi("Unos vrste osposobljavanja", "Uspješna izmjena ");
        cekaj(list, "kolNaziv", "Zaštita od požara");

        obrisiPrvi(list, "Uspješno obrisana vrsta osposobljavanja");
        cekaj(list, "kolNaziv");
        assertEquals(1L, Program.value("select count(*) from vrstaosposobljavanja"));
    }

    @Test
    @SuppressWarnings("unchecked")
    void trainingsKeepTheirTypeAndFlags() {
        Program.sql("insert into vrstaosposobljavanja (idtvrtka, oznaka, naziv) values (1, 'V1', 'Zaštita na radu'), (1, 'V2', 'Prva pomoć')");
        Parent list = Program.open("Popis osposobljavanja");

        pritisni(list, "btnUnos");
        Parent form = Program.tab("Unos Osposobljavanja");
        ComboBox<String> vrsta = (ComboBox<String>) form.lookup("#cboxVrsteOsposobljavanja");
        assertEquals(List.of("Zaštita na radu", "Prva pomoć"), Fx.fx(() -> List.copyOf(vrsta.getItems())));
        assertEquals("Morate popuniti text", odbijeno(form));
        upisi(form, "txtOznaka", "O1");
        upisi(form, "txtNaziv", "Rad na siguran način");
        Fx.fx(() -> {
            vrsta.setValue("Prva pomoć");
            ((CheckBox) form.lookup("#chboxEK2")).setSelected(true);
        });
        spremi("Unos Osposobljavanja", "Uspješno unesena osposobljavanja");
        cekaj(list, "kolVrstaOsposobljavanja", "Prva pomoć");
        assertEquals(true, Program.value("select ek2 and not ek1a from garterel where idtvrtka = 1"));

        odaberiRed(list, 0);
        pritisni(list, "btnPromjena");
        Parent edit = Program.tab("Unos Osposobljavanja");
        ComboBox<String> vrsta2 = (ComboBox<String>) edit.lookup("#cboxVrsteOsposobljavanja");
        assertEquals("Prva pomoć", Fx.fx(vrsta2::getValue));
        assertTrue(Fx.fx(((CheckBox) edit.lookup("#chboxEK2"))::isSelected));
        Fx.fx(() -> vrsta2.setValue("Zaštita na radu"));
        spremi("Unos Osposobljavanja", "Uspješna izmjena osposobljavanja");
        cekaj(list, "kolVrstaOsposobljavanja", "Zaštita na radu");
        cekaj(list, "kolNaziv", "Rad na siguran način");

        obrisiPrvi(list, "Uspješno obrisano Garterel");
        cekaj(list, "kolNaziv");
        assertEquals(1L, Program.value("select count(*) from garterel"));
    }
}
