/*
 * Tests the TelePath plug-in end to end through the stub server. Before each test, a handler is
 * attached to the "Minecraft" logger, the plug-in is loaded and enabled, and two operators join:
 * Steve in "world" and Alex in "nether". Each test types commands through run(), which returns the
 * sender's replies for that one line, and then checks those replies, the players' positions from
 * where(), or the captured log lines. Together the tests cover replies, teleports, permission
 * nodes, argument counts and label case.
 */
package zenvitia.telepath;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Loads TelePath from plugin.yml through the stand-in server, as its console does, and types
 * each command as a player.
 */
class TpMainTest {

	/**
	 * First reply line a sender gets for a command whose node it lacks; Bob's refusals below are
	 * compared against it.
	 */
	private static final String REFUSED = "You do not have the permission to use this command!";

	/**
	 * JUnit creates a new instance for each test method, so every test starts with its own server,
	 * players and log list.
	 */
	private final Server server = new Server();
	private JavaPlugin plugin;
	/**
	 * The same named logger is returned for every instance, so a handler added here stays on it
	 * until removed.
	 */
	private final Logger log = Logger.getLogger("Minecraft");
	private final List<String> logged = new ArrayList<>();
	/**
	 * Only the message text is kept, without level or parameters, so assertions compare the raw
	 * log strings.
	 */
	private final Handler handler = new Handler() {
		@Override
		public void publish(LogRecord record) {
			TpMainTest.this.logged.add(record.getMessage());
		}

		@Override
		public void flush() {
		}

		@Override
		public void close() {
		}
	};

	@BeforeEach
	void start() throws Exception {
		// The handler is attached before loading, so the message that onEnable logs becomes
		// logged.get(0).
		this.log.addHandler(this.handler);
		// The test class loader finds plugin.yml on the test classpath; load() reads its main
		// class, creates it, initializes it and calls onEnable.
		this.plugin = this.server.load(this.getClass().getClassLoader());
		// The trailing "op" makes the player an operator, so Steve and Alex pass every permission
		// check in these tests.
		this.server.dispatch("join Steve world 1 64 2 op");
		this.server.dispatch("join Alex nether 10 70 -5 op");
	}

	@AfterEach
	void stop() {
		// Without this, handlers from earlier tests would stay on the shared logger and keep
		// collecting messages.
		this.log.removeHandler(this.handler);
	}

	/**
	 * The lines that the sender receives for one console line, without their colours.
	 */
	private List<String> run(String line) {
		// The first word must name a joined player. Its received list is the live list, so
		// clearing it leaves only the replies to this line after dispatch.
		final List<String> received = this.server.getPlayer(line.split(" ")[0]).getReceived();
		received.clear();
		this.server.dispatch(line);
		return received.stream().map(message -> message.replaceAll("\u00a7.", "")).toList();
	}

	private String where(String name) {
		final Location location = this.server.getPlayer(name).getLocation();
		// The coordinates are doubles, so Steve's joining position prints as "world 1.0 64.0 2.0".
		return location.getWorld().getName() + " " + location.getX() + " " + location.getY() + " " + location.getZ();
	}

	@Test
	void enableAndDisableWriteToTheMinecraftLog() {
		// stop() never disables the plug-in, so this test calls onDisable itself to make the
		// disable message the last one logged.
		this.plugin.onDisable();
		assertEquals("TelePath has been completly enabled!", this.logged.get(0));
		assertEquals("TelePath has been completly disabled!", this.logged.get(this.logged.size() - 1));
	}

	@Test
	void mypathShowsTheSendersPosition() {
		assertEquals(List.of("  -------- [  Your Path  ] --------  ", "Your X Coordinates: 1.0", "Your Y Coordinates: 64.0", "Your Z Coordinates: 2.0", "Your World: world"), this.run("Steve /mypath"));
	}

	@Test
	void userpathShowsTheNamedPlayersPosition() {
		assertEquals(List.of("  -------- [  Alex's Path  ] --------  ", "Alex X Coordinates: 10.0", "Alex Y Coordinates: 70.0", "Alex Z Coordinates: -5.0", "Alex In world : nether"), this.run("Steve /userpath Alex"));
		assertEquals(List.of("The player doesn't exist or is not conected!"), this.run("Steve /userpath Nobody"));
	}

	@Test
	void telepathHelpShowsEachPage() {
		final List<String> first = this.run("Steve /telepath help");
		assertEquals("  ------- [  TelePath Help 1/4  ] ------  ", first.get(0));
		assertEquals(first, this.run("Steve /telepath help 1"));
		assertEquals("  ------- [  TelePath Help 2/4  ] ------  ", this.run("Steve /telepath help 2").get(0));
		assertEquals("  ------- [  TelePath Help 3/4  ] ------  ", this.run("Steve /telepath help 3").get(0));
		assertEquals("  ------- [  TelePath Help 4/4] ------  ", this.run("Steve /telepath help 4").get(0));
		assertEquals("The page you are looking for does not exist", this.run("Steve /telepath help 5").get(0));
	}

