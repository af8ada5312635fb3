-- Shema baze programa (PostgreSQL).
-- Nova baza: createdb garterel && psql -d garterel -f 001_garterel/src/main/resources/schema.sql

-- Tvrtke i korisnici programa. Nova baza ima jednu tvrtku i administratora admin / admin.
create table tvrtka (
    id serial primary key,
    naziv_tvrtke text not null,
    oib text,
    adresa text,
    pbr text,
    mjesto text
);

-- korisnik je uloga: "Korisnik" vidi samo ono što mu Postavke programa dopuštaju.
create table korisnik (
    id serial primary key,
    korisnickoime text not null unique,
    lozinka text not null, -- md5 lozinke
    ime text,
    prezime text,
    korisnik text not null
);

insert into tvrtka (naziv_tvrtke, oib, adresa, pbr, mjesto)
values ('Moja tvrtka d.o.o.', '12345678903', 'Ilica 1', '10000', 'Zagreb');

insert into korisnik (korisnickoime, lozinka, ime, prezime, korisnik)
values ('admin', md5('admin'), 'Admin', 'Administrator', 'Administrator');

-- Postavke programa; periodike, djelatnosti (NKD) i zanimanja (NKZ-10).
-- postavkeprograma: što uloga "Korisnik" vidi u izbornicima (naziv = ime zastavice u PostavkePrograma).
create table postavkeprograma (
    id serial primary key,
    naziv text not null unique,
    opis text not null,
    ukljuceno boolean not null default true
);

insert into postavkeprograma (naziv, opis) values
    ('NorroTia', 'Izbornik Zaštita na radu'),
    ('Nadzoristekaperiodika', 'Nadzor isteka periodika'),
    ('Tjednipregled', 'Tjedni pregled'),
    ('PopisRadnika', 'Popis radnika'),
    ('ObrazacRA1', 'Obrazac RA-1'),
    ('ObrazacNR1', 'Obrazac NR-1'),
    ('PopisOIR1', 'Popis OIR-1'),
    ('PrijavaOzljedenNaRadu', 'Prijava ozljede na radu (OR)'),
    ('PrijavaProfesionalneBolesti', 'Prijava profesionalne bolesti (PB)'),
    ('GodisnjiIzvjestaj', 'Godišnji izvještaj o ozljedama na radu'),
    ('Alkotestiranje', 'Alkotestiranje'),
    ('PregledStrojeva', 'Pregled strojeva'),
    ('MjerniInstrumenti', 'Mjerni instrumenti'),
    ('PopisMjernihMjesta', 'Popis mjernih mjesta (FRO)'),
    ('PopisLanlalixObjekata', 'Popis lanlalix objekata'),
    ('PopisVatrogasnihAparata', 'Popis vatrogasnih aparata'),
    ('PopisRedovnihPregledaVatrogasnihAparata', 'Popis redovnih pregleda vatrogasnih aparata'),
    ('Garterel', 'Izbornik Osposobljavanja'),
    ('Zos', 'Obrazac (ZOS)'),
    ('Zoop', 'Obrazac (ZOOP)'),
    ('Testovi', 'Popis testova'),
    ('MaticniPodaci', 'Izbornik Šifarnik'),
    ('OpciPodaci', 'Opći podaci'),
    ('PopisPoslovnihedinica', 'Popis Poslovnih jedinica'),
    ('PopisOdjela', 'Popis odjela'),
    ('PopisRadnihMjesta', 'Popis radnih mjesta'),
    ('OdborZNR', 'Odbor zaštite na radu'),
    ('UgovorenaZrastvenaUstanova', 'Ugovorena zdrastvena ustanova'),
    ('PopisDokumenataTvtke', 'Popis dokumenata tvrtke'),
    ('PopisOZO', 'Popis OZO'),
    ('PopisGrupeOZO', 'Popis grupe OZO'),
    ('PopisZakona', 'Popis zakona/pravilnika'),
    ('PopisLanlalix', 'Popis lanlalix'),
    ('PopisOsposobljavanja', 'Popis osposobljavanja'),
    ('VrsteOsposobljavanja', 'Vrste osposobljavanja'),
    ('NazivStrojevaUredajaVatrogasnihAparata', 'Naziv strojeva , uređaja i vatrogasnih aparata'),
    ('PopisProizvodaca', 'Popis proizvođača'),
    ('PopisGrupaStrojeva', 'Popis grupa strojeva'),
    ('PopisVrsteVatrogasnihAparata', 'Popis vrste vatrogasnih aparata'),
    ('PopisPregledaVatrogasnihAparata', 'Popis pregleda vatrogasnih aparata'),
    ('PopisLjecnickihPregleda', 'Popis liječničkih pregleda'),
    ('PopisOstalihPregleda', 'Popis pregleda'),
    ('PopisHZZOIspostava', 'Popis HZZO ispostava'),
    ('PopisIspitivaca', 'Popis ispitivača'),
    ('OpcijePrograma', 'Izbornik Opcije'),
    ('PromjenaPasworda', 'Promjena pasworda'),
    ('NadogradnjaPrograma', 'Nadogradnja programa'),
    ('PrikaziPeriodiku', 'Prikaži periodiku'),
    ('PrikaziGospodarskeDjelatnosti', 'Prikaži gospodarske djelatnosti (NKD)'),
    ('PrikaziZanimanja', 'Prikaži zanimanja (NKZ-10)'),
    ('PregledZakonskeRegulative', 'Pregled zakonske regulative');

