package com.gmail.onesmanteam.util;

import com.gmail.onesmanteam.main.UniqueChat;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.permissions.Permission;
import org.bukkit.permissions.PermissionDefault;
import org.bukkit.plugin.Plugin;

public class UniqueChatListener implements Listener
{
    private Plugin plugin;
    private String prefix = "";
    private String prefixCol = "";
    private String suffix = "";
    private String suffixCol = "";
    private String worldTag;
    private String worldTagColor;
    private FileConfiguration config;
    
    /**
     * Holds prefix and suffix permissions together, prefixes always added before suffixes. With
     * PermissionDefault.FALSE, no player holds one unless it is granted.
     */
    private List<Permission> perms = new ArrayList<Permission>();
    private UniqueChat uc = null;
    
    /**
     * Permissions are collected only here, at construction, from whichever prefix and suffix
     * sources the config selects at that moment. Later config edits do not change perms.
     */
    public UniqueChatListener(Plugin plugin, UniqueChat uc) {
        this.plugin = plugin;
        this.uc = uc;
        
        config = this.plugin.getConfig();

        //call the initialization method
        setCustomPerms();
    }
    
    //sets up the permissions set found in the config.yml
    private void setCustomPerms()
    {
        Object[] values = null;
        //if "separatePrefixFile" is enabled, get prefixes from the separate prefix file
        if(config.getBoolean("separatePrefixFile")) {
            // This file branch and the config-section branch below exclude each other through the
            // same flag, so each permission comes from one source only.
            setCustomPermsPrefix();
            plugin.getLogger().info("Using separate prefix file!");
        }

        //if "separateSuffixFile" is enabled, get suffixes from the separate suffix file
        if(config.getBoolean("separateSuffixFile")) {
            setCustomPermsSuffix();
            plugin.getLogger().info("Using separate suffix file!");
        }

        //if the prefixes module is intact in the config.yml
        if(config.contains("prefixes") && !config.getBoolean("separatePrefixFile"))
        {
            //grab its subsection for later use
            values = config.getConfigurationSection("prefixes").getKeys(false).toArray();

            //loop through that subsection's keys/values
            for(int i = 0; i < values.length; i++)
            {
                //cfgPerm is the config path of the prefix's permission
                String cfgPerm = "prefixes." + values[i].toString() + ".Permission";

                //if the config contains the permission
                if(config.contains(cfgPerm))
                {
                    //add it to list of permissions
                    perms.add(new Permission(config.getString(cfgPerm), PermissionDefault.FALSE));
                }
                else {
                    //if the permission doesn't exist, log it
                    plugin.getLogger().info("Cannot find prefix: " + values[i].toString());
                }
            }
        }
        
        //if the suffixes module is intact in the config.yml
        if(config.contains("suffixes") && !config.getBoolean("separateSuffixFile"))
        {
            //the following does the exact same thing as the prefixes section above,
            //but this is for the suffixes section instead
            values = config.getConfigurationSection("suffixes").getKeys(false).toArray();
    
            for(int i = 0; i < values.length; i++)
            {
                String cfgPerm = "suffixes." + values[i].toString() + ".Permission";
                if(config.contains(cfgPerm)) {
                    perms.add(new Permission(config.getString(cfgPerm), PermissionDefault.FALSE));
                }
                else {
                    plugin.getLogger().info("Cannot find suffix: " + values[i].toString());
                }
            }
        }
    }

    //reflects the same operation from setCustomPerms() but instead gets prefixes from the separate prefix file
    public void setCustomPermsPrefix()
    {
        FileConfiguration prefixes = uc.prefixes.getConfig();
        // Top-level keys are the prefix names themselves, so the permission path has no
        // "prefixes." root, e.g. "Owner.Permission".
        Object[] values = prefixes.getKeys(false).toArray();

        for(int i = 0; i < values.length; i++)
        {
            String cfgPerm = values[i].toString() + ".Permission";
            if(prefixes.contains(cfgPerm)) {
                perms.add(new Permission(prefixes.getString(cfgPerm), PermissionDefault.FALSE));
            }
            else {
                // An entry without Permission is only logged and adds nothing to perms, e.g.
                // "Cannot find prefix: Broken".
                plugin.getLogger().info("Cannot find prefix: " + values[i].toString());
            }
        }
    }

