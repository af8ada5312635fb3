/*
 * Builds one check box for each stored program flag and, on save, writes the full selection back
 * through BazaPostavke.
 */
package postavke;

import Utill.KlasaKorisneMetode;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.layout.VBox;

/**
 * Postavke programa: administrator bira koje stavke izbornika vidi uloga "Korisnik". Vrijede od
 * iduce prijave.
 */
public class PostavkeProgramaController implements Initializable {

    @FXML
    private VBox panelPostavke;
    @FXML
    private Button btnSpremi;

    @Override
    public void initialize(URL url, ResourceBundle rb) {
        for (BazaPostavke.Postavka p : BazaPostavke.dajPostavke()) {
            // The description is the visible label, and the flag name rides along as user data,
            // which spremi reads back.
            CheckBox c = new CheckBox(p.opis());
            c.setUserData(p.naziv());
            c.setSelected(p.ukljuceno());
            panelPostavke.getChildren().add(c);
        }
        btnSpremi.setOnAction(e -> spremi());
    }

    private void spremi() {
        List<String> ukljucene = new ArrayList<>();
        // Every child of panelPostavke is cast to CheckBox, so the panel must hold nothing but the
        // boxes added in initialize.
        for (Node n : panelPostavke.getChildren()) {
            if (((CheckBox) n).isSelected()) {
                ukljucene.add((String) n.getUserData());
            }
        }
        // The whole selected list is sent, so any box left unchecked is switched off in the table.
        if (BazaPostavke.spremiPostavke(ukljucene)) {
            KlasaKorisneMetode.kreirajNotifikaciju(Pos.BOTTOM_RIGHT, "Postavke programa su spremljene", 1, "Information graphic");
        } else {
            KlasaKorisneMetode.kreirajNotifikaciju(Pos.CENTER, "Neuspješno spremanje postavki programa", 2, "Error graphic");
        }
    }
}
