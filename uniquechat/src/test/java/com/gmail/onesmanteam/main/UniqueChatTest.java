package com.gmail.onesmanteam.main;

import static org.hamcrest.CoreMatchers.containsString;
import static org.hamcrest.CoreMatchers.hasItem;
import static org.hamcrest.CoreMatchers.not;
import static org.junit.Assert.assertEquals;
import static org.hamcrest.MatcherAssert.assertThat;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import server.StandInServer;

/**
 * Runs UniqueChat on the stand-in server, from its plugin.yml, as console lines.
 */
public class UniqueChatTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private List<String> run(String... lines) throws Exception {
		return StandInServer.session(folder.getRoot(), new File("target/classes"), lines);
	}

	private File data(String name) {
		return new File(folder.getRoot(), "plugins/UniqueChat/" + name);
	}

	/**
	 * Creates plugins/UniqueChat first, so the seeded file is in place before the server starts
	 * and the plug-in reads it.
	 */
	private void write(String name, String text) throws Exception {
		data(name).getParentFile().mkdirs();
		Files.writeString(data(name).toPath(), text);
	}

	@Test
	public void firstStartWritesTheDefaultConfigAndUsers() throws Exception {
		run();
		// The written config must match the bundled config.yml exactly, read relative to the
		// working directory.
		assertEquals(Files.readString(new File("src/main/resources/config.yml").toPath()), Files.readString(data("config.yml").toPath()));
		assertTrue(data("users.yml").exists());
	}

	@Test
	public void separateFilesGiveThePrefixesAndSuffixes() throws Exception {
		write("config.yml", "separatePrefixFile: true\nseparateSuffixFile: true\n");
		// Broken has no Color or Permission, so it must be reported by name while Owner still
		// loads.
		write("prefixes.yml", "Owner:\n  Name: '[Owner]'\n  Color: GOLD\n  Permission: UniqueChat.prefix.owner\nBroken:\n  Name: '[Broken]'\n");
		List<String> out = run("perm Alice UniqueChat.chat", "perm Alice UniqueChat.prefix.owner", "perm Alice UniqueChat.prefix.admin",
				"join Alice", "chat Alice hi");
		assertTrue(data("suffixes.yml").exists());
		assertThat(out, hasItem("[UniqueChat] Cannot find prefix: Broken"));
		// Alice holds both the owner and admin permissions, yet only [Owner] from prefixes.yml
		// appears, in GOLD (§6).
		assertThat(out, hasItem("§2[World]§6[Owner]§f<Alice>: §fhi"));
	}

	@Test
	public void joinMessageTellsAFirstJoinFromALaterOne() throws Exception {
		List<String> out = run("join Alice", "quit Alice", "join Alice");
		// Index 0 is the enable line, so these are the first join and the join after quitting,
		// which must differ.
		assertEquals(Arrays.asList("§6Alice§e has joined for the first time!", "§7Alice§e joined the game"), out.subList(1, 3));
	}

	@Test
	public void chatLineCarriesEachSpeakersOwnTags() throws Exception {
		List<String> out = run("perm Alice UniqueChat.chat", "perm Alice UniqueChat.prefix.admin", "perm Alice UniqueChat.suffix.vip",
				"perm Bob UniqueChat.chat", "join Alice", "join Bob nether", "join Carol",
				"chat Alice hi Bob, 100%", "chat Bob hello", "chat Carol plain");
		// Alice's line carries her world tag, Admin prefix, VIP suffix and a marked @Bob mention;
		// the % in "100%" must survive formatting.
		assertThat(out, hasItem("§2[World]§c[Admin]§f<Alice>§6[VIP]: §fhi §b@Bob§f, 100%"));
		assertThat(out, hasItem("§f§f<Bob>: §fhello"));
		assertThat(out, hasItem("<Carol> plain"));
	}

	@Test
	public void usersFileComesBeforeThePermissions() throws Exception {
		write("users.yml", "Alice:\n  prefix: Member\n  suffix: VIP\n  color: BLUE\n");
		List<String> out = run("perm Alice UniqueChat.chat", "perm Alice UniqueChat.prefix.admin", "join Alice", "chat Alice hi");
		// users.yml gives Alice Member, VIP and BLUE (§9), used instead of the Admin prefix her
		// permission would give.
		assertThat(out, hasItem("§2[World]§7[Member]§9<Alice>§6[VIP]: §fhi"));
	}

	@Test
	public void uniquechatChangesAPrefixAndItsColour() throws Exception {
		List<String> out = run("perm Alice UniqueChat.chat", "perm Alice UniqueChat.prefix.admin", "perm Alice UniqueChat.change.prefix",
				"join Alice", "cmd Alice uniquechat prefix Admin [Boss]", "cmd Alice uc color prefix Admin green", "chat Alice hi");
		assertThat(out, hasItem("[to Alice] §aPrefix set to [Boss]!"));
		assertThat(out, hasItem("§2[World]§a[Boss]§f<Alice>: §fhi"));
		String config = Files.readString(data("config.yml").toPath());
		assertThat(config, containsString("Name: '[Boss]'"));
		assertThat(config, containsString("Color: GREEN"));
	}

	@Test
	public void uniquechatAnswersHelpRefusalsAndMistakes() throws Exception {
		List<String> out = run("cmd Alice uc suffix VIP [Gold]", "cmd console uc", "cmd console uc prefix Nobody x", "cmd console uc prefix");
		assertThat(out, hasItem("[to Alice] §cYou don't have sufficient permissions."));
		assertThat(out, hasItem("[console] §e/uniquechat <prefix|suffix> <name> <value>"));
		assertThat(out, hasItem("[console] §cCouldn't find the prefix or suffix specified. Note that the name is case sensitive!"));
		assertEquals(2, out.stream().filter("[console] §cSyntax error! /uc for help!"::equals).count());
		// Alice lacked the change permission, so [Gold] must never be saved.
		assertThat(Files.readString(data("config.yml").toPath()), not(containsString("[Gold]")));
	}
}
