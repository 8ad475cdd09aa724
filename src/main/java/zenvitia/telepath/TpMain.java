/*
 * Provides chat commands that let players see their own or another online player's coordinates and
 * teleport themselves or others. The server calls onEnable and onDisable around the plugin's life
 * and hands every command to onCommand. onCommand picks a branch by the typed command label,
 * checks that command's permission, then checks the argument count before doing anything. Reads
 * and teleports go through the Bukkit Player and Location API, and each successful action is
 * written to the shared server log.
 */
package zenvitia.telepath;

import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class TpMain extends JavaPlugin {

	/**
	 * Fetches the logger registered under the name "Minecraft" rather than the plugin's own
	 * logger, so lines appear in the server console, and the tagged ones carry a "[Telepath]"
	 * prefix.
	 */
	Logger log = Logger.getLogger("Minecraft");
		
		
		/**
		 * Called by the server when the plugin is unloaded; only logs, because no state is held
		 * that needs releasing.
		 */
		public void onDisable (){
			
			this.log.info("TelePath has been completly disabled!");
			
		}
	    
	    public void onEnable (){
	    	
	    	
	    	final FileConfiguration config = this.getConfig();
	    	// With copyDefaults set, keys in the bundled default config that are absent from the
	    	// file on disk show up in getConfig() with their default values.
	    	config.options().copyDefaults(true);
	    	
	    	this.log.info("TelePath has been completly enabled!");
	 		this.log.info("You are running a dev build of Telepath there might be somme bugs or somme lagg peak, please report all bug. Thank you for your support!");
	    }
	
	    /**
	     * Handles every command for this plugin. Labels are compared without case against the text
	     * the player typed, and the first matching branch runs. Each branch goes permission, then
	     * argument count, then action, and any failure is reported to the sender in red. The
	     * method returns true on every path, so the server never prints its own usage text.
	     */
	    @EventHandler
	    public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args){
	    	// Every branch assumes the sender is a player. Any other sender, such as the
	    	// console, is told so before any command is checked.
	    	if (!(sender instanceof Player)) {
	    		sender.sendMessage(ChatColor.DARK_RED + "Only a player can use this command!");
	    		return true;
	    	}
	    	// The cast relies on the instanceof check above, which returns early for any
	    	// non-player sender.
	    	Player player = (Player) sender;
	    		
	    	if (commandLabel.equalsIgnoreCase("mypath")){
	    			if (player.hasPermission("telepath.bc.mypath")) {
	    				
	    				// Any count other than zero goes to the else branch, so "/mypath a" and
	    				// "/mypath a b" both get the same "Too many" reply.
	    				if (args.length == 0) {

	    					final Location playerLoc = player.getLocation();
	    					
	    					this.log.info("[Telepath] " + player.getDisplayName() + " used mypath to see his path");
	    					
						    player.sendMessage(ChatColor.GREEN + "  -------- [  Your Path  ] --------  ");
						    // getX, getY and getZ are doubles printed unrounded, so a player
						    // standing mid-block may see a value like 100.5 or a long fraction.
						    player.sendMessage(ChatColor.GOLD + "Your X Coordinates: " + ChatColor.WHITE + playerLoc.getX());
						    player.sendMessage(ChatColor.GOLD + "Your Y Coordinates: " + ChatColor.WHITE + playerLoc.getY());
						    player.sendMessage(ChatColor.GOLD + "Your Z Coordinates: " + ChatColor.WHITE + playerLoc.getZ());
						    player.sendMessage(ChatColor.GOLD + "Your World: " + ChatColor.WHITE + playerLoc.getWorld().getName());
	    				} else if (args.length >= 1) {
	    					
	    					player.sendMessage(ChatColor.DARK_RED + "Too many arguments!");
	    					player.sendMessage(ChatColor.DARK_RED + "Try /mypath");
	    				}
	    				
	    			} else {
	    				
	    				player.sendMessage(ChatColor.DARK_RED + "You do not have the permission to use this command!");
	    				player.sendMessage(ChatColor.DARK_RED + "Contact a server administrator");
	    			}
	    		
	    	} else if (commandLabel.equalsIgnoreCase("userpath")){
	    			// Same shape as mypath, but the location shown belongs to the player named in
	    			// the single argument.
	    			if (player.hasPermission("telepath.bc.userpath")) {
	    				
	    				if (args.length == 1) {
	    					
	    						// Looks up an online player by the given name; null means no
	    						// match, which is reported instead of throwing on getLocation.
	    						if (player.getServer().getPlayer(args[0]) != null) {
	    							
				    					// Repeats the lookup rather than reusing the checked
				    					// result; both calls use the same name.
				    					final Player targetPlayer = player.getServer().getPlayer(args[0]);
					    				final Location targetPlayerLoc = targetPlayer.getLocation();
					    				
					    				this.log.info("[Telepath] " + player.getDisplayName() + " used userpath to see " + targetPlayer.getDisplayName() + " path");
					    				
					    				player.sendMessage(ChatColor.GREEN + "  -------- [  " + targetPlayer.getDisplayName() + "'s Path  ] --------  ");
					    				player.sendMessage(ChatColor.GOLD + targetPlayer.getDisplayName() + " X Coordinates: " + ChatColor.WHITE + targetPlayerLoc.getX());
					    				player.sendMessage(ChatColor.GOLD + targetPlayer.getDisplayName() + " Y Coordinates: " + ChatColor.WHITE + targetPlayerLoc.getY());
					    				player.sendMessage(ChatColor.GOLD + targetPlayer.getDisplayName() + " Z Coordinates: " + ChatColor.WHITE + targetPlayerLoc.getZ());
					    				player.sendMessage(ChatColor.GOLD + targetPlayer.getDisplayName() + " In world : " + ChatColor.WHITE + targetPlayerLoc.getWorld().getName());
	    						} else {
	    							
	    							player.sendMessage(ChatColor.DARK_RED + "The player doesn't exist or is not conected!");
	    						}
	    					} else if (args.length >= 2){
	    					
	    						player.sendMessage(ChatColor.DARK_RED + "Too many arguments!");
	    						player.sendMessage(ChatColor.DARK_RED + "Try /userpath [USERNAME]");
	    					} else if (args.length < 1){
	    						
	    						player.sendMessage(ChatColor.DARK_RED + "Too few arguments!");
	    						player.sendMessage(ChatColor.DARK_RED + "Try /userpath [USERNAME]");
	    					}
	    				
	    			} else {
	    				
	    				player.sendMessage(ChatColor.DARK_RED + "You do not have the permission to use this command!");
	    				player.sendMessage(ChatColor.DARK_RED + "Contact a server administrator");
	    			}
	    			
	    		} else if (commandLabel.equalsIgnoreCase("telepath")){
	    			// One permission guards both the help pages and the about screen.
	    			if (player.hasPermission("telepath.bc.help")) {
	    				
	    				// The length guard comes first so that args[0] is never read on an empty
	    				// array; "/telepath" alone falls through to the "Too few" branch further
	    				// down.
	    				if (args.length > 0 && args[0].equalsIgnoreCase("help")) {
	    					// Plain "/telepath help" with no page shows the same text as page 1.
	    					if (args.length == 1) {
		    					player.sendMessage(ChatColor.GREEN + "  ------- [  TelePath Help 1/4  ] ------  ");
		    					player.sendMessage("");
		    					player.sendMessage(ChatColor.GREEN + "  -------- [ userpath Command ] --------  ");
		    					player.sendMessage(ChatColor.GOLD + "Description: " + ChatColor.WHITE + "Allows you to see a user's path.");
		    					player.sendMessage(ChatColor.GOLD + "Usage: " + ChatColor.WHITE + "/userpath [USERNAME]");
		    					player.sendMessage(ChatColor.GREEN + "  -------- [  mypath Command  ] --------  ");
		    					player.sendMessage(ChatColor.GOLD + "Description: " + ChatColor.WHITE + "Allows you to see your path.");
		    					player.sendMessage(ChatColor.GOLD + "Usage: " + ChatColor.WHITE + "/mypath");
	    					} else  if (args[1].equalsIgnoreCase("1")) {
	    						
	    						// Page numbers are compared as strings, so "/telepath help 01"
	    						// matches none of the four pages and, with two arguments, ends in
	    						// the "page does not exist" reply.
	    						player.sendMessage(ChatColor.GREEN + "  ------- [  TelePath Help 1/4  ] ------  ");
			    					player.sendMessage("");
			    					player.sendMessage(ChatColor.GREEN + "  -------- [ userpath Command ] --------  ");
			    					player.sendMessage(ChatColor.GOLD + "Description: " + ChatColor.WHITE + "Allows you to see a user's path.");
			    					player.sendMessage(ChatColor.GOLD + "Usage: " + ChatColor.WHITE + "/userpath [USERNAME]");
			    					player.sendMessage(ChatColor.GREEN + "  -------- [  mypath Command  ] --------  ");
			    					player.sendMessage(ChatColor.GOLD + "Description: " + ChatColor.WHITE + "Allows you to see your path.");
			    					player.sendMessage(ChatColor.GOLD + "Usage: " + ChatColor.WHITE + "/mypath");
	    					} else if (args[1].equalsIgnoreCase("2")) {
	    						
	    						player.sendMessage(ChatColor.GREEN + "  ------- [  TelePath Help 2/4  ] ------  ");
			    					player.sendMessage("");
			    					player.sendMessage(ChatColor.GREEN + "  -------- [  tpplayerhere Command  ] --------  ");
			    					player.sendMessage(ChatColor.GOLD + "Description: " + ChatColor.WHITE + "Teleport a player to you");
			    					player.sendMessage(ChatColor.GOLD + "Usage: " + ChatColor.WHITE + "/tpplayerhere [USERNAME]]");
			    					player.sendMessage(ChatColor.GREEN + "  -------- [  mypath Command  ] --------  ");
			    					player.sendMessage(ChatColor.GOLD + "Description: " + ChatColor.WHITE + "Allows you to see your path.");
			    					player.sendMessage(ChatColor.GOLD + "Usage: " + ChatColor.WHITE + "/mypath");
	    					} else if (args[1].equalsIgnoreCase("3")){
	    						
	    						player.sendMessage(ChatColor.GREEN + "  ------- [  TelePath Help 3/4  ] ------  ");
			    				player.sendMessage("");
			    				player.sendMessage(ChatColor.GREEN + "  -------- [  tpplayer Command  ] --------  ");
			    				player.sendMessage(ChatColor.GOLD + "Description" + ChatColor.WHITE + ": " + ChatColor.GREEN +"Allows you to teleport you to a player");
			    				player.sendMessage(ChatColor.GOLD + "Usage" + ChatColor.WHITE + ": " + ChatColor.GREEN + "/tpplayer [USERNAME]");
			    				player.sendMessage(ChatColor.GREEN + "  -------- [  tppos Command  ] --------  ");
			    				player.sendMessage(ChatColor.GOLD + "Description: " + ChatColor.WHITE + "Teleport to a position");
			    				player.sendMessage(ChatColor.GOLD + "Usage: " + ChatColor.WHITE + "/tppos [X] [Y] [Z]");
	    					} else if (args[1].equalsIgnoreCase("4")) {
	    						
	    						player.sendMessage(ChatColor.WHITE + "  ------- [  " + ChatColor.GREEN + "TelePath Help 4/4" + ChatColor.WHITE + "] ------  ");
		    					player.sendMessage("");
		    					player.sendMessage(ChatColor.WHITE + "  -------- [  "+ ChatColor.GREEN +"tpplayerpos Command" + ChatColor.WHITE + "  ] --------  ");
		    					player.sendMessage(ChatColor.AQUA + "Description" + ChatColor.WHITE +": " + ChatColor.GREEN+ "Teleport a player to a position");
		    					player.sendMessage(ChatColor.GOLD + "Usage" + ChatColor.WHITE +": "+ ChatColor.GREEN + "/tpplayerpos [X] [Y] [Z][USERNAME]");
	    					} else if (args.length >= 3){
	    						
	    						// Reached only when the second word is not 1 to 4. "/telepath help
	    						// 2 x" still shows page 2, because page matching is tested before
	    						// the length.
	    						player.sendMessage(ChatColor.DARK_RED + "Too many arguments!");
	    						player.sendMessage(ChatColor.DARK_RED + "Try /telepath help [PAGE]");
	    						
	    					} else if (args.length <= 0){
	    						
	    						player.sendMessage(ChatColor.DARK_RED + "Too few arguments!");
	    						player.sendMessage(ChatColor.DARK_RED + "Try /telepath [COMMAND]");
	    						
	    					} else {
	    						
	    						// Covers two-word requests with an unknown page, such as "help 5"
	    						// or "help two".
	    						player.sendMessage(ChatColor.DARK_RED + "The page you are looking for does not exist");
	    						player.sendMessage(ChatColor.DARK_RED + "Try /telepath help [PAGE] ");
	    					}
	    				} else if (args.length > 0 && args[0].equalsIgnoreCase("about")){
	    					// The version shown comes from the plugin's description file, so it
	    					// follows whatever that file declares.
	    					final PluginDescriptionFile desc = this.getDescription();
	    					
    						player.sendMessage(ChatColor.GREEN + "  -------- [  Telepath  ] --------  ");
    						player.sendMessage(ChatColor.GOLD + "Made by: " + ChatColor.WHITE + "ExampleDev");
    						player.sendMessage(ChatColor.GOLD + "Version: " + ChatColor.WHITE + desc.getVersion());
    						player.sendMessage(ChatColor.GOLD + "For: " + ChatColor.WHITE + "CraftBukkit 1.3.1 R0.1 (CB-1.3.1-R0.1)");
        					player.sendMessage(ChatColor.GOLD + "Website: " + ChatColor.WHITE + "www.plugin-site.example");
    						
	    				} else if (args.length >= 3) {
    						
    						// Checked after help and about, so only a first word that is neither
    						// gets here, for example "/telepath foo bar baz".
    						player.sendMessage(ChatColor.DARK_RED + "Too many arguments!");
    						player.sendMessage(ChatColor.DARK_RED + "Try /telepath ");
	    				} else if (args.length == 0) {
	    					
	    					// With no arguments at all, both guards above fail their length test
	    					// and this branch answers.
	    					player.sendMessage(ChatColor.DARK_RED + "Too few arguments!");
	    					player.sendMessage(ChatColor.DARK_RED + "Try /telepath [COMMAND]");
	    				}
	    				
	    			} else {
	    				
	    				player.sendMessage(ChatColor.DARK_RED + "You do not have the permission to use this command!");
	    				player.sendMessage(ChatColor.DARK_RED + "Contact a server administrator");
	    			}
	    			
	    		} else if (commandLabel.equalsIgnoreCase("tpplayer")){
	    			// Moves the sender to another online player named by the single argument.
	    			if (player.hasPermission("telepath.bc.tp.toplayer")) {
	    				
	    				if (args.length == 1) {
	    					
	    					if (player.getServer().getPlayer(args[0]) != null) {
		    					final Player targetPlayer = player.getServer().getPlayer(args[0]);
			    				final Location targetPlayerLoc = targetPlayer.getLocation();
			    				
			    				// The sender takes the target's full location, including world,
			    				// yaw and pitch, so they arrive facing the way the target faces.
			    				// Success sends no chat message; only the log records it.
			    				player.teleport(targetPlayerLoc);
			    				
			    				
			    				// Logged after the teleport call, and only when the target was
			    				// found.
			    				this.log.info("[Telepath] " + player.getDisplayName() + " used tpplayer to teleport to " + targetPlayer.getDisplayName());
		    					
	    					} else {
	    						
	    						player.sendMessage(ChatColor.DARK_RED + "The player doesn't exist or is not conected!");
	    					}
	    				} else if (args.length >= 2){
	    					
	    					player.sendMessage(ChatColor.DARK_RED + "Too many arguments!");
	    					player.sendMessage(ChatColor.DARK_RED + "Try /tpplayer [USERNAME]");
	    				} else if (args.length < 1){
	    					
	    					player.sendMessage(ChatColor.DARK_RED + "Too few arguments!");
	    					player.sendMessage(ChatColor.DARK_RED + "Try /tpplayer[USERNAME]");
	    				}
	    				
	    			} else {
	    				
	    				player.sendMessage(ChatColor.DARK_RED + "You do not have the permission to use this command!");
	    				player.sendMessage(ChatColor.DARK_RED + "Contact a server administrator");
	    			}
	    			
	    		} else if (commandLabel.equalsIgnoreCase("tppos")){
	    			// Moves the sender to X Y Z in the sender's current world.
	    			if (player.hasPermission("telepath.bc.tp.topos")) {
	    				
	    				if (args.length == 3) {
	    					
	    					try {
	    					// Coordinates must be whole numbers. Input like "10.5" or "~" is refused
	    					// with a message, and nothing is logged or moved. An int such as 100
	    					// becomes 100.0, which is the corner of the block, not its centre. Yaw
	    					// and pitch start at zero, so the player's facing is reset.
	    					final Location targetPos = new Location(player.getWorld(), Integer.parseInt(args[0]), Integer.parseInt(args[1]), Integer.parseInt(args[2]));
	    					
	    					// The raw argument text is logged, not the parsed numbers; both are
	    					// the same for valid input, since any input that fails to parse throws
	    					// before this line.
	    					this.log.info("[Telepath] " + player.getDisplayName() + " used tppos to teleport himself to X: " + args[0] + " | Y: " + args[1]+ " | Z: " + args[2]);
	    					
	    						player.teleport(targetPos);
	    					} catch (NumberFormatException e) {
	    						player.sendMessage(ChatColor.DARK_RED + "Coordinates must be whole numbers!");
	    						player.sendMessage(ChatColor.DARK_RED + "Try /tppos [X] [Y] [Z]");
	    					}
	    				} else if (args.length > 3){
	    					
	    					// Exactly three arguments are required; "/tppos 1 2 3 4" is refused
	    					// rather than ignoring the extra value.
	    					player.sendMessage(ChatColor.DARK_RED + "Too many arguments!");
	    					player.sendMessage(ChatColor.DARK_RED + "Try /tppos [X] [Y] [Z]");
	    				} else if (args.length < 3){
	    					player.sendMessage(ChatColor.DARK_RED + "Too few arguments!");
	    					player.sendMessage(ChatColor.DARK_RED + "Try /tppos [X] [Y] [Z]");
	    				}
	    				
	    			} else {
	    				
	    				player.sendMessage(ChatColor.DARK_RED + "You do not have the permission to use this command!");
	    				player.sendMessage(ChatColor.DARK_RED + "Contact a server administrator");
	    			}
	    		} else if (commandLabel.equalsIgnoreCase("tpplayerpos")) {
	    			// Moves another player to X Y Z; the argument order puts the coordinates first
	    			// and the name last.
	    			if (player.hasPermission("telepath.bc.tp.playertopos")) {
	    				
	    				if (args.length == 4) {
	    					// the target player's name is the fourth argument, after X Y Z
	    					if (player.getServer().getPlayer(args[3]) != null) {
	    						
				    				// The name is checked before the coordinates are parsed, so
				    				// "/tpplayerpos a b c ghost" reports the missing player, not
				    				// the bad numbers.
				    				final Player targetPlayer = player.getServer().getPlayer(args[3]);
				    				try {
				    				// The destination is built in the sender's world, not the
				    				// target's, so a target in another world is moved into the
				    				// sender's world. As with tppos, whole numbers land on block
				    				// corners and the target's facing is reset to zero yaw and
				    				// pitch.
				    				final Location targetPos = new Location(player.getWorld(), Integer.parseInt(args[0]), Integer.parseInt(args[1]), Integer.parseInt(args[2]));				    				
				    				
				    				// All three coordinates are parsed before this line. A bad
				    				// number stops both the teleport and the log entry, and the
				    				// sender is told.
				    				targetPlayer.teleport(targetPos);
				    				
				    				// Written only after a successful parse and teleport; a bad
				    				// number jumps to the catch and leaves no log line.
				    				this.log.info("[Telepath] " + player.getDisplayName() + " used tpplayerpos to teleport " + targetPlayer.getDisplayName() + " to X: " + args[0] + " | Y: " + args[1] + " | Z:" + args[2]);
				    				} catch (NumberFormatException e) {
				    					player.sendMessage(ChatColor.DARK_RED + "Coordinates must be whole numbers!");
				    					player.sendMessage(ChatColor.DARK_RED + "Try /tpplayerpos [X] [Y] [Z][USERNAME]");
				    				}
					    			
	    					} else {
	    						
	    						player.sendMessage(ChatColor.DARK_RED + "The player doesn't exist or not conected!");
	    					}
	    				} else if (args.length > 4){
	    					
	    					player.sendMessage(ChatColor.DARK_RED + "Too many arguments!");
	    					player.sendMessage(ChatColor.DARK_RED + "Try /tpplayerpos [X] [Y] [Z][USERNAME]");
	    				} else if (args.length < 4){
	    					
	    					player.sendMessage(ChatColor.DARK_RED + "Too few arguments!");
	    					player.sendMessage(ChatColor.DARK_RED + "Try /tpplayerpos [X] [Y] [Z][USERNAME]");
	    				}
	    				
	    			} else {
	    				
	    				player.sendMessage(ChatColor.DARK_RED + "You do not have the permission to use this command!");
	    				player.sendMessage(ChatColor.DARK_RED + "Contact a server administrator");
	    			}
	    		} else if (commandLabel.equalsIgnoreCase("tpplayerhere")) {
	    			// Pulls the named online player to the sender.
	    			if (player.hasPermission("telepath.bc.tp.playertome")) {
	    				
	    				if (args.length == 1) {
	    					if (player.getServer().getPlayer(args[0]) != null) {
	    						
					    		final Player targetPlayer = player.getServer().getPlayer(args[0]);

					    		// The target receives the sender's location at this moment,
					    		// including world and facing direction; the sender does not move.
					    		targetPlayer.teleport(player.getLocation());
					    		
					    		// Logged after the teleport, and only when the name matched an
					    		// online player.
					    		this.log.info("[Telepath] " + player.getDisplayName() + " used tpplayerhere to teleport " + targetPlayer.getDisplayName() + " to him");
					    			
	    					} else {
	    						player.sendMessage(ChatColor.DARK_RED + "The player doesn't exist or not conected!");
	    					}
	    				} else if (args.length >= 2){
	    					
	    					// "/tpplayerhere a b" is refused rather than using the first name.
	    					player.sendMessage(ChatColor.DARK_RED + "Too many arguments!");
	    					player.sendMessage(ChatColor.DARK_RED + "Try /tpplayerhere [USERNAME]");
	    				} else if (args.length < 1){
	    					
	    					player.sendMessage(ChatColor.DARK_RED + "Too few arguments!");
	    					player.sendMessage(ChatColor.DARK_RED + "Try /tpplayerhere [USERNAME]");
	    				}
	    				
	    			} else {
	    				
	    				player.sendMessage(ChatColor.DARK_RED + "You do not have the permission to use this command!");
	    				player.sendMessage(ChatColor.DARK_RED + "Contact a server administrator");
	    			}
	    		}
	    	// Also reached when the label matches no branch, so an unknown label gets no reply and
	    	// the server shows no usage message.
	    	return true;
	    }
}
