package alvaVo;

import javafx.scene.control.MenuButton;

/**
 * Ispis izvjestaja s podizvjestajima (popisi unutar izvjestaja); oni citaju svoje redove na istoj
 * vezi (REPORT_CONNECTION), pa se puni kao i svaki drugi.
 */
public class AlvaVoMenuButtonSaSubreportom extends AlvaVoMenuButton {

    public AlvaVoMenuButtonSaSubreportom(MenuButton gumb, String sql, String nazivReporta) {
        super(gumb, sql, nazivReporta);
    }
}
