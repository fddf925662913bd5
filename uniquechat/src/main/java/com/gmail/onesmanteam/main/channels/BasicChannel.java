/*
 * Models a chat channel with a fixed number of player slots, a tag and colours, and a log of every
 * line it sends. Players join by filling the first empty slot and leave by having their slot set
 * back to null, so the array can hold gaps at any position. sendMessage walks the slots and
 * delivers to each occupied one unless that player's muted-channel list in Utility.channelsMuted
 * contains this channel. Each formatted line is then appended to the history list, which grows
 * until clearHistory empties it.
 */
package com.gmail.onesmanteam.main.channels;

import com.gmail.onesmanteam.util.Utility;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class BasicChannel {
	private Plugin p;
	private String name, permission, tag;
	private ChatColor tagColor, chatColor;
	private int maxSize;
	/**
	 * Stores formatted lines exactly as they were sent, colour codes included.
	 */
	private List<String> history = new ArrayList<String>();
	/**
	 * Fixed-size slot array sized by maxSize; a null entry is a free slot.
	 */
	private Player[] playersConnected;
	
	public BasicChannel(Plugin p, String name, String permission, String tag, ChatColor tagColor, ChatColor chatColor, int maxSize, String command) {
		this.p = p;
		this.name = name;
		this.permission = permission;
		this.tag = tag;
		this.tagColor = tagColor;
		this.chatColor = chatColor;
		this.maxSize = maxSize;
		// Slots are allocated once here, and no method resizes them.
		this.playersConnected = new Player[this.maxSize];
	}
	
	public String getName() {
		return this.name;
	}
	
	public String getPermission() {
		return this.permission;
	}
	
	public String getTag() {
		return this.tag;
	}
	
	public ChatColor getTagColor() {
		return this.tagColor;
	}
	
	public ChatColor getChatColor() {
		return this.chatColor;
	}
	
	public int getMaxSize() {
		return this.maxSize;
	}
	
	/**
	 * Returns the live slot array, gaps included, not a copy.
	 */
	public Player[] getPlayersConnected() {
		return this.playersConnected;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public void setPermission(String permission) {
		this.permission = permission;
	}
	
	public void setTag(String tag) {
		this.tag = tag;
	}
	
	public void setTagColor(ChatColor tagColor) {
		this.tagColor = tagColor;
	}
	
	public void setChatColor(ChatColor chatColor) {
		this.chatColor = chatColor;
	}
	
	/**
	 * Clears every slot whose player name matches ignoring case, not just the first one found.
	 */
	public void disconnectPlayer(String player) {
		for (int i = 0; i < this.playersConnected.length; i++) {
			if (this.playersConnected[i] != null && this.playersConnected[i].getName().equalsIgnoreCase(player)) {
				this.playersConnected[i] = null;
			}
		}
	}
	
	/**
	 * Matches by reference, so only the same Player object frees a slot.
	 */
	public void disconnectPlayer(Player player) {
		for (int i = 0; i < this.playersConnected.length; i++) {
			if (this.playersConnected[i] == player) {
				this.playersConnected[i] = null;
			}
		}
	}
	
	/**
	 * Bukkit's getPlayer returns null when no online player matches, so the slot found stays empty
	 * in that case.
	 */
	public void connectPlayer(String player) {
		for (int i = 0; i < this.playersConnected.length; i++) {
			if (this.playersConnected[i] == null) { 
				this.playersConnected[i] = p.getServer().getPlayer(player);
				break;
			}
		}
	}
	
	/**
	 * Fills the first null slot and stops; when every slot is taken the call does nothing.
	 */
	public void connectPlayer(Player player) {
		for (int i = 0; i < this.playersConnected.length; i++) {
			if (this.playersConnected[i] == null) { 
				this.playersConnected[i] = player;
				break;
			}
		}
	}
	
	/**
	 * Counts non-null slots, e.g. maxSize 5 with two joined players returns 2.
	 */
	public int countConnectedPlayers() {
		int count = 0;
		for (int i = 0; i < this.playersConnected.length; i++) {
			if (this.playersConnected[i] != null) {
				count++;
			}
		}
		return count;
	}
	
	public void sendMessage(String playerName, String message) {
		// Tag and name are joined with nothing between them, e.g. tag "[G]", name "Steve", message
		// "hi" gives tagColor + "[G]Steve" + chatColor + ">: hi".
		String sentItem = this.tagColor + this.tag + playerName + this.chatColor + ">: " + message;
		recipients: for (int i = 0; i < this.playersConnected.length; i++) {
			if (this.playersConnected[i] != null) {
				// Scans this recipient's muted channels by reference; a match jumps to the next
				// slot without sending.
				for (int c = 0; c < Utility.channelsMuted.get(this.playersConnected[i]).length; c++) {
					if (Utility.channelsMuted.get(this.playersConnected[i])[c] == this) {
						continue recipients;
					}
				}
					this.playersConnected[i].sendMessage(sentItem);
			}
		}
		this.history.add(sentItem);
	}
	
	public List<String> getHistory() {
		return this.history;
	}
	
	public void clearHistory() {
		this.history.clear();
	}
	
}
