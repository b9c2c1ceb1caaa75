// Stand-in for the restaurant's PHP back end (/restaurantes/*.php, a server that can't be had): a JDK
// HttpServer on 127.0.0.1 over a private in-memory H2 database in MySQL mode, seeded from seed.sql.
// Read endpoints answer a JSON array of row objects (every value a string, as PHP's json_encode of
// mysqli rows); write endpoints run the SQL statements sent as Data0..Data<size-1> in one transaction,
// each with the values of its ? placeholders as the JSON array Args<i>.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

public final class Server {
    /** Read endpoints: the query and the body keys bound to its parameters, in order. */
    private static final Map<String, String[]> READS = Map.of(
            "art.php", new String[] {"select a.*, coalesce(b.Stock, 0) as Stock from articulos a"
                    + " left join bodega b on b.Cod = a.Cod and b.Sucursal = ? order by a.Cod", "Sucursal"},
            "zonas.php", new String[] {"select * from resta_zonas where Sucursal = ? order by id", "Sucursal"},
            "mesero.php", new String[] {"select Nombre from mesero where Sucursal = ? order by id", "Sucursal"},
            "ocupadas.php", new String[] {"select Zona, Mesero, Hora from restaurante_movil r where Sucursal = ?"
                    + " and Estado <> 'Cerrada' and Hora = (select min(Hora) from restaurante_movil"
                    + " where Zona = r.Zona and Sucursal = r.Sucursal and Estado <> 'Cerrada')", "Sucursal"},
            "datafact.php", new String[] {"select * from restaurante_movil where Sucursal = ? and Zona = ?"
                    + " and Estado <> 'Cerrada' order by Hora", "Sucursal", "Zona"},
            "datafactall.php", new String[] {"select * from restaurante_movil where Sucursal = ?"
                    + " and Estado <> 'Cerrada' order by ncierre, Hora", "Sucursal"},
            "datafactcheck.php", new String[] {"select * from restaurante_movil where Sucursal = ? and Mesero = ?"
                    + " and Estado = 'Listo'", "Sucursal", "Mesero"},
            "artbaldazo.php", new String[] {"select g.CodArticulo, g.CodAgrupado, a.Descripcion as ArtAgrupado"
                    + " from agrupados g join articulos a on a.Cod = g.CodAgrupado where g.CodArticulo = ?", "CodArt"});
    private static final Set<String> WRITES =
            Set.of("add.php", "delete.php", "nota.php", "cierre.php", "traslado.php", "combinar.php");

    private final HttpServer http;
    private final Connection db;

    private Server(int port) throws IOException, SQLException {
        // The driver directly: DriverManager does not see it from inside a test sandbox's class loader.
        db = new org.h2.Driver().connect("jdbc:h2:mem:;MODE=MySQL;DATABASE_TO_UPPER=FALSE;CASE_INSENSITIVE_IDENTIFIERS=TRUE",
                new Properties());
        try (Statement st = db.createStatement()) {
            st.execute("runscript from 'classpath:/server/seed.sql'");
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/restaurantes/", this::restaurantes);
        DocumentEndpoints.register(http);
        http.start();
    }

    /** Starts a server with a fresh seeded database on the port (0 = a free one). */
    public static Server start(int port) {
        try {
            return new Server(port);
        } catch (IOException | SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        try {
            db.close();
        } catch (SQLException ignored) {
        }
    }

    /** Serves the files of a folder under /files/ as they are (a plain static route, e.g. for a download). */
    public void serveFiles(Path dir) {
        http.createContext("/files/", ex -> {
            Path f = dir.resolve(ex.getRequestURI().getPath().substring("/files/".length()));
            if (!Files.isRegularFile(f)) {
                reply(ex, 404, "no such file");
                return;
            }
            ex.sendResponseHeaders(200, Files.size(f));
            try (OutputStream os = ex.getResponseBody()) {
                Files.copy(f, os);
            }
        });
    }

    /** Runs one statement with parameters; a query gives its rows (column label to value), others none. */
    public synchronized List<Map<String, Object>> query(String sql, Object... args) throws SQLException {
        try (PreparedStatement ps = db.prepareStatement(sql)) {
            for (int i = 0; i < args.length; i++) ps.setObject(i + 1, args[i]);
            List<Map<String, Object>> rows = new ArrayList<>();
            if (!ps.execute()) return rows;
            ResultSet rs = ps.getResultSet();
            ResultSetMetaData md = rs.getMetaData();
            while (rs.next()) {
                Map<String, Object> row = new LinkedHashMap<>();
                for (int c = 1; c <= md.getColumnCount(); c++) row.put(md.getColumnLabel(c), rs.getObject(c));
                rows.add(row);
            }
            return rows;
        }
    }

    private void restaurantes(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/restaurantes/".length());
        try {
            String[] read = READS.get(name);
            if (read == null && !WRITES.contains(name)) {
                reply(ex, 404, "no such page: " + name);
                return;
            }
            // The app's loads send ISO-8859-1 and its writes UTF-8.
            Map<String, Object> body = parse(new String(ex.getRequestBody().readAllBytes(),
                    read != null ? StandardCharsets.ISO_8859_1 : StandardCharsets.UTF_8));
            reply(ex, 200, read != null ? read(read, body) : write(body));
        } catch (IllegalArgumentException e) {
            reply(ex, 400, e.getMessage());
        } catch (SQLException e) {
            reply(ex, 500, e.getMessage());
        }
    }

    private String read(String[] read, Map<String, Object> body) throws SQLException {
        Object[] args = new Object[read.length - 1];
        for (int i = 0; i < args.length; i++) args[i] = required(body, read[i + 1]);
        StringBuilder out = new StringBuilder("[");
        for (Map<String, Object> row : query(read[0], args)) {
            out.append(out.length() > 1 ? ",{" : "{");
            int n = 0;
            for (Map.Entry<String, Object> e : row.entrySet()) {
                out.append(n++ > 0 ? "," : "").append(quote(e.getKey())).append(':')
                        .append(e.getValue() == null ? "null" : quote(e.getValue().toString()));
            }
            out.append('}');
        }
        return out.append(']').toString();
    }

    private synchronized String write(Map<String, Object> body) throws SQLException {
        int size;
        try {
            size = Integer.parseInt(required(body, "size"));
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("size is not a number");
        }
        List<String> statements = new ArrayList<>();
        for (int i = 0; i < size; i++) statements.add(required(body, "Data" + i));
        db.setAutoCommit(false);
        try {
            int rows = 0;
            for (int i = 0; i < size; i++) {
                Object args = body.get("Args" + i);
                if (args != null && !(args instanceof List)) throw new IllegalArgumentException("Args" + i + " is not an array");
                try (PreparedStatement ps = db.prepareStatement(statements.get(i))) {
                    List<?> values = args == null ? List.of() : (List<?>) args;
                    for (int v = 0; v < values.size(); v++) ps.setObject(v + 1, values.get(v));
                    ps.execute();
                    rows += Math.max(ps.getUpdateCount(), 0);
                }
            }
            db.commit();
            return "OK " + rows;
        } catch (SQLException e) {
            db.rollback();
            throw e;
        } finally {
            db.setAutoCommit(true);
        }
    }

    private static String required(Map<String, Object> body, String key) {
        Object v = body.get(key);
        if (!(v instanceof String)) throw new IllegalArgumentException("missing " + key);
        return (String) v;
    }

    static void reply(HttpExchange ex, int status, String text) throws IOException {
        byte[] b = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, b.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(b);
        }
    }

    static String quote(String s) {
        StringBuilder b = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') b.append('\\').append(c);
            else if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
            else b.append(c);
        }
        return b.append('"').toString();
    }

