package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.itam.copyright.Copyright;
import com.ibm.it.rome.itam.utils.admin.ProcessorValue;
import com.ibm.it.rome.slm.system.SqlUtility;
import com.ibm.license.mgmt.admin.bl.ControlHandlerBO;
import com.ibm.license.mgmt.admin.bl.InventoryHandlerBO;
import com.ibm.license.mgmt.admin.bl.MasterVUT;
import com.ibm.license.mgmt.admin.bl.ProcessorTypeBO;
import com.ibm.license.mgmt.admin.bl.VUTBO;
import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.system.SlmException;
import com.ibm.license.mgmt.system.SqlUtilityForExceptions;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

/**
 * This is a facade on the VUTManager to hide and 
 * centralize the VUT versioning and 
 * V.U.T. reduct function
 * 
 */



public final class VUTHandler extends Handler {
	static final String COPYRIGHT = Copyright.COPYRIGHT_2006;
	
	/**
	 * This is the identity date. The vut version for the identity is fixed 
	 * and set to this date. The identity is considered the first element
	 * of the time range used by all the normal vut identities, so it shall
	 * be smaller than the smallest normal vut date.
	 * The format is the sql one: yyyy-MM-dd
	 */
	private static final String IDENTITY_DATE = "1970-01-01";
	
	/**
	 * The shared instance used for tracing and transaction handling
	 */
	private static final VUTHandler instance = new VUTHandler();
	
	/**
	 * The current VUT as it has been read from the database.
	 */
	private static MasterVUT cachedVUT;

	/**
	 * It builds the ids of the all the VUT entries 
	 * that are present into the supplied list.
	 * @param list the VUT entries from which to extract the ids  
	 * @return a Map whose key is a Long object of the VUTEntry id, and 
	 * the value is the same VUTEntry object
	 */
	private static Map buildVUTIDsFromVUTEntries(List list){
		
		// Keyed by oid as Long; a duplicate oid keeps the last entry.
		Map map = new HashMap();
		VUTEntry entry;
		
		instance.trace.entry("buildVUTIDsFromVUTEntries(List)");
		
		for ( Iterator i = list.iterator(); i.hasNext(); ){
			entry = (VUTEntry) i.next();
			map.put( new Long( entry.getOid()), entry);
		}
		
		instance.trace.exit("buildVUTIDsFromVUTEntries(List)");
		
		return map;	
	}
	
	

	/**
	 * Stores the supplied V.U.T. as the new license manager V.U.T.
	 * The identity entry for the unknown processor is added to it, the
	 * differences with the current V.U.T. are persisted and the V.U.T.
	 * version is set to the version of the supplied object.
	 * 
	 * @param reductedVUT the MasterVUT object containing the 
	 * 	new version of the VUT to commit in the license manager.
	 * @throws SlmException if an error happens while storing the V.U.T.
	 * 
	 */
	public static void masterCreateVUT(MasterVUT reductedVUT)
		throws SlmException {
	
		instance.trace.entry("masterCreateVUT(MasterVUT)");
		
		try {
			instance.sqlBegin();
			
			ImportVUTSession session = new ImportVUTSession();
			/*the identity entry for the unknown processor is added to the incoming VUT*/
			ProcessorValue unkProcValue = ProcessorValue.getUnkProcValue();
			ProcessorTypeBO unkProcType = new ProcessorTypeBO();
			unkProcType.setBrandInternalValue(unkProcValue.getBrand());
			unkProcType.setVendorInternalValue(unkProcValue.getVendor());
			unkProcType.setTypeInternalValue(unkProcValue.getType());
			unkProcType.setModelInternalValue(unkProcValue.getModel());
			
			// The identity entry is built from the incoming VUT's own unknown processor type, if
			// present, so its display values carry over; the lookup key uses only the internal
			// values.
			VUTBO identityProcEntry = VUTBO.buildIdentityProcEntry((ProcessorTypeBO)reductedVUT.getProcessorTypesMap().get(unkProcType));
			reductedVUT.addVutEntry(identityProcEntry);
			reductedVUT.addProcessorType(identityProcEntry.getProcessorType());
             
			// Analysis compares the incoming VUT with the VUT read from the database, fills the
			// session, and assigns oids to new rows before anything is written.
			MasterVUTHandler.analyzeVUTChanges
					(reductedVUT, session, instance.conn);

			MasterVUTHandler.persistChanges(session, 
													instance.conn);
			// The version is written after the entries so that readers comparing versions in
			// getCachedMasterVUT reload only after the whole change is stored.
			MasterVUTHandler.updateVUTVersion
				(reductedVUT.getVersion(), instance.conn);
			instance.sqlCommit();
			instance.trace.exit("masterCreateVUT(MasterVUT)");
		}		
		catch (SlmException slme) {
			instance.trace.jerror("masterCreateVUT(MasterVUT)", slme);
			// Any failure rolls back every insert, update and delete, including the version
			// change.
			instance.sqlRollback();
			throw slme;
		}
		finally {
			instance.sqlEnd();
		}
	}//END masterCreateVUT
	
