/*
 * Database access for tests, each a row in testovi holding a code, a name, a document file name
 * and the document bytes. Inserts, updates, listing and deletion go through Konekcija. The insert
 * and the document lookup open their own connection and close it in finally.
 */
package testovi;

import Utill.KlasaKorisneMetode;
import Utill.Konekcija;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import tvrtka.Tvrtka;

public class BazaTestovi {
    
    /**
     * Updates oznaka and naziv of test id; with img (a newly chosen file) also its document and
     * file name, otherwise the stored document stays. testovi has no company column.
     */
    static boolean izmjenaTesta(Tvrtka odabranaTvrtka, Test t, int id, byte[] img) {
        if (img == null) {
            return new Konekcija().izvrsi("update testovi set oznaka = ?, nazivtesta = ? where id = ?",
                    t.getOznaka(), t.getNazivTesta(), id);
        }
        return new Konekcija().izvrsi("update testovi set oznaka = ?, nazivtesta = ?, nazivdokumenta = ?, dokument = ? where id = ?",
                t.getOznaka(), t.getNazivTesta(), t.getNazivDokumenta(), img, id);
    }

    /**
     * Stores the test with its document bytes and the name of whoever entered it; any exception is
     * printed and reported as false.
     */
    static boolean unesiNoviTest(Test t,byte[]img,String podatkeupisao) {
         Konekcija k=new Konekcija();
        Connection connection=null;
        try{

            connection=k.getConnection();

            String sql="INSERT INTO testovi (oznaka,nazivtesta,nazivdokumenta,dokument,podatkeupisao) VALUES (?,?,?,?,?)";

            PreparedStatement ps=connection.prepareStatement(sql);

            ps.setString(1,t.getOznaka());
            ps.setString(2,t.getNazivTesta());
            ps.setString(3,t.getNazivDokumenta());
            ps.setBytes(4, img);
            ps.setString(5,podatkeupisao);

            KlasaKorisneMetode.ispisiSql(ps.toString());
            ps.executeUpdate();
            ps.close();
            return true;
        }catch (Exception e){
            e.printStackTrace();
            System.out.println("Greška prilikom izvršavanja Querya Konekcija.executeQuery(String str)");
            return false;
        }
        finally{
            // Closing is attempted even after a failure; an error here, including a null
            // connection when getConnection threw, is ignored.
            try
            {
                connection.close();
            }
            catch (Exception e){}
        }
    }
/**
 * Looks the document up by its file name rather than by id.
 */
public static byte[] getDokument(String nazivDokumenta){
        byte[] byteImg=null;

        Konekcija k=new Konekcija();
        Connection connection=null;

        try{

            connection=k.getConnection();

            PreparedStatement ps =connection.prepareStatement("SELECT dokument FROM testovi WHERE nazivdokumenta = ?");
            ps.setString(1,nazivDokumenta);
            ResultSet rs=ps.executeQuery();

            // If several rows share that name, the bytes of the last row read are returned; with
            // no match the result stays null.
            while (rs.next()){
                byteImg=rs.getBytes(1);
            }

            rs.close();
            ps.close();

            return byteImg;


        }catch (Exception e){


            // A failed query also gives null, so callers cannot tell it apart from no match.
            return null;
        }
        finally{
            try
            {
                connection.close();
            }
            catch (Exception e){}
        }

    }

    /**
     * Returns every test row with the result set still open; the caller reads and closes it, as
     * popuniListu does.
     */
    static ResultSet dajTestove() {
        Konekcija k=new Konekcija();
        String sql="SELECT * from testovi";
        ResultSet rs=k.getResultSet(sql,true);
        KlasaKorisneMetode.ispisiSql(sql);
        return rs;      
    }

    static boolean obrisiTest(Test t) {
        Konekcija k=new Konekcija();
        String sql="delete from testovi where id='"+t.getId()+"'";
        KlasaKorisneMetode.ispisiSql(sql);
        return k.executeUpdate(sql, true);
    }
    
}
