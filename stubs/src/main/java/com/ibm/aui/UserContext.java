/* Stand-in for the maker's web UI framework: the user context of a running application (locale and preferences). */
package com.ibm.aui;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/** The user a task runs for: the locale and the application preferences kept for the session. */
public class UserContext {
    private Locale locale;
    private final Map<String, Object> preferences = new HashMap<String, Object>();

    public UserContext(Locale locale) {
        this.locale = locale;
    }

    public Locale getLocale() {
        return locale == null ? Locale.getDefault() : locale;
    }

    public void setLocale(Locale locale) {
        this.locale = locale;
    }

    public Object getApplicationPreference(String key) {
        return preferences.get(key);
    }

    public void setApplicationPreference(String key, Object value) {
        preferences.put(key, value);
    }
}