	/**
	 * Gets the global V.U.T. version.
	 * The V.U.T. version is equal for all the entries updated together.
	 * @return Date the global V.U.T. version
	 * @throws SlmException if the version cannot be read
	 */
	public static Date masterGetVUTVersion()
		throws SlmException {
		return MasterVUTHandler.getVUTVersion();
	}//END masterGetVUTVersion

	/**
	 *
	 * Gets the V.U.T. processor types currently present which can't be the null value
	 *
	 * @return Collection of ProcessorTypes that includes the unknown type
	 * @throws SlmException if the V.U.T. cannot be loaded
	 */
	public static Collection getCachedMasterVUTProcTypes()
		throws SlmException {
		return getCachedMasterVUT().getProcessorTypes();
	}

	/**
	 * Gets the current V.U.T.
	 * @return MasterVUT the current V.U.T. that include
	 * also the unknown processor
	 * @throws SlmException if the V.U.T. cannot be loaded
	 */
	public static MasterVUT getCachedMasterVUT()
		throws SlmException {

		instance.trace.entry("getCachedMasterVUT()");

		//the version is read from the database
		if ((cachedVUT != null)
			&& (cachedVUT.getVersion().equals(masterGetVUTVersion()))) {
			return cachedVUT;
		}
  		//the current vut is not represented in the 
  		//cache or more recent vut entries exists

		try {
			instance.sqlBegin();
			// Replaces the shared cache; if loading fails the old value stays in place.
			cachedVUT = MasterVUTHandler.loadCurrentVUT(instance.conn);
			instance.sqlCommit();
		}
		catch (SlmException slme) {
			instance.trace.jerror("getCachedMasterVUT()", slme);
			instance.sqlRollback();
			throw slme;
		}
		finally {
			instance.sqlEnd();
		}

		instance.trace.exit("getCachedMasterVUT()");
		return cachedVUT;
	}//END getCachedMasterVUT

	/**
	 * Return the ids of the entries of the VUT that include the 
	 * supplied date.
	 * 
	 * @param date the date for which the vut entries will be returned
	 * @return List of Long ids of the VUT entries including the supplied date
	 * @throws SlmException if the query fails
	 */
	public static List findVUTByIncludingDate(java.sql.Date date)
			throws SlmException {

		List list;
		
		instance.trace.entry("findVUTByIncludingDate(Date)");

		try {
			instance.sqlBegin();
			list = MasterVUTHandler.findVUTByIncludingDate(date, instance.conn);
			instance.sqlCommit();
		}
		catch (SlmException slme) {
			instance.trace.jerror("findVUTByIncludingDate(Date)", slme);
			instance.sqlRollback();
			throw slme;
		}
			finally{
				instance.sqlEnd();
			}
		instance.trace.exit("findVUTByIncludingDate(Date)");
		return list;	
	}//END findVUTByIncludingDate
		
	/**
	 * 
	 * 
	 * @return Date return the date of the identity vut
	 */

	public static Date getIdentityVUTVersion(){

		// The identity version is a fixed day, earlier than every normal VUT date.
		return SqlUtility.parseDay(IDENTITY_DATE);
	}

	//*************************************************************************
	