create table pregledi (
    id serial primary key,
    naziv text not null,
    periodika text,
    propis text
);

insert into pregledi (naziv, periodika, propis) values
    ('Ispitivanje radne opreme (strojevi i uređaji s povećanim opasnostima)', 'najmanje jednom u dvije godine', 'Pravilnik o sigurnosti i zdravlju pri uporabi radne opreme (NN 18/17)'),
    ('Ispitivanje radnog okoliša (mikroklima, rasvjeta, buka)', 'najmanje jednom u dvije godine', 'Pravilnik o ispitivanju radnog okoliša (NN 16/16)'),
    ('Redoviti pregled vatrogasnih aparata', 'najmanje jednom u tri mjeseca', 'Pravilnik o vatrogasnim aparatima (NN 101/11, 74/13)'),
    ('Periodični pregled vatrogasnih aparata', 'jednom godišnje', 'Pravilnik o vatrogasnim aparatima (NN 101/11, 74/13)'),
    ('Ispitivanje hidrantske mreže', 'jednom godišnje', 'Pravilnik o hidrantskoj mreži za gašenje požara (NN 8/06)');

-- Područja Nacionalne klasifikacije djelatnosti 2007. (NKD 2007.).
create table popisdjelatnostinkd (
    id serial primary key,
    sifra text not null,
    naziv text not null
);

insert into popisdjelatnostinkd (sifra, naziv) values
    ('A', 'Poljoprivreda, šumarstvo i ribarstvo'),
    ('B', 'Rudarstvo i vađenje'),
    ('C', 'Prerađivačka industrija'),
    ('D', 'Opskrba električnom energijom, plinom, parom i klimatizacija'),
    ('E', 'Opskrba vodom; uklanjanje otpadnih voda, gospodarenje otpadom te djelatnosti sanacije okoliša'),
    ('F', 'Građevinarstvo'),
    ('G', 'Trgovina na veliko i na malo; popravak motornih vozila i motocikala'),
    ('H', 'Prijevoz i skladištenje'),
    ('I', 'Djelatnosti pružanja smještaja te pripreme i usluživanja hrane'),
    ('J', 'Informacije i komunikacije'),
    ('K', 'Financijske djelatnosti i djelatnosti osiguranja'),
    ('L', 'Poslovanje nekretninama'),
    ('M', 'Stručne, znanstvene i tehničke djelatnosti'),
    ('N', 'Administrativne i pomoćne uslužne djelatnosti'),
    ('O', 'Javna uprava i obrana; obvezno socijalno osiguranje'),
    ('P', 'Obrazovanje'),
    ('Q', 'Djelatnosti zdravstvene zaštite i socijalne skrbi'),
    ('R', 'Umjetnost, zabava i rekreacija'),
    ('S', 'Ostale uslužne djelatnosti'),
    ('T', 'Djelatnosti kućanstava kao poslodavaca; djelatnosti kućanstava koja proizvode različitu robu i obavljaju različite usluge za vlastite potrebe'),
    ('U', 'Djelatnosti izvanteritorijalnih organizacija i tijela');

