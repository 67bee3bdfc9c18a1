/*
 * Holds one user's data access rights. It is built once from two query result sets and afterwards
 * only read. The constructor turns each role row into a nested map from business object type to
 * permission code to domain, and a domain is added only when that row's permission column holds
 * "Y". It takes the admin and import flags from the first row and collects vendor ids from the
 * second set. The can... methods and the domain enumerations all read that nested map, and a type
 * with no entry at all counts as unrestricted. The name, login, guid and path fields are plain
 * properties set separately.
 */
package com.ibm.itam.camt.common.security.authorization;

import com.ibm.itam.camt.common.CAMTSecurityException;
import com.ibm.itam.camt.common.CopyRight;
import com.ibm.itam.camt.common.dataset.DataSet;
import com.ibm.itam.camt.common.dataset.DataSetException;
import com.ibm.itam.camt.common.guid.Guid;
import com.ibm.logging.icl.Level;
import com.ibm.logging.icl.Logger;
import com.ibm.logging.icl.LoggerFactory;
import com.ibm.logging.icl.TraceType;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * A class used to store data access permissions for a given user.
 * 
 */
public class UserAccess implements Serializable {
    private static final String COPYRIGHT = CopyRight.COPYRIGHT;
	 
	private static final long serialVersionUID = 1L;

	/** Logger */
    private static final Logger logger = LoggerFactory.getLogger(UserAccess.class.getPackage().getName());

    private String userDisplayName = null;
    private String userGuid = null;
    private String userLoginId = null;
    private  String optionsFullPath = null;
    
    // Controls for setting up mapping
    private static Hashtable colAccessMap = null;
	private static final String DOMAIN_ID      = "DomainID";
	private static final String UA_BO_TYPE     = "RoleBOABOType";
	private static final String U_VENDOR_ID    = "UserVendorID";
	private static final String USER_ID		   = "UserID";

    /**
     * The map of access data
     */
    private Hashtable boAccess   = new Hashtable();
    /**
     * Keys are the vendor ids read from the vendor set, each mapped to true; an empty map means
     * vendor access is not restricted.
     */
    private Hashtable vendorAccess= new Hashtable();
    /**
     * Both flags come from the first row of the role set only, and are false when that set has no
     * rows or the cell is not "Y".
     */
    private boolean canAdmin;
    private boolean canImport;

