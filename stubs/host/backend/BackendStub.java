/*
 * Stand-in for the app's backend, which can't be reached here: a small JDK HTTP server on the
 * port of the main host URL that the native "keys" library hands out. POST /get_video_list/<offset>
 * and /get_text_list/<offset> answer a page of catalogue.tsv in the JSON that the app's listeners
 * read (status "0" and no data when the form has no uid); GET /thumbs/<name> answers a blank PNG.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

public class BackendStub {
    public static final int PAGE = 10;
    public static final String[] VIDEO_KEYS = {"id", "video", "name", "thumb", "link"};
    public static final String[] TEXT_KEYS = {"photo"};

    /**
     * Each request as "METHOD path body", in the order they came.
     */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    public final List<String[]> videos = new ArrayList<>();
    public final List<String[]> texts = new ArrayList<>();
    public final String host;
    public final HttpServer server;

    public BackendStub(String host, String catalogue) throws IOException {
        this.host = host;
        for (String line : Files.readAllLines(Paths.get(catalogue), StandardCharsets.UTF_8)) {
            String[] fields = line.split("\t");
            if (fields[0].equals("video")) {
                videos.add(fields);
            } else if (fields[0].equals("text")) {
                texts.add(fields);
            }
        }
        URI uri = URI.create(host);
        server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /**
     * Serves the shipped catalogue on the main host URL of the build (system property
     * main.host.url, set by Maven).
     */
    public static BackendStub start() throws IOException {
        return new BackendStub(System.getProperty("main.host.url"), "stubs/host/backend/catalogue.tsv");
    }

    public void stop() {
        server.stop(0);
    }

    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String form = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        requests.add(exchange.getRequestMethod() + " " + path + " " + form);
        boolean uid = ("&" + form).contains("&uid=");
        String offset = path.substring(path.lastIndexOf('/') + 1);
        byte[] answer;
        if (path.startsWith("/thumbs/")) {
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB), "png", png);
            answer = png.toByteArray();
        } else if (path.startsWith("/get_video_list/")) {
            answer = page(videos, VIDEO_KEYS, offset, uid, "\"video_url\":" + quote(host + "/videos/") + ",\"thumb_url\":" + quote(host + "/thumbs/"));
        } else if (path.startsWith("/get_text_list/")) {
            answer = page(texts, TEXT_KEYS, offset, uid, "\"image_url\":" + quote(host + "/thumbs/"));
        } else {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.sendResponseHeaders(200, answer.length);
        try (OutputStream body = exchange.getResponseBody()) {
            body.write(answer);
        }
    }

    /**
     * Up to PAGE entries from offset on, with the offset of the next page.
     */
    public static byte[] page(List<String[]> entries, String[] keys, String offset, boolean uid, String urls) {
        int from = Math.min(Integer.parseInt(offset), entries.size());
        int to = uid ? Math.min(from + PAGE, entries.size()) : from;
        StringBuilder data = new StringBuilder();
        for (String[] entry : entries.subList(from, to)) {
            data.append(data.length() == 0 ? "{" : ",{");
            for (int i = 0; i < keys.length; i++) {
                data.append(i == 0 ? "" : ",").append(quote(keys[i])).append(':').append(quote(entry[i + 1]));
            }
            data.append('}');
        }
        String json = "{\"status\":" + quote(uid ? "1" : "0") + "," + urls + ",\"offset\":" + quote(String.valueOf(to))
                + ",\"data\":[" + data + "]}";
        return json.getBytes(StandardCharsets.UTF_8);
    }

    public static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    public static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
