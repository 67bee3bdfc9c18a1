package com.ibm.it.rome.slm.admin.edi.db;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.bl.AdministratorHome;
import com.ibm.it.rome.slm.admin.bl.ComponentHome;
import com.ibm.it.rome.slm.admin.bl.ContractHome;
import com.ibm.it.rome.slm.admin.bl.Customer;
import com.ibm.it.rome.slm.admin.bl.CustomerHome;
import com.ibm.it.rome.slm.admin.bl.DivisionHome;
import com.ibm.it.rome.slm.admin.bl.EntitlementHome;
import com.ibm.it.rome.slm.admin.bl.Home;
import com.ibm.it.rome.slm.admin.bl.LicenseHome;
import com.ibm.it.rome.slm.admin.bl.NodeHome;
import com.ibm.it.rome.slm.admin.bl.ProcuredLicenseHome;
import com.ibm.it.rome.slm.admin.bl.ServerHome;
import com.ibm.it.rome.slm.admin.bl.UserHome;
import com.ibm.it.rome.slm.admin.edi.EdiBundle;
import com.ibm.it.rome.slm.admin.edi.EdiException;
import com.ibm.it.rome.slm.admin.edi.entities.EntityFilter;
import com.ibm.it.rome.slm.pooler.SlmPoolerFactory;
import com.ibm.log.Level;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;

/**
 * This class has methods in charge of searching a set of entities based on the type of entity and possibly a filter.
 * For <code>findByFilter</code> the input is the filter and the output is an array of OID of entities found.
 * Entity Home forseen in this class are: Division, Node, User, License, ProcuredLicense, Contract, Topology, Runtime and Administrator. 
 */

public final class DBHome {

	private static final String COPYRIGHT = "(C) Copyright Example Corporation 2001-2002.  All rights reserved.";
	
	//Identify Entity type, used to call proper finder in data base
	static final short DB_DIVISION= 1;
	static final short DB_NODE= 2;
	static final short DB_USER= 3;
	static final short DB_LICENSE= 4;
	static final short DB_PLICENSE= 5;
	static final short DB_CONTRACT= 6;
	static final short DB_TOPOLOGY= 7;
	static final short DB_RUNTIME= 8;
	static final short DB_ADMINISTRATOR= 9;
		
	/**
	 * Size of the connection pool given to SlmPoolerFactory on first initialize.
	 */
	static final int MAX_DB_CONNECTION= 2;

	//Can be set or not at each time
	private EntityFilter filter= null;
	
	private long customerId=-1;
	
// TraceFeeder
	private TraceHandler.TraceFeeder trace = null;
	
	//type of entity related to this class
	private short entityType;
	
	//home instance given type
	private Home entityHome;

	private static boolean dbInitialized= false;
	
	/**
	 * Initialize the database pool and the lookup maps
	 * @throws EdiException
	 */
	static synchronized void initialize() throws EdiException{		
		
		// Only the first call sets up the pool and the caches; later calls do nothing until
		// terminate is called.
		if (!dbInitialized){
			try{
				SlmPoolerFactory.initialize(MAX_DB_CONNECTION);
				// The flag is set before the maps are created. If pool setup throws, the flag
				// stays false and the maps stay unset.
				dbInitialized=true;
			} catch (Throwable t){
				throw new EdiException();
			}
			
			//Initialize components ID map
			componentsID= new HashMap();
			entitlementsID= new HashMap();
			
			//initialize customerName map
			customersName= new HashMap();
			customersID= new HashMap();
		}
             
	}
	
	/**
	 * Release resources
	 */
	static synchronized void terminate (){
			
		if (dbInitialized){
			SlmPoolerFactory.terminate();
			dbInitialized=false;
		}
		
		// The maps are cleared even when the pool was never set up; before any initialize they are
		// null and this throws NullPointerException.
		componentsID.clear();
		entitlementsID.clear();
		customersName.clear();
		customersID.clear();
		
	}

