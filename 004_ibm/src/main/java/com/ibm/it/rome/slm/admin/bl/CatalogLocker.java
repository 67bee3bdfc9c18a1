package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.itam.copyright.Copyright;
import com.ibm.it.rome.slm.system.SqlUtility;
import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.system.SlmException;
import com.ibm.license.mgmt.system.SqlUtilityForExceptions;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class CatalogLocker {
    static final String COPYRIGHT = Copyright.COPYRIGHT_2006;
	private final static TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(CatalogLocker.class);
	private Connection conn = null;
	private final static int timeout = 10; //timeout per l'operazione di locking (in secondi)
	private final static int INVALID_ISOLATION_LEVEL = -1;
	
	/**
	 * The lock is the row read by this query; it stays held until the transaction on the same
	 * connection ends.
	 */
	private static final String CATALOG_LOCK_QUERY = 
		"select ctrl_value from adm.swcat_control where name = 'CATALOG_MODIFICATION_IN_PROGRESS'";
	
	/**
	 * locking del catalogo per garantire l'uso <i>esclusivo</i> del DB.
	 * 
	 * Viene aperta <b>una</b> connessione che viene trattenuta
	 * fino alla chiamata di unlockCatalog.
	 * @throws SlmException
	 */
	public void lockCatalog() throws SlmException { 

		// A second lock on the same instance is refused so the held connection, and the lock it
		// carries, is never overwritten.
		if (conn == null) { //controllo necessario perche' una connessione
		                    //potrebbe essere gia' stata aperta per il lock
	        try {
				conn = SqlUtility.getDirectConnection(getClass().getName());
			} catch (SQLException e) {
				throw SqlUtilityForExceptions.sqlToSlmException(e);
			}
	    }
	    else {
	        throw new SlmException ("CODDB2001E"); 
	    }
		
		// On failure the connection is rolled back, released and cleared so a later lockCatalog
		// call can start again.
		try {
			//impostiamo l'isolation level corretto e lockiamo la tabella
			lockCatalogForTransactionScope(this.conn);
		}
		catch (SlmException e) {
			SqlUtility.rollback(this.conn);
			SqlUtility.releaseConnection(this.conn);
			this.conn = null;
			throw e;
		}
		catch (RuntimeException e) {
			SqlUtility.rollback(this.conn);
			SqlUtility.releaseConnection(this.conn);
			this.conn = null;
			throw new SlmException ("CODDB2001E");
		}
	}
	
	/**
	 * locking del catalogo per garantire l'uso <i>esclusivo</i> del DB.
	 * 
	 * Il resource manager viene messo in transaction isolation level
	 * 'Repeatable Read' e lockata la riga della tabella relativa 
	 * al valore CATALOG_MODIFICATION_IN_PROGRESS.
	 * Il metodo ritorna quando si ha ottenuto l'acquisizione della
	 * risorsa richiesta. 
	 * 
	 * La transazione su cui si fa il lock è quella relativa all'oggetto connessione passato come argomento.
	 * 
	 * @param connection
	 * @throws SlmException
	 */
	public static void lockCatalogForTransactionScope(Connection connection) throws SlmException {
		Statement stmt = null;
		ResultSet rs = null;
		int originalIsolationLevel = INVALID_ISOLATION_LEVEL;
		
		try {
	                //torna il livello di transazione corrente
			originalIsolationLevel = connection.getTransactionIsolation();
			//setta il livello di transazione 'Repeatable Read' per la chiusura
			//della transazione (detto anche 'cursor-lock' o 'read stability').
			connection.setTransactionIsolation(Connection.TRANSACTION_REPEATABLE_READ);

			//lock della riga o pagina corrispondente per garantire il
			//Repeatable Read. 
			stmt = connection.createStatement();
			// A competing holder makes the query wait at most timeout seconds before an
			// SQLException is raised.
			stmt.setQueryTimeout(timeout);
			rs = stmt.executeQuery(CATALOG_LOCK_QUERY);
			//fetch del valore per la gestione dell'acquisizione del lock.
			rs.next();
			rs.close();
			rs = null;
			SqlUtility.closeStatement(stmt);
			stmt = null;
			
			//ripristino il livello corretto
			connection.setTransactionIsolation(originalIsolationLevel);
			// Marking the level invalid tells restoreIsolationLevel there is nothing left to
			// restore.
			originalIsolationLevel = INVALID_ISOLATION_LEVEL;

		} catch (SQLException e) {
			restoreIsolationLevel(connection, originalIsolationLevel);
			SqlUtility.closeResultSet(rs);
			SqlUtility.closeStatement(stmt);
			throw SqlUtilityForExceptions.sqlToSlmException(e);
		} catch (RuntimeException e) {
			restoreIsolationLevel(connection, originalIsolationLevel);
			SqlUtility.closeResultSet(rs);
			SqlUtility.closeStatement(stmt);
			throw new SlmException ("CODDB2001E");
		}
	}

	/*
	 * esegue la commit di fine transazione
	 * e rilascia la connessione
	 */
	public void unlockCatalog() {
		if (conn != null) {
			try {
				// Committing ends the transaction and so frees the row lock taken by lockCatalog.
				conn.commit();
			} catch (Exception e) {
			    trace.jerror("unlockCatalog",e);				
				SqlUtility.rollback(conn);
			} finally {
				SqlUtility.releaseConnection(conn);
				conn = null;
			}
		}
	}
	
	private static void restoreIsolationLevel(Connection connection, int originalIsolationLevel) {
		// INVALID_ISOLATION_LEVEL means the level was never read or was already restored, so
		// nothing is changed.
		if (connection != null && originalIsolationLevel != INVALID_ISOLATION_LEVEL) {
			try {
				//ripristino il livello di transazione originale
				connection.setTransactionIsolation(originalIsolationLevel);
			}
			catch (Exception e) {
			    trace.jerror("restoreIsolationLevel",e);
			}
		}
	}	
	
}
