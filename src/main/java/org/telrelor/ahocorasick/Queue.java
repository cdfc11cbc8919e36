/*
 * A first-in, first-out queue of State objects built from two lists.
 */
package org.telrelor.ahocorasick;

import java.util.ArrayList;

class Queue {

	ArrayList front = new ArrayList();
	ArrayList back = new ArrayList();

	public Queue() { /* Nothing */ }
	public void add(State s) {
		back.add(s);
	}

	public boolean isEmpty() {
	    if (front.isEmpty() && back.isEmpty())
			return true;
	    return false;
	}

	public State pop() {
		if (isEmpty())
			throw new IllegalStateException();

		// E.g. after adding A, B, C, back [A,B,C] becomes front [C,B,A], so removing the last
		// element returns A.
		if (front.isEmpty()) {
			// back -> front
			for(int i=back.size()-1; i>=0; i--)
				front.add( back.remove(i) );
			assert back.isEmpty();
			assert !front.isEmpty();
		}
		return (State)front.remove( front.size()-1 );
	}
}
