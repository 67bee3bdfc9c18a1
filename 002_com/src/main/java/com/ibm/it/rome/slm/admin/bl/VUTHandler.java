/*
 * Keeps the master VUT table and each plicense's VUT links consistent with one another. The public
 * static methods form the entry points, and each delegates to two nested helpers: MasterVUTHandler
 * reads and writes master VUT entries, processor types and the VUT_VERSION control value, while
 * LicenseVUTHandler reads and writes the links from a plicense to VUT entry ids. Methods without a
 * Connection argument run their own begin/commit/rollback/end sequence on the shared vutH
 * instance's connection; methods that take a Connection leave the transaction to their caller. A
 * master import diffs the new VUT against the stored one into an ImportVUTSession, then applies
 * link deletes, master changes, link inserts and the version update, in that order. The loaded
 * master VUT is cached statically and reused while its version matches the stored VUT_VERSION.
 */
package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.blaggregation.AggregationHandler;
import com.ibm.it.rome.slm.system.ProcessorValue;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

public final class VUTHandler extends Handler
{
    static final String COPYRIGHT = "(C) Copyright Sample Vendor 2006. All rights reserved.";

    /**
     * The VUT measure unit epoch.
     */
    private static final String IDENTITY_DATE = "1970-01-01";

    /**
     * Single shared instance whose inherited trace, conn and sql transaction methods serve every
     * static method, so all self-managed transactions here go through this one object's
     * connection.
     */
    private static final VUTHandler vutH = new VUTHandler(); 

    /**
     * Last master VUT loaded by getCachedMasterVUT; it stays null until the first load and is
     * replaced whenever the stored VUT_VERSION no longer equals its version.
     */
    private static MasterVUT cachedVUT = null;

    /**
     * Updates a license VUT after an EDI license import.
     * @param plicenseId the plicense involved
     * @param aggregationDate the reference date for using the aggregation
     * when performing the matching
     * @param incomingLinks the VUT links created by the EDI license import
     * @throws SlmException
     */
    public static void licUpdateVUTedi(long plicenseId, Date aggregationDate, List incomingLinks) throws SlmException
    {
    	// All three steps run in one transaction on vutH.conn: the current links are read, the
    	// incoming aggregation links are resolved against the master VUT, and both lists are
    	// merged by licUpdateVUTinternal. Any failure rolls back the whole update and is rethrown,
    	// and sqlEnd runs in every case.
    	vutH.trace.entry("licUpdateVUTedi(long,Date,List)");
        		
        try
        {
        	vutH.sqlBegin();
        	// Read before resolution so that licUpdateVUTinternal can compare the existing links
        	// with the master entries valid on aggregationDate.
        	List oldLicVUT = LicenseVUTHandler.getVUTEntries(plicenseId,vutH.conn);
        	// we must be sure that all the entries are resolved. 
        	// If not we must to recalculate the VU
        	List oldLicAggVUT = LicenseVUTHandler.resolveVUTEntities(plicenseId,incomingLinks,vutH.conn);
        	licUpdateVUTinternal(plicenseId,aggregationDate,oldLicVUT,oldLicAggVUT,vutH.conn);
        	vutH.sqlCommit();
        }
        catch(Exception e)
        {
        	vutH.trace.jerror("licUpdateVUTedi(long,Date,List)",e);
        	vutH.sqlRollback();
        	throw e;
        }
        finally
        {
        	 vutH.sqlEnd();
        }
        vutH.trace.exit("licUpdateVUTedi(long,Date,List)");
    }
    

    /**
     * just creates the VUT view for a license with the reference date.
     */
    public static void licCreateVUT(long plicenseId, Date referenceDate, Connection conn) throws SlmException
    {
        // Runs on the caller's connection and transaction; it adds one link, created on
        // referenceDate, for every master entry id returned for that date, and it does not look at
        // links that already exist.
        vutH.trace.entry("licCreateVUT(long,Date,Connection)");
        
        // The lower layers bind java.sql.Date values, so the reference instant is converted here
        // with its time of day kept in the millisecond value.
        java.sql.Date date = new java.sql.Date(referenceDate.getTime());
        
        try 
        {
            vutH.trace.jdata("licCreateVUT(long,Date,Connection)","creating License VUT table plicense Id :"+plicenseId+" referenceDate: "+SqlUtility.printGmtDate(date));
            LicenseVUTHandler.createLicenseVUT(plicenseId,date,conn);
        }
        catch (SlmException e) 
        {
        	vutH.trace.jerror("licCreateVUT(long,Date,Connection)",e);
        	vutH.trace.jdata("licCreateVUT(long,Date,Connection)","an error occurred while creating the License VUT");
            throw e;
        }
        vutH.trace.exit("licCreateVUT(long,Date,Connection)");
    }


/**
 * Builds a map from the VUT entry IDs (<code>Long</code>) to the license VUT entries.
 */
    private static Map buildVUTIDsFromLicVUTEntities(List incomingLinks)
    {
        // Keys each link by its VUT entry id; if two links share an id, the later one in the list
        // replaces the earlier, and an empty list gives an empty map.
        Map vutIDs = new HashMap();
        vutH.trace.entry("buildIDsFromLicVUTEntities(List)");
        Iterator i = incomingLinks.iterator();
        while(i.hasNext())
        {
            LicenseVUTEntry licVUT = (LicenseVUTEntry)i.next();
            vutIDs.put(new Long(licVUT.getVUTID()),licVUT);
        }
        vutH.trace.exit("buildIDsFromLicVUTEntities(List)");
        return vutIDs;
    }


    private static Map buildVUTIDsFromVUTEntries(List incomingLinks)
    {
        // Same keying as for links, but by each master entry's own oid; used to collect the ids of
        // newly inserted master entries.
        Map vutIDs = new HashMap();
        vutH.trace.entry("buildVUTIDsFromVUTEntries(List)");
        for (Iterator i = incomingLinks.iterator();i.hasNext();)
        {
            VUTEntry entry = (VUTEntry) i.next();
            vutIDs.put(new Long(entry.getOid()),entry);
        }
        vutH.trace.exit("buildVUTIDsFromVUTEntries(List)");
        return vutIDs;
    }

    /**
     * Recomputes a plicense's links for newDate on the caller's connection. Links whose creation
     * date differs from oldDate are passed on as the ones to keep, so only links created on the
     * old reference date can be dropped when they no longer match.
     */
    public static void licUpdateVUT(long plicenseId,Date oldDate,Date newDate,Connection conn) throws SlmException
    {
        vutH.trace.entry("licUpdateVUT(long,Date,Date,Connection)");

        java.sql.Date date = new java.sql.Date(newDate.getTime());
        vutH.trace.jdata("licUpdateVUT(long,Date,Date,Connection)","updating license VUT for plicense id: [ " + plicenseId + " ]" +
                                 " and new reference date: [ " + SqlUtility.printDay(date) + " ]" + 
                                 " and old reference date: [ " + SqlUtility.printDay(oldDate) + " ]");
        
        
        List allLicVUT = LicenseVUTHandler.getVUTEntries(plicenseId,conn);

        licUpdateVUTinternal(plicenseId,newDate,allLicVUT,LicenseVUTHandler.filterLicAggregationEntries(allLicVUT,oldDate),conn);
        
        vutH.trace.exit("licUpdateVUT(long,Date,Date,Connection)");
    }

