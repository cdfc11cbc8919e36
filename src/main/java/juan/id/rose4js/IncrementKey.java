package juan.id.rose4js;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * a key maker use the primary key file ,file name is "primarykey.properties"
 */
public class IncrementKey {

	private static final int INCREMENT = 2000;

	private static final int DEFAULT_LEN = 15;

	private static final PropertyStore maker = new PropertyStore();

	private Map<String, AtomicInteger> keys = new ConcurrentHashMap<String, AtomicInteger>();

	private Map<String, Integer> stores = new ConcurrentHashMap<String, Integer>();

	public IncrementKey() {
		// Each stored key starts at its stored value, and value + 2000 is written at once. With
		// 4000 on file, this run issues from 4000 and the file reads 6000.
		for (String ent : maker.getProperties().keySet()) {
			int curValue = asInt(maker.getProperties(ent));
			keys.put(ent, new AtomicInteger(curValue));
			int incValue = curValue + INCREMENT;
			maker.setProperties(ent, incValue + "");
			stores.put(ent, incValue);
		}
	}

	/**
	 * print a primary key value for the table with the pre value.
	 * 
	 * @param pre
	 *            prefix
	 * @param key
	 *            table name
	 * @return primary key value
	 */
	public String getId(String pre, String key) {

		return getId(pre, key, DEFAULT_LEN);
	}

	/**
	 * print a primary key value for the table with the pre value.
	 * 
	 * @param pre
	 *            prefix
	 * @param key
	 *            table name
	 * @param len
	 *            value len(format)
	 * @return primary key value
	 */
	public String getId(String pre, String key, int len) {
		if (pre == null)
			pre = "";
		AtomicInteger ai;
		int id;
		// The number is taken first; when it reaches the recorded ceiling, the next block is written
		// under the class lock before it is handed out. The second read skips the write when
		// another thread has already extended it.
		if (keys.containsKey(key)) {
			ai = keys.get(key);
			id = ai.getAndIncrement();
			int store = stores.get(key);
			if (id >= store)
				synchronized (IncrementKey.class) {
					store = stores.get(key);
					if (id >= store) {
						int incValue = store + INCREMENT;
						maker.setProperties(key, incValue + "");
						stores.put(key, incValue);
					}
				}

		} else
			synchronized (IncrementKey.class) {
				// A new key starts at 0 with 2000 reserved.
				if (!keys.containsKey(key)) {
					maker.setProperties(key, INCREMENT + "");
					stores.put(key, INCREMENT);
					ai = new AtomicInteger(0);
					keys.put(key, ai);
				} else
					ai = keys.get(key);
				id = ai.getAndIncrement();
			}
		return pre + getFormatedString(id, len);
	}

	/**
	 * Pads with leading zeros up to len and never truncates: 42 with len 15 gives
	 * "000000000000042".
	 */
	private String getFormatedString(int old, int len) {
		String str = old + "";
		while (str.length() < len) {
			str = "0" + str;
		}
		return str;
	}

	/**
	 * Null or blank reads as 0; any other non-numeric text throws NumberFormatException.
	 */
	private int asInt(String id) {
		if (id == null || id.trim().equals(""))
			return 0;
		return Integer.parseInt(id.trim());

	}

	/**
	 * test
	 * 
	 * @param args
	 */
	public static void main(String[] args) {
		IncrementKey km = new IncrementKey();

		km.run();
	}

	private void run() {
		for (int i = 0; i < 10; i++) {
			startClient("table-" + i);
		}
	}

	private void startClient(final String name) {
		Thread th = new Thread(name) {
			public void run() {
				try {
					int max_count = 10;
					for (int i = 0; i < max_count; i++) {
						System.out.println("key:" + getName() + "->" + IncrementKey.this.getId("AA001", this.getName()));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		th.start();
	}
}
