/*
 * Holds a level threshold, an on/off switch, a listener list and the identity strings that stamp
 * each event. Subclasses first check isLoggable. They then call logAndWarn, which fills the
 * event's missing identity fields and hands it to a snapshot of the listeners. getConfig writes
 * the same keys that setConfig reads. Listeners are not serialized, and a deserialized logger
 * starts with none.
 */
package com.ibm.log;

import com.ibm.log.util.LogUtil;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.Properties;
import java.util.Vector;

/**
 * Base class of the loggers: a LogEventProducer with a level threshold that stamps its events
 * with the organization, product, component, client and server it stands for, and hands them to
 * its listeners.
 */
public class Logger extends LogNode implements LogEventProducer {

	static final long serialVersionUID = 1L;

	/**
	 * With the INFO default, DEBUG_MAX to DEBUG_MIN events are dropped until the level is lowered.
	 */
	private Level level = Level.INFO;
	private boolean logging = true;
	/**
	 * Transient, so readObject has to give a fresh empty Vector.
	 */
	private transient Vector listeners = new Vector();
	private String organization;
	private String product;
	private String productInstance;
	private String component;
	private String client;
	private String server;
	private String serverFormat;
	private String messageFile;

	public Logger() {
		super();
	}

	public Logger(String name) {
		super(name);
	}

	public void addLogEventListener(LogEventListener listener) {
		if (listener != null) {
			// A listener already present by equals is not added again, so it receives each event
			// once.
			if (!listeners.contains(listener)) {
				listeners.addElement(listener);
			}
		} else {
			// A null listener is reported, not thrown, and the list is unchanged.
			LogUtil.errorMsg(LogUtil.getLogMsg("ERR_NULL_PARM", getClass().getName() + ".addLogEventListener"));
		}
	}

	/**
	 * Stamp the event with the values of this logger that it does not have yet.
	 */
	protected void fillEvent(LogEvent event) {
		// Only null fields are filled, so values the event was built with win. Example: an event
		// made with product "X" keeps "X", while its null client takes the logger's client.
		if (event.getOrganization() == null) event.setOrganization(organization);
		if (event.getProduct() == null) event.setProduct(product);
		if (event.getProductInstance() == null) event.setProductInstance(productInstance);
		if (event.getComponent() == null) event.setComponent(component);
		if (event.getClient() == null) event.setClient(client);
		if (event.getServer() == null) event.setServer(server);
		if (event.getServerFormat() == null) event.setServerFormat(serverFormat);
	}

	public String getClient() { return client; }
	public String getComponent() { return component; }
	public Level getLevel() { return level; }
	public String getMessageFile() { return messageFile; }
	public String getOrganization() { return organization; }
	public String getProduct() { return product; }
	public String getProductInstance() { return productInstance; }
	public String getServer() { return server; }
	public String getServerFormat() { return serverFormat; }

	public Properties getConfig() {
		Properties c = super.getConfig();
		c.put("level", level.getName());
		c.put("logging", String.valueOf(logging));
		// Unset fields are left out, so feeding the result back to setConfig leaves them alone
		// instead of setting them.
		putIfSet(c, "organization", organization);
		putIfSet(c, "product", product);
		putIfSet(c, "productInstance", productInstance);
		putIfSet(c, "component", component);
		putIfSet(c, "client", client);
		putIfSet(c, "server", server);
		putIfSet(c, "serverFormat", serverFormat);
		putIfSet(c, "messageFile", messageFile);
		return c;
	}

	private static void putIfSet(Properties c, String key, String value) {
		if (value != null) {
			c.put(key, value);
		}
	}

	public LogEventListener[] getLogEventListeners() {
		// Copying under the Vector's lock gives a snapshot; adds or removes during a dispatch do
		// not affect that pass.
		synchronized (listeners) {
			LogEventListener[] l = new LogEventListener[listeners.size()];
			listeners.copyInto(l);
			return l;
		}
	}

