/*
 * Opens helper windows: one shows a node taken from an FXML view, the other lists all rows of a
 * database table in a modal window. Callers use the shared instance from getTamplate, and each
 * call opens a new Stage without keeping state between calls.
 */
package TamplatePaneli;

import Utill.KlasaKorisneMetode;
import Utill.Konekcija;

import java.io.IOException;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.beans.property.ReadOnlyStringWrapper;
import javafx.fxml.FXMLLoader;
import javafx.geometry.Insets;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.VBox;
import javafx.stage.Modality;
import javafx.stage.Stage;

import norrotia.GlavniPanelController;

/**
 * Otvara predloske u vlastitom prozoru: obrazac za pregled i izmjenu zapisa, te popise periodika i
 * klasifikacija.
 */
public class Template {

    /**
     * Single shared instance; the class has no other fields, so every caller gets the same
     * stateless object.
     */
    private static final Template tamplate = new Template();

    public static Template getTamplate() {
        return tamplate;
    }

    /**
     * Ucitava FXML (put od korijena classpatha) i u novom prozoru prikazuje njegov cvor s tim id-om,
     * uredjen zadanim stilom. Kontroler FXML-a je nakon poziva ucitan.
     */
    public void showTemplate(String fxml, String nodeId, String css) {
        try {
            // The leading slash makes the FXML path start at the classpath root; loading also
            // creates the FXML's controller.
            Parent pogled = FXMLLoader.load(getClass().getResource("/" + fxml));
            Node cvor = pogled.lookup("#" + nodeId);
            // When no node has the given id, the whole view is shown. A found node is moved out of
            // its loaded parent, because a JavaFX node can have only one parent.
            AnchorPane root = new AnchorPane(cvor != null ? cvor : pogled);
            // Without a leading slash, the css path is resolved relative to this class's package.
            root.getStylesheets().add(getClass().getResource(css).toExternalForm());
            Stage stage = new Stage();
            stage.setTitle("Pregled");
            stage.setScene(new Scene(root));
            stage.show();
        } catch (IOException ex) {
            // On a load failure the error is only logged and no window opens.
            Logger.getLogger(Template.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Prikazuje sve retke tablice (periodike, djelatnosti NKD, zanimanja NKZ-10) u prozoru s
     * naslovom.
     */
    public void prikaziPeriodiku(String naslov, String tablica) {
        TableView<List<String>> tablicaPrikaza = new TableView<>();
        String sql = "select * from " + tablica + " order by 1";
        KlasaKorisneMetode.ispisiSql(sql);
        // With true, the rows come back as a copy and the connection is already closed, so closing
        // rs later frees only the copy.
        ResultSet rs = new Konekcija().getResultSet(sql, true);
        try {
            ResultSetMetaData md = rs.getMetaData();
            // Stupac id je samo kljuc retka, pa se ne prikazuje; ostali nose naziv stupca.
            for (int i = 2; i <= md.getColumnCount(); i++) {
                // The model list holds only columns 2..n, so column i maps to list index i - 2.
                // For columns id, naziv, opis the table gets Naziv at index 0 and Opis at index 1.
                final int stupac = i - 2;
                String naziv = md.getColumnLabel(i);
                // The header is the column label with its first letter upper-cased.
                TableColumn<List<String>, String> kolona = new TableColumn<>(naziv.substring(0, 1).toUpperCase() + naziv.substring(1));
                kolona.setCellValueFactory(r -> new ReadOnlyStringWrapper(r.getValue().get(stupac)));
                tablicaPrikaza.getColumns().add(kolona);
            }
            while (rs.next()) {
                List<String> red = new ArrayList<>();
                // Each row becomes a list of strings in the same order as the columns built above.
                for (int i = 2; i <= md.getColumnCount(); i++) {
                    red.add(rs.getString(i));
                }
                tablicaPrikaza.getItems().add(red);
            }
            rs.close();
        } catch (SQLException ex) {
            Logger.getLogger(Template.class.getName()).log(Level.SEVERE, null, ex);
        }
        tablicaPrikaza.setColumnResizePolicy(TableView.CONSTRAINED_RESIZE_POLICY_FLEX_LAST_COLUMN);
        Stage stage = new Stage();
        Button zatvori = new Button("Zatvori");
        zatvori.setOnAction(e -> stage.close());
        VBox root = new VBox(10, new Label(naslov), tablicaPrikaza, zatvori);
        root.setPadding(new Insets(10));
        root.setPrefSize(800, 500);
        // The main panel's stylesheet is applied only when the panel exists and has one.
        if (GlavniPanelController.getInstance() != null && GlavniPanelController.getInstance().getCss() != null) {
            root.getStylesheets().add(GlavniPanelController.getInstance().getCss());
        }
        // Application-modal: other windows of the program take no input until this one closes, but
        // show() does not wait for it.
        stage.initModality(Modality.APPLICATION_MODAL);
        stage.setTitle(naslov);
        stage.setScene(new Scene(root));
        stage.show();
    }
}
