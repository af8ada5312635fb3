/*
 * Builds a report in the background and opens it in a viewer window. Each method wraps the given
 * control, SQL and report name in a worker and starts it on a new thread. On success it opens the
 * worker's value in a JasperViewerFX on a new Stage, titled with the value's name. A null value
 * opens nothing, and a failure only prints a console message. The menu-button sub-report variant
 * also takes the button's graphic away while the worker runs.
 */
package alvaVo;

import javafx.concurrent.WorkerStateEvent;
import javafx.event.EventHandler;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.MenuButton;
import javafx.stage.Stage;

import net.sf.jasperreports.engine.JasperPrint;

public class IspisReporta {

    public static void ispisButtonSaSubreportom(String sql, Button b, String nazivReporta) {
        final AlvaVoButtonSaSubreportom wb = new AlvaVoButtonSaSubreportom(b, sql, nazivReporta);

        wb.setOnSucceeded(new EventHandler<WorkerStateEvent>() {
            @Override
            public void handle(WorkerStateEvent t) {
                if (wb.getValue() != null) {
                    JasperViewerFX viewer = new JasperViewerFX(new Stage(), wb.getValue().getName(), wb.getValue());
                    viewer.show();
                }
            }
        });

        wb.setOnFailed(new EventHandler<WorkerStateEvent>() {
            @Override
            public void handle(WorkerStateEvent t) {
                System.out.println("Connection error.");
            }
        });

        // A plain thread is created on each call, so repeated clicks start independent workers,
        // and each one opens its own viewer window.
        new Thread(wb).start();
    }

    public static void ispisMenuButtonSaSubReportom(String sql, MenuButton mm, String nazivReporta) {
        // The current graphic is kept in n, and the button shows none until the worker ends. The
        // succeeded and failed handlers both put it back, so any new outcome path must do the same
        // or the graphic stays lost.
        Node n = mm.getGraphic();
        mm.setGraphic(null);
        final AlvaVoMenuButtonSaSubreportom wb = new AlvaVoMenuButtonSaSubreportom(mm, sql, nazivReporta);

        wb.setOnSucceeded(new EventHandler<WorkerStateEvent>() {
            @Override
            public void handle(WorkerStateEvent t) {
                mm.setGraphic(n);
                if (wb.getValue() != null) {
                    JasperViewerFX viewer = new JasperViewerFX(new Stage(), wb.getValue().getName(), wb.getValue());
                    viewer.show();
                }
            }
        });

        wb.setOnFailed(new EventHandler<WorkerStateEvent>() {
            @Override
            public void handle(WorkerStateEvent t) {
                mm.setGraphic(n);
                System.out.println("Connection error.");
            }
        });

        new Thread(wb).start();
    }

    public static void ispisMenuButton(String sql, MenuButton mm, String nazivReporta) {
        final AlvaVoMenuButton wb = new AlvaVoMenuButton(mm, sql, nazivReporta);

        wb.setOnSucceeded(new EventHandler<WorkerStateEvent>() {
            @Override
            public void handle(WorkerStateEvent t) {
                if (wb.getValue() != null) {
                    JasperViewerFX viewer = new JasperViewerFX(new Stage(), wb.getValue().getName(), wb.getValue());
                    viewer.show();
                }
            }
        });

        wb.setOnFailed(new EventHandler<WorkerStateEvent>() {
            @Override
            public void handle(WorkerStateEvent t) {
                System.out.println("Connection error.");
            }
        });

        new Thread(wb).start();
    }

}
