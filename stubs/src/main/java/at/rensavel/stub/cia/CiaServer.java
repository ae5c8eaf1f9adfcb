// Stand-in for the caller-ID server that the caller-ID SDK (com.telrato) talks to through its
// TelratoCommunicationService: POST /cia/{command} with a JSON body of the request's extras, answered
// with {"replies":[...]} or {"error":"..."} in the form ActionReceiver's reply handlers read (see the
// wire form at the top of TelratoCommunicationService). It registers clients (guid), hands out their
// settings and brand, looks numbers up in cia.json beside this class (business and private entries),
// finds alternatives, hands clients with ads on the banner setup (zones, profiles, blocked zones,
// keyword lists), keeps reviews, spam reports, usage events and backup accounts in memory, and
// records every request. JDK HTTPS server on 127.0.0.1 only, with the key and certificate for 127.0.0.1
// in cia.p12 beside this class.
package at.rensavel.stub.cia;

import at.rensavel.stub.Recorded;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import static at.rensavel.stub.Recorded.reply;

public final class CiaServer {

    public static final int DEFAULT_PORT = 18090;
    private static final String PATH = "/cia/";
    private static final ObjectMapper MAPPER = new ObjectMapper().enable(JsonParser.Feature.ALLOW_COMMENTS);
    // StatusCode numbers of the SDK's data model
    private static final int UNKNOWN = 1, REGISTER_CLIENT_FAILED = 402, USER_NOT_FOUND = 108, USER_NOT_ACTIVE = 109,
            PHONE_NUMBER_NOT_FOUND = 600, ALTERNATIVES_NOT_FOUND = 601, NO_HIT = 602, EVENT_CODE_INVALID = 700;
    /** Every request since the last start, in arrival order. */
    private static final Recorded<Received> RECEIVED = new Recorded<>(request -> request.command);

    /** One request: its command and JSON body. */
    public static final class Received {
        public final String command;
        public final JsonNode body;

        Received(String command, JsonNode body) {
            this.command = command;
            this.body = body;
        }

        /** The body's field as text, or null. */
        public String get(String field) {
            JsonNode value = body.get(field);
            return value == null || value.isNull() ? null : value.asText();
        }
    }

    private HttpServer server;
    private final JsonNode data;
    /** guid → the client: its guid, brand and own settings (over the data file's). */
    private final Map<String, ObjectNode> clients = new HashMap<>();
    private final Map<String, Integer> spamReports = new HashMap<>();
    /** e-mail → password, logged-in client and backup. */
    private final Map<String, ObjectNode> accounts = new HashMap<>();

    private CiaServer(JsonNode data) {
        this.data = data;
        for (JsonNode p : data.get("provisioned")) {
            String guid = p.get("guid").asText();
            clients.put(guid, MAPPER.createObjectNode().put("guid", guid).put("brand", p.get("brand").asText()));
        }
    }