	/**
	 * True if logging is on and an event of the given level passes the threshold; an event with
	 * no level is not logged.
	 */
	public boolean isLoggable(Level level) {
		// Example: at threshold WARN (50), ERROR (60) passes and INFO (40) does not; OFF on either
		// side blocks even though its value 100 would compare as greater.
		return logging && level != null && level != Level.OFF && this.level != Level.OFF && level.isGreaterOrEqual(this.level);
	}

	public boolean isLogging() {
		return logging;
	}

	/**
	 * Hand the event to every listener; with no listener the event is lost and that is reported.
	 */
	protected void logAndWarn(LogEvent event) {
		fillEvent(event);
		LogEventListener[] l = getLogEventListeners();
		// With no listeners the loss is only reported; the empty loop then does nothing.
		if (l.length == 0) {
			LogUtil.errorMsg(LogUtil.getLogMsg("ERR_NO_LISTENERS", getName()));
		}
		for (int i = 0; i < l.length; i++) {
			l[i].handleEvent(event);
		}
	}

	public void removeLogEventListener(LogEventListener listener) {
		// Removing a listener that is not present does nothing and reports nothing.
		listeners.removeElement(listener);
	}

	public void setClient(String client) { this.client = client; }
	public void setComponent(String component) { this.component = component; }
	public void setMessageFile(String messageFile) { this.messageFile = messageFile; }
	public void setOrganization(String organization) { this.organization = organization; }
	public void setProduct(String product) { this.product = product; }
	public void setProductInstance(String productInstance) { this.productInstance = productInstance; }
	public void setServer(String server) { this.server = server; }
	public void setServerFormat(String serverFormat) { this.serverFormat = serverFormat; }

	public void setConfig(Properties config) {
		super.setConfig(config);
		String s;
		if ((s = config.getProperty("level")) != null) {
			// getLevel trims and ignores case, and also accepts "WARNING"; an unknown name is
			// reported and the current level is kept.
			Level l = Level.getLevel(s);
			if (l != null) {
				setLevel(l);
			} else {
				LogUtil.errorMsg(LogUtil.getLogMsg("ERR_BAD_PARM", s, getClass().getName() + ".setConfig"));
			}
		}
		// Boolean.valueOf is true only for "true" in any case, so a value such as "yes" turns
		// logging off.
		if ((s = config.getProperty("logging")) != null) setLogging(Boolean.valueOf(s.trim()).booleanValue());
		if ((s = config.getProperty("organization")) != null) setOrganization(s);
		if ((s = config.getProperty("product")) != null) setProduct(s);
		if ((s = config.getProperty("productInstance")) != null) setProductInstance(s);
		if ((s = config.getProperty("component")) != null) setComponent(s);
		if ((s = config.getProperty("client")) != null) setClient(s);
		// serverFormat is applied before server because PDLogger's setServerFormat re-derives the
		// server from the host, which would overwrite a configured server set earlier.
		if ((s = config.getProperty("serverFormat")) != null) setServerFormat(s);
		if ((s = config.getProperty("server")) != null) setServer(s);
		if ((s = config.getProperty("messageFile")) != null) setMessageFile(s);
	}

	public void setLevel(Level level) {
		if (level != null) {
			this.level = level;
		} else {
			// A null level is reported and the threshold stays as it was, so level is never null.
			LogUtil.errorMsg(LogUtil.getLogMsg("ERR_NULL_PARM", getClass().getName() + ".setLevel"));
		}
	}

	public void setLogging(boolean logging) {
		this.logging = logging;
	}

	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		in.defaultReadObject();
		// Deserialization leaves the transient field null, so a new empty list is needed before
		// listeners are added or counted.
		listeners = new Vector();
	}

	public String toString() {
		return super.toString() + ", level=" + level + ", logging=" + logging + ", listeners=" + listeners.size();
	}
}
