/*
 * Background task that fills a Jasper report. It loads the report design from the classpath,
 * replaces its query with the given SQL, compiles it and fills it on a new database connection.
 * Running the task calls call, and its JasperPrint result or any exception reaches the caller
 * through the Task's value and failure state.
 */
package alvaVo;

import Utill.Konekcija;

import java.io.InputStream;
import java.sql.Connection;
import java.util.HashMap;

import javafx.concurrent.Task;
import javafx.scene.control.ButtonBase;

import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.design.JRDesignQuery;
import net.sf.jasperreports.engine.design.JasperDesign;
import net.sf.jasperreports.engine.xml.JRXmlLoader;

/**
 * Puni izvjestaj /reports/&lt;nazivReporta&gt; redovima zadanog upita, na vezi programa s bazom, i
 * vraca ispis (JasperPrint, nazvan po izvjestaju). Gumb je onaj kojim je ispis pokrenut.
 */
public class AlvaVoMenuButton extends Task<JasperPrint> {

    private final String sql;
    private final String nazivReporta;

    public AlvaVoMenuButton(ButtonBase gumb, String sql, String nazivReporta) {
        this.sql = sql;
        this.nazivReporta = nazivReporta;
    }

    @Override
    protected JasperPrint call() throws Exception {
        // Both the design stream and the connection are closed once the report is filled, so the
        // result holds no open connection.
        try (InputStream jrxml = AlvaVoMenuButton.class.getResourceAsStream("/reports/" + nazivReporta);
                Connection veza = new Konekcija().getConnection()) {
            JasperDesign izvjestaj = JRXmlLoader.load(jrxml);
            JRDesignQuery upit = new JRDesignQuery();
            // The design's own query is replaced, so the report's field names must match the
            // columns of this SQL.
            upit.setText(sql);
            izvjestaj.setQuery(upit);
            // The design is compiled again on every run, and the fill gets an empty parameter map.
            return JasperFillManager.fillReport(JasperCompileManager.compileReport(izvjestaj), new HashMap<>(), veza);
        }
    }
}
