package com.ibm.it.rome.slm.bundles;

import com.ibm.it.rome.slm.system.transaction.TransactionException;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

/**
 * this class is used to perform transactions
 */
public class LinksTransaction {
	/** Transaction connection */
	private Connection connection = null;

	/**
	 * Used only when the db.driver system property is absent.
	 */
	private static final String DEFAULT_DRIVER = "COM.ibm.db2.jdbc.app.DB2Driver";

	/**
	 * Class constructor. This constructor starts a transaction
	 * 
	 * @throws TransactionException
	 *             in case of transaction failure
	 */
	public LinksTransaction() throws TransactionException {
		try {
			// current configuration, default property usage
			String driver = System.getProperty("db.driver");

			if (driver == null) {
				driver = LinksTransaction.DEFAULT_DRIVER;
			}

			// generic handling
			Class jdbcDriver = Class.forName(driver);

			// The instance is discarded; creating it lets drivers that register in their
			// constructor reach DriverManager.
			jdbcDriver.newInstance();
		}

		catch (Throwable th) {
			// A driver load failure terminates the JVM with exit code 1 rather than throwing to
			// the caller.
			System.out.println("Migration JVM: cannot load JDBC driver");
			th.printStackTrace();

			// end local routine
			System.exit(1);
		}

		try {
			String dbName = System.getProperty("migrate.db");

			if (dbName == null) {
				// Without migrate.db the database name TLMA is appended to the URL, e.g.
				// jdbc:db2:TLMA.
				dbName = "TLMA";
			}

			String dbUrl = System.getProperty("db.url");

			if (dbUrl == null) {
				dbUrl = "jdbc:db2:";
			}

			String dbUser = System.getProperty("db.user");

			// Credentials are passed only when db.user is set; db.password may then still be null.
			if (dbUser != null) {
				this.connection = DriverManager.getConnection(dbUrl + dbName,
						dbUser, System.getProperty("db.password"));
			}

			else {
				this.connection = DriverManager.getConnection(dbUrl + dbName);
			}

			// set autocommit to false
			this.connection.setAutoCommit(false);
		}

		catch (SQLException e) {
			// trace
			e.printStackTrace();

			// throws exception
			throw new TransactionException(
					"Migration JVM: cannot open transaction");
		}
	}

	/**
	 * Commits this transaction.
	 */
	public void commit() throws TransactionException {
		try {
			this.connection.commit();
		}

		catch (SQLException e) {
			// trace
			e.printStackTrace();

			// throws exception
			throw new TransactionException(
					"Migration JVM: cannot commit transaction");
		}
	}

	/**
	 * Private routine to rollback the transaction
	 */
	private void rollback() {
		try {
			this.connection.rollback();
		}

		catch (SQLException e) {
			// trace error
			System.out.println("Migration JVM: cannot rollback transaction");
			e.printStackTrace();
		}
	}

	/**
	 * this routine handles transaction rollback
	 * 
	 * @param tr
	 *            transaction to be rolled back
	 */
	public static void rollbackTransaction(
			com.ibm.it.rome.slm.bundles.LinksTransaction tr) {
		// Null-tolerant helper, so callers may pass a transaction whose construction failed.
		if (tr != null) {
			tr.rollback();
		}
	}

	/**
	 * Private routine to terminate the transaction
	 */
	private void end() {
		try {
			this.connection.close();
		}

		catch (SQLException e) {
			// trace error
			System.out.println("Migration JVM: cannot close transaction");
			e.printStackTrace();
		}
	}

	/**
	 * this routine handles transaction terminate
	 * 
	 * @param tr
	 *            transaction to close
	 */
	public static void endTransaction(
			com.ibm.it.rome.slm.bundles.LinksTransaction tr) {
		if (tr != null) {
			tr.end();
		}
	}

	/**
	 * @return the connection of this transaction
	 */
	public Connection getConnection() {
		return this.connection;
	}
}