    /**
     * Merges three sets of VUT ids: the current links (allLicVUT), the master entries valid on
     * newDate, and the links to keep (newLicVUT). For example, with current links {1,2,3}, valid
     * entries {2,3,4} and kept links {1,5}: ids 2 and 3 get their reference date updated, 4 is
     * inserted as a new link, 1 is not deleted because it is kept, and link 5 is inserted as
     * given. The caller owns the transaction.
     */
    private static void licUpdateVUTinternal(long plicenseId,Date newDate,List allLicVUT,List newLicVUT,Connection conn) throws SlmException
    {
        vutH.trace.entry("licUpdateVUTinternal(long,Date,List,Connection)");
        java.sql.Date date = new java.sql.Date(newDate.getTime());
        vutH.trace.jdata("licUpdateVUTinternal(long,Date,List,Connection)","updating license VUT for plicense id: [ " + plicenseId + " ]" +
                                 " and new reference date: [ " + SqlUtility.printDay(date) + " ].");
        try 
        {
            // Mutable copy of the current links; the loop below removes the ones still valid, so
            // only links that no longer match newDate are left in it.
            Map currLicVUT = buildVUTIDsFromLicVUTEntities(allLicVUT);
            // A fresh list of Long ids that this method consumes: the loop removes matched ids
            // from it, leaving only ids with no current link.
            List newVUT = MasterVUTHandler.findVUTByIncludingDate(date,conn);
            List inserted = new ArrayList();
            
            // calculate the entries which are going to be added to the license VUT
            for(Iterator i = newVUT.iterator();i.hasNext();)
            {
                Long vutId = (Long)i.next();
                // An id present on both sides is an existing link that stays, so it moves from
                // newVUT to inserted; despite its name, inserted holds the links whose reference
                // date is updated, not newly inserted links.
                if (currLicVUT.remove(vutId) != null)
                {
                    i.remove();
                    inserted.add(vutId);
                }
            }
            
            // Counts are taken before the kept links are subtracted, so "deleted" can exceed the
            // number of links actually removed below.
            vutH.trace.jdata("licUpdateVUTinternal(long,Date,List,Connection)","deleted: "+currLicVUT.size()+" inserted: "+newVUT.size());

            //determining the entry which are restricted delete and insert.
            LicenseVUTHandler.updateLicenseVUTRefDate(plicenseId,date,inserted,conn);
            // One link is added, dated newDate, for each master entry that became valid and had no
            // link yet.
            LicenseVUTHandler.insertLicenseVUT(plicenseId,date,newVUT,conn);
            
            //the entities must be resolved (if the list passed created using the aggregation is not empty)
            Map aggIds = VUTHandler.buildVUTIDsFromLicVUTEntities(newLicVUT);
            Vector toBeInserted = new Vector(aggIds.keySet());
            Vector toBeDeleted = new Vector(currLicVUT.keySet());
            // A stale link survives when its VUT id is also among the kept links.
            toBeDeleted.removeAll(toBeInserted);
            // A kept link is inserted only if its id is not already a current link (stale or
            // valid) and was not just inserted from the master entries, which avoids writing a
            // second link for the same VUT id.
            toBeInserted.removeAll(new ArrayList(currLicVUT.keySet()));
            toBeInserted.removeAll(newVUT);
            toBeInserted.removeAll(inserted);
            
            
            List links = new ArrayList();
            
            for (Iterator i = toBeInserted.iterator();i.hasNext();)
            {
                Object vutID = i.next();
                // The kept link object itself is written, with the VUT id, plicense id and
                // creation date it already carries.
                links.add(aggIds.get(vutID));
            }
            LicenseVUTHandler.insertLicenseVUTEntities(links,conn);
            
            List all = new ArrayList();
            for (Iterator i = toBeDeleted.iterator();i.hasNext();)
            {
                Object vutID = i.next();
                all.add(currLicVUT.get(vutID));
            }
            // Deletion goes through the backup path, so each removed link is also recorded with
            // the current VUT version and one shared timestamp.
            LicenseVUTHandler.deleteLicenseVUTByVUTids(all,conn);
        } 
        catch (SlmException  e) 
        {
        	vutH.trace.jerror("licUpdateVUTinternal(long,Date,List,Connection)",e);
            vutH.trace.jdata("licUpdateVUTinternal(long,Date,List,Connection)","an error occurred while updating the License VUT");
            throw e;
        }
        vutH.trace.exit("licUpdateVUTinternal(long,Date,List,Connection)");
    }

    public static List licGetVUTedi(long plicenseId,Date referenceDate) throws SlmException
    {
    	// Reads all links of the plicense in its own short transaction, committing before the
    	// in-memory filter runs. Links whose creation date differs from referenceDate are
    	// returned; on an SlmException the transaction is rolled back and the exception rethrown.
    	vutH.trace.entry("licGetVUTedi(long,Date)");
    	try
    	{
    		vutH.sqlBegin();
    		
    	List links = LicenseVUTHandler.getVUTEntries(plicenseId, vutH.conn);
    	vutH.sqlCommit();
    	List vutAggEntries = LicenseVUTHandler.filterLicAggregationEntries(links,referenceDate);
    	vutH.trace.jdata("licGetVUTedi(long,Date)","The entries generated by the aggregation for the plicenseid [ "+plicenseId+" ] are [ "+vutAggEntries.size()+" ]");
    	vutH.trace.exit("licGetVUTedi(long,Date)");
    	return vutAggEntries;
    	}
    	catch(SlmException e)
    	{
    		vutH.sqlRollback();
    		vutH.trace.jerror("licGetVUTedi(long,Date)",e);
    		throw e;
    	}
    	finally
    	{
    		vutH.sqlEnd();
    	}
    }

    /**
     * Deletes a complete VUT associated to a plicense.
     * @param plicenseId
     * @throws SlmException
     */
    public static void licDeleteVUT(long plicenseId,Connection conn) throws SlmException
    {
        // Removes every link of the plicense on the caller's connection, with each one backed up
        // by deleteLicenseVUTByVUTids; a plicense with no links results in empty batches only.
        vutH.trace.entry("licDeleteVUT(long,Connection)");
        try 
        {
            List licVUT = LicenseVUTHandler.getVUTEntries(plicenseId,conn);
            vutH.trace.jdata("licDeleteVUT(long,Connection)","The lciense vut entries to be deleted are: "+licVUT.size());
            LicenseVUTHandler.deleteLicenseVUTByVUTids(licVUT,conn);
        }
        catch (SlmException e) 
        {
            // Logs only a data trace here, without an error trace, before rethrowing.
            vutH.trace.jdata("licDeleteVUT(long,Connection)"," An exception has been raised by a nested function");
            throw e;
        }
        vutH.trace.exit("licDeleteVUT(long,Connection)");
    }

    public static void masterCreateVUT(MasterVUT newVUT) throws SlmException
    {
        // Applies a full master VUT import in one transaction. The identity entry is appended to
        // newVUT first, so the stored table always includes it and a VUT without it never counts
        // it as deleted. The order matters: changes are computed and oids assigned, links to
        // deleted entries are removed, master rows are written, links for new entries are added,
        // and the version is stamped last. Any SlmException rolls all of it back.
        vutH.trace.entry("masterCreateVUT(MasterVUT)");
        try
        {
            vutH.sqlBegin();
            ImportVUTSession session = new ImportVUTSession();
            VUTEntry identityEntry = buildIdentityProcEntry(newVUT); 
            newVUT.addVutEntry(identityEntry);
            MasterVUTHandler.analyzeVUTChanges(newVUT,session,vutH.conn);
            // Runs before persistChanges so the link rows to back up and delete are found while
            // the old master rows are still in the table.
            LicenseVUTHandler.updateVUTbyDelete(session,vutH.conn);
            MasterVUTHandler.persistChanges(session,vutH.conn);
            // Runs after persistChanges, when the newly inserted master entries already carry
            // their oids in the table.
            LicenseVUTHandler.updateVUTbyInsert(session,vutH.conn);
            // Stamping the new version lets getCachedMasterVUT see that its cached copy is out of
            // date.
            MasterVUTHandler.updateVUTVersion(newVUT.getVersion(),vutH.conn);
            vutH.sqlCommit();
            vutH.trace.exit("masterCreateVUT(MasterVUT)");
        }
        catch(SlmException e)
        {
            vutH.trace.jerror("masterCreateVUT(MasterVUT)",e);
            vutH.sqlRollback();
            throw e;
        }
        finally
        {
            vutH.sqlEnd();
        }
    }
    
    

    /**
     * Reads the stored VUT_VERSION value and parses it as a day; no transaction is opened here.
     */
    public static Date masterGetVUTVersion() throws SlmException
    {
        return MasterVUTHandler.getVUTVersion();
    }

    /**
     * Goes through the cache, so the returned processor types can come from a VUT loaded by an
     * earlier call.
     */
    public static Collection getCachedMasterVUTProcTypes() throws SlmException
    {
        MasterVUT vut = getCachedMasterVUT();
        return vut.getProcessorTypes();
    }
    
    /**
     * Serves the cached VUT when its version equals the stored VUT_VERSION, which costs one
     * control-value read per call. Otherwise the full VUT is reloaded in its own transaction and
     * replaces the cache. On failure the cache keeps its previous value and the exception is
     * rethrown.
     */
    public static MasterVUT getCachedMasterVUT() throws SlmException
    {
          vutH.trace.entry("getCachedMasterVUT()");
          
          if (cachedVUT != null &&
              cachedVUT.getVersion().equals(masterGetVUTVersion()))
          {
              return cachedVUT;
          }
          try
          {
              vutH.sqlBegin();
              cachedVUT = MasterVUTHandler.loadCurrentVUT(vutH.conn);
              vutH.sqlCommit();
          }
          catch(SlmException e)
          {
              vutH.trace.jerror("getCachedMasterVUT()",e);
              vutH.sqlRollback();
              throw e;
          }
          finally
          {
              vutH.sqlEnd();
          }
          vutH.trace.exit("getCachedMasterVUT()");
          return cachedVUT;
    }

