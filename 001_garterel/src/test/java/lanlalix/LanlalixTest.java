package lanlalix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static testutil.Ekran.*;

import javafx.scene.Parent;

import org.junit.jupiter.api.Test;

import testutil.Program;

class LanlalixTest {

    @Test
    void inspectionsAreAddedEditedAndDeletedForTheChosenCompany() {
        Program.freshDatabase();
        Program.sql("insert into tvrtka (id, naziv_tvrtke) values (99, 'Druga d.o.o.');"
                + "insert into lanlalix (idtvrtka, oznaka, nazivpregleda, periodika) values (99, 'T', 'Tuđe ispitivanje', '1')");
        Program.loginAdmin();
        Parent list = Program.open("Popis lanlalix");

        pritisni(list, "btnUnos");
        Parent form = Program.tab("Unos lanlalix");
        assertEquals("Morate unjeti naziv lanlalix", odbijeno(form));
        upisi(form, "txtOznaka", "I1");
        upisi(form, "txtNaziv", "Ispitivanje instalacija");
        upisi(form, "txtPeriodika", "24");
        spremi("Unos lanlalix", "Uspješno unesena lanlalix");
        cekaj(list, "kolNaziv", "Ispitivanje instalacija");
        cekaj(list, "kolPeriodika", "24");

        odaberiRed(list, 0);
        pritisni(list, "btnPromjena");
        form = Program.tab("Unos lanlalix");
        assertEquals("24", tekst(form, "txtPeriodika"));
        upisi(form, "txtNaziv", "Ispitivanje gromobrana");
        spremi("Unos lanlalix", "Uspješna izmjena lanlalix");
        cekaj(list, "kolNaziv", "Ispitivanje gromobrana");
        assertEquals("I1", Program.value("select oznaka from lanlalix where idtvrtka = 1 and nazivpregleda = 'Ispitivanje gromobrana'"));

        obrisiPrvi(list, "Uspješno obrisana ispitivanje");
        cekaj(list, "kolNaziv");
        assertEquals(1L, Program.value("select count(*) from lanlalix"));
    }
}