    /**
     * Creator
     * dsUserRoleAccess should include these columns: DomainID, RoleIsAdmin, RoleIsImport, RoleBOABOType, UserID, and RoleBOACanCreate, RoleBOACanRead, RoleBOACanEdit, RoleBOACanDelete
     * dsVendors should include the column UserVendorID
     */
    public UserAccess (DataSet dsUserRoleAccess, DataSet dsVendors) throws CAMTSecurityException {
    	String BO_TYPE;
    	Guid domainID;
    	Integer perm;
        
    	// First time, setup'colAccessMap'
        synchronized (UserAccess.class) {
        if (null == colAccessMap) {
        	Hashtable map = new Hashtable ();
              map.put("RoleBOACanCreate", new Integer(3));
              map.put("RoleBOACanRead",   new Integer(1));
              map.put("RoleBOACanEdit",   new Integer(2));
              map.put("RoleBOACanDelete", new Integer(4));
              colAccessMap = map;
        }
        }

        logger.trace(TraceType.NOTE, Level.FINE, UserAccess.class, 
        		     "UserAccess","Building authorization access map");

        // Build 'boAccess' map
        for (int r=0; r<dsUserRoleAccess.getRowCount(); r++) {
        	// Rows without a domain are skipped entirely, so they add no type entry and cannot
        	// turn an open type into a restricted one.
        	if (null != getValue(dsUserRoleAccess, r, DOMAIN_ID)) {   // Skip over null domain
                BO_TYPE = (String) getValue(dsUserRoleAccess, r, UA_BO_TYPE);
                domainID = new Guid ();
                domainID.fromString ((String) getValue(dsUserRoleAccess, r, DOMAIN_ID));
	               
                // Every column is looked up in colAccessMap, and only the four permission columns
                // go further.
                for (int c=0; c<dsUserRoleAccess.getColumnCount(); c++) {
                	try {
                		String colName = dsUserRoleAccess.getColumnName(c);
	                    perm = (Integer) colAccessMap.get ( colName );  // Will be null for column other then CRUD_, above
	                    if (null != perm) {
	
	                          // Get perms map by BO_TYPE
	                          Hashtable boPerms = (Hashtable) boAccess.get(BO_TYPE);
	                          // Type and code maps are created even when the cell is not "Y". So a
	                          // type listed with no granted domain becomes restricted rather than
	                          // open.
	                          if (null == boPerms) {
	                        	  boPerms = new Hashtable ();
	                        	  boAccess.put (BO_TYPE, boPerms);
	                          }
                                          
	                          // Get domain map by BO_TYPE/Perms
	                          Hashtable boDomains = (Hashtable) boPerms.get(perm);
	                          if (null == boDomains) {
	                        	  boDomains = new Hashtable ();
	                        	  boPerms.put (perm, boDomains);
	                          }
                
	                          if (null != getValue(dsUserRoleAccess, r, colName))  {
		                          // Finally, a perm flagged with 'Y'. Add it to the mix
		                          if (getValue(dsUserRoleAccess, r, colName).equals("Y")) {
	                               boDomains.put (domainID, new Boolean (true));
		                          }
	                          }
	                    }
                	} catch (Exception ex) {
                		 // Any failure while handling a column is wrapped in a
                		 // CAMTSecurityException carrying the first row's UserID and the cause's
                		 // message.
                		 Object[] args = new Object[]{getValue(dsUserRoleAccess, 0, USER_ID), ex.getLocalizedMessage()};
                		throw new CAMTSecurityException ("INTERNAL_SECURITY_ERROR", args);
                    }
                }
	    	}
        }
        
        // Capture special fields
        try {
       	 // The row-count check yields false flags for an empty set without reading row 0.
       	 boolean hasRow = dsUserRoleAccess.getRowCount() > 0;
       	 this.canImport = hasRow && "Y".equals (getValue(dsUserRoleAccess, 0, "RoleIsImport"));
       	 this.canAdmin = hasRow && "Y".equals (getValue(dsUserRoleAccess, 0, "RoleIsAdmin"));
       
       	// Process user's authorized data reporting vendor
       	 Object vendorID=null;
       	 // Null vendor cells are skipped, and a duplicate id collapses into one key.
       	 for (int r=0; r<dsVendors.getRowCount(); r++) {
       		vendorID = getValue(dsVendors, r, U_VENDOR_ID);
       		if (null != vendorID) {
       	    	vendorAccess.put(vendorID, new Boolean(true));
       		}
       	 }
      } catch (Exception e) {
       	// Unlike the column loop above, no user id is passed here, only the message.
       	Object[] args = new Object[]{null, e.getLocalizedMessage()};
       	throw new CAMTSecurityException ("INTERNAL_SECURITY_ERROR", args);
      }
        
      logger.trace(TraceType.NOTE, Level.FINE, UserAccess.class, 
		    		 "UserAccess","Storing authorization context in session");    	

    }//end: UserAccess (DataSet dsUserRoleAccess, DataSet dsVendors)
    /**
     * Reads a single cell of the data set
     * @param dsUserRoleAccess
     * @param r
     * @param colName
     * @return the cell value, or null if it cannot be read
     */
	public Object getValue(DataSet dsUserRoleAccess, int r, String colName) {
		Object ret;
		
		try {
    		// A DataSetException from locating the row or column yields null instead of
    		// propagating, and callers treat null as an empty cell.
    		ret = dsUserRoleAccess.getRow(r).get(dsUserRoleAccess.getColumnIndex(colName));
		} catch (DataSetException e) {
			ret = null;
		}
		return ret;
	}


    /** Dump content for debugging */
    public String toString() {
    	// Prints each type, then a tab-indented line for each permission code with its
    	// domain:value pairs, then one line per vendor.
    	if (null == this.boAccess) return null;

        StringBuffer sb = new StringBuffer ();
        
        for (Enumeration e = this.boAccess.keys (); e.hasMoreElements (); ) {
            String BO_TYPE = (String) e.nextElement();
            sb.append (BO_TYPE).append (":\n");

            for (Enumeration p = ((Hashtable) this.boAccess.get (BO_TYPE)).keys (); p.hasMoreElements (); ) {
                Integer perm = (Integer) p.nextElement();
                sb.append ("\t").append (perm.toString()).append (": ");
                              for (Enumeration d = ((Hashtable) ((Hashtable)this.boAccess.get(BO_TYPE)).get (perm)).keys (); d.hasMoreElements (); ) {
                              	  Object domainID =  d.nextElement();
                                sb.append (" ").append (domainID.toString()).append (":");
                                sb.append (((Hashtable) ((Hashtable)this.boAccess.get(BO_TYPE)).get (perm)).get (domainID)).append (" ");
                              }
                sb.append("\n");
            }
            sb.append("\n");
        }

        for (Enumeration b = this.vendorAccess.keys (); b.hasMoreElements (); )
        	sb.append ("Vendor ").append (b.nextElement().toString()).append ("\n");

        return sb.toString();
    }

    
    // Query methods
    
    public boolean canAdmin () {
    	return this.canAdmin;
    }
    
    public boolean canImport () {
    	return this.canImport;
    }
      
    /**
     * canRead, canUpdate, canCreate and canDelete pass codes 1, 2, 3 and 4; each one-argument form
     * passes a null domain, meaning any domain.
     */
    public boolean canRead (Guid domain, String BO_TYPE) {
    	return checkAccess (domain, 1, BO_TYPE);
    }
    public boolean canRead (String BO_TYPE) {
    	return canRead (null, BO_TYPE);
    }
      