    /**
     * @param date a reference date included in the plicense period.
     * @return a list of <code>Long</code> instances with the IDs of the VUT entries including the date.
     * @throws SlmException
     */
    public static List findVUTByIncludingDate(java.sql.Date date) throws SlmException
    {
        // Wraps the master id lookup in its own transaction for callers without a connection and
        // returns the Long ids of entries valid on date; the list is empty when nothing matches.
        List vutIDs = null;
        vutH.trace.entry("findVUTByIncludingDate(Date)");
        try
	    {
	    	vutH.sqlBegin();
	    	vutIDs = MasterVUTHandler.findVUTByIncludingDate(date,vutH.conn);
	    	vutH.sqlCommit();
	    }
	    catch(SlmException e)
	    {
	    	vutH.trace.jerror("findVUTByIncludingDate(Date)",e);
	    	vutH.sqlRollback();
	    	throw e;
	    }
	    finally
	    {
	    	vutH.sqlEnd();
	    }
	    vutH.trace.exit("findVUTByIncludingDate(Date)");
        return vutIDs;
    }

	/**
	 * Inserts the given links unchanged in a single transaction, so either all of them are written
	 * or, on failure, none are.
	 */
	public static void licaddEntriesToVUT(LicenseVUTEntry[] entrys) throws SlmException
	{
		vutH.trace.entry("licaddEntriesToVUT(LicenseVUTEntry[]");
		try
		{
			vutH.sqlBegin();			
			LicenseVUTHandler.insertLicenseVUTEntities(Arrays.asList(entrys),vutH.conn);
			vutH.sqlCommit();

		}
		catch(SlmException e)
		{
			vutH.trace.jerror("licaddEntriesToVUT(LicenseVUTEntry[]",e);
			vutH.sqlRollback();
			throw e;
		}
		finally
		{
			vutH.sqlEnd();
		}
		vutH.trace.exit("licaddEntriesToVUT(LicenseVUTEntry[]");
	}

    /**
     * The identity entry's start date, parsed from IDENTITY_DATE each time this is called.
     */
    public static Date getIdentityVUTVersion()
    {
        return SqlUtility.parseDay(IDENTITY_DATE);
    }
    
    /**
     * Builds the one entry appended to every imported VUT. It is keyed by the unknown processor
     * value, with 1 value unit and a fixed start date, end date and version string. Internal
     * values always come from the unknown processor value. Display values come from a matching
     * processor type in the VUT being imported, and fall back to the internal values when there is
     * no match.
     */
    private static VUTEntry buildIdentityProcEntry(MasterVUT vut)
    {
        VUTEntry identity = new VUTEntry();
        ProcessorValue pv = ProcessorValue.getUnkProcValue();
        ProcessorType pt = new ProcessorType();
        pt.setBrandInternalValue(pv.getBrand());
        pt.setVendorInternalValue(pv.getVendor());
        pt.setTypeInternalValue(pv.getType());
        pt.setModelInternalValue(pv.getModel());
        
        // The map is looked up by a ProcessorType holding only internal values, so the match
        // relies on ProcessorType equality over those values.
        ProcessorType type = (ProcessorType) vut.getProcessorTypesMap().get(pt);
        
        String brand = ( type == null ) ? pv.getBrand() : type.getBrandDisplayValue();
        String vendor = ( type == null ) ? pv.getVendor() : type.getVendorDisplayValue();
        String model = ( type == null ) ? pv.getModel() : type.getModelDisplayValue();
        String procType = ( type == null ) ? pv.getType() : type.getTypeDisplayValue();
        
        
        identity.setBrandInternalValue(pv.getBrand());
        identity.setBrandDisplayValue(brand);
        identity.setVendorInternalValue(pv.getVendor());
        identity.setVendorDisplayValue(vendor);
        identity.setModelInternalValue(pv.getModel());
        identity.setModelDisplayValue(model);
        identity.setTypeInternalValue(pv.getType());
        identity.setTypeDisplayValue(procType);
        
        
        identity.setValueUnits(1L);
        identity.setStartDate(getIdentityVUTVersion());
        identity.setEndDate(SqlUtility.addTime(getIdentityVUTVersion(),1,0,0));
        identity.setVersion("2.3.0.0.0");
        return identity;
    }

    /**
     * Implements an extended key using <code>VUTEntry</code> fields
     * without checking the license VU.
     */
    
    private static class VUTkeyNoVU
    {
        /**
         * The master entry the key wraps; both hashCode and equals read its processor type and
         * start date, and never its value units.
         */
        VUTEntry realEntry;
        
        VUTkeyNoVU(VUTEntry entry)
        {
            realEntry = entry;
        }
        
        /**
         * Hashes the four internal processor values and the start day printed as text, so two
         * entries with the same type and start day hash alike whatever their value units are.
         */
        public int hashCode()
        {
            ProcessorType procType = realEntry.getProcessorType();
            Date startDate = realEntry.getStartDate();
            StringBuffer strBuf = new StringBuffer();
            strBuf.append(procType.getBrandInternalValue());
            strBuf.append(procType.getModelInternalValue());
            strBuf.append(procType.getVendorInternalValue());
            strBuf.append(procType.getTypeInternalValue());
            strBuf.append(SqlUtility.printDay(startDate));
            return strBuf.toString().hashCode();
        }

        /**
         * Requires the exact same key class and then compares processor type and start date; value
         * units are ignored, which lets an aggregation link with no VU calculation match its
         * master entry.
         */
        public boolean equals(Object obj)
        {
            if (obj == null || !getClass().equals(obj.getClass())) return false;
            
            VUTkeyNoVU realKey = (VUTkeyNoVU) obj;
            
            ProcessorType procType = realEntry.getProcessorType();
            Date startDate = realEntry.getStartDate();
            
            return     procType.equals(realKey.realEntry.getProcessorType())
            	    && startDate.equals(realKey.realEntry.getStartDate());
                
        }
    }

    /**
     * Master VUT functions.
     */
    private static class MasterVUTHandler
    {
        
    	/**
    	 * Trace feeder of its own, so master-table operations log under this nested class's name.
    	 */
    	static TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(VUTHandler.MasterVUTHandler.class.getName());
    			
        /**
         * @return a list with the IDs of the VUT entries whose period includes the given date.
         * @param aggregationDate the reference date
         * @param conn the connection to be used
         * @return a list of <code>Long</code> wrappers.
         * @throws SlmException
         */
        public static List findVUTByIncludingDate(java.sql.Date aggregationDate,Connection conn) throws SlmException
        {
    
            
            // Binds the same date to both parameters of the id-by-date query and collects the
            // first column of each row as a Long; statement and result set are closed in every
            // case.
            PreparedStatement ps = null;
            ResultSet result = null;
                    
            trace.entry("findVUTByIncludingDate(Date,Connection)");
            
            trace.jdata("findVUTByIncludingDate(Date,Connection)"," The reference date is :"+SqlUtility.printDay(aggregationDate));
            try 
            {
                trace.jdata("findVUTByIncludingDate(Date,Connection)","executing QUERY: "+VUTEntry.createLoadIdsByDateStatement());
                ps = conn.prepareStatement(VUTEntry.createLoadIdsByDateStatement());
                
                int index = 1;
                SqlUtility.setGmtSqlDate(ps,index++,aggregationDate);
                SqlUtility.setGmtSqlDate(ps,index++,aggregationDate);
                result = ps.executeQuery();
                List vutEntriesIDs = new ArrayList();
                while(result.next())
                {
                    Long key = new Long(result.getLong(1));
                    vutEntriesIDs.add(key);
                }
                trace.jdata("findVUTByIncludingDate(Date,Connection)","VUT entries matching the query are: "+vutEntriesIDs.size());
                trace.exit("findVUTByIncludingDate(Date,Connection)");
                return vutEntriesIDs;
            } 
            catch (SQLException e) 
            {
                trace.jerror("findVUTByIncludingDate(Date,Connection)",e);
                throw SqlUtility.sqlToSlmException(e);
            }
            finally
            {
                SqlUtility.closeResultSet(result);
                SqlUtility.closeStatement(ps);
            }   
        }
        
