/*
 * Builds Profile objects for a map whose keys each point to a list of profile ids. For each
 * profile id it reads from adm.profile_action the action keys whose value is 'false'.
 * buildProfiles runs each distinct id's query once, inside one sqlBegin/sqlCommit/sqlEnd bracket
 * on the inherited connection. internalbuildProfiles then turns every key into a Profile whose
 * denied actions are those common to all of its profile ids. buildProfilesWithExternalReference
 * follows the same path and then stamps one external reference id on every result.
 */
package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class ProfileHandler
extends Handler {

    static final String COPYRIGHT =
        "(C) Copyright Example Vendor 2006. All rights reserved.";

    /**
     * Trace feeder used to write diagnostic records.
     */
    private static final TraceHandler.TraceFeeder trace = 
            new TraceHandler.TraceFeeder(ProfileHandler.class);
    
    /**
     * The SQL-SELECT statement used to retrieve all the actions associated to a profile.
     */
    private static final String SQL_GET_PROFILE_ACTIONS =  "SELECT " +
                                                                    "action_key " +
                                                           "FROM " + 
                                                                    "adm.profile_action " +
                                                           "WHERE " +
                                                                    "profile_id = ? AND  " +
                                                                    "action_value = 'false'"
                                                           ;

    /**
     * Builds the profiles, reading the denied actions of every profile id
     * contained in the given map.
     */
    List buildProfiles(Map profileOids, Map attributes)
            throws 
                SlmException
    {
        trace.entry("buildProfiles(Map,Map)");

        // Cache keyed by profile id; the null check below makes each distinct id hit the database
        // once. For example, keys 10 -> [2,4] and 11 -> [2] run the query for ids 2 and 4 only.
        Map deniedActions = new HashMap();

        PreparedStatement stmt = null;
        ResultSet rowSet = null;
        try {
            sqlBegin();
            Iterator profiles = profileOids.values().iterator();
            List oids;
            while(profiles.hasNext()) {
                oids = (List) profiles.next();
                Iterator oidsIterator = oids.iterator();
                Long oid;
                List actions;
                while(oidsIterator.hasNext()) {
                    oid = (Long) oidsIterator.next();
                    if( (List)deniedActions.get(oid) == null ) {
                        actions = new ArrayList();
                        stmt = conn.prepareStatement(SQL_GET_PROFILE_ACTIONS);
                        stmt.setLong(1, oid.longValue());
                        rowSet = stmt.executeQuery();
                        while( rowSet.next() ) {
                            actions.add(rowSet.getString(1));
                        }
                        deniedActions.put(oid, actions);
                        // Closing and nulling on each pass keeps the finally block from closing an
                        // earlier statement a second time, and lets the next id open its own
                        // statement.
                        SqlUtility.closeResultSet(rowSet);
                        SqlUtility.closeStatement(stmt);
                        rowSet = null;
                        stmt = null;
                    }
                }
            }
            sqlCommit();
            trace.exit("buildProfiles(Map,Map)");
            // The cache is complete by now, so the profiles are built after the commit without
            // further database access; this is still inside the try, so sqlEnd in the finally runs
            // afterwards.
            return  internalbuildProfiles(deniedActions, profileOids, attributes);
        }
        catch(SQLException sqlException) {
            trace.jerror("buildProfiles(Map,Map)", sqlException);

            // On an SQL failure the work is rolled back and the exception is converted to an
            // SlmException; the finally block still closes whichever statement and result set were
            // open.
            sqlRollback();
            throw SqlUtility.sqlToSlmException(sqlException);
        }
        finally {
            SqlUtility.closeStatement(stmt);
            SqlUtility.closeResultSet(rowSet);

	        sqlEnd();
        }
    }

    /**
     * Builds the profiles and sets the given external reference on each of them.
     */
    List buildProfilesWithExternalReference(Map profileOids,
                                                   Map attributes,
                                                   Long external_ref_id) 
            throws SlmException
    {
        // The Profiles in the returned list are changed in place; external_ref_id is unboxed for
        // each one, so it must not be null when the list has entries.
        List profile_set = buildProfiles(profileOids, attributes);

        // setting the external_ref_id attribute:
        Profile profile = null;
        for (Iterator i = profile_set.iterator(); i.hasNext(); ) {
            profile = (Profile)i.next();
            profile.setExternalRefId(external_ref_id);
        }
        return profile_set;
    }

    /**
     * Creates a profile for every key of the profile oids map.
     */
    private List internalbuildProfiles(Map deniedActions, 
                                       Map profileOids, 
                                       Map attributes) 
    {
        List externRepresentationSet = new ArrayList();
        Long ext_ref = null;
        List oids = null;
        List att = null;
        Profile profile = null;
        Boolean hideHostInv = null;
        String description = null;
        for (Iterator icust = profileOids.keySet().iterator(); icust.hasNext(); ) {
            ext_ref = (Long)icust.next();
            att = (List)attributes.get(ext_ref);
            oids = (List)profileOids.get(ext_ref);
            // The ids are copied to a primitive array in list order. Only this key's entries of
            // the shared cache are gathered; buildProfiles filled the cache for every id, so no
            // lookup returns null.
            long[] profileOidArray = new long[oids.size()];
            Iterator ioid = oids.iterator();
            int ind = 0;
            Map ownDeniedActions = new HashMap();
            while(ioid.hasNext()) {
                Long profileOid = (Long)ioid.next();
                profileOidArray[ind] = profileOid.longValue();
                ownDeniedActions.put(profileOid, deniedActions.get(profileOid));
                ind++;
            }
            // attributes must hold a list for every key: element 0 a Boolean for hideHostInv,
            // element 1 any non-null object whose toString becomes the description.
            hideHostInv = (Boolean)att.get(0);

            description = att.get(1).toString();
            List actions = defineDeniedActions(ownDeniedActions);
            // The key is passed as the customer oid; the user id stays 0 unless set afterwards, as
            // buildProfilesWithExternalReference does.
            profile = new Profile(ext_ref.longValue(), 
                                  profileOidArray, 
                                  hideHostInv.booleanValue(),
                                  actions,
                                  description);
            externRepresentationSet.add(profile);
        }
        return externRepresentationSet;
    }

    /**
     * Creates the list of the denied actions by intersecting them
     * from the various profiles.
     */
    private List defineDeniedActions(Map deniedActionsMap) {
        List returnDeniedActions = new ArrayList();
        /*  
         * List of the lists of values for each entry into the map;  
         */ 
        Collection c = deniedActionsMap.values();
        // The order of the lists follows the HashMap's value order, so the order of the result can
        // vary although its contents do not.
        List[] actions = (List[]) c.toArray(new List[c.size()]);
        /*  
         * Find the common actions for all the entries into the map 
         */
        int _first = 0;
        // The first list is the reference, so the map needs at least one entry. An action is kept
        // only if every other list also contains it. Example: with [a,b,c], [b,c] and [c,d], the
        // scan for a stops at _j=1, the scan for b stops at _j=2, and the scan for c reaches 3,
        // the length, so only c is returned. With a single entry, _j starts at the length and the
        // whole list is kept.
        List defaultList = actions[_first];
        for (int _i = 0; _i < defaultList.size(); _i++) {
            int _j = _first + 1;
            while ( _j < actions.length && actions[_j].contains(defaultList.get(_i)) ) { 
                _j++;
            }
            if ( _j == actions.length ) {
                returnDeniedActions.add(defaultList.get(_i));
            }
        }

        return returnDeniedActions;
    }

}
