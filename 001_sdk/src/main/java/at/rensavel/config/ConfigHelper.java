package at.rensavel.config;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Holds the backend environment the app talks to and the settings of each environment. The
 * settings ship with the app in at/rensavel/config/environments.properties (see there).
 */
public class ConfigHelper {

    public enum RensavelEnvironment {
        DEV, TEST, PROD
    }

    private static final String SETTINGS = "at/rensavel/config/environments.properties";

    private static RensavelEnvironment sEnvironment = RensavelEnvironment.PROD;
    private static Properties sSettings;

    /**
     * A debuggable build talks to TEST, any other to PROD.
     */
    public static void setEnvironmentToTest(boolean isDebuggable) {
        setEnvironment(isDebuggable ? RensavelEnvironment.TEST : RensavelEnvironment.PROD);
    }

    public static synchronized void setEnvironment(RensavelEnvironment environment) {
        sEnvironment = environment;
    }

    public static synchronized RensavelEnvironment getEnvironment() {
        return sEnvironment;
    }

    /**
     * The settings of the current environment. The file is read once; system properties are
     * looked up on every call.
     */
    public static synchronized Config getConfig() {
        if (sSettings == null) {
            sSettings = loadSettings();
        }
        return new Config(sEnvironment, sSettings);
    }

    private static Properties loadSettings() {
        Properties settings = new Properties();
        try (InputStream in = ConfigHelper.class.getClassLoader().getResourceAsStream(SETTINGS)) {
            if (in == null) {
                throw new IllegalStateException(SETTINGS + " is missing");
            }
            settings.load(in);
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + SETTINGS, e);
        }
        return settings;
    }

    public static class Config {

        private final String baseUrl;
        private final String asgUrl;
        private final String mapBoxImageGeneratorTemplate;
        private final String uaId;

        Config(RensavelEnvironment environment, Properties settings) {
            String host = setting(settings, "backend.host");
            String port = setting(settings, "backend.port");
            String prefix = environment.name() + ".";
            baseUrl = url(setting(settings, prefix + "baseUrl"), host, port);
            asgUrl = url(setting(settings, prefix + "asgUrl"), host, port);
            mapBoxImageGeneratorTemplate = url(setting(settings, prefix + "mapBoxImageGeneratorTemplate"), host, port);
            uaId = setting(settings, prefix + "uaId");
        }

        private static String setting(Properties settings, String key) {
            String value = System.getProperty(key, settings.getProperty(key));
            if (value == null) {
                throw new IllegalStateException("setting " + key + " is missing in " + SETTINGS);
            }
            return value.trim();
        }

        private static String url(String value, String host, String port) {
            return value.replace("{host}", host).replace("{port}", port);
        }

        /**
         * Base URL of the search and detail API, ending in /mobile/rensavel/.
         */
        public String getBaseUrl() {
            return baseUrl;
        }

        /**
         * Base URL of the autosuggest service.
         */
        public String getAsgUrl() {
            return asgUrl;
        }

        /**
         * Static map picture URL; String.format fills in longitude, then latitude.
         */
        public String getMapBoxImageGeneratorTemplate() {
            return mapBoxImageGeneratorTemplate;
        }

        /**
         * Analytics property id sent with every event.
         */
        public String getUaId() {
            return uaId;
        }
    }
}