	/**
	 * Builds the identity entry for the unknown processor.
	 * 
	 * @param  reducedVUT the VUT whose unknown processor type, if present,
	 * supplies the display values
	 * @return VUTBO the identity entry
	 * @throws SlmException
	 */
	private static VUTBO buildIdentityProcEntry(MasterVUT reducedVUT) throws SlmException{

		VUTBO unkProcEntry = new VUTBO();
		
		ProcessorValue unkProcValue = ProcessorValue.getUnkProcValue();
		
		ProcessorTypeBO unkProcType = new ProcessorTypeBO();
		
		unkProcType.setBrandInternalValue (unkProcValue.getBrand());
		unkProcType.setVendorInternalValue(unkProcValue.getVendor());
		unkProcType.setTypeInternalValue  (unkProcValue.getType());
		unkProcType.setModelInternalValue (unkProcValue.getModel());
		//now we have the internal values to search the proctype into the incoming vut master
		
		ProcessorTypeBO existingProcType = (ProcessorTypeBO)reducedVUT.getProcessorTypesMap().get(unkProcType);
		// if the incoming VUT already has the unknown processor type, its display values are used
		
		String brand = (existingProcType == null) ? unkProcValue.getBrand() : existingProcType.getBrandDisplayValue();
		String vendor = (existingProcType == null) ? unkProcValue.getVendor() : existingProcType.getVendorDisplayValue();
		String model = (existingProcType == null) ? unkProcValue.getModel() : existingProcType.getModelDisplayValue();
		String type = (existingProcType == null) ? unkProcValue.getType() : existingProcType.getTypeDisplayValue();
		
		unkProcEntry.getProcessorType().setBrandInternalValue(unkProcValue.getBrand());
		unkProcEntry.getProcessorType().setBrandDisplayValue(brand);
		unkProcEntry.getProcessorType().setVendorInternalValue(unkProcValue.getVendor());
		unkProcEntry.getProcessorType().setVendorDisplayValue(vendor);
		unkProcEntry.getProcessorType().setModelInternalValue(unkProcValue.getModel());
		unkProcEntry.getProcessorType().setModelDisplayValue(model);
		unkProcEntry.getProcessorType().setTypeInternalValue(unkProcValue.getType());
		unkProcEntry.getProcessorType().setTypeDisplayValue(type);
		// The identity value of 1 unit.
		unkProcEntry.setValueUnits(1L);
		unkProcEntry.setStartDate(getIdentityVUTVersion());
		// The identity entry covers one unit of time from the identity date, which stays earlier
		// than any normal entry date.
		unkProcEntry.setEndDate(SqlUtility.addTime(getIdentityVUTVersion(),1,0,0));
		unkProcEntry.setToolVersion("2.3.0.0.0");//placeholder tool version
		return unkProcEntry;
	
	}//end buildIdentityProcEntry
	//SUBCLASSES &  UTILITIES
	//**************************************************************************
	
	/**
	 * The bean used to check the existence of the VUTentries.
	 * Another key than the VUTentry id is defined. The VUTBO bean is the same, 
	 * but the VUV field, 
	 * that is a computed field, doesn't take part in the 
	 * equality contract. So
	 * the only entries involved in the comparison are:
	 * 	- start date
	 * 	- Proc type oid
	 * 
	 */
	static private class VUTkeyNoVU {

		VUTBO realEntry;

		VUTkeyNoVU(VUTBO e){
			super();
			this.realEntry=e;
		}

		/**
		 * Two equal objects must have equal hashCode
		 * So the hash code is computed as an hashcode of the string representing the 
		 * object, in case of exception the default hash code is used
		 */
		public int hashCode() {
			
			
			ProcessorTypeBO proc;
			Date start;
			
			try{
				proc=realEntry.getProcessorType();
				start=realEntry.getStartDate();
			}catch(SlmException ex){
				// If the fields cannot be read, identity hash is used, so such a key only matches
				// itself in hash based collections.
				return super.hashCode();
			}

			// The hash is built from the four internal values plus the start day, so entries equal
			// by equals also share this hash as long as equal type oids imply equal internal
			// values.
			String strKey=proc.getBrandInternalValue()+
				proc.getModelInternalValue()+
				proc.getVendorInternalValue()+
				proc.getTypeInternalValue()+
				SqlUtility.printDay(start);
			
			return (strKey).hashCode();
		}
		
		public boolean equals(Object o) {
			
			if (o == null || !this.getClass().equals(o.getClass())){
				return false;
			}
			
			VUTkeyNoVU k = (VUTkeyNoVU) o;
			Date start=realEntry.getStartDate();		
			
			// Equality uses only the processor type oid and start date; the value units take no
			// part, so two entries differing only in value units are the same key.
			return (realEntry.getProcessorTypeOid()==k.realEntry.getProcessorTypeOid()) && 
					(start.equals(k.realEntry.getStartDate()));
	  	}	 
	}//END OF VUTkeyNoVU CLASS


	/**
	 * The shared  information between the different method 
	 * needed to determine the difference between the VUT currently active
	 * and the new one. 
	 *
	 */
	static private class ImportVUTSession {

		/**
		 * The VUT entries to insert, delete and update
		 */
		final Set insertedVUTentries = new HashSet();
		final Set deletedVUTEntries = new HashSet();
		final Set updatedVUTEntries = new HashSet();
		/**
		 * The processor types new, deleted, updated in the new vut  
		 */
		final Set insertedProcTentries = new HashSet();
		final Set deletedProcTentries = new HashSet();
		final Set updatedProcTentries = new HashSet();
		
		ImportVUTSession() { 
			super();
		}
	}//END ImportVUTSession
	
	//*************************************************************************
	
	/**
	 * The real MasterVUTHandler and its method 
	 */

	static private class MasterVUTHandler {

		
		