    //reflects the same operation from setCustomPerms() but instead gets suffixes from the separate suffix file
    public void setCustomPermsSuffix()
    {
        FileConfiguration suffixes = uc.suffixes.getConfig();
        Object[] values = suffixes.getKeys(false).toArray();

        for(int i = 0; i < values.length; i++)
        {
            String cfgPerm = values[i].toString() + ".Permission";
            if(suffixes.contains(cfgPerm)) {
                perms.add(new Permission(suffixes.getString(cfgPerm), PermissionDefault.FALSE));
            }
            else {
                plugin.getLogger().info("Cannot find suffix: " + values[i].toString());
            }
        }
    }
        
    //sets the join message when a player joins
	@EventHandler
    public void onPlayerJoin(PlayerJoinEvent e)
    {
        //gets the player for quick use
        Player player = e.getPlayer();
        
        //reinitialize the config in case of config.yml changes
        config = plugin.getConfig();
        
        //if the player has never joined before
        if(!player.hasPlayedBefore())
        {
            //sends a welcome message to the first time joiner
            e.setJoinMessage(Utility.getColor(config.getString("firstJoinMessagePlayerColor")) + player.getName() + 
                    Utility.getColor(config.getString("firstJoinMessageColor")) + " has joined for the first time!");
        }
        else
        {
            //on every other join, send the normal welcome message
            e.setJoinMessage(Utility.getColor(config.getString("normalJoinMessagePlayerColor")) + player.getName() + 
                    Utility.getColor(config.getString("normalJoinMessageColor")) + " joined the game");
        }
    }
    
