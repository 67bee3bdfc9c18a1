/*
 * Models an administrator account: personal fields, an encrypted password, a profile value and
 * customers split into administered and other lists. Load reads the record through the
 * business-layer Administrator, the password from the XML user store reached through DOMlibrary,
 * and all customers through SelectionBuilder. Load also fills the oid-to-name map that AddCustomer
 * and RemoveCustomer need, so those two do nothing until Load has run. setArguments turns the
 * current state into argument objects. save checks the required names, rebuilds profiles, then
 * writes the XML store and the business object.
 */
package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.Argument;
import com.ibm.it.rome.common.model.ModelObject;
import com.ibm.it.rome.common.model.UpdatableModelObject;
import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.access.DOMlibrary;
import com.ibm.it.rome.slm.access.EncryptionAlgorithm;
import com.ibm.it.rome.slm.admin.bl.Profile;
import com.ibm.it.rome.slm.admin.blreport.Selection;
import com.ibm.it.rome.slm.admin.blreport.SelectionBuilder;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class Administrator extends UpdatableModelObject
{
	public static final String OBJECT_TYPE = "Administrator";
	/**
	 * Maps customer oid (Long) to display name and is filled only by Load; AddCustomer and
	 * RemoveCustomer silently ignore ids missing here.
	 */
	private Hashtable Customers;
	/**
	 * Business-layer counterpart that Load reads from and that save, delete and isRoot delegate
	 * to; the constructor creates it empty.
	 */
	private com.ibm.it.rome.slm.admin.bl.Administrator admin;
	/**
	 * Encrypted form of the password, set by setPassword or read from the XML store in Load; while
	 * it is null, save leaves the stored entry alone.
	 */
	private String password = null;
	private long oid;
	/**
	 * Numeric copy of profile kept in step by setProfile; save puts it as the only profile oid in
	 * every Profile it builds.
	 */
	private long profileId;
	/**
	 * Allowed profile values as decimal strings, "2", "3" and "4"; profileArgument offers them,
	 * and Load falls back to index 0 when no profile is found.
	 */
	private String[] profileStrings;
	private DOMlibrary library;
	private Locale userLocale;

	/**
	 * Customers this administrator manages, as Selection objects; save builds one Profile per
	 * entry, and AddCustomer and RemoveCustomer move entries between this list and
	 * OtherSelectedCustomers.
	 */
	private List MySelectedCustomers;
	private List OtherSelectedCustomers;
	/**
	 * Scratch field reused as the loop variable by Load and save, so after either call it holds
	 * the last customer visited.
	 */
	private Selection selection = null;
  private StringArgument OtherSelectedCustomersArgument;
  private StringArgument MySelectedCustomersArgument;
  private IntArgument profileArgument;
  private BooleanArgument NotificationArgument;
	private Map profilesMap;

	//valori del profilo del login
	private static final int ADMINISTRATION_PROFILE_ID = 2;
	private static final int LICENSING_PROFILE_ID = 3;
	private static final int REPORTING_PROFILE_ID = 4;
	private int[] profilesID;
  /**
   * Number of profilesID entries the constructor copies into profileStrings; it must not exceed
   * that array's length of three.
   */
  private static final int profileTypes = 3;


	/**
	 * Sets up empty collections and a fresh business object; no data is read until Load runs.
	 */
	public Administrator(Locale userLocale)
	{
		Customers = new Hashtable();
		//inizializza
		profilesID = new int[] {ADMINISTRATION_PROFILE_ID, LICENSING_PROFILE_ID, REPORTING_PROFILE_ID};
		MySelectedCustomers = new ArrayList();
		OtherSelectedCustomers = new ArrayList();
		library =  DOMlibrary.getLibrary();
		profilesMap = new HashMap();
		this.userLocale = userLocale;

		//creo l'oggetto bl e gliene assegno il riferimento
		admin = new com.ibm.it.rome.slm.admin.bl.Administrator();

		//estraggo i valori dei profili selezionabili
		profileStrings = new String[Administrator.profileTypes];
		// Converts each id to its decimal text, so profilesID 2, 3, 4 gives profileStrings "2",
		// "3", "4".
		for (int i = 0; i < Administrator.profileTypes; i ++)
		{
			Integer someCasualVariables = new Integer(profilesID[i]);
			profileStrings[i] = String.valueOf(someCasualVariables.intValue());
		}

		tracer = new TraceHandler.TraceFeeder(getClass());

	}

	/**
	 * Resolves the name from Customers, builds a fresh Selection and relies on Selection.equals
	 * for contains and remove to match stored entries; an id that Load did not see is ignored.
	 */
	public void AddCustomer(long customerId)
	{
		Long keyId =  new Long(customerId);
		String customerName = (String)Customers.get(keyId);

		if (customerName != null)
    {  	  
      try
      {	
			Selection tempObj = new Selection(customerId, customerName);
			// Keeps the administered list free of duplicates when the same customer is added
			// twice.
			if (!MySelectedCustomers.contains(tempObj))
      {	
				MySelectedCustomers.add(tempObj);
			}	
			// Removing from the other list completes the move, so the customer is not left in both
			// lists.
			OtherSelectedCustomers.remove(tempObj);
		}	
		catch (UnsupportedOperationException e)
		{
			e.printStackTrace();
		}
		catch (ClassCastException e)
		{
			e.printStackTrace();
		}
		catch (IllegalArgumentException e)
		{
			e.printStackTrace();
		}	
		}	
	}

	public List GetAdministeredCustomers()
	{
		return this.MySelectedCustomers;
	}

	public List GetOtherCustomers()
	{
		return this.OtherSelectedCustomers;
  }

  /**
   * Loads the object with the id it was given.
   */
  public void load() throws SlmException
  {
    // getId comes from the superclass and must hold a Long, or the cast throws ClassCastException.
    Load(((Long) getId()).longValue());
  }

  /**
   * Records oid, then fills fields, password and both customer lists. The profile becomes the
   * first profile id of the first administered customer, in allCustomerNames order, that has a
   * Profile, or profileStrings[0] when none has. The lists are appended to rather than cleared;
   * the contains checks stop a repeated Load from adding the same customer twice.
   */
  public void Load(long oid) throws SlmException
  {
    this.oid = oid;

    try
    {
      admin.load(oid);
    }
    catch (SlmException e)
    {
      // Only this error code is treated as the record being gone: isRemoved is set and Load
      // returns with fields and lists untouched, while any other SlmException propagates.
      if ("CODDB2002E".equals(e.getErrorCode())) //codice errore
      {
        super.isRemoved = true;
        return;
      }
      else throw e;
    }

    // Going through the setters applies their blank-to-null rule; setLogonName also lowercases the
    // name and moves the previous one into oldLogonName, which save later compares against.
    this.setLogonName(ModelObject.getValue(admin.getLogonName()));
    this.setFirstName(ModelObject.getValue(admin.getFirstName()));
    this.setMiddleName(ModelObject.getValue(admin.getMiddleName()));
    this.setLastName(ModelObject.getValue(admin.getLastName()));
    this.setEmailAddress(ModelObject.getValue(admin.getEmailAddress()));
    this.setPhone(ModelObject.getValue(admin.getPhone()));
    // The stored password is looked up by the lowercased logon name just set, so the setter must
    // run first.
    this.password = library.GetPassword(DOMlibrary.GetXmlFileLocation(), this.getLogonName());
    // Round-trips the boolean through its text, "true" or "false", because the setter takes a
    // String.
    String notification = new Boolean(admin.getEventNotification()).toString();
    this.setEventNotification(notification);

    /*
    Carica i customers dell'administrator e i profili per i vari customers amministrati.
    */
    SelectionBuilder selectionBuilder = new SelectionBuilder();
    // allCustomerNames lists every customer; myCustomers holds those administered by this oid and
    // is matched below with contains.
    List allCustomerNames = selectionBuilder.getCustomers();
    List myCustomers = selectionBuilder.getAdministeredCustomers(oid);

    //cerca un Profile: il primo trovato fra quelli dell'admin
    Profile adminProfile = null;
    // An administered customer whose getProfile throws is treated as having no profile and lands
    // in the other list, like a customer this admin does not manage. Example: customers A, B and
    // C, with A and C administered and C's lookup failing, give My [A] and Other [B, C].
    if (!allCustomerNames.isEmpty())
    {
      for (int i = 0; i < allCustomerNames.size(); i++)
      {
        selection = (Selection)allCustomerNames.get(i);
        Profile profileFound = null;
        if (myCustomers.contains(selection))
        {
          try {
            profileFound = admin.getProfile(selection.getOid());
          } catch (SlmException e) {
            profileFound = null;
          }
        }
        if (profileFound != null)
        {
          // Only the first profile found decides the admin's profile type.
          if (adminProfile == null)
            adminProfile = profileFound; //usato per estrarne il tipo
          this.profilesMap.put(new Long(profileFound.getCustomerOid()), profileFound);
          try
          {
						if (!this.MySelectedCustomers.contains(selection))
            {	
							this.MySelectedCustomers.add(selection);
						}	
					}
					catch (UnsupportedOperationException e)
					{
						e.printStackTrace();
					}
					catch (ClassCastException e)
					{
						e.printStackTrace();
					}
					catch (IllegalArgumentException e)
					{
            e.printStackTrace();
          }
        }
        else
        {
          try
          {
           if(!this.OtherSelectedCustomers.contains(selection))
           {
             this.OtherSelectedCustomers.add(selection);
           }
          }
          catch (UnsupportedOperationException e)
          {
            e.printStackTrace();
          }
          catch (ClassCastException e)
          {
            e.printStackTrace();
          }
          catch (IllegalArgumentException e)
          {
            e.printStackTrace();
          }
        }

        // Every customer is registered here whichever list it joined, which lets AddCustomer and
        // RemoveCustomer later resolve names.
        this.Customers.put(new Long(selection.getOid()), selection.getText());
      }
    }

    //cerco di profilarmi
    if (adminProfile != null)
      this.setProfile(String.valueOf(adminProfile.getProfileOid()[0]));
    else
      //mettere quello di default
      this.setProfile(this.profileStrings[0]);
  }


	/**
	 * Mirror of AddCustomer: the customer moves into the other list and out of the administered
	 * one, and unknown ids are ignored.
	 */
	public void RemoveCustomer(long customerId)
	{
		Long keyId =  new Long(customerId);
		String customerName = (String)Customers.get(keyId);

		if (customerName != null)
		{
			try
      {
        Selection tempObj = new Selection(customerId, customerName);
        if (!OtherSelectedCustomers.contains(tempObj))
        {
          OtherSelectedCustomers.add(tempObj);
        }
        MySelectedCustomers.remove(tempObj);
	      
			}
			catch (UnsupportedOperationException e)
			{
				e.printStackTrace();
			}
			catch (ClassCastException e)
			{
				e.printStackTrace();
			}
			catch (IllegalArgumentException e)
			{
				e.printStackTrace();
			}

		}
	}

  /**
   * Deletes the business record first; if that throws, the XML user entry stays in place.
   */
  public void delete() throws SlmException
  {
    admin.delete();
    library.RemoveUser(DOMlibrary.GetXmlFileLocation(),this.getLogonName());
  }

  public StringArgument getAdministeredCustomersArgument()
  {
    return this.MySelectedCustomersArgument;
  }

  /**
   * Returns the name of this class.
   */
  public static String getClassName()
  {
    return Administrator.class.getName();
  }

  public String getEmailAddress()
  {
    return ModelObject.getValue(this.emailAddress);
  }

  public boolean getEventNotification()
  {
    return this.eventNotification;
  }

  public String getFirstName()
  {
    return ModelObject.getValue(this.firstName);
  }


  public String getLastName()
  {
    return ModelObject.getValue(this.lastName);
  }

  /**
   * Lowercased so that lookups in the XML store use the same case that save writes.
   */
  private String getLogonName()
  {
    return ModelObject.getValue(this.logonName).toLowerCase();
  }


  public String getMiddleName()
  {
    return ModelObject.getValue(this.middleName);
  }

  public String getName()
  {
    return this.getLogonName();
  }

  public BooleanArgument getNotificationArgument()
  {
    return this.NotificationArgument;
  }

  /**
   * Wraps the oid given to Load, which is 0 before any Load.
   */
  public Object getOid()
  {
    return new Long(this.oid);
  }

  private String getOldLogonName()
  {
    return ModelObject.getValue(this.oldLogonName).toLowerCase();
  }

  //amministrati dagli altri
  public StringArgument getOtherCustomersArgument()
  {
    return this.OtherSelectedCustomersArgument;
  }

  public String getPassword()
  {
    return ModelObject.getValue(this.password);
  }

  public String getPhone()
  {
    return ModelObject.getValue(this.phone);
  }

  public String getProfile()
  {
    return profile;
  }

  public IntArgument getProfileArgument()
  {
    return this.profileArgument;
  }

  public long getProfileId()
  {
    return this.profileId;
  }

  /**
   * Root status comes from the business object, so before Load it reflects only the freshly
   * constructed instance.
   */
  public boolean isRoot()
  {
    return this.admin.isRoot();
  }

  /**
   * Throws CmnException CODWI7902E naming the first missing field among LogonName, FirstName and
   * LastName. For a root administrator the logon name and profiles are never changed. Business
   * fields and profiles are staged first, then the XML store is written, the business object is
   * saved and, after a rename, the old XML entry is removed.
   */
  public void save() throws CmnException
  {
    List profiles = new ArrayList();

    if (!ModelObject.isToSet(this.logonName))
    {
    	Object[] ar = new Object[1];
		ar[0] = "LogonName";
		
		throw new CmnException(
			"CODWI7902E",
			null,
			ar);
    }
    else
    {
      // A root administrator keeps its stored logon name: any edit is discarded and logonName is
      // reset from the business object.
      if(!this.isRoot())
      { 
        this.admin.setLogonName(logonName.trim().toLowerCase());
      }
      else
      {
        this.logonName = ModelObject.getValue(admin.getLogonName()).toLowerCase();
      }
    }

    if (!ModelObject.isToSet(this.firstName))
    {
    	Object[] ar = new Object[1];
		ar[0] = "FirstName";
		
		throw new CmnException(
			"CODWI7902E",
			null,
			ar);
    }
    else
    {
      this.admin.setFirstName(this.firstName);
    }


    if (!ModelObject.isToSet(this.lastName))
    {
    	Object[] ar = new Object[1];
		ar[0] = "LastName";
		
		throw new CmnException(
			"CODWI7902E",
			null,
			ar);
    }
    else
    {
      this.admin.setLastName(this.lastName);
    }

    this.admin.setMiddleName(this.middleName);
    this.admin.setPhone(this.phone);
    this.admin.setEmailAddress(this.emailAddress);
    this.admin.setEventNotification(this.eventNotification);


    // One Profile per administered customer, each carrying profileId as its single profile oid; an
    // empty list yields no profiles, so the non-root block below leaves the admin with none.
    if(!this.MySelectedCustomers.isEmpty())
    {
      for(int i=0;i<MySelectedCustomers.size();i++)
      {
      	selection = (Selection)MySelectedCustomers.get(i);
      	try
      	{
	         profiles.add(new Profile(((Long)this.getOid()).longValue(),
                           selection.getOid(), new long[] {this.getProfileId()}, false, false, false, false));
      	}
      	catch (UnsupportedOperationException e)
      	{
      		e.printStackTrace();
      	}
      	catch (ClassCastException e)
      	{
	      		e.printStackTrace();
      	}
      	catch (IllegalArgumentException e)
      	{
      		e.printStackTrace();
      	}
       }
     }

    if (!this.isRoot())
    {
      // Iterates over a copy so removeProfile cannot change the list being walked; every old
      // profile is dropped before the new ones are set, so customers taken out of the administered
      // list lose their profile.
      List oldProfiles = new ArrayList(this.admin.getProfiles());
      for (int i = 0; i < oldProfiles.size(); i++)
        this.admin.removeProfile(((Profile) oldProfiles.get(i)).getCustomerOid());
      for (int i = 0; i < profiles.size(); i++)
        this.admin.setProfile((Profile) profiles.get(i));
    }

    // salvataggio delle utenze e password
    if (this.password != null)
    {
      // Writes the XML entry under the current lowercased logon name before the business save.
      library.ReplaceUser(DOMlibrary.GetXmlFileLocation(),this.getLogonName(), this.password);
    }
    
    this.admin.save();

    // After a rename the old XML entry is removed. Example: a Load of "alice" followed by
    // setLogonName("Bob") leaves logonName "bob" and oldLogonName "alice", so save writes "bob"
    // and removes "alice". A null oldLogonName, as for a new object named once, skips removal.
    if (!logonName.equals(this.oldLogonName))
    {
	    if (oldLogonName != null)
      {	
      	library.RemoveUser(DOMlibrary.GetXmlFileLocation(), this.getOldLogonName());
      }
    }
  }

  /**
   * Snapshots notification and profile into argument objects, so run it after Load or after edits
   * for those values to show.
   */
  public void setArguments() throws CmnException
  {
    tracer.trace("Setting arguments");
    this.NotificationArgument = new BooleanArgument(
      "NotificationEvent",
      BooleanArgument.ALLOWED_BOOLEAN_VALUES,
      false,
      new Boolean(this.getEventNotification()).toString(),
      this.userLocale,
      true);

    // Null guard keeps StringArgument from receiving a null list; the constructor already creates
    // both lists.
    if (this.OtherSelectedCustomers == null)
    {	
      this.OtherSelectedCustomers = new ArrayList();
    }	
    this.OtherSelectedCustomersArgument = new StringArgument(
      "OtherCustomers",
      this.OtherSelectedCustomers,
      false,
      Argument.DEFAULT_KEY,
      "",
      this.userLocale,
      false,
      false);

    if (this.MySelectedCustomers == null)
    {	
      this.MySelectedCustomers = new ArrayList();
    }
    this.MySelectedCustomersArgument = new StringArgument(
      "AdministeredCustomers",
      this.MySelectedCustomers,
      false,
      Argument.DEFAULT_KEY,
      "",
      this.userLocale,
      false,
      false);

    // The allowed values are profileStrings and the chosen value is the current profile, which is
    // null until Load or setProfile has run.
    this.profileArgument = new IntArgument(
      "Profile",
      this.profileStrings,
      false,
      this.getProfile(),
      this.userLocale,
      true);

    tracer.trace("Arguments set");
  }


  /**
   * Each setter stores null when ModelObject.isToSet rejects the input, and save then treats a
   * required name stored as null as missing.
   */
  public void setEmailAddress(String emailAddress)
  {
    if (ModelObject.isToSet(emailAddress))
    {
      this.emailAddress = emailAddress;
    }
    else
    {
      this.emailAddress = null;
    }
  }


  /**
   * Only "true", in any case, gives true; null or any other text gives false.
   */
  public void setEventNotification(String notification)
  {
    this.eventNotification = new Boolean(notification).booleanValue();
  }


  public void setFirstName(String firstName)
  {
    if (ModelObject.isToSet(firstName))
    {
      this.firstName = firstName;
    }
    else
    {
      this.firstName = null;
    }
  }

  public void setLastName(String lastName)
  {
    if (ModelObject.isToSet(lastName))
    {
      this.lastName = lastName;
    }
    else
    {
      this.lastName = null;
    }
  }


  /**
   * oldLogonName advances only on an accepted name; clearing the name leaves it as it was.
   */
  public void setLogonName(String logonName)
  {
    if (ModelObject.isToSet(logonName))
    {
      this.oldLogonName = this.logonName;
      this.logonName = logonName.toLowerCase();
    }
    else
    {
      this.logonName = null;
    }
  }


  public void setMiddleName(String middleName)
  {
    if (ModelObject.isToSet(middleName))
    {
      this.middleName = middleName;
    }
    else
    {
      this.middleName = null;
    }
  }


  /**
   * Only the encrypted text is kept; input that isToSet rejects clears the password, so save skips
   * the XML write.
   */
  public void setPassword(String password)
  {
    if (ModelObject.isToSet(password))
    {
      this.password = EncryptionAlgorithm.encrypt(password, "MD5");
    }
    else
    {
      this.password = null;
    }
  }


  public void setPhone(String phone)
  {
    if (ModelObject.isToSet(phone))
    {
      this.phone = phone;
    }
    else
    {
      this.phone = null;
    }
  }


  /**
   * profile must be decimal integer text such as "3", which gives profileId 3; other text makes
   * the Integer constructor throw NumberFormatException, and null fails at trim.
   */
  public void setProfile(String profile)
  {
    this.profile = profile.trim();
    //salva anche l'id di tipo lungo relativo
		Integer profileTypeId = new Integer(profile);
    this.profileId = profileTypeId.longValue();
  }


	/**
	 * Always lowercase when set through setLogonName; save compares it with oldLogonName to detect
	 * a rename.
	 */
	private String logonName = null;
  private String oldLogonName = null;
  private String firstName;
  private String middleName;
  private String lastName;
  private String phone;
  private String emailAddress;
  private boolean eventNotification;
  private String profile;

}
