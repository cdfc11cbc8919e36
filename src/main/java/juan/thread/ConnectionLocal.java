package juan.thread;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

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
			return null;
		}
	}

	public static void main(String[] args) {

	}


}
