/*
 * Gives each thread its own JDBC connection to a local MySQL database, opened the first time that
 * thread calls getConnection and returned again on its later calls.
 */
package juan.thread;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import juan.exception.JRuntimeException;

/**
 * 同一个线程中相同对象
 * 
 */
@SuppressWarnings("rawtypes")
public class ConnectionLocal extends ThreadLocal {
	private static ConnectionLocal instance = new ConnectionLocal();

	public static Connection getConnection() {
		return (Connection)instance.get();
	}

	@Override
	protected Object initialValue() {
		try {
			return DriverManager.getConnection("jdbc:mysql://localhost:3306/todo", "user", "password");
		} catch (SQLException sqle) {
			sqle.printStackTrace();
			throw new JRuntimeException(sqle);
		}
	}

	public static void main(String[] args) {

	}


}
