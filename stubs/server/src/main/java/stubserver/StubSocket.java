// Stand-in for the help-desk back end's socket.io server (live updates to the agent app): keeps the
// rooms the app joins ("room" event), relays agent typing, and pushes the events the app listens for.
package stubserver;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketConfig;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;
import com.corundumstudio.socketio.Transport;
import com.corundumstudio.socketio.protocol.Packet;
import com.corundumstudio.socketio.protocol.PacketType;
import com.corundumstudio.socketio.transport.NamespaceClient;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.gson.JsonObject;
import io.netty.channel.ChannelFuture;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class StubSocket {
    private static final ObjectMapper MAPPER = new ObjectMapper();
    private final SocketIOServer server;
    /** Every event sent, as "room event payload", so a test can see what went out. */
    final List<String> sent = Collections.synchronizedList(new ArrayList<String>());

    StubSocket(int port) {
        Configuration config = new Configuration();
        config.setHostname("127.0.0.1");
        config.setPort(port);
        // The app's tests name the VM "Dalvik", which makes netty take itself for Android on Java 6
        // and reach for JZlib (not on the class path) to compress: answers go out uncompressed.
        config.setHttpCompression(false);
        config.setWebsocketCompression(false);
        // Long polling only: netty-socketio answers one poll of a websocket upgrade, so the client's
        // next poll can hang, the upgrade stall, and its upgrade timeout then drop the whole session
        // while the client still holds it on polling.
        config.setTransports(Transport.POLLING);
        SocketConfig socketConfig = new SocketConfig();
        socketConfig.setReuseAddress(true);
        config.setSocketConfig(socketConfig);
        server = new SocketIOServer(config);
        server.addEventListener("room", String.class, (client, room, ack) -> client.joinRoom(room));
        // As a socket.io server does, a poll still waiting when its session ends is answered: else the
        // client's call hangs and holds one of the few its HTTP client opens to a host at a time.
        server.addDisconnectListener(client -> ((NamespaceClient) client).getBaseClient().send(new Packet(PacketType.NOOP), Transport.POLLING));
        for (final String event : new String[]{"agent_typing_started", "agent_typing_stopped"}) {
            server.addEventListener(event, Map.class, (client, data, ack) -> {
                Object room = data.get("room");
                if (room != null) {
                    server.getRoomOperations(room.toString()).sendEvent(event, client, data);
                    sent.add(room + " " + event + " " + data);
                }
            });
        }
    }

    /** Starts listening, on a free port when given 0, and returns the port. */
    int start() {
        ChannelFuture bound = (ChannelFuture) server.startAsync().syncUninterruptibly();
        return ((InetSocketAddress) bound.channel().localAddress()).getPort();
    }

    void stop() {
        server.stop();
    }

    /** Sends one event to one room; a JsonObject payload goes as a JSON object, a String as a string. */
    void emit(String room, String event, Object payload) {
        Object data = payload;
        try {
            if (payload instanceof JsonObject) data = MAPPER.readTree(payload.toString());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        sent.add(room + " " + event + " " + payload);
        server.getRoomOperations(room).sendEvent(event, data);
    }

    List<String> rooms() {
        List<String> rooms = new ArrayList<>();
        for (SocketIOClient client : server.getAllClients()) {
            for (String room : client.getAllRooms()) {
                if (!room.isEmpty() && !rooms.contains(room)) rooms.add(room);
            }
        }
        return rooms;
    }

    int clientCount() {
        return server.getAllClients().size();
    }
}
