package com.ibm.it.rome.wasagent.util;

import com.ibm.it.rome.wasagent.InitializationException;
import com.ibm.it.rome.wasagent.logging.WASAgentLogger;
import com.ibm.log.Level;
import com.ibm.log.PDLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * This class manages the configuration of the agent which is in general stored in the wasagentconfig.properties file In particular this class is beared to keep updated the properties
 * file in the filesystem. This file grows from a base set defined in the code in the entries array. Whenever the file does not exists that file is created with the default values of the
 * application. Whenever an entry is missing then that entry is added to the file.
 */
public class ConfigurationManager extends Properties {
	private static final long serialVersionUID = 263859997391834322L;
	/**
	 * When itlm.agent.dir is unset this is null, and the file then resolves against the process
	 * working directory.
	 */
	public static final String top = System.getProperty("itlm.agent.dir");
	public static final String filename = "wasagent" + File.separator + "wasagentconfig.properties";
	// Jmx Client
	public static final String JMXCLIENT_SLEEP_TIME = "jmxclient.sleeptime";
	public static final String JMXCLIENT_USAGEPERIOD_TIME = "jmxclient.usageperiod";
	// Telnet Server
	public static final String TELNETSERVER_PORT = "telnetserver.port";
	public static final String TELNETSERVER_QUEUE_LENGTH = "telnetserver.queuelength";
	public static final String TELNETSERVER_POOL_SIZE = "telnetserver.poolsize";
	// Knowledge Base
	public static final String KB_UPDATE_PERIOD = "kb.updateperiod";
	// Pool of configurations
	public static final String POOL_UPDATE_PERIOD = "pool.updateperiod";
	// Misc
	public static final String VALID_PRODUCTS = "valid.products";
	public static final String CHARGEABLE_BUNDLE = "valid.chargeable.component.";
	public static final String CHARGEABLE_BUNDLE_1 = CHARGEABLE_BUNDLE + "1";
	public static final String APP_MARKER = "application.marker";
	public static final String APP_MARKER_SUBDIR = "application.marker.subdir";

	/**
	 * Entries marked true must parse as a long or are reset to their default. The others are only
	 * added when absent, so a user-edited value is kept as is.
	 */
	public static final ConfigEntry[] entries = new ConfigEntry[] { new ConfigEntry(JMXCLIENT_SLEEP_TIME, "10000", true),
			new ConfigEntry(JMXCLIENT_USAGEPERIOD_TIME, "300000", true), new ConfigEntry(TELNETSERVER_PORT, "54321", true),
			new ConfigEntry(TELNETSERVER_QUEUE_LENGTH, "10", true), new ConfigEntry(TELNETSERVER_POOL_SIZE, "3", true),
			new ConfigEntry(KB_UPDATE_PERIOD, "60000", true), new ConfigEntry(POOL_UPDATE_PERIOD, "30000", true),
			new ConfigEntry(VALID_PRODUCTS, "WAS,XD,PME,ND,BASE,Express,EXPRESS", false),
			new ConfigEntry(CHARGEABLE_BUNDLE_1, "WXDCG,WXDDG,WXDOP", false), new ConfigEntry(APP_MARKER, "sys2", false),
			new ConfigEntry(APP_MARKER_SUBDIR, "itlm", false) };

	// Fields
	protected File file = null;
	protected PDLogger logger = null;
	protected PDLogger msgLogger = null;

	// Constructors