    //controls the chat module of the plugin
    @EventHandler
    public synchronized void onPlayerChat(AsyncPlayerChatEvent e)
    {
        //clear what the last chat line left behind
        prefix = prefixCol = suffix = suffixCol = "";
        // The tag fields live on the listener and are shared by every chat event, and the method
        // is synchronized because async chat events can run on several threads at once. Null
        // rather than empty lets the world search below tell "no match" apart.
        worldTag = worldTagColor = null;
        
        Player player = e.getPlayer();
        
        //if the player doesn't have chat privileges
        if(!player.hasPermission("UniqueChat.chat"))
        {
            // The format is left untouched, so the server's default layout applies, e.g. "<Carol>
            // plain".
            return;
        }
        
        Object[] prefixes = null;
        Object[] suffixes = null;
        Object[] worldValues = null;
        
        //get the prefixes section from the config
        if(config.contains("prefixes") && !config.getBoolean("separatePrefixFile")) {
            // Stays null when prefixes come from the separate file or the section is absent. The
            // permission lookup below picks its source by this.
            prefixes = config.getConfigurationSection("prefixes").getKeys(false).toArray();
        }
        
        //get the suffixes section from the config
        if(config.contains("suffixes") && !config.getBoolean("separateSuffixFile")) {
            suffixes = config.getConfigurationSection("suffixes").getKeys(false).toArray();
        }
        
        //if the world-tagging module in the config is enabled
        if(plugin.getConfig().getBoolean("useWorldTagging") && config.contains("worlds"))
        {
            //get the worlds section
            worldValues = plugin.getConfig().getConfigurationSection("worlds").getKeys(false).toArray();
            
            //loop through all worlds
            for(int i = 0; i < worldValues.length; i++)
            {
                //check to see if the current world is equal to the one we're looking for
                //if it is, grab the information and store them in strings
                String worldName = player.getWorld().getName();
                // Matching ignores case, and if two keys match, the later one wins.
                if(worldName.equalsIgnoreCase(worldValues[i].toString()))
                {
                    worldTag = plugin.getConfig().getString("worlds." + worldValues[i].toString() + ".Tag");
                    // Upper-cased because getColor only matches exact upper-case names.
                    worldTagColor = plugin.getConfig().getString("worlds." + worldValues[i].toString() + ".TagColor").toUpperCase();
                }
            }
            
            //if an error occured, place a blank string in each value
            if(worldTag == null || worldTagColor == null) {
                // With no match both stay empty, and getColor("") still gives WHITE, so the line
                // opens with a lone §f, e.g. "§f§f<Bob>: §fhello".
                worldTag = "";
                worldTagColor = "";
            }
        }
        else {
            worldTag = "";
            worldTagColor = "";
        }
        
        //get the current message and store it
        String msg = e.getMessage();
        
        //if the user wants to tag others
        if(plugin.getConfig().getBoolean("usePlayerTagging"))
        {
            //loop through all the online players
            for(int p = 0; p < plugin.getServer().getOnlinePlayers().length; p++)
            {
                //get their name
                String playerName = plugin.getServer().getOnlinePlayers()[p].getName();
                
                //if the message contains the player's name
                if(msg.contains(playerName))
                {
                    //replace it with the tag color and tag character followed by the name
                    msg = msg.replace(playerName, Utility.getColor(plugin.getConfig().getString("tagPlayerColor")) + 
                            plugin.getConfig().getString("tagPlayerCharacter") + playerName + getPlayerColor(player));
                }
            }
        }
        
        //the message is placed in the chat format string, so its percent signs are doubled
        msg = msg.replace("%", "%%");
        
        //users.yml module
        //if the user's name exists
        if(uc.users.getConfig().contains(player.getName()))
        {
            FileConfiguration fc = uc.users.getConfig();
            String prefixName = fc.getString(player.getName()+".prefix"),
                    suffixName = fc.getString(player.getName()+".suffix");
            // The user's own color replaces the permission-based name color on this path, e.g.
            // BLUE gives §9.
            ChatColor playerCol = Utility.getColor(fc.getString(player.getName()+".color"));
            
            //if "separatePrefixFile" is enabled
            if(config.getBoolean("separatePrefixFile"))
            {
                //if the user's prefix is found in the prefix list
                if(uc.prefixes.getConfig().contains(prefixName))
                {
                    //grab its data
                    prefix = uc.prefixes.getConfig().getString(prefixName + ".Name");
                    // Used as written, with no upper-casing, so the entry's Color must be an exact
                    // upper-case name or it shows as WHITE.
                    prefixCol = uc.prefixes.getConfig().getString(prefixName + ".Color");
                }
            }
            //else
            else
            {
                //if the user's prefix is found in the config prefixList
                if(config.contains("prefixes."+prefixName))
                {
                    //grab its data
                    prefix = config.getString("prefixes." + prefixName + ".Name");
                    prefixCol = config.getString("prefixes." + prefixName + ".Color");
                }
            }
            
            //same as before except this is for suffix
            if(config.getBoolean("separateSuffixFile"))
            {
                if(uc.suffixes.getConfig().contains(suffixName))
                {
                    suffix = uc.suffixes.getConfig().getString(suffixName + ".Name");
                    // The "" default keeps suffixCol non-null when Color is missing, and
                    // getColor("") gives WHITE.
                    suffixCol = uc.suffixes.getConfig().getString(suffixName + ".Color", "");
                }
            }
            else
            {
                if(config.contains("suffixes." + suffixName))
                {
                    suffix = config.getString("suffixes." + suffixName + ".Name");
                    suffixCol = config.getString("suffixes." + suffixName + ".Color", "");
                }
            }
            
            //construction of chat string
            if(!prefix.equalsIgnoreCase("") && !suffix.equalsIgnoreCase(""))
            {
                // The layout is world tag, prefix, <name>, suffix, ": ", chat color, message, e.g.
                // "§2[World]§7[Member]§9<Alice>§6[VIP]: §fhi".
                e.setFormat(Utility.getColor(worldTagColor) + worldTag + Utility.getColor(prefixCol) + prefix + 
                        playerCol + "<" + player.getName() + ">" + 
                        Utility.getColor(suffixCol) + suffix + ": " + getPlayerColorChat(player) + msg);
                // Returning keeps the permission lookup below from replacing the tags taken from
                // the user's entry.
                return;
            }
            else if(!prefix.equalsIgnoreCase("") && suffix.equalsIgnoreCase(""))
            {
                e.setFormat(Utility.getColor(worldTagColor) + worldTag + Utility.getColor(prefixCol) + prefix + 
                        playerCol + "<" + player.getName() + ">" + ": " + getPlayerColorChat(player) + msg);
                return;
            }
            else if(!suffix.equalsIgnoreCase("") && prefix.equalsIgnoreCase(""))
            {
                e.setFormat(Utility.getColor(worldTagColor) + worldTag + playerCol + "<" + player.getName() + ">" + 
                        Utility.getColor(suffixCol) + suffix + ": " + getPlayerColorChat(player) + msg);
                return;
            }
            else
            {
                // There is no return here. With neither tag found in the user's entry, the
                // permission lookup below runs and sets the format again.
                e.setFormat(Utility.getColor(worldTagColor) + worldTag + playerCol + "<" + player.getName() + ">" + 
                        ": " + getPlayerColorChat(player) + msg);
            }
        }
        
        //permissions module implementation (config.yml section)
        //if the prefixes module exists in the config.yml
        if(prefixes != null) {
            //loop until there are no more perms in the list
            for(int i = 0; i < perms.size(); i++)
            {
                //loop until there are no more prefixes in the list
                for(int g = 0; g < prefixes.length; g++)
                {
                    //grab the name of the current permission
                    String curPermName = perms.get(i).getName();
                    //grab the permission for the current prefix
                    String cfgPerm = "prefixes." + prefixes[g] + ".Permission";
                    
                    //if the player has the current permission and the permission name for the current prefix use is the same
                    if(player.hasPermission(perms.get(i)) && curPermName.equals(config.getString(cfgPerm)))
                    {
                        //set the prefix name and color
                        prefix = config.getString("prefixes."+prefixes[g]+".Name");
                        // Upper-cased so that a lower-case Color still matches getColor. Every
                        // matching pair overwrites the one before, so when a player holds several,
                        // the last match found wins.
                        prefixCol = config.getString("prefixes."+prefixes[g]+".Color").toUpperCase();
                    }
                }
            }
        }
        //else if the user is using the separate file for prefixList
        else if(config.getBoolean("separatePrefixFile"))
        {
            //the following is the same as before except it uses the separate file instead
            Object[] values = uc.prefixes.getConfig().getKeys(false).toArray();
                    
            // perms mixes prefix and suffix permissions, and the name check keeps a suffix
            // permission from selecting a prefix.
            for(int i = 0; i < perms.size(); i++)
            {
                for(int g = 0; g < values.length; g++)
                {
                    String curPermName = perms.get(i).getName();
                    String cfgPerm = values[g] + ".Permission";
                    if(player.hasPermission(perms.get(i)) && curPermName.equals(uc.prefixes.getConfig().getString(cfgPerm)))
                    {
                        prefix = uc.prefixes.getConfig().getString(values[g] + ".Name");
                        prefixCol = uc.prefixes.getConfig().getString(values[g] + ".Color").toUpperCase();
                    }
                }
            }
        }
        
        //same as above except this is done to provide a similar process to grab suffixes
        if(suffixes != null)
        {
            for(int i = 0; i < perms.size(); i++)
            {
                for(int s = 0; s < suffixes.length; s++)
                {
                    String curPermName = perms.get(i).getName();
                    String cfgPerm = "suffixes." + suffixes[s] + ".Permission";
                    if(player.hasPermission(perms.get(i)) && curPermName.equals(config.getString(cfgPerm))) 
                    {
                        suffix = config.getString("suffixes."+suffixes[s]+".Name");
                        suffixCol = config.getString("suffixes."+suffixes[s]+".Color").toUpperCase();
                    }
                }
            }
        }
        
        //same as prefixes above
        else if(config.getBoolean("separateSuffixFile"))
        {
            Object[] values = uc.suffixes.getConfig().getKeys(false).toArray();

            for(int i = 0; i < perms.size(); i++)
            {
                for(int s = 0; s < values.length; s++)
                {
                    String curPermName = perms.get(i).getName();
                    String cfgPerm = values[s] + ".Permission";
                    if(player.hasPermission(perms.get(i)) && curPermName.equals(uc.suffixes.getConfig().getString(cfgPerm))) 
                    {
                        suffix = uc.suffixes.getConfig().getString(values[s] + ".Name");
                        suffixCol = uc.suffixes.getConfig().getString(values[s] + ".Color").toUpperCase();
                    }
                }
            }
        }
        
        //final implementation of config.yml includes
        if(!prefix.equalsIgnoreCase("") && !suffix.equalsIgnoreCase(""))
        {
            // Same layout as the user-entry path, but the name color comes from playercolor
            // permissions, e.g. "§2[World]§c[Admin]§f<Alice>§6[VIP]: §fhi".
            e.setFormat(Utility.getColor(worldTagColor) + worldTag + Utility.getColor(prefixCol) + prefix + 
                    getPlayerColor(player) + "<" + player.getName() + ">" + Utility.getColor(suffixCol) + 
                    suffix + ": " + getPlayerColorChat(player) + msg);
        }
        else if(!prefix.equalsIgnoreCase("") && suffix.equalsIgnoreCase(""))
        {
            e.setFormat(Utility.getColor(worldTagColor) + worldTag + Utility.getColor(prefixCol) + prefix + 
                    getPlayerColor(player) + "<" + player.getName() + ">" + ": " + getPlayerColorChat(player) + msg);
        }
        else if(!suffix.equalsIgnoreCase("") && prefix.equalsIgnoreCase(""))
        {
            e.setFormat(Utility.getColor(worldTagColor) + worldTag + getPlayerColor(player) + "<" + player.getName() + ">" + 
                    Utility.getColor(suffixCol) + suffix + ": " + getPlayerColorChat(player) + msg);
        }
        else
        {
            // With neither tag found, only the world tag and the name remain before the message.
            e.setFormat(Utility.getColor(worldTagColor) + worldTag + getPlayerColor(player) + "<" + player.getName() + ">" + 
                    ": " + getPlayerColorChat(player) + msg);
        }
    }
    
