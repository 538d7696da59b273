package com.obnefen.telenor.puremobile.mgw;

import android.net.Uri;
import android.util.Log;

import java.io.InputStream;
import java.util.Properties;

/**
 * Utility class for static application configuration.
 *
 */
public abstract class PureMobileConfig {

    private static final Properties properties = loadProperties();

    /**
     * Whether logging should be verbose.
     */
    public static final boolean verboseLogging = defaultVerboseLogging();

    /**
     * Whether the test API URI should be used.
     */
    public static final boolean useTestApi = defaultUseTestApi();

    /**
     * Whether to allow insecure SSL certificates.
     */
    public static final boolean allowInsecure = defaultAllowInsecure();

    /**
     * Whether requests are logged for the request log page.
     */
	public static final boolean requestLogEnabled = defaultRequestLogEnabled();
    
	/**
	 * Whether we are in production mode.
	 */
	public static final boolean productionMode = defaultProductionMode();

	/** Is the cache enabled */
	public static final boolean cacheEnabled = !defaultProductionMode();

    /**
     * Base URI of the backend API, read from the build properties.
     */
    public static final Uri baseUri = buildBaseUri();


    private static Uri buildBaseUri() {
        if (useTestApi) {
            return Uri.parse(properties.getProperty("telenor.api.test.uri", "https://Missing-build-props/"));
        } else {
            return Uri.parse(properties.getProperty("telenor.api.uri", "https://Missing-build-props/"));
        }
    }

    private static boolean defaultVerboseLogging() {
        return false;
    }

    private static boolean defaultUseTestApi() {
        return false;
    }

    private static boolean defaultAllowInsecure() {
        return defaultVerboseLogging();
    }

    private static boolean defaultRequestLogEnabled() {
        return false;
    }

	private static boolean defaultProductionMode() {
		return true;
	}

	private static Properties loadProperties() {
		Properties properties = new Properties();
        try {
            InputStream propFileStream = PureMobileConfig.class.getResourceAsStream("/build.properties");
            properties.load(propFileStream);
            propFileStream.close();
        } catch (Exception e) {
            Log.e("PureMobileConfig", e.getMessage(), e);
        }
        return properties;
	}

}