        /**
         * Processor types are loaded first because each VUTEntry.load needs the id-to-type map to
         * attach its processor type. The version comes from the control value, so the returned VUT
         * is labelled with the version stored at load time.
         */
        public static MasterVUT loadCurrentVUT(Connection conn) throws SlmException
        {
            
            Statement st = null;
            ResultSet result = null;
        
            trace.entry("loadVUTCurrentVUT(Connection)");
        
            Map typesMap = loadProcessorType(conn);
    
            try 
            {
                Date vutVersion = MasterVUTHandler.getVUTVersion();
                st = conn.createStatement();
                result = st.executeQuery(VUTEntry.createLoadFullStatement());
    
                MasterVUT vut = new MasterVUT(vutVersion);
                 
                while(result.next())
                {
                    VUTEntry entry = VUTEntry.load(result,typesMap);
                    vut.addVutEntry(entry);
                }       
                trace.exit("loadVUTCurrentVUT(Connection)");
                return vut;
            } 
            catch (SQLException e) 
            {
                trace.jerror("loadVUTCurrentVUT(Connection)",e);
                throw SqlUtility.sqlToSlmException(e);
            }
            finally
            {
                SqlUtility.closeResultSet(result);
                SqlUtility.closeStatement(st);
            }   
        }
                    
            
        /**
         * Loads the current Processor Types maintaining the ids.
         * @param conn
         * @return Map a map from the processor type ids to the processor types.
         * @throws SlmException
         */
        private static Map loadProcessorType(Connection conn) throws SlmException
        {
            
            // Returns a map from each processor type's oid (as a Long) to the loaded type; an
            // empty table gives an empty map.
            Statement st = null;
            ResultSet result = null;
            trace.entry("loadProcessorTypes(Connection)");
    
            try
            {
                
                st = conn.createStatement();
                result = st.executeQuery(ProcessorType.createLoadALLStatement());
                Map types = new HashMap();
                while (result.next())
                {
                    ProcessorType pT = new ProcessorType();
                    pT.load(result);
                    Long key = new Long(pT.getOid());
                    types.put(key,pT);
                }
                trace.jdata("loadProcessorType(Connection)","The processor types have been successfully loaded, the number of entries is:"+types.size());   
                trace.exit("loadProcessorType(Connection)");
                return types;
            }
            catch(SQLException e)
            {
                trace.jerror("loadProcessorTypes(Connection)",e);
                throw SqlUtility.sqlToSlmException(e);
            }
            finally
            {
                SqlUtility.closeResultSet(result);
                SqlUtility.closeStatement(st);
            }
        }

        
        /**
         * Inserts a List of VUTEntries.
         * @param vutEntries
         * @param conn
         * @throws SlmException
         */
        
        static void insertVUTEntries(List vutEntries,Connection conn) throws SlmException
        {
            // The counter starts at 1, so the statement is flushed after the 200th, 400th and
            // later entries and once more after the loop; with 450 entries there are flushes at
            // 200 and 400, then a final one that sends the last 50. An empty list only causes the
            // final flush.
            PreparedStatement ps = null;
            int n = 1;
            /*
             * Number of rows sent per batch.
             */
            final int MAX_BATCH_STEP = 200;
            
            trace.entry("insertVUTEntries(List, Connection)");
            try
            {
                ps = conn.prepareStatement(VUTEntry.createInsertStatement());
                for (Iterator i = vutEntries.iterator();i.hasNext();)
                {
                    VUTEntry vutEntry = (VUTEntry)i.next();
                    vutEntry.insert(ps);
                    trace.jdata("insertVUTEntries(List, Connection)","inserting the entry: [ "+vutEntry+" ]");
                    if ((n%MAX_BATCH_STEP) == 0)
                    {
                        SqlUtility.sendBatchUpdate(ps);
                    }
                    n++;
                }
                SqlUtility.sendBatchUpdate(ps);
            }
            catch(SQLException e)
            {
                trace.jerror("insertVUTEntries(List, Connection)",e);
                throw SqlUtility.sqlToSlmException(e);
            }
            finally
            {
                SqlUtility.closeStatement(ps);
            }
            trace.exit("insertVUTEntries(List, Connection)");      
        }

        /**
         * Updates a List of VUTEntries.
         * @param vutEntries
         * @param conn
         * @throws SlmException
         */
        
        
        static void updateVUTEntries(List vutEntries,Connection conn) throws SlmException
        {
            // Same batching as insertVUTEntries, with 200 entries per flush and a final flush
            // after the loop, using the update statement on each entry.
            PreparedStatement ps = null;
            int n = 1;
            final int MAX_BATCH_STEP = 200;
            
            trace.entry("updateVUTEntries(List, Connection)");
            try
            {
                ps = conn.prepareStatement(VUTEntry.createUpdateStatement());
                for (Iterator i = vutEntries.iterator();i.hasNext();)
                {
                    VUTEntry vutEntry = (VUTEntry)i.next();
                    vutEntry.update(ps);
                    trace.jdata("updateVUTEntries(List, Connection)","updating the entry: [ "+vutEntry+" ]");
                    if ((n%MAX_BATCH_STEP) == 0)
                    {
                        SqlUtility.sendBatchUpdate(ps);
                    }
                    n++;
                }
                SqlUtility.sendBatchUpdate(ps);
            }
            catch(SQLException e)
            {
                trace.jerror("updateVUTEntries(List, Connection)",e);
                throw SqlUtility.sqlToSlmException(e);
            }
            finally
            {
                SqlUtility.closeStatement(ps);
            }
            trace.exit("updateVUTEntries(List, Connection)");       
        }

        /**
         * Delete a List of VUTEntries.
         * @param vutEntries
         * @param conn
         * @throws SlmException
         */
        static void deleteVUTEntries(List vutEntries,Connection conn) throws SlmException
        {
            // Same batching as insertVUTEntries, with 200 entries per flush and a final flush
            // after the loop, using the delete statement on each entry.
            PreparedStatement ps = null;
            int n = 1;
            final int MAX_BATCH_STEP = 200;
            
            trace.entry("deleteVUTEntries(List, Connection)");
            try
            {
                ps = conn.prepareStatement(VUTEntry.createDeleteStatement());
                for (Iterator i = vutEntries.iterator();i.hasNext();)
                {
                    VUTEntry vutEntry = (VUTEntry)i.next();
                    vutEntry.delete(ps);
                    trace.jdata("deleteVUTEntries(List, Connection)","deleting the entry: [ "+vutEntry+" ]");
                    if ((n%MAX_BATCH_STEP) == 0)
                    {
                        SqlUtility.sendBatchUpdate(ps);
                    }
                    n++;
                }
                SqlUtility.sendBatchUpdate(ps);
            }
            catch(SQLException e)
            {
                trace.jerror("deleteVUTEntries(List, Connection)",e);
                throw SqlUtility.sqlToSlmException(e);
            }
            finally
            {
                SqlUtility.closeStatement(ps);
            }
            trace.exit("deleteVUTEntries(List, Connection)");       
        }

        /**
         * Inserts a List of Processor Types.
         * @param procTypes
         * @param conn
         * @throws SlmException
         */
        
        static void insertProcType(List procTypes,Connection conn) throws SlmException
        {
            // Batches processor type inserts 200 at a time in the same pattern as the VUT entry
            // methods, then flushes the remainder.
            PreparedStatement ps = null;
            int n = 1;
            /*
             * Number of rows sent per batch.
             */
            final int MAX_BATCH_STEP = 200;
            
            trace.entry("insertProcType(List, Connection)");
            try
            {
                ps = conn.prepareStatement(ProcessorType.createInsertStatement());
                for (Iterator i = procTypes.iterator();i.hasNext();)
                {
                    ProcessorType procType = (ProcessorType)i.next();
                    procType.insert(ps);
                    trace.jdata("insertProcType(List, Connection)","inserting the entry: [ "+procType+" ]");
                    if ((n%MAX_BATCH_STEP) == 0)
                    {
                        SqlUtility.sendBatchUpdate(ps);
                    }
                    n++;
                }
                SqlUtility.sendBatchUpdate(ps);
            }
            catch(SQLException e)
            {
                trace.jerror("insertProcType(List, Connection)",e);
                throw SqlUtility.sqlToSlmException(e);
            }
            finally
            {
                SqlUtility.closeStatement(ps);
            }
            trace.exit("insertProcType(List, Connection)");        
        }

        
        /**
         * Updates a List of Processor Types.
         * @param procTypes
         * @param conn
         * @throws SlmException
         */
        
        
        static void updateProcType(List procTypes,Connection conn) throws SlmException
        {
            // Batches processor type updates 200 at a time, then flushes the remainder.
            PreparedStatement ps = null;
            int n = 1;
            final int MAX_BATCH_STEP = 200;
            
            trace.entry("updateProcType(List, Connection)");
            try
            {
                ps = conn.prepareStatement(ProcessorType.createUpdateStatement());
                for (Iterator i = procTypes.iterator();i.hasNext();)
                {
                    ProcessorType procType = (ProcessorType)i.next();
                    procType.update(ps);
                    trace.jdata("updateProcType(List, Connection)","updating the entry: [ "+procType+" ]");
                    if ((n%MAX_BATCH_STEP) == 0)
                    {
                        SqlUtility.sendBatchUpdate(ps);
                    }
                    n++;
                }
                SqlUtility.sendBatchUpdate(ps);
            }
            catch(SQLException e)
            {
                trace.jerror("updateProcType(List, Connection)",e);
                throw SqlUtility.sqlToSlmException(e);
            }
            finally
            {
                SqlUtility.closeStatement(ps);
            }
            trace.exit("updateProcType(List, Connection)");     
        }

        
        /**
         * Delete a List of Processor Types.
         * @param procTypes
         * @param conn
         * @throws SlmException
         */
        
