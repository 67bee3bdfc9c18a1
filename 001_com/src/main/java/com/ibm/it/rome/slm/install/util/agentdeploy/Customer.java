/*
 * Holds a customer's name and its lists of runtime and division names. The lists start empty and
 * are changed in place by the add and remove methods, while the setters replace them whole.
 * toString returns the name, so a Swing list shows customers by name.
 */
package com.ibm.it.rome.slm.install.util.agentdeploy;

import java.util.ArrayList;

public class Customer {
    String customerName = null;
    ArrayList runtimes = null;
    ArrayList divisions = null;

    public Customer( String name ){
		customerName = name;
		runtimes = new ArrayList();
		divisions = new ArrayList();
	} 
    
    /**
     * Returns the live list, so changes made by a caller affect this customer.
     */
    public ArrayList getDivisions()
    {
        return divisions;    
    }
    
    public ArrayList getRuntimes()
    {
        return runtimes;
    }
    
    public void setDivisions(ArrayList division)
    {
        divisions = division;    
    }
    
    public void setRuntimes(ArrayList runtime)
    {
        runtimes = runtime;        
    }
    
    public void addDivision( String division )
    {
	    divisions.add( division );
	}

	public void addRuntime( String runtime )
	{
	    runtimes.add( runtime );
	}

	public void removeDivision( Object o )
	{
	    divisions.remove( o );
	}

	public void removeRuntime( Object o )
	{
	    runtimes.remove( o );
	}

	public String getCustomerName( )
	{
	    return customerName;
	}

	public void setCustomerName( String customerName )
	{
	    this.customerName = customerName;
	}
	
	public String toString()
	{
		return customerName;
	}
}
