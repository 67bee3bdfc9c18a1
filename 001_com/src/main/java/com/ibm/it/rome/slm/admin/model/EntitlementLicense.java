package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.Argument;
import com.ibm.it.rome.common.model.UpdatableModelObject;
import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.bl.Agent;
import com.ibm.it.rome.slm.admin.bl.AgentHome;
import com.ibm.it.rome.slm.admin.bl.Division;
import com.ibm.it.rome.slm.admin.bl.DivisionHome;
import com.ibm.it.rome.slm.admin.bl.License;
import com.ibm.it.rome.slm.admin.bl.Node;
import com.ibm.it.rome.slm.admin.bl.NodeHome;
import com.ibm.it.rome.slm.admin.bl.ProcuredLicense;
import com.ibm.it.rome.slm.admin.bl.User;
import com.ibm.it.rome.slm.admin.bl.UserHome;
import com.ibm.it.rome.slm.admin.blreport.Selection;
import com.ibm.it.rome.slm.admin.blreport.SelectionBuilder;
import com.ibm.it.rome.slm.system.LicenseType;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.util.DateUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Vector;

/**
 * The EntitlementLicense model is built directly from a SLM license EB that
 * is kept as instance variable.
 */
public class EntitlementLicense extends UpdatableModelObject implements CapacityType, MultiInstance, TargetType
{
	/** The OBJECT_TYPE */
	public static final String OBJECT_TYPE = "License";

	/** Keeps a reference to the License EB */
	private License license;
	// holds the license's terms: name, type, dates, threshold and customer
	private ProcuredLicense procured = new ProcuredLicense();

	private long oid;
	private String description;
	private int capacityType;
	private IntArgument capacityTypeArgument;
	private boolean hardStop;
	private BooleanArgument hardStopArgument;
	private int multiInstance;
	private IntArgument multiInstanceArgument;
	private Date startDate;
	private DateArgument startDateArgument;
	private Date expirationDate;
	private DateArgument expirationDateArgument;
	private int quantity;
	private IntArgument quantityArgument;
	private int targetType;
	private IntArgument targetTypeArgument;
	private int threshold;
	private IntArgument thresholdArgument;

	private List allowedUsersList = new ArrayList();
	private StringArgument allowedUsersArgument;
	private List targetsList = new ArrayList();
	private StringArgument targetsArgument;
	private Locale userLocale = Locale.US;

	private int usersCount;
	private int divisionsCount;
	private int nodesCount;
	private int agentsCount;

	/** Cached class object of this model */
	static Class entitlementLicenseClass;



	public EntitlementLicense(Locale userLocale)
	{
		tracer = new TraceHandler.TraceFeeder(this.getClass());
		this.license = new License();
		this.userLocale = userLocale;
	}



	/**
	 * Add a selection of users to the allowed users list
	 * Warning: adding stops at the first value already in the list
	 *
	 * @param al
	 *                Vector of users oid
	 * @throws SlmException
	 */
	public void addAllowedUsers( Vector al ) throws SlmException
	{
		// Each oid is loaded as a User so the selection carries the logon name shown in the list.
		// A duplicate ends the whole call, so later entries in the vector are not added.
		Selection selection = null;

		for( int i = 0; i < al.size(); i++ )
		{
			User u = new User();
			u.load(( Long ) al.elementAt( i ));
			selection = new Selection(u.getOid());
			selection.setText(u.getLogonName());
			if( allowedUsersList.contains( selection ) )
				return;
			allowedUsersList.add( selection );
		}

		// Sorting is by text in upper case, so "alice" and "Bob" order as alice, Bob rather than
		// by raw character codes.
		Collections.sort( allowedUsersList, new Comparator()
		{
			/**
			 * int compare(Object o1, Object o2)
			 * This method compares its two arguments for order.
			 * Returns a negative integer, zero, 
			 * or a positive integer as the first argument is less than, 
			 * equal to, or greater than the second.
		    */
			public int compare(Object o1, Object o2) 
			{
				return ((Selection)o1).getText().toUpperCase().compareTo(((Selection)o2).getText().toUpperCase());
			}

			/**
			 * boolean equals(Object obj)
			 * Never considers another object equal to this Comparator
			*/
			public boolean equals(Object obj) 
			{
				return false;
			}
		} );
	}



