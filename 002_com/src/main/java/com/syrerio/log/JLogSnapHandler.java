/*
 * Each event goes through write in a fixed order: the trigger check, then the snapshot file, then
 * hand-off to the registered listeners. The check asks the log manager for the filter by name on
 * every event, so a filter configured later still takes effect. The snapshot reads the static list
 * of SnapMemoryHandler instances, which is the state the two handlers share.
 */
package com.syrerio.log;

import com.ibm.log.Handler;
import com.ibm.log.LogEvent;
import com.ibm.log.LogEventListener;
import com.ibm.log.LogEventProducer;
import com.ibm.log.mgr.LogManager;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

/**
 * First failure data capture. It listens to the message log; when a message that the filter named
 * by its property filterName (an MsgIdFilter) accepts arrives, it writes the events that the
 * memory handlers keep into a snapshot file in its baseDir and hands the message on to its own
 * listeners, such as the FileCopyHandler.
 */
public class JLogSnapHandler extends Handler implements LogEventProducer {

	public static final String BASE_DIR_PROPERTY = "baseDir";

	public static final String FILTER_NAME_PROPERTY = "filterName";

	private final List listeners = new ArrayList();

	private String baseDir;

	private String filterName;

	/**
	 * A property missing from the new config keeps the value from the previous setConfig call.
	 */
	public void setConfig(Properties config) {
		super.setConfig(config);
		baseDir = config.getProperty(BASE_DIR_PROPERTY, baseDir);
		filterName = config.getProperty(FILTER_NAME_PROPERTY, filterName);
	}

	public void open() {
	}

	public void close() {
	}

	/**
	 * Adding a listener that is already registered does nothing, so it is never called twice for
	 * one event.
	 */
	public void addLogEventListener(LogEventListener listener) {
		synchronized (listeners) {
			if (!listeners.contains(listener))
				listeners.add(listener);
		}
	}

	public void removeLogEventListener(LogEventListener listener) {
		synchronized (listeners) {
			listeners.remove(listener);
		}
	}

	/**
	 * Returns a copy so that write can call the listeners outside the lock. A listener added or
	 * removed during a dispatch only affects later events.
	 */
	public LogEventListener[] getLogEventListeners() {
		synchronized (listeners) {
			return (LogEventListener[]) listeners.toArray(new LogEventListener[listeners.size()]);
		}
	}

	public void write(LogEvent event) throws IOException {
		if (!triggers(event))
			return;
		// With no baseDir, no snapshot is written, but the listeners are still called.
		if (baseDir != null) {
			File dir = new File(baseDir);
			dir.mkdirs();
			// The file name carries the event's own time down to the millisecond, not the time of
			// writing.
			String stamp = new SimpleDateFormat("yyyyMMdd-HHmmss-SSS").format(new Date(event.getTimeStamp()));
			PrintWriter out = new PrintWriter(new FileWriter(new File(dir, "snap-" + stamp + ".log")));
			try {
				for (Iterator it = SnapMemoryHandler.allEvents().iterator(); it.hasNext();)
					out.println(format((LogEvent) it.next()));
				// The triggering event is written after all buffered events, so it is the file's
				// last line.
				out.println(format(event));
			} finally {
				out.close();
			}
		}
		LogEventListener[] l = getLogEventListeners();
		for (int i = 0; i < l.length; i++)
			l[i].handleEvent(event);
	}

	private boolean triggers(LogEvent event) {
		// With no filterName, every message event triggers. A name that does not resolve to an
		// MsgIdFilter makes nothing trigger.
		if (filterName == null)
			return event.isMessage();
		Object filter = LogManager.getManager().getObject(filterName);
		return filter instanceof MsgIdFilter && ((MsgIdFilter) filter).isLoggable(event);
	}

	private String format(LogEvent e) {
		if (getFormatter() != null)
			return getFormatter().format(e);
		// Without a formatter, a line holds the date, level, class, method, then the text, or the
		// message key when the text is null.
		return new Date(e.getTimeStamp()) + " " + e.getLevel() + " " + e.getLoggingClass() + " "
				+ e.getLoggingMethod() + " " + (e.getText() != null ? e.getText() : e.getMessageKey());
	}
}
