package kd.ebg.egf.common.log;

import java.util.logging.Logger;

/**
 * Stand-in for the host platform's EBGLogger, written through java.util.logging.
 */
public class EBGLogger {

    private static final EBGLogger INSTANCE = new EBGLogger(Logger.getLogger(EBGLogger.class.getName()));

    private final Logger logger;

    private EBGLogger(Logger logger) {
        this.logger = logger;
    }

    public static EBGLogger getInstance() {
        return INSTANCE;
    }

    public EBGLogger getLogger(Class<?> clazz) {
        return new EBGLogger(Logger.getLogger(clazz.getName()));
    }

    public void info(String message) {
        logger.info(message);
    }
}
