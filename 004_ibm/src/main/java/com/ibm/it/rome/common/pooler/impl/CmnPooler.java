package com.ibm.it.rome.common.pooler.impl;

import com.ibm.it.rome.common.pooler.ConnectionPooler;
import com.ibm.it.rome.common.pooler.ConnectionPoolerManager;
import com.ibm.it.rome.itam.copyright.Copyright;
import com.ibm.license.mgmt.common.CmnException;
import com.ibm.license.mgmt.common.trace.TraceHandler;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Singleton pool of a fixed number of JDBC connections, all opened up front. The static setters
 * must all be called before the first getInstance(), because the constructor reads them once.
 */
public final class CmnPooler extends ConnectionPoolerManager implements ConnectionPooler {

	/* ********************************************************************** */
	/* Attributi di classe                                                    */
	/* ********************************************************************** */

	static final String COPYRIGHT = Copyright.COPYRIGHT_2001;

	private TraceHandler.TraceFeeder trace = null;

	/**
	 * Generatore di connessioni
	 */
	private CmnPoolerJDBCConnectionFactory jdbcFactory;

	/**
	 * Oggetto pooler (singleton)
	 */
	private static CmnPooler pooler = null;

	/**
	 * Pool delle connessioni
	 */
	private static List pool;

	/**
	 * Attributi statici avvalorati dal pooling manager
	 */
	/* Massimo numero di connessioni da fornire al pooler */
	private static int    maxEntries  = 0;

	/*
	 * Attributi statici da inizializzare via set con i parametri di connessione
	 */
	private static String dbName  			= null;
	private static String dbHostname        = null;
	private static String dbPort    		= null;
	private static String dbUser            = null;
	private static String dbPassword        = null;
	private static String jdbcDriver		= null;
	private static String jdbcDbUrlPrefix   = null;

	/**
	 * Parametri di timeout per ottenere una connessione dal pooler
	 */
	private static long getConnectionTimeout = 0;
	private static long getConnectionNumberOfTries = 0;
	private static final long GET_CONNECTION_NUMBER_OF_TRIES_PER_SECOND = 5;
	private static final long GET_CONNECTION_SLEEP_PERIOD = 200; // 200 millisecondi

	/**
	 * Flag di shutdown del pooler
	 */
	private boolean shutdown;

	/**
	 * Pointer al primo elemento disponibile nel pool
	 */
	private int first;

	/**
	 * Pointer all'ultimo elemento disponibile nel pool
	 */
	private int last;

	/* ********************************************************************** */
	/* Costruttori                                                            */
	/* ********************************************************************** */

	private CmnPooler() throws CmnException {
		super();

		trace = new TraceHandler.TraceFeeder(this);
        this.shutdown = false;

		trace.entry("CmnPooler constructor");

		trace.trace("Database connection pooler: " + "using internal implementation");

		// A missing parameter fails creation with CODIF1502E. A zero max entries or zero timeout
		// counts as unset, so neither can be used as a real value.
		if (dbUser == null ||
			dbName == null ||
			dbHostname == null ||
			dbPort == null ||
			dbPassword == null  ||
			maxEntries == 0 ||
			jdbcDriver == null ||
			jdbcDbUrlPrefix == null ||
			getConnectionTimeout == 0) {
			trace.log("Error during internal pooler creation: one or more parameters are not set");
			trace.data("Db name:{0}", dbName);
			trace.data("Db hostname:{0}", dbHostname);
			trace.data("Db port:{0}", dbPort);
			trace.data("Db user:{0}", dbUser);
			// Only whether the password is present is traced, never its value.
			if (dbPassword != null) {
				trace.data("Db password is not NULL");
			} else {
				trace.data("Db password is NULL");
			}
			trace.data("Pooler max entries:{0}", Integer.toString(maxEntries));
			trace.data("JDBC driver:{0}", jdbcDriver);
			trace.data("JDBC db url prefix:{0}", jdbcDbUrlPrefix);
			trace.data("Get Connection timeout:{0}", Long.toString(getConnectionTimeout));
			throw new CmnException("CODIF1502E");
		}

		// inizializzo il pool
		pool = new ArrayList();

		// Metto a zero il primo e il pointer all'ultimo elemento
		this.first = 0;
		// last starts at maxEntries - 1. first and last then advance together, so last always sits
		// just before first.
		this.last = maxEntries - 1;

		// creo il JDBC factory di connessioni
		jdbcFactory = new CmnPoolerJDBCConnectionFactory(jdbcDriver, jdbcDbUrlPrefix,
					dbHostname, dbPort, dbName);

		// Setup del pooler (apertura connessioni)
		try {
			// This opens maxEntries connections right away. If any one fails, those already
			// opened are closed, the whole construction fails with CODIF0666E and no instance is
			// stored.
			setup();
		}
		catch(SQLException e) {
			trace.log("SQL exception during common pooler setup:");
			trace.log("         -> SQL errorcode : " + e.getErrorCode());
			trace.log("         -> SQL state     : " + e.getSQLState());
			trace.log("         -> SQL message   : " + e.getMessage());
			trace.error(e);
			shutdown();
			throw new CmnException("CODIF0666E", new Object[]{e.toString()});
		}

		trace.exit("CmnPooler constructor");
	}