	/**
	 * Add some targets to the list Target
	 * Warning: adding stops at the first value already in the list
	 *
	 * @param al
	 *                Vector of targets oid
	 * @throws SlmException
	 */
	public void addTargets(Vector al) throws SlmException
	{
		Selection selection = null;
		
		// Target type 1 (all targets) and any unknown type add nothing here; only 2, 3 and 4 read
		// the vector.
		switch( this.getTargetType() )
		{
			// divisions
			case 2:
				for( int i = 0; i < al.size(); i++ )
				{
					Division division = new Division();
					// Division.load takes a primitive long, while the other loads are given the
					// Long object.
					division.load((( Long ) al.elementAt( i )).longValue() );
					selection = new Selection(division.getOid());
					selection.setText(division.getName());
					if( targetsList.contains( selection ) )
						return;
					targetsList.add( selection );
				}
				break;
			// nodes
			case 3:
				for( int i = 0; i < al.size(); i++ )
				{
					Node n = new Node();
					n.load(( Long ) al.elementAt( i ));
					selection = new Selection(n.getOid());
					// The node label is tag, serial number and platform joined by " / ". A missing
					// part leaves its slot empty but keeps the separators, e.g. "T1 /  / AIX".
					String txt = "";
					if(n.getTag()!=null)
						txt += n.getTag();
					txt += " / ";						
					if(n.getName()!=null)
						txt += n.getName();
					txt += " / ";
					
					if(n.getPlatform()!=null)
						txt += n.getPlatform();
					selection.setText(txt);
					if(targetsList.contains(selection))
						return;
					targetsList.add(selection);
				}
				break;
			// agents
			case 4:
				for( int i = 0; i < al.size(); i++ )
				{
					Agent a1 = new Agent();
					a1.load(( Long ) al.elementAt( i ));
					selection = new Selection(a1.getOid());
					selection.setText(a1.getHostname());
					if( targetsList.contains( selection ) )
						return;
					targetsList.add( selection );
				}
				break;
		}
		Collections.sort( targetsList, new Comparator()
		{
			/**
			 * int compare(Object o1, Object o2)
			 * This method compares its two arguments for order.
			 * Returns a negative integer, zero, 
			 * or a positive integer as the first argument is less than, 
			 * equal to, or greater than the second.
		    */
			public int compare(Object o1, Object o2) 
			{
				return ((Selection)o1).getText().toUpperCase().compareTo(((Selection)o2).getText().toUpperCase());
			}

			/**
			 * boolean equals(Object obj)
			 * Never considers another object equal to this Comparator
			*/
			public boolean equals(Object obj) 
			{
				return false;
			}
		} );	
	}



	/**
	 * Informing if all targets is already associated with the Entitlement. 
	 * 
	 * @return Boolean
	 */
	public Boolean checkAllTargets()
	{
		// Each type is complete when the list size equals the customer-wide count read in load().
		// Type 1 and unknown types always report true.
		switch( targetType )
		{
			// all targets included
			case 1:
				return new Boolean( true );
			// divisions
			case 2:
				if( targetsList.size() == divisionsCount )
					return new Boolean( true );				
				return new Boolean( false );
			// nodes
			case 3:
				if( targetsList.size() == nodesCount )
					return new Boolean( true );				
				return new Boolean( false );				
			// agents
			case 4:
				if( targetsList.size() == agentsCount )
					return new Boolean( true );	
				return new Boolean( false );				
		}
		
		/** Default respond type */
		return new Boolean( true );
	}



	/**
	 * Informing if all Users is already associated with the Entitlement.
	 * 
	 * @return Boolean
	 */
	public Boolean checkAllUsers()
	{
		// usersCount comes from countLoggedByCustomer in load(), so the comparison is against that
		// count, not against every user of the customer.
		if( allowedUsersList.size() == usersCount )
			return new Boolean( true );
		return new Boolean( false );
	}



