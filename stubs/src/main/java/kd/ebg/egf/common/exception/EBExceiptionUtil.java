package kd.ebg.egf.common.exception;

/**
 * Stand-in for the host platform's EBExceiptionUtil.
 */
public class EBExceiptionUtil {

    public static EBServiceException serviceException(String message) {
        return new EBServiceException(message);
    }
}