    /* ********************************************************************** */
    /* Metodi di Setup iniziale                                               */
    /* ********************************************************************** */

	public final static void setDbName(String dbName) {
		CmnPooler.dbName = dbName;
	}

	public final static void setDbHostname(String dbHostname) {
		CmnPooler.dbHostname = dbHostname;
	}

	public final static void setDbPort(String dbPort) {
		CmnPooler.dbPort = dbPort;
	}

	public final static void setDbUser(String dbUser) {
		CmnPooler.dbUser = dbUser;
	}

	public final static void setDbPassword(String dbPassword) {
		CmnPooler.dbPassword = dbPassword;
	}

	public final static void setMaxEntries(int maxEntries) {
		CmnPooler.maxEntries = maxEntries;
	}

	public final static void setJdbcDriver(String jdbcDriver) {
		CmnPooler.jdbcDriver = jdbcDriver;
	}

	public final static void setJdbcDbUrlPrefix(String jdbcDbUrlPrefix) {
		CmnPooler.jdbcDbUrlPrefix = jdbcDbUrlPrefix;
	}

	/**
	 * Imposta il timeout (in secondi) per ottenere una connessione e
	 * calcola il numero di tentativi corrispondente
	 */
	public final static void setGetConnectionTimeout(long timeout) {
		// The timeout arrives in seconds and is stored in milliseconds. The tries follow from the
		// 200 ms sleep, so 10 seconds gives 10000 / 200 = 50 tries.
		getConnectionTimeout = timeout * 1000;
		getConnectionNumberOfTries = getConnectionTimeout / GET_CONNECTION_SLEEP_PERIOD;
	}

	/* ********************************************************************** */
	/* Costruzione Singleton dal Pooling Manager                              */
	/* ********************************************************************** */

	/**
	 * Metodo da invocare per ottenere l'oggetto connection pooler
	 * @return CmnPooler l'istanza del pooler
	 * @throws CmnException se la creazione fallisce
	 */
	public final static CmnPooler getInstance() throws CmnException {

		// Creo l'oggetto connection holder
		if (pooler == null) {
			// Double-checked creation on the class lock: only the first caller builds the pooler,
			// and later callers skip the lock once it is set.
			synchronized(CmnPooler.class) {
				if (pooler == null) {
					pooler = new CmnPooler();
				}
			}
		}

		return pooler;
	}

	/* ********************************************************************** */
	/* Metodi per il setup iniziale del pooler                                */
	/* ********************************************************************** */

	protected void setup() throws SQLException {
		trace.entry("setup()");
		trace.trace("Initializing internal pooler...");

		// Se non sono gia' state create le connessioni DB le creo'
		if (pool.size() == 0) {
			// This only fills an empty pool, so calling setup again on a filled pool opens
			// nothing.
			for(int i = 0; i < maxEntries; i++) {
				// Ottengo la connessione dal factory JDBC
				Connection connection = jdbcFactory.createConnection(dbUser, dbPassword);
				CmnPoolerEntry entry = new CmnPoolerEntry(connection);
				entry.setState(CmnPoolerEntry.AVAILABLE);
				entry.setHoldingClass("None");
				pool.add(entry);
			}
		}
		trace.exit("setup()");
	}