	/**
	 * classForName() simply emulates the class method forName()
	 * The input parameter is a class name as a string.
	 * And return the class itself. 
	*/
	static Class classForName(String name) 
	{
		try
		{
			// A missing class is rethrown as an Error, so callers of getClassName() need not
			// handle a checked exception.
			return Class.forName(name);
		}
		catch (java.lang.ClassNotFoundException e)
		{
			throw new java.lang.NoClassDefFoundError(e.getMessage());
		}
	}



	/**
	 * Delete the licence
	 * 
	 * @throws SlmException
	 */
	public void delete() throws SlmException
	{
		//Call the delete method from the License EB
		license.delete();
	}



	/**
	 * Get the allowed users as a list
	 * 
	 * @return a list of selections objects
	 */
	public List getAllowedUsers()
	{
		return allowedUsersList;
	}



	/**
	 * Get StringArgument from allowed users
	 * 
	 * @return StringArgument
	*/
	public StringArgument getAllowedUsersArgument()
	{
		return allowedUsersArgument;
	}



	/**
	 * Get the capacity type
	 * 
	 * @return the capacity type
	 */
	public Integer getCapacityType()
	{
		return new Integer( capacityType );
	}



	/**
	 * Get IntArgument from capacityType
	 * 
	 * @return IntArgument
	*/
	public IntArgument getCapacityTypeArgument()
	{
		return capacityTypeArgument;
	}



	/**
	 * Get the class name of this model
	 * 
	 * @return The class name as String
	*/
	public static String getClassName()
	{
		/** Check if the class for this object is already created */
		if( entitlementLicenseClass == null )
			entitlementLicenseClass = classForName( "com.ibm.it.rome.slm.admin.model.EntitlementLicense" );

		return entitlementLicenseClass.getName();
	}



	/**
	 * Get the Description
	 * 
	 * @return description the description of the entitlement license
	 */
	public String getDescription()
	{
		return this.description;
	}



	/**
	 * Get the expiration date value
	 * 
	 * @return Date the expirationDate
	*/
	public Date getExpirationDate()
	{
		return this.expirationDate;
	}



	/**
	 * Get DateArgument from expiration date
	 * 
	 * @return DateArgument
	*/
	public DateArgument getExpirationDateArgument()
	{
		return expirationDateArgument;
	}



	/**
	 * Get BooleanArgument from hardStop
	 * 
	 * @return BooleanArgument
	*/
	public BooleanArgument getHardStopArgument()
	{
		return hardStopArgument;
	}



	/**
	 * Get the MultiInstance
	 * 
	 * @return the multiInstance
	 */
	public Integer getMultiInstance()
	{
		return new Integer( multiInstance );
	}



	/**
	 * Get IntArgument from multi instance
	 * 
	 * @return IntArgument
	*/
	public IntArgument getMultiInstanceArgument()
	{
		return multiInstanceArgument;
	}



	/**
	 * Get the Name
	 * 
	 * @return the entitlementLicense name
	 */
	public String getName()
	{
		return OBJECT_TYPE;
	}



	/**
	 * Get the number of users that can access/use the associated
	 * licence.
	 * 
	 * @return Integer
	 */
	public Integer getNumberOfAllowedUsers()
	{
		return new Integer( allowedUsersList.size() );
	}



	/**
	 * Get the number of targets that is associated with the licence.
	 * 
	 * @return Integer
	 */
	public Integer getNumberOfTargets()
	{
		return new Integer( targetsList.size() );
	}



	/**
	 * Get the oid
	 * 
	 * @return the entitlementLicense oid
	 */
	public Object getOid()
	{
		return new Long( oid );
	}



	/**
	 * Get the Quantity
	 * 
	 * @return the quantity
	 */
	public Integer getQuantity()
	{
		return new Integer( quantity );
	}



	/**
	 * Get IntArgument from quantity
	 * 
	 * @return IntArgument
	*/
	public IntArgument getQuantityArgument()
	{
		return quantityArgument;
	}



	/**
	 * Get the start date value
	 * 
	 * @return Date the startDate
	*/
	public Date getStartDate()
	{
		return this.startDate;
	}



	/**
	 * Get DateArgument from startDate
	 * 
	 * @return DateArgument
	*/
	public DateArgument getStartDateArgument()
	{
		return startDateArgument;
	}



	/**
	 * Get the TargetType
	 * 
	 * @return the target type
	 */
	public Integer getTargetType()
	{
		return new Integer( targetType );
	}



