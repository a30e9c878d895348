/*
 * Checks that WebSocketManager tells its listeners ConnectState.Disconnected and asks for a
 * reconnect when the server closes the socket right after the upgrade. A MockWebServer upgrades
 * the first request and sends a normal close at once. The listener records every reported state in
 * a list that the test thread polls.
 */
package com.lormetia.translate.ws;

import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;

import unnamed.IWebSocketListener;

/** The chat socket (WebSocketManager, as the AI agent uses it) when the server ends the connection. */
public class WebSocketManagerTest {

    @Test
    public void serverClosingTheSocketIsReportedAsDisconnected() throws Exception {
        try (MockWebServer server = new MockWebServer()) {
            server.enqueue(new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
                @Override
                public void onOpen(WebSocket webSocket, Response response) {
                    // Closing in onOpen ends the connection as soon as it exists, with 1000 as the
                    // normal-closure code.
                    webSocket.close(1000, "bye");
                }
            }));
            WebSocketManager manager = new WebSocketManager();
            // CopyOnWriteArrayList because the manager may call back on another thread while the
            // test thread reads the list.
            List<ConnectState> states = new CopyOnWriteArrayList<>();
            manager.addListener(new IWebSocketListener() {
                @Override public void onMessageReceived(String message) {}
                @Override public void onConnectState(ConnectState state) { states.add(state); }
            });
            WSConfigBean config = new WSConfigBean();
            config.setUrl(server.url("/chat").toString());
            manager.connect(config);

            // Polls at most 250 times at 20 ms, about 5 seconds, and stops as soon as Disconnected
            // arrives.
            for (int i = 0; i < 250 && !states.contains(ConnectState.Disconnected.INSTANCE); i++) Thread.sleep(20);
            assertTrue("states " + states, states.contains(ConnectState.Disconnected.INSTANCE));
            // A close that the server starts must leave the manager wanting to reconnect.
            assertTrue(manager.needReconnect());
        }
    }
}