        static void deleteProcType(List procTypes,Connection conn) throws SlmException
        {
            // Batches processor type deletes 200 at a time, then flushes the remainder.
            PreparedStatement ps = null;
            int n = 1;
            final int MAX_BATCH_STEP = 200;
            
            trace.entry("deleteProcType(List, Connection)");
            try
            {
                ps = conn.prepareStatement(ProcessorType.createDeleteStatement());
                for (Iterator i = procTypes.iterator();i.hasNext();)
                {
                    ProcessorType procType = (ProcessorType)i.next();
                    procType.delete(ps);
                    trace.jdata("deleteProcType(List, Connection)","deleting the entry: [ "+procType+" ]");
                    if ((n%MAX_BATCH_STEP) == 0)
                    {
                        SqlUtility.sendBatchUpdate(ps);
                    }
                    n++;
                }
                SqlUtility.sendBatchUpdate(ps);
            }
            catch(SQLException e)
            {
                trace.jerror("deleteProcType(List, Connection)",e);
                throw SqlUtility.sqlToSlmException(e);
            }
            finally
            {
                SqlUtility.closeStatement(ps);
            }
            trace.exit("deleteProcType(List, Connection)");     
                
        }
                
        
        /**
         * The version is stored as a day string under VUT_VERSION; it is read without the caller's
         * connection.
         */
        static Date getVUTVersion() throws SlmException
        {
            ControlHandler control = new ControlHandler();
            String version = control.getValue("VUT_VERSION");
            return SqlUtility.parseDay(version);
        }
            
        /**
         * Writes through the caller's connection, so the new version commits or rolls back
         * together with the import that set it.
         */
        static void updateVUTVersion(Date date,Connection conn) throws SlmException
        {
            trace.entry("updateVUTVersion(Date,Connection)");
            String version = SqlUtility.formatDay(date);
            trace.jdata("updateVUTVersion(Date,Connection)","The assigned VUT date is: "+version);
            ControlHandler control = new ControlHandler();
            control.setValue("VUT_VERSION",version,conn);
            trace.exit("updateVUTVersion(Date,Connection)");
        }
    
        /**
         * Splits processor types three ways using ProcessorType equality: stored-only types are
         * deleted, new-only types are inserted, and types present in both are updated only when
         * isChanged reports a difference. An updated type takes the stored oid, so the update
         * targets the existing row.
         */
        private static void analyzePTYPEEntryChanges(MasterVUT oldVUT,MasterVUT newVUT,ImportVUTSession session)
        {
            trace.entry("analyzePTYPEEntryChanges(MasterVUT , MasterVUT ,ImportVUTSession )");
    
            List newEntries = newVUT.getProcessorTypes();
            List currEntries = oldVUT.getProcessorTypes();
    
            // calculate the entries which are going to be deleted in the new VUT
            Vector toBeDeleted = new Vector(currEntries);
            toBeDeleted.removeAll(newEntries);
    
            trace.jdata("analyzePTYPEEntryChanges(MasterVUT , MasterVUT ,ImportVUTSession )"," there are entries to delete: "+toBeDeleted.size());
            // calculate the entries which are going to be inserted in the new VUT
            session.deletedProcTentries.addAll(toBeDeleted);
            Vector toBeInserted = new Vector(newEntries);
            toBeInserted.removeAll(currEntries);
            
            trace.jdata("analyzePTYPEEntryChanges(MasterVUT , MasterVUT ,ImportVUTSession )"," there are entries to insert: "+toBeInserted.size());
            
            session.insertedProcTentries.addAll(toBeInserted);
    
            //determining the entry which are going to be extended (or modified)
            Vector toBeExtended = new Vector(newEntries);
        
            // now delte all the really added entries
            toBeExtended.removeAll(toBeInserted);
            // the entries here both in the new entries and in the current entries
            
            Map currEntriesMap = oldVUT.getProcessorTypesMap();
    
            for (Iterator i = toBeExtended.iterator();i.hasNext();)
            {
                ProcessorType newEntry = (ProcessorType)i.next();    
                // Assumes every type in toBeExtended is also a key in the stored map, since it
                // passed removeAll against the stored list.
                ProcessorType oldEntry = (ProcessorType)currEntriesMap.get(newEntry);
     
                if (oldEntry.isChanged(newEntry))
                {
                    // transfer the Oid and add the newEntry to the modified set.
                    newEntry.oid = oldEntry.oid;
                    session.updatedProcTentries.add(newEntry);
                }    
            }
    
            trace.jdata("analyzePTYPEEntryChanges(MasterVUT , MasterVUT ,ImportVUTSession )"," there are entries to update: "+session.updatedProcTentries.size());
            trace.exit("analyzePTYPEEntryChanges(MasterVUT , MasterVUT ,ImportVUTSession )");
        }
    
    
        /**
         * Splits entries using VUTEntry equality into deleted, inserted, and kept entries; a kept
         * entry may differ from the stored one in its end date. Kept entries whose end dates are
         * the same produce no change.
         */
        private static void analyzeVUTEntryChanges(MasterVUT oldVUT,MasterVUT newVUT,ImportVUTSession session) throws SlmException
        {
            trace.entry("analyzeVUTEntryChanges(MasterVUT , MasterVUT ,ImportVUTSession )");
        
            List newEntries = newVUT.getEntries();
            List currEntries = oldVUT.getEntries();
    
            // calculate the entries which are going to be deleted in the new VUT
            Vector toBeDeleted = new Vector(currEntries);
            toBeDeleted.removeAll(newEntries);

            trace.jdata("analyzeVUTEntryChanges(MasterVUT , MasterVUT ,ImportVUTSession )"," there are entries to delete: "+toBeDeleted.size());
            
            session.deletedVUTEntries.addAll(toBeDeleted);
        
    
            // calculate the entries which are going to be inserted in the new VUT (!!! But first copy!!) 
            Vector toBeInserted = new Vector(newEntries);
            // clean the ones which are going to be deleted
            toBeInserted.removeAll(currEntries);
  
            trace.jdata("analyzeVUTEntryChanges(MasterVUT , MasterVUT ,ImportVUTSession )"," there are entries to insert: "+toBeInserted.size());
            
            session.insertedVUTentries.addAll(toBeInserted);
    
            //determining the entry which are going to be extended (or modified)
            Vector toBeExtended = new Vector(newEntries);
        
            // now delte all the really added entries
            toBeExtended.removeAll(toBeInserted);
            // the entries here both in the new entries and in the current entries (even with a different date)
    
            Map currEntriesMap = oldVUT.getEntriesMap();
    
            for (Iterator i = toBeExtended.iterator();i.hasNext();)
            {
                VUTEntry newEntry = (VUTEntry)i.next();    
                VUTEntry oldEntry = (VUTEntry)currEntriesMap.get(newEntry);
     
                // When end dates differ, only a stored entry with the open-ended end date parsed
                // below, whose new end date is on or after the last date with aggregation data, is
                // updated in place. Any other case deletes the stored row and inserts the new
                // entry as a fresh row.
                if (! oldEntry.getEndDate().equals(newEntry.getEndDate()))
                {
                    if ( ! ( oldEntry.getEndDate().equals(SqlUtility.parseDay("9999-12-31")) &&
                    	  ( newEntry.getEndDate().compareTo(AggregationHandler.getLastDateWithAggregationData()) >= 0) 
                        ) ) 
                    {
                        // the entry cannot be modified. 
                        // add the old to the deleted
                        // add the new to the inserted
                        
                        trace.jdata("analyzeVUTEntryChanges(MasterVUT , MasterVUT ,ImportVUTSession )","The entry is going to be saved: "+oldEntry);
                        // The old entry keeps its stored oid for the delete, and the new entry
                        // gets a fresh oid in fillNewEntitiesWithLocalID.
                        session.deletedVUTEntries.add(oldEntry);
                        session.insertedVUTentries.add(newEntry);
                    }
                    else
                    {
                        trace.jdata("analyzeVUTEntryChanges(MasterVUT , MasterVUT ,ImportVUTSession )","The entry is going to be updated, oldEntry [ "+oldEntry+ " ] newEntry [ "+newEntry+ " ]");
                        // Changing the stored entry itself keeps its oid, so the update hits the
                        // same row and existing links stay valid.
                        oldEntry.setEndDate(newEntry.getEndDate()); //just update the end date !!!
                        session.updatedVUTEntries.add(oldEntry);
                    }
                }
            }
            trace.entry("analyzeVUTEntryChanges(MasterVUT , MasterVUT ,ImportVUTSession )");
        }
    
