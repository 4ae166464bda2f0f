/*
 * Loads sys.properties from the class path once, as UTF-8, when the class is first used.
 * getSetting answers "" for a missing key.
 */
package enterbean;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * The system settings, read from sys.properties on the class path.
 */
public class EntSys {

    private static final Properties settings = new Properties();

    static {
        try (InputStreamReader in = new InputStreamReader(EntSys.class.getResourceAsStream("/sys.properties"), StandardCharsets.UTF_8)) {
            settings.load(in);
        } catch (Exception e) {
            // A missing or unreadable file fails class initialization, so every later use throws
            // NoClassDefFoundError.
            throw new ExceptionInInitializerError(e);
        }
    }

    public static String getSetting(String key) {
        return settings.getProperty(key, "");
    }

    public static String getBase_url() {
        return getSetting("base_url");
    }

    public static String getApp_secret() {
        return getSetting("app_secret");
    }
}