	/**
	 * Get IntArgument from targetType
	 * 
	 * @return IntArgument
	*/
	public IntArgument getTargetTypeArgument()
	{
		return targetTypeArgument;
	}



	/**
	 * Get the targets as an List object
	 * 
	 * @return a list of Selection objects
	 */
	public List getTargets()
	{
		return targetsList;
	}



	/**
	 * Get StringArgument from targets
	 * 
	 * @return StringArgument
	*/
	public StringArgument getTargetsArgument()
	{
		return targetsArgument;
	}



	/**
	 * Get the threshold
	 * 
	 * @return the threshold
	 */
	public Integer getThreshold()
	{
		return new Integer( threshold );
	}



	/**
	 * Get IntArgument from threshold
	 * 
	 * @return IntArgument
	*/
	public IntArgument getThresholdArgument()
	{
		return thresholdArgument;
	}



	/**
	 * Get the HardStop
	 * 
	 * @return the hardStop
	 */
	public Boolean isHardStop()
	{
		return new Boolean( hardStop );
	}



	/**
	 * Loads the object with the id it was given.
	 */
	public void load() throws SlmException
	{
		load(((Long) getId()).longValue());
	}

	/**
	 * Load a model object from its DB oid
	 * 
	 * @param oid
	 *                the primary key used to load the model object
	 * @throws SlmException
	 */
	public void load( long oid ) throws SlmException
	{
		SelectionBuilder sb = new SelectionBuilder();

		try
		{
			// Error code 2002 means the license row is gone. The model is then only flagged as
			// removed, and every field keeps its previous value.
			license.load( oid );
		}
		catch( SlmException e )
		{
			// the license has been removed
			if( "CODDB2002E".equals(e.getErrorCode()) )
			{
				isRemoved = true;
				return;
			}
			else
				throw e;
		}

		/** Keep the oid */
		this.oid = oid;
		procured = license.loadProcuredLicense();

		/** Get the description */
		this.description = procured.getSoftwareName();

		/** Get the capacity type */
		this.capacityType = procured.getCapacityType();

		/** Get the HardStop */
		this.hardStop = procured.getHardStop();

		/** Get the MultiInstance */
		this.multiInstance = procured.getMultiInstance();

		/** Get the start date */
		this.startDate = procured.getStartDate();

		/** Get the expiration date */
		this.expirationDate = procured.getExpirationDate();

		/** Get the quantity */
		this.quantity = license.getQuantity();

		/** Get the target type */
		this.targetType = license.getTargetType();

		/** Get the threshold */
		this.threshold = procured.getThreshold();

		// get the allowed users as a list of selections
		this.allowedUsersList = sb.getLicenseUsers( oid, Argument.getMaxAllowedValuesSize() );


		// The counts below are per customer of this license and feed checkAllTargets() and
		// checkAllUsers().
		long coid = procured.getCustomerOid();
		//  Get agent's count from database
		AgentHome agentHome = new AgentHome();
		agentHome.findByCustomer( coid );
		agentsCount = agentHome.countByCustomer( coid, java.sql.Connection.TRANSACTION_READ_COMMITTED );

		// Get divisions's count from database
		DivisionHome divisionHome = new DivisionHome();
		divisionHome.findByCustomer( coid );
		divisionsCount = Collections.list( divisionHome.findByCustomer( coid ) ).size();

		// Get nodes's count from database
		NodeHome nodeHome = new NodeHome();
		nodeHome.findByCustomer( coid );
		nodesCount = nodeHome.countByCustomer( coid, NodeHome.ALL );

		// Get users's count from database
		UserHome userHome = new UserHome();
		userHome.findByCustomer( coid );
		// Users count only with a logon name, as the customer's users that a license can allow.
		usersCount = sb.getCustomerUsers( null, null, coid, 0 ).size();


		// get the targets as a list of selections, unless all targets are included
		if( this.targetType != 1 )
			this.targetsList = sb.getLicenseTargets( this.targetType, oid, Argument.getMaxAllowedValuesSize() );
	}



