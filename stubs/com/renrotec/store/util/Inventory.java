package com.renrotec.store.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Google Play in-app billing: what the user owns. Nothing is paid for here, so the
 * stand-in's inventory is always empty.
 */
public class Inventory {
	private final List<Purchase> purchases = new ArrayList<Purchase>();

	public List<Purchase> getPurchases() {
		return purchases;
	}
}
