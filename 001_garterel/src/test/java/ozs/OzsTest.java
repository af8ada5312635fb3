package ozs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static testutil.Ekran.*;

import java.util.List;

import javafx.scene.Parent;
import javafx.scene.control.ComboBox;

import org.junit.jupiter.api.Test;

import testutil.Fx;
import testutil.Program;

class OzsTest {

    @Test
    @SuppressWarnings("unchecked")
    void ozoIsAddedEditedFilteredAndDeletedWithItsGroup() {
        Program.freshDatabase();
        Program.sql("insert into tvrtka (id, naziv_tvrtke) values (99, 'Druga d.o.o.');"
                + "insert into galnedex (idtvrtka, sifra, naziv) values (99, 'T', 'Tuđa grupa'), (1, 'G1', 'Zaštita ruku'), (1, 'G2', 'Zaštita glave');"
                + "insert into ozs (idtvrtka, oznaka, naziv) values (99, 'T', 'Tuđa oprema')");
        Program.loginAdmin();
        Parent list = Program.open("Popis OZO");

        pritisni(list, "btnUnos");
        Parent form = Program.tab("Unos OZS");
        ComboBox<String> grupa = (ComboBox<String>) form.lookup("#cboxGrupa");
        assertEquals(List.of("Zaštita ruku", "Zaštita glave"), Fx.fx(() -> List.copyOf(grupa.getItems())));
        assertEquals("Morate popuniti sva označena polja", odbijeno(form));
        upisi(form, "txtOznaka", "O1");
        upisi(form, "txtNaziv", "Zaštitne rukavice");
        upisi(form, "txtPeriodika", "12");
        upisi(form, "txtNorma", "HRN EN 388");
        Fx.fx(() -> grupa.setValue("Zaštita ruku"));
        spremi("Unos OZS", "Uspješno unesena ozs");
        cekaj(list, "kolNaziv", "Zaštitne rukavice");
        cekaj(list, "kolGrupa", "Zaštita ruku");
        assertEquals("HRN EN 388", Program.value("select hrnorma from ozs where idgrupe = (select id from galnedex where sifra = 'G1')"));

        odaberiRed(list, 0);
        pritisni(list, "btnPromjena");
        Parent edit = Program.tab("Unos OZS");
        ComboBox<String> grupa2 = (ComboBox<String>) edit.lookup("#cboxGrupa");
        assertEquals("Zaštita ruku", Fx.fx(grupa2::getValue));
        assertEquals("HRN EN 388", tekst(edit, "txtNorma"));
        upisi(edit, "txtNaziv", "Zaštitna kaciga");
        Fx.fx(() -> grupa2.setValue("Zaštita glave"));
        spremi("Unos OZS", "Uspješna izmjena ozs");
        cekaj(list, "kolGrupa", "Zaštita glave");
        cekaj(list, "kolNaziv", "Zaštitna kaciga");

        Fx.fx(() -> ((ComboBox<String>) list.lookup(".tool-bar .combo-box")).setValue("Grupa"));
        upisi(list, "textField", "zaštita g");
        cekaj(list, "kolOznaka", "O1");
        upisi(list, "textField", "zaštita r");
        cekaj(list, "kolOznaka");
        upisi(list, "textField", "");

        obrisiPrvi(list, "Uspješno obrisana ozs");
        cekaj(list, "kolNaziv");
        assertEquals(1L, Program.value("select count(*) from ozs"));
    }
}
