package Utill;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.sql.rowset.CachedRowSet;
import javax.sql.rowset.RowSetProvider;

/**
 * Veza na bazu programa; adresa, korisnik i lozinka dolaze iz postavki (db.url, db.user,
 * db.password). Svaka instanca otvara svoju vezu kod prvog poziva getConnection.
 */
public class Konekcija {

    private Connection connection;

    public Connection getConnection() throws SQLException {
        if (connection == null || connection.isClosed()) {
            Postavke p = Postavke.getInstance();
            String url = p.getVrijednost("db.url");
            if (url == null) {
                throw new SQLException("Adresa baze (db.url) nije zadana u " + Postavke.DATOTEKA);
            }
            connection = DriverManager.getConnection(url, p.getVrijednost("db.user"), p.getVrijednost("db.password"));
        }
        return connection;
    }

    /**
     * @param sql upit
     * @param zatvoriKonekciju true: redovi se kopiraju i veza se odmah zatvara, pa pozivatelj
     * zatvara samo vraceni ResultSet
     * @return redovi upita ili null kada upit ne uspije
     */
    public ResultSet getResultSet(String sql, boolean zatvoriKonekciju) {
        try {
            Statement st = getConnection().createStatement();
            ResultSet rs = st.executeQuery(sql);
            if (!zatvoriKonekciju) {
                return rs;
            }
            CachedRowSet redovi = RowSetProvider.newFactory().createCachedRowSet();
            redovi.populate(rs);
            return redovi;
        } catch (SQLException ex) {
            Logger.getLogger(Konekcija.class.getName()).log(Level.SEVERE, sql, ex);
            return null;
        } finally {
            if (zatvoriKonekciju) {
                zatvori();
            }
        }
    }

    /**
     * @return da li je naredba izvrsena bez greske
     */
    public boolean executeUpdate(String sql, boolean zatvoriKonekciju) {
        try (Statement st = getConnection().createStatement()) {
            st.executeUpdate(sql);
            return true;
        } catch (SQLException ex) {
            Logger.getLogger(Konekcija.class.getName()).log(Level.SEVERE, sql, ex);
            return false;
        } finally {
            if (zatvoriKonekciju) {
                zatvori();
            }
        }
    }

    /**
     * Upit s parametrima (?); redovi se kopiraju i veza se zatvara.
     *
     * @return redovi upita ili null kada upit ne uspije
     */
    public ResultSet dajRedove(String sql, Object... parametri) {
        try (PreparedStatement ps = pripremi(sql, parametri); ResultSet rs = ps.executeQuery()) {
            CachedRowSet redovi = RowSetProvider.newFactory().createCachedRowSet();
            redovi.populate(rs);
            return redovi;
        } catch (SQLException ex) {
            Logger.getLogger(Konekcija.class.getName()).log(Level.SEVERE, sql, ex);
            return null;
        } finally {
            zatvori();
        }
    }

    /**
     * Naredba (insert, update, delete) s parametrima (?).
     *
     * @return da li je naredba izvrsena bez greske
     */
    public boolean izvrsi(String sql, Object... parametri) {
        try (PreparedStatement ps = pripremi(sql, parametri)) {
            ps.executeUpdate();
            return true;
        } catch (SQLException ex) {
            Logger.getLogger(Konekcija.class.getName()).log(Level.SEVERE, sql, ex);
            return false;
        } finally {
            zatvori();
        }
    }

    private PreparedStatement pripremi(String sql, Object... parametri) throws SQLException {
        PreparedStatement ps = getConnection().prepareStatement(sql);
        for (int i = 0; i < parametri.length; i++) {
            ps.setObject(i + 1, parametri[i]);
        }
        KlasaKorisneMetode.ispisiSql(ps.toString());
        return ps;
    }

    private void zatvori() {
        try {
            if (connection != null) {
                connection.close();
            }
        } catch (SQLException ex) {
            Logger.getLogger(Konekcija.class.getName()).log(Level.WARNING, null, ex);
        }
    }
}
