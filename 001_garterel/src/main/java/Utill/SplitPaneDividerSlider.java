/*
 * Animates one SplitPane divider. Hiding remembers the divider's current position and slides it to
 * 0, the left edge, and showing slides it back to that remembered position. The visible flag and
 * the stored position carry state between calls, and only one Timeline runs at a time.
 */
package Utill;

import javafx.animation.KeyFrame;
import javafx.animation.KeyValue;
import javafx.animation.Timeline;
import javafx.scene.control.SplitPane;
import javafx.util.Duration;

/**
 * Animirano skriva i prikazuje sadrzaj uz jedan razdjelnik SplitPane-a: za LEFT se razdjelnik
 * pomice do lijevog ruba, a kod ponovnog prikaza vraca na zadnji polozaj.
 */
public class SplitPaneDividerSlider {

    public enum Direction {
        LEFT
    }

    private final SplitPane splitPane;
    private final int dividerIndex;
    private final Duration trajanje;
    private boolean aimContentVisible = true;
    private double zadnjiPolozaj = 0.2;
    private Timeline animacija;

    public SplitPaneDividerSlider(SplitPane splitPane, int dividerIndex, Direction direction, Duration trajanje) {
        this.splitPane = splitPane;
        this.dividerIndex = dividerIndex;
        this.trajanje = trajanje;
    }

    public boolean isAimContentVisible() {
        return aimContentVisible;
    }

    public void setAimContentVisible(boolean visible) {
        // A repeated call does nothing, so hiding twice cannot overwrite the stored position with
        // 0.
        if (visible == aimContentVisible) {
            return;
        }
        aimContentVisible = visible;
        SplitPane.Divider divider = splitPane.getDividers().get(dividerIndex);
        if (animacija != null) {
            // Stopping the running animation keeps two timelines from driving the same divider
            // position.
            animacija.stop();
        }
        if (!visible) {
            // Hiding during a show animation stores the divider where it was at that moment.
            zadnjiPolozaj = divider.getPosition();
        }
        animacija = new Timeline(new KeyFrame(trajanje,
                new KeyValue(divider.positionProperty(), visible ? zadnjiPolozaj : 0)));
        animacija.play();
    }
}
