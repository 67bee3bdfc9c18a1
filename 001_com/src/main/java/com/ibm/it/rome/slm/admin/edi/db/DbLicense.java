/*
 * Exports every license with its customer name, component details and linked user and target ids,
 * either into one XML file or into three CSV files. In CSV mode export first recreates
 * base_user.csv and base_target.csv beside the main file, then opens the main file; XML mode uses
 * only the main file. For each row of the license/customer join it fills a License built from
 * version, runs three follow-up queries on the component, user relation and target relation
 * tables, and writes the result labelled exported or wrongLine. The License report prints after
 * the loop, then the writers are closed.
 */
package com.ibm.it.rome.slm.admin.edi.db;

import com.ibm.it.rome.slm.admin.edi.Bundle;
import com.ibm.it.rome.slm.admin.edi.plugins.License;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class DbLicense
{
	private Connection			conn;
	private ResultSet			rs;
	private String				startTag	= new String("<SlmLicenses>");				//$NON-NLS-1$
	private String				endTag		= new String("</SlmLicenses>");				//$NON-NLS-1$
	/**
	 * A new License is built from version at the start of each export call and reused for every
	 * row of that call.
	 */
	private License				license;


	public DbLicense(Connection conn)
	{
		this.conn = conn;
	}

	/**
	 * Only the exact, case-sensitive "xml" selects XML; version is handed to License and not used
	 * otherwise.
	 */
	public void export(File file, String type, String version)			
	{	
		license = new License(version);

		PrintWriter pwUser = null;
		PrintWriter pwTarget = null;
		
		boolean xml = false;
		if (type.equals("xml")) //$NON-NLS-1$
		{
			xml = true;			
		}
		else
		{
			//CSV User File				
			String path = file.getPath();			
			try{   
				// The base name is the path minus its last four characters, e.g. licenses.csv
				// gives licenses_user.csv and licenses_target.csv; a path shorter than four
				// characters makes substring throw, which the catch below handles.
				File csvUsers = new File (path.substring(0,path.length()-4) + "_user.csv"); //$NON-NLS-1$
				if (csvUsers.exists())
					csvUsers.delete();				
				csvUsers.createNewFile();
				FileOutputStream fos = new FileOutputStream (csvUsers);
				pwUser = new PrintWriter(new OutputStreamWriter(fos, "UTF-8")); //$NON-NLS-1$
				pwUser.println ("CustomerName,LicenseId,User"); //$NON-NLS-1$
			}
			catch (Exception e)
			{
				// Any failure prints the message and returns before the main file or the database
				// is touched.
				System.out.println (e.getMessage());
				return;
			}
			
			//CSV Target Computer File
			try{   
				File csvTargets = new File (path.substring(0,path.length()-4) + "_target.csv"); //$NON-NLS-1$
				if (csvTargets.exists())
					csvTargets.delete();				
				csvTargets.createNewFile();
				FileOutputStream fos = new FileOutputStream (csvTargets);
				pwTarget = new PrintWriter(new OutputStreamWriter(fos, "UTF-8")); //$NON-NLS-1$
				pwTarget.println ("CustomerName,LicenseId,Target"); //$NON-NLS-1$
			}
			catch (Exception e)
			{
				System.out.println (e.getMessage());
				return;
			}
		}
		

		
		PrintWriter pw;
		try
		{ 
			FileOutputStream outfile = new FileOutputStream(file);
			pw = new PrintWriter(new OutputStreamWriter(outfile, "UTF-8")); //$NON-NLS-1$
		}
		catch (Exception e)
		{
			// The message prefix comes from the resource bundle key outFileCreationError.
			System.out.println(Bundle.getResource("outFileCreationError") + e.getMessage()); //$NON-NLS-1$
			return;
		}
		
		
		
		if (xml == true)
		{
			pw.println("<?xml version=\"1.0\" encoding=\"UTF-8\"?>"); //$NON-NLS-1$
			pw.println("<!DOCTYPE SlmLicenses SYSTEM \"SlmLicenses.dtd\">");			 //$NON-NLS-1$
			pw.println(startTag);
		}
		 else	//header for CSV File
		 {
				// Users and targets are not columns here; they go to the two side files whose
				// headers were written above.
				pw.println("CustomerName,Id,ComponentName,ComponentVersion,ComponentOsName,Description,CapacityType,Quantity,HardStop,MultiInstance,StartDate,ExpirationDate,Threshold,TargetType"); //$NON-NLS-1$
		}
		 
		 
		 
		try
		{
			
			//Create select statements
			PreparedStatement ps = null;
			String query = null;
						
				query = "SELECT l.id, l.description, l.capacity_type, l.quantity, l.hard_stop, l.multi_instance, l.start_date, l.expiration_date, l.threshold, l.target_type, l.component_id, l.ext_id, c.name as customer_name " + //$NON-NLS-1$
						"FROM adm.license l, adm.customer c " + //$NON-NLS-1$
						"WHERE l.customer_id = c.id"; //$NON-NLS-1$		
				
			ps = conn.prepareStatement(query);
			 rs = ps.executeQuery();
			
			boolean wrongRow;
			while (rs.next())
			{
				wrongRow = false;
				
				
				//			 Variable assignment
				
				
				try {
					
					  					
					// Raw getters can throw into the outer catch; for SQL NULL, getInt gives 0,
					// getBoolean gives false and getDate gives null.
					license.CustomerName = rs.getString("customer_name"); //$NON-NLS-1$
					
					// This class's nullStringCheck rethrows, so a failed ext_id or description
					// read also takes the outer wrongLine path.
					license.ext_id = nullStringCheck(rs, "ext_id");		//$NON-NLS-1$
					license.Description = nullStringCheck(rs, "description"); 		//$NON-NLS-1$
					license.CapacityType = rs.getInt("capacity_type"); //$NON-NLS-1$
					license.Quantity = rs.getInt("quantity"); //$NON-NLS-1$
					license.Threshold = rs.getInt("threshold");		//$NON-NLS-1$
					license.HardStop = rs.getBoolean("hard_stop"); //$NON-NLS-1$
					license.MultiInstance = rs.getInt("multi_instance"); //$NON-NLS-1$
					
					license.StartDate = rs.getDate("start_date"); //$NON-NLS-1$
					license.ExpirationDate = rs.getDate("expiration_date"); //$NON-NLS-1$
					
					// target_type is stored as decimal text, e.g. 2 becomes "2".
					license.TargetType = new Integer(rs.getInt("target_type")).toString(); //$NON-NLS-1$
					
					// Variable for adm.component
					int componentId = rs.getInt("component_id"); //$NON-NLS-1$
										
					//Variable for adm.license
					int licenseId = rs.getInt("id"); //$NON-NLS-1$
					
					//
					//		Adm.component query
					//					
					try{
						PreparedStatement psAuxCmp = null;
						String queryAuxCmp = null;
										
							// A NULL component_id reads as 0, so this then looks up id 0; when no
							// component row matches, LicComponent is not assigned here.
							queryAuxCmp = "SELECT os_name, version, name FROM adm.component WHERE id =" + componentId; //$NON-NLS-1$
							
						psAuxCmp = conn.prepareStatement(queryAuxCmp);
						ResultSet rsAuxCmp = psAuxCmp.executeQuery();
						
						if (rsAuxCmp.next())
						{						
							// Slots 0, 1 and 2 hold the component name, version and OS name, in
							// that order.
							license.LicComponent[0] = rsAuxCmp.getString("name"); //$NON-NLS-1$
							license.LicComponent[1] = rsAuxCmp.getString("version"); //$NON-NLS-1$
							license.LicComponent[2] = rsAuxCmp.getString("os_name"); //$NON-NLS-1$
						}
												
						rsAuxCmp.close();psAuxCmp.close();
					}
					catch (SQLException e) {
						System.out.println("SQL error" + "\t" + e.getMessage() + "\t\t"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
						license.clean();
						wrongRow = true;
					}
					
					//
					//		Adm.enduser licenseX query
					//
					try{
						PreparedStatement psAuxUser = null;
						String queryAuxUser = null;
										
							queryAuxUser = "SELECT enduser_id FROM adm.lic_user_rel WHERE license_id =" + licenseId;		//$NON-NLS-1$
							
						psAuxUser = conn.prepareStatement(queryAuxUser);
						ResultSet rsAuxUser = psAuxUser.executeQuery();
						while (rsAuxUser.next())
						{
							// Adds each linked enduser_id as decimal text, one entry per relation
							// row.
							license.TargetUser.add(new Integer (rsAuxUser.getInt("enduser_id")).toString());
						}						
																		
						rsAuxUser.close();psAuxUser.close();
					}
					catch (SQLException e) {
						System.out.println("SQL error" + "\t" + e.getMessage() + "\t\t"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
						license.clean();
						wrongRow = true;
					}
					
					//
					//		adm.lic_target_rel query
					//
					try{
						PreparedStatement psAuxTarget = null;
						String queryAuxTarget = null;
										
							queryAuxTarget = "SELECT target_id FROM adm.lic_target_rel WHERE license_id =" + licenseId; //$NON-NLS-1$
							
						psAuxTarget = conn.prepareStatement(queryAuxTarget);
						ResultSet rsAuxTarget = psAuxTarget.executeQuery();
						while(rsAuxTarget.next())
						{
							// Adds each linked target_id as decimal text, one entry per relation
							// row.
							license.TargetList.add(new Integer(rsAuxTarget.getInt("target_id")).toString()); //$NON-NLS-1$
						}
																		
						rsAuxTarget.close();psAuxTarget.close();
					}
					catch (SQLException e) {
						System.out.println("SQL error" + "\t" + e.getMessage() + "\t\t"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
						license.clean();
						wrongRow = true;
					}										
								
				}
				catch (SQLException e) {		//incorrect row -> get data before exception and write it to file
					
					// Writes the fields gathered before the failure, labelled wrongLine, to the
					// XML file or across all three CSV writers.
					if (xml == true)
						license.writeXml(pw, "wrongLine");			//$NON-NLS-1$
					else
						license.writeCsv(pw, pwUser, pwTarget, "wrongLine");			//$NON-NLS-1$
					System.out.println("SQL error" + "\t" + e.getMessage() + "\t\t"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
					license.clean();					
					wrongRow = true;
				}
				
				
				
				// Data Load - Input Table: license
				if (wrongRow == false)
				{
					// Clean rows are written as exported, wrong rows call processingError;
					// rowProcessed then runs for every row, good or bad, so it counts all rows
					// read.
					if (xml == true)
						license.writeXml(pw, "exported");			//$NON-NLS-1$
					else
						license.writeCsv(pw, pwUser, pwTarget, "exported");			//$NON-NLS-1$
					license.clean();
				}
				else
					license.processingError();
				license.rowProcessed();
			}
			
			//Print report on console
			license.printReport();
			
			rs.close();ps.close();
		}
		catch (SQLException e)
		{
			// On a failure of the main query or loop, no report is printed and export returns
			// before the end tag and the close calls below.
			System.out.println("SQL error" + e.getMessage()); //$NON-NLS-1$
			return;
		}
		
		if (xml == true)
			pw.println(endTag);
		
		// pwUser and pwTarget are only created in CSV mode, hence the null checks.
		if (pwUser != null)
			pwUser.close();
		
		if (pwTarget != null)
			pwTarget.close();
		
		pw.close();
		
	}
	
	/**
	 * Returns the column's string or the text "null" for SQL NULL; read errors propagate to the
	 * caller, which then writes the row as wrongLine.
	 */
	public String nullStringCheck(ResultSet rs, String field) throws SQLException
	{
		String value;
		try {
			
			
			if (rs.getString(field) == null)
				value = "null";	//$NON-NLS-1$
			else
				value = rs.getString(field);
		}
		catch (SQLException e)
		{
			throw e;
		}
		
		return value;
	}
}