    /** Parses one JSON object (string, number, boolean or null values, or arrays of them) as the app posts it. */
    static Map<String, Object> parse(String json) {
        Map<String, Object> map = new LinkedHashMap<>();
        int[] at = {skip(json, 0)};
        expect(json, at, '{');
        if (json.startsWith("}", skip(json, at[0]))) return map;
        do {
            at[0] = skip(json, at[0]);
            String key = string(json, at);
            expect(json, at, ':');
            at[0] = skip(json, at[0]);
            if (at[0] < json.length() && json.charAt(at[0]) == '[') {
                List<String> values = new ArrayList<>();
                at[0]++;
                if (json.startsWith("]", skip(json, at[0]))) at[0] = skip(json, at[0]) + 1;
                else do values.add(value(json, at)); while (json.charAt(at[0]++) == ',');
                if (json.charAt(at[0] - 1) != ']') throw new IllegalArgumentException("bad JSON array: " + json);
                map.put(key, values);
                at[0] = skip(json, at[0]);
            } else {
                map.put(key, value(json, at));
            }
        } while (at[0] < json.length() && json.charAt(at[0]++) == ',');
        if (json.charAt(at[0] - 1) != '}' || skip(json, at[0]) != json.length()) {
            throw new IllegalArgumentException("bad JSON: " + json);
        }
        return map;
    }

    /** One string, number, boolean or null value, and the blanks after it. */
    private static String value(String json, int[] at) {
        at[0] = skip(json, at[0]);
        String v;
        if (at[0] < json.length() && json.charAt(at[0]) == '"') {
            v = string(json, at);
        } else {
            int start = at[0];
            while (at[0] < json.length() && ",}] \t\r\n".indexOf(json.charAt(at[0])) < 0) at[0]++;
            v = json.substring(start, at[0]);
            if (v.isEmpty()) throw new IllegalArgumentException("bad JSON value at " + start);
            if (v.equals("null")) v = null;
        }
        at[0] = skip(json, at[0]);
        if (at[0] >= json.length()) throw new IllegalArgumentException("bad JSON: cut short");
        return v;
    }

    private static int skip(String s, int i) {
        while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++;
        return i;
    }

    private static void expect(String s, int[] at, char c) {
        at[0] = skip(s, at[0]);
        if (at[0] >= s.length() || s.charAt(at[0]) != c) throw new IllegalArgumentException("bad JSON: expected " + c);
        at[0]++;
    }

    private static String string(String s, int[] at) {
        expect(s, at, '"');
        StringBuilder b = new StringBuilder();
        while (at[0] < s.length()) {
            char c = s.charAt(at[0]++);
            if (c == '"') return b.toString();
            if (c != '\\') {
                b.append(c);
                continue;
            }
            if (at[0] >= s.length()) break;
            char e = s.charAt(at[0]++);
            switch (e) {
                case 'n': b.append('\n'); break;
                case 't': b.append('\t'); break;
                case 'r': b.append('\r'); break;
                case 'b': b.append('\b'); break;
                case 'f': b.append('\f'); break;
                case 'u':
                    if (at[0] + 4 > s.length()) throw new IllegalArgumentException("bad JSON escape");
                    b.append((char) Integer.parseInt(s.substring(at[0], at[0] + 4), 16));
                    at[0] += 4;
                    break;
                default: b.append(e);
            }
        }
        throw new IllegalArgumentException("bad JSON: unterminated string");
    }

    /** Starts the stand-in on the port given (default 8080) and keeps it running. */
    public static void main(String[] args) {
        Server s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Restaurant server stand-in on http://127.0.0.1:" + s.port() + "/restaurantes/");
    }
}
