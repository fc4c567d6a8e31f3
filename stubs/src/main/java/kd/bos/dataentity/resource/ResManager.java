package kd.bos.dataentity.resource;

/**
 * Stand-in for the host platform's ResManager: gives the text as in the default language.
 */
public class ResManager {

    public static String loadKDString(String text, String key, String project) {
        return text;
    }
}
