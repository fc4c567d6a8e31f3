package kd.ebg.aqap.common.core.utils;

/**
 * Stand-in for the host platform's Sequence; hands on to kd.ebg.egf.common.utils.Sequence.
 */
public class Sequence {

    public static String genSequence() {
        return kd.ebg.egf.common.utils.Sequence.genSequence();
    }
}
