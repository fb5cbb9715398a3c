// Stand-in for the horoscope server, which is not at hand: it answers the app's seven POST
// endpoints for the posted sign from horoscope-server.json and today's date.
// Run it with the README's command, or HoroscopeServer.start(port) from a test.
package horoscope.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class HoroscopeServer {
    private static final Gson GSON = new Gson();

    private final HttpServer server;
    private final Data data;

    /** The shape of horoscope-server.json. */
    static class Data {
        List<Map<String, String>> signs;
        List<String> daily, weekly, monthly, yearly, love, videos;
    }

    private HoroscopeServer(int port) throws IOException {
        try (InputStreamReader reader = new InputStreamReader(
                HoroscopeServer.class.getResourceAsStream("/horoscope-server.json"), StandardCharsets.UTF_8)) {
            data = GSON.fromJson(reader, Data.class);
        }
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/api/api/", this::handle);
        server.start();
    }

    public static HoroscopeServer start(int port) throws IOException {
        return new HoroscopeServer(port);
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        start(port);
        System.out.println("Horoscope server stand-in on http://localhost:" + port + "/");
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String kind = path.substring("/api/api/".length()).replace(".php", "");
        Integer sign = readSign(exchange);
        boolean validSign = sign != null && sign >= 0 && sign < 12;
        JsonObject answer = null;
        if ("POST".equals(exchange.getRequestMethod()) && validSign) {
            answer = answer(kind, sign, Calendar.getInstance());
        }
        int status = 200;
        if (answer == null) {
            status = validSign ? 404 : 400;
            answer = new JsonObject();
            answer.addProperty("resultcode", status);
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Integer readSign(HttpExchange exchange) throws IOException {
        String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : form.split("&")) {
            String[] keyValue = pair.split("=", 2);
            if (keyValue.length == 2 && keyValue[0].equals("horo_type")) {
                try {
                    return Integer.valueOf(URLDecoder.decode(keyValue[1], "UTF-8"));
                } catch (NumberFormatException e) {
                    return null;
                }
            }
        }
        return null;
    }

    /** The JSON of one endpoint, or null for an unknown one. */
    JsonObject answer(String kind, int sign, Calendar today) {
        String name = data.signs.get(sign).get("name");
        JsonObject answer = new JsonObject();
        List<Map<String, String>> entries = new ArrayList<>();
        switch (kind) {
            case "daily":
                periods(entries, kind, Calendar.DAY_OF_YEAR, -1, "EEEE, d MMMM yyyy", "d MMM", data.daily, name, sign, today);
                break;
            case "weekly":
                for (int week = 0; week <= 1; week++) {
                    Calendar start = shifted(today, Calendar.WEEK_OF_YEAR, week);
                    start.set(Calendar.DAY_OF_WEEK, start.getFirstDayOfWeek());
                    Calendar end = shifted(start, Calendar.DAY_OF_YEAR, 6);
                    entries.add(entry(kind, format("d MMMM", start) + " - " + format("d MMMM yyyy", end),
                            format("d.MM", start) + "-" + format("d.MM", end),
                            name + ", " + pick(data.weekly, start.get(Calendar.WEEK_OF_YEAR) + sign)));
                }
                break;
            case "monthly":
                periods(entries, kind, Calendar.MONTH, 0, "MMMM yyyy", "MMM", data.monthly, name, sign, today);
                break;
            case "yearly":
                periods(entries, kind, Calendar.YEAR, 0, "yyyy", "yyyy", data.yearly, name, sign, today);
                break;
            case "love":
                for (int other = 0; other < 12; other++) {
                    Map<String, String> love = new HashMap<>();
                    love.put("love_date", format("d MMMM yyyy", today));
                    love.put("love_content", name + " and " + data.signs.get(other).get("name") + ": "
                            + pick(data.love, sign + other + today.get(Calendar.DAY_OF_YEAR)));
                    entries.add(love);
                }
                break;
            case "zodiac":
                answer.addProperty("description", data.signs.get(sign).get("description"));
                answer.addProperty("resultcode", 0);
                return answer;
            case "youtube":
                for (String topic : data.videos) {
                    Map<String, String> video = new HashMap<>();
                    video.put("title", name + ": " + topic);
                    video.put("link", "https://www.youtube.com/results?search_query="
                            + (name + " " + topic).replace(' ', '+'));
                    entries.add(video);
                }
                break;
            default:
                return null;
        }
        answer.add(kind, GSON.toJsonTree(entries));
        answer.addProperty("resultcode", 0);
        return answer;
    }

    /** The periods from first (relative to today) to the next one after today. */
    private static void periods(List<Map<String, String>> entries, String kind, int field, int first, String datePattern,
                                String stampPattern, List<String> texts, String name, int sign, Calendar today) {
        for (int shift = first; shift <= 1; shift++) {
            Calendar date = shifted(today, field, shift);
            entries.add(entry(kind, format(datePattern, date), format(stampPattern, date),
                    name + ", " + pick(texts, date.get(field) + sign)));
        }
    }

    private static Map<String, String> entry(String kind, String date, String stamp, String content) {
        Map<String, String> entry = new HashMap<>();
        entry.put(kind + "_date", date);
        entry.put(kind + "_date_stamp", stamp);
        entry.put(kind + "_content", content);
        return entry;
    }

    private static Calendar shifted(Calendar from, int field, int amount) {
        Calendar date = (Calendar) from.clone();
        date.add(field, amount);
        return date;
    }

    private static String format(String pattern, Calendar date) {
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(date.getTime());
    }

    private static String pick(List<String> texts, int index) {
        return texts.get(Math.floorMod(index, texts.size()));
    }
}
