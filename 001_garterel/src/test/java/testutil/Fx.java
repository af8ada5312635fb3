package testutil;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import javafx.application.Platform;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.control.Accordion;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.control.DialogPane;
import javafx.scene.control.Label;
import javafx.scene.control.SplitPane;
import javafx.scene.control.TitledPane;
import javafx.scene.control.ToggleButton;
import javafx.scene.control.TreeCell;
import javafx.scene.control.TreeItem;
import javafx.scene.control.TreeView;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.stage.PopupWindow;
import javafx.stage.Stage;
import javafx.stage.Window;

import static org.junit.jupiter.api.Assertions.fail;

/**
 * JavaFX for tests: runs code on the FX thread, waits for background work, answers dialogs and
 * double-clicks menu tree entries the way a user does.
 */
public final class Fx {

    private static boolean started;

    private Fx() {
    }

    public static synchronized void start() {
        if (!started) {
            Platform.setImplicitExit(false);
            Platform.startup(() -> {
            });
            started = true;
        }
    }

    /** Runs on the FX thread and waits for the result; exceptions are rethrown. */
    public static <T> T fx(Callable<T> work) {
        start();
        FutureTask<T> task = new FutureTask<>(work);
        Platform.runLater(task);
        try {
            return task.get(60, TimeUnit.SECONDS);
        } catch (ExecutionException e) {
            throw new AssertionError(e.getCause());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    public static void fx(Runnable work) {
        fx(() -> {
            work.run();
            return null;
        });
    }

    /** Waits (checking on the FX thread) until the condition holds; fails after 20 s. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20_000;
        while (System.currentTimeMillis() < end) {
            if (fx(condition::getAsBoolean)) {
                return;
            }
            sleep(100);
        }
        fail("Timed out waiting for: " + what);
    }

    /**
     * Like waitFor, and the condition must hold again a moment later: a list opened and at once
     * reloaded has two loads in flight, and the later one sets the rows (and clears the selection)
     * again.
     */
    public static void waitForSteady(String what, BooleanSupplier condition) {
        waitFor(what, condition);
        sleep(700);
        waitFor(what, condition);
    }

    /**
     * Runs the action on the FX thread; the first dialog it opens is handed to prepare, then its
     * button is pressed.
     *
     * @return the dialog's content text (for a choice dialog, its prompt)
     */
    public static String withDialog(Consumer<DialogPane> prepare, ButtonType button, Runnable action) {
        CompletableFuture<String> text = new CompletableFuture<>();
        Thread watcher = new Thread(() -> {
            long end = System.currentTimeMillis() + 20_000;
            while (!text.isDone() && System.currentTimeMillis() < end) {
                Platform.runLater(() -> {
                    for (Window w : List.copyOf(Window.getWindows())) {
                        if (!text.isDone() && w.isShowing() && w.getScene() != null
                                && w.getScene().getRoot() instanceof DialogPane) {
                            DialogPane pane = (DialogPane) w.getScene().getRoot();
                            try {
                                prepare.accept(pane);
                                text.complete(pane.getContentText());
                            } catch (RuntimeException | AssertionError e) {
                                text.completeExceptionally(e);
                            }
                            ((Button) pane.lookupButton(button)).fire();
                        }
                    }
                });
                sleep(100);
            }
        });
        watcher.setDaemon(true);
        watcher.start();
        fx(action);
        try {
            return text.get(5, TimeUnit.SECONDS);
        } catch (Exception e) {
            throw new AssertionError("No dialog was shown", e);
        }
    }

    public static String withDialog(ButtonType button, Runnable action) {
        return withDialog(pane -> {
        }, button, action);
    }

    /** The showing window (not a dialog) with this title, waiting for it to open. */
    public static Stage window(String title) {
        waitFor("window " + title, () -> findWindow(title) != null);
        return fx(() -> findWindow(title));
    }

    private static Stage findWindow(String title) {
        return (Stage) Window.getWindows().stream()
                .filter(w -> w instanceof Stage && w.isShowing() && title.equals(((Stage) w).getTitle()))
                .findFirst().orElse(null);
    }

    /** Texts of the notifications (ControlsFX popups) now showing. */
    public static List<String> notifications() {
        return fx(() -> Window.getWindows().stream()
                .filter(w -> w instanceof PopupWindow && w.isShowing() && w.getScene() != null)
                .flatMap(w -> w.getScene().getRoot().lookupAll(".label").stream())
                .map(n -> ((Label) n).getText())
                .filter(t -> t != null && !t.isEmpty())
                .collect(Collectors.toList()));
    }

    /** Double-clicks the menu tree entry with this text, as a user opens a screen. */
    @SuppressWarnings("unchecked")
    public static void doubleClickTreeItem(Parent root, String text) {
        // The start hides the menu (its toggle is selected); a user shows it again first.
        fx(() -> {
            ToggleButton menu = (ToggleButton) root.lookup("#btnOtvori");
            menu.setSelected(false);
        });
        waitFor("menu shown", () -> ((SplitPane) root.lookup("#splitPanel")).getDividers().get(0).getPosition() > 0.1);
        fx(() -> {
            for (Node n : root.lookupAll(".tree-view")) {
                TreeView<String> tree = (TreeView<String>) n;
                TreeItem<String> item = find(tree.getRoot(), text);
                if (item == null) {
                    continue;
                }
                for (TreeItem<String> p = item.getParent(); p != null; p = p.getParent()) {
                    p.setExpanded(true);
                }
                Accordion accordion = (Accordion) root.lookup(".accordion");
                for (TitledPane pane : accordion.getPanes()) {
                    if (pane.getContent() == tree) {
                        pane.setAnimated(false);
                        accordion.setExpandedPane(pane);
                    }
                }
                tree.scrollTo(tree.getRow(item));
                root.applyCss();
                root.layout();
                for (Node c : tree.lookupAll(".tree-cell")) {
                    TreeCell<String> cell = (TreeCell<String>) c;
                    if (text.equals(cell.getItem())) {
                        cell.fireEvent(new MouseEvent(MouseEvent.MOUSE_CLICKED, 0, 0, 0, 0, MouseButton.PRIMARY, 2,
                                false, false, false, false, true, false, false, true, false, false, null));
                        return null;
                    }
                }
            }
            fail("No menu entry: " + text);
            return null;
        });
    }

    /** Whether some menu tree under root holds an entry with this text. */
    @SuppressWarnings("unchecked")
    public static boolean hasTreeItem(Parent root, String text) {
        return fx(() -> root.lookupAll(".tree-view").stream()
                .anyMatch(n -> find(((TreeView<String>) n).getRoot(), text) != null));
    }

    private static TreeItem<String> find(TreeItem<String> item, String text) {
        if (item == null) {
            return null;
        }
        if (text.equals(item.getValue())) {
            return item;
        }
        for (TreeItem<String> child : item.getChildren()) {
            TreeItem<String> found = find(child, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
