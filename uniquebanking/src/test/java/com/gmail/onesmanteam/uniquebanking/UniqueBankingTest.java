package com.gmail.onesmanteam.uniquebanking;

import static org.hamcrest.CoreMatchers.containsString;
import static org.hamcrest.CoreMatchers.hasItem;
import static org.hamcrest.CoreMatchers.hasItems;
import static org.hamcrest.CoreMatchers.not;
import static org.junit.Assert.assertEquals;
import static org.hamcrest.MatcherAssert.assertThat;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import server.StandInServer;

/**
 * Runs UniqueBanking on the stand-in server, from its plugin.yml, as console lines.
 */
public class UniqueBankingTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * The two prepended lines print nothing or Alice's join message, so after the enable line and
	 * that message a restart's bank listing begins at index 2.
	 */
	private List<String> run(String... lines) throws Exception {
		return StandInServer.session(folder.getRoot(), new File("target/classes"),
				Stream.concat(Stream.of("perm Alice UniqueBanking.bank", "join Alice"), Arrays.stream(lines)).toArray(String[]::new));
	}

	private String banks() throws Exception {
		return Files.readString(new File(folder.getRoot(), "plugins/UniqueBanking/banks.yml").toPath());
	}

	@Test
	public void firstStartWritesConfigAndBanks() throws Exception {
		run();
		assertEquals("bankSize: 27\n", Files.readString(new File(folder.getRoot(), "plugins/UniqueBanking/config.yml").toPath()));
		assertEquals("{}\n", banks());
	}

	@Test
	public void bankOpensOnlyForAPlayerWithThePermission() throws Exception {
		// Bob joins without the permission and the console is no player, so only Alice's bank
		// opens.
		List<String> out = run("join Bob", "cmd Alice bank", "cmd Bob bank", "cmd console bank");
		assertThat(out, hasItems("Alice opens Bank Alice (27 slots)", "[to Bob] §cYou don't have the required permission!",
				"[UniqueBanking] You need to be in-game to use this command."));
	}

	@Test
	public void itemsStayInTheirSlotsAcrossARestart() throws Exception {
		// "put Alice 0 276;12 1" puts type 276 with durability 12, amount 1, in slot 0; banks.yml
		// keeps it under its slot as '0': 276;12:1, and Bob's bank gets slot 1.
		List<String> out = run("perm Bob UniqueBanking.bank", "join Bob", "cmd Alice bank", "put Alice 0 276;12 1", "close Alice",
				"cmd Alice bank", "put Alice 4 35 64", "close Alice", "cmd Bob bank", "put Bob 1 3 10", "close Bob");
		assertThat(out, hasItem("0: 276;12 x1"));
		assertThat(banks(), containsString("'0': 276;12:1"));
		// After the restart Alice's bank lists slots 0 and 4 as saved; taking slot 0 out and
		// closing must drop it from banks.yml while Bob's slot 1 stays.
		out = run("cmd Alice bank", "take Alice 0", "close Alice");
		assertEquals(Arrays.asList("Alice opens Bank Alice (27 slots)", "0: 276;12 x1", "4: 35;0 x64"), out.subList(2, 5));
		out = run("cmd Alice bank");
		assertEquals(Arrays.asList("Alice opens Bank Alice (27 slots)", "4: 35;0 x64"), out.subList(2, 4));
		assertThat(banks(), not(containsString("276;12:1")));
		assertThat(banks(), containsString("'1': 3;0:10"));
	}

	@Test
	public void shiftClickOutOfTheBankIsReported() throws Exception {
		// "take" fires a MOVE_TO_OTHER_INVENTORY click on raw slot 2 before clearing it, which the
		// plug-in must report.
		List<String> out = run("cmd Alice bank", "put Alice 2 1 1", "take Alice 2");
		assertThat(out, hasItem("Item moved from 2"));
	}

	@Test
	public void aChestNamedLikeTheBankIsNotTheBank() throws Exception {
		// The chest has the bank's title but no holder, so taking from it must not be reported,
		// and the real bank still ends its listing with slot 4.
		List<String> out = run("cmd Alice bank", "put Alice 4 35 64", "close Alice", "chest Alice Bank Alice", "take Alice 3", "close Alice",
				"cmd Alice bank");
		assertThat(out, not(hasItem("Item moved from 3")));
		assertEquals("4: 35;0 x64", out.get(out.size() - 1));
	}
}