	//Memo Map where is saved componentsID for the application execution time
	//The composed key is the concatenation of name, version and Operating system
	private static HashMap componentsID;
	private static HashMap entitlementsID;
	private static HashMap customersName;
	//This map has the same customerName as key, to speed-up the operations
	private static HashMap customersID;
	
	/**
	 * Constructor, sets the type and the home based on the type passed (related to the entity)
	 * @param <code>entityName</code> String name of the entity the home has to be created of
	 * @throws EdiException
	 */
	public DBHome(String entityName) throws EdiException{
		
		trace = new TraceHandler.TraceFeeder(DBHome.class);
		trace.entry("constructor("+entityName+")");

		// The name picks both the finder type code and the home class; Topology maps to
		// CustomerHome and Runtime to ServerHome.
		if (entityName.equals("Division")){
			entityType= DB_DIVISION;
			entityHome= new DivisionHome();
		}else if ( entityName.equals("Node")){
			entityType= DB_NODE;
			entityHome= new NodeHome();	
		}else if ( entityName.equals("License")){
			entityType= DB_LICENSE;
			entityHome= new LicenseHome();	
		}else if ( entityName.equals("User")){
			entityType= DB_USER;
			entityHome= new UserHome();				
		}else if ( entityName.equals("ProcuredLicense")){
			entityType= DB_PLICENSE;
			entityHome= new ProcuredLicenseHome();
		}else if ( entityName.equals("Contract")){
			entityType= DB_CONTRACT;
			entityHome= new ContractHome();				
		}else if ( entityName.equals("Runtime")){
			entityType= DB_RUNTIME;
			entityHome= new ServerHome();
		}else if ( entityName.equals("Topology")){
			entityType= DB_TOPOLOGY;			
			entityHome= new CustomerHome();
		}else if ( entityName.equals("Administrator")){
			entityType= DB_ADMINISTRATOR;		
			entityHome= new AdministratorHome();
		}else{
			trace.log("Entity name not valid");
			EdiBundle.printMessage("edi.EntityNameNotValid", new Object[]{entityName}, Level.ERROR, this.getClass().getName(), "DBHome");
			throw new EdiException();
		}
		
	}
	
	/**
	 * Find object of the related entity. The method call findByFilter if a filter is foreseen or findAll otherwise. 
	 * @return long[] res array of entity Home matched OID
	 * @throws EdiException
	 */
	long[] find() throws EdiException{
	
		long[] res= null;
		
		//If a filter is provided in input
		if (filter!=null){
			res= findByFilter();
		}else{
			res= findAll();
		}
		
		return res;
	
	}
	
	/**
	 * Find all objects which respect the foreseen filter. The method delegate the job to specific home based on the type of the home.
	 * @return long[] res array of OIDs of entities to work with 
	 * @throws EdiException
	 */
	public long[] findByFilter() throws EdiException {
		
		trace.debug("findByFilter");
		
		Enumeration e;
		
		Long cid = new Long (customerId);
		
		try{
			
			// Topology and Administrator have no customer finder and reach the default branch, so
			// a filter on them always fails.
			switch (entityType){
			case DB_DIVISION:
				e = ((DivisionHome)entityHome).findByCustomer( cid.longValue() );
				break;
			case DB_NODE:
				e= ((NodeHome)entityHome).findByCustomer( cid.longValue());				
				break;
			case DB_LICENSE:
				e= ((LicenseHome)entityHome).findByCustomer( cid.longValue());
				break;
			case DB_USER:
				e= ((UserHome)entityHome).findByCustomer( cid.longValue());					
				break;
			case DB_PLICENSE:
				e= ((ProcuredLicenseHome)entityHome).findByCustomer( cid.longValue());
				break;
			case DB_CONTRACT:
				e= ((ContractHome)entityHome).findByCustomer( cid.longValue());
				break;
			case DB_RUNTIME:
				e= ((ServerHome)entityHome).findByCustomer( cid.longValue());
				break;
			default:
				trace.log("findByFilter: wrong entity type : "+entityType);
				EdiBundle.printMessage("edi.InternalError", null, Level.ERROR, this.getClass().getName(), "findByFilter");
				throw new EdiException();
			}
		} catch (Exception ex){
			trace.error(ex);
			throw new EdiException();
		}
		
		return extractIds(e);
		
	}
	