	/* ********************************************************************** */
	/* Allocatore di connessioni                                              */
	/* ********************************************************************** */

	/**
	 * Ottengo una connessione usando la holding class di default ("None")
	 */
	public Connection getConnection() throws SQLException {
		return getConnection("None");
	}

	/**
	 * Ottengo una connessione usando la holding class specificata
	 */
	public Connection getConnection(String holdingClass) throws SQLException {
		int numberOfTries = 0;

        // The loop ends once shutdown is set or the singleton is cleared. Either way the caller
        // gets null rather than an exception.
        while(shutdown == false && pooler != null) {

            synchronized(this) {

                boolean onError = false;
                boolean firstCycleCompleted = false;
    	    	Connection con = null;

     			// ricontrollo
                if (shutdown == true || pooler == null) {
                    trace.trace("GetConnection denied: the pooler is shutting down");
                    return null;
                }

    			// Controllo nell'elenco che le connessioni siano tutte aperte
                // Se ne trovo una chiusa metto un warning
                for(int i = 0; i < pool.size(); i++) {
                	CmnPoolerEntry entry = (CmnPoolerEntry) pool.get(i);
                	// Any closed connection makes the next pass re-test every available entry.
                	// Entries that are in use are left alone until they are released.
                	if (entry.isValid() == false) {
                		trace.trace("GetConnection: " + "Warning !!!! found connection " + i + " closed. Something bad happened...");
                		onError = true;
                		break;
                	}
                }

                // Controllo che le connessioni disponibili siano tutte aperte
                if (onError == true) {
                	for(int i = 0; i < pool.size(); i++) {
                		CmnPoolerEntry entry = (CmnPoolerEntry) pool.get(i);
                		if (entry.getState() == CmnPoolerEntry.AVAILABLE) {
                			if (isOpen(entry.getConnection()) == false) {
                				trace.trace("GetConnection: " + "Warning !!!! Found connection " + i + " closed. -> reopen");
                				// A dead available connection is replaced in place. Its use count
                				// resets to zero, while its handle and creation time are kept.
                				Connection c = jdbcFactory.createConnection(dbUser,	dbPassword);
                				entry.setConnection(c);
                        		entry.setTimesUsed(0);
                        		entry.setState(CmnPoolerEntry.AVAILABLE);
                			}
                		}
                	}
                }

     			// Controllo se ce ne e' una disponibile:
                // inizio a contare dall'elemento first del pool
     			int i = this.first;
     			// This is a round-robin scan that starts at first and visits every slot once. The
     			// flag lets the loop run even though i starts equal to first.
     			while (i != this.first || firstCycleCompleted == false) {
     				if (firstCycleCompleted == false) {
     					firstCycleCompleted = true;
     				}
    				CmnPoolerEntry entry = (CmnPoolerEntry) pool.get(i);
     				if (entry.getState() == CmnPoolerEntry.AVAILABLE) {
    					entry.allocate(holdingClass);
    					// Incremento first e last
    					this.first = next(this.first);
    					this.last = next(this.last);
                        return entry.getConnection();
     				}
     				// incremento per agganciare il prossimo
     				i = next(i);
     			}

    			// Se non la trovo, entro in attesa se il timeout non e' superato
                numberOfTries++;
                // After the configured number of 200 ms waits with no free entry, this throws
                // instead of returning null.
                if (numberOfTries > getConnectionNumberOfTries) {
                    trace.trace("GetConnection denied: no pool connections available at the moment");
                    throw new SQLException("Timeout waiting for free connection");
                }
                // Se e' la prima volta che entro in attesa lo scrivo nel trace
                if (numberOfTries == 1) {
               		trace.trace("GetConnection denied: keep trying for " + getConnectionTimeout/1000 + " seconds");
                }
                // Attendo prima di ricontrollare
                try {
                    // The sleep happens inside the synchronized block, so other threads cannot
                    // allocate, count or report while this one waits. An interrupt is swallowed
                    // and the retry goes on.
                    Thread.sleep(GET_CONNECTION_SLEEP_PERIOD);
                }
                catch (InterruptedException e) {}
            }
        }
        // se sono in shutdown esco
        trace.trace("GetConnection denied: the pooler is shutting down");
        return null;
	}

