// Stand-in for the Qualenex web API (not part of this build): answers the two API actions and the
// mp3 files from the data files in dataDir, on 127.0.0.1.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * dataDir holds pronunciations.json (an array of records: id, word, original, code, langname,
 * username, country, hits, num_votes, num_positive_votes) and mp3/&lt;id&gt;.mp3. Paths:
 * <ul>
 * <li>/format/json/key/{any}/action/word-pronunciations/word/{w}[/language/{c}]: the pronunciations of
 * w (case-insensitive) in c, best rated first.</li>
 * <li>/format/json/key/{any}/action/pronounced-words-search/search/{t}[/language/{c}]/pagesize/{n}: the
 * words starting with t that have a pronunciation in c, exact match first, then alphabetical; at most n.</li>
 * <li>/mp3/{id}.mp3: the audio file.</li>
 * </ul>
 * The name/value pairs after the action come in any order. Anything else, or a missing file, is 404.
 */
public final class ApiServer {

    private static final Pattern MP3 = Pattern.compile("/mp3/([A-Za-z0-9_-]+)\\.mp3");

    private final File dataDir;
    private final List<JSONObject> records = new ArrayList<>();
    private final List<String> paths = new ArrayList<>();
    private HttpServer server;

    public ApiServer(File dataDir) {
        this.dataDir = dataDir;
    }

    public void start() {
        try {
            JSONArray data = new JSONArray(new String(Files.readAllBytes(new File(dataDir, "pronunciations.json").toPath()), StandardCharsets.UTF_8));
            for (int i = 0; i < data.length(); i++) {
                JSONObject record = data.getJSONObject(i);
                records.add(record);
            }
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        server.createContext("/", this::handle);
        server.start();
    }

    public String endpoint() {
        return base() + "/format/json/";
    }

    public void stop() {
        server.stop(0);
    }

    /** How many requests so far had a path (as sent, still percent-encoded) containing pathPart. */
    public synchronized int requests(String pathPart) {
        int count = 0;
        for (String path : paths) {
            if (path.contains(pathPart)) {
                count++;
            }
        }
        return count;
    }

    private String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getRawPath();
        synchronized (this) {
            paths.add(path);
        }
        try {
            Matcher mp3 = MP3.matcher(path);
            if (mp3.matches()) {
                File file = new File(dataDir, "mp3/" + mp3.group(1) + ".mp3");
                if (file.isFile()) {
                    send(exchange, 200, "audio/mpeg", Files.readAllBytes(file.toPath()));
                    return;
                }
            } else {
                JSONObject answer = answer(path);
                if (answer != null) {
                    send(exchange, 200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
                    return;
                }
            }
            send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        } finally {
            exchange.close();
        }
    }

    /** The API answer for path, or null when there is none. */
    private JSONObject answer(String path) throws JSONException {
        int at = path.indexOf("/action/");
        if (!path.startsWith("/format/json/") || at < 0) {
            return null;
        }
        String[] parts = path.substring(at + "/action/".length()).split("/");
        Map<String, String> params = new HashMap<>();
        for (int i = 1; i + 1 < parts.length; i += 2) {
            params.put(decode(parts[i]), decode(parts[i + 1]));
        }
        String language = params.get("language");
        switch (decode(parts[0])) {
            case "word-pronunciations": {
                String word = params.get("word");
                if (word == null) {
                    return null;
                }
                JSONArray items = new JSONArray();
                for (JSONObject record : best(select(language))) {
                    if (record.getString("word").equalsIgnoreCase(word)) {
                        items.put(pronunciation(record));
                    }
                }
                return new JSONObject()
                        .put("attributes", new JSONObject().put("total", items.length()))
                        .put("items", items);
            }
            case "pronounced-words-search": {
                String search = params.get("search");
                int pageSize;
                try {
                    pageSize = Integer.parseInt(params.get("pagesize"));
                } catch (NumberFormatException e) {
                    return null;
                }
                if (search == null || pageSize < 1) {
                    return null;
                }
                String prefix = search.toLowerCase();
                Map<String, List<JSONObject>> words = new LinkedHashMap<>();
                for (JSONObject record : best(select(language))) {
                    String word = record.getString("word");
                    if (word.toLowerCase().startsWith(prefix)) {
                        words.computeIfAbsent(word, w -> new ArrayList<>()).add(record);
                    }
                }
                List<String> found = new ArrayList<>(words.keySet());
                found.sort(Comparator.comparing((String w) -> !w.equalsIgnoreCase(search)).thenComparing(w -> w));
                JSONArray items = new JSONArray();
                for (String word : found.subList(0, Math.min(pageSize, found.size()))) {
                    List<JSONObject> group = words.get(word);
                    items.put(new JSONObject()
                            .put("word", word)
                            .put("original", group.get(0).getString("original"))
                            .put("num_pronunciations", group.size())
                            .put("standard_pronunciation", pronunciation(group.get(0))));
                }
                return new JSONObject()
                        .put("attributes", new JSONObject()
                                .put("page", 1)
                                .put("pagesize", pageSize)
                                .put("total", found.size())
                                .put("total_pages", (found.size() + pageSize - 1) / pageSize))
                        .put("items", items);
            }
            default:
                return null;
        }
    }

    /** The records in language, or all records when language is null. */
    private List<JSONObject> select(String language) throws JSONException {
        List<JSONObject> selected = new ArrayList<>();
        for (JSONObject record : records) {
            if (language == null || record.getString("code").equals(language)) {
                selected.add(record);
            }
        }
        return selected;
    }

    /** Sorts best rated first: by the share of positive votes, then by the number of votes. */
    private static List<JSONObject> best(List<JSONObject> list) {
        list.sort(Comparator.comparingDouble(ApiServer::share).reversed()
                .thenComparing(Comparator.comparingInt((JSONObject r) -> r.optInt("num_votes")).reversed()));
        return list;
    }

    private static double share(JSONObject record) {
        int votes = record.optInt("num_votes");
        return votes > 0 ? record.optInt("num_positive_votes") / (double) votes : 0;
    }

    private JSONObject pronunciation(JSONObject record) throws JSONException {
        String id = record.getString("id");
        return new JSONObject()
                .put("id", id)
                .put("word", record.getString("word"))
                .put("hits", record.optInt("hits"))
                .put("username", record.getString("username"))
                .put("country", record.getString("country"))
                .put("code", record.getString("code"))
                .put("langname", record.getString("langname"))
                .put("pathmp3", base() + "/mp3/" + id + ".mp3")
                .put("pathogg", "")
                .put("rate", 0)
                .put("num_votes", record.optInt("num_votes"))
                .put("num_positive_votes", record.optInt("num_positive_votes"));
    }

    private static String decode(String segment) {
        return URLDecoder.decode(segment, StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