	@Test
	void telepathAboutShowsThePluginYmlVersion() {
		// The version line is the third reply line, taken from plugin.yml.
		assertEquals("Version: 1.0", this.run("Steve /telepath about").get(2));
	}

	@Test
	void tpplayerMovesTheSenderToTheTarget() {
		this.run("Steve /tpplayer Alex");
		assertEquals("nether 10.0 70.0 -5.0", this.where("Steve"));
	}

	@Test
	void tpposMovesTheSenderWithinItsWorld() {
		// A fractional coordinate is refused, and the next assertion shows that Steve has not
		// moved.
		assertEquals(List.of("Coordinates must be whole numbers!", "Try /tppos [X] [Y] [Z]"), this.run("Steve /tppos 10.5 64 0"));
		assertEquals("world 1.0 64.0 2.0", this.where("Steve"));
		this.run("Steve /tppos 5 70 9");
		assertEquals("world 5.0 70.0 9.0", this.where("Steve"));
		// Only the successful teleport is logged: the refused attempt above writes no tppos line.
		assertEquals(List.of("[Telepath] Steve used tppos to teleport himself to X: 5 | Y: 70 | Z: 9"), this.logged.stream().filter(message -> message.contains("tppos")).toList());
	}

	@Test
	void tpplayerposMovesTheNamedPlayerIntoTheSendersWorld() {
		assertEquals(List.of("Coordinates must be whole numbers!", "Try /tpplayerpos [X] [Y] [Z][USERNAME]"), this.run("Steve /tpplayerpos 1.5 65 4 Alex"));
		assertEquals("nether 10.0 70.0 -5.0", this.where("Alex"));
		this.run("Steve /tpplayerpos 3 65 4 Alex");
		// Alex lands in Steve's world, not in the nether he was in.
		assertEquals("world 3.0 65.0 4.0", this.where("Alex"));
	}

	@Test
	void tpplayerhereMovesTheNamedPlayerToTheSender() {
		this.run("Steve /tpplayerhere Alex");
		assertEquals("world 1.0 64.0 2.0", this.where("Alex"));
	}

	@Test
	void eachCommandNeedsItsOwnNode() {
		// Bob is not an operator and holds only the userpath node, so every other command is
		// refused.
		this.server.dispatch("join Bob world 0 64 0 telepath.bc.userpath");
		assertEquals("  -------- [  Alex's Path  ] --------  ", this.run("Bob /userpath Alex").get(0));
		for (String command : List.of("/mypath", "/telepath about", "/tpplayer Alex", "/tppos 0 0 0", "/tpplayerpos 0 0 0 Alex", "/tpplayerhere Alex")) {
			assertEquals(REFUSED, this.run("Bob " + command).get(0), command);
		}
		// None of the refused teleports moved either player.
		assertEquals("world 0.0 64.0 0.0", this.where("Bob"));
		assertEquals("nether 10.0 70.0 -5.0", this.where("Alex"));
		final List<String> console = new ArrayList<>();
		// A lambda serves as the CommandSender because it has a single method. It is not a Player,
		// so the raw reply is compared with its colour still attached.
		this.plugin.onCommand(console::add, new Command("mypath"), "mypath", new String[0]);
		assertEquals(List.of(ChatColor.DARK_RED + "Only a player can use this command!"), console);
	}

	@Test
	void wrongArgumentsAndUnknownPlayersAreRefused() {
		// Each pair holds a command and the exact first line expected back. The missing-player
		// wording differs between tpplayer and the two later commands.
		final String[][] cases = {
			{ "/mypath x", "Too many arguments!" },
			{ "/userpath", "Too few arguments!" }, { "/userpath a b", "Too many arguments!" },
			{ "/telepath", "Too few arguments!" }, { "/telepath a b c", "Too many arguments!" },
			{ "/tpplayer", "Too few arguments!" }, { "/tpplayer a b", "Too many arguments!" },
			{ "/tpplayer Nobody", "The player doesn't exist or is not conected!" },
			{ "/tppos 1 2", "Too few arguments!" }, { "/tppos 1 2 3 4", "Too many arguments!" },
			{ "/tpplayerpos 1 2 3", "Too few arguments!" }, { "/tpplayerpos 1 2 3 a b", "Too many arguments!" },
			{ "/tpplayerpos 1 2 3 Nobody", "The player doesn't exist or not conected!" },
			{ "/tpplayerhere", "Too few arguments!" }, { "/tpplayerhere a b", "Too many arguments!" },
			{ "/tpplayerhere Nobody", "The player doesn't exist or not conected!" },
		};
		for (String[] command : cases) {
			// The command is passed as the assertion message, so a failure names the case that
			// failed.
			assertEquals(command[1], this.run("Steve " + command[0]).get(0), command[0]);
		}
		assertEquals("world 1.0 64.0 2.0", this.where("Steve"));
		assertEquals("nether 10.0 70.0 -5.0", this.where("Alex"));
	}

	@Test
	void labelsMatchIgnoringCase() {
		// The server matches labels to plugin.yml command names ignoring case, and run() clears
		// the replies each time, so both calls return the same lines.
		assertEquals(this.run("Steve /mypath"), this.run("Steve /MyPath"));
	}
}