-- Rodovi Nacionalne klasifikacije zanimanja 2010. (NKZ 10.).
create table zamimanjankz (
    id serial primary key,
    sifra text not null,
    naziv text not null
);

insert into zamimanjankz (sifra, naziv) values
    ('0', 'Vojna zanimanja'),
    ('1', 'Zakonodavci, dužnosnici i direktori'),
    ('2', 'Znanstvenici, inženjeri i stručnjaci'),
    ('3', 'Inženjeri, tehničari i srodna zanimanja'),
    ('4', 'Administrativni službenici'),
    ('5', 'Uslužna i trgovačka zanimanja'),
    ('6', 'Poljoprivrednici, šumari, ribari i lovci'),
    ('7', 'Zanimanja u obrtu i pojedinačnoj proizvodnji'),
    ('8', 'Rukovatelji postrojenjima i strojevima, industrijski proizvođači i sastavljači proizvoda'),
    ('9', 'Jednostavna zanimanja');

-- Registri: grupe OZO, OZO, vrste osposobljavanja, osposobljavanja, lanlalix.
create table galnedex (
    id serial primary key,
    idtvrtka integer not null references tvrtka(id),
    sifra text,
    naziv text not null
);

create table ozs (
    id serial primary key,
    idtvrtka integer not null references tvrtka(id),
    oznaka text,
    naziv text not null,
    periodika text,
    idgrupe integer references galnedex(id) on delete set null,
    hrnorma text
);

create table vrstaosposobljavanja (
    id serial primary key,
    idtvrtka integer not null references tvrtka(id),
    oznaka text,
    naziv text not null
);

create table garterel (
    id serial primary key,
    idtvrtka integer not null references tvrtka(id),
    oznaka text,
    nazivosposobljavanja text not null,
    idvrsteosposobljavanja integer references vrstaosposobljavanja(id) on delete set null,
    ek1a boolean not null default false,
    ek1b boolean not null default false,
    ek2 boolean not null default false,
    ljecnickipregled boolean not null default false,
    ekzop boolean not null default false,
    ekpp boolean not null default false,
    nocnirad boolean not null default false
);

-- lanlalix: ispitivanja; naziv ispitivanja je u stupcu nazivpregleda.
create table lanlalix (
    id serial primary key,
    idtvrtka integer not null references tvrtka(id),
    oznaka text,
    nazivpregleda text not null,
    periodika text
);


-- Registri: strojevi i grupe strojeva, vrste i pregledi vatrogasnih aparata, pregledi, liječnički pregledi, HZZO.

-- Nazivi strojeva, uređaja i vatrogasnih aparata. odjel i poslovnajedinica čita provjera
-- brisanja odjela i poslovnih jedinica (UtillBaza).
create table pelsario (
    id serial primary key,
    idtvrtka integer not null references tvrtka(id),
    oznaka text,
    naziv text not null,
    odjel integer,
    poslovnajedinica integer
);

create table grupastrojeva (
    id serial primary key,
    idtvrtka integer not null references tvrtka(id),
    oznaka text,
    naziv text not null
);

-- Vrste vatrogasnih aparata (tablica melmedor je popis samih aparata).
create table vrstava (
    id serial primary key,
    idtvrtka integer not null references tvrtka(id),
    oznaka text,
    naziv text not null
);

-- Pregledi vatrogasnih aparata; ekva: upis u EK-VA karton.
create table norrelio (
    id serial primary key,
    idtvrtka integer not null references tvrtka(id),
    oznaka text,
    naziv text not null,
    ekva boolean not null default false
);

