/*
 * Holds one division record and writes it out in three ways: as a CSV line, as an XML element, or
 * as SQL statements that sync it into the division table. writeSQL resolves the customer and looks
 * the division up by external id within that customer. It then returns an insert with an id
 * counter bump, an update, or a bare COMMIT when nothing changed. clean resets the fields and the
 * row state so one instance can be reused for each record.
 */
package com.ibm.it.rome.slm.admin.edi.plugins;

import com.ibm.it.rome.slm.admin.edi.Bundle;
import com.loadnow.common.PreparedStmt;

import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

public class Division extends Operator{

	public String ext_id;
    public String Name;
    public String Description;
    /**
     * When true, the oid statement is queued as a PreparedStmt object; otherwise it is queued as a
     * plain SQL string, and the flag is also passed to prepareStmt.
     */
    public boolean loadNow = false;
    
    /**
     * Index 0 holds the enclosing list tag, and indexes 1 to 5 map to SlmDivision, CustomerName,
     * Id, Name and Description; endTags uses the same indexes.
     */
    private String[] startTags = new String[6];
    private String[] endTags = new String[6];
    
    public Division(){
    	super();
    	ext_id = new String();
    	Name = new String();
    	// The literal string "null" marks an absent description.
    	Description = "null";
    	
    	
    	startTags[0] = "<SlmDivisions>";
        startTags[1] = "<SlmDivision>";
        startTags[2] = "<CustomerName>";
        startTags[3] = "<Id>";
        startTags[4] = "<Name>";
        startTags[5] = "<Description>";
       
        endTags[0] = "</SlmDivisions>";
        endTags[1] = "</SlmDivision>";
        endTags[2] = "</CustomerName>";
        endTags[3] = "</Id>";
        endTags[4] = "</Name>";
        endTags[5] = "</Description>";       
    }

    
    
	
	public void clean(){
		ext_id = new String();
		Name = new String();
		Description = "null";		
		CustomerName = new String();
		this.customer_id = 0;
		// Records start as skipped; writeSQL changes this only when it queues an insert or an
		// update.
		rowState = Bundle.getResource("skipped");
	}
	
	public void writeCsv(PrintWriter wr, String format){		
		wr.println(CustomerName+","+ext_id+","+Name+","+optionalCsvParameter(Description));
		System.out.println(Bundle.getResource("Division")+"\tID:"+ext_id+"\t"+Bundle.getResource("CustomerName")+":"+CustomerName+"\t"+Bundle.getResource(format));
		printDot();
	}
	
	public Vector writeSQL(Connection conn, String TablePrefix)
	{
		Vector parameters = new Vector();
		Vector statement = new Vector();
		boolean alreadyExists = true;
		
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		
		String rs_name = new String("");
		String rs_description = new String("");
		long rs_id = 0;
		
		/* Set customer_id value */
		customer_id = 0;
		customer_id = getCustomerId(conn,TablePrefix);

		System.out.print(Bundle.getResource("Division")+"\tID:"+ext_id+"\t"+Bundle.getResource("CustomerName")+":"+CustomerName+"\t");
		
		// With no customer id the division cannot be attached, so an empty vector is returned and
		// rowState is left unchanged.
		if (customer_id == 0){
			return statement;
		}
		try{
			pstmt = conn.prepareStatement("SELECT "+
												"id, "+
												"name, "+
												"description "+
										  "FROM "+TablePrefix+"division "+								  
										  "WHERE ext_id = ? AND customer_id = ?");
        	pstmt.setString(1,ext_id);
        	pstmt.setLong(2,customer_id);
			rs = pstmt.executeQuery();
			if(rs.next())
			{
				// alreadyExists stays true only when no row matches, and that true value selects
				// the insert branch; a found row clears it and keeps its id, name and description
				// for comparison.
				alreadyExists = false;
				rs_id = rs.getLong ("id");
				rs_name = rs.getString("name");
				rs_description = rs.getString("description");
			}
	        rs.close();
	        pstmt.close();
	        conn.commit();
		}
		catch(SQLException e){
			System.out.println("SQL error"+e.getMessage());
		 	// A lookup error returns null, which differs from the empty vector returned for an
		 	// unknown customer.
		 	return null;
		}
		
		if (alreadyExists){
			/* oid Table update */
			String stmt_oid = "UPDATE adm.oid SET last_id = last_id+1 WHERE table_name = 'adm.division'";
			// The counter bump is queued before the insert because the insert's id subselect reads
			// last_id after the increment.
			parameters.removeAllElements();
			if(loadNow)
				statement.addElement(new PreparedStmt(stmt_oid, parameters));
			else statement.addElement(stmt_oid);			
			
			/* Insert Statement */
			String insert
			= "INSERT INTO adm.division(id, name, description, ext_id, customer_id) VALUES("
			+ "(SELECT last_id FROM adm.oid WHERE table_name = 'adm.division')"
			+ ",'"+toSQLString(Name)+"'"
			+ ","+optionalParameter(toSQLString(Description))
			+ ",'"+toSQLString(ext_id)+"'"
			+ ","+customer_id+")";
			
			rowState = Bundle.getResource("imported");
			
			parameters.removeAllElements();
			
			prepareStmt(insert, parameters, loadNow, statement);			
		}
		else if (stringCompare(rs_name, Name) && stringCompare(rs_description, Description))
		{
			// Name and description equal the stored row, so only a COMMIT is queued and rowState
			// stays as it was.
			parameters.removeAllElements();
			prepareStmt("COMMIT", parameters, loadNow, statement);			
		}else{
			// Update operation
			String stmt_update = "UPDATE adm.division SET "
			+ "name = '"+toSQLString(Name)+"', "
			+ "description = " + optionalParameter(toSQLString(Description)) +", "
			+ "ext_id = '"+toSQLString(ext_id)+"'"
			+ " WHERE id = "+rs_id;
			
			// The update targets the stored id found by the lookup and rewrites name, description
			// and ext_id.
			rowState = Bundle.getResource("updated");
			
			parameters.removeAllElements();
			prepareStmt(stmt_update, parameters, loadNow, statement);
		}
		return statement;
	}
	


	public void writeXml(PrintWriter wr, String format){
		//writing statament
		wr.println("\t"+startTags[1]);//<SlmDivision>
		wr.println("\t\t"+startTags[2]+toXmlString(CustomerName)+endTags[2]);//<CustomerName>
		wr.println("\t\t"+startTags[3]+toXmlString(ext_id)+endTags[3]);//<Id>
		wr.println("\t\t"+startTags[4]+toXmlString(Name)+endTags[4]);//<Name>
		// The comparison ignores case, so "NULL" also omits the Description element.
		if(!Description.equalsIgnoreCase("null")){
			wr.println("\t\t"+startTags[5]+toXmlString(Description)+endTags[5]);//<Description>
		}
		wr.println("\t"+endTags[1]);//</SlmDivision>
		wr.println("");	
		
		//writing to strandard output
		System.out.println(Bundle.getResource("Division")+"\tID:"+ext_id+"\t"+Bundle.getResource("CustomerName")+":"+CustomerName+"\t"+Bundle.getResource(format));
		printDot();
	}
}
