/*
 * Stand-in for AndroidEventBus (org.simple.eventbus), which no registry serves: the thread a subscriber runs on.
 */
package org.simple.eventbus;

public enum ThreadMode {
    /** On the main thread. */
    MAIN
}
