/*
 * Handles one license record, loaded into its public fields, and writes it out as CSV, XML or a
 * list of SQL statements. The constructor fixes the date format and builds matching start/end tag
 * tables, and clean resets the fields between records. writeSQL looks up the customer, component
 * and entitlement and compares the record with any stored license. It then builds an UPDATE, or an
 * INSERT plus relation rows. For a stored license it reconciles the relation tables through
 * updateRelations. writeSQL sets con before the private helpers use it, and they share the
 * sqlString, ps, rs and sqlTrans fields.
 */
package com.ibm.it.rome.slm.admin.edi.plugins;

import com.ibm.it.rome.slm.admin.edi.Bundle;

import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class License extends Operator {
	
	/**
	 * External key; writeSQL matches it together with customer_id to find an existing license row.
	 */
	public String ext_id;
	public long Id;
	public long ComponentId;
	public long EntitlementId;
	/**
	 * Holds the component name, version and OS name in that order, matched against the Component
	 * table's name, version and os_name columns.
	 */
	public String[] LicComponent = new String[3];
	public String Description = new String();
	public int CapacityType = 99;
	public int Quantity = 0;
	public boolean HardStop = true;
	public int MultiInstance = 0;
	public Date StartDate = new Date();
	public Date ExpirationDate = new Date();
	public int Threshold = 80;
	/**
	 * Holds an integer as text, parsed with Integer.parseInt in writeSQL and writeXml, so a
	 * non-numeric value throws NumberFormatException there; values 2, 3 and 4 select target
	 * relations.
	 */
	public String TargetType = new String("1");
	/**
	 * Elements are strings that are parsed with Long.parseLong when relation inserts are built.
	 */
	public Vector TargetUser = new Vector();// contiene la lista degli utenti a
											// cui e' stata assegnata la
											// licenza
	public Vector TargetList = new Vector();// contiene la lista delle liste che
											// possiedono la licenza che si sta
											// trattando
	
	public boolean loadNow = false;
	/**
	 * Cleared before each prepareStmt call; every statement here has its values inlined, so the
	 * list is always passed empty.
	 */
	private Vector parameters = new Vector();
	/**
	 * Statement list returned by writeSQL; emptied at the start of each writeSQL call and when
	 * entitlement creation fails.
	 */
	private Vector sqlTrans = new Vector();
	/**
	 * Stays true until writeSQL finds a stored license with the same ext_id and customer, and
	 * picks the insert path over the update/reconcile path.
	 */
	private boolean newRow = true;
	private String sqlString = null;
	private PreparedStatement ps = null;
	private ResultSet rs = null;
	/**
	 * Assigned only by writeSQL; createEntitlement and updateRelations use it, so they must not
	 * run before writeSQL.
	 */
	private Connection con;
	/**
	 * Index-aligned with endTags: entry i of each array is the opening and closing tag of the same
	 * element, and writeXml addresses them by index.
	 */
	private String[] startTags = new String[24];
	private String[] endTags = new String[24];

	/**
	 * Used for CSV and XML output; the constructor may replace it with a caller-supplied pattern.
	 */
	public SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy/MM/dd");
	/**
	 * Used both for literals written to the database and for comparison with stored dates, which
	 * match only when the column's string form is yyyy-MM-dd.
	 */
	public SimpleDateFormat dbDateFormatter = new SimpleDateFormat("yyyy-MM-dd");

	/**
	 * An empty pattern keeps the default yyyy/MM/dd, and a null pattern throws
	 * NullPointerException at the equals call. Lenient mode is turned off, so parsing through this
	 * formatter rejects impossible dates instead of rolling them over.
	 */
	public License(String DateFormat) {
		if(!DateFormat.equals("")) dateFormatter = new SimpleDateFormat(DateFormat);
		dateFormatter.setLenient(false);
		
		startTags[0] = "<SlmLicenses>";
		startTags[1] = "<SlmLicense>";
		startTags[2] = "<CustomerName>";
		startTags[3] = "<Id>";
		startTags[4] = "<Component>";
		startTags[5] = "<Name>";
		startTags[6] = "<Version>";
		startTags[7] = "<OsName>";
		startTags[8] = "<Description>";
		startTags[9] = "<CapacityType>";
		startTags[10] = "<Quantity>";
		startTags[11] = "<HardStop>";
		startTags[12] = "<MultiInstance>";
		startTags[13] = "<StartDate>";
		startTags[14] = "<ExpirationDate>";
		startTags[15] = "<Threshold>";
		startTags[16] = "<User>";
		startTags[17] = "<UserId>";
		startTags[18] = "<Division>";
		startTags[19] = "<DivisionId>";
		startTags[20] = "<Node>";
		startTags[21] = "<NodeId>";
		startTags[22] = "<Agent>";
		startTags[23] = "<AgentId>";

		endTags[0] = "</SlmLicenses>";
		endTags[1] = "</SlmLicense>";
		endTags[2] = "</CustomerName>";
		endTags[3] = "</Id>";
		endTags[4] = "</Component>";
		endTags[5] = "</Name>";
		endTags[6] = "</Version>";
		endTags[7] = "</OsName>";
		endTags[8] = "</Description>";
		endTags[9] = "</CapacityType>";
		endTags[10] = "</Quantity>";
		endTags[11] = "</HardStop>";
		endTags[12] = "</MultiInstance>";
		endTags[13] = "</StartDate>";
		endTags[14] = "</ExpirationDate>";
		endTags[15] = "</Threshold>";
		endTags[16] = "</User>";
		endTags[17] = "</UserId>";
		endTags[18] = "</Division>";
		endTags[19] = "</DivisionId>";
		endTags[20] = "</Node>";
		endTags[21] = "</NodeId>";
		endTags[22] = "</Agent>";
		endTags[23] = "</AgentId>";	
	}
	
	/**
	 * Restores the constructor defaults, including the inherited CustomerName and customer_id. The
	 * two vectors are emptied in place, but LicComponent becomes a new array of nulls. rowState
	 * starts as "skipped", so a record reports "updated" or "imported" only if writeSQL changes
	 * it.
	 */
	public void clean(){
		ext_id = new String();
		Description = new String();
		CustomerName = new String();
		customer_id = 0;
		Id = 0;
		ComponentId = 0;
		EntitlementId = 0;
		LicComponent = new String[3];
		Description = new String();
		CapacityType = 99;
		Quantity = 0;
		HardStop = true;
		MultiInstance = 0;
		StartDate = new Date();
		ExpirationDate = new Date();
		Threshold = 80;
		TargetType = new String("1");
		TargetUser.removeAllElements();
		TargetList.removeAllElements();	
		rowState = Bundle.getResource("skipped");
	}
	
	/**
	 * Runs directly on con rather than queuing into sqlTrans. It bumps the adm.entitlement counter
	 * row in adm.oid and then inserts an entitlement whose id is read back from that counter. If
	 * the insert affects other than one row, it only prints a message and still returns true. On
	 * SQLException it empties sqlTrans and returns false, which makes writeSQL return null.
	 */
	private boolean createEntitlement() {
		try {
			sqlString = "UPDATE adm.oid SET last_id = last_id+1 WHERE table_name = 'adm.entitlement'";
			ps = con.prepareStatement(sqlString);
			ps.executeUpdate();
			sqlString = "INSERT INTO adm.entitlement(Id, customer_id, component_id)"
					+ " VALUES((SELECT last_id FROM adm.oid WHERE table_name = 'adm.entitlement'),?,?)";
			ps = con.prepareStatement(sqlString);
			ps.setLong(1, customer_id);
			ps.setLong(2, ComponentId);
			if (ps.executeUpdate() != 1) System.out.println(Bundle.getResource("entitlementCreationError"));
			ps.close();
			return true;
		} catch (SQLException e) {
			System.out.println("SQL Error" + e.getMessage());
			sqlTrans.removeAllElements();
			return false;
		}
	}

	/**
	 * Reconciles a relation table with the IDs in vector, whose elements are strings, against rows
	 * keyed by license_id = Id; row names the ID column. Example: vector ["5","7"] with stored 5
	 * and 9 gives a delete for 9 and an insert for 7 only. The vector is rewritten in place, so
	 * the caller's list ends up holding only the IDs that are new. Stored values are compared as
	 * String.valueOf(long), so "05" does not match 5. An empty vector queues a delete of every
	 * relation for the license.
	 */
	private boolean updateRelations(Vector vector, String table, String row) {
		try {
			Vector toDelete = new Vector();
			if(vector.size()>0){
				//search for existing relations
				sqlString = "SELECT "+row+" FROM adm."+table+" WHERE license_id = ? ";
				ps = con.prepareStatement(sqlString);
				ps.setLong(1, Id);
				rs = ps.executeQuery();
				// This first next() already consumes a row, so that row is checked here before the
				// loop handles the rest.
				if (rs.next()) {//Id has already relations
					 
					Hashtable temp = new Hashtable();
					// Each ID is its own key and value, and matched keys are removed, so whatever
					// is left after the scan is absent from the database.
					for(int i=0; i < vector.size(); i++ ) temp.put(vector.elementAt(i), vector.elementAt(i));
					
					String new_one = String.valueOf(rs.getLong(row));					
					if(temp.containsKey(new_one)) //same relation exists in DB and in XML
						temp.remove(new_one);
					else{//relation in DB not equal to XML
						toDelete.addElement(new_one);//add to delete
						rowState = Bundle.getResource("updated");//updated
					}
					while (rs.next()){
						new_one = String.valueOf(rs.getLong(row));
						if(temp.containsKey(new_one))
							temp.remove(new_one);
						else{
							toDelete.addElement(new_one);//add to delete
							rowState = Bundle.getResource("updated");//updated
						}
					}
					vector.removeAllElements();
					// Hashtable enumeration order is unspecified, so the inserts may not follow
					// the input order.
					if(!temp.isEmpty()){
						Enumeration e = temp.elements();					
						while(e.hasMoreElements() ) vector.add(e.nextElement());						
					}
					//perform delete
					if(toDelete.size()>0){
						sqlString = "DELETE FROM adm."+table+" WHERE "+
						"license_id="+Id+" AND ("; 
						for(int i = 0; i < toDelete.size(); i++ ){
							sqlString += row+" = "+toSQLString((String)toDelete.elementAt(i))+" OR "; 
						}
						// Cuts off the trailing " OR" left by the loop and closes the parenthesis.
						sqlString = sqlString.substring(0,sqlString.lastIndexOf(" OR")) + ")";
						parameters.removeAllElements();
					prepareStmt(sqlString, parameters, loadNow, sqlTrans);	
					}					
				}
				rs.close();
				ps.close();
				
				//perform insert
				for (int i = 0; i < vector.size(); i++) {
					sqlString = "INSERT INTO adm." + table + "(license_id, " + row + ") " +
							"VALUES(" + Id + "," +
							Long.parseLong((String)(vector.elementAt(i))) + ")";
					parameters.removeAllElements();
					prepareStmt(sqlString, parameters, loadNow, sqlTrans);
					// Any insert marks the record as updated, even if no stored relation was
					// removed.
					rowState = Bundle.getResource("updated");
				}					
				
			}
			else{
				sqlString = "DELETE FROM adm."+table+" WHERE license_id = "+Id;
				parameters.removeAllElements();
				prepareStmt(sqlString, parameters, loadNow, sqlTrans);	
			}			
			return true;
		} catch (SQLException e) {
			System.out.println("SQL Error" + e.getMessage());
			return false;
		}
	}
	
	/**
	 * Writes the main 14-field row to out, ending with TargetType. It then writes one
	 * CustomerName,ext_id,id line per user to outUser and one per target to outTarget. action is a
	 * resource key for the console status line.
	 */
	public void writeCsv(PrintWriter out, PrintWriter outUser, PrintWriter outTarget, String action){		
		out.print(CustomerName + ",");
		out.print(ext_id + ",");
		out.print(LicComponent[0] + ",");
		out.print(LicComponent[1] + ",");
		out.print(LicComponent[2] + ",");
		out.print(Description + ",");
		out.print(CapacityType + ",");
		out.print(Quantity + ",");
		out.print(HardStop + ",");
		out.print(MultiInstance + ",");
		out.print(dateFormatter.format(StartDate) + ",");
		out.print(dateFormatter.format(ExpirationDate) + ",");
		out.print(Threshold + ",");
		out.println(TargetType);
		
		for(int i = 0; i < TargetUser.size(); i++){
			outUser.print(CustomerName + ",");
			outUser.print(ext_id + ",");
			outUser.println(TargetUser.elementAt(i));
		}
		for(int i = 0; i < TargetList.size(); i++){
			outTarget.print(CustomerName + ",");
			outTarget.print(ext_id + ",");
			outTarget.println(TargetList.elementAt(i));
		}			
		
		System.out.println(Bundle.getResource("License")+"\tID:"+ext_id+"\t"+Bundle.getResource("CustomerName")+":"+CustomerName+"\t"+Bundle.getResource(action));
		printDot();
	}

	/**
	 * Returns the statements to run: an empty list when the customer or component is unknown, and
	 * null on an SQL error. Lookups and entitlement creation use con directly, while license and
	 * relation changes go through prepareStmt into sqlTrans.
	 */
	public Vector writeSQL(Connection con, String schema) {
		sqlTrans.removeAllElements();
		newRow = true;
		this.con = con;
		
		customer_id = 0;
		customer_id = getCustomerId(this.con, schema);

		System.out.print(Bundle.getResource("License")+"\tID:"+ext_id+"\t"+Bundle.getResource("CustomerName")+":"+CustomerName+"\t");
				
		// A customer_id of 0 means getCustomerId found no customer, so nothing is queued.
		if (customer_id == 0) return sqlTrans;

		try {
			sqlString = "SELECT id FROM " + schema + "Component "
					+ "WHERE name = ? AND version = ? AND os_name = ?";
			ps = con.prepareStatement(sqlString);
			ps.setString(1, LicComponent[0]);
			ps.setString(2, LicComponent[1]);
			ps.setString(3, LicComponent[2]);
			rs = ps.executeQuery();
			if (rs.next()) {
				ComponentId = rs.getLong("id");
			} else {
				System.out.println("Component: " + LicComponent[0]
						+ " Version:" + LicComponent[1] + " OsName:"
						+ LicComponent[2] + " " + Bundle.getResource("Unknown") + "," + Bundle.getResource("skipped"));
				sqlTrans.removeAllElements();
				rs.close();
				ps.close();
				return sqlTrans;
			}
			rs.close();
			ps.close();			
			
			// look up the entitlement, creating it when it does not exist yet
			boolean doBreak = false;
			// When no entitlement exists, createEntitlement inserts one and the loop runs the
			// select again to read its id; the loop ends only after a select returns a row.
			while (!doBreak) {
				sqlString = "SELECT id FROM " + schema + "entitlement "
						+ "WHERE component_id = ? AND customer_id = ?";
				ps = con.prepareStatement(sqlString);
				ps.setLong(1, ComponentId);
				ps.setLong(2, customer_id);
				rs = ps.executeQuery();
				if (rs.next()) {
					doBreak = true;
					EntitlementId = rs.getLong("id");
					rs.close();
					ps.close();
				} else {
					if (!createEntitlement()) return null;
				}
			}
			
			sqlString = "SELECT id, description, capacity_type, quantity, hard_stop,"
					+ " multi_instance, start_date, expiration_date, threshold,"
					+ " target_type, entitlement_id, component_id"
					+ " FROM " + schema + "License "
					+ "WHERE ext_id = ? AND customer_id = ?";
			ps = con.prepareStatement(sqlString);
			ps.setString(1, ext_id);
			ps.setLong(2, customer_id);
			rs = ps.executeQuery();
			if (rs.next()) {
				newRow = false;
				Id = rs.getLong("id");
				// An UPDATE is queued only when at least one column differs from the record, so an
				// unchanged license keeps rowState "skipped" unless its relations change.
				if (!Description.equals(rs.getString("description"))
						|| CapacityType != rs.getInt("capacity_type")
						|| Quantity != rs.getInt("quantity")
						|| bool2int(HardStop) != rs.getInt("hard_stop")
						|| MultiInstance != rs.getInt("multi_instance")
						|| !dbDateFormatter.format(StartDate).equals(
								rs.getString("start_date"))
						|| !dbDateFormatter.format(ExpirationDate).equals(
								rs.getString("expiration_date"))
						|| Threshold != rs.getInt("threshold")
						|| !TargetType.equals(rs.getString("target_type"))
						|| EntitlementId != rs.getLong("entitlement_id")
						|| ComponentId != rs.getLong("component_id")) {
					sqlString = 
						"UPDATE adm.license SET " +
								"description = '"+toSQLString(Description)+"'"+
								", capacity_type = "+CapacityType+
								", quantity = "+Quantity+
								", hard_stop = "+bool2int(HardStop)+
								", multi_instance = "+MultiInstance+
								", start_date = '"+toSQLString(dbDateFormatter.format(StartDate))+"'"+
								", expiration_date = '"+toSQLString(dbDateFormatter.format(ExpirationDate))+"'"+
								", threshold = "+Threshold+
								", target_type = "+Integer.parseInt(TargetType)+
								", entitlement_id = "+EntitlementId+
								", component_id = "+ComponentId+
								" WHERE ext_id = '"+toSQLString(ext_id)+"'"+
								" AND customer_id = "+customer_id;
					parameters.removeAllElements();
					prepareStmt(sqlString, parameters, this.loadNow,this.sqlTrans);	
					this.rowState = Bundle.getResource("updated");
				}
			}
			rs.close();
			ps.close();
			
			// Commits the work done directly on con, including any entitlement created above.
			con.commit();
		} catch (SQLException e) {
			System.out.println("SQL Error" + e.getMessage());
			return null;
		}

		// The counter update must come before the INSERT, because the INSERT and every relation
		// insert take the new id from the same adm.oid subquery.
		if (newRow) {
			sqlString = "UPDATE adm.oid SET last_id = last_id+1 WHERE table_name = 'adm.license'";	
			parameters.removeAllElements();
			prepareStmt(sqlString, parameters, this.loadNow,this.sqlTrans);
		
			sqlString = "INSERT INTO adm.License(id, description, capacity_type," +
					" hard_stop, multi_instance, start_date, expiration_date," +
					" quantity, threshold, target_type, entitlement_id," +
					" component_id, customer_id, ext_id) VALUES((SELECT last_id FROM adm.oid WHERE table_name = 'adm.license'),";
			sqlString += "'" + toSQLString(Description) + "'";
			sqlString += "," + CapacityType;
			sqlString += "," + bool2int(HardStop);
			sqlString += "," + MultiInstance;
			sqlString += ",'" + toSQLString(dbDateFormatter.format(StartDate)) + "'";
			sqlString += ",'" + toSQLString(dbDateFormatter.format(ExpirationDate)) + "'";
			sqlString += "," + Quantity;
			sqlString += "," + Threshold;
			sqlString += "," + Integer.parseInt(TargetType);
			sqlString += "," + EntitlementId;
			sqlString += "," + ComponentId;
			sqlString += "," + customer_id;
			sqlString += ",'"+toSQLString(ext_id)+"'";
			sqlString += ")";
			
			parameters.removeAllElements();
			prepareStmt(sqlString, parameters, this.loadNow,this.sqlTrans);
			
			sqlTrans.addElement("COMMIT");//doing commit to commit "UPDATE adm.oid..."	
			// inserisco le righe delle relazioni Target
			for (int i = 0; i < TargetUser.size(); i++) {				
				sqlString = "INSERT INTO "+schema+"Lic_user_rel(license_id, enduser_id)"
						+ " VALUES((SELECT last_id FROM adm.oid WHERE table_name = 'adm.license'),"
						+ Long.parseLong((String) (TargetUser.elementAt(i)))
						+ ")";
				parameters.removeAllElements();
				prepareStmt(sqlString, parameters, this.loadNow,this.sqlTrans);
			}
			for (int i = 0; i < TargetList.size(); i++) {				
				sqlString = "INSERT INTO "+schema+"Lic_target_rel(license_id, target_id)"
						+ " VALUES((SELECT last_id FROM adm.oid WHERE table_name = 'adm.license'),"
						+ Long.parseLong((String) (TargetList.elementAt(i)))
						+ ")";
				parameters.removeAllElements();
				prepareStmt(sqlString, parameters, this.loadNow,this.sqlTrans);
			}			
			this.rowState = Bundle.getResource("imported");
		} else {
			// User relations are always reconciled, while target relations are reconciled only for
			// target types 2, 3 and 4; any other type leaves Lic_target_rel untouched.
			if(!updateRelations(TargetUser,"Lic_user_rel","enduser_id"))
				return null;

			switch (Integer.parseInt(TargetType)) {
			case 2: {
				if(!updateRelations(TargetList,"Lic_target_rel","target_id"))
					return null;
				break;
			}
			case 3: {
				if(!updateRelations(TargetList,"Lic_target_rel","target_id"))
					return null;
				break;
			}
			case 4: {
				if(!updateRelations(TargetList,"Lic_target_rel","target_id"))
					return null;
				break;
			}
			}
		}
		return sqlTrans;
	}

	/**
	 * Writes one SlmLicense element, indented with tabs. HardStop is written as true or false and
	 * the dates use dateFormatter. action is a resource key for the console status line.
	 */
	public void writeXml(PrintWriter out, String action) {
		out.println("	" + startTags[1]);
		out.println("		" + startTags[2] + toXmlString(CustomerName) + endTags[2]);
		out.println("		" + startTags[3] + toXmlString(ext_id) + endTags[3]);
		out.println("		" + startTags[4]);
		out.println("			" + startTags[5] + toXmlString(LicComponent[0]) + endTags[5]);
		out.println("			" + startTags[6] + toXmlString(LicComponent[1]) + endTags[6]);
		out.println("			" + startTags[7] + toXmlString(LicComponent[2]) + endTags[7]);
		out.println("		" + endTags[4]);
		out.println("		" + startTags[8] + toXmlString(Description) + endTags[8]);
		out.println("		" + startTags[9] + CapacityType + endTags[9]);
		out.println("		" + startTags[10] + Quantity + endTags[10]);
		out.println("		" + startTags[11] + HardStop + endTags[11]);
		out.println("		" + startTags[12] + MultiInstance + endTags[12]);
		out.println("		" + startTags[13] + toXmlString(dateFormatter.format(StartDate)) + endTags[13]);
		out.println("		" + startTags[14] + toXmlString(dateFormatter.format(ExpirationDate)) + endTags[14]);
		out.println("		" + startTags[15] + Threshold + endTags[15]);
		// scrivo gli elementi di ogni relazione Target+Id dove
		// possibile=target;id
		for (int i = 0; i < TargetUser.size(); i++) {
			out.println("		" + startTags[16]);
			out.println("			" + startTags[17] + toXmlString(((String) TargetUser.elementAt(i))) + endTags[17]);
			out.println("		" + endTags[16]);
		}
		// Offsets into the tag tables by target type: "2" gives 0 (Division/DivisionId), "3" gives
		// 2 (Node/NodeId) and "4" gives 4 (Agent/AgentId). The default "1" gives -2, which selects
		// the User/UserId tags.
		int num_tag = (Integer.parseInt(TargetType) - 2) * 2;
		for (int i = 0; i < TargetList.size(); i++) {
			out.println("		" + startTags[18 + num_tag]);
			out.println("			" + startTags[19 + num_tag] + toXmlString((String) TargetList.elementAt(i)) + endTags[19 + num_tag]);
			out.println("		" + endTags[18 + num_tag]);
		}
		out.println("	" + endTags[1]);
		out.println("");
		System.out.println(Bundle.getResource("License")+"\tID:"+ext_id+"\t"+Bundle.getResource("CustomerName")+":"+CustomerName+"\t"+Bundle.getResource(action));
		printDot();
	}
}