		static TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(MasterVUTHandler.class.getName());

	
	
		
		/**
		 * Finds the entry IDs of all the entries included in the date.
		 * @param date the date which is included or contained into the 
		 * time slots
		 * @return List of Long containing the IDs
		 * @throws SlmException if the query fails
		 */
		public static List findVUTByIncludingDate(java.sql.Date date, Connection connection) throws SlmException {

			PreparedStatement fivtbdStmt = null;
			ResultSet results = null;
			List eniData = new ArrayList();

		   
			trace.entry("findVUTByIncludingDate(Date,Connection)");
			trace.jdata("findVUTByIncludingDate(Date,Connection)", 
					" The reference date is :" + SqlUtility.printDay(date));
		   
			try {
				trace.jdata("findVUTByIncludingDate(Date,Connection)", 
					 "executing QUERY: " + VUTEntry.createLoadIdsByDateStatement());
			   
				fivtbdStmt = connection.prepareStatement(VUTEntry.createLoadIdsByDateStatement());

				// The same date is bound to both parameters, as a lower and upper bound on the
				// entry's range.
				SqlUtility.setGmtSqlDate(fivtbdStmt, 1, date);
				SqlUtility.setGmtSqlDate(fivtbdStmt, 2, date);

				results = fivtbdStmt.executeQuery();

				while (results.next()) {
					eniData.add(new Long(results.getLong(1)));
				}

				trace.jdata("findVUTByIncludingDate(Date,Connection)","VUT entries matching the query are: " + eniData.size());
			}
			catch (SQLException sqle) {
				trace.jerror("findVUTByIncludingDate(Date,Connection)", sqle);
				throw SqlUtilityForExceptions.sqlToSlmException(sqle);
			}
			finally {
				SqlUtility.closeResultSet(results);
				SqlUtility.closeStatement(fivtbdStmt);
			}
			trace.exit("findVUTByIncludingDate(Date,Connection)");
			return eniData;
		}//END findVUTByIncludingDate

		/**
		 * Gets the V.U.T. version.
		 * @return Date the version assigned to the current vut.
		 * It is equal for all the entries loaded together
		 * @throws SlmException if the version cannot be read
		 */
		static Date getVUTVersion() throws SlmException {

			ControlHandlerBO chbo = new ControlHandlerBO();
			// The version is kept as a day string in the control table under VUT_VERSION.
			return SqlUtility.parseDay(chbo.getValue("VUT_VERSION"));
		}//END getVUTVersion
		
		
		/**
		 *Updates the global V.U.T. version. Into the control table we store only one entry: 
		 * the 'VUT_VERSION' 
		 *
		 * @param newVersion The version of the new VUT
		 */
		static void updateVUTVersion(Date newVersion, Connection con) throws SlmException {
			
			trace.entry("updateVUTVersion(Date,Connection)");

			// Stored as a day string, so any time of day in the version is dropped.
			String version = SqlUtility.formatDay(newVersion);
			trace.jdata("updateVUTVersion(Date,Connection)", "The assigned VUT date is: " + version);
			
			ControlHandlerBO chbo = new ControlHandlerBO();
			chbo.setValue("VUT_VERSION", version);

			trace.exit("updateVUTVersion(Date,Connection)");
		}//END updateVUTVersion
	
		/**
		 * Loads all the VUT entries together with the current
		 * VUT version.
		 *
		 * @return MasterVUT vut loaded
		 */
		public static MasterVUT loadCurrentVUT(Connection con) throws SlmException {
			trace.entry("loadVUTCurrentVUT()");
		   
			Date version = getVUTVersion();
			List eniEntries = VUTBO.loadAll();
			
			MasterVUT vut = new MasterVUT(version);
			VUTBO current;
			for (Iterator i = eniEntries.iterator(); i.hasNext();) {
				current = (VUTBO)i.next();
				
				ProcessorTypeBO procType = current.getProcessorType();
				vut.addVutEntry(current);
				vut.addProcessorType(procType);
			}

			trace.exit("loadVUTCurrentVUT()");
		   
			return vut;
		}//END loadCurrentVUT
		
		/**
		 * Loads all the processor types in a map
		 * keyed by their oid
		 * @return Map of the processor types
		 * @throws SlmException
		 */
		private static Map loadProcessorType() throws SlmException {
		   
			trace.entry("loadProcessorTypes(Connection)");
			
			List bos = ProcessorTypeBO.loadAll();

			Map types = new HashMap();
			for (Iterator i = bos.iterator(); i.hasNext();) {
				ProcessorTypeBO current = (ProcessorTypeBO) i.next();
				types.put( new Long(current.getOid()),current);
			}

			trace.jdata("loadProcessorType(Connection)", "The processor types have been successfully loaded, the number of entries is:" + types.size());
			
			trace.exit("loadProcessorType(Connection)");

			return types;
		}//END loadProcessorType
				

