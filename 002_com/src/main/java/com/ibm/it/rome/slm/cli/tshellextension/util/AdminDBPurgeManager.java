/*
 * Builds the list of purge statements for ADM tables, registering each one as a PurgeItem with the
 * superclass while the object is constructed. Two shapes recur. One is a SELECT returning the ID
 * of rows whose timestamp column is before a bound parameter, paired with a DELETE of one row by
 * ID. The other is a single DELETE with the same time condition. Every time-based item is paired
 * with the inherited startTime. The last item instead removes NATIV_SWARE rows no longer
 * referenced by INST_NATIV_SWARE and carries no time. Items reach addItem in the fixed order
 * written here.
 */
package com.ibm.it.rome.slm.cli.tshellextension.util;

public class AdminDBPurgeManager extends DBPurgeManager {
	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2010. All rights reserved.";
	
	/**
	 * Schema qualifier for table names; the concatenation yields ADM followed by a dot, the same
	 * prefix the first two tables spell out literally.
	 */
	static final String ADMIN_PREFIX = "ADM" + '.';
	
	/**
	 * initialize runs right after super(cacheSize), so the startTime given to every item is
	 * whatever the superclass holds at that moment; a subclass overriding initialize replaces this
	 * whole list.
	 */
	public AdminDBPurgeManager(int cacheSize){
		super(cacheSize);
		initialize();
	}

