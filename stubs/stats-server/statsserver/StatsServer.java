// Stand-in for the app's stats server (http://stats.example/), which can't be had here: it answers
// get_season.php and statistics.php from stats.csv, computing each answer from that file.
package statsserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class StatsServer {
    public static final Path DATA = Paths.get("stubs/stats-server/stats.csv");
    /** The two players, in the order that each "<first>vs<second>" answer gives them. */
    static final String[] PLAYERS = {"messi", "ronaldo"};
    static final List<String> TYPES = Arrays.asList("all", "champions_league", "la_liga", "others");
    // stats.csv columns
    static final int PLAYER = 0, SEASON = 1, COMPETITION = 2, APPS = 3, MINUTES = 4, GOALS = 5,
            ASSISTS = 6, PENALTIES = 7, MISSED_PENALTIES = 8, HAT_TRICKS = 9;

    /** Serves on 127.0.0.1:port; the app reaches it as its HTTP proxy. */
    public static HttpServer start(int port, final Path data) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> answer(exchange, data));
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 18089, DATA);
    }

    private static void answer(HttpExchange exchange, Path data) throws IOException {
        String path = exchange.getRequestURI().getPath();
        List<String[]> rows = read(data);
        String body;
        int status = 200;
        if (path.endsWith("/get_season.php")) {
            body = seasons(rows);
        } else if (path.endsWith("/statistics.php")) {
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            body = statistics(rows, query.get("type"), query.get("seasonName"));
        } else {
            status = 404;
            body = "[]";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static List<String[]> read(Path data) throws IOException {
        List<String[]> rows = new ArrayList<>();
        List<String> lines = Files.readAllLines(data, StandardCharsets.UTF_8);
        for (String line : lines.subList(1, lines.size())) {
            if (!line.trim().isEmpty()) rows.add(line.trim().split(","));
        }
        return rows;
    }

    static String seasons(List<String[]> rows) {
        Set<String> seasons = new LinkedHashSet<>();
        for (String[] row : rows) seasons.add(row[SEASON]);
        List<String> items = new ArrayList<>();
        for (String season : seasons) items.add("{\"seasonName\":\"" + season + "\"}");
        return "[" + String.join(",", items) + "]";
    }

    static boolean fits(String type, String competition) {
        if (type.equals("all")) return true;
        if (type.equals("others")) return !competition.equals("champions_league") && !competition.equals("la_liga");
        return type.equals(competition);
    }

    /** One object of "<first>vs<second>" sides, or an empty array for an unknown season or type. */
    static String statistics(List<String[]> rows, String type, String season) {
        if (!TYPES.contains(type)) return "[]";
        boolean known = false;
        int[][] sums = new int[PLAYERS.length][HAT_TRICKS + 1];
        for (String[] row : rows) {
            if (!row[SEASON].equals(season)) continue;
            known = true;
            if (!fits(type, row[COMPETITION])) continue;
            int player = row[PLAYER].equals(PLAYERS[0]) ? 0 : 1;
            for (int column = APPS; column <= HAT_TRICKS; column++) {
                sums[player][column] += Integer.parseInt(row[column]);
            }
        }
        if (!known) return "[]";
        String[] appearance = new String[2], assists = new String[2], goals = new String[2];
        for (int p = 0; p < 2; p++) {
            int[] s = sums[p];
            appearance[p] = s[APPS] + "_" + s[MINUTES] + "_" + (s[GOALS] == 0 ? "-" : String.valueOf(Math.round((double) s[MINUTES] / s[GOALS])));
            assists[p] = String.valueOf(s[ASSISTS]);
            goals[p] = s[GOALS] + "_" + s[PENALTIES] + "@PM" + s[MISSED_PENALTIES] + "_" + s[HAT_TRICKS] + "_"
                    + (s[APPS] == 0 ? "0.00" : String.format(Locale.ROOT, "%.2f", (double) s[GOALS] / s[APPS]));
        }
        return "[{\"appearance\":\"" + appearance[0] + "vs" + appearance[1]
                + "\",\"assists\":\"" + assists[0] + "vs" + assists[1]
                + "\",\"goals\":\"" + goals[0] + "vs" + goals[1] + "\"}]";
    }

    static Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw == null) return query;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return query;
    }
}