	/**
	 * Removed selected users from allowed users
	 * 
	 * @param removeUsersList
	 *                Vector of users oid
	 */
	public void removeAllowedUsers( Vector removeUsersList )
	{
		// The removal list is read as oids. Each match is taken out of the caller's vector, so one
		// oid removes at most one entry and the vector is changed by this call.
		ArrayList usersBefore = ( ArrayList ) getAllowedUsers();
		List newUsersList = new ArrayList();
		int i = 0;

		/** If the user selects to remove all users */
		if( removeUsersList == null )
		{
			allowedUsersList.clear();
			return;
		}

		//Running all users list
		for( i = 0; i < usersBefore.size(); i++ )
		{
			//Running vector of users removed, if user oid is contains in remove users list dont add to gobal users list
			int j = 0;
			boolean found = false;
			while( ( j < removeUsersList.size() ) && ( found == false ) )
			{
				if( ( ( Selection ) usersBefore.get( i ) ).getOid() == (( Long ) removeUsersList.elementAt( j )).longValue())
					found = true;
				else
					j++;
			}
			if( found == false )
				newUsersList.add( usersBefore.get( i ) );
			else
				removeUsersList.remove( j );
		}
		// The kept entries go into a new list, so references to the old list obtained earlier no
		// longer track this model.
		allowedUsersList = null;
		allowedUsersList = newUsersList;
	}



	/**
	 * Removed selected targets from targets
	 * 
	 * @param removeTargetsList
	 *                Vector of targets oid
	 */
	public void removeTargets( Vector removeTargetsList )
	{
		// Same rules as removeAllowedUsers: a null vector clears in place, and each matched oid is
		// consumed from the caller's vector.
		ArrayList targetsBefore = ( ArrayList ) getTargets();
		List newTargetsList = new ArrayList();
		int j = 0;

		/** If the user selects to remove all targets */
		if( removeTargetsList == null )
		{
			targetsList.clear();
			return;
		}

		//Running all target list
		for( int i = 0; i < targetsBefore.size(); i++ )
		{
			//Running vector of targets removed, if target oid is contains in remove target list dont add to gobal targets list
			j = 0;
			boolean found = false;
			while( ( j < removeTargetsList.size() ) && ( !found ) )
			{
				if( ( ( Selection ) targetsBefore.get( i ) ).getOid() == (( Long ) removeTargetsList.elementAt( j )).longValue() )
					found = true;
				else
					j++;
			}
			if( found == false )
				newTargetsList.add( targetsBefore.get( i ) );
			else
				removeTargetsList.remove( j );
		}
		targetsList = null;
		targetsList = newTargetsList;
	}



	/**
	 * The first license type of the capacity type given; the first license type when none has
	 * it (no license type counts memory, online processors or disks).
	 */
	static LicenseType licenseTypeOf(int capacityType)
	{
		for (int i = 0; i < LicenseType.ALL_LICENSE_TYPES.length; i++)
			if (LicenseType.ALL_LICENSE_TYPES[i].getCapacityType() == capacityType)
				return LicenseType.ALL_LICENSE_TYPES[i];
		return LicenseType.ALL_LICENSE_TYPES[0];
	}

	/**
	 * Save a model object to the DB
	 * 
	 * @throws SlmException
	 */
	public void save() throws SlmException
	{
		this.procured.setSoftwareName(this.description);
		
		// The type sets the capacity type; hard stop and multi-instance are fixed by the procured
		// license.
		this.procured.setLicenseType(licenseTypeOf(this.capacityType));
		
		// startDate and expirationDate must be non-null here, since getTime() is called on both.
		// The start date is copied as java.util.Date, and the expiration date as java.sql.Date.
		Date d1 = new Date(this.startDate.getTime());
		this.procured.setStartDate(d1);
		
		Date d2 = new java.sql.Date(this.expirationDate.getTime());
		this.procured.setExpirationDate(d2);
		
		this.license.setQuantity(this.quantity);
		
		this.procured.setThreshold(this.threshold);
		this.procured.save();
		
		// The user oids are copied in list order into the array handed to the License EB.
		long[] u = new long[this.allowedUsersList.size()];
		for(int i=0; i < this.allowedUsersList.size(); i++)
			u[i] = (( Selection )this.allowedUsersList.get(i)).getOid();
			
		license.setUsers(u);
		
		// The target type must be set before the targets, because type 1 stores null instead of an
		// oid array.
		this.license.setTargetType(this.targetType);
		// all targets included: no explicit targets are stored
		if(this.targetType != 1)
		{
			long[] t = new long[this.targetsList.size()];
			for(int i=0; i < this.targetsList.size(); i++)
				t[i] = (( Selection )this.targetsList.get(i)).getOid();
				
			this.license.setTargets(t);				
		}else
			this.license.setTargets(null);
		
		// Nothing reaches the database until this call; the setters above only fill the EB.
		this.license.save();
	}



