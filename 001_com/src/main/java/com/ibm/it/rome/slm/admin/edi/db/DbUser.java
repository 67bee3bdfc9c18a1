/*
 * Exports every end user, joined to its customer's name, into one UTF-8 file as XML or CSV. export
 * writes the XML prolog and root start tag or the CSV header, then runs one join query and copies
 * each row into the shared User. Each row is written labelled exported or wrongLine, reported
 * through rowProcessed or processingError, and the User is cleared before the next row. The report
 * prints after the loop, and in XML mode the closing root tag is written before the writer is
 * closed.
 */
package com.ibm.it.rome.slm.admin.edi.db;

import com.ibm.it.rome.slm.admin.edi.plugins.User;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class DbUser
{
	private Connection			conn;
	private ResultSet			rs;
	private String				startTag	= new String("<SlmUsers>");				//$NON-NLS-1$
	private String				endTag		= new String("</SlmUsers>");				//$NON-NLS-1$


	public DbUser(Connection conn)
	{
		this.conn = conn;
	}
	/**
	 * One User is reused across all rows and across export calls on this instance, so clean()
	 * after each write keeps values from carrying over.
	 */
	private User			user		= new User();

	/**
	 * type must be exactly "xml" for XML and anything else gives CSV; version is not read.
	 */
	public void export(File file, String type, String version)			
	{		
		boolean xml = false;
		if (type.equals("xml")) //$NON-NLS-1$
			xml = true;
		
		PrintWriter pw;
		try
		{ 
			FileOutputStream outfile = new FileOutputStream(file);
			pw = new PrintWriter(new OutputStreamWriter(outfile, "UTF-8")); //$NON-NLS-1$
		}
		catch (Exception e)
		{
			System.out.println("Error creating output file: " + e.getMessage()); //$NON-NLS-1$
			return;
		}
		
		if (xml == true)
		{
			pw.println("<?xml version=\"1.0\" encoding=\"UTF-8\"?>"); //$NON-NLS-1$
			pw.println("<!DOCTYPE SlmUsers SYSTEM \"SlmUsers.dtd\">");			 //$NON-NLS-1$
			pw.println(startTag);
		}
		 else	//header for CSV File
		 {
				// The CSV header order matches the field order the row loop fills, with
				// CustomerName first.
				pw.println("CustomerName,Id,FirstName,MiddleName,LastName,LogonName,EmployeeNumber,EmailAddress,Location,Phone,Fax"); //$NON-NLS-1$
		}
		 
		 
		 
		try
		{
			
			//Create select statemente
			PreparedStatement ps = null;
			String query = null;
			
			// version is not necessary 

				query = "SELECT e.first_name, e.middle_name, e.last_name, e.logon_name, e.employee_no, e.email_address, e.location, e.phone, e.fax, e.ext_id, c.name as customer_name " + //$NON-NLS-1$
						"FROM adm.enduser e, adm.customer c " + //$NON-NLS-1$
						"WHERE e.customer_id = c.id"; //$NON-NLS-1$		
			
			ps = conn.prepareStatement(query);
			 rs = ps.executeQuery();
			
			boolean wrongRow;
			while (rs.next())
			{
				wrongRow = false;
				
				
				//			 Variable assignment
				try 
				{
									
					// customer_name, first_name and last_name are read raw and stay Java null for
					// SQL NULL; the other columns become "null" through nullStringCheck, which
					// rethrows read errors into the catch below.
					user.CustomerName = rs.getString("customer_name");		//$NON-NLS-1$ 	
					user.ext_id = nullStringCheck(rs, "ext_id");		//$NON-NLS-1$
					user.FirstName = rs.getString("first_name");		//$NON-NLS-1$
					user.MiddleName = nullStringCheck(rs, "middle_name"); 		//$NON-NLS-1$
					user.LastName = rs.getString("last_name");		//$NON-NLS-1$
					user.LogonName = nullStringCheck(rs, "logon_name");		//$NON-NLS-1$
					user.EmployeeNumber = nullStringCheck(rs, "employee_no");		//$NON-NLS-1$
					user.EmailAddress = nullStringCheck(rs, "email_address");		//$NON-NLS-1$
					user.Location = nullStringCheck(rs, "location");		//$NON-NLS-1$
					user.Phone = nullStringCheck(rs, "phone");		//$NON-NLS-1$
					user.Fax = nullStringCheck(rs, "fax");		//$NON-NLS-1$
					
				}
				catch (SQLException e) {		//incorrect row -> get data before exception and write it to file
					
					// Writes the fields read before the failure, labelled wrongLine, so the
					// partial row is kept in the output, then counts it through processingError.
					if (xml == true)
						user.writeXml(pw, "wrongLine");			//$NON-NLS-1$
					else
						user.writeCsv(pw, "wrongLine");			//$NON-NLS-1$
					System.out.println("SQL error" + "\t" + e.getMessage() + "\t\t"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
					user.processingError();
					user.clean();					
					wrongRow = true;
				}
				
				
				// Data Load - Input Table: enduser
				if (wrongRow == false)
				{
					// Only rows whose every read succeeded are labelled exported and counted
					// through rowProcessed.
					if (xml == true)
						user.writeXml(pw, "exported");			//$NON-NLS-1$
					else
						user.writeCsv(pw, "exported");			//$NON-NLS-1$
					user.rowProcessed();
					user.clean();
				}
			}
			
			//Print report on console
			user.printReport();
			
			rs.close();ps.close();
		}
		catch (SQLException e)
		{
			// On a failure of the query or loop the error prints and export returns, with no
			// report and without the end tag or close below.
			System.out.println("SQL error" + e.getMessage()); //$NON-NLS-1$
			return;
		}
		
		if (xml == true)
			pw.println(endTag);
				
		pw.close();
		
	}
	
	/**
	 * Maps SQL NULL to the text "null" and lets read errors propagate so the caller takes the
	 * wrongLine path; the column is read twice, once to test and once to return.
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
