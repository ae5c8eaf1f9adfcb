// Stand-in for the dashboard's socket server, the socket.io link through which the engagement
// dashboard commands a paired device (sdk.insert.io's SocketIOManager connects to it). A device that
// connects is paired: it gets the app's published events and inserts (the "init" set of
// engagement.json beside this class). The dashboard's requests (preview, test mode, capture,
// identification) go to every connected device; what the devices emit is recorded. It answers the
// capture handshake: ready when a device prepares a screen, received when the screen is a JPEG.
// netty-socketio (socket.io 1.x) on 127.0.0.1 only.
package at.rensavel.stub.insert;

import at.rensavel.stub.Recorded;
import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Base64;
import java.util.List;

public final class DashboardServer {

    public static final int DEFAULT_PORT = 18071;
    private static final ObjectMapper MAPPER = new ObjectMapper().enable(JsonParser.Feature.ALLOW_COMMENTS);
    /** What devices emit to the dashboard. */
    private static final String[] DEVICE_EVENTS = {"dummySocketEvent", "pairedModeUpdated", "previewDisplayed",
            "testModeEntered", "testModeExited", "captureModeEntered", "captureModeExited", "prepareToReceiveScreen",
            "screenCaptured", "identifyModeEntered", "identifyModeExited", "screenIdentified"};
    /** Every event received since the last start, in arrival order. */
    private static final Recorded<Received> RECEIVED = new Recorded<>(received -> received.event);

    /** One event a device emitted. */
    public static final class Received {
        /** The device's hash from the handshake's query. */
        public final String device;
        public final String event;
        public final JsonNode data;

        Received(String device, String event, JsonNode data) {
            this.device = device;
            this.event = event;
            this.data = data;
        }
    }

    private final SocketIOServer server;

    private DashboardServer(SocketIOServer server) {
        this.server = server;
    }

    /** Starts the dashboard link on http://127.0.0.1:port/ and forgets the events of earlier runs. */
    public static DashboardServer start(int port) {
        JsonNode published;
        try {
            published = MAPPER.readTree(DashboardServer.class.getResource("engagement.json")).get("init");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        Configuration config = new Configuration();
        config.setHostname("127.0.0.1");
        config.setPort(port);
        // A restart within a minute finds the last run's links still closing on the port.
        config.getSocketConfig().setReuseAddress(true);
        // The SDK's screens are base64 JPEGs.
        config.setMaxFramePayloadLength(16 << 20);
        config.setMaxHttpContentLength(16 << 20);
        DashboardServer dashboard = new DashboardServer(new SocketIOServer(config));
        RECEIVED.clear();
        dashboard.server.addConnectListener(client -> client.sendEvent("pairedModeUpdate", data(published)));
        for (String event : DEVICE_EVENTS) {
            dashboard.server.addEventListener(event, JsonNode.class, (client, data, ack) -> dashboard.receive(client, event, data));
        }
        dashboard.server.start();
        return dashboard;
    }

    public void stop() {
        server.stop();
    }

    /** The events of that name received, oldest first. */
    public static List<Received> received(String event) {
        return RECEIVED.received(event);
    }

    private void receive(SocketIOClient client, String event, JsonNode data) {
        RECEIVED.add(new Received(client.getHandshakeData().getSingleUrlParam("device"), event, data));
        if (event.equals("prepareToReceiveScreen")) {
            client.sendEvent("readyToReceiveScreen", MAPPER.createObjectNode());
        } else if (event.equals("screenCaptured") && isJpeg(data.path("image").asText())) {
            client.sendEvent("captureModeScreenReceived", MAPPER.createObjectNode());
        }
    }

    private static boolean isJpeg(String base64) {
        try {
            byte[] image = Base64.getDecoder().decode(base64);
            return image.length > 3 && (image[0] & 0xff) == 0xff && (image[1] & 0xff) == 0xd8 && (image[2] & 0xff) == 0xff;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    /** Shows the insert (one insert definition, JSON) on the devices, as the dashboard's preview. */
    public void preview(String insert) {
        JsonNode definition = json(insert);
        ObjectNode event = MAPPER.createObjectNode().put("type", "launch");
        event.putObject("configuration").put("action", "preview");
        event.putArray("inserts").add(definition.path("id").asInt());
        ObjectNode data = MAPPER.createObjectNode();
        data.set("event", event);
        data.set("insert", definition);
        send("previewOnDevice", data);
    }

    /** Puts the devices in test mode with the draft events and inserts ({"events": [...], "inserts": [...]}). */
    public void enterTestMode(String model) {
        send("testModeEnter", json(model));
    }

    /** Ends test mode: the devices return to the published set. */
    public void exitTestMode() {
        send("testModeExit", null);
    }

    public void enterCaptureMode() {
        send("captureModeEnter", null);
    }

    public void exitCaptureMode() {
        send("captureModeExit", null);
    }

    /** Asks the devices to identify the screen (ScreenIdentificationData JSON) against the conditions (JSON array). */
    public void identify(String screen, String conditions) {
        ObjectNode data = MAPPER.createObjectNode();
        data.set("screenIdentificationData", json(screen));
        data.set("conditions", json(conditions));
        send("identifyModeEnter", data);
    }

    public void exitIdentifyMode() {
        send("identifyModeExit", null);
    }

    /** A request with data carries it under "data"; one without sends an empty object. */
    private void send(String event, JsonNode data) {
        server.getBroadcastOperations().sendEvent(event, data == null ? MAPPER.createObjectNode() : data(data));
    }

    private static ObjectNode data(JsonNode data) {
        ObjectNode wrapped = MAPPER.createObjectNode();
        wrapped.set("data", data);
        return wrapped;
    }

    private static JsonNode json(String text) {
        try {
            return MAPPER.readTree(text);
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        start(port);
        System.out.println("Dashboard socket.io stand-in on http://127.0.0.1:" + port + "/");
    }
}
