package update;

import java.io.IOException;

/**
 * STAND-IN until issue 3: no update server is asked yet.
 */
public class Updater {

    public static String getLatestVersion() throws IOException {
        throw new IOException("Poslužitelj nadogradnje još nije zadan");
    }
}
