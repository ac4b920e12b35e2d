/*
 * Page display states; all() returns a fresh array of all four.
 */
package com.solrinix.aar.pagestate;

public enum State {
    LOADING, EMPTY, NETWORK_ERROR, OTHER_ERROR;

    public static final State[] all() {
        return new State[]{LOADING, EMPTY, NETWORK_ERROR, OTHER_ERROR,};
    }
}
