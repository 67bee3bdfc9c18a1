package com.ibm.it.rome.slm.install.util.commondeploy;

import com.ibm.it.rome.common.io.FileUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Loads a properties file of the agent installation from the class path (the installer's own
 * files), for when no installation path is known.
 */
public final class ItlmPropertiesLoader
{
    private ItlmPropertiesLoader() {
    }

    /**
     * @param name the name of the properties file, e.g. "agent_install.properties"
     */
    public static Properties loadProperties(String name) throws UnableToParseException
    {
        // A leading '/' makes the name resolve from the class path root, not from this class's
        // package.
        InputStream inputStream = ItlmPropertiesLoader.class.getResourceAsStream(name.startsWith("/") ? name : "/" + name);
        if (inputStream == null) {
            throw new UnableToParseException("The properties file required for the agent installation is not in the class path " + name);
        }
        Properties props = new Properties();
        try {
            props.load(inputStream);
        }
        catch (IOException ioe) {
            throw new UnableToParseException(ioe.getMessage());
        }
        finally {
            // The stream is closed whether loading succeeds or fails.
            FileUtils.closeStream(inputStream);
        }
        return props;
    }
}