	/**
	 * Set the Arguments of the entitlement license
	 * 
	 * @throws CmnException
	 */
	public void setArguments() throws CmnException
	{
		// This must run before any setter taking a String, because every setter validates through
		// the argument built here.
		tracer.trace("Setting arguments");


		// The allowed values are the five CAPACITY_TYPE_ID entries. The current value becomes the
		// default, so a loaded license shows its own type.
		capacityTypeArgument = new IntArgument( "CapacityType", new String[] {
			CAPACITY_TYPE_ID[0].toString(), CAPACITY_TYPE_ID[1].toString(), 
			CAPACITY_TYPE_ID[2].toString(), CAPACITY_TYPE_ID[3].toString(),
			CAPACITY_TYPE_ID[4].toString() }, false, getCapacityType().toString(), userLocale,
			true );
		
		// Negative values are not rejected by this argument, unlike quantity, which is marked
		// positive.
		capacityTypeArgument.setPositive( false );

		hardStopArgument = new BooleanArgument( "HardStop", BooleanArgument.ALLOWED_BOOLEAN_VALUES,
			false, isHardStop().toString(), userLocale, true );

		multiInstanceArgument = new IntArgument( "MultiInstance", new String[] {
			MULTI_INSTANCE_ID[0].toString(), MULTI_INSTANCE_ID[1].toString(),
			MULTI_INSTANCE_ID[2].toString(), MULTI_INSTANCE_ID[3].toString() }, false,
			getMultiInstance().toString(), userLocale, true );
		multiInstanceArgument.setPositive( false );

		startDateArgument = new DateArgument( "StartDate", getStartDate(), userLocale, true );
		// Both dates are handled in GMT, matching DateUtil.parseToGMT in the date setters, and
		// they are shown without time of day or zone.
		startDateArgument.setTimeZone(TimeZone.getTimeZone("GMT"));
		startDateArgument.setHistorical( false );
		startDateArgument.setTimeToDisplay( false );
		startDateArgument.setTimeZonesToDisplay( false );

		expirationDateArgument = new DateArgument( "ExpirationDate", getExpirationDate(), userLocale,
			true );
		expirationDateArgument.setTimeZone(TimeZone.getTimeZone("GMT"));
		expirationDateArgument.setHistorical( false );
		expirationDateArgument.setTimeToDisplay( false );
		expirationDateArgument.setTimeZonesToDisplay( false );

		// Quantity has no list of allowed values; it is only required to be positive.
		quantityArgument = new IntArgument( "Quantity", getQuantity().toString(), userLocale, true );
		
		quantityArgument.setPositive( true );

		targetTypeArgument = new IntArgument( "TargetType", new String[] {
			TARGET_TYPE_ID[0].toString(), TARGET_TYPE_ID[1].toString(),
			TARGET_TYPE_ID[2].toString(), TARGET_TYPE_ID[3].toString(),
			TARGET_TYPE_ID[4].toString()}, false, getTargetType().toString(), userLocale, true );
		targetTypeArgument.setPositive( false );

		// The threshold has no list of allowed values and, like the create screen, accepts zero.
		thresholdArgument = new IntArgument( "Threshold", getThreshold().toString(), userLocale, true );
		thresholdArgument.setPositive( false );

		// The lists can be null after load() if the selection builder returned none, so an empty
		// list is put in first.
		if( allowedUsersList == null )
			allowedUsersList = new ArrayList();
		// The argument is built on the current list objects, so later in-place changes to them are
		// visible through it.
		allowedUsersArgument = new StringArgument( "AllowedUsers", allowedUsersList, true, Argument.DEFAULT_KEY, "", userLocale, false, true );

		if( targetsList == null )
			targetsList = new ArrayList();
		targetsArgument = new StringArgument( "Targets", targetsList, true, Argument.DEFAULT_KEY, "", userLocale, false, true );

		tracer.trace("Arguments set");
	}



