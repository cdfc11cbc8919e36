package juan.mobi.observer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class ObservableTest {

	@Test
	public void everyObserverGetsTheObservableAndTheArgument() {
		final List<Object> seen = new ArrayList<Object>();
		IObserver observer = new IObserver() {
			public void update(Observable o, Object arg) {
				seen.add(o);
				seen.add(arg);
			}
		};
		Observable observable = new Observable();
		observable.addObserver(observer);
		// Added twice on purpose. Each add gets its own call, so four entries are seen.
		observable.addObserver(observer);
		observable.notifyObservers("arg");
		assertEquals(4, seen.size());
		assertSame(observable, seen.get(0));
		assertEquals("arg", seen.get(1));
		assertSame(observable, seen.get(2));
	}
}
