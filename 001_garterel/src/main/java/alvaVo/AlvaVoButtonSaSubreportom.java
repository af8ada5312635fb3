package alvaVo;

import javafx.scene.control.Button;

/**
 * Ispis izvjestaja s podizvjestajima pokrenut gumbom; vidi AlvaVoMenuButtonSaSubreportom.
 */
public class AlvaVoButtonSaSubreportom extends AlvaVoMenuButton {

    public AlvaVoButtonSaSubreportom(Button gumb, String sql, String nazivReporta) {
        super(gumb, sql, nazivReporta);
    }
}