    /** Starts the server on https://127.0.0.1:port/cia/ with fresh data and forgets earlier requests. */
    public static CiaServer start(int port) {
        try {
            JsonNode data = MAPPER.readTree(CiaServer.class.getResource("cia.json"));
            CiaServer server = new CiaServer(data);
            RECEIVED.clear();
            HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(tls()));
            server.server = Recorded.serve(https, PATH, server::handle);
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** TLS with the server's key, trusting its certificate: the server's side, and the one a client of it uses. */
    public static SSLContext tls() {
        char[] password = "stand-in".toCharArray();
        try (InputStream in = CiaServer.class.getResourceAsStream("cia.p12")) {
            KeyStore store = KeyStore.getInstance("PKCS12");
            store.load(in, password);
            KeyManagerFactory keys = KeyManagerFactory.getInstance("PKIX");
            keys.init(store, password);
            TrustManagerFactory trust = TrustManagerFactory.getInstance("PKIX");
            trust.init(store);
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(keys.getKeyManagers(), trust.getTrustManagers(), null);
            return tls;
        } catch (IOException | GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public void stop() {
        server.stop(0);
    }

    /** The requests received with the command (e.g. "init"), oldest first. */
    public static List<Received> received(String command) {
        return RECEIVED.received(command);
    }

    /** Changes one setting of a registered client (as the server's operator does); its next config has it. */
    public synchronized void configure(String guid, String key, String value) {
        clients.get(guid).with("config").put(key, value);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String command = exchange.getRequestURI().getPath().substring(PATH.length());
        JsonNode body;
        try (InputStream in = exchange.getRequestBody()) {
            body = MAPPER.readTree(in);
        } catch (IOException e) {
            body = null;
        }
        if (!"POST".equals(exchange.getRequestMethod()) || body == null || !body.isObject()) {
            reply(exchange, 400, MAPPER.createObjectNode().put("error", "POST a JSON object"));
            return;
        }
        Received request = new Received(command, body);
        RECEIVED.add(request);
        ArrayNode replies = MAPPER.createArrayNode();
        String guid = request.get("guid");
        ObjectNode client = "init".equals(command) ? register(guid, request.get("pid")) : clients.get(guid);
        String error = client == null ? "Client guid not valide"
                : answer(command, request, client, exchange.getRequestHeaders().getFirst("Host"), replies);
        if (error != null) {
            reply(exchange, 200, MAPPER.createObjectNode().put("error", error));
            return;
        }
        if (body.path("isEventBufferSend").asBoolean(false) && !"evt".equals(command)) {
            events(request, replies);
        }
        ObjectNode answer = MAPPER.createObjectNode();
        answer.set("replies", replies);
        reply(exchange, 200, answer);
    }

    /** A new client for guid "0", the known one for a registered or provisioned guid, else null. */
    private ObjectNode register(String guid, String pid) {
        if (guid != null && !"0".equals(guid)) {
            return clients.get(guid);
        }
        String prefix = pid == null || pid.lastIndexOf('-') < 0 ? "" : pid.substring(0, pid.lastIndexOf('-'));
        JsonNode brand = data.get("brands").has(prefix) ? data.get("brands").get(prefix) : data.get("brands").get("default");
        String newGuid = UUID.randomUUID().toString().replace("-", "");
        ObjectNode client = MAPPER.createObjectNode().put("guid", newGuid).put("brand", brand.get("id").asText());
        clients.put(newGuid, client);
        return client;
    }

    /** Adds the command's replies; returns an error text for a command that failed as a whole. */
    private String answer(String command, Received request, ObjectNode client, String host, ArrayNode replies) {
        String email = client.path("login").asText(null);
        ObjectNode account = email == null ? null : accounts.get(email);
        switch (command) {
            case "init":
                config(client, host, replies);
                replies.addObject().put("cmd", "brand").put("id", client.get("brand").asText());
                ads(client, request, replies);
                return null;
            case "config":
                config(client, host, replies);
                ads(client, request, replies);
                return null;
            case "wic":
            case "search":
                // a search is answered as an "ab" record set, which ActionReceiver reads for it
                lookup("wic".equals(command) ? command : "ab", request.get("phone"), replies);
                return null;
            case "ab":
                alternatives(request.get("phone"), replies);
                return null;
            case "review":
                review(request, replies.addObject().put("cmd", "review"));
                return null;
            case "spam-add":
                String number = national(request.get("spamNo"));
                if (number.isEmpty()) {
                    status(replies, "spam-add", PHONE_NUMBER_NOT_FOUND);
                } else {
                    spamReports.merge(number, 1, Integer::sum);
                    status(replies, "spam-add", 0);
                }
                return null;
            case "evt":
                events(request, replies);
                return null;
            case "banner":
                banner(request.get("category"), replies);
                return null;
            case "awwTracking":
                status(replies, command, request.get("trackingURL") == null ? UNKNOWN : 0);
                return null;
            case "contact":
                status(replies, command, request.body.path("contactCount").asInt(-1) < 0 ? UNKNOWN : 0);
                return null;
            case "user-create":
                String newEmail = request.get("email");
                if (newEmail == null || request.get("password") == null || accounts.containsKey(newEmail)) {
                    status(replies, command, REGISTER_CLIENT_FAILED);
                } else {
                    accounts.put(newEmail, MAPPER.createObjectNode().put("password", request.get("password")));
                    client.put("login", newEmail);
                    status(replies, command, 0);
                }
                return null;
            case "user-login":
                ObjectNode known = accounts.get(String.valueOf(request.get("email")));
                boolean ok = known != null && known.get("password").asText().equals(request.get("password"));
                if (ok) {
                    client.put("login", request.get("email"));
                }
                status(replies, command, ok ? 0 : USER_NOT_FOUND);
                return null;
            case "user-reset":
                ObjectNode reset = accounts.get(String.valueOf(request.get("email")));
                if (reset != null) {
                    reset.put("password", UUID.randomUUID().toString().substring(0, 8));
                }
                status(replies, command, reset != null ? 0 : USER_NOT_FOUND);
                return null;
            case "user-logout":
                client.remove("login");
                status(replies, command, account != null ? 0 : USER_NOT_ACTIVE);
                return null;
            case "contactb":
                if (account == null) {
                    status(replies, command, USER_NOT_ACTIVE);
                } else {
                    account.put("count", request.body.path("contactBackupCount").asInt(0));
                    account.put("data", request.get("contactBackupData"));
                    status(replies, command, 0);
                }
                return null;
            case "contactr":
                if (account == null || !account.has("data")) {
                    status(replies, command, account == null ? USER_NOT_ACTIVE : NO_HIT);
                } else {
                    status(replies, command, 0).put("contactBackupCount", account.get("count").asInt())
                            .put("contactBackupData", account.get("data").asText());
                }
                return null;
            default:
                return "Unknown command " + command;
        }
    }

    /** The "config" reply: the client's guid and settings, "host" being the address it was reached at. */
    private void config(ObjectNode client, String host, ArrayNode replies) {
        Map<String, String> settings = settings(client);
        if (host != null) {
            settings.put("host", host);
        }
        StringBuilder config = new StringBuilder();
        for (Map.Entry<String, String> e : settings.entrySet()) {
            config.append(config.length() == 0 ? "" : "&").append(enc(e.getKey())).append('=').append(enc(e.getValue()));
        }
        replies.addObject().put("cmd", "config").put("guid", client.get("guid").asText()).put("config", config.toString());
    }

    /** The client's settings: the data file's, overridden by its own. */
    private Map<String, String> settings(ObjectNode client) {
        Map<String, String> settings = new LinkedHashMap<>();
        data.get("config").fields().forEachRemaining(e -> settings.put(e.getKey(), e.getValue().asText()));
        client.path("config").fields().forEachRemaining(e -> settings.put(e.getKey(), e.getValue().asText()));
        return settings;
    }

    /**
     * The banner setup (cia.json "ads") for a client with ads on (setting "admob") whose setup id
     * (pbid) is not the current one: a reset to the current id, the banner profiles, each zone's
     * profiles in priority order, the blocked zones (a target list that is not shown: keys and
     * values alternately) and the keyword lists (name, version, type, entries).
     */
    private void ads(ObjectNode client, Received request, ArrayNode replies) {
        JsonNode ads = data.get("ads");
        String id = ads.get("id").asText();
        if (!"1".equals(settings(client).get("admob")) || id.equals(request.get("pbid"))) {
            return;
        }
        replies.addObject().put("cmd", "banner_reset").put("zones", id);
        for (JsonNode profile : ads.get("profiles")) {
            replies.addObject().put("cmd", "banner_profile").setAll((ObjectNode) profile);
        }
        ads.get("zones").fields().forEachRemaining(zone -> replies.addObject().put("cmd", "banner_prio")
                .put("zone", zone.getKey()).set("priorityList", zone.getValue()));
        replies.addObject().put("cmd", "target").put("requestId", id).put("success", false).set("failureResults", ads.get("blocked"));
        for (JsonNode list : ads.get("lists")) {
            replies.addObject().put("cmd", "list").setAll((ObjectNode) list);
        }
    }

    /** The operator blocks a banner zone: a new banner setup, which clients get with their next settings. */
    public synchronized void blockZone(String zone) {
        ObjectNode ads = (ObjectNode) data.get("ads");
        ads.put("id", ads.get("id").asText() + "+" + zone);
        ads.withArray("blocked").add(zone).add("blocked");
    }

    /** A lookup: the entry of the number, a spam-reported unknown number, or no hit. */
    private void lookup(String command, String phone, ArrayNode replies) {
        ObjectNode entry = entry(phone);
        int spam = spamReports.getOrDefault(national(phone), 0);
        ObjectNode set = status(replies, command, entry == null && spam == 0 ? NO_HIT : 0);
        if (entry != null || spam > 0) {
            set.put("name", entry == null ? "" : entry.get("name").asText()).put("unknown", entry == null)
                    .put("description", data.get("provider").asText()).put("providerName", data.get("provider").asText());
            ObjectNode item = entry == null ? MAPPER.createObjectNode() : entry.deepCopy();
            set.putArray("items").add(item.put("spamLevel", String.valueOf(Math.min(spam, 9))));
        }
    }

    /** The "ab" reply: the called business first, then the others of its category, its region first. */
    private void alternatives(String phone, ArrayNode replies) {
        ObjectNode called = entry(phone);
        List<JsonNode> others = new ArrayList<>();
        if (called != null && called.has("category")) {
            for (JsonNode e : data.get("entries")) {
                if (e != called && called.get("category").equals(e.get("category"))) {
                    others.add(called.path("region").equals(e.path("region")) ? 0 : others.size(), e);
                }
            }
        }
        ObjectNode set = status(replies, "ab", others.isEmpty() ? ALTERNATIVES_NOT_FOUND : 0);
        if (!others.isEmpty()) {
            set.put("name", called.get("category").asText()).put("description", data.get("provider").asText());
            ArrayNode items = set.putArray("items");
            items.add(called.deepCopy());
            for (int i = 0; i < others.size(); i++) {
                items.add(((ObjectNode) others.get(i)).deepCopy().put("position", i + 1).put("alternativeIndex", i + 1));
            }
        }
    }

    /** A review ("n/5" and text, or cancelled) of the entry with the phid: its rating takes it in. */
    private void review(Received request, ObjectNode reply) {
        ObjectNode entry = null;
        for (JsonNode e : data.get("entries")) {
            if (("&" + e.path("attributes").asText() + "&").contains("&phid=" + request.get("phid") + "&")) {
                entry = (ObjectNode) e;
            }
        }
        String rating = request.get("rating");
        if (entry == null) {
            reply.put("error", PHONE_NUMBER_NOT_FOUND);
        } else if (!"1".equals(request.get("cancelled"))) {
            try {
                int stars = Integer.parseInt(rating.substring(0, rating.indexOf('/')));
                int count = entry.path("ratingCount").asInt(0);
                double old = count == 0 ? 0 : entry.get("rating").asDouble();
                entry.put("rating", (old * count + stars) / (count + 1)).put("ratingCount", count + 1);
                entry.withArray("reviews").add(request.get("review") == null ? "" : request.get("review"));
            } catch (RuntimeException e) {
                reply.put("error", UNKNOWN);
            }
        }
    }

    /** An event batch ("code=..,phid=..,time=..;..."): "evt-ok" when every one of eventCount records is well-formed. */
    private void events(Received request, ArrayNode replies) {
        String raw = request.get("eventData");
        int count = 0;
        boolean wellFormed = raw != null;
        if (wellFormed) {
            for (String record : new String(Base64.getDecoder().decode(raw), StandardCharsets.UTF_8).split(";")) {
                wellFormed &= record.startsWith("code=") && record.contains(",time=");
                count++;
            }
        }
        if (wellFormed && count == request.body.path("eventCount").asInt(-1)) {
            status(replies, "evt-ok", 0);
        } else {
            status(replies, "evt", EVENT_CODE_INVALID);
        }
    }

    /** The "banner" reply: the ad of the category asked for, else the first. */
    private void banner(String category, ArrayNode replies) {
        JsonNode ad = data.get("banners").path(0).isMissingNode() ? null : data.get("banners").get(0);
        for (JsonNode b : data.get("banners")) {
            if (b.get("category").asText().equalsIgnoreCase(category)) {
                ad = b;
                break;
            }
        }
        ObjectNode reply = status(replies, "banner", ad == null ? NO_HIT : 0);
        if (ad != null) {
            reply.setAll((ObjectNode) ad);
        }
    }

    /** The entry with the number (compared as national numbers), or null. */
    private ObjectNode entry(String phone) {
        String number = national(phone);
        for (JsonNode e : data.get("entries")) {
            for (JsonNode v : e.get("values")) {
                if (!number.isEmpty() && number.equals(national(v.get("value").asText()))) {
                    return (ObjectNode) e;
                }
            }
        }
        return null;
    }

    /** The number without country code or trunk prefix: "+43 1 5550101", "0043..." and "01 5550101" give "15550101". */
    private String national(String phone) {
        String digits = phone == null ? "" : phone.replaceAll("[^0-9+]", "");
        String country = data.get("country").asText();
        if (digits.startsWith("+" + country) || digits.startsWith("00" + country)) {
            digits = digits.substring(digits.indexOf(country) + country.length());
        }
        digits = digits.replace("+", "");
        return digits.startsWith("0") ? digits.substring(1) : digits;
    }

    private static ObjectNode status(ArrayNode replies, String cmd, int error) {
        return replies.addObject().put("cmd", cmd).put("error", error);
    }

    private static String enc(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        start(port);
        System.out.println("Caller-ID server stand-in on https://127.0.0.1:" + port + PATH);
    }
}