	/**
	 * Set the capacity type
	 * 
	 * @param the
	 *                capacityType
	 */
	public void setCapacityType( String capacityType ) throws CmnException
	{
		// The string is validated and converted by the argument. The stored int is taken from its
		// chosen value, so an invalid string throws CmnException and leaves the field unchanged.
		Object[] value = {capacityType};
		capacityTypeArgument.setChosenValues( value );
		this.capacityType = (( Integer ) capacityTypeArgument.getChosenValues()[ 0 ]).intValue();
	}



	/**
	 * Set the description
	 * 
	 * @param the
	 *                entitlementLicense description name
	 */
	public void setDescription( String description )
	{
		this.description = description;		
	}



	/**
	 * Set the expiration date value
	 * 
	 * @param jsDate expiration date parsed in the user locale
	 * @throws CmnException
	*/
	public void setExpirationDate( String jsDate ) throws CmnException
	{
		Date d = null;
		// The text is parsed in the user's locale into a GMT date before validation by the
		// argument.
		Object[] value = {DateUtil.parseToGMT(jsDate, this.userLocale)};
		expirationDateArgument.setChosenValues( value );
		this.expirationDate = (( Date ) expirationDateArgument.getChosenValues()[ 0 ]);
	}



	/**
	 * Set the Hard stop
	 * 
	 * @param the
	 *                hardstop
	 */
	public void setHardStop( String hardStop ) throws CmnException
	{
		Object[] value = {hardStop};
		hardStopArgument.setChosenValues( value );
		this.hardStop = (( Boolean ) hardStopArgument.getChosenValues()[ 0 ]).booleanValue();
	}



	/**
	 * Set the multiInstance
	 * 
	 * @param the
	 *                multiInstance
	 */
	public void setMultiInstance( String multiInstance ) throws CmnException
	{
		Object[] value = {multiInstance};
		multiInstanceArgument.setChosenValues( value );
		this.multiInstance = (( Integer ) multiInstanceArgument.getChosenValues()[ 0 ]).intValue();
	}



	/**
	 * Set the quantity
	 * 
	 * @param the
	 *                quantity
	 */
	public void setQuantity(String quantity) throws CmnException
	{
		Object[] value = {quantity};
		quantityArgument.setChosenValues( value );
		this.quantity = (( Integer ) quantityArgument.getChosenValues()[ 0 ]).intValue();
	}



	/**
	 * Set the start date value
	 * 
	 * @param jssDate start date parsed in the user locale
	 * @throws CmnException
	*/
	public void setStartDate( String jssDate ) throws CmnException
	{
		Date d = null;
		// Same parsing as setExpirationDate: user locale in, GMT date out.
		Object[] value = {DateUtil.parseToGMT(jssDate, this.userLocale)};
		startDateArgument.setChosenValues( value );
		this.startDate = (( Date ) startDateArgument.getChosenValues()[ 0 ]);
	}



	/**
	 * Set the target type
	 * 
	 * @param the
	 *                target type value
	 */
	public void setTargetType( String targetTypeValue ) throws CmnException
	{
		Object[] value = {targetTypeValue};
		targetTypeArgument.setChosenValues( value );
		// The field is set from the converted value, but the clearing test below compares the raw
		// string with TARGET_TYPE[1].
		this.targetType = (( Integer ) targetTypeArgument.getChosenValues()[ 0 ]).intValue();
    	
		/** Clear the target list for this target type */
		if(targetTypeValue.equals(TARGET_TYPE[1]))
	    	targetsList.clear();			
	}



	/**
	 * Set the threshold
	 * 
	 * @param the
	 *                threshold
	 */
	public void setThreshold( String threshold ) throws CmnException
	{
		Object[] value = {threshold};
		thresholdArgument.setChosenValues( value );
		this.threshold = (( Integer ) thresholdArgument.getChosenValues()[ 0 ]).intValue();
	}
}
