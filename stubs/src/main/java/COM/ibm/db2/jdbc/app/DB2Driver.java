// Stand-in for DB2's older JDBC driver (the "app" driver, COM.ibm.db2.jdbc.app.DB2Driver),
// which some tools name by default: the same as the stand-in of the universal driver,
// com.ibm.db2.jcc.DB2Driver (jdbc:db2: URLs handed on to PostgreSQL).
package COM.ibm.db2.jdbc.app;

public class DB2Driver extends com.ibm.db2.jcc.DB2Driver {

	static {
		register(new DB2Driver());
	}
}