		/**
		 *Inserts a list of VUTEntries in the database. 
		 *The supplied vutentry list must have been checked one among   
		 * the old entries (already persistent) and the new 
		 * being object of persisting.
		 * 
		 * @param insertList List to insert of VUTEntry
		 * @param con connection used for database interaction
		 * @throws SlmException if the insertion fails
		 */
		static void insertVUTEntries (List insertList, Connection con) throws SlmException {
			PreparedStatement upStmt = null;
			// count starts at 1 so the first flush happens after exactly 200 rows.
			int count = 1;
			int batchSize = 200;
			
			trace.entry("insertVUTEntries(List, Connection)");		
			try {
				upStmt = con.prepareStatement(VUTEntry.createInsertStatement());

				for (Iterator i = insertList.iterator(); i.hasNext(); ) {
						
					VUTEntry e = (VUTEntry) i.next(); 
					e.insert(upStmt);
						
					trace.jdata("insertVUTEntries(List, Connection)","inserting the entry: [ " + e + " ]");

					// Every 200 rows the batch is sent to limit memory; the final send below
					// flushes the remainder, including when the list is empty.
					if ((count % batchSize) == 0) {
						 SqlUtility.sendBatchUpdate(upStmt);
						}
					count++;
				 }//end for vutEntries

				 SqlUtility.sendBatchUpdate(upStmt);
			}
			catch (SQLException sqle) {
				trace.jerror("insertVUTEntries(List, Connection)", sqle);
				throw SqlUtilityForExceptions.sqlToSlmException(sqle);
			}
			finally {
				SqlUtility.closeStatement(upStmt);
			}
			
			trace.exit("insertVUTEntries(List, Connection)");
		}// END insertVUTEntries 

		/**
		 *Updates a list of VUTEntries in the database. 
		 *The supplied VUTEntry list must have been checked one among   
		 * the old entries and the new 
		 * being object of persisting.
		 * 
		 * @param updateList List to insert of VUTEntry modified
		 * only for expiration date field
		 * @param con connection used for database interaction
		 * @throws SlmException if the update fails
		 */

		static void updateVUTEntries(List updateList, Connection con) throws SlmException {
					
			PreparedStatement upStmt = null;
			int count = 1;
			int batchSize = 200;
			
			trace.entry("updateVUTEntries(List, Connection)");
				
			try {
						upStmt = con.prepareStatement(VUTEntry.createUpdateStatement());
						for (Iterator i = updateList.iterator(); i.hasNext(); ) {
							VUTEntry e = (VUTEntry) i.next(); 
							e.update(upStmt);
							trace.jdata("updateVUTEntries(List, Connection)", "updating the entry: [ " + e + " ]");
							if ((count % batchSize) == 0) {
								SqlUtility.sendBatchUpdate(upStmt);
							}
							count++;
						}//end for

						SqlUtility.sendBatchUpdate(upStmt);
				}
			catch (SQLException sqle) {
			  	trace.jerror("updateVUTEntries(List, Connection)", sqle);
			  	throw SqlUtilityForExceptions.sqlToSlmException(sqle);
			}
			finally {
				SqlUtility.closeStatement(upStmt);
			}
			trace.exit("updateVUTEntries(List, Connection)"); 
		}//END updateVUTEntries
		/**
		 * Deletes a list of VUTEntries in the database. 
		 *
		 * @param deleteList List of VUTEntry to delete
		 * @param con connection used for database 
		 * interaction
		 * @throws SlmException if the deletion fails
		 */
		static void deleteVUTEntries(List deleteList, Connection con) throws SlmException {
					
			PreparedStatement upStmt = null;
			int count = 1;
			int batchSize = 200;										

			trace.entry("deleteVUTEntries(List, Connection)");
			
			try {
						upStmt = con.prepareStatement(VUTEntry.createDeleteStatement());
						for (Iterator i = deleteList.iterator(); i.hasNext(); ) {
							VUTEntry e = (VUTEntry) i.next(); 
							e.delete(upStmt);
							trace.jdata("deleteVUTEntries(List, Connection)", "deleting the entry: [ " + e + " ]");
							if ((count % batchSize) == 0) {
								SqlUtility.sendBatchUpdate(upStmt);
							}
							count++;
						}//end for

						SqlUtility.sendBatchUpdate(upStmt);
				}
			catch (SQLException sqle) {
					 trace.jerror("deleteVUTEntries(List, Connection)", sqle);
					 throw SqlUtilityForExceptions.sqlToSlmException(sqle);
				}
			finally {
					 SqlUtility.closeStatement(upStmt);
				}
			
			  trace.exit("deleteVUTEntries(List, Connection)"); 
		 }// END deleteVUTEntries 
		 
	
		
