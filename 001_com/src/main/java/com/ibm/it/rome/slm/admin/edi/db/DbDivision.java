/*
 * Exports every division row, joined to its customer's name, into one UTF-8 file as either XML or
 * CSV. export opens the file, writes the XML prolog and root start tag or the CSV header, then
 * runs one join query. For each row it copies the columns into the shared Division, writes it with
 * an "exported" or "wrongLine" label, calls rowProcessed or processingError, and clears it before
 * the next row. After the loop the Division report goes to the console, and in XML mode the
 * closing root tag is written before the writer is closed.
 */
package com.ibm.it.rome.slm.admin.edi.db;

import com.ibm.it.rome.slm.admin.edi.plugins.Division;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class DbDivision
{
	/**
	 * Supplied by the constructor; export never closes it, only the statement and result set it
	 * opens.
	 */
	private Connection			conn;
	private ResultSet			rs;
	private String				startTag	= new String("<SlmDivisions>");				//$NON-NLS-1$
	private String				endTag		= new String("</SlmDivisions>");				//$NON-NLS-1$


	public DbDivision(Connection conn)
	{
		this.conn = conn;
	}
	/**
	 * One Division is reused for every row and for every export call on this instance, so clean()
	 * runs after each write to keep one row's values out of the next.
	 */
	private Division			division		= new Division();

	/**
	 * Only the exact, case-sensitive string "xml" selects XML and anything else gives CSV; a null
	 * type throws before the file is opened, and version is not read.
	 */
	public void export(File file, String type, String version)			
	{		
		boolean xml = false;
		if (type.equals("xml")) //$NON-NLS-1$
			xml = true;
		
		PrintWriter pw;
		try
		{ 
			// FileOutputStream truncates an existing file; if it cannot be opened, the error is
			// printed and export returns before touching the database.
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
			pw.println("<!DOCTYPE SlmDivisions SYSTEM \"SlmDivisions.dtd\">");			 //$NON-NLS-1$
			pw.println(startTag);
		}
		 else	//header for CSV File
		 {
				pw.println("CustomerName,Id,Name,Description"); //$NON-NLS-1$
		}
		 
		 
		 
		try
		{
			//Create select statements
			PreparedStatement ps = null;
			String query = null;
						
				// The inner join leaves out divisions whose customer_id matches no customer, so
				// they never reach the file.
				query = "SELECT d.ext_id, d.name, d.description, c.name as customer_name FROM adm.division d, adm.customer c WHERE d.customer_id = c.id";		//$NON-NLS-1$
			
			ps = conn.prepareStatement(query);
			 rs = ps.executeQuery();
			
			boolean wrongRow;
			while (rs.next())
			{
				wrongRow = false;
				
				
				//			 Variable assignment
				
				
				try {
				
					
					// customer_name and name are read raw, so SQL NULL stays Java null, while
					// ext_id and description go through nullStringCheck and become the text
					// "null".
					division.CustomerName = rs.getString("customer_name");		//$NON-NLS-1$
					
					division.ext_id = nullStringCheck(rs, "ext_id");		//$NON-NLS-1$
					division.Name = rs.getString("name");		//$NON-NLS-1$
					division.Description = nullStringCheck(rs, "description"); 		//$NON-NLS-1$
					
				}
				catch (SQLException e) {		//incorrect row -> get data before exception and write it to file
					
					// Writes whatever fields were set before the failing getter, labelled
					// wrongLine; only the raw getters can land here because this class's
					// nullStringCheck swallows its errors.
					if (xml == true)
						division.writeXml(pw, "wrongLine");			//$NON-NLS-1$
					else
						division.writeCsv(pw, "wrongLine");			//$NON-NLS-1$
					System.out.println("SQL error" + "\t" + e.getMessage() + "\t\t"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
					division.processingError();
					division.clean();					
					wrongRow = true;
				}
				
				
				
				// Data Load - Input Table: DIVISION
				if (wrongRow == false)
				{
					// Only rows read without error are labelled exported and passed to
					// rowProcessed; failed rows went to processingError instead.
					if (xml == true)
						division.writeXml(pw, "exported");			//$NON-NLS-1$
					else
						division.writeCsv(pw, "exported");			//$NON-NLS-1$
					division.rowProcessed();
					division.clean();
				}
			}
			
			//Print report on console
			division.printReport();
			
			rs.close();ps.close();
		}
		catch (SQLException e)
		{
			// A failure of the query or loop prints the error and report and returns here, so the
			// end tag and pw.close below run only after the whole result set was read.
			System.out.println("SQL error" + e.getMessage()); //$NON-NLS-1$
			division.processingError();
			division.printReport();
			return;
		}
		
		if (xml == true)
			pw.println(endTag);
		
		
		
		pw.close();
		
	}
	
	/**
	 * Returns the column's value, or the text "null" for SQL NULL; a read error is printed and
	 * also yields "null", so this variant never throws and never sends a row to wrongLine. The
	 * column is read twice, once to test and once to return.
	 */
	public String nullStringCheck(ResultSet rs, String field)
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
			System.out.println("SQL error" + e.getMessage()); //$NON-NLS-1$
			value = "null";	//$NON-NLS-1$
		}
		
		return value;
	}
}
