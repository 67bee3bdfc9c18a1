package com.ibm.log;

import java.io.PrintWriter;
import java.io.Serializable;
import java.io.StringWriter;
import java.util.Hashtable;

/**
 * A log record made by a logger and handed to its listeners: a message, looked up by key in a
 * message file, or a trace text, with the origin of the record. Further named attributes, such as
 * the explanation of a message, are added with put.
 */
public class LogEvent extends Hashtable implements Serializable {

	static final long serialVersionUID = 1L;

	/**
	 * Time stamp and thread name are fixed when the event is created, not when a handler formats
	 * it.
	 */
	private long timeStamp = System.currentTimeMillis();
	private Level level;
	private String loggingClass;
	private String loggingMethod;
	private String organization;
	private String product;
	private String productInstance;
	private String component;
	private String client;
	private String server;
	private String serverFormat;
	private String correlationId;
	private String threadName = Thread.currentThread().getName();
	private String text;
	private Object[] inserts;
	private String messageKey;
	private String messageFile;
	private String messageId;
	private String stackTrace;

	/**
	 * Create an event of the given level from the given source: a class name, a Class or the
	 * object itself.
	 */
	public LogEvent(Level level, Object source, String method) {
		// The table itself holds only the extra attributes added with put, so it starts small.
		super(4);
		this.level = level;
		setLoggingClass(sourceName(source));
		this.loggingMethod = method;
	}

	/**
	 * Create a message event.
	 *
	 * @param messageKey the key of the message in the message file
	 * @param messageFile the resource bundle holding the message
	 * @param inserts the values of the message inserts
	 */
	public LogEvent(Level level, Object source, String method, String messageKey, String messageFile,
		Object[] inserts, String organization, String product, String component, String client, String server) {
		this(level, source, method);
		this.messageKey = messageKey;
		this.messageFile = messageFile;
		this.inserts = inserts;
		this.organization = organization;
		this.product = product;
		this.component = component;
		this.client = client;
		this.server = server;
	}

	/**
	 * Create a text event: a literal text, with {0}, {1}, ... replaced by the inserts.
	 */
	public LogEvent(Level level, Object source, String method, String text, Object[] inserts,
		String organization, String product, String component, String client, String server) {
		// Key and file are null, so isMessage is false: a text event is a trace event even when it
		// has inserts.
		this(level, source, method, null, null, inserts, organization, product, component, client, server);
		this.text = text;
	}

	/**
	 * Resolves the logging class: null gives null, a String is used as it stands, a Class gives
	 * its name, and any other object gives the name of its runtime class.
	 */
	static String sourceName(Object source) {
		if (source == null) {
			return null;
		}
		if (source instanceof String) {
			return (String) source;
		}
		if (source instanceof Class) {
			return ((Class) source).getName();
		}
		return source.getClass().getName();
	}

	public String getClient() { return client; }
	public String getComponent() { return component; }
	public String getCorrelationId() { return correlationId; }
	public Object[] getInserts() { return inserts; }
	public Level getLevel() { return level; }
	public String getLoggingClass() { return loggingClass; }
	public String getLoggingMethod() { return loggingMethod; }
	public String getMessageFile() { return messageFile; }
	public String getMessageKey() { return messageKey; }
	public String getOrganization() { return organization; }
	public String getProduct() { return product; }
	public String getProductInstance() { return productInstance; }
	public String getServer() { return server; }
	public String getServerFormat() { return serverFormat; }
	public String getStackTrace() { return stackTrace; }
	public String getText() { return text; }
	public String getThreadName() { return threadName; }
	public long getTimeStamp() { return timeStamp; }

	/**
	 * Returns the message id: the one set with setMessageId, else the message key.
	 */
	public String getMessageId() {
		// With no id set, key "MSG001" is also the id.
		return (messageId != null) ? messageId : messageKey;
	}

	/** True for a message event, false for a trace event. */
	public boolean isMessage() {
		// Only the message key decides this; a message file alone does not make a message event.
		return messageKey != null;
	}

	public void setClient(String client) { this.client = client; }
	public void setComponent(String component) { this.component = component; }
	public void setCorrelationId(String correlationId) { this.correlationId = correlationId; }
	public void setInserts(Object[] inserts) { this.inserts = inserts; }
	public void setLoggingClass(String loggingClass) { this.loggingClass = loggingClass; }
	public void setMessageId(String messageId) { this.messageId = messageId; }
	public void setOrganization(String organization) { this.organization = organization; }
	public void setProduct(String product) { this.product = product; }
	public void setProductInstance(String productInstance) { this.productInstance = productInstance; }
	public void setServer(String server) { this.server = server; }
	public void setServerFormat(String serverFormat) { this.serverFormat = serverFormat; }
	public void setText(String text) { this.text = text; }

	/**
	 * Set the stack trace of the given exception.
	 */
	public void setException(Throwable t) {
		// A null throwable leaves any earlier stack trace in place.
		if (t != null) {
			StringWriter sw = new StringWriter();
			PrintWriter pw = new PrintWriter(sw);
			// The trace is kept as text, so the event holds no reference to the throwable.
			t.printStackTrace(pw);
			pw.flush();
			stackTrace = sw.toString();
		}
	}

	/**
	 * Hashtable refuses null; a null attribute value is left out.
	 */
	public synchronized Object put(Object key, Object value) {
		// Hashtable.put would throw on null. Here the pair is dropped and null returned, and an
		// earlier value under the same key stays.
		if (key == null || value == null) {
			return null;
		}
		return super.put(key, value);
	}
}
