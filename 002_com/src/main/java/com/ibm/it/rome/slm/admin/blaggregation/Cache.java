package com.ibm.it.rome.slm.admin.blaggregation;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.system.LicenseType;
import com.ibm.it.rome.slm.system.SlmUtility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Cache which allows to get by id all items of the data model needed during aggregation
 */
public class Cache {
	static final String COPYRIGHT = "(C) Copyright Example Vendor 2005. All rights reserved.";

	/** trace, registered under CacheLoader's class name, not Cache's */
	private final static TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(CacheLoader.class);

	
	private final Map releaseMap = new HashMap(); 
	private final Map versionMap = new HashMap();
	private final Map productMap = new HashMap();
	private final Map agentMap = new HashMap();
	private final Map customerMap = new HashMap();
	private final Map nodeMap = new HashMap();
	private final Map vmMapIdKey = new HashMap();
	/**
	 * Nodes and VMs share this map, keyed by their hash. A VM whose image hash equals a node hash
	 * replaces that node here.
	 */
	private final Map targetMetricMapHashKey = new HashMap();
	/**
	 * This map holds only objects whose platform 2.1 hash differs from their current hash. Lookups
	 * by a 2.1 hash that matches the current hash must use getTargetMetric instead.
	 */
	private final Map targetMetricMapHashKey21 = new HashMap();
	private final Map divisionMap = new HashMap();
	private final Map userMapIdKey = new HashMap(); 
	private final Map userMapLogonNameKey = new HashMap(); 
	private final Map pLicenseMap = new HashMap();
	private final Map dLicenseMap = new HashMap();

	/**
	 * This is a single static instance with no synchronisation. createCache replaces the whole
	 * content, and after deleteCache getInstance returns null until the cache is created again.
	 */
	private static Cache cache;
	
	/* package */
	static void createCache(){
		cache = new Cache();
	}

	public static void deleteCache(){
		cache = null;
	}
	
	/**
	 * get the singleton cache, should be called only by aggregation classes
	 *
	 * @return the singleton cache instance
	 */
	public static Cache getInstance(){
		return cache;
	}
	
	/* get methods */
	
	/**
	 * get the agent for the given id from the cache
	 *
	 * @param id the agent id to use to get the agent to retrieve
	 * @return the specific agent, the one whose id is the one given as a parameter to the method
	 */
	public Agent getAgent(Long id){
		return (Agent)agentMap.get(id);
	}
	
	/**
	 * get the node for the given id from the cache
	 *
	 * @param id the node id to use to get the node to retrieve
	 * @return the specific node, the one whose id is the one given as a parameter to the method
	 */
	public Node getNode(Long id){
		return (Node)nodeMap.get(id);
	}
	
	/**
	 * get the customer from the cache
	 *
	 * @param id the customer id to get the customer by
	 * @return the specified customer
	 */
	public Customer getCustomer(Long id){
		return (Customer)customerMap.get(id);
	}
	
	/**
	 * get the division for the given id from the cache
	 *
	 * @param id the division id to use to get the division to retrieve
	 * @return the specific division, the one whose id is the one given as a parameter to the method
	 */
	public Division getDivision(Long id){
		return (Division)divisionMap.get(id);
	}	

	/**
	 * get the virtual machine for the given id from the cache
	 *
	 * @param id the virtual machine id to get the virtual machine by
	 * @return the specify virtual machine
	 */
	public VM getVM(Long id){
		return (VM)vmMapIdKey.get(id);
	}	

	/**
	 * get the target metric for the given hash from the cache
	 *
	 * @param hash the hash to use to get the target metric
	 * @return the specific target metric, the one whose hash is the one given as a parameter to the method
	 */
	public TargetMetric getTargetMetric(String hash){
		return (TargetMetric)targetMetricMapHashKey.get(hash);
	}	
	
	/**
	 * get the target metric for the given hash (platform 2.1 compatible), from the cache. 
	 *
	 * @param hash21 the platform 2.1 compatible hash to match the wanted target metric by
	 * @return the retrieved target metric, or null if there is no target metric whose platform 2.1 compatible hash matches hash21
	 */
	public TargetMetric getTargetMetric21(String hash21){
		return (TargetMetric)targetMetricMapHashKey21.get(hash21);
	}	

	/**
	 * get the release for the given id from the cache
	 *
	 * @param id the release id to use to get the release to retrieve
	 * @return the specific release, the one whose id is the one given as a parameter to the method
	 */
	public Release getRelease(Long id){
		return (Release)releaseMap.get(id);
	}
	
