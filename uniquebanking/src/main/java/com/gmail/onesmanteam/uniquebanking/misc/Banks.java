/*
 * Holds added banks in one static list shared by all callers; a lookup gives the first bank whose
 * name matches exactly, case-sensitive, or null.
 */
package com.gmail.onesmanteam.uniquebanking.misc;

import java.util.ArrayList;
import java.util.List;

/**
 * The banks opened since the server started.
 */
public class Banks {

	private static List<Bank> banks = new ArrayList<Bank>();

	public static void addBank(Bank bank) {
		banks.add(bank);
	}

	public static Bank getBankByName(String name) {
		for (Bank bank : banks) {
			if (bank.getName().equals(name)) return bank;
		}
		return null;
	}
}
