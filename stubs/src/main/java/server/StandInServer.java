// A stand-in for the Minecraft server, written for this project: it loads plug-ins by their plugin.yml and reads console lines.
package server;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.StringReader;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.permissions.Permission;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class StandInServer implements org.bukkit.Server, PluginManager {

	private final File root;
	private final List<JavaPlugin> plugins = new ArrayList<JavaPlugin>();
	private final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();
	private final List<Handler> handlers = new ArrayList<Handler>();
	private final Map<String, ConsolePlayer> players = new LinkedHashMap<String, ConsolePlayer>();
	private final CommandSender console = new CommandSender() {
		@Override
		public void sendMessage(String message) {
			System.out.println("[console] " + message);
		}

		@Override
		public boolean hasPermission(String name) {
			return true;
		}
	};

	private record Handler(EventPriority priority, Listener listener, Method method) {
	}

	/** The plug-ins' data folders are made in plugins/ under root. */
	public StandInServer(File root) {
		this.root = root;
	}

	public static void main(String[] args) throws Exception {
		System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
		StandInServer server = new StandInServer(new File("."));
		for (String arg : args) {
			server.load(new File(arg));
		}
		server.run(new BufferedReader(new InputStreamReader(System.in)));
	}

	/** Starts a server under root with the given plug-in, types the lines, stops it, and gives back the lines it printed. */
	public static List<String> session(File root, File plugin, String... lines) throws Exception {
		PrintStream console = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out, true, "UTF-8"));
		try {
			StandInServer server = new StandInServer(root);
			server.load(plugin);
			server.run(new BufferedReader(new StringReader(String.join("\n", lines))));
		} finally {
			System.setOut(console);
		}
		return Arrays.asList(out.toString("UTF-8").split("\\R"));
	}

	/** Loads the plug-in in a jar or class folder, in a class loader of its own, and enables it. */
	@SuppressWarnings("unchecked")
	public void load(File file) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] { file.toURI().toURL() }, getClass().getClassLoader()) {
			@Override
			protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
				synchronized (getClassLoadingLock(name)) {
					Class<?> loaded = findLoadedClass(name);
					try {
						return loaded != null ? loaded : findClass(name);
					} catch (ClassNotFoundException e) {
						return super.loadClass(name, resolve);
					}
				}
			}
		};
		Map<String, Object> description;
		try (InputStream in = loader.findResource("plugin.yml").openStream()) {
			description = new Yaml().load(in);
		}
		String name = (String) description.get("name");
		Map<String, PluginCommand> own = new HashMap<String, PluginCommand>();
		for (Map.Entry<String, Map<String, Object>> entry : ((Map<String, Map<String, Object>>) description.get("commands")).entrySet()) {
			PluginCommand command = new PluginCommand(entry.getKey());
			own.put(entry.getKey(), command);
			commands.put(entry.getKey().toLowerCase(), command);
			if (entry.getValue().get("aliases") instanceof List<?> aliases) {
				for (Object alias : aliases) {
					commands.put(alias.toString().toLowerCase(), command);
				}
			}
		}
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(this, name, new File(root, "plugins/" + name), own);
		plugins.add(plugin);
		plugin.onEnable();
		System.out.println("Enabled " + name);
	}

	/** Reads console lines until "stop" or the end of input, then disables the plug-ins. */
	public void run(BufferedReader in) throws Exception {
		// Plug-ins are disabled in load order here, while Bukkit disables them in reverse order of
		// loading.
		for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
			try {
				console(line.trim());
			} catch (Exception e) {
				e.printStackTrace(System.out);
			}
		}
		for (JavaPlugin plugin : plugins) {
			plugin.onDisable();
		}
	}

	private void console(String line) throws Exception {
		String[] word = line.split(" +");
		switch (word[0]) {
		case "" -> {
		}
		case "join" -> {
			ConsolePlayer player = player(word[1]);
			player.world = word.length > 2 ? word[2] : "world";
			player.online = true;
			PlayerJoinEvent event = new PlayerJoinEvent(player, player.getName() + " joined the game");
			callEvent(event);
			player.playedBefore = true;
			System.out.println(event.getJoinMessage());
		}
		case "quit" -> player(word[1]).online = false;
		case "perm" -> player(word[1]).permissions.add(word[2].toLowerCase());
		case "chat" -> {
			AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player(word[1]), line.split(" +", 3)[2]);
			callEvent(event);
			System.out.println(String.format(event.getFormat(), word[1], event.getMessage()));
		}
		case "cmd" -> {
			CommandSender sender = word[1].equals("console") ? console : player(word[1]);
			PluginCommand command = commands.get(word[2].toLowerCase());
			if (command == null) {
				System.out.println("Unknown command: " + word[2]);
			} else {
				command.execute(sender, word[2], Arrays.copyOfRange(word, 3, word.length));
			}
		}
		case "put" -> {
			String[] item = word[3].split(";");
			player(word[1]).inventory.setItem(Integer.parseInt(word[2]),
					new ItemStack(Integer.parseInt(item[0]), Integer.parseInt(word[4]), item.length > 1 ? Short.parseShort(item[1]) : 0));
		}
		case "chest" -> player(word[1]).openInventory(new Inventory(null, 27, line.split(" +", 3)[2]));
		case "take" -> {
			Inventory inventory = player(word[1]).inventory;
			int slot = Integer.parseInt(word[2]);
			callEvent(new InventoryClickEvent(inventory, slot, InventoryAction.MOVE_TO_OTHER_INVENTORY));
			inventory.setItem(slot, null);
		}
		case "close" -> {
			ConsolePlayer player = player(word[1]);
			callEvent(new InventoryCloseEvent(player.inventory, List.of(player)));
			player.inventory = null;
		}
		default -> System.out.println("Unknown line: " + line);
		}
	}

	private ConsolePlayer player(String name) {
		return players.computeIfAbsent(name, ConsolePlayer::new);
	}

	/** Calls each handler that takes the event, those marked MONITOR last. */
	private void callEvent(Object event) throws Exception {
		// A handler that throws stops the remaining handlers and reaches the catch in run, while
		// Bukkit logs the error and goes on to the other handlers.
		for (Handler handler : handlers) {
			if (handler.method().getParameterTypes()[0].isInstance(event)) {
				handler.method().invoke(handler.listener(), event);
			}
		}
	}

	@Override
	public void registerEvents(Listener listener, Plugin plugin) {
		// Only public methods are found here, while Bukkit also registers the listener class's own
		// non-public handler methods.
		for (Method method : listener.getClass().getMethods()) {
			EventHandler annotation = method.getAnnotation(EventHandler.class);
			if (annotation != null && method.getParameterCount() == 1) {
				handlers.add(new Handler(annotation.priority(), listener, method));
			}
		}
		handlers.sort(Comparator.comparing(Handler::priority));
	}

	@Override
	public Player getPlayer(String name) {
		// Only an exact, case-sensitive name is found here, while Bukkit ignores case and also
		// matches a player by the start of the name.
		ConsolePlayer player = players.get(name);
		return player != null && player.online ? player : null;
	}

	@Override
	public Player[] getOnlinePlayers() {
		return players.values().stream().filter(player -> player.online).toArray(Player[]::new);
	}

	@Override
	public PluginManager getPluginManager() {
		return this;
	}

	/** A player of the console lines: permissions are granted with "perm", inventories filled with "put". */
	private static class ConsolePlayer implements Player {

		private final String name;
		private final Set<String> permissions = new HashSet<String>();
		private String world;
		private boolean online;
		private boolean playedBefore;
		private Inventory inventory;

		ConsolePlayer(String name) {
			this.name = name;
		}

		@Override
		public String getName() {
			return name;
		}

		@Override
		public World getWorld() {
			return () -> world;
		}

		@Override
		public boolean hasPlayedBefore() {
			return playedBefore;
		}

		@Override
		public boolean hasPermission(String node) {
			return permissions.contains(node.toLowerCase());
		}

		@Override
		public boolean hasPermission(Permission permission) {
			// The permission's default is ignored here, so only nodes granted with "perm" count,
			// while Bukkit falls back to that default when the player has no setting for the node.
			return hasPermission(permission.getName());
		}

		@Override
		public void sendMessage(String message) {
			System.out.println("[to " + name + "] " + message);
		}

		@Override
		public void openInventory(Inventory inventory) {
			this.inventory = inventory;
			System.out.println(name + " opens " + inventory.getTitle() + " (" + inventory.getSize() + " slots)");
			for (int slot = 0; slot < inventory.getSize(); slot++) {
				ItemStack item = inventory.getItem(slot);
				if (item != null) {
					System.out.println(slot + ": " + item.getTypeId() + ";" + item.getDurability() + " x" + item.getAmount());
				}
			}
		}
	}
}