        /**
         * Gives every inserted processor type and VUT entry a new oid. Processor types must be
         * numbered first, because each new VUT entry then copies the oid of its processor type
         * from either the stored types or the just-numbered inserted types. vut must be the stored
         * VUT, since it supplies the existing types.
         */
        static void fillNewEntitiesWithLocalID(MasterVUT vut, ImportVUTSession session) throws SlmException
        {
            try
            {
                for (Iterator i = session.insertedProcTentries.iterator();i.hasNext();)
                {
                    ProcessorType pType = (ProcessorType)i.next();
                    pType.oid = OidGenerator.getInstance().getNextId(pType.getTableName());
                }
            
                Map existingProcTypes = vut.getProcessorTypesMap();
                List insertedProcTypes = new ArrayList(session.insertedProcTentries);
                
                for (Iterator i = session.insertedVUTentries.iterator();i.hasNext();)
                {
                    VUTEntry vutEntry = (VUTEntry) i.next();
                    vutEntry.oid = OidGenerator.getInstance().getNextId(vutEntry.getTableName());
                    // fix the VUTEntry aggregated processor Type, until this point the VUTEntry carries the new processor Type
                    
                    if (existingProcTypes.containsValue(vutEntry.getProcessorType()))
                    {
                        ProcessorType real = (ProcessorType) existingProcTypes.get(vutEntry.getProcessorType()); 
                        vutEntry.getProcessorType().oid = real.oid;
                    }
                    else
                    {
                        // An inserted entry's type is not among the stored types, so it has to be
                        // one of the inserted types; indexOf matches it by equality.
                        int index = insertedProcTypes.indexOf(vutEntry.getProcessorType());
                        ProcessorType real = (ProcessorType) insertedProcTypes.get(index); 
                        vutEntry.getProcessorType().oid = real.oid;
                    }
                }
            }
            catch(SQLException e)
            {
                throw SqlUtility.sqlToSlmException(e);
            }
        }
        
        /**
         * The stored VUT is loaded on the caller's connection, VUT entries and processor types are
         * diffed into the session, and then oids are assigned against the stored types. Nothing is
         * written to the database here.
         */
        static void analyzeVUTChanges(MasterVUT newVUT, ImportVUTSession session, Connection conn) throws SlmException
        {
    
            trace.entry(" updateVUT(MasterVUT,List,List,Connection");
            
            MasterVUT oldVUT = MasterVUTHandler.loadCurrentVUT(conn);
            
            analyzeVUTEntryChanges(oldVUT,newVUT,session);
            analyzePTYPEEntryChanges(oldVUT,newVUT,session);
            fillNewEntitiesWithLocalID(oldVUT,session);
            
            trace.exit(" updateVUT(MasterVUT,ImportVUTSession,Connection");
        }
    
    
        /**
         * The session sets are copied into lists for the batch helpers. Processor types are
         * inserted before VUT entries, so the type oids copied into new entries already exist as
         * rows when those entries are written.
         */
        static void persistChanges(ImportVUTSession session, Connection conn) throws SlmException
        {
            
            trace.entry("persistChanges(ImportVUTSessionConnection,)");
            
            insertProcType(new ArrayList(session.insertedProcTentries),conn);
            updateProcType(new ArrayList(session.updatedProcTentries),conn);
            deleteProcType(new ArrayList(session.deletedProcTentries),conn);
            
            insertVUTEntries(new ArrayList(session.insertedVUTentries),conn);
            updateVUTEntries(new ArrayList(session.updatedVUTEntries),conn);
            deleteVUTEntries(new ArrayList(session.deletedVUTEntries),conn);
         
            
            trace.exit("persistChanges(ImportVUTSessionConnection,)");
            
        }
        
        /**
         * Creates the temporary id table, inserts the ids 500 per batch (with the same counting as
         * the other batch methods), and then calls makeVolatileTable on it. Each element of
         * entries must be a Long.
         */
        static void saveTemporaryVUTids(List entries,Connection conn) throws SlmException
        {
            PreparedStatement ps = null;
            final int GLOBAL_MAX = 500;
            int n = 1;
            trace.entry("saveTemporaryVUTids(List,Connection)");
            try
            {
                SqlUtility.createTable(VUTEntry.createTempTableStatement(),conn);

                ps = conn.prepareStatement(VUTEntry.createInsertTempTableStatement());
                for(Iterator i = entries.iterator();i.hasNext();)
                {
                    Long key = (Long)i.next();
                    ps.setLong(1,key.longValue());
                    ps.addBatch();
                    if ((n%GLOBAL_MAX) == 0)
                    {
                        SqlUtility.sendBatchUpdate(ps);
                    }
                    n++;
                }
                SqlUtility.sendBatchUpdate(ps);

                SqlUtility.makeVolatileTable(VUTEntry.getTempTableName(),conn);

            }
            catch(SQLException e)
            {
                trace.jerror("saveTemporaryVUTids(List,Connection)",e);
                throw SqlUtility.sqlToSlmException(e);
            }
            finally
            {
                SqlUtility.closeStatement(ps);
            }
            trace.exit("saveTemporaryVUTids(List)");
        }
        
        /**
         * Dropping the table is best effort: an SQLException is only traced, so the call also
         * works when no temporary table exists yet.
         */
        static void destroyTemporaryVUTids()
        {
            trace.entry("destroyTemporaryVUTids");
            try
            {
                SqlUtility.dropTable(VUTEntry.getTempTableName()); 
            }
            catch(SQLException e)
            {
                trace.jdata("destroyTemporaryVUTids","The destroy of the table raised an exception: "+e);
            }
        }
    }
    
    /**
     * License VUT functions.
     */
    
    private static class LicenseVUTHandler
    {
    	/**
    	 * Trace feeder of its own, so link operations log under this nested class's name, although
    	 * several methods below log through vutH.trace.
    	 */
    	static TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(VUTHandler.LicenseVUTHandler.class.getName());
    	
