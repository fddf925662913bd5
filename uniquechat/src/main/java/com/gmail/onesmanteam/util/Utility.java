package com.gmail.onesmanteam.util;

import com.gmail.onesmanteam.main.channels.BasicChannel;

import java.util.HashMap;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

//this is for utility methods in UniqueChat
public class Utility
{
    public static BasicChannel[] channels;
    public static HashMap<Player,String> channelsFocused = new HashMap<Player,String>();
    public static HashMap<Player,BasicChannel[]> channelsMuted = new HashMap<Player,BasicChannel[]>();
    
    //method to write to config, creating the key first if it doesn't exist
    public static void writeToConfig(FileConfiguration config, String key, String value)
    {
        //check to see if key exists
        if(config.contains(key)) {
            //key exists so write value to key
            config.set(key, value);
        }
        else {
            //else if it doesn't exist, create a new key
            config.createSection(key);
            //now write the value to the key
            config.set(key, value);
        }
    }
    
    //gets color from string
    public static ChatColor getColor(String s)
    {
        // The match is exact and case-sensitive, so "gold" or "" falls to WHITE. A null argument
        // throws NullPointerException from equals, so callers must pass a value.
        if(s.equals("DARK_PURPLE"))     return ChatColor.DARK_PURPLE;
        else if(s.equals("AQUA"))       return ChatColor.AQUA;
        else if(s.equals("BLACK"))      return ChatColor.BLACK;
        else if(s.equals("BLUE"))       return ChatColor.BLUE;
        else if(s.equals("DARK_AQUA"))  return ChatColor.DARK_AQUA;
        else if(s.equals("DARK_BLUE"))  return ChatColor.DARK_BLUE;
        else if(s.equals("DARK_GRAY"))  return ChatColor.DARK_GRAY;
        else if(s.equals("DARK_GREEN")) return ChatColor.DARK_GREEN;
        else if(s.equals("DARK_RED"))   return ChatColor.DARK_RED;
        else if(s.equals("GOLD"))       return ChatColor.GOLD;
        else if(s.equals("GRAY"))       return ChatColor.GRAY;
        else if(s.equals("GREEN"))      return ChatColor.GREEN;
        else if(s.equals("LIGHT_PURPLE")) return ChatColor.LIGHT_PURPLE;
        else if(s.equals("RED"))        return ChatColor.RED;
        else if(s.equals("YELLOW"))     return ChatColor.YELLOW;
        else                            return ChatColor.WHITE; //always return white if non-matching input
    }
}