	/**
	 * get the procured license for the given id from the cache
	 *
	 * @param id the procured license id to use to get the procured license to retrieve
	 * @return the specific procured license, the one whose id is the one given as a parameter to the method
	 */
	public ProcuredLicense getProcuredLicense(Long id){
		return (ProcuredLicense)pLicenseMap.get(id);
	}
	
	/**
	 * get all procured license
	 *
	 * @return all existing procured license
	 */
	public ProcuredLicense[] getAllProcuredLicense(){
		// The array is a fresh snapshot in HashMap order, so the order is unspecified.
		return (ProcuredLicense[])pLicenseMap.values().toArray(new ProcuredLicense[0]);
	}

	/*
	 * Get all existing procured licenses usage based or lic/srv based license's flag.
	 */
	public ProcuredLicense[] getAllProcuredLicense(boolean usage) {
		List result = new ArrayList();
		
		for (Iterator iter = pLicenseMap.values().iterator(); iter.hasNext();) {
			ProcuredLicense pl = (ProcuredLicense) iter.next();
			// The filter is exact, so each license lands in exactly one of the two result sets,
			// true or false.
			if (pl.getLicenseType().isUsage() == usage)
				result.add(pl);
		}
		
		return (ProcuredLicense[])result.toArray(new ProcuredLicense[0]);		
	}
	
	/**
	 * get the distributed license corresponding to the specified id from the cache
	 *
	 * @param id the id of the distributed license to return
	 * @return the distributed license corresponding to the specified id, null if none could be found
	 */
	public DistributedLicense getDistributedLicense(Long id){
		return (DistributedLicense)dLicenseMap.get(id);
	}
	
	/**get the product to return from the cache
	 * 
	 * @param id the product id to use to get the product to return<br/>
	 * @return the product with the given id
	 */
	public Product getProduct(Long id){
		return (Product)productMap.get(id);
	}
	
	/**
	 * get the version with the specified id from the cache
	 *
	 * @param id the id of the version to retrieve
	 * @return the version with the specified id
	 */
	public Version getVersion(Long id){
		return (Version)versionMap.get(id);
	}

	/* set methods */
	
	/**
	 * create a product from the given arguments and associate it to its id 
	 *
	 * @param productId the product id to associate with the product to insert
	 * @return the newly created product
	 */
	Product createProduct(Long productId){
		Product prod = new Product(productId);
		productMap.put(productId, prod);
		return prod;
	}
	
	/**
	 * create a version from the given arguments and associate it to its id 
	 *
	 * @param verId the version id to associate with the version to insert
	 * @param prodId the product id, the one where the version belongs to
	 * @return the newly created version
	 */
	Version createVersion(Long verId, Long prodId){
		// The product must already be loaded. An unknown prodId builds a version with a null
		// product and no warning.
		Version ver = new Version(verId, getProduct(prodId));
		versionMap.put(verId, ver);
		return ver;
	}
	
	/**
	 * create a release from the given arguments and associate it to its id 
	 *
	 * @param relId the release id to associate with the release to insert
	 * @param verId the version id, the one where the release belongs to
	 * @return the newly created release
	 */
	Release createRelease(Long relId, Long verId){
		// As with versions, the version must be created first, or the release gets a null parent.
		Release rel = new Release(relId, getVersion(verId));
		releaseMap.put(relId, rel);
		return rel;
	}
	
	/**
	 * create a customer from the given arguments and associate it to its id 
	 *
	 * @param custId the customer id to associate with the customer to insert
	 * @param unlicensed the unlicensed feature flag of the customer
	 * @return the newly created customer
	 */
	Customer createCustomer(Long custId, boolean unlicensed){
		Customer cust = new Customer(custId, unlicensed);
		customerMap.put(custId, cust);
		return cust;
	}
	
	/**
	 * create a division from the given arguments and associate it to its id 
	 *
	 * @param divId the division id to associate with the division to insert
	 * @param customerId the id of the customer of the division
	 * @param name the division name
	 * @param unlicensedFeature the unlicensed feature flag of the division
	 * @return the newly created division
	 */
	Division createDivision(Long divId, Long customerId, String name, boolean unlicensedFeature){
		Division div = new Division(divId, customerId, name, unlicensedFeature);
		divisionMap.put(divId, div);
		return div;
	}
	