    	/**
         * Create a license VUT view.
         * @param plicenseID : the id of a plicense to create the VUT for
         * @param referenceDate : the date for searching in the VUT table
         * @param conn : the connection to be used
         * @throws SlmException
         */
        static void createLicenseVUT(long plicenseID,java.sql.Date referenceDate,Connection conn) throws SlmException
        {
            // Delegates the lookup to the master id query and writes one link per returned id with
            // referenceDate as its creation date; the caller owns the transaction.
            trace.entry("createLicenseVUT(long,Date,Connection)");
            trace.jdata("createLicenseVUT(long,Date,Connection)","LicenseID= "+plicenseID+"referenceDate="+referenceDate);
        
            List vutEntries = MasterVUTHandler.findVUTByIncludingDate(referenceDate,conn);
            insertLicenseVUT(plicenseID,referenceDate,vutEntries,conn);
            trace.exit("createLicenseVUT(long,Date,Connection)");
        }
        
    
        /**
         * Tries to resolve a list of license VUT links without the VUTEntry ID because
         * created by an aggregation function. The resolved VUTEntry object does not contain the VU
         * calculated, just maps a license entry to a VUT entry if it is found. Only the resolved entries are returned.
         * @param pLicenseID the plicense the resolved entries are assigned to
         * @param entries the license VUT links to resolve
         * @param conn the connection to be used
         * @return List containing resolved entries (not null).
         * @throws SlmException
         */
        static List resolveVUTEntities(long pLicenseID,List entries,Connection conn) throws SlmException
        {
            // Resolution compares processor type and start date through VUTkeyNoVU. A resolved
            // link is changed in place, getting the VUT id of the matching master entry and the
            // given plicense id. The returned list is never null and is empty when nothing
            // resolves.
            vutH.trace.entry("resolveVUTEntities(List,Connection)");
        
            List realEntries = new ArrayList(entries.size());
            MasterVUT vut = MasterVUTHandler.loadCurrentVUT(conn);
            // If two master entries share a processor type and start date, the later one in the
            // VUT replaces the earlier in this map, so links resolve to that later entry.
            Map vutMap = buildVUTEntryMapNoVU(vut);
            for (Iterator i = entries.iterator();i.hasNext();)
            {
                LicenseVUTEntry vutLink = (LicenseVUTEntry) i.next();
                VUTkeyNoVU key = new VUTkeyNoVU(vutLink.getVUTEntry());

                VUTEntry vutEntry = (VUTEntry) vutMap.get(key);
                if ( vutEntry != null)
                {
                    vutH.trace.jdata("resolveVUTEntities(List,Connection)","The entry has been resolved: "+vutEntry);
                    vutLink.setVUTID(vutEntry.getOid());
                    vutLink.setPlicenseId(pLicenseID);
                    realEntries.add(vutLink);
                }
                else
                {
                    vutH.trace.jdata("resolveVUTEntities(List,Connection)","The entry has NOT been resolved: "+vutLink);
                }
            }
            vutH.trace.jdata("resolveVUTEntities(List,Connection)","The resolved entries are: "+realEntries.size());
            vutH.trace.exit("resolveVUTEntities(List,Connection)");
            return realEntries;
        }
        
        private static Map buildVUTEntryMapNoVU(MasterVUT vut)
        {
            Map vutMap = new HashMap();
            for (Iterator i = vut.getEntries().iterator();i.hasNext();)
            {
                VUTEntry entry = (VUTEntry) i.next();
                VUTkeyNoVU key = new VUTkeyNoVU(entry);
                vutMap.put(key,entry);
            }
            return vutMap;
        }
        
        
    
        /**
         * Filter the entries which have been created by an aggregation or the aggregation of a specified reference
         * date (without VU calculation).
         * @param licVUT : the list to be filtered
         * @param aggregationDate : entries created on this date are left out
         * @return the entries whose creation date differs from the given date
         * @throws SlmException
         */
        
    
        static List filterLicAggregationEntries(List licVUT,Date aggregationDate) throws SlmException
        {
            // Keeps the links whose creation date does not equal aggregationDate and leaves the
            // input list unchanged. Matching uses Date equality, so a creation date with a
            // different time of day on the same day is still kept.
            trace.entry("filterLicAggregationEntries(List,Date)");
            List toBeReturned = new ArrayList();
        
            for (Iterator i = licVUT.iterator();i.hasNext();)
            {
                LicenseVUTEntry link = (LicenseVUTEntry) i.next();
                if (!link.getCreationDate().equals(aggregationDate))
                {
                    vutH.trace.jdata("filterLicAggregationEntries(List,Date)","The following entry generated by aggreation has been found:"+link);
                    toBeReturned.add(link);
                }
            }
            trace.exit("filterLicAggregationEntries(List,Date)");
            return toBeReturned;
        }
    
        
        
        /**
         * Inserts in the DB a List of VUT LINK using a date and the connection.
         * @param plicenseID : the plicense the links belong to
         * @param referenceDate : the creation date of the links
         * @param vutIds : the list of VUT entry ids
         * @param conn : the DB connection
         * @throws SlmException
         */
        
        static void insertLicenseVUT(long plicenseID,java.sql.Date referenceDate,List vutIds,Connection conn) throws SlmException
        {
            // Turns each Long id into a new link holding that VUT id, the plicense id and
            // referenceDate as creation date, then writes them all with insertLicenseVUTEntities.
            trace.entry("insertLicenseVUT(long,Date,List,Connection)");
            
            // create the licenseVUTEntries
        
            List licenseVUT = new ArrayList();
            for (Iterator i = vutIds.iterator();i.hasNext();)
            {
                LicenseVUTEntry entry = new LicenseVUTEntry();
                entry.setVUTID(((Long)i.next()).longValue());
                entry.setPlicenseId(plicenseID);
                entry.setCreationDate(referenceDate);
                licenseVUT.add(entry);
            }
            insertLicenseVUTEntities(licenseVUT,conn);
            trace.exit("insertLicenseVUT(long,Date,List,Connection)");
        }

    
        /**
         * Just inserts a list of LicenseVUTEntry without generating them from IDs
         * @param entries
         * @param conn
         * @throws SlmException
         */
        
        static void insertLicenseVUTEntities(List entries,Connection conn) throws SlmException
        {
            // Writes the given links as they are, with no id generation, and closes the statement
            // in every case; an empty list only causes the final batch send.
            PreparedStatement ps = null;
            int n = 1;
            /*
             * Number of rows sent per batch.
             */
            final int MAX_BATCH_STEP = 500;
            
            trace.entry("insertLicenseVUTEntities(List,Connection)");
            try
            {
                
                trace.jdata("insertLicenseVUTEntities(List,Connection)","executing QUERY: "+LicenseVUTEntry.createInsertStatement());
                
                ps = conn.prepareStatement(LicenseVUTEntry.createInsertStatement());
                
            
                for (Iterator i = entries.iterator();i.hasNext();)
                {
                    LicenseVUTEntry link = (LicenseVUTEntry) i.next();
                    link.insert(ps);
                    trace.jdebug("insertLicenseVUTEntities(List,Connection)","Insert link for License VUT entry: "+link);
                    if ((n%MAX_BATCH_STEP) == 0)
                    {
                        SqlUtility.sendBatchUpdate(ps);
                    }
                }
                SqlUtility.sendBatchUpdate(ps);
            }
            catch(SQLException e)
            {
                trace.jerror("insertLicenseVUTEntities(List,Connection)",e);
                throw SqlUtility.sqlToSlmException(e);
            }
            finally
            {
                SqlUtility.closeStatement(ps);
            }
            trace.exit("insertLicenseVUTEntities(List,Connection)");   
        }
        
        
        /**
         * Delete VUT licence informations.
         * @param toBeDeleted: the list of license VUT entries which are going to be deleted
         * @param conn: the DB connection to be used.
         * @throws SlmException
         */

         static void deleteLicenseVUTByVUTids(List toBeDeleted,Connection conn) throws SlmException
         {
             // Each link is deleted and a backup row is written for it in parallel batches. Both
             // statements are flushed together every 200 links and once at the end, so deletes and
             // backups are sent in step.
             PreparedStatement ps = null;
             PreparedStatement backupPs = null;
             int n = 1;
             final int MAX_BATCH_STEP = 200;
             
         	trace.entry("deleteLicenseVUTByVUTids(List,Connection)");
             try
             {
                 ps = conn.prepareStatement(LicenseVUTEntry.createDeleteStatement());
                 backupPs = conn.prepareStatement(LicenseVUTEntry.createBackupStatement());
                 // Every backup row in this call is stamped with the stored VUT version and with a
                 // single database-side GMT timestamp read once before the loop.
                 Date calcDate = MasterVUTHandler.getVUTVersion();
                 // the backup timestamp will be the instant the delete was performed and the row backupped
                 Timestamp deleteTimestamp = SqlUtility.getCurrentGmtTimestamp(conn);
                 for (Iterator i = toBeDeleted.iterator();i.hasNext();)
                 {
                     LicenseVUTEntry vutEntry = (LicenseVUTEntry)i.next();
                     vutEntry.delete(ps);
                     vutEntry.backup(backupPs,calcDate,deleteTimestamp);
                     trace.jdata("deleteLicenseVUTByVUTids(List, Connection)","deleting and saving backup of the entry: [ "+vutEntry+" ]");
                     if ((n%MAX_BATCH_STEP) == 0)
                     {
                         SqlUtility.sendBatchUpdate(ps);
                         SqlUtility.sendBatchUpdate(backupPs);
                     }
                     n++;
                 }
                 SqlUtility.sendBatchUpdate(ps);
                 SqlUtility.sendBatchUpdate(backupPs);
             }
             catch(SQLException e)
             {
                 throw SqlUtility.sqlToSlmException(e);
             }
             finally
             {
                 SqlUtility.closeStatement(ps);
                 SqlUtility.closeStatement(backupPs);
             }
             trace.exit("deleteLicenseVUTByVUTids(List,Connection)");       
         }
    
