// Stand-in for the MySQL API plug-in, over JDBC.
package me.vagdedes.mysql.basic;

public class Config {
	public static final int port = 3306;
	public static String host, database, user, password;

	public static void setHost(String value) {
		host = value;
	}

	public static void setDatabase(String value) {
		database = value;
	}

	public static void setUser(String value) {
		user = value;
	}

	public static void setPassword(String value) {
		password = value;
	}
}