    //grab chat color
    public static ChatColor getPlayerColorChat(Player player)
    {
        // Permissions are checked in this fixed order, so a player with several chatcolor
        // permissions gets the first one listed. With none, the chat text is WHITE.
        if(player.hasPermission("UniqueChat.chatcolor.DARK_PURPLE"))    return ChatColor.DARK_PURPLE;
        else if(player.hasPermission("UniqueChat.chatcolor.AQUA"))      return ChatColor.AQUA;
        else if(player.hasPermission("UniqueChat.chatcolor.BLACK"))     return ChatColor.BLACK;
        else if(player.hasPermission("UniqueChat.chatcolor.BLUE"))      return ChatColor.BLUE;
        else if(player.hasPermission("UniqueChat.chatcolor.DARK_AQUA")) return ChatColor.DARK_AQUA;
        else if(player.hasPermission("UniqueChat.chatcolor.DARK_BLUE")) return ChatColor.DARK_BLUE;
        else if(player.hasPermission("UniqueChat.chatcolor.DARK_GRAY")) return ChatColor.DARK_GRAY;
        else if(player.hasPermission("UniqueChat.chatcolor.DARK_GREEN"))return ChatColor.DARK_GREEN;
        else if(player.hasPermission("UniqueChat.chatcolor.DARK_RED"))  return ChatColor.DARK_RED;
        else if(player.hasPermission("UniqueChat.chatcolor.GOLD"))      return ChatColor.GOLD;
        else if(player.hasPermission("UniqueChat.chatcolor.GRAY"))      return ChatColor.GRAY;
        else if(player.hasPermission("UniqueChat.chatcolor.GREEN"))     return ChatColor.GREEN;
        else if(player.hasPermission("UniqueChat.chatcolor.LIGHT_PURPLE")) return ChatColor.LIGHT_PURPLE;
        else if(player.hasPermission("UniqueChat.chatcolor.RED"))       return ChatColor.RED;
        else if(player.hasPermission("UniqueChat.chatcolor.YELLOW"))    return ChatColor.YELLOW;
        else                                                        return ChatColor.WHITE;
    }
    
