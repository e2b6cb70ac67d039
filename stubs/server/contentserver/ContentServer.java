/*
 * Stand-in for the publisher's content servers, which can't be had here: a small HTTP server on
 * 127.0.0.1 that answers the app's URLs from a data folder (default: stubs/data) and logs every
 * request it gets (method, path, query).
 *
 *   java stubs/server/contentserver/ContentServer.java [dataFolder] [port]      (port 8765 by default)
 *
 * /feeds/NAME           data/feeds/NAME.xml; main also gets the week's schedule, as /feeds/schedule
 * /feeds/schedule       data/schedule.xml, each show dated with its weekday's date in the next seven days,
 *                       a show before 06:00 with the day after it (the day on which it airs)
 * /tabs/F, /galleries/F, /vast/F, /images/F   the file of that name
 * /search               POST search=TEXT: the feed articles whose title or summary holds TEXT, kind "search"
 * /vbox/video           ?video_md5=MD5: data/videos/MD5.json, 404 for an unknown md5
 * /track/EVENT          the VAST tracking pings: an empty answer (the log shows them)
 * /stream               {"uri_rtsp_play": "rtsp://127.0.0.1:8554/live/"}
 * /myaddress            ip:CALLER;
 */
package contentserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ContentServer {
    private static final Pattern ARTICLE = Pattern.compile("<article\\b[^>]*>.*?</article>", Pattern.DOTALL);
    private static final Pattern SHOW = Pattern.compile("<show>.*?</show>", Pattern.DOTALL);

    private final Path data;
    private final HttpServer server;
    /** Every request, as "METHOD path?query", in the order they came. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

    public ContentServer(Path data, int port) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        Path data = Paths.get(args.length > 0 ? args[0] : "stubs/data");
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 8765;
        new ContentServer(data, port);
        System.out.println("Content server on http://127.0.0.1:" + port + "/ serving " + data.toAbsolutePath());
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        String line = exchange.getRequestMethod() + " " + path + (query == null ? "" : "?" + query);
        requests.add(line);
        System.out.println(line);
        try {
            answer(exchange, path, query);
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private void answer(HttpExchange exchange, String path, String query) throws IOException {
        if (path.equals("/feeds/schedule")) {
            sendText(exchange, "text/xml", "<schedule>" + schedule() + "</schedule>");
        } else if (path.equals("/feeds/main")) {
            String feed = read("feeds/main.xml");
            int end = feed.lastIndexOf("</feed>");
            sendText(exchange, "text/xml", feed.substring(0, end) + "<schedule>" + schedule() + "</schedule></feed>");
        } else if (path.equals("/search")) {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            sendText(exchange, "text/xml", "<feed>" + search(form(body).getOrDefault("search", "")) + "</feed>");
        } else if (path.equals("/vbox/video")) {
            sendFile(exchange, "videos/" + form(query == null ? "" : query).get("video_md5") + ".json", "application/json");
        } else if (path.startsWith("/track/")) {
            send(exchange, 200, "text/plain", new byte[0]);
        } else if (path.equals("/stream")) {
            sendText(exchange, "application/json", "{\"uri_rtsp_play\": \"rtsp://127.0.0.1:8554/live/\"}");
        } else if (path.equals("/myaddress")) {
            sendText(exchange, "text/plain", "ip:" + exchange.getRemoteAddress().getAddress().getHostAddress() + ";");
        } else if (path.startsWith("/feeds/")) {
            sendFile(exchange, path.substring(1) + ".xml", "text/xml");
        } else if (path.matches("/(tabs|galleries|vast|images)/[\\w.-]+")) {
            sendFile(exchange, path.substring(1), path.endsWith(".png") ? "image/png" : "text/xml");
        } else {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * The shows of data/schedule.xml with their dates: each weekday is the one among today and the
     * next six days; a show before 06:00 follows its weekday's shows and airs the day after.
     */
    private String schedule() throws IOException {
        StringBuilder out = new StringBuilder();
        LocalDate today = LocalDate.now();
        Matcher shows = SHOW.matcher(read("schedule.xml"));
        while (shows.find()) {
            String show = shows.group();
            String weekday = element(show, "weekday");
            for (int i = 0; i < 7; i++) {
                LocalDate date = today.plusDays(i);
                if (!date.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.ENGLISH).equals(weekday)) continue;
                if (element(show, "time").compareTo("06:00") < 0) date = date.plusDays(1);
                out.append(show.replace("</show>", "<date>" + date + "</date></show>"));
            }
        }
        return out.toString();
    }

    /** The articles of the data's feeds whose title or summary holds the text, each once. */
    private String search(String text) throws IOException {
        Map<String, String> found = new LinkedHashMap<String, String>();
        if (text.isEmpty()) return "";
        try (var files = Files.list(data.resolve("feeds"))) {
            for (Path file : (Iterable<Path>) files.sorted()::iterator) {
                Matcher articles = ARTICLE.matcher(Files.readString(file));
                while (articles.find()) {
                    String article = articles.group();
                    String title = element(article, "title"), summary = element(article, "summary");
                    if ((title != null && title.toLowerCase().contains(text.toLowerCase()))
                            || (summary != null && summary.toLowerCase().contains(text.toLowerCase()))) {
                        found.putIfAbsent(element(article, "articleId"), article.replaceFirst("<article\\b[^>]*>", "<article kind=\"search\">"));
                    }
                }
            }
        }
        return String.join("", found.values());
    }

    private static String element(String xml, String name) {
        Matcher m = Pattern.compile("<" + name + ">(.*?)</" + name + ">", Pattern.DOTALL).matcher(xml);
        return m.find() ? m.group(1) : null;
    }

    private static Map<String, String> form(String encoded) {
        Map<String, String> fields = new LinkedHashMap<String, String>();
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) fields.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return fields;
    }

    private String read(String name) throws IOException {
        return Files.readString(data.resolve(name));
    }

    private void sendFile(HttpExchange exchange, String name, String type) throws IOException {
        Path file = data.resolve(name).normalize();
        if (!file.startsWith(data.normalize()) || !Files.isRegularFile(file)) {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 200, type, Files.readAllBytes(file));
        }
    }

    private static void sendText(HttpExchange exchange, String type, String text) throws IOException {
        send(exchange, 200, type + "; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
        exchange.close();
    }
}
