package com.ibm.log;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.Enumeration;

/**
 * Formats each LogEvent as one XML element of a problem determination log: a Message element
 * for a message event, a Trace element for a trace event, with the time, the text, the source
 * class and method, the message catalog and inserts, the further attributes of the event, the
 * thread and the exception.
 */
public class PDXMLFormatter extends Formatter {

	static final long serialVersionUID = 1L;

	/**
	 * When a single flag is on, its element is written only when its value differs from the one
	 * last written since the header, instead of in every record.
	 */
	private boolean singleServer = true;
	private boolean singleProductId = true;
	private boolean singleProductInstance = true;
	private boolean singleComponent = true;

	/** The values last written for the single elements. */
	private transient String[] last = new String[4];

	/**
	 * last is transient; recreating it empty makes the single elements reappear in the next
	 * record.
	 */
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		in.defaultReadObject();
		last = new String[4];
	}

	public PDXMLFormatter() {
		super();
		init();
	}

	public PDXMLFormatter(String name) {
		super(name);
		init();
	}

	private void init() {
		// The Time element holds the date and the time in these patterns, joined by a space.
		setDateFormat("yyyy-MM-dd");
		setTimeFormat("HH.mm.ss.SSS z");
	}

	public String format(LogEvent event) {
		StringBuffer b = new StringBuffer(512);
		long timeStamp = event.getTimeStamp();
		String elem;
		if (event.isMessage()) {
			elem = "Message";
			b.append("<Message Id=\"").append(escape(event.getMessageId()))
				.append("\" Severity=\"").append(severity(event.getLevel())).append("\">");
		} else {
			elem = "Trace";
			b.append("<Trace Level=\"").append(traceLevel(event.getLevel())).append("\">");
		}
		b.append(lineSep);
		b.append("  <Time Millis=\"").append(timeStamp).append("\">")
			.append(escape(getDate(timeStamp) + " " + getTime(timeStamp))).append("</Time>").append(lineSep);
		// Checking and updating last under one lock keeps concurrent format calls, and getHeader's
		// reset, from mixing their values.
		synchronized (last) {
			// Slots of last: 0 server, 1 product id, 2 product instance, 3 component.
			if (changed(singleServer, 0, event.getServer())) {
				b.append("  <Server Format=\"").append(escape(event.getServerFormat())).append("\">")
					.append(escape(event.getServer())).append("</Server>").append(lineSep);
			}
			if (changed(singleProductId, 1, event.getProduct())) element(b, "ProductId", event.getProduct());
			if (changed(singleProductInstance, 2, event.getProductInstance())) element(b, "ProductInstance", event.getProductInstance());
			if (changed(singleComponent, 3, event.getComponent())) element(b, "Component", event.getComponent());
		}
		element(b, "LogText", getMessage(event));
		b.append("  <Source FileName=\"").append(escape(event.getLoggingClass()))
			.append("\" Method=\"").append(escape(event.getLoggingMethod())).append("\"/>").append(lineSep);
		if (event.isMessage()) {
			b.append("  <TranslationInfo Type=\"JAVA\" Catalog=\"").append(escape(event.getMessageFile()))
				.append("\" MsgKey=\"").append(escape(event.getMessageKey())).append("\">").append(lineSep);
			Object[] inserts = event.getInserts();
			for (int i = 0; inserts != null && i < inserts.length; i++) {
				b.append("  ");
				// A null insert is written as the text "null".
				element(b, "Param", String.valueOf(inserts[i]));
			}
			b.append("  </TranslationInfo>").append(lineSep);
		}
		// The table entries of the event are the attributes added with put; the block is written
		// only if there are any.
		if (!event.isEmpty()) {
			b.append("  <LogAttribs>").append(lineSep);
			for (Enumeration keys = event.keys(); keys.hasMoreElements();) {
				Object key = keys.nextElement();
				b.append("  ");
				element(b, "KeyName", String.valueOf(key));
				b.append("  ");
				element(b, "Value", String.valueOf(event.get(key)));
			}
			b.append("  </LogAttribs>").append(lineSep);
		}
		element(b, "Thread", event.getThreadName());
		// element skips null, so there is no Exception element without a stack trace.
		element(b, "Exception", event.getStackTrace());
		b.append("</").append(elem).append('>');
		return b.toString();
	}

	/**
	 * True if the element of the given index is to be written with this value.
	 */
	private boolean changed(boolean single, int index, String value) {
		// A null value is never written and leaves last as it was; with the flag off the value is
		// written every time but still recorded.
		if (value == null || (single && value.equals(last[index]))) {
			return false;
		}
		last[index] = value;
		return true;
	}

	/**
	 * A new log starts: the single elements are written again with its first record.
	 */
	public String getHeader() {
		// Clearing last makes the first record after the header carry every single element.
		synchronized (last) {
			for (int i = 0; i < last.length; i++) {
				last[i] = null;
			}
		}
		return super.getHeader();
	}

	public void setSingleComponent(boolean single) { singleComponent = single; }
	public void setSingleProductId(boolean single) { singleProductId = single; }
	public void setSingleProductInstance(boolean single) { singleProductInstance = single; }
	public void setSingleServer(boolean single) { singleServer = single; }

	private void element(StringBuffer b, String name, String value) {
		if (value != null) {
			b.append("  <").append(name).append('>').append(escape(value))
				.append("</").append(name).append('>').append(lineSep);
		}
	}

	/**
	 * Replace the characters that XML reserves by their entities.
	 */
	static String escape(String s) {
		// Null gives "", so an attribute such as Id is still written, empty. Apostrophes pass
		// unchanged because every attribute here is double-quoted.
		if (s == null) {
			return "";
		}
		StringBuffer b = new StringBuffer(s.length() + 16);
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
				case '<': b.append("&lt;"); break;
				case '>': b.append("&gt;"); break;
				case '&': b.append("&amp;"); break;
				case '"': b.append("&quot;"); break;
				default: b.append(c);
			}
		}
		return b.toString();
	}

	private static String severity(Level level) {
		if (level == null) return "OTHER";
		// Every level at or above ERROR maps to ERROR; only WARN and INFO exactly map to
		// themselves; all else is OTHER.
		if (level.isGreaterOrEqual(Level.ERROR)) return "ERROR";
		if (level.equals(Level.WARN)) return "WARN";
		if (level.equals(Level.INFO)) return "INFO";
		return "OTHER";
	}

	private static String traceLevel(Level level) {
		// With the constant first, a null level gives OTHER.
		if (Level.DEBUG_MIN.equals(level)) return "MIN";
		if (Level.DEBUG_MID.equals(level)) return "MID";
		if (Level.DEBUG_MAX.equals(level)) return "MAX";
		return "OTHER";
	}
}
