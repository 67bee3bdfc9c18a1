/*
 * Exports every node, joined to its customer's name, into one UTF-8 file as XML or CSV. export
 * writes the XML prolog and root start tag or the CSV header, runs one join query, copies each row
 * into the shared Node and writes it labelled exported or wrongLine. It calls rowProcessed or
 * processingError for the row and then clears the Node. The report prints after the loop, and in
 * XML mode the closing root tag comes before close.
 */
package com.ibm.it.rome.slm.admin.edi.db;

import com.ibm.it.rome.slm.admin.edi.plugins.Node;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class DbNode
{
	private Connection			conn;
	private ResultSet			rs;
	private String				startTag	= new String("<SlmNodes>");				//$NON-NLS-1$
	private String				endTag		= new String("</SlmNodes>");				//$NON-NLS-1$


	public DbNode(Connection conn)
	{
		this.conn = conn;
	}
	/**
	 * One Node is reused across all rows and across export calls on this instance; clean() resets
	 * it after each write.
	 */
	private Node			node		= new Node();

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
			pw.println("<!DOCTYPE SlmNodes SYSTEM \"SlmNodes.dtd\">");			 //$NON-NLS-1$
			pw.println(startTag);
		}
		 else	//header for CSV File
		 {
				pw.println("CustomerName,Id,Tag,SerialNumber,Platform,Location,Description"); //$NON-NLS-1$
		}
		 
		 
		 
		try
		{
			
			//Create select statemente
			PreparedStatement ps = null;
			String query = null;
			
			// version is not necessary 

				query = "SELECT n.tag, n.serial_number, n.platform, n.location, n.description, n.ext_id, c.name as customer_name " + //$NON-NLS-1$
						"FROM adm.node n, adm.customer c " + //$NON-NLS-1$
						"WHERE n.customer_id = c.id"; //$NON-NLS-1$		
			
			ps = conn.prepareStatement(query);
			 rs = ps.executeQuery();
			
			boolean wrongRow;
			while (rs.next())
			{
				wrongRow = false;
				
				
				//			 Variable assignment
				try 
				{
									
					// customer_name and tag are read raw and stay Java null for SQL NULL; the
					// other columns become "null" through nullStringCheck, which rethrows read
					// errors into the catch below.
					node.CustomerName = rs.getString("customer_name");		//$NON-NLS-1$ 	
					node.ext_id = nullStringCheck(rs, "ext_id");		//$NON-NLS-1$
					node.Tag = rs.getString("tag");
					node.SerialNumber = nullStringCheck(rs, "serial_number");
					node.Platform = nullStringCheck(rs, "platform");
					node.Location = nullStringCheck(rs, "location");
					node.Description = nullStringCheck(rs, "description");
					
				}
				catch (SQLException e) {		//incorrect row -> get data before exception and write it to file
					
					// Writes the fields set before the failure with the wrongLine label, so a
					// partly read row still shows up in the output.
					if (xml == true)
						node.writeXml(pw, "wrongLine");			//$NON-NLS-1$
					else
						node.writeCsv(pw, "wrongLine");			//$NON-NLS-1$
					System.out.println("SQL error" + "\t" + e.getMessage() + "\t\t"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
					node.processingError();
					node.clean();					
					wrongRow = true;
				}
				
				
				// Data Load - Input Table: node
				if (wrongRow == false)
				{
					// Only rows read without error are labelled exported and counted through
					// rowProcessed.
					if (xml == true)
						node.writeXml(pw, "exported");			//$NON-NLS-1$
					else
						node.writeCsv(pw, "exported");			//$NON-NLS-1$
					node.rowProcessed();
					node.clean();
				}
			}
			
			//Print report on console
			node.printReport();
			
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
	 * Maps SQL NULL to the text "null" and lets read errors propagate; the column is read twice,
	 * once to test and once to return.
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