	/**
	 * Ottiene il numero di connessioni disponibili
	 * @return int numero di connessioni disponibili
	 */
	public int getNumberAvailableConnections() {
		// This is a snapshot under the pooler lock. The number can change as soon as the lock is
		// released.
		int count = 0;

        synchronized(this) {
        	for(int i = 0; i < pool.size(); i++) {
        		CmnPoolerEntry entry = (CmnPoolerEntry) pool.get(i);
           		if (entry.getState() == CmnPoolerEntry.AVAILABLE) {
           			count++;
           		}
        	}
        }
        return count;
	}

	/**
	 * Ottiene lo stato delle connessioni
	 * @return List stato connessioni
	 */
	public List getConnectionsStatus() {
		List result = new ArrayList();
        synchronized(this) {
    		for(int i = 0; i < pool.size(); i++) {
    			CmnPoolerEntry entry = (CmnPoolerEntry) pool.get(i);
    			CmnPoolerView view = new CmnPoolerView();
    			view.setHandle(entry.getHandle());
    			view.setCreationTime(new Date(entry.getCreationTime()));
    			view.setState(entry.getState());
    			view.setTimesUsed(entry.getTimesUsed());
    			view.setHoldingClass(entry.getHoldingClass());
    			result.add(view);
       		}
        }
		// Ordino la lista prima di restituirla
		Collections.sort(result);
		return result;
	}

	/**
	 * Rilascio una connessione
	 */
	public void releaseConnection(Connection connection) {

		if (connection != null) {
			Connection con = null;
			// Release runs without the pooler lock. An entry is matched by equals on the
			// Connection object itself, so only the exact connection handed out is found.
			for(int i = 0; i < pool.size(); i++) {
				CmnPoolerEntry entry = (CmnPoolerEntry) pool.get(i);
				if (connection.equals(entry.getConnection())) {
					entry.setState(CmnPoolerEntry.AVAILABLE);
					entry.setHoldingClass("None");
					return;
				}
			}
			trace.trace("Warning !! Cannot release connection: connection not found");
		}
		else {
			trace.log("WARNING! Cannot release db connection: the reference is null");
		}
	}

	/* ********************************************************************** */
	/* Shutdown Pooler                                                        */
	/* ********************************************************************** */
	/**
	 * Metodo per spegnere il pooler: chiude tutte le
	 * connessioni DB presenti.
	 */
    public void shutdown() {
    	trace.trace("Starting shutdown of pooler's DB connections");
    	// The flag is set before the lock is taken, so waiters still in the loop stop on their
    	// next check.
    	shutdown = true;

    	synchronized(this) {
    		Connection con = null;
    		for(int i = 0; i < pool.size(); i++) {
    			CmnPoolerEntry entry = (CmnPoolerEntry) pool.get(i);
    			entry.close();
    		}
    		// Clearing the singleton lets the next getInstance build a fresh pool from the current
    		// static settings.
    		pooler = null;
    		pool = null;
    	}
        trace.trace("Pooler connections shutdown completed");
        // The flag is reset so that a later instance can hand out connections.
        shutdown = false;
    }

    /* ********************************************************************** */
    /* Metodi interni di utilita'                                             */
    /* ********************************************************************** */
    
    /**
     * Verifica se la connessione e' aperta
     * @param conn
     * @return false se e' chiusa
     */
    private boolean isOpen(Connection conn) {
    	// This checks liveness by running a real query against adm.control and then committing.
    	// Any SQLException counts as closed.
    	String query = "SELECT * FROM adm.control WHERE name = 'TEST_ROW'";
		Statement stmt = null;
		ResultSet rs = null;
		try {
			trace.trace("Executing query: {0}", query);
			stmt = conn.createStatement();
			rs = stmt.executeQuery(query);
			rs.close();
			stmt.close();
			conn.commit();
		}
		catch (SQLException e) {
			return false;
		}
		return true;
    }

    /**
     * Restituisce il prossimo puntatore a disposizione
     * @param pointer di riferimento
     * @return int successivo
     */
    private int next(int i) {
    	// se va oltre allora aggancio il primo
    	int a = i + 1;
		// Wraps at maxEntries, so 3 entries cycle through the indexes 0, 1, 2, 0.
		if (a == CmnPooler.maxEntries) {
			a = 0;
		}
    	return a;
    }
}
