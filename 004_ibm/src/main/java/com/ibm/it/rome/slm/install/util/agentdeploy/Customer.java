/*
 * Holds one customer's name with its lists of runtime and division names; toString returns the
 * name so list widgets display it, and the getters hand out the live lists.
 */
package com.ibm.it.rome.slm.install.util.agentdeploy;

import java.util.ArrayList;

public class Customer {
	
	String customerName;
	ArrayList runtimes;
	ArrayList divisions;
	
	public Customer(String customerName){
		this.customerName=customerName;
		this.runtimes=new ArrayList();
		this.divisions=new ArrayList();
	}
	
	public ArrayList getDivisions() {
		return divisions;
	}
	public ArrayList getRuntimes() {
		return runtimes;
	}
	public void setDivisions(ArrayList divisions) {
		this.divisions = divisions;
	}
	public void setRuntimes(ArrayList runtimes) {
		this.runtimes = runtimes;
	}
	
	public void addDivision(String division){
		divisions.add(division);
	}
	
	public void addRuntime(String runtime){
		runtimes.add(runtime);
	}
	
	/**
	 * Removes only the first entry equal to the object; duplicates can exist because the add
	 * methods do not check for them.
	 */
	public void removeDivision(Object object){
		divisions.remove(object);
	}
	
	public void removeRuntime(Object object){
		runtimes.remove(object);
	}
	
	public String getCustomerName() {
		return customerName;
	}
	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}
	
	public String toString()
	{
		return this.customerName;
	}

}