		/**
		 *Manages the database interaction for inserting the
		 * processor types. The persistence class is re-used  
		 *  @param  inserted List
		 *  @throws SlmException
		 */
		 private static void insertProcType(List<ProcessorTypeBO> inserted) throws SlmException {
			 
			 trace.entry("insertProcType(List, Connection)");
			 ProcessorTypeBO.insertAll(inserted,200);
			 trace.exit("insertProcType(List, Connection)");
		 }
		
		 
		 /**
		  *Manages the database interaction for updating the 
		  * processor types. The persistence class is re-used
		  * 
		  * @param updated List
		  * @throws SlmException
		  */
		 private static void updateProcType(List<ProcessorTypeBO> updated) throws SlmException {
			 
			 int batchSize = 200;
			 
			 trace.entry("updateProcType(List, Connection)");
			 ProcessorTypeBO.updateAll(updated, batchSize);
			 trace.exit("updateProcType(List, Connection)");
		 }
		 /**
		  * Manages the database interaction for the processor types deletions.
		  * The persistence class is re-used
		  * 
		  * @param deleted the list of the deleted processor types
		  * @throws SlmException
		 */
		private static void deleteProcType(List<ProcessorTypeBO> deleted) 
			throws SlmException {
				
			int batchSize = 200;
			final String methodName = "deleteProcType(List, Connection)";
			trace.entry(methodName);
			ProcessorTypeBO.deleteAll(deleted,batchSize);
			trace.exit(methodName);
		}
		//---------------------------------------------------------------------------------------------------------------------
		private static void analyzePTYPEEntryChanges(
				MasterVUT currentVUT, MasterVUT newVUT, ImportVUTSession session){
			
			//select the deleted and new  m_p_t
			trace.entry("analyzePTYPEEntryChanges" +
				"(MasterVUT , MasterVUT ,ImportVUTSession )");
			
			final List incoming = newVUT.getProcessorTypes();
			final List currentVUTentries = currentVUT.getProcessorTypes();
			
			// Stored types missing from the incoming VUT are deleted.
			Collection deleted = new Vector(currentVUTentries);
			deleted.removeAll(incoming);
			trace.jdata("analyzePTYPEEntryChanges(MasterVUT , MasterVUT ,ImportVUTSession )", 
					" there are entries to delete: " + deleted.size());
			session.deletedProcTentries.addAll(deleted);
			
			// Incoming types not stored yet are inserted.
			Collection created = new Vector(incoming);
			created.removeAll(currentVUTentries);
			trace.jdata("analyzePTYPEEntryChanges(MasterVUT , MasterVUT ,ImportVUTSession )", 
					" there are entries to insert: " + created.size());
			
			session.insertedProcTentries.addAll(created);
			
			//the entries present in both VUTs are checked for changes
			Collection updated =  new Vector(incoming);
			// Incoming minus created leaves the types present in both VUTs, the only candidates
			// for an update.
			updated.removeAll(created);
			
			final Map saveProc = currentVUT.getProcessorTypesMap();
			
			for (Iterator i = updated.iterator();i.hasNext();) {
				
				ProcessorTypeBO t = (ProcessorTypeBO) i.next();
				// The current VUT's map is looked up with the incoming type, so the map's key
				// equality must match the equality used by removeAll above; a type in "updated" is
				// expected to be found here.
				ProcessorTypeBO v = (ProcessorTypeBO) saveProc.get(t);
				
				if(v.isChanged(t)){
					//it has been modified an existing ProcessorType
					t.setOid(v.getOid());
					session.updatedProcTentries.add(t);
				}
				
			}//end for all the updated useful entries
			trace.jdata("analyzePTYPEEntryChanges(MasterVUT , MasterVUT ,ImportVUTSession )", 
					" there are entries to update: " + session.updatedProcTentries.size());
			trace.exit("analyzePTYPEEntryChanges(MasterVUT , MasterVUT ,ImportVUTSession )");
		}

		
		//---------------------------------------------------------------------------------------------------------------------
		private static void analyzeVUTEntryChanges(MasterVUT currentVUT, MasterVUT newVUT, ImportVUTSession session) throws SlmException{
			
			//select the deleted and new  vutt
			trace.entry("analyzeVUTEntryChanges" +
				"(MasterVUT , MasterVUT ,ImportVUTSession )");
			
			final List incoming = newVUT.getEntries();
			final List currentVUTentries = currentVUT.getEntries();
			
			// Stored entries not matched by any incoming entry are deleted.
			Collection deleted = new Vector(currentVUTentries);
			deleted.removeAll(incoming);
			
			trace.jdata("analyzeVUTEntryChanges(MasterVUT , MasterVUT ,ImportVUTSession )", 
					" there are entries to delete: " + deleted.size());
			session.deletedVUTEntries.addAll(deleted);
			
			// Incoming entries without a stored match are inserted.
			Collection created = new Vector(incoming);
			created.removeAll(currentVUTentries);
	
			trace.jdata("analyzeVUTEntryChanges(MasterVUT , MasterVUT ,ImportVUTSession )", 
					" there are entries to insert: " + created.size());
			
			session.insertedVUTentries.addAll(created);
	
			//the entries present in both VUTs are checked for changes
			Collection updated =  new Vector(incoming);
			updated.removeAll(created);
			
			final Map saveVut = currentVUT.getEntriesMap();
			
			for (Iterator i = updated.iterator();i.hasNext();) {
				
				VUTEntry t = (VUTEntry) i.next();
				VUTEntry v = (VUTEntry) saveVut.get(t);
				
				// Entries matched by key with the same end date are left untouched; only an end
				// date change produces work.
				if(v.getEndDate().equals(t.getEndDate())){
					continue;
				}
				
				Date localmax = SqlUtility.parseDay("9999-12-31");
			
				boolean shouldDelete;
				
				// Keep the current row and only move its end date when it was stored open ended
				// (9999-12-31) and the new end date is not earlier than the last date with
				// aggregation data; otherwise the old row is deleted and the incoming one
				// inserted. For example, stored end 9999-12-31, new end after the last aggregated
				// date: update in place.
				if(v.getEndDate().equals(localmax) && t.getEndDate().compareTo
					(InventoryHandlerBO.getLastDateWithAggregationData()) >= 0){
				
					shouldDelete = false;
				}else{
					shouldDelete = true;
				}
		
				if(shouldDelete){
					//insert t delete v
					trace.jdata("analyzeVUTEntryChanges(MasterVUT , MasterVUT ,ImportVUTSession )", 
							"The entry is going to be saved: " + v );
		
					// Replacing instead of updating: the old row goes to the delete set and the
					// incoming entry is inserted with a new oid.
					session.deletedVUTEntries.add(v);
					session.insertedVUTentries.add(t);
		
				}else{
					//update it: now t.endDate<localmax and >=inventorymax
					trace.jdata("analyzeVUTEntryChanges(MasterVUT , MasterVUT ,ImportVUTSession )", 
							"The entry is going to be updated, oldEntry [ " + 
							v + " ] newEntry [ " + t + " ]");
					// The persistent entry v keeps its oid, so the update statement targets the
					// existing row with the new end date copied in.
					v.setEndDate(t.getEndDate());
					session.updatedVUTEntries.add(v);
				}
			
			}//end for all the updated useful entries
	
			trace.exit("analyzeVUTEntryChanges(MasterVUT , MasterVUT ,ImportVUTSession )");
		}//----------------------------------------
		