	protected void initialize() {		
		// A fresh StringBuffer is created for each statement, so every select and delete string is
		// built from empty.
		java.lang.StringBuffer sql;
		String tableName;
		String select;
		String delete;
						
		//ADM.AGENT_DELETED
		tableName = "ADM.AGENT_DELETED";
		
		sql = new java.lang.StringBuffer();
		// Qualifying ID with the table name gives SELECT ADM.AGENT_DELETED.ID FROM
		// ADM.AGENT_DELETED WHERE DELETED_TIME < ?, whose single placeholder is the cutoff time.
		sql.append("SELECT ").append(tableName);
		sql.append(".ID FROM ");
		sql.append(tableName);
		sql.append(" WHERE ");
		sql.append("DELETED_TIME < ?");
		select = sql.toString();
		
		sql = new java.lang.StringBuffer();
		sql.append("DELETE FROM ");
		sql.append(tableName);
		// Companion statement deleting one row at a time; its placeholder takes an ID produced by
		// the select.
		sql.append(" WHERE ID = ?");
		delete = sql.toString();
		
		// Four-argument form: select plus per-ID delete, both tied to startTime.
		addItem(new DBPurgeManager.PurgeItem(tableName, select, delete, startTime));	

		// ADM.AGENT_EVENT
		tableName = "ADM.AGENT_EVENT";
		
		// AGENT_EVENT has no select: one DELETE removes every row with TIME before the cutoff,
		// using the three-argument PurgeItem.
		sql = new java.lang.StringBuffer();
		sql.append("DELETE FROM ");
		sql.append(tableName);
		sql.append(" WHERE TIME < ?");
		delete = sql.toString();
		
		addItem(new DBPurgeManager.PurgeItem(tableName, delete, startTime));	

		// ADM.UNLICENSED_EVENT_SITUATIONS
		tableName = ADMIN_PREFIX + "UNLICENSED_EVENT_SITUATIONS";
			
		sql = new java.lang.StringBuffer();
		sql.append("DELETE FROM ");
		sql.append(tableName);
		sql.append(" WHERE ");
		sql.append("END_DATE");
		sql.append(" < ?");
		delete = sql.toString();
				
		// Same single-delete shape keyed on END_DATE, but with an extra integer argument of 1 that
		// no other item passes.
		addItem(new DBPurgeManager.PurgeItem(tableName, delete, startTime, 1));	

		// ADM.BATCH_REPORT
		tableName = ADMIN_PREFIX + "BATCH_REPORT";
			
		sql = new java.lang.StringBuffer();
		sql.append("SELECT ").append(tableName);
		sql.append(".ID FROM ");
		sql.append(tableName);
		sql.append(" WHERE ");
		// Batch reports are selected by GENERATION_TIME, the only table here using that column.
		sql.append("GENERATION_TIME < ?");
		select = sql.toString();
				
		sql = new java.lang.StringBuffer();
		sql.append("DELETE FROM ");
		sql.append(tableName);
		sql.append(" WHERE ID = ?");
		delete = sql.toString();
				
		addItem(new DBPurgeManager.PurgeItem(tableName, select, delete, startTime));	
				
		// ADM.DIVISION_DELETED
		tableName = ADMIN_PREFIX + "DIVISION_DELETED";
			
		// DIVISION_DELETED repeats the DELETED_TIME select-then-delete pattern used for the agent,
		// node and server deleted tables.
		sql = new java.lang.StringBuffer();
		sql.append("SELECT ").append(tableName);
		sql.append(".ID FROM ");
		sql.append(tableName);
		sql.append(" WHERE ");
		sql.append("DELETED_TIME < ?");
		select = sql.toString();
			
		sql = new java.lang.StringBuffer();
		sql.append("DELETE FROM ");
		sql.append(tableName);
		sql.append(" WHERE ID = ?");
		delete = sql.toString();
			
		addItem(new DBPurgeManager.PurgeItem(tableName, select, delete, startTime));	
				
		// ADM.INV_H_LIC
		tableName = ADMIN_PREFIX + "INV_H_LIC";
		
		// The four INV_H tables (LIC, PLIC, LIC_PROD, PLIC_PROD) all compare DATE_USAGE and use
		// the select plus per-ID delete form.
		sql = new java.lang.StringBuffer();
		sql.append("SELECT ").append(tableName);
		sql.append(".ID FROM ");
		sql.append(tableName);
		sql.append(" WHERE ");
		sql.append("DATE_USAGE");
		sql.append(" < ?");
		select = sql.toString();
		
		sql = new java.lang.StringBuffer();
		sql.append("DELETE FROM ");
		sql.append(tableName);
		sql.append(" WHERE ID = ?");
		delete = sql.toString();
		
		addItem(new DBPurgeManager.PurgeItem(tableName, select, delete, startTime));	
		
		// ADM.INV_H_PLIC
		tableName = ADMIN_PREFIX + "INV_H_PLIC";
		
		sql = new java.lang.StringBuffer();
		sql.append("SELECT ").append(tableName);
		sql.append(".ID FROM ");
		sql.append(tableName);
		sql.append(" WHERE ");
		sql.append("DATE_USAGE");
		sql.append(" < ?");
		select = sql.toString();
			
		sql = new java.lang.StringBuffer();
		sql.append("DELETE FROM ");
		sql.append(tableName);
		sql.append(" WHERE ID = ?");
		delete = sql.toString();
		
		addItem(new DBPurgeManager.PurgeItem(tableName, select, delete, startTime));	
				
		// ADM.INV_H_LIC_PROD
		tableName = ADMIN_PREFIX + "INV_H_LIC_PROD";
		
		sql = new java.lang.StringBuffer();
		sql.append("SELECT ").append(tableName);
		sql.append(".ID FROM ");
		sql.append(tableName);
		sql.append(" WHERE ");
		sql.append("DATE_USAGE");
		sql.append(" < ?");
		select = sql.toString();
			
		sql = new java.lang.StringBuffer();
		sql.append("DELETE FROM ");
		sql.append(tableName);
		sql.append(" WHERE ID = ?");
		delete = sql.toString();
		
		addItem(new DBPurgeManager.PurgeItem(tableName, select, delete, startTime));	
		
		// ADM.INV_H_PLIC_PROD
		tableName = ADMIN_PREFIX + "INV_H_PLIC_PROD";
		
		sql = new java.lang.StringBuffer();
		sql.append("SELECT ").append(tableName);
		sql.append(".ID FROM ");
		sql.append(tableName);
		sql.append(" WHERE ");
		sql.append("DATE_USAGE");
		sql.append(" < ?");
		select = sql.toString();
		
		sql = new java.lang.StringBuffer();
		sql.append("DELETE FROM ");
		sql.append(tableName);
		sql.append(" WHERE ID = ?");
		delete = sql.toString();
		
		addItem(new DBPurgeManager.PurgeItem(tableName, select, delete, startTime));	
		
		// ADM.LICENSE_H
		tableName = ADMIN_PREFIX + "LICENSE_H";
		
		// LICENSE_H, LIC_TARGET_HREL and LIC_USER_HREL use the single-delete form on END_TIME, so
		// no IDs are collected first.
		sql = new java.lang.StringBuffer();
		sql.append("DELETE FROM ");
		sql.append(tableName);
		sql.append(" WHERE ");
		sql.append("END_TIME");
		sql.append(" < ?");
		delete = sql.toString();
		
		addItem(new DBPurgeManager.PurgeItem(tableName, delete, startTime));	
		
		// ADM.LIC_TARGET_HREL
		tableName = ADMIN_PREFIX + "LIC_TARGET_HREL";
		
		sql = new java.lang.StringBuffer();
		sql.append("DELETE FROM ");
		sql.append(tableName);
		sql.append(" WHERE ");
		sql.append("END_TIME");
		sql.append(" < ?");
		delete = sql.toString();
		
		addItem(new DBPurgeManager.PurgeItem(tableName, delete, startTime));	
		
		// ADM.LIC_USER_HREL
		tableName = ADMIN_PREFIX + "LIC_USER_HREL";
		
		sql = new java.lang.StringBuffer();
		sql.append("DELETE FROM ");
		sql.append(tableName);
		sql.append(" WHERE ");
		sql.append("END_TIME");
		sql.append(" < ?");
		delete = sql.toString();
		
		addItem(new DBPurgeManager.PurgeItem(tableName, delete, startTime));	
		
		// ADM.MEASURE
		tableName = ADMIN_PREFIX + "MEASURE";
			
		// MEASURE filters on END_TIME but, unlike the history-relation tables, collects IDs with a
		// select before deleting.
		sql = new java.lang.StringBuffer();
		sql.append("SELECT ").append(tableName);
		sql.append(".ID FROM ");
		sql.append(tableName);
		sql.append(" WHERE ");
		sql.append("END_TIME");
		sql.append(" < ?");
		select = sql.toString();
				
		sql = new java.lang.StringBuffer();
		sql.append("DELETE FROM ");
		sql.append(tableName);
		sql.append(" WHERE ID = ?");
		delete = sql.toString();
				
		addItem(new DBPurgeManager.PurgeItem(tableName, select, delete, startTime));	
				
		// ADM.NODE_DELETED
		tableName = ADMIN_PREFIX + "NODE_DELETED";
					
		sql = new java.lang.StringBuffer();
		sql.append("SELECT ").append(tableName);
		sql.append(".ID FROM ");
		sql.append(tableName);
		sql.append(" WHERE ");
		sql.append("DELETED_TIME");
		sql.append(" < ?");
		select = sql.toString();
				
		sql = new java.lang.StringBuffer();
		sql.append("DELETE FROM ");
		sql.append(tableName);
		sql.append(" WHERE ID = ?");
		delete = sql.toString();
						
		addItem(new DBPurgeManager.PurgeItem(tableName, select, delete, startTime));	
				
		// ADM.PROD_HINV
		tableName = ADMIN_PREFIX + "PROD_HINV";
		
		// PROD_HINV likewise selects IDs by END_TIME and deletes them one by one.
		sql = new java.lang.StringBuffer();
		sql.append("SELECT ").append(tableName);
		sql.append(".ID FROM ");
		sql.append(tableName);
		sql.append(" WHERE ");
		sql.append("END_TIME");
		sql.append(" < ?");
		select = sql.toString();
			
		sql = new java.lang.StringBuffer();
		sql.append("DELETE FROM ");
		sql.append(tableName);
		sql.append(" WHERE ID = ?");
		delete = sql.toString();
		
		addItem(new DBPurgeManager.PurgeItem(tableName, select, delete, startTime));	
		
		// ADM.PLICENSE_H
		tableName = ADMIN_PREFIX + "PLICENSE_H";
		
		// PLICENSE_H and PLIC_PROD_HREL mirror the license history entries: one DELETE on
		// END_TIME.
		sql = new java.lang.StringBuffer();
		sql.append("DELETE FROM ");
		sql.append(tableName);
		sql.append(" WHERE ");
		sql.append("END_TIME");
		sql.append(" < ?");
		delete = sql.toString();
		
		addItem(new DBPurgeManager.PurgeItem(tableName, delete, startTime));	
		
		// ADM.PLIC_PROD_HREL
		tableName = ADMIN_PREFIX + "PLIC_PROD_HREL";
		
		sql = new java.lang.StringBuffer();
		sql.append("DELETE FROM ");
		sql.append(tableName);
		sql.append(" WHERE ");
		sql.append("END_TIME");
		sql.append(" < ?");
		delete = sql.toString();
		
		addItem(new DBPurgeManager.PurgeItem(tableName, delete, startTime));	
		
				
		// ADM.SERVER_DELETED
		tableName = ADMIN_PREFIX + "SERVER_DELETED";
			
		// SERVER_DELETED uses the DELETED_TIME cutoff with the ID select and per-ID delete.
		sql = new java.lang.StringBuffer();
		sql.append("SELECT ").append(tableName);
		sql.append(".ID FROM ");
		sql.append(tableName);
		sql.append(" WHERE ");
		sql.append("DELETED_TIME");
		sql.append(" < ?");
		select = sql.toString();
				
		sql = new java.lang.StringBuffer();
		sql.append("DELETE FROM ");
		sql.append(tableName);
		sql.append(" WHERE ID = ?");
		delete = sql.toString();
						
		addItem(new DBPurgeManager.PurgeItem(tableName, select, delete, startTime));	
		

		// ADM.USAGE_H_PROD
		tableName = ADMIN_PREFIX + "USAGE_H_PROD";
		
		// The six USAGE_H tables share DATE_USAGE as their cutoff column and the
		// select-then-delete form.
		sql = new java.lang.StringBuffer();
		sql.append("SELECT ").append(tableName);
		sql.append(".ID FROM ");
		sql.append(tableName);
		sql.append(" WHERE ");
		sql.append("DATE_USAGE");
		sql.append(" < ?");
		select = sql.toString();
				
		sql = new java.lang.StringBuffer();
		sql.append("DELETE FROM ");
		sql.append(tableName);
		sql.append(" WHERE ID = ?");
		delete = sql.toString();
				
		addItem(new DBPurgeManager.PurgeItem(tableName, select, delete, startTime));	
				
		// ADM.USAGE_H_DIV
		tableName = ADMIN_PREFIX + "USAGE_H_DIV";
		
		sql = new java.lang.StringBuffer();
		sql.append("SELECT ").append(tableName);
		sql.append(".ID FROM ");
		sql.append(tableName);
		sql.append(" WHERE ");
		sql.append("DATE_USAGE");
		sql.append(" < ?");
		select = sql.toString();
			
		sql = new java.lang.StringBuffer();
		sql.append("DELETE FROM ");
		sql.append(tableName);
		sql.append(" WHERE ID = ?");
		delete = sql.toString();
		
		addItem(new DBPurgeManager.PurgeItem(tableName, select, delete, startTime));	
		
		// ADM.USAGE_H_LIC
		tableName = ADMIN_PREFIX + "USAGE_H_LIC";
		
		sql = new java.lang.StringBuffer();
		sql.append("SELECT ").append(tableName);
		sql.append(".ID FROM ");
		sql.append(tableName);
		sql.append(" WHERE ");
		sql.append("DATE_USAGE");
		sql.append(" < ?");
		select = sql.toString();
			
		sql = new java.lang.StringBuffer();
		sql.append("DELETE FROM ");
		sql.append(tableName);
		sql.append(" WHERE ID = ?");
		delete = sql.toString();
		
		addItem(new DBPurgeManager.PurgeItem(tableName, select, delete, startTime));	
		
		// ADM.USAGE_H_PLIC
		tableName = ADMIN_PREFIX + "USAGE_H_PLIC";
		
		sql = new java.lang.StringBuffer();
		sql.append("SELECT ").append(tableName);
		sql.append(".ID FROM ");
		sql.append(tableName);
		sql.append(" WHERE ");
		sql.append("DATE_USAGE");
		sql.append(" < ?");
		select = sql.toString();
			
		sql = new java.lang.StringBuffer();
		sql.append("DELETE FROM ");
		sql.append(tableName);
		sql.append(" WHERE ID = ?");
		delete = sql.toString();
		
		addItem(new DBPurgeManager.PurgeItem(tableName, select, delete, startTime));	
		
		// ADM.USAGE_H_LIC_PROD
		tableName = ADMIN_PREFIX + "USAGE_H_LIC_PROD";
		
		sql = new java.lang.StringBuffer();
		sql.append("SELECT ").append(tableName);
		sql.append(".ID FROM ");
		sql.append(tableName);
		sql.append(" WHERE ");
		sql.append("DATE_USAGE");
		sql.append(" < ?");
		select = sql.toString();
			
		sql = new java.lang.StringBuffer();
		sql.append("DELETE FROM ");
		sql.append(tableName);
		sql.append(" WHERE ID = ?");
		delete = sql.toString();
		
		addItem(new DBPurgeManager.PurgeItem(tableName, select, delete, startTime));	
		
		// ADM.USAGE_H_PLIC_PROD
		tableName = ADMIN_PREFIX + "USAGE_H_PLIC_PROD";
		
		sql = new java.lang.StringBuffer();
		sql.append("SELECT ").append(tableName);
		sql.append(".ID FROM ");
		sql.append(tableName);
		sql.append(" WHERE ");
		sql.append("DATE_USAGE");
		sql.append(" < ?");
		select = sql.toString();
			
		sql = new java.lang.StringBuffer();
		sql.append("DELETE FROM ");
		sql.append(tableName);
		sql.append(" WHERE ID = ?");
		delete = sql.toString();
		
		addItem(new DBPurgeManager.PurgeItem(tableName, select, delete, startTime));	
		
		// ADM.NATIV_SWARE
		tableName = ADMIN_PREFIX + "NATIV_SWARE";
		
		// Removes orphans instead of purging by age: the subquery right-outer-joins
		// INST_NATIV_SWARE to NATIV_SWARE and keeps NATIVE_ID values with no installed match (left
		// side NULL), and the outer DELETE removes those rows.
		sql = new java.lang.StringBuffer();
		sql.append("DELETE FROM ");
		sql.append(tableName);
		sql.append(" WHERE ");
		sql.append(tableName);
		sql.append(".NATIVE_ID");
		sql.append(" IN ");
		sql.append("( ");
		sql.append("SELECT ");
		sql.append(tableName);
		sql.append(".NATIVE_ID ");
		sql.append("FROM ");
		// Table names in this join are written with the literal ADM. prefix instead of
		// ADMIN_PREFIX.
		sql.append("ADM.INST_NATIV_SWARE RIGHT OUTER JOIN ADM.NATIV_SWARE ");
		sql.append("ON ");
		sql.append("ADM.INST_NATIV_SWARE.NATIVE_ID = ADM.NATIV_SWARE.NATIVE_ID ");
		sql.append("WHERE ADM.INST_NATIV_SWARE.NATIVE_ID IS NULL)");
		
		delete = sql.toString();	
		
		// The statement has no placeholder, so no start time is supplied; it is added last, after
		// every time-based item.
		addItem(new DBPurgeManager.PurgeItem(tableName, delete, null));
		
	}
}
