/*
 * Fetches the latest program version as the trimmed body of a GET to the URL in the update.url
 * setting. A missing setting, a non-200 status, a timeout or an interrupt all surface as
 * IOException, so a caller needs only one failure path.
 */
package update;

import Utill.Postavke;

import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;

/**
 * Pita posluzitelj nadogradnje (postavka update.url) koja je zadnja verzija programa.
 */
public class Updater {

    /**
     * @return zadnja verzija, npr. "1.4"
     * @throws IOException kada adresa nije zadana ili posluzitelj ne odgovori verzijom
     */
    public static String getLatestVersion() throws IOException {
        String adresa = Postavke.getInstance().getVrijednost("update.url");
        // This check runs before any request is built, so a missing setting never reaches
        // URI.create.
        if (adresa == null) {
            throw new IOException("Adresa poslužitelja nadogradnje (update.url) nije zadana");
        }
        // Five seconds apply to the response and five to connecting.
        HttpRequest zahtjev = HttpRequest.newBuilder(URI.create(adresa)).timeout(Duration.ofSeconds(5)).build();
        try {
            HttpResponse<String> odgovor = HttpClient.newBuilder().connectTimeout(Duration.ofSeconds(5)).build()
                    .send(zahtjev, HttpResponse.BodyHandlers.ofString());
            // Every status other than 200 fails, including redirects, which the default client
            // does not follow.
            if (odgovor.statusCode() != 200) {
                throw new IOException("Poslužitelj nadogradnje je odgovorio " + odgovor.statusCode());
            }
            // Trimming strips surrounding whitespace and newlines from the body, leaving only the
            // version text.
            return odgovor.body().trim();
        } catch (InterruptedException ex) {
            // The interrupt flag is set again before wrapping, so code further up can still see
            // it.
            Thread.currentThread().interrupt();
            throw new IOException(ex);
        }
    }
}
