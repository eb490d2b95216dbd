/*
 * Checks each joining player against an HTTP endpoint and kicks those it rejects. onEnable must
 * run first, because it starts the worker thread, registers the listener and reads the endpoint
 * URL from a JSON file. On each join, the player's name, UUID and IP are posted as JSON on the
 * worker thread, and any kick is scheduled back onto the main thread.
 */
package com.bravavo.joinlistener;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.json.JSONObject;

public class JoinListener extends JavaPlugin {

    /**
     * Relative path, resolved against the server's working directory.
     */
    private static final Path SERVER_FILE = Paths.get("plugins/JoinListener/server.json");

    private final GameListener listener = new GameListener(this);

    private String authServer;

    ExecutorService playerExecutor;

    @Override
    public void onEnable() {
        playerExecutor = Executors.newSingleThreadExecutor(r -> new Thread(r, "JoinListenerThread"));
        getServer().getPluginManager().registerEvents(listener, this);

        // This fallback is kept when the file is missing, unreadable or lacks the key, and it is
        // the value written out as the default.
        authServer = "http://127.0.0.1:3009/join";

        try {

            String content = new String(Files.readAllBytes(SERVER_FILE));
            JSONObject props = new JSONObject(content);

            authServer = props.getString("authServer");

        } catch (Exception ex) {

            JSONObject props = new JSONObject();
            props.put("authServer", authServer);

            try {
                // createDirectory makes only the last directory level, so the plugins directory
                // must already exist.
                if (!Files.exists(SERVER_FILE.getParent()))
                    Files.createDirectory(SERVER_FILE.getParent());

                // With CREATE_NEW, an existing but invalid file is left unchanged; the write fails
                // and only a stack trace is printed.
                Files.write(SERVER_FILE, props.toString(2).getBytes(), StandardOpenOption.CREATE_NEW);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    protected void onPlayerJoinEvent(PlayerJoinEvent joinEvent) {
        JSONObject msg = new JSONObject();

        Player player = joinEvent.getPlayer();

        msg.put("name", player.getName());
        msg.put("mojangId", player.getUniqueId().toString());
        msg.put("ipAddress", player.getAddress().getAddress().getHostAddress());

        // Encoded with the platform default charset; Content-Length below uses this byte count.
        byte[] content = msg.toString().getBytes();

        // There is one worker thread, so requests go out one at a time in join order.
        playerExecutor.execute(() -> {
            try {
                URL url = new URL(authServer);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setDoOutput(true);
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Content-Type", "application/json");
                conn.setRequestProperty("User-Agent", "SpigotJoinListener");

                conn.setRequestProperty("Content-Length", String.valueOf(content.length));

                conn.connect();

                conn.getOutputStream().write(content);

                int rc = conn.getResponseCode();
                conn.disconnect();

                // Any status but 200, including other 2xx codes, rejects the player. The kick goes
                // through the scheduler so it runs on the main thread.
                if (rc != HttpURLConnection.HTTP_OK) {
                    Bukkit.getScheduler().runTask(this, () -> player.kickPlayer("You are not allowed to join this server. Please authenticate."));
                }
            } catch (IOException e) {
                // An unreachable endpoint kicks the player too.
                Bukkit.getScheduler().runTask(this, () -> player.kickPlayer("Could not connect to auth server"));
            }
        });
    }

    @Override
    public void onDisable() {
        // Requests that are already queued still run, but no new ones are accepted.
        playerExecutor.shutdown();
        HandlerList.unregisterAll(listener);
    }
}