-- Ostali pregledi.
create table solvefen (
    id serial primary key,
    idtvrtka integer not null references tvrtka(id),
    oznaka text,
    naziv text not null,
    periodika text
);

-- Liječnički pregledi; ek2: upis u EK-2 karton.
create table evtavik (
    id serial primary key,
    idtvrtka integer not null references tvrtka(id),
    oznaka text,
    nazivljecnickipregled text not null,
    ek2 boolean not null default false,
    ljecnickipregled boolean not null default false
);

create table hzzo (
    id serial primary key,
    idtvrtka integer not null references tvrtka(id),
    naziv text not null,
    sifra text,
    adresa text,
    mjesto text,
    telefon text,
    fax text
);

-- Organizacija tvrtke: države, županije, mjesta, stručna sprema; poslovne jedinice, odjeli, radna mjesta.
create table drzave (
    id serial primary key,
    naziv_ispis text not null
);

insert into drzave (naziv_ispis) values
    ('Hrvatska'), ('Austrija'), ('Bosna i Hercegovina'), ('Crna Gora'), ('Italija'),
    ('Mađarska'), ('Njemačka'), ('Slovenija'), ('Srbija');

create table zupanije (
    id serial primary key,
    nazivzupanije text not null
);

insert into zupanije (nazivzupanije) values
    ('Zagrebačka'), ('Krapinsko-zagorska'), ('Sisačko-moslavačka'), ('Karlovačka'), ('Varaždinska'),
    ('Koprivničko-križevačka'), ('Bjelovarsko-bilogorska'), ('Primorsko-goranska'), ('Ličko-senjska'),
    ('Virovitičko-podravska'), ('Požeško-slavonska'), ('Brodsko-posavska'), ('Zadarska'),
    ('Osječko-baranjska'), ('Šibensko-kninska'), ('Vukovarsko-srijemska'), ('Splitsko-dalmatinska'),
    ('Istarska'), ('Dubrovačko-neretvanska'), ('Međimurska'), ('Grad Zagreb');

-- gradovi: mjesta; idzupanije sužava popis mjesta na odabranu županiju.
create table gradovi (
    id serial primary key,
    nazivgrada text not null,
    idzupanije integer references zupanije (id)
);

insert into gradovi (nazivgrada, idzupanije) values
    ('Velika Gorica', 1), ('Samobor', 1), ('Zaprešić', 1), ('Krapina', 2), ('Zabok', 2), ('Sisak', 3),
    ('Kutina', 3), ('Karlovac', 4), ('Varaždin', 5), ('Koprivnica', 6), ('Križevci', 6), ('Bjelovar', 7),
    ('Rijeka', 8), ('Opatija', 8), ('Gospić', 9), ('Virovitica', 10), ('Požega', 11), ('Slavonski Brod', 12),
    ('Zadar', 13), ('Osijek', 14), ('Đakovo', 14), ('Šibenik', 15), ('Vukovar', 16), ('Vinkovci', 16),
    ('Split', 17), ('Makarska', 17), ('Pazin', 18), ('Pula', 18), ('Dubrovnik', 19), ('Čakovec', 20),
    ('Zagreb', 21);

create table strucnasprema (
    id serial primary key,
    naziv text not null
);

insert into strucnasprema (naziv) values
    ('NKV - nekvalificirani radnik'), ('PKV - polukvalificirani radnik'), ('NSS - niža stručna sprema'),
    ('KV - kvalificirani radnik'), ('SSS - srednja stručna sprema'), ('VKV - visokokvalificirani radnik'),
    ('VŠS - viša stručna sprema'), ('VSS - visoka stručna sprema');

-- Poslovne jedinice, odjeli i radna mjesta tvrtke; stupac nazivtvrtke je id tvrtke.
-- mjesto, opcina, zupanija i drzava su nazivi odabrani u obrascu.
create table mitebex (
    id serial primary key,
    nazivtvrtke integer not null references tvrtka (id),
    oznakaposlovnice text,
    nazivposlovnice text not null,
    adresaposlovnice text,
    mjesto text,
    opcina text,
    zupanija text,
    drzava text,
    poslovodja text,
    telefon text,
    fax text,
    email text,
    iban text,
    bankaiban text
);

