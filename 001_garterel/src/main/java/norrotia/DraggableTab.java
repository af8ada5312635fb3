package norrotia;

import javafx.scene.control.Label;
import javafx.scene.control.Tab;

/**
 * STAND-IN until issue 3: a plain tab; dragging out into a window comes with that issue.
 */
public class DraggableTab extends Tab {

    public DraggableTab(Label label) {
    }
}
