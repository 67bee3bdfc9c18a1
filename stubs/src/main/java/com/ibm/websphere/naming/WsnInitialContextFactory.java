// Stand-in for the application server's naming service (its initial context factory),
// which the code names by string when it looks up its data source. It hands every lookup on to
// the naming of the servlet container the program runs in (java:comp/env of the web
// application), where the data source is declared. Outside a container (the command-line
// tools), where the application server's naming would still serve them, it serves the names
// the code looks up from the server's own settings: a data source (jdbc/...) on the database of
// db.properties (dbHostname, dbPort, dbName, dbUser), a DB2 one as the server's, with the
// password of passwd.properties, and the scheduler's timer (tm/...) and work (wm/...) managers.
// (Where another naming of java: names is on the class path, e.g. Jetty's, it takes those
// names before this factory: its java:comp then gets this context as env.)
package com.ibm.websphere.naming;

import com.ibm.db2.jcc.DB2SimpleDataSource;
import com.ibm.it.rome.slm.access.EncryptionAlgorithm;
import com.ibm.it.rome.slm.pooler.SlmPoolerFactory;
import com.ibm.it.rome.slm.system.SlmSystem;
import com.ibm.websphere.asynchbeans.TimerManagerImpl;
import com.ibm.websphere.asynchbeans.WorkManagerImpl;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.Name;
import javax.naming.NamingException;
import javax.naming.spi.InitialContextFactory;
import javax.sql.DataSource;

public class WsnInitialContextFactory implements InitialContextFactory {

	private static final String ENV = "java:comp/env/";

	/** What the settings served, by name: one data source or manager for each name. */
	private static final Map served = new HashMap();

	public Context getInitialContext(Hashtable environment) throws NamingException {
		Hashtable env = new Hashtable(environment);
		env.remove(Context.INITIAL_CONTEXT_FACTORY);
		InitialContext context = new InitialContext(env) {
			public Object lookup(String name) throws NamingException {
				try {
					return super.lookup(name);
				} catch (NamingException e) {
					Object o = fromSettings(name);
					if (o == null) {
						throw e;
					}
					return o;
				}
			}

			public Object lookup(Name name) throws NamingException {
				return lookup(name.toString());
			}
		};
		try {
			context.lookup(ENV);
		} catch (NamingException e) {
			// No container's java:comp/env: where a naming of java: names is on the class path
			// (it takes them before this factory), this context is bound there as env.
			try {
				((Context) context.lookup("java:comp")).bind("env", context);
			} catch (NamingException none) {
			}
		}
		return context;
	}

	static synchronized Object fromSettings(String name) throws NamingException {
		String ref = name.startsWith(ENV) ? name.substring(ENV.length()) : name;
		Object o = served.get(ref);
		if (o == null) {
			if (ref.startsWith("jdbc/")) {
				// Any jdbc/ name not bound in the container gets a data source on the settings'
				// database, whatever the name; the application server's naming resolves only names
				// it has configured.
				o = dataSource();
			} else if (ref.startsWith("tm/")) {
				o = new TimerManagerImpl();
			} else if (ref.startsWith("wm/")) {
				o = new WorkManagerImpl();
			} else {
				return null;
			}
			served.put(ref, o);
		}
		return o;
	}

	/** The database of the settings, a DB2 data source (the DB2 driver stand-in). */
	private static DataSource dataSource() throws NamingException {
		SlmSystem system = SlmSystem.getInstance();
		DB2SimpleDataSource ds = new DB2SimpleDataSource();
		ds.setServerName(system.getDbProperty("dbHostname"));
		ds.setPortNumber(Integer.parseInt(system.getDbProperty("dbPort")));
		ds.setDatabaseName(system.getDbProperty("dbName"));
		ds.setUser(system.getDbProperty("dbUser"));
		try {
			EncryptionAlgorithm.init(Boolean.valueOf(system.getProperty("fipsEnabled")).booleanValue());
			ds.setPassword(SlmPoolerFactory.readDbPassword());
		} catch (Exception e) {
			NamingException ne = new NamingException("The database settings can't be read: " + e);
			ne.setRootCause(e);
			throw ne;
		}
		return ds;
	}
}