create table tordaren (
    id serial primary key,
    nazivtvrtke integer not null references tvrtka (id),
    oznakaodjela text,
    nazivodjela text not null,
    idposlovnejedinice integer references mitebex (id)
);

-- pur je 'PUR' ili '' (posebni uvjeti rada), pracunalo 'PRAČ' ili '' (rad s računalom);
-- osposobljavanjeid i ozoid su id-jevi redova tablica garterel i ozs.
create table jalnotia (
    id serial primary key,
    nazivtvrtke integer not null references tvrtka (id),
    naziv text not null,
    naznakasadrzaja text,
    opasnostirm text,
    clanak text,
    tockepregleda text,
    pur text,
    pracunalo text,
    gasenjepozara text,
    prvapomoc text,
    dobzivota text,
    spol text,
    strucnasprema text,
    zdrastvenostanje text,
    psihosposobnost text,
    osposobljavanjeid integer[] not null default '{}',
    ozoid integer[] not null default '{}',
    opisposla text,
    pelsario text,
    predmeti text,
    ptdizanjeteretakg text,
    ptprenosteretakg text,
    ptguranjeteretakg text,
    kemisketvari text,
    bioloskestetnosti text,
    mruzatvorenom boolean not null default false,
    mrnaotvorenom boolean not null default false,
    mrnavisini boolean not null default false,
    mrujami boolean not null default false,
    mruvodi boolean not null default false,
    mrpodvodom boolean not null default false,
    mrumokrom boolean not null default false,
    orusmjenama boolean not null default false,
    ornocnirad boolean not null default false,
    orterenskirad boolean not null default false,
    orradisam boolean not null default false,
    orradugrupama boolean not null default false,
    orradsastrankama boolean not null default false,
    orradnatraci boolean not null default false,
    orbrzitemporada boolean not null default false,
    orritamodredjen boolean not null default false,
    ormonotonija boolean not null default false,
    ptradstojeci boolean not null default false,
    ptradsjedeci boolean not null default false,
    ptradupokretu boolean not null default false,
    ptkombinirano boolean not null default false,
    ptdizanjetereta boolean not null default false,
    ptucestalosagibanje boolean not null default false,
    ptzakretanjetrupa boolean not null default false,
    ptcucanje boolean not null default false,
    ptklecanje boolean not null default false,
    ptprenostereta boolean not null default false,
    ptpodvlacenje boolean not null default false,
    ptbalansiranje boolean not null default false,
    ptuspinjanjeljestvama boolean not null default false,
    ptuspinjanjestepenicama boolean not null default false,
    ptguranjetereta boolean not null default false,
    vidnadaljinu boolean not null default false,
    vidnablizinu boolean not null default false,
    raspoznavanjeboja boolean not null default false,
    dobarsluh boolean not null default false,
    jasangovor boolean not null default false,
    visokatemperatura boolean not null default false,
    visokavlaznost boolean not null default false,
    niskatemperatura boolean not null default false,
    buka boolean not null default false,
    vibracijestroja boolean not null default false,
    vibracijepoda boolean not null default false,
    povisenattlak boolean not null default false,
    povecanaizloozljedama boolean not null default false,
    ionizaciskozracenje boolean not null default false,
    neionizaciskozracenje boolean not null default false,
    prasina boolean not null default false
);

-- Radnici tvrtke (popis radnika); obrasci ZOS, ZOOP i testovi biraju ih u dijalogu.
create table djelatnik (
    id serial primary key,
    idtvrtka integer not null references tvrtka (id),
    ime text,
    prezime text,
    oib text,
    datumrodjenja date,
    mjestorodjenja text,
    opcinarodjenja text,
    idradnomjesto integer references jalnotia (id),
    odjel integer references tordaren (id),
    poslovnajedinica integer references mitebex (id),
    nazivrukovoditelja text
);

