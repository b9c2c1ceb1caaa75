// Stand-in for the electronic-document server that mensajerespuesta posts to (/savedoc, /send,
// /validate; an outside server that can't be had). Each request carries payload=URL(Base64(JSON));
// /savedoc stores the document under its documento_electronico key and answers the Base64 of the
// stored XML ("DUP" when the key is already stored); /send marks a stored document as sent and
// /validate answers its state, both as JSON, after checking codigo_seguridad (404 when unknown).
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

final class DocumentEndpoints {
    private final Map<String, Map<String, Object>> documents = new ConcurrentHashMap<>();

    private DocumentEndpoints() {
    }

    /** Adds the three document contexts, with an empty store, to the server. */
    static void register(HttpServer http) {
        DocumentEndpoints d = new DocumentEndpoints();
        http.createContext("/savedoc", ex -> d.handle(ex, "savedoc"));
        http.createContext("/send", ex -> d.handle(ex, "send"));
        http.createContext("/validate", ex -> d.handle(ex, "validate"));
    }

    private void handle(HttpExchange ex, String page) throws IOException {
        try {
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            if (!body.startsWith("payload=")) throw new IllegalArgumentException("missing payload");
            String json = new String(Base64.getMimeDecoder().decode(
                    URLDecoder.decode(body.substring(8), StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
            Map<String, Object> doc = Server.parse(json);
            String key = (String) doc.get("documento_electronico");
            if (key == null) throw new IllegalArgumentException("missing documento_electronico");
            if (page.equals("savedoc")) {
                if (doc.get("xml") == null) throw new IllegalArgumentException("missing xml");
                doc.put("estado", "recibido");
                Server.reply(ex, 200, documents.putIfAbsent(key, doc) == null ? (String) doc.get("xml") : "DUP");
                return;
            }
            Map<String, Object> stored = documents.get(key);
            if (stored == null || !Objects.equals(stored.get("codigo_seguridad"), doc.get("codigo_seguridad"))) {
                Server.reply(ex, 404, "unknown document: " + key);
                return;
            }
            if (page.equals("send")) stored.put("estado", "enviado");
            Server.reply(ex, 200, "{\"clave\":" + Server.quote((String) stored.get("clave")) + ",\"estado\":"
                    + Server.quote((String) stored.get("estado")) + "}");
        } catch (IllegalArgumentException e) {
            Server.reply(ex, 400, e.getMessage());
        }
    }
}
