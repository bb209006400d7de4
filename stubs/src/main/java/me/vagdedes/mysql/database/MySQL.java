// Stand-in for the MySQL API plug-in, over JDBC.
package me.vagdedes.mysql.database;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import me.vagdedes.mysql.basic.Config;

public class MySQL {
	private static Connection connection;

	/** A failure leaves it disconnected. */
	public static void connect() {
		try {
			connection = DriverManager.getConnection("jdbc:mariadb://" + Config.host + ":" + Config.port + "/" + Config.database,
					Config.user, Config.password);
		} catch (SQLException e) {
			connection = null;
		}
	}

	public static boolean isConnected() {
		return connection != null;
	}

	public static PreparedStatement prepare(String sql, Object... values) throws SQLException {
		if (connection == null) {
			throw new SQLException("Not connected");
		}
		PreparedStatement statement = connection.prepareStatement(sql);
		for (int i = 0; i < values.length; i++) {
			statement.setObject(i + 1, values[i]);
		}
		return statement;
	}
}