	public ConfigurationManager() throws InitializationException {
		this.logger = WASAgentLogger.getTraceLogger();
		this.msgLogger = WASAgentLogger.getMessageLogger();
		logger.entry(Level.DEBUG_MID, this, "ConfigurationManager");
		// The file is resolved once here, and every later persist() writes back to this same path.
		file = new File(top, filename);
		try {
			// A missing file is not an error. An empty file is created, and validate() then fills
			// in every default and writes it out.
			load(new FileInputStream(file));
			logger.text(Level.DEBUG_MAX, this, "ConfigurationManager", "The configuration file has been loaded");
		} catch (FileNotFoundException e) {
			try {
				file.createNewFile();
				logger.text(Level.DEBUG_MAX, this, "ConfigurationManager", "The configuration file has been created");
			} catch (IOException ex) {
				logger.exception(Level.DEBUG_MAX, this, "ConfigurationManager", ex);
				// Only a failure to create the file aborts construction.
				throw new InitializationException("Unable to create configuration file");
			}
		} catch (IOException e) {
			logger.exception(Level.DEBUG_MAX, this, "ConfigurationManager", e);
			throw new InitializationException("Cannot load configuration file");
		}
		// This runs after a load or a create, so the in-memory set always holds every base entry
		// before first use.
		validate();
		logger.exit(Level.DEBUG_MID, this, "ConfigurationManager");
	}

	// Methods
	public String getFileName() {
		return file.getAbsolutePath();
	}

	/**
	 * validate the loaded configuration against the base one In case of missing properties, they are added to this Properties object and then the file is persisted
	 */
	protected void validate() {
		logger.entry(Level.DEBUG_MAX, this, "validate");
		Object value = null;
		String strValue = null;
		for (int i = 0; i < entries.length; i++) {
			ConfigEntry entry = entries[i];
			String key = entry.getName();
			if (entry.isValidate()) {
				// Validate the value
				try {
					getValueAsLong(key);
				} catch (NumberFormatException e) {
					// not a valid value
					setProperty(key, entry.getDef());
				}
			} else {
				if (!this.containsKey(key)) {
					// Set the default value
					setProperty(key, entry.getDef());
				}
			}			
		}
		try {
			// The file is rewritten even when nothing changed. A write failure is only logged, so
			// the agent still runs on the in-memory values.
			persist();
		} catch (Exception e) {
			msgLogger.message(Level.ERROR, this, "validate", "wasagent.nopersist");
			logger.exception(Level.DEBUG_MIN, this, "validate", e);
		}
		logger.exit(Level.DEBUG_MAX, this, "validate");
	}

	public String getValue(String key) {
		return getProperty(key);
	}

	public long getValueAsLong(String key) {
		// This throws NumberFormatException for missing or non-numeric values; validate() relies
		// on that.
		return Long.parseLong(getValue(key));
	}

	public int getValueAsInteger(String key) {
		return Integer.parseInt(getValue(key));
	}

	/**
	 * Persist the Properties object into the file filename
	 */
	protected synchronized void persist() throws UnableToPersist {
		logger.entry(Level.DEBUG_MAX, this, "persist");
		try {
			// The old file is removed first so the stored output fully replaces it, with no
			// leftover lines. The empty comment still leaves a timestamp header line.
			file.delete();
			file.createNewFile();
			FileOutputStream out = new FileOutputStream(file);
			try {
				store(out, "");
			} finally {
				out.close();
			}
		} catch (Exception e) {
			throw new UnableToPersist(e.getMessage());
		}
		logger.exit(Level.DEBUG_MAX, this, "persist");
	}

	public void setValue(String key, String value) {
		// The value is changed in memory before persisting. If persisting fails, the process exits
		// with status 1, as main does on an initialization error, and nothing is thrown to the caller.
		super.setProperty(key, value);
		try {
			persist();
		} catch (Exception e) {
			logger.exception(Level.DEBUG_MAX, this, "setValue", e);
			System.exit(1);
		}
	}

	public synchronized void setValueAsLong(String key, long value) {
		setValue(key, Long.toString(value));
	}

	public synchronized void setValueAsInt(String key, int value) {
		setValue(key, Integer.toString(value));
	}

	/**
	 * Base definition of one property: its key, its default text, and whether it must parse as a
	 * long.
	 */
	static class ConfigEntry {
		private String name;
		private String def;
		private boolean validate;

		ConfigEntry(String name, String def, boolean validate) {
			this.name = name;
			this.def = def;
			this.validate = validate;
		}

		public String getDef() {
			return def;
		}

		public void setDef(String def) {
			this.def = def;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public boolean isValidate() {
			return validate;
		}

		public void setValidate(boolean validate) {
			this.validate = validate;
		}
	}
}