         /**
         * Updates the reference date by restricted VUT delete.
         * @param pLicenseId : the plicense ID whose VUT must be updated 
         * @param date : the new date
         * @param conn : the DB connection
         * @throws SlmException
         */
        
        static void updateLicenseVUTRefDate(long pLicenseId,Date date,List toBeDeleted,Connection conn) throws SlmException
        {
            // Despite the parameter name, toBeDeleted holds the VUT ids whose links stay valid;
            // one LicenseVUTEntry.update call prepares the whole list, and a single batch send
            // applies it.
            PreparedStatement ps = null;
            trace.entry("updateLicenseVUTRefDate(long,Date,List,Connection)");
            try 
            {
                trace.jdata("updateLicenseVUTRefDate(long,Date,List,Connection)","executing QUERY: "+LicenseVUTEntry.createUpdateStatement());
                ps = conn.prepareStatement(LicenseVUTEntry.createUpdateStatement());
                LicenseVUTEntry.update(ps,pLicenseId,date,toBeDeleted);
                SqlUtility.sendBatchUpdate(ps);
            } 
            catch (SQLException e) 
            {
                trace.jerror("updateLicenseVUTRefDate(long,Date,List,Connection)",e);
                throw SqlUtility.sqlToSlmException(e);
            }
            finally
            {
                SqlUtility.closeStatement(ps);
            }
            trace.exit("updateLicenseVUTRefDate(long,Date,List,Connection)");
        }
        
        /**
         * Loads all the plicense VUT entries (only ids) for a given plicense ID.
         * @param pLicenseId the plicense ID to load VUT entries for
         * @param conn : the DB connection to be used.
         * @return List a list of LicenceVUTEntry instances (it could be an empty list
         * if no entries are found).
         * @throws SlmException
         */
        
        static List getVUTEntries(long pLicenseId,Connection conn) throws SlmException
        {
            // Binds the plicense id as the only parameter and loads one LicenseVUTEntry per row;
            // the list is empty when the plicense has no links.
            PreparedStatement ps = null;
            ResultSet result = null;
            trace.entry("getVUTEntries(long,Connection)");
            
            try
            {
                trace.jdata("getVUTEntries(long,Connection)","executing QUERY: "+ LicenseVUTEntry.createLoadStatement());
                ps = conn.prepareStatement(LicenseVUTEntry.createLoadStatement());
                ps.setLong(1,pLicenseId);
                result = ps.executeQuery();
            
                List licVUTEntries = new ArrayList();
                while(result.next())
                {
                    LicenseVUTEntry entry = new LicenseVUTEntry();
                    entry.load(result);
                    licVUTEntries.add(entry);
                }
                trace.jdata("getVUTEntries(long,Connection)","The plicense VUt entries for the plicense: "+ pLicenseId + " are :"+licVUTEntries.size());
                trace.exit("getVUTEntries(long,Connection)");
                return licVUTEntries;
            }
            catch(SQLException e)
            {
                trace.jerror("getVUTEntries(long,Connection)",e);
                throw SqlUtility.sqlToSlmException(e);
            }
            finally
            {
                SqlUtility.closeResultSet(result);
                SqlUtility.closeStatement(ps);
            }
        }
        
        /**
         * Any earlier temporary table is dropped first. The table is created, filled and committed
         * on a separate direct connection, so the ids are committed before the query on the
         * caller's connection reads them, independent of the caller's transaction. The direct
         * connection is released in every case.
         */
        private static void persistTemporaryVUTids(List ids) throws SlmException
        {
            Connection conn = null;
            try
            {
                MasterVUTHandler.destroyTemporaryVUTids();
                conn = SqlUtility.getDirectConnection(VUTHandler.class.getName());

                MasterVUTHandler.saveTemporaryVUTids(ids,conn);
                conn.commit();
            }
            catch(SQLException e)
            {
                throw SqlUtility.sqlToSlmException(e);
            }
            finally
            {
                SqlUtility.releaseConnection(conn);
            }
        }
        
        /**
         * Inserts the license VUT links for the newly inserted VUT entries.
         * The transaction is controlled by the caller.
         */
    
    
        static void updateVUTbyInsert(ImportVUTSession session,Connection conn) throws SlmException
        {
            // The ids of the master entries inserted in this import are written to the temporary
            // table. The links returned by the temp-table query are loaded and the table dropped,
            // and after the statement is closed the loaded links are inserted through the caller's
            // connection.
            Statement st = null;
            ResultSet result = null;
            trace.entry("updateVUTbyInsert(ImportVUTSession,Connection)");
            Map inserted = VUTHandler.buildVUTIDsFromVUTEntries(new ArrayList(session.insertedVUTentries));
    
            List insertedLVE = new ArrayList();
            try
            {
                List ids = new ArrayList(inserted.keySet());
                persistTemporaryVUTids(ids);

                st = conn.createStatement();
                result = st.executeQuery(LicenseVUTEntry.createLoadByTempStatement());
                while (result.next())
                {
                    LicenseVUTEntry lvue = new LicenseVUTEntry();
                    lvue.load(result);
                    insertedLVE.add(lvue);
                }
                MasterVUTHandler.destroyTemporaryVUTids();
            } 
            catch (SQLException e) 
            {
                trace.jerror("updateVUTbyInsert(ImportVUTSession,Connection)",e);
                throw SqlUtility.sqlToSlmException(e);
            }
            finally
            {
                SqlUtility.closeStatement(st);
            }
            insertLicenseVUTEntities(insertedLVE,conn);        
            trace.exit("updateVUTbyInsert(ImportVUTSession,Connection)");
        }
    
        /**
         * Deletes (with backup) the license VUT links of the deleted VUT entries.
         * @param session
         * @param conn
         * @throws SlmException
         */
    
        static void updateVUTbyDelete(ImportVUTSession session,Connection conn) throws SlmException
        {
            // The oids of the deleted master entries are gathered into a set so each id is written
            // to the temporary table once. The links returned by the full temp-table query are
            // loaded, the table is dropped, and those links are deleted with backup through
            // deleteLicenseVUTByVUTids.
            Statement st = null;
            ResultSet result = null;
            
            trace.entry("updateVUTbyDelete(ImportVUTSession,Connection)");
            Set deleted = new HashSet();
            
            // we want all the deleted ids
            
            for (Iterator i = session.deletedVUTEntries.iterator();i.hasNext();)
            {
                VUTEntry vutEntry = (VUTEntry) i.next();
                deleted.add(new Long(vutEntry.getOid()));
            }
            
            List deletedLVE = new ArrayList();
            try
            {
                List ids = new ArrayList(deleted); 
                persistTemporaryVUTids(ids);
    
                st = conn.createStatement();
                result = st.executeQuery(LicenseVUTEntry.createLoadByTempFullStatement());
                while (result.next())
                {
                    LicenseVUTEntry lvue = new LicenseVUTEntry();
                    lvue.load(result);
                    deletedLVE.add(lvue);
                }
                
                MasterVUTHandler.destroyTemporaryVUTids();
            } 
            catch (SQLException e) 
            {
                trace.jerror("updateVUTbyInsert(ImportVUTSession,Connection)",e);
                throw SqlUtility.sqlToSlmException(e);
            }
            finally
            {
                SqlUtility.closeStatement(st);
                SqlUtility.closeResultSet(result);
            }
        
            deleteLicenseVUTByVUTids(deletedLVE,conn);
            trace.exit("updateVUTbyDelete(ImportVUTSession,Connection)");
        }
    }

    /**
     * Gets a Class instance without ClassNotFoundException.
     * 
     * @param s the complete qualified name of the Class.
     * @return Class the class instance found.
     */

    /**
     * Holds all the changes performed in the master VUT during an import.
     */
    private static class ImportVUTSession
    {
        /**
         * Six sets filled by the analyze methods and read by persistChanges and the link update
         * methods; being hash sets, they hold each entry or processor type at most once by its own
         * equality.
         */
        final Set insertedVUTentries = new HashSet();
        final Set deletedVUTEntries = new HashSet();
        final Set updatedVUTEntries = new HashSet();
        
        final Set insertedProcTentries = new HashSet();
        final Set deletedProcTentries = new HashSet();
        final Set updatedProcTentries = new HashSet();
       
    }

    
}