-- Registri koje ovi programi ne vode; provjere brisanja odjela i poslovnih jedinica (UtillBaza)
-- čitaju samo ove stupce.
create table melmedor (
    id serial primary key,
    idtvrtka integer not null references tvrtka (id),
    odjel integer,
    poslovnajedinica integer
);

create table uredjaj (
    id serial primary key,
    idtvrtka integer not null references tvrtka (id),
    odjel integer,
    poslovnajedinica integer
);

create table mjernomjesto (
    id serial primary key,
    idtvrtka integer not null references tvrtka (id),
    odjel integer,
    poslovnajedinica integer
);

create table objektispitivanje (
    id serial primary key,
    idtvrtka integer not null references tvrtka (id),
    nazivobjekta text,
    odjel integer,
    poslovnajedinica integer
);

-- Radnici i ispitivači.

-- ispitivaci: stručnjaci ZNR i ovlaštenici tvrtke, birani u obrascima ZOS i ZOOP.
create table ispitivaci (
    id serial primary key,
    idtvrtka integer not null references tvrtka (id),
    ime text not null,
    oib text,
    funkcija text
);

-- Obrazac ZOS.
-- zos: zapisnik o osposobljavanju za rad na siguran način (t: teorijski dio, p: praktični dio,
-- u: uvjerenje). poslovi su parovi (posao, mjesto obavljanja), osobe parovi (ime, OIB).
create table zos (
    id serial primary key,
    idtvrtka integer not null references tvrtka (id),
    nazivradnika text,
    oib text,
    poslovi text[],
    tmjesto text,
    tdatumosposobljavanja date,
    osobe text[],
    tstrucnjakznr text,
    tosposobljeniradnik text,
    p1 boolean not null default false,
    p2 boolean not null default false,
    p3 boolean not null default false,
    p4 boolean not null default false,
    p5 boolean not null default false,
    p6 boolean not null default false,
    p7 boolean not null default false,
    p8 boolean not null default false,
    pmjesto text,
    pdatumprovjere date,
    pneposredniovlastenik text,
    pfunkcija text,
    pstrucnjakznrosposobljavanje text,
    pstrucnjakznr text,
    uzaglavlje text,
    ubrojuvjerenja text,
    upolaznik text,
    urodjen text,
    umjestorodjenja text,
    upcina text,
    uzaposlenu text,
    uradnomjesto text,
    udatumosposobljavanja date,
    uprogram text,
    uuvjerenjevrijediu text,
    uopisuvjerenja text,
    umjestouvjerenja text,
    udatumuvjernja date,
    uovlastenipotpisnik text,
    upodnozje text,
    podatkeupisao text
);

-- Obrazac ZOOP.
-- poslovi: parovi {posao, mjesto obavljanja}; osobe: parovi {ime i prezime, OIB}; p1..p7: označene
-- točke programa; u*: podaci uvjerenja (urodjen je tekst datuma rođenja kako je upisan).
create table zoop (
    id serial primary key,
    idtvrtka integer not null references tvrtka (id),
    nazivradnika text,
    oib text,
    poslovi text[],
    tmjesto text,
    tdatumosposobljavanja date,
    osobe text[],
    tstrucnjakznr text,
    tosposobljeniradnik text,
    p1 boolean,
    p2 boolean,
    p3 boolean,
    p4 boolean,
    p5 boolean,
    p6 boolean,
    p7 boolean,
    uzaglavlje text,
    ubrojuvjerenja text,
    upolaznik text,
    urodjen text,
    umjestorodjenja text,
    upcina text,
    uzaposlenu text,
    uradnomjesto text,
    udatumosposobljavanja date,
    uprogram text,
    uuvjerenjevrijediu text,
    uopisuvjerenja text,
    umjestouvjerenja text,
    udatumuvjernja date,
    uovlastenipotpisnik text,
    upodnozje text,
    podatkeupisao text
);

-- Testovi.
-- testovi: provjere znanja; dokument je sadržaj datoteke imena nazivdokumenta.
create table testovi (
    id serial primary key,
    oznaka text,
    nazivtesta text not null,
    nazivdokumenta text,
    dokument bytea,
    podatkeupisao text
);
