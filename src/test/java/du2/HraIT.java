/*
 * Drives the web application over HTTP through the same forms a browser would use. It logs in
 * through Control, plays rounds through Hra_Control, and reads numbers from the returned HTML by
 * matching their labels. The stored scores are then compared with the uzivatel rows, which it
 * reads and seeds over JDBC. Each instance keeps its own cookies, so one instance is one player
 * session. Tests that need several sessions create new instances.
 */
package du2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.CookieManager;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;

/**
 * Plays the game against the application that the build starts with jetty:start, and reads the
 * table uzivatel that db/setup.sh creates. The players it makes start with "it-".
 */
class HraIT {
    private static final String ADRESA = "http://localhost:8080/";

    /**
     * The CookieManager carries the session cookie from the login to the later rounds. Without it,
     * each request would start a new server session.
     */
    private final HttpClient klient = HttpClient.newBuilder().cookieHandler(new CookieManager()).build();

    /**
     * Sends a GET when no parameters are given, otherwise a form POST. Parameters alternate name,
     * value, so an odd count throws ArrayIndexOutOfBoundsException. Only the values are
     * URL-encoded.
     */
    private String posli(String cesta, String... parametry) throws Exception {
        HttpRequest.Builder pozadavek = HttpRequest.newBuilder(URI.create(ADRESA + cesta));
        if (parametry.length > 0) {
            StringBuilder telo = new StringBuilder();
            for (int i = 0; i < parametry.length; i += 2) {
                // For example, ("name", "Jan", "submit", "Hrat") becomes name=Jan&submit=Hrat,
                // with no leading ampersand.
                telo.append(i == 0 ? "" : "&").append(parametry[i]).append('=')
                        .append(URLEncoder.encode(parametry[i + 1], StandardCharsets.UTF_8));
            }
            pozadavek.header("Content-Type", "application/x-www-form-urlencoded")
                    .POST(HttpRequest.BodyPublishers.ofString(telo.toString()));
        }
        return klient.send(pozadavek.build(), HttpResponse.BodyHandlers.ofString()).body();
    }

    /**
     * Loads the root page, then posts the login form and returns the page the server answers with.
     */
    private String prihlas(String jmeno) throws Exception {
        posli("");
        return posli("Control", "name", jmeno, "submit", "Hrat");
    }

    /**
     * Posts the same tips 1,2,3 for each round and returns only the last page. It returns null
     * when kol is 0.
     */
    private String hraj(int kol) throws Exception {
        String stranka = null;
        for (int i = 0; i < kol; i++) {
            stranka = posli("Hra_Control", "tip1", "1", "tip2", "2", "tip3", "3", "submit", "Hodit");
        }
        return stranka;
    }

    /**
     * Reads the first non-negative number that follows "label: ". When the label is missing, the
     * test fails with the label as its message.
     */
    private static int cislo(String stranka, String popis) {
        Matcher m = Pattern.compile(popis + ": (\\d+)").matcher(stranka);
        assertTrue(m.find(), popis);
        return Integer.parseInt(m.group(1));
    }

    private static int radkuHistorie(String stranka) {
        // The -1 limit keeps trailing empty pieces, so the count stays right when the marker ends
        // the page. For example, "a class=\"hod\" b class=\"hod\"" splits into 3 pieces, which
        // gives 2 rows.
        return stranka.split("class=\"hod\"", -1).length - 1;
    }

    private static Connection db() throws Exception {
        // Opens a new connection on each call, which the caller's try-with-resources closes.
        return DriverManager.getConnection("jdbc:mariadb://localhost:3306/tw2", "tw2", "tw2");
    }

    private static String jmeno() {
        // The "it-" prefix matches the cleanup pattern, and nanoTime keeps names apart between
        // tests.
        return "it-" + System.nanoTime();
    }

    private static String vloz(String jmeno, int skore) throws Exception {
        try (Connection c = db(); PreparedStatement p = c.prepareStatement("INSERT INTO uzivatel (jmeno, skore) VALUES (?, ?)")) {
            p.setString(1, jmeno);
            p.setInt(2, skore);
            p.executeUpdate();
        }
        return jmeno;
    }

    /**
     * Returns null when no row exists, so comparing the result with a number fails instead of
     * throwing.
     */
    private static Integer skoreDb(String jmeno) throws Exception {
        try (Connection c = db(); PreparedStatement p = c.prepareStatement("SELECT skore FROM uzivatel WHERE jmeno = ?")) {
            p.setString(1, jmeno);
            ResultSet rs = p.executeQuery();
            return rs.next() ? rs.getInt(1) : null;
        }
    }

    @AfterAll
    static void smazHrace() throws Exception {
        try (Connection c = db(); PreparedStatement p = c.prepareStatement("DELETE FROM uzivatel WHERE jmeno LIKE ?")) {
            // Removes every player whose name starts with "it-", including the name containing
            // HTML tags.
            p.setString(1, "it-%");
            p.executeUpdate();
        }
    }

    @Test
    void prihlaseniNovehoHrace() throws Exception {
        // Plays ten rounds as one player, then logs in a second name in the same session. The zero
        // scores and the zero-score row show that the new login does not inherit the earlier game.
        prihlas(jmeno());
        assertTrue(cislo(hraj(10), "Skore za hru") > 0);
        String jmeno = jmeno();
        String stranka = prihlas(jmeno);
        assertTrue(stranka.contains("Hrac: " + jmeno));
        assertEquals(0, cislo(stranka, "Celkove skore"));
        assertEquals(0, cislo(stranka, "Skore za hru"));
        assertEquals(0, skoreDb(jmeno));
    }

    @Test
    void prihlaseniHraceSeSkore() throws Exception {
        assertEquals(42, cislo(prihlas(vloz(jmeno(), 42)), "Celkove skore"));
    }