	/**
	 * create a node from the given arguments and associate it to 
	 * both its id and hash 
	 *
	 * @param nodeId
	 * @param nodeName
	 * @param nodeHash
	 * @param nodeKey
	 * @param platform
	 * @return the inserted node
	 */
	Node createNode(Long nodeId, String nodeName, String nodeHash, String nodeKey, String platform){
		Node node = new Node(nodeId, nodeName, nodeHash, nodeKey, platform);
		nodeMap.put(nodeId, node);
		// Creating a node with an existing id or hash replaces the earlier entry without warning.
		targetMetricMapHashKey.put(nodeHash, node);
		
		// PLATFORM 2.1 compatibility
		String hash21 = SlmUtility.generateHash(nodeName);
		// The 2.1 entry is added only when the hash computed from the node name differs from the
		// stored hash, which avoids a duplicate entry under the same key.
		if (!hash21.equals(nodeHash)){
			// computed new hash for platform 2.1 compatibility
			targetMetricMapHashKey21.put(hash21, node);
		}
		
		return node;
	}
	
	/**
	 * create a procuredLicense from the given arguments and associate it to its id 
	 *
	 * @param procLicenseId the procured license id to associate to the procured license to insert
	 * @param licenseType the license type to associate with the procured license to insert
	 * @param units the units: how many 
	 * @param peakValue the peak value to associate to the procured license to insert
	 * @param custId the customer who owns the newly created procured license
	 * @return the newly created procured license
	 */
	ProcuredLicense createProcuredLicense(Long procLicenseId, LicenseType licenseType, int units, short peakValue, Long custId){
		// An unknown custId leaves the license with a null customer. Unlike agents and VMs, the
		// license is not skipped.
		ProcuredLicense cl = new ProcuredLicense(procLicenseId, licenseType, units, peakValue, 
				getCustomer(custId));
		pLicenseMap.put(procLicenseId, cl);
		return cl;
	}
	
	/**
	 * create a distributed license from the given arguments and associate it to its id 
	 *
	 * @param distrLicenseId the distributed license id to associate to the procured license to insert
	 * @param units the units: how many 
	 * @param peakValue the peak value to associate to the distributed license to insert
	 * @param peakValueInUse true if we must user peak value
	 * @param procLicenseId the id of the procured license to which this distributed license corresponds to
	 * @return the newly created distributed license
	 */
	DistributedLicense createDistributedLicense(Long distrLicenseId, int units, short peakValue, boolean peakValueInUse, Long procLicenseId){
		
		ProcuredLicense pl = getProcuredLicense(procLicenseId);
		// Procured licenses must be loaded before distributed ones. An orphan is logged and
		// skipped, and null is returned.
		if (pl != null) {
			DistributedLicense dl = new DistributedLicense(distrLicenseId, units, peakValue, peakValueInUse, pl);
			dLicenseMap.put(distrLicenseId, dl);
			//add this distributed license to corresponding procured license
			dl = getDistributedLicense(distrLicenseId);
			// The link is two-way: the distributed license refers to its procured license, and the
			// procured license lists it.
			pl.addTargetDistribution(dl);
			return dl;
		}
		
		trace.jlog("createDistributedLicense", "Skipping DistributedLicense (id="+distrLicenseId+"). ProcuredLicense (id=" + procLicenseId + ") not found in cache");
		return null;
		
	}
	
	/**
	 * create a virtual machine from the given arguments and associate it to its 
	 * both its id and hash 
	 *
	 * @param vmId the virtual machine id to associate to the virtual machine to insert
	 * @param imgHash the image hash to be associated with the hash map (to easily retrieve the virtual machine, if the id and the has of the virtual machine are both correct) 
	 * @param nodeId the node for the virtual machine to insert: indicates the image we are talking about
	 * @param parentId the virtual machine which is the father of the virtual machine to insert. This father id can be null, when the inserted virtual machine lies under a physical node
	 * @param vmType the virtual machine type, and indicates the level where the inserted virtual machine is in the hierarchy
	 * @return the inserted virtual machine
	 */
	VM createVM(Long vmId, String vmName, String imgHash, Long nodeId, Long parentId, short vmType){
		Node node = getNode(nodeId);
		if (node != null) {
			// A parent VM must be created before its child. Otherwise the child is stored with a
			// null parent, even when parentId is set.
			VM parentVM = (parentId == null ? null : getVM(parentId));
			VM vm = new VM(vmId, vmName, imgHash, node, parentVM, vmType);
			vmMapIdKey.put(vmId, vm);
			targetMetricMapHashKey.put(imgHash, vm);
			
			// PLATFORM 2.1 compatibility
			if (vm.type != 3){
				String hash21 = vm.getHash21();
				if (!hash21.equals(imgHash)){
					// computed new hash for platform 2.1 compatibility
					targetMetricMapHashKey21.put(hash21, vm);
				}
			}
			
			return vm;
		}
		trace.jlog("createVM", "Skipping VM (id="+vmId+"). Node (id=" + nodeId + ") not found in cache");
		return null;
	}
	
