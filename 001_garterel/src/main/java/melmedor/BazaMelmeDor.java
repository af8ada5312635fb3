/*
 * Reads and writes a company's fire-extinguisher types in table vrstava, opening a new Konekcija
 * on each call. Reads and updates are limited to rows whose idtvrtka is the given company's id,
 * while deletion matches the row id alone. Each write returns the boolean that izvrsi reports.
 */
package melmedor;

import Utill.Konekcija;

import java.sql.ResultSet;

import tvrtka.Tvrtka;

/**
 * Vrste vatrogasnih aparata odabrane tvrtke (tablica vrstava).
 */
public class BazaMelmeDor {

    /**
     * @return redovi tvrtke po redu unosa, ili null kada upit ne uspije
     */
    public static ResultSet dajVrsteVA(Tvrtka t) {
        return new Konekcija().dajRedove("select id, oznaka, naziv from vrstava where idtvrtka = ? order by id", t.getId());
    }

    public static boolean unesiNovuVrstuVA(Tvrtka t, VrstaVatrogasnihAparata va) {
        return new Konekcija().izvrsi("insert into vrstava (idtvrtka, oznaka, naziv) values (?, ?, ?)",
                t.getId(), va.getOznaka(), va.getNaziv());
    }

    /**
     * The row that changes is chosen by the id argument and the company, not by va.getId(); va
     * only supplies oznaka and naziv.
     */
    public static boolean izmjenaVrsteAparata(Tvrtka t, VrstaVatrogasnihAparata va, int id) {
        return new Konekcija().izvrsi("update vrstava set oznaka = ?, naziv = ? where id = ? and idtvrtka = ?",
                va.getOznaka(), va.getNaziv(), id, t.getId());
    }

    public static boolean obrisiVrstuVA(VrstaVatrogasnihAparata va) {
        return new Konekcija().izvrsi("delete from vrstava where id = ?", va.getId());
    }
}
