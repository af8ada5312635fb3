package testutil;

import Utill.Konekcija;
import Utill.Postavke;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.List;

import javafx.scene.Parent;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Tab;
import javafx.scene.control.TabPane;
import javafx.scene.control.TextField;
import javafx.stage.Stage;
import javafx.stage.Window;

import login.LoginManager;

import norrotia.GlavniPanelController;

/**
 * The program as a user runs it, on a fresh test database: its schema is loaded into the
 * database named in the settings plus "_test", which the program then uses.
 */
public final class Program {

    private static String configuredUrl;
    public static Stage stage;

    private Program() {
    }

    /** Drops and recreates the test database from schema.sql. */
    public static void freshDatabase() {
        Postavke settings = Postavke.getInstance();
        if (configuredUrl == null) {
            configuredUrl = settings.getVrijednost("db.url");
        }
        int slash = configuredUrl.lastIndexOf('/');
        String name = configuredUrl.substring(slash + 1).replaceAll("\\?.*", "") + "_test";
        String server = configuredUrl.substring(0, slash);
        System.setProperty("db.url", server + "/" + name);
        String user = settings.getVrijednost("db.user");
        String password = settings.getVrijednost("db.password");
        try (Connection c = DriverManager.getConnection(server + "/postgres", user, password);
                Statement s = c.createStatement()) {
            s.execute("drop database if exists " + name + " with (force)");
            s.execute("create database " + name);
        } catch (SQLException e) {
            throw new AssertionError(e);
        }
        try (InputStream in = Program.class.getResourceAsStream("/schema.sql");
                Connection c = DriverManager.getConnection(server + "/" + name, user, password);
                Statement s = c.createStatement()) {
            s.execute(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Runs SQL on the test database (for checks and for data a test needs). */
    public static void sql(String sql) {
        try (Connection c = new Konekcija().getConnection(); Statement s = c.createStatement()) {
            s.execute(sql);
        } catch (SQLException e) {
            throw new AssertionError(e);
        }
    }

    /** First column of the first row of a query on the test database, or null. */
    public static Object value(String sql) {
        try (Connection c = new Konekcija().getConnection(); Statement s = c.createStatement();
                ResultSet rs = s.executeQuery(sql)) {
            return rs.next() ? rs.getObject(1) : null;
        } catch (SQLException e) {
            throw new AssertionError(e);
        }
    }

    /** Closes every window and shows the login screen in a new one, as the program starts. */
    public static Parent start() {
        Fx.start();
        return Fx.fx(() -> {
            for (Window w : List.copyOf(Window.getWindows())) {
                if (w instanceof Stage) {
                    ((Stage) w).close();
                }
            }
            stage = new Stage();
            new LoginManager(stage).showLoginScreen();
            return stage.getScene().getRoot();
        });
    }

    /**
     * Starts the program, logs in and chooses the company with this name.
     *
     * @return the main panel's root
     */
    public static Parent login(String user, String password, String company) {
        Parent login = start();
        Fx.fx(() -> {
            ((TextField) login.lookup("#txtKorisnik")).setText(user);
            ((TextField) login.lookup("#txtLozinka")).setText(password);
        });
        Fx.withDialog(pane -> {
            @SuppressWarnings("unchecked")
            ComboBox<Object> choice = (ComboBox<Object>) pane.lookup(".combo-box");
            choice.getSelectionModel().select(choice.getItems().stream()
                    .filter(t -> t.toString().equals(company)).findFirst().orElseThrow());
        }, ButtonType.OK, () -> ((Button) login.lookup("#btnPrijava")).fire());
        Fx.waitFor("main panel", () -> stage.getScene().getRoot().lookup("#tabPanel") != null);
        return stage.getScene().getRoot();
    }

    /** Logs in as the default administrator with the default company. */
    public static Parent loginAdmin() {
        return login("admin", "admin", "Moja tvrtka d.o.o.");
    }

    /** Double-clicks the menu entry and returns the content of the tab it opens. */
    public static Parent open(String entry) {
        Fx.doubleClickTreeItem(stage.getScene().getRoot(), entry);
        return tab(entry);
    }

    /** Content of the open tab with this id (the tab title), waiting for it to open. */
    public static Parent tab(String id) {
        TabPane tabs = (TabPane) stage.getScene().getRoot().lookup("#tabPanel");
        Fx.waitFor("tab " + id, () -> tabs.getTabs().stream().anyMatch(t -> id.equals(t.getId())));
        return Fx.fx(() -> (Parent) tabs.getTabs().stream().filter(t -> id.equals(t.getId()))
                .map(Tab::getContent).findFirst().orElseThrow());
    }

    /** Whether a tab with this id is open. */
    public static boolean hasTab(String id) {
        TabPane tabs = (TabPane) stage.getScene().getRoot().lookup("#tabPanel");
        return Fx.fx(() -> tabs.getTabs().stream().anyMatch(t -> id.equals(t.getId())));
    }

    public static GlavniPanelController panel() {
        return GlavniPanelController.getInstance();
    }
}
