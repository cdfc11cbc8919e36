package juan.thread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import java.sql.Connection;
import java.sql.ResultSet;

import juan.Output;

import org.junit.Test;

public class ConnectionLocalTest {

	@Test
	public void oneConnectionPerThread() throws Exception {
		Connection con = ConnectionLocal.getConnection();
		assertNotNull(con);
		assertSame(con, ConnectionLocal.getConnection());
		// The one-element array lets the anonymous thread hand its connection back, and join makes
		// that write visible before it is read.
		final Connection[] other = new Connection[1];
		Thread t = new Thread() {
			public void run() {
				other[0] = ConnectionLocal.getConnection();
			}
		};
		t.start();
		t.join();
		assertNotNull(other[0]);
		assertNotSame(con, other[0]);
		ResultSet rs = con.createStatement().executeQuery("SELECT DATABASE()");
		rs.next();
		assertEquals("todo", rs.getString(1));
		other[0].close();
	}

	@Test
	public void threadFactoryPrintsCounterAndStoredValue() throws Exception {
		String[] lines = Output.of(() -> ThreadFactory.main(new String[0])).trim().split("\\s+");
		int stored = Integer.parseInt(lines[1]);
		assertEquals(stored + 1, Integer.parseInt(lines[0]));
		assertEquals(stored, ThreadFactory.session.get());
	}
}
