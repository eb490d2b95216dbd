/*
 * Runs the JoinListener plugin inside StandInServer against a local StandInAuthServer and checks
 * the default server file, which players stay online, and that disabling stops join handling.
 * Kicks are printed, so enable redirects System.out into out for the assertions.
 */
package com.bravavo.joinlistener;

import static org.junit.jupiter.api.Assertions.*;

import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.concurrent.CompletableFuture;

import org.junit.jupiter.api.Test;

import standin.*;

class JoinListenerTest {
    private static final Path SERVER_FILE = Path.of("plugins/JoinListener/server.json");
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private final StandInServer server = new StandInServer();

    private JoinListener enable(int authPort) throws Exception {
        System.setOut(new PrintStream(out));
        Files.createDirectories(SERVER_FILE.getParent());
        Files.writeString(SERVER_FILE, "{\"authServer\": \"http://127.0.0.1:" + authPort + "/join\"}");
        return (JoinListener) server.enable();
    }

    private void join(JoinListener plugin, String name) throws Exception {
        server.join(name);
        // The worker is done; its kicks wait for the main thread.
        CompletableFuture.runAsync(() -> { }, plugin.playerExecutor).get();
        assertTrue(server.online.contains(name));
        // Drains the queued main-thread tasks and stops once none arrives for a second.
        server.runTasks();
    }

    @Test
    void startWritesTheDefaultServerFile() throws Exception {
        // Deleting the file first means the file read below must have been written by the plugin.
        Files.deleteIfExists(SERVER_FILE);
        server.enable().onDisable();
        assertTrue(Files.readString(SERVER_FILE).contains("http://127.0.0.1:3009/join"));
    }

    @Test
    void joinKeepsOnlyPlayersTheAuthServerAdmits() throws Exception {
        // Port 0 lets the system pick a free port; only alice gets 200, so mallory gets 403 and is
        // kicked.
        HttpServer auth = StandInAuthServer.start(0, List.of("alice"));
        JoinListener plugin = enable(auth.getAddress().getPort());
        join(plugin, "alice");
        join(plugin, "mallory");
        // With the auth server stopped, bob's request cannot connect, and he is kicked for that.
        auth.stop(0);
        join(plugin, "bob");
        plugin.onDisable();
        assertEquals(List.of("alice"), server.online);
        assertTrue(out.toString().contains("mallory kicked: You are not allowed to join this server. Please authenticate."));
        assertTrue(out.toString().contains("bob kicked: Could not connect to auth server"));
    }

    @Test
    void stopUnregistersTheListener() throws Exception {
        JoinListener plugin = enable(0);
        plugin.onDisable();
        // After onDisable the listener is off the list, so mallory's join runs no handler and he
        // stays online.
        server.join("mallory");
        assertEquals(List.of("mallory"), server.online);
    }
}
