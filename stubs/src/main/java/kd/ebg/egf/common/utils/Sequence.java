package kd.ebg.egf.common.utils;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the host platform's Sequence: a new unique string of digits on each call.
 */
public class Sequence {

    private static final AtomicLong LAST = new AtomicLong(System.currentTimeMillis());

    public static String genSequence() {
        return String.valueOf(LAST.incrementAndGet());
    }
}
