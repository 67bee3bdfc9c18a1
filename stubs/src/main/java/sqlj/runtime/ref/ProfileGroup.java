/*
 * Stand-in for the SQLJ runtime (sqlj.runtime): connection contexts over JDBC, and profiles
 * looked up as serialized resources beside the classes that use them. The profiles of this
 * program (its SQL) are not in its files, so looking one up fails with an SQLException.
 */
package sqlj.runtime.ref;

import java.io.IOException;
import java.io.InputStream;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import sqlj.runtime.profile.Loader;
import sqlj.runtime.profile.Profile;

/** The profiles loaded for a set of connection contexts, by key. */
public class ProfileGroup {

    private final Map profiles = new HashMap();

    public synchronized Object getProfileKey(Loader loader, String profileName) throws SQLException {
        if (profiles.containsKey(profileName)) {
            return profileName;
        }
        String resource = profileName.replace('.', '/') + ".ser";
        InputStream in = loader.getResourceAsStream(resource);
        if (in == null) {
            throw new SQLException("SQLJ profile not found: " + resource);
        }
        try {
            profiles.put(profileName, new Profile(profileName, in.readAllBytes()));
        } catch (IOException e) {
            throw new SQLException("SQLJ profile not readable: " + resource, e);
        } finally {
            try {
                in.close();
            } catch (IOException e) {
            }
        }
        return profileName;
    }

    public synchronized Profile getProfile(Object key) {
        return (Profile) profiles.get(key);
    }
}