		/**
		 * sets the new entities with their local Id coming from
		 * the database generator(the one compatible with the database)
		 *
		 */
		
		 static void fillNewEntitiesWithLocalID(MasterVUT masterVUT, ImportVUTSession session) throws SlmException {
			
			try {
					for (Iterator i = session.insertedProcTentries.iterator(); i.hasNext();) {
						final ProcessorTypeBO procType = (ProcessorTypeBO)i.next();
						
						// Each new processor type gets its oid from the generator for its own
						// table.
						long oid = OidGenerator.getInstance().getNextId
                        	(procType.getTableName());
						
						procType.setOid(oid);
					}
				
					Map oldProc = masterVUT.getProcessorTypesMap();
				
				List arrInserted = new ArrayList(session.insertedProcTentries);
				
				for (Iterator i = session.insertedVUTentries.iterator(); i.hasNext();) {
					final VUTEntry insertedVUTEntry = (VUTEntry)i.next();

					// Every inserted entry gets a new oid, also those replacing a deleted one.
					insertedVUTEntry.oid = OidGenerator.getInstance().getNextId(insertedVUTEntry.getTableName());
					
					// A type already stored supplies its oid; otherwise the type must be among the
					// inserted ones, which got their oids in the loop above, so the processor
					// types must receive oids before the entries.
					if (oldProc.containsValue(insertedVUTEntry.getProcessorType())) {
						final ProcessorTypeBO old = 
							(ProcessorTypeBO)oldProc.get(insertedVUTEntry.getProcessorType());
							insertedVUTEntry.getProcessorType().setOid(old.getOid());
					}
					else{
							//the processor type is a newly inserted one
							int index = arrInserted.indexOf(insertedVUTEntry.getProcessorType());
							ProcessorTypeBO inserted = ((ProcessorTypeBO)arrInserted.get(index));
							insertedVUTEntry.getProcessorType().setOid(inserted.getOid());
					}
				}
				
				
			}//end try
		
			catch (SQLException sqle) {
				throw SqlUtilityForExceptions.sqlToSlmException(sqle);
				}
		}

