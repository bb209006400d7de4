/*
 * Boots the test Server, which enables DarkMC from its plugin.yml, and checks the console text,
 * the config.yml left behind and the Economy found in the services manager. Start sets the config
 * first. Without a database it removes the file so enable writes its defaults, and with one it
 * writes a file pointing at a local MariaDB. Each Start builds a fresh Server, so a test can
 * restart to check what outlives memory.
 */
package com.cymevik.darkmc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.junit.Test;

public class DarkMCTest {
	
	private final ByteArrayOutputStream console = new ByteArrayOutputStream();
	private final Path config = Path.of( "plugins/DarkMC/config.yml" );
	
	// config.yml at its defaults, or pointed at the database that .ci/run sets up.
	private Economy Start( boolean database ) throws Exception {
		// Clears a file left by an earlier test; the path is the plugins/<name> folder JavaPlugin
		// reads, relative to the working directory.
		Files.deleteIfExists( config );
		if( database ){
			Files.createDirectories( config.getParent() );
			Files.writeString( config, "mysql_server: localhost\nmysql_db: darkmc\nmysql_user: darkmc\nmysql_password: darkmc\n" );
		}
		// Captured before start so that the enable messages are caught.
		System.setOut( new PrintStream( console, true ) );
		Server.start();
		return Bukkit.getServer().getServicesManager().load( Economy.class );
	}
	
	@Test
	public void enableWithDefaultsWritesConfigAndStillRegistersEconomy() throws Exception {
		Economy economy = Start( false );
		assertTrue( console.toString().contains( "Developed by Alex Carter" ) );
		assertEquals( "mysql_server: 'null'\nmysql_user: 'null'\nmysql_password: 'null'\nmysql_db: 'null'\n", Files.readString( config ) );
		assertTrue( console.toString().contains( "[DarkMC] Failed to connect to null\n" ) );
		assertSame( DarkMC.economy, economy );
	}
	
	@Test
	public void enableKeepsConfigConnectsAndRegistersEconomy() throws Exception {
		Start( true );
		assertTrue( Files.readString( config ).startsWith( "mysql_server: localhost\nmysql_db: darkmc\n" ) );
		assertTrue( console.toString().contains( "[DarkMC] Successfully connected to MySQL server @ localhost\n[DarkMC] Economy instance has been generated.\n[DarkMC] VaultAPI Hooked\n" ) );
	}
	
	@Test
	public void balancesLiveInDatabaseAndShortWithdrawalIsRefused() throws Exception {
		Economy economy = Start( true );
		// A new name on each run, since rows stay in the database between runs and hasAccount must
		// start false.
		String player = "p" + System.nanoTime();
		assertFalse( economy.hasAccount( player ) );
		assertTrue( economy.createPlayerAccount( player ) );
		assertTrue( economy.depositPlayer( player, 10 ).transactionSuccess() );
		assertTrue( economy.withdrawPlayer( player, 4 ).transactionSuccess() );
		assertFalse( economy.withdrawPlayer( player, 7 ).transactionSuccess() );
		// After a restart the balance is still 10 - 4 = 6, with the refused 7 having changed
		// nothing, so the value was kept in the table.
		assertEquals( 6, Start( true ).getBalance( player ), 0 );
	}
}
