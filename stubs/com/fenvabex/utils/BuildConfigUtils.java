// Stand-in for the maker's build info: the build time that Maven records in build-time.properties.
package com.fenvabex.utils;

import java.io.IOException;
import java.io.InputStream;
import java.time.Instant;
import java.util.Properties;

public class BuildConfigUtils {

    /**
     * When this build was made, in ms.
     */
    public static long getBuildTime() {
        try (InputStream in = BuildConfigUtils.class.getResourceAsStream("/build-time.properties")) {
            Properties properties = new Properties();
            properties.load(in);
            return Instant.parse(properties.getProperty("time")).toEpochMilli();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