	/**
	 * create an agent from the given arguments and associate it to its id 
	 *
	 * @param agentId the agent id to associate to the agent to insert
	 * @param nodeId the node which own the agent
	 * @param divisionId the division which manages the node (and thus the agent)
	 * @param customerId the customer who owns the node (and thus the agent)
	 * @return the inserted agent
	 */
	Agent createAgent(Long agentId, Long nodeId, Long divisionId, Long customerId){
		
		Node node = getNode(nodeId);
		Division div = getDivision(divisionId);
		Customer cust = getCustomer(customerId);
		
		// An agent needs its node, division and customer all present in the cache; if any one is
		// missing, the agent is dropped with a log line.
		if (node != null && div != null && cust != null) {
			Agent ag = new Agent(agentId, node, div, cust);
			agentMap.put(agentId, ag);
			// update also assigned agent of Division
			div.addAssignedAgent(ag);
			return ag;
		}
		trace.jlog("createAgent", "Skipping Agent (id="+agentId+"). Node (id=" + nodeId + ") or Division (id="+divisionId +") or Customer (id="+customerId +") not found in cache");
		return null;
	}	

	/**
	 * create a user from the given arguments and associate it to its id,
	 * unless a user with that id already exists
	 *
	 * @param userId the user id to associate with the user to insert
	 * @param logonName the logon name to associate to the user to insert
	 * @return the newly created user, or the existing one with the given id
	 */
	User createUser(Long userId, String logonName){
		User user = getUser(userId);
		// The first insert for an id wins. A later call with a different logon name returns the
		// existing user and does not add the new name to the logon-name index.
		if (user == null) {
			// user does not exists --> add it
			user = new User(userId, logonName);
			userMapIdKey.put(userId, user);
			// If two ids share a logon name, the later user replaces the earlier one in the
			// logon-name index only.
			userMapLogonNameKey.put(logonName, user);
		}
		return user;
	}
	
	/**
	 * Get an user by its id
	 *
	 * @param userId the id of the user to return, as store in db
	 * @return the wanted user, null if none could be found
	 */
	public User getUser(Long userId){
		return (User)userMapIdKey.get(userId);
	}
	
	/**
	 * get an user by its logon name
	 *
	 * @param logonName the logon name of the user to search for
	 * @return the user whose logon name is specified as a parameter, null if none could be found
	 */
	public User getUser(String logonName){
		return (User)userMapLogonNameKey.get(logonName);
	}

	
	/*
	 * --------------
	 *  Cache methods
	 * --------------
	 */
	
	/**
	 * get all the customers currently stored into the cache
	 *
	 * @return all the cache customers
	 */
	public Customer[] getAllCustomers(){
		return (Customer[]) customerMap.values().toArray(new Customer[0]);
	}
	
	/**
	 * get all the divisions currently stored into the cache
	 *
	 * @return all the cache divisions
	 */
	public Division[] getAllDivisions(){
		return (Division[]) divisionMap.values().toArray(new Division[0]);
	}
	
	/**DEBUG */
	public String toString(){
		return "Cache content: " + 
			"releaseMap: " + releaseMap + ", " +
			"versionMap: " + versionMap + ", " +
			"productMap: " + productMap + ", " +
			"agentMap: " + agentMap + ", " +
			"customerMap: " + customerMap + ", " +
			"nodeMap: " + nodeMap + ", " +
			"vMMap: " + vmMapIdKey + ", " +
			"divisionMap: " + divisionMap + ", " +
			"userMapIdKey: " + userMapIdKey + ", " +
			"pLicenseMap: " + pLicenseMap + ", " +
			"dLicenseMap: " + dLicenseMap + ", " +
			"targetMetricMapHashKey21: " + targetMetricMapHashKey21 

			;
	}

}
