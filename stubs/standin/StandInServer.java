// Game server stand-in.
package standin;

import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.nio.file.*;
import java.util.*;
import java.util.concurrent.*;

import org.bukkit.*;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.*;

public class StandInServer implements Server, PluginManager, BukkitScheduler {
    public final List<String> online = new ArrayList<>();
    private final BlockingQueue<Runnable> tasks = new LinkedBlockingQueue<>();

    public PluginManager getPluginManager() {
        return this;
    }

    public BukkitScheduler getScheduler() {
        return this;
    }

    /**
     * The plugin argument is ignored here.
     */
    public void registerEvents(Listener listener, Plugin plugin) {
        HandlerList.LISTENERS.add(listener);
    }

    /**
     * Tasks wait in a queue until runTasks is called; Bukkit runs them on the main thread at its
     * next tick.
     */
    public BukkitTask runTask(Plugin plugin, Runnable task) {
        tasks.add(task);
        return new BukkitTask() { };
    }

    public JavaPlugin enable() throws Exception {
        Files.createDirectories(Path.of("plugins"));
        String main = new String(getClass().getResourceAsStream("/plugin.yml").readAllBytes()).replaceAll("(?s).*main: *(\\S+).*", "$1");
        JavaPlugin plugin = (JavaPlugin) Class.forName(main).getDeclaredConstructor().newInstance();
        Bukkit.setServer(this);
        plugin.onEnable();
        return plugin;
    }

    public void join(String name) throws Exception {
        online.add(name);
        PlayerJoinEvent event = new PlayerJoinEvent(new Player() {
            public String getName() {
                return name;
            }

            public UUID getUniqueId() {
                return UUID.nameUUIDFromBytes(name.getBytes());
            }

            public InetSocketAddress getAddress() {
                return new InetSocketAddress("127.0.0.1", 0);
            }

            public void kickPlayer(String message) {
                System.out.println(name + " kicked: " + message);
                online.remove(name);
            }
        });
        // Every @EventHandler method gets the join event, whatever its parameter type or priority,
        // unlike Bukkit's per-event dispatch.
        for (Listener listener : HandlerList.LISTENERS)
            for (Method method : listener.getClass().getMethods())
                if (method.isAnnotationPresent(EventHandler.class))
                    method.invoke(listener, event);
    }

    public void runTasks() throws Exception {
        for (Runnable task; (task = tasks.poll(1, TimeUnit.SECONDS)) != null; )
            task.run();
    }

    public static void main(String[] names) throws Exception {
        StandInServer server = new StandInServer();
        JavaPlugin plugin = server.enable();
        for (String name : names)
            server.join(name);
        server.runTasks();
        System.out.println("Online: " + server.online);
        plugin.onDisable();
    }
}
