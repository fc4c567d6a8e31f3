package kd.ebg.egf.common.utils.string;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the host platform's StringUtils.
 */
public class StringUtils {

    public static String byteToString(byte[] bytes) {
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
