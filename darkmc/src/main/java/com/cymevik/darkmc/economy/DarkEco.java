/*
 * Keeps Vault economy balances in a darkeco_balances table, one row per player name, through the
 * static MySQL connection. Reads go through Balance and writes through Update. Both log any
 * SQLException through the plugin and return null or zero rows, so callers see a missing account
 * or a failed transaction rather than an exception. Withdraw and deposit succeed only when exactly
 * one row changed, and their response carries a balance read again after the update.
 */
package com.cymevik.darkmc.economy;

import com.cymevik.darkmc.DarkMC;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import me.vagdedes.mysql.database.MySQL;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;
import net.milkbowl.vault.economy.EconomyResponse.ResponseType;

public class DarkEco implements Economy {
	
	private final DarkMC plugin;
	
	/**
	 * Creates the balance table in the
	 * connected database if it is missing.
	 */
	public DarkEco( DarkMC plugin ){
		this.plugin = plugin;
		// The primary key allows one row per name, which lets INSERT IGNORE skip duplicates and
		// lets the single-row checks in Response hold; a failure here is only logged.
		Update( "CREATE TABLE IF NOT EXISTS darkeco_balances ( player VARCHAR(64) PRIMARY KEY, balance DOUBLE NOT NULL )" );
	}
	
	public String getName(){
		return "DarkEco";
	}
	
	public boolean isEnabled(){
		return MySQL.isConnected();
	}
	
	public String format( double amount ){
		return String.format( "%.2f", amount );
	}
	
	public boolean hasAccount( String player ){
		return Balance( player ) != null;
	}
	
	public boolean createPlayerAccount( String player ){
		// An existing player changes no row, so a duplicate create returns false, as does a failed
		// insert.
		return Update( "INSERT IGNORE INTO darkeco_balances VALUES ( ?, 0 )", player ) == 1;
	}
	
	public double getBalance( String player ){
		Double balance = Balance( player );
		// Zero for no account or a failed read, so neither can be told apart from a real empty
		// balance.
		return balance == null ? 0 : balance;
	}
	
	public boolean has( String player, double amount ){
		return getBalance( player ) >= amount;
	}
	
	public EconomyResponse withdrawPlayer( String player, double amount ){
		// A balance short of the amount matches no row, so nothing is taken.
		int rows = Update( "UPDATE darkeco_balances SET balance = balance - ? WHERE player = ? AND balance >= ?", amount, player, amount );
		// With balance 10, withdrawing 4 changes one row and succeeds with balance 6; withdrawing
		// 7 then changes none and fails, and the balance stays 6.
		return Response( rows, amount, player, "Insufficient funds" );
	}
	
	public EconomyResponse depositPlayer( String player, double amount ){
		int rows = Update( "UPDATE darkeco_balances SET balance = balance + ? WHERE player = ?", amount, player );
		return Response( rows, amount, player, "No account" );
	}
	
	/** A balance, or null without an account. */
	private Double Balance( String player ){
		try( PreparedStatement statement = MySQL.prepare( "SELECT balance FROM darkeco_balances WHERE player = ?", player );
				ResultSet result = statement.executeQuery() ){
			return result.next() ? result.getDouble( 1 ) : null;
		}catch( SQLException e ){
			plugin.LogWarning( e.getMessage() );
			return null;
		}
	}
	
	/** Runs an update, returning the rows changed. */
	private int Update( String sql, Object... values ){
		try( PreparedStatement statement = MySQL.prepare( sql, values ) ){
			return statement.executeUpdate();
		}catch( SQLException e ){
			plugin.LogWarning( e.getMessage() );
			return 0;
		}
	}
	
	/** A transaction succeeded if it changed one row. */
	private EconomyResponse Response( int rows, double amount, String player, String error ){
		ResponseType type = rows == 1 ? ResponseType.SUCCESS : ResponseType.FAILURE;
		// The balance comes from a separate query after the update, and the error is null on
		// success.
		return new EconomyResponse( amount, getBalance( player ), type, rows == 1 ? null : error );
	}
}