	/**
	 * Find all objects related to the specific entity type. Based on the type the search of the objects is delegated to the 
	 * proper home.
	 * @return long[] res the array of OIDs of all entities found
	 * @throws EdiException
	 */
	long[] findAll() throws EdiException{

		trace.debug("findAll");
		
		try{
			//AdministratorHome is searched through "findAllEdi"
			if (entityType == DB_ADMINISTRATOR)
				return extractIds( ((AdministratorHome)entityHome).findAllEdi() );
			else
				return extractIds( entityHome.findAll() );
	
		}catch (Exception e){
			trace.error(e);
			throw new EdiException();
		}
	}

	/**
	 * Extract the entity IDs from the Enumeration argument.
	 * @param <code>e</code> Enumeration to extract values from 
	 * @return long[] of OIDs
	 */
	private long[] extractIds(Enumeration e){
		
		ArrayList ents= new ArrayList();
		
		while ( e.hasMoreElements() ){
			ents.add( e.nextElement() );
		}
		
		long[] res = new long[ents.size()];
		
		for (int i=0; i< res.length; i++){
			// Each element of the enumeration is expected to be a Long OID; anything else throws
			// ClassCastException.
			res[i]=((Long) ents.get(i)).longValue();			
		}	
		
		return res;
		
	}
    
	/**
	 * Set the filter for the specific entity. The filter is related to the orgaization name so call the method <code>getCustomerId</code>
	 * to get the corrisponding ID.
	 * @param <code>filter</code> EntityFilter
	 * @throws EdiException
	 */
	public void setFilter(EntityFilter filter) throws EdiException {

		if (filter == null)
			return;
		
		trace.debug("setFilter("+filter.toString()+")");
		
		this.filter= filter;
		// Only the OrganizationName part of the filter is used, to resolve the customer id.
		String orgName= filter.getStringFilter("OrganizationName");
		
		//Get customerID related
		customerId= getCustomerId(orgName);

		//Insert into memory map
		customersName.put(new Long(customerId), orgName);
		
	}	

	/**
	 * Get the filter.
	 * @return the filter
	 */
	public EntityFilter getFilter() {
		return filter;
	}
	
	/**
	 * Get the organizationName from a customerID
	 * @param <code>customerId</code> long customer OID
	 * @return String customer name
	 */
	public String getCustomerName(long customerId) throws EdiException {
		
		String id = Long.toString(customerId);
		
		// Keys here are the decimal string of the id, matching the put further down.
		if (customersName.containsKey(Long.toString(customerId))){
			return (String)customersName.get(id);
		}

		try{
			// Get from DB
			Customer customer = new Customer();
			customer.load(customerId);
			String orgName = customer.getName();
			
			// Insert into memory map
			customersName.put(id, orgName);
			return orgName;
			
		}catch (Exception e){
			trace.error( e );
			EdiBundle.printMessage("dataexp.errorDbAccessGetCustomerName", null, Level.ERROR, this.getClass().getName(), "getCustomerName");
			throw new EdiException();
		}
		
	
	
	}

	/**
	 * Get the customerId from a customer Organization name
	 * @param <code>customerName</code> String customer name
	 * @return long OID
	 */
	public long getCustomerId(String customerName) throws EdiException {
		
		// Cache hit: the database lookup is skipped for names already resolved in this run.
		if (customersID.containsKey(customerName))
			return ((Long)customersID.get(customerName)).longValue();
		

		CustomerHome customerHome= new CustomerHome();

		try{
			long customerId= customerHome.findByName(customerName);
			//Stored into static map for speed purpose
			customersID.put(customerName,new Long(customerId));
			
			return customerId;
		}catch (Exception e){
			trace.error(e);
			EdiBundle.printMessage("edi.ErrorLoadingCustomer", new Object[]{customerName}, Level.ERROR, this.getClass().getName(), "getCustomerId");
			throw new EdiException();
		}
	}

