// Stand-in for Vault's economy API.
package net.milkbowl.vault.economy;

/**
 * Vault's interface also declares bank, currency-name and OfflinePlayer methods, which this one
 * lacks.
 */
public interface Economy {
	String getName();

	boolean isEnabled();

	String format(double amount);

	boolean hasAccount(String playerName);

	boolean createPlayerAccount(String playerName);

	double getBalance(String playerName);

	boolean has(String playerName, double amount);

	EconomyResponse withdrawPlayer(String playerName, double amount);

	EconomyResponse depositPlayer(String playerName, double amount);
}