    //grab tag/playername color
    public static ChatColor getPlayerColor(Player player)
    {
        // Same order rule as the chat color. This one colors the name and the text right after a
        // tagged name.
        if(player.hasPermission("UniqueChat.playercolor.DARK_PURPLE"))    return ChatColor.DARK_PURPLE;
        else if(player.hasPermission("UniqueChat.playercolor.AQUA"))      return ChatColor.AQUA;
        else if(player.hasPermission("UniqueChat.playercolor.BLACK"))     return ChatColor.BLACK;
        else if(player.hasPermission("UniqueChat.playercolor.BLUE"))      return ChatColor.BLUE;
        else if(player.hasPermission("UniqueChat.playercolor.DARK_AQUA")) return ChatColor.DARK_AQUA;
        else if(player.hasPermission("UniqueChat.playercolor.DARK_BLUE")) return ChatColor.DARK_BLUE;
        else if(player.hasPermission("UniqueChat.playercolor.DARK_GRAY")) return ChatColor.DARK_GRAY;
        else if(player.hasPermission("UniqueChat.playercolor.DARK_GREEN"))return ChatColor.DARK_GREEN;
        else if(player.hasPermission("UniqueChat.playercolor.DARK_RED"))  return ChatColor.DARK_RED;
        else if(player.hasPermission("UniqueChat.playercolor.GOLD"))      return ChatColor.GOLD;
        else if(player.hasPermission("UniqueChat.playercolor.GRAY"))      return ChatColor.GRAY;
        else if(player.hasPermission("UniqueChat.playercolor.GREEN"))     return ChatColor.GREEN;
        else if(player.hasPermission("UniqueChat.playercolor.LIGHT_PURPLE")) return ChatColor.LIGHT_PURPLE;
        else if(player.hasPermission("UniqueChat.playercolor.RED"))       return ChatColor.RED;
        else if(player.hasPermission("UniqueChat.playercolor.YELLOW"))    return ChatColor.YELLOW;
        else                                                        return ChatColor.WHITE;
    }
}
