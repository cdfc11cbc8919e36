/*
 * Drives SortedMap through its IArgument interface and its own index access. Keys keep insertion
 * order, and a replaced key keeps its position. Removal shifts later entries down. initZero sets
 * every value to 0.0F. Serialization keeps the values. In case-insensitive mode keys are folded on
 * add, addAll, get, containsKey and remove.
 */
package juan.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import juan.argument.IArgument;

import org.junit.Test;

public class SortedMapTest {

	@Test
	public void keepsInsertionOrderAndPlaceOfReplacedKeys() throws Exception {
		IArgument args = new SortedMap();
		args.add("b", 1);
		args.add("a", 2);
		// Replacing b changes its value to 3 but leaves it at index 0, so the size stays 2.
		args.add("b", 3);
		SortedMap map = (SortedMap) args;
		assertEquals(2, args.size());
		assertEquals(3, map.get(0));
		assertEquals(2, map.get(1));

		Map<String, Object> more = new LinkedHashMap<String, Object>();
		more.put("c", 4);
		more.put("a", 5);
		args.addAll(more);
		assertEquals(5, map.get(1));
		assertEquals(4, map.get(2));

		assertEquals(5, args.remove("a"));
		// Removing a from index 1 moves c from index 2 down to 1.
		assertEquals(4, map.get(1));
		map.initZero();
		assertEquals(0.0F, args.get("c"));
		assertEquals(2, args.size());

		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		new ObjectOutputStream(bytes).writeObject(args);
		// A round trip through Java serialization must keep the zeroed values at their indexes.
		SortedMap copy = (SortedMap) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
		assertEquals(0.0F, copy.get(1));

		args.clear();
		assertEquals(0, args.size());
		assertFalse(args.containsKey("b"));
	}

	@Test
	public void caseInsensitiveModeFoldsKeys() {
		IArgument args = new SortedMap();
		args.setCaseSensitive(false);
		args.add("AB", 1);
		Map<String, Object> more = new LinkedHashMap<String, Object>();
		more.put("ab", 2);
		args.addAll(more);
		assertEquals(1, args.size());
		assertEquals(2, args.get("ab"));
		assertTrue(args.containsKey("Ab"));
		assertEquals(2, args.remove("aB"));
		assertNull(args.get("AB"));
	}
}