    @Test
    void soubeznaPrihlaseniKazdyHracSveJmeno() throws Exception {
        // Each task uses a new HraIT and therefore its own session. The closing </h1> keeps player
        // "-1" from matching the page of player "-10".
        ExecutorService vlakna = Executors.newFixedThreadPool(20);
        List<Future<String>> stranky = new ArrayList<>();
        String jmeno = jmeno();
        for (int i = 0; i < 20; i++) {
            String hrac = jmeno + "-" + i;
            stranky.add(vlakna.submit(() -> new HraIT().prihlas(hrac)));
        }
        for (int i = 0; i < 20; i++) {
            assertTrue(stranky.get(i).get().contains("Hrac: " + jmeno + "-" + i + "</h1>"), "hrac " + i);
        }
        vlakna.shutdown();
    }

    @Test
    void prihlaseniBezJmena() throws Exception {
        // A name of only a space is expected to be rejected, returning the login page with an
        // error.
        String stranka = prihlas(" ");
        assertTrue(stranka.contains("Prihlaseni"));
        assertTrue(stranka.contains("Spatne udaje"));
    }

    @Test
    void platneKolo() throws Exception {
        prihlas(jmeno());
        String stranka = hraj(1);
        assertEquals(1, cislo(stranka, "Odehrano kol"));
        assertEquals(1, radkuHistorie(stranka));
    }

    @Test
    void chybneKoloKazdaChybaUSveKostky() throws Exception {
        prihlas(jmeno());
        String stranka = posli("Hra_Control", "tip1", "", "tip2", "a", "tip3", "7", "submit", "Hodit");
        // [^\n]* requires each message to be on the same line as its own tip field, so a message
        // under the wrong die fails.
        assertTrue(Pattern.compile("name=\"tip1\"[^\n]*Kostka 1: Musis zadat udaje</p>").matcher(stranka).find());
        assertTrue(Pattern.compile("name=\"tip2\"[^\n]*Kostka 2: Musis zadat cislo</p>").matcher(stranka).find());
        assertTrue(Pattern.compile("name=\"tip3\"[^\n]*Kostka 3: Musis zadat cisla z intervalu 1-6</p>").matcher(stranka).find());
        assertEquals(0, cislo(stranka, "Odehrano kol"));
        assertEquals(0, radkuHistorie(stranka));
    }

    @Test
    void novaHraPoDesetiKolechZapiseSkore() throws Exception {
        String jmeno = vloz(jmeno(), 5);
        prihlas(jmeno);
        // The eleventh round is the last form sent again, as a page reload does, and is not counted.
        String stranka = hraj(11);
        assertEquals(10, cislo(stranka, "Odehrano kol"));
        assertTrue(stranka.contains("Konec hry"));
        // Once ten rounds have been played, the page no longer offers the tip form.
        assertFalse(stranka.contains("name=\"tip1\""));
        // The expected stored score is the seeded 5 plus this game's score, which only the reset
        // writes.
        int celkem = 5 + cislo(stranka, "Skore za hru");
        stranka = posli("Hra_Control", "reset", "Nova hra");
        assertEquals(celkem, skoreDb(jmeno));
        assertEquals(celkem, cislo(stranka, "Celkove skore"));
        assertEquals(0, cislo(stranka, "Odehrano kol"));
        assertEquals(0, radkuHistorie(stranka));
    }

    @Test
    void novaHraPredKoncemNezapiseNic() throws Exception {
        String jmeno = vloz(jmeno(), 5);
        prihlas(jmeno);
        hraj(3);
        // A reset after three of ten rounds leaves the stored score at the seeded 5.
        assertEquals(5, cislo(posli("Hra_Control", "reset", "Nova hra"), "Celkove skore"));
        assertEquals(5, skoreDb(jmeno));
    }

    @Test
    void odhlaseniZapiseSkore() throws Exception {
        String jmeno = vloz(jmeno(), 5);
        prihlas(jmeno);
        int celkem = 5 + cislo(hraj(2), "Skore za hru");
        assertTrue(posli("Hra_Control", "logout", "Odhlasit").contains("Prihlaseni"));
        assertEquals(celkem, skoreDb(jmeno));
    }

    @Test
    void nejlepsiHraciSerazeniAEscapovani() throws Exception {
        int nejvic;
        // Reads the current maximum so the six inserted scores, nejvic+6 down to nejvic+1, are the
        // highest in the table. If the table is empty, getInt returns 0 for the NULL result.
        try (Connection c = db(); ResultSet rs = c.createStatement().executeQuery("SELECT MAX(skore) FROM uzivatel")) {
            rs.next();
            nejvic = rs.getInt(1);
        }
        String pismo = "it-<b>" + System.nanoTime() + "</b>";
        String[] jmena = new String[6];
        for (int i = 0; i < 6; i++) {
            jmena[i] = vloz(i == 2 ? pismo : jmeno(), nejvic + 6 - i);
        }
        // The expected list entry is the tag-containing name with < and > escaped.
        jmena[2] = pismo.replace("<", "&lt;").replace(">", "&gt;");
        String stranka = prihlas(jmeno());
        int predchozi = -1;
        // Each of the top five must be found after the previous one, which also rules out a
        // missing entry at index -1. The sixth must be absent, so only five are listed, and the
        // raw tags must never appear.
        for (int i = 0; i < 5; i++) {
            int kde = stranka.indexOf("<div>" + jmena[i] + "\t|\t" + (nejvic + 6 - i) + "</div>");
            assertTrue(kde > predchozi, jmena[i]);
            predchozi = kde;
        }
        assertFalse(stranka.contains(jmena[5]));
        assertFalse(stranka.contains(pismo));
    }
}