	/**
	 * Get OID of the specific component. To speed-up this method uses a static map of all components previously retrieved
	 * @param <code>ctName</code> component name
	 * @param <code>ctVersion</code> component version
	 * @param <code>ctOS</code> component Operating System
	 * @return oid component OID
	 * @throws EdiException
	 */
	public Long getComponentOid (String ctName, String ctVersion, String ctOS) throws EdiException{

		trace.debug("getComponentOid");
		
		// The key is the plain concatenation with no separator, so ("ab","1","x") and
		// ("a","b1","x") share a key.
		String search= ctName+ctVersion+ctOS;
		
		if (componentsID.containsKey(search))
			return (Long)componentsID.get(search);
		
		ComponentHome ctHome= new ComponentHome();
		
		Long oid=null;
		try{
			oid= new Long(ctHome.findByNameVersionOs(ctName, ctVersion, ctOS));
			
			//Utilize static structure
			componentsID.put(search,oid);
			
		}catch (Exception e){
			trace.error(e);
			EdiBundle.printMessage("dataimp.NoComponentFound", new Object[]{ctName, ctVersion, ctOS}, Level.ERROR, this.getClass().getName(), "getComponentOid");
			throw new EdiException();
		}
		
		return oid;
	}
	
	/**
	 * Get OID of the entitlement for the given customer and component, using a static map as cache.
	 * Returns null if the entitlement cannot be loaded.
	 */
	public Long getEntitlementOid(long customerId, long componentId){
		
		trace.debug("getEntitlementOid");
		
		// Separator keeps keys of different id pairs distinct
		String search= Long.toString(customerId)+":"+Long.toString(componentId);
		
		if ( entitlementsID.containsKey(search))
			return (Long)entitlementsID.get(search);
		
		EntitlementHome eHome= new EntitlementHome();
		
		Long oid= null;
		
		try{
			oid= new Long(eHome.findByComponentCustomer(componentId, customerId));
			
			//Store into this static MAP
			entitlementsID.put(search,oid);
		}catch (Exception e){
			// Failure is only logged and null is returned; callers can use createEntitlement when
			// they get null.
			trace.error(e);
			EdiBundle.printMessage("dataimp.ErrorLoadingEntitlement", new Object[]{new Long(componentId), new Long(customerId)}, Level.ERROR, this.getClass().getName(), "getEntitlementOid");
		}	
		
		return oid;
	}
	
	/**
	 * Creates the entitlement and loads its oid
	 * 
	 * @param customerId ID of the customer for this entitlement
	 * @param componentId ID of the component for this entitlement
	 * @return the Long oid of the created entitlement
	 * @throws EdiException in case of creation problem
	 */
	public Long createEntitlement(long customerId, long componentId) throws EdiException {

		trace.debug("createEntitlement");
		EntitlementHome eHome= new EntitlementHome();

		try
		{
			// The create call does not give back the oid, so it is looked up again after the
			// insert.
			eHome.create(componentId,customerId);
		}
		catch (Exception e) {
			EdiBundle.printMessage("dataimp.ErrorCreatingEntitlement", new Object[]{new Long(componentId), new Long(customerId)}, Level.ERROR, this.getClass().getName(), "createEntitlement");
			trace.error(e);
			throw new EdiException();
		}
			
		//Retry to load
		Long res= null;

		try{
			// The new oid is not added to entitlementsID, so a later getEntitlementOid for this
			// pair still goes to the database.
			res= new Long(eHome.findByComponentCustomer(componentId, customerId));
		}catch (Exception e){
			
			EdiBundle.printMessage("dataimp.ErrorLoadingEntitlement", new Object[]{new Long(componentId), new Long(customerId)}, Level.ERROR, this.getClass().getName(), "createEntitlement");
			trace.error(e);
			throw new EdiException();
		}
		
		return res;
	}	
	
}
