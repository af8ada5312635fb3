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

-- Registri: grupe OZO, OZO, vrste osposobljavanja, osposobljavanja, lanlalix.

-- Registri: strojevi i grupe strojeva, vrste i pregledi vatrogasnih aparata, pregledi, liječnički pregledi, HZZO.

-- Organizacija tvrtke: države, županije, mjesta, stručna sprema; poslovne jedinice, odjeli, radna mjesta.

-- Radnici i ispitivači.

-- Obrazac ZOS.

-- Obrazac ZOOP.

-- Testovi.
