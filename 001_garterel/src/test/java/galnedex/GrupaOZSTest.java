package galnedex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static testutil.Ekran.*;

import javafx.scene.Parent;

import org.junit.jupiter.api.Test;

import testutil.Program;

class GrupaOZSTest {

    @Test
    void groupsAreAddedEditedAndDeletedForTheChosenCompany() {
        Program.freshDatabase();
        Program.sql("insert into tvrtka (id, naziv_tvrtke) values (99, 'Druga d.o.o.');"
                + "insert into galnedex (idtvrtka, sifra, naziv) values (99, 'T', 'Tuđa grupa')");
        Program.loginAdmin();
        Parent list = Program.open("Popis grupe OZO");

        pritisni(list, "btnUnos");
        Parent form = Program.tab("Unos galneDex");
        assertEquals("Morate unjeti naziv Grupe", odbijeno(form));
        upisi(form, "txtOznaka", "G1");
        upisi(form, "txtNaziv", "Zaštita ruku");
        spremi("Unos galneDex", "Uspješno unesena grupa");
        cekaj(list, "kolNaziv", "Zaštita ruku");
        assertEquals("G1", Program.value("select sifra from galnedex where idtvrtka = 1"));

        odaberiRed(list, 0);
        pritisni(list, "btnPromjena");
        form = Program.tab("Unos galneDex");
        assertEquals("Zaštita ruku", tekst(form, "txtNaziv"));
        upisi(form, "txtNaziv", "Zaštita glave");
        spremi("Unos galneDex", "Uspješna izmjena grupe");
        cekaj(list, "kolNaziv", "Zaštita glave");

        upisi(list, "textField", "zaš");
        cekaj(list, "kolOznaka", "G1");
        upisi(list, "textField", "x");
        cekaj(list, "kolOznaka");
        upisi(list, "textField", "");

        obrisiPrvi(list, "Uspješno obrisana grupa");
        cekaj(list, "kolNaziv");
        assertEquals(1L, Program.value("select count(*) from galnedex"));
    }
}
