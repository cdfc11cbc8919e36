package juan.mobi.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.lang.reflect.Field;
import java.net.ServerSocket;

import javax.swing.JButton;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import juan.mobi.mio.Encoder;
import juan.mobi.mio.Table;
import juan.mobi.server.MioServer;

import org.junit.Test;

public class MioTestorTest {

	@Test
	public void decoderReportsTableOrException() throws Exception {
		Encoder e = new Encoder();
		e.addValue("a", 1);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		e.setOutputStream(out);
		e.encode();
		final Object[] got = new Object[2];
		Decoder decoder = new Decoder();
		decoder.setListener(new Listener() {
			public void dataAvailable(Table table) {
				got[0] = table;
			}

			public void decodeException(Exception exp) {
				got[1] = exp;
			}
		});
		decoder.setDataInputStream(new DataInputStream(new ByteArrayInputStream(out.toByteArray())));
		decoder.decode();
		assertEquals(1, ((Table) got[0]).get("a"));
		// Too short to decode. The exception goes to decodeException rather than out of decode.
		decoder.setDataInputStream(new DataInputStream(new ByteArrayInputStream(new byte[] { 0, 5, 'x' })));
		decoder.decode();
		assertSame(java.io.EOFException.class, got[1].getClass());
	}

	/**
	 * The frame's widgets are private, so they are reached by field name through reflection.
	 */
	private static Object field(Object owner, String name) throws Exception {
		Field f = MioTestor.class.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(owner);
	}

	/**
	 * The buttons react to mouse clicks, which doClick does not deliver.
	 */
	private static void click(JButton button) {
		for (MouseListener l : button.getMouseListeners()) {
			l.mouseClicked(new MouseEvent(button, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false));
		}
	}

	@Test
	public void sendShowsTheStandInServersTable() throws Exception {
		// Takes a free port from the OS and releases it so that the server can bind it.
		ServerSocket free = new ServerSocket(0);
		int port = free.getLocalPort();
		free.close();
		// main returns once the server is started, and the server keeps serving in the background.
		MioServer.main(new String[] { String.valueOf(port) });
		final MioTestor[] frame = new MioTestor[1];
		SwingUtilities.invokeAndWait(() -> frame[0] = new MioTestor());
		JTextField url = (JTextField) field(frame[0], "jTextField1");
		JTextArea text = (JTextArea) field(frame[0], "jTextArea1");
		JButton send = (JButton) field(frame[0], "jButton1");
		JButton clear = (JButton) field(frame[0], "jButton2");

		// The path gives the table name and the query gives its data. The repeated z3 values come
		// back as id[0] and id[1].
		url.setText("http://localhost:" + port + "/users?name=ann&z3=7&z3=8");
		// invokeAndWait lets the send handler finish before the text is read.
		SwingUtilities.invokeAndWait(() -> click(send));
		String shown = text.getText();
		assertTrue(shown, shown.contains(" code=200"));
		assertTrue(shown, shown.contains("表名称=users"));
		assertTrue(shown, shown.contains("表数据数=2"));
		assertTrue(shown, shown.contains("name=ann"));
		assertTrue(shown, shown.contains("id[0]=7\nid[1]=8"));

		SwingUtilities.invokeAndWait(() -> click(clear));
		assertEquals("", text.getText());
		url.setText("nonsense");
		SwingUtilities.invokeAndWait(() -> click(send));
		// A bad URL is reported in the text area, not thrown.
		assertTrue(text.getText(), text.getText().startsWith("异常：java.net.MalformedURLException"));
		frame[0].dispose();
	}
}
