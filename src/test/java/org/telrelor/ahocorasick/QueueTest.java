/*
 * Checks that Queue pops State objects in the order they were added, even when adds and pops
 * alternate, and that pop on an empty queue throws IllegalStateException.
 */
package org.telrelor.ahocorasick;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class QueueTest {

	@Test
	public void popsFirstInFirstOutWhenAddsAndPopsInterleave() {
		Queue q = new Queue();
		State a = new State(), b = new State(), c = new State(), d = new State();
		q.add(a);
		q.add(b);
		assertSame(a, q.pop());
		q.add(c);
		assertSame(b, q.pop());
		q.add(d);
		assertSame(c, q.pop());
		assertSame(d, q.pop());
		assertTrue(q.isEmpty());
	}

	@Test(expected = IllegalStateException.class)
	public void popOnEmptyQueueThrows() {
		new Queue().pop();
	}
}
