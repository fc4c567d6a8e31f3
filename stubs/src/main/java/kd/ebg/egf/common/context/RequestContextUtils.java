package kd.ebg.egf.common.context;

/**
 * Stand-in for the host platform's RequestContextUtils: the context that the host sets for the
 * request that the current thread serves.
 */
public class RequestContextUtils {

    private static final ThreadLocal<RequestContext> CURRENT = new ThreadLocal<>();

    /** The host's part: sets the context of the current request. */
    public static void setRequestContext(RequestContext requestContext) {
        CURRENT.set(requestContext);
    }

    public static RequestContext getRequestContext() {
        return CURRENT.get();
    }

    public static String getCharset() {
        return CURRENT.get().getCharset();
    }

    public static String getBankParameterValue(String name) {
        return CURRENT.get().getBankParameterValue(name);
    }
}