		/**
		 * Analyze the current VUT to determine 
		 * if some VUT entries and some processor types has to be deleted,
		 * inserted or updated.
		 *
		 * @param inMem The MasterVUT to save
		 * @param session The session collecting the changes
		 * @param con The connection to the persistent storage
		 * @throws SlmException
		 */
		
		static void analyzeVUTChanges(MasterVUT inMem, ImportVUTSession session, Connection con) throws SlmException {

			trace.entry(" updateVUT(MasterVUT,List,List,Connection");
					
			// the VUT currently stored in the db
			MasterVUT currentVUT = loadCurrentVUT(con);
			
			// Entries are compared before processor types, and oids are assigned last, after every
			// insert set is final.
			analyzeVUTEntryChanges(currentVUT, inMem, session);
						
			analyzePTYPEEntryChanges(currentVUT, inMem, session);
			
			fillNewEntitiesWithLocalID(currentVUT, session);
			
			
			
			trace.exit(" updateVUT(MasterVUT,ImportVUTSession,Connection");
		}//END analyzeVUTChanges
		
		//*********************************************************************
		
		/**
		 * Modify only what really changed
		 * 
		 * @param session The session collecting the changes
		 * @param con The connection to the persistent storage
		 * @throws SlmException if the changes cannot be persisted
		 */
		static void persistChanges (ImportVUTSession session, Connection con) throws SlmException {
			trace.entry("persistChanges(ImportVUTSessionConnection,)");


			// Processor types are written before VUT entries so inserted entries can refer to the
			// processor type oids assigned during the analysis.
			insertProcType (new ArrayList(session.insertedProcTentries));
			updateProcType(new ArrayList(session.updatedProcTentries));
			deleteProcType(new ArrayList(session.deletedProcTentries));

			insertVUTEntries (new ArrayList(session.insertedVUTentries), con);
			updateVUTEntries(new ArrayList(session.updatedVUTEntries), con);
			// Deletes run after inserts and updates, so a replaced entry is removed only after its
			// successor is stored, all inside the caller's transaction.
			deleteVUTEntries(new ArrayList(session.deletedVUTEntries), con);

			trace.exit("persistChanges(ImportVUTSessionConnection,)");
		}//END persistChanges
		
		/**
		 * Saves the temporary IDs of the deleted entries.
		 * 
		 *
		 */
		static void saveTemporaryVUTids(List ids, Connection con) throws SlmException {
		   
			PreparedStatement sttSetup = null;
			final int batchSize = 500;
			int numEntries = 1;
			  
			trace.entry("saveTemporaryVUTids(List,Connection)");
			try {
			   // The temporary table is created before the inserts and made volatile after all ids
			   // are in.
			   SqlUtility.createTable(VUTEntry.createTempTableStatement(), con);

			   sttSetup = con.prepareStatement(VUTEntry.createInsertTempTableStatement());
			   for (Iterator i = ids.iterator(); i.hasNext(); ) {
									Long l = (Long)i.next();
									sttSetup.setLong(1, l.longValue());

						   			sttSetup.addBatch();

						   			// Flush every 500 ids; the final send below covers the rest.
						   			if ((numEntries % batchSize) == 0) {
								  		SqlUtility.sendBatchUpdate(sttSetup);
						   			}

						   			numEntries++;
						  		}//end for

			   SqlUtility.sendBatchUpdate(sttSetup);
			   SqlUtility.makeVolatileTable(VUTEntry.getTempTableName(),con);
		    }
		    catch (SQLException sqle) {
		    	 trace.jerror("saveTemporaryVUTids(List,Connection)", sqle);
		    	 throw SqlUtilityForExceptions.sqlToSlmException(sqle);
		    }
	
			finally{
				SqlUtility.closeStatement(sttSetup);
			}
			trace.exit("saveTemporaryVUTids(List)");
		}
	
		/**
		 * Destroys the temporary ids of the VUTentry
		 *
		 */
		static void destroyTemporaryVUTids() {
			
			trace.entry("destroyTemporaryVUTids");
			
			try {
					SqlUtility.dropTable(VUTEntry.getTempTableName());
				}
			catch (SQLException sqle){
						trace.jdata("destroyTemporaryVUTids", 
								"The destroy of the table raised an exception: " + sqle);
					}
				
			}//END destroyTemporaryVUTids
		//END MasterVUTHandler
	}





	
}
