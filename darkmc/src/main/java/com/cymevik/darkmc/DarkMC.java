package com.cymevik.darkmc;

import com.cymevik.darkmc.economy.DarkEco;

import java.util.logging.Logger;

import me.vagdedes.mysql.basic.Config;
import me.vagdedes.mysql.database.MySQL;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.ServicePriority;
import org.bukkit.plugin.java.JavaPlugin;

public class DarkMC extends JavaPlugin {
	
	/**
	 * These statics are assigned in onEnable and stay null until the plugin is enabled.
	 */
	public static JavaPlugin plugin;
	public static Logger logger;
	public static FileConfiguration config;
	public static DarkEco economy;
	
	public void onEnable() {
		
		// This has to be set first, because InitEco registers the Vault service under this plugin.
		plugin = JavaPlugin.getPlugin(this.getClass());
		logger = plugin.getLogger();
		
		WelcomeMessage();
		
		// SetupConfigDefaults reads this static field, so it must be assigned before that call.
		config = this.getConfig();
		
		SetupConfigDefaults();
	}
	
	/**
	 * Initializes all config defaults and writes them to
	 * the config.yml, adding any that are missing.
	 */
	public void SetupConfigDefaults(){
		//MySQL
		config.addDefault( "mysql_server", "null" );
		// An unfilled key holds the text "null", not a Java null, and ConnectDB passes that text
		// on to Config as it is.
		config.addDefault( "mysql_user", "null" );
		config.addDefault( "mysql_password", "null" );
		config.addDefault( "mysql_db", "null" );
		
		//Write changes
		config.options().copyDefaults( true );
		// Only keys missing from config.yml are added; values already in the file are kept.
		this.saveConfig();
		
		//Perform config initialization
		ConnectDB();
		// This runs even if ConnectDB failed, because a failed connection is only logged.
		InitEco();
	}
	
	/**
	 * Initializes the Eco's instance object;
	 */
	public void InitEco(){
		economy = new DarkEco( this );
		Log( "Economy instance has been generated." );
		// Highest priority makes Vault hand out this provider ahead of any registered at a lower
		// priority.
		Bukkit.getServer().getServicesManager().register(Economy.class, economy, plugin, ServicePriority.Highest);
		Log( "VaultAPI Hooked" );
	}
	
	/**
	 * Attempts to establish an active connection
	 * to the provided MySQL Server using the
	 * database set-up in the configuration file.
	 */
	public void ConnectDB(){
		String dbHost = config.getString( "mysql_server" );
		Config.setHost( dbHost );
		Config.setDatabase( config.getString( "mysql_db" ) );
		Config.setUser( config.getString( "mysql_user" ) );
		Config.setPassword( config.getString( "mysql_password" ) );
		
		MySQL.connect();
		
		if( MySQL.isConnected() ){
			Log( "Successfully connected to MySQL server @ " + dbHost );
		}else{
			LogWarning( "Failed to connect to " + dbHost );
		}
		
	}
	
	/**
	 * Prints an error message to
	 * the server console.
	 * 
	 * @param s the message to print
	 */
	public void LogWarning( String s ){
		Bukkit.getConsoleSender().sendMessage( ChatColor.LIGHT_PURPLE + "[DarkMC] " + ChatColor.RED + s );
	}
	
	/**
	 * Prints a regular log message
	 * to the server console.
	 * 
	 * @param s the message to print
	 */
	public void Log( String s ){
		Bukkit.getConsoleSender().sendMessage( ChatColor.LIGHT_PURPLE + "[DarkMC] " + ChatColor.AQUA + s );
	}
	
	/**
	 * Prints the welcome message
	 * to the server console.
	 */
	public void WelcomeMessage(){
		Bukkit.getConsoleSender().sendMessage( ChatColor.BLUE + "  _____             _    __  __  _____ " );
		Bukkit.getConsoleSender().sendMessage( ChatColor.BLUE + " |  __ \\           | |  |  \\/  |/ ____|" );
		Bukkit.getConsoleSender().sendMessage( ChatColor.BLUE + " | |  | | __ _ _ __| | _| \\  / | |     " );
		Bukkit.getConsoleSender().sendMessage( ChatColor.BLUE + " | |  | |/ _` | '__| |/ / |\\/| | |     " );
		Bukkit.getConsoleSender().sendMessage( ChatColor.BLUE + " | |__| | (_| | |  |   <| |  | | |____ " );
		Bukkit.getConsoleSender().sendMessage( ChatColor.BLUE + " |_____/ \\__,_|_|  |_|\\_\\_|  |_|\\_____|" );
		Bukkit.getConsoleSender().sendMessage( ChatColor.LIGHT_PURPLE + "        Developed by Alex Carter       " );
		Bukkit.getConsoleSender().sendMessage( ChatColor.LIGHT_PURPLE + "            Example Studios            " );
	}
	
	public void onDisable(){
		
		
		
	}
}
