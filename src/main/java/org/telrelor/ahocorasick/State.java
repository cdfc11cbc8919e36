package org.telrelor.ahocorasick;

/**
 * The element type Queue holds.
 */
class State {
}
