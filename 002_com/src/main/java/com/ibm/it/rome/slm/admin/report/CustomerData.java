/*
 * Holds a customer's name, country code and profile ids for a report. load copies the name and
 * country code from the customer business object and then passes the entity to fillEntity on its
 * container's root query. In this class, profile ids are set only through setProfileIds.
 */
package com.ibm.it.rome.slm.admin.report;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.bl.Customer;
import com.ibm.it.rome.slm.report.EntityData;
import com.ibm.it.rome.slm.system.SlmException;

public class CustomerData extends EntityData {
 static final String COPYRIGHT = "(C) Copyright Example Corp 2001-2005. All rights reserved.";
 
	private static final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(CustomerData.class);
	private String name = null;
	private String countryCode = null;
	private Integer[] profileIds = null;

	public CustomerData(long id) {
		super(id);
	}

	public CustomerData() {
		super();
	}

	public String getName() {
		return this.name;
	}

	public String getCountryCode() {
		return this.countryCode;
	}

  public Integer[] getProfileIds() {
    return this.profileIds;
  }

  public void setProfileIds(Integer[] profileIds) {
    this.profileIds=profileIds;
  }

	public void load() throws SlmException {
		trace.debug("Loading customer data");
		// The trace message is written on every call, but the business object is read only while
		// isLoaded is false. containerResult must be non-null for the fill step.
		if (!isLoaded) {
			Customer customerBl = new Customer();
			customerBl.load(this.id);
			this.name = customerBl.getName();
			this.countryCode = customerBl.getCountryCode();
			this.containerResult.getRoot().getQuery().fillEntity(this);
		}
		isLoaded = true;
	}

  public String toString() {
    StringBuffer profileList = new StringBuffer();
    profileList.append('[');
      // A null array is replaced in the field itself with an empty one, so after toString,
      // getProfileIds returns an empty array rather than null.
      if (null==profileIds) profileIds=new Integer[0];

      // Ids are appended with no separator, so {1, 23} prints as [123].
      for(int i=0;i<this.profileIds.length;i++)
          profileList.append(profileIds[i]);
    profileList.append(']');

    return "[ " +
           "id=" + id + ", " +
           "name=" + this.name + ", " +
           "countryCode=" + this.countryCode + ", " +
           "profileIds=" + profileList +
           "]";
  }

}
