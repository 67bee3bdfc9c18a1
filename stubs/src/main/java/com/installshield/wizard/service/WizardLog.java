// Stand-in for the installer engine (a host that cannot be had): the wizard's log; it writes each event to System.err and hands it to its listeners.
package com.installshield.wizard.service;

import com.installshield.util.Log;
import com.installshield.util.LogListener;
import java.util.ArrayList;
import java.util.List;

public class WizardLog implements LogListener, Log {
    private static final WizardLog LOG = new WizardLog();
    private final List listeners = new ArrayList();

    public static WizardLog getInstance() {
        return LOG;
    }

    public void addLogListener(LogListener l) {
        listeners.add(l);
    }

    public void removeLogListener(LogListener l) {
        listeners.remove(l);
    }

    public void logEvent(Object source, String type, Object message) {
        eventLogged(source, type, message);
    }

    public void eventLogged(Object source, String type, Object message) {
        String name = source == null ? "" : source instanceof String ? (String) source
            : source instanceof Class ? ((Class) source).getName() : source.getClass().getName();
        if (message instanceof Throwable) {
            java.io.StringWriter w = new java.io.StringWriter();
            ((Throwable) message).printStackTrace(new java.io.PrintWriter(w));
            message = w.toString();
        }
        System.err.println("[" + type + "] " + name + ": " + message);
        for (int i = 0; i < listeners.size(); i++) {
            LogListener l = (LogListener) listeners.get(i);
            if (l != this)
                l.eventLogged(source, type, message);
        }
    }
}