    public boolean canUpdate (Guid domain, String BO_TYPE) {
    	return checkAccess (domain, 2, BO_TYPE);
    }
    public boolean canUpdate (String BO_TYPE) {
    	return canUpdate (null, BO_TYPE);
    }
    
    public boolean canCreate (Guid domain, String BO_TYPE) {
    	return checkAccess (domain, 3, BO_TYPE);
    }
    public boolean canCreate (String BO_TYPE) {
    	return canCreate (null, BO_TYPE);
    }
    
    public boolean canDelete (Guid domain, String BO_TYPE) {
    	return checkAccess (domain, 4, BO_TYPE);
    }
    public boolean canDelete (String BO_TYPE) {
    	return canDelete (null, BO_TYPE);
    }

    // Check for access
    
      private boolean checkAccess (Guid domain, int perm, String BO_TYPE) {
    	  	// Decision order: an unknown type allows access, and a type with no entry for this
    	  	// code denies it. A null domain allows access if at least one domain was granted for
    	  	// the code; otherwise the given domain must map to true. With the map shown at
    	  	// boAccess, canRead(d1, "Asset") is true, and canUpdate("Asset") is false because its
    	  	// domain map is empty.
    	  	Hashtable boPermMap = (Hashtable) this.boAccess.get (BO_TYPE);
    	  	
            // No entries for BO_TYPE, then it is open
            if (null == boPermMap) {
            	return true;
            }
  
            Hashtable domainMap = (Hashtable) boPermMap.get (new Integer(perm));
            if (null == domainMap) return false;

            // If domain is null, then see if they have permission in *any* domain
            if (null == domain) {
            	if (domainList (perm, BO_TYPE).hasMoreElements())
                		return true;
                else
                		return false;
            }
    	  	
    	  	Boolean permOk = (Boolean) domainMap.get (domain);
    	  	if (null == permOk ) return false;
      	  
    	  	return permOk.booleanValue();
      }//checkAccess

      // Domain queries
      public Enumeration domainList (int perm, String BO_TYPE) {
    	  	// An unknown type yields an empty enumeration.
    	  	Hashtable boPermMap = (Hashtable) this.boAccess.get (BO_TYPE);
            if (boPermMap == null) {
                  return new Hashtable ().keys();
            }
            return ((Hashtable) boPermMap.get (new Integer(perm))).keys();
      }
      
      public Enumeration domainsWithRead (String BO_TYPE) {
            return domainList (1, BO_TYPE);
      }

      public Enumeration domainsWithRead () {
    	  	// Collects read domains across all types into one Hashtable, so a domain granted under
    	  	// several types is listed once; the stored value is only a placeholder.
    	  	Hashtable doms = new Hashtable ();
    	  	
        	for (Enumeration e = this.boAccess.keys (); e.hasMoreElements(); ) {
        		String boType = (String) e.nextElement();
        		for (Enumeration e1 = domainsWithRead (boType); e1.hasMoreElements();)
        			doms.put (e1.nextElement(), "foo");
        	}

        	return doms.keys();
      }
      public Enumeration domainsWithUpdate (String BO_TYPE) {
            return domainList (2, BO_TYPE);
      }
      public Enumeration domainsWithCreate (String BO_TYPE) {
    	  	return domainList (3, BO_TYPE);
      }
      public Enumeration domainsWithDelete (String BO_TYPE) {
    		return domainList (4, BO_TYPE);
      }
      
      
      public Enumeration vendorsWithAccess () {
      	return this.vendorAccess.keys();
      }
      
      public boolean vendorAccess (Guid vendorID) {
      	// With no vendor rows every vendor is allowed; otherwise only the ids loaded by the
      	// constructor match.
      	if (this.vendorAccess.size() == 0)
      		return true; // No vendors assigned, must be *
      	
       	return this.vendorAccess.containsKey(vendorID);

      }
  
      // HELPER METHODS
      /** Helper method for making GUIDs */
      private static Guid guidFromString (String s) {
          Guid guid = new Guid ();
          guid.fromString (s);
          return guid;
      }

	public String getUserDisplayName() {
		return userDisplayName;
	}

	public void setUserDisplayName(String userDisplayName) {
		this.userDisplayName = userDisplayName;
	}

	public String getUserGuid() {
		return userGuid;
	}

	public void setUserGuid(String userGuid) {
		this.userGuid = userGuid;
	}

	public String getOptionsFullPath() {
		return optionsFullPath;
	}

	public void setOptionsFullPath(String optionsFullPath) {
		this.optionsFullPath = optionsFullPath;
	}

	public String getUserLoginId() {
		return userLoginId;
	}

	public void setUserLoginId(String userLoginId) {
		this.userLoginId = userLoginId;
	}

}//end: class UserAccess
