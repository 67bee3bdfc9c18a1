package com.ibm.it.rome.slm.system;

import java.util.StringTokenizer;

/**
 * Relates a tuple (vendor, brand, type, model) with value units;
 * this class translates into an object the information coming from each scan.
 */
public final class ProcessorValue{

	public static final ProcessorValue UNKVALUE = new ProcessorValue("UNK", "UNK","0","UNK",new Long(-1L));
	
	public static final ProcessorValue UNAVAILVALUE = new ProcessorValue("UNAVAIL", "UNAVAIL","UNAVAIL","UNAVAIL",new Long(100L));
	
	
	private final String vendor;
	private final String brand;
	private final String type;
	private final String model;
	private final Long value_units;
	private final String KEY;
	
	
	public ProcessorValue(String _vendor, String _brand, String _type, String _model, Long _value_units){
		this.vendor=_vendor;
		this.brand=_brand;
		this.type=_type;
		this.model=_model;
		this.value_units = _value_units;
		KEY = new StringBuffer().append(vendor).append(brand).append(type).append(model).toString();
	}
	
	/**
	* Parses a processor qualifier
	*
	* @param  qualifier  The qualifier to parse
	* @return           Processor qualifier
	* @exception IllegalArgumentException  Thrown if an invalid <code>ProcessorQualifier</code> argument is passed
	**/
		public static ProcessorValue parseQualifier(String qualifier)throws IllegalArgumentException{
			return parseQualifier(qualifier, Character.toString('\u0007'));
		}
 /**
  * Parses a processor qualifier whose fields are separated by the given delimiter.
  *
  * @return the parsed processor value, UNKVALUE if all fields are empty, null if the qualifier is null
  **/

     public static ProcessorValue parseQualifier(String qualifier, String delimiter)throws IllegalArgumentException{
     	if (qualifier==null)
     		return null;
     	
		StringTokenizer tokenizer = new StringTokenizer(qualifier, delimiter, true);
		
		String vendor=tokenizer.hasMoreTokens()?tokenizer.nextToken():"";
		if (vendor.equals(delimiter))
			vendor="";
		else
			if (tokenizer.hasMoreTokens()) tokenizer.nextToken();
		
		String brand=tokenizer.hasMoreTokens()?tokenizer.nextToken():"";	
		if (brand.equals(delimiter))
			brand="";
		else
			if (tokenizer.hasMoreTokens()) tokenizer.nextToken();
		
		String type=tokenizer.hasMoreTokens()?tokenizer.nextToken():"";
		if (type.equals(delimiter))
			type="";
		else
			if (tokenizer.hasMoreTokens()) tokenizer.nextToken();
		
		String model=tokenizer.hasMoreTokens()?tokenizer.nextToken():"";
		if (vendor.length()==0 && brand.length()==0 && type.length()==0 && model.length()==0) 
			return ProcessorValue.UNKVALUE;             
		return new ProcessorValue(vendor,brand,type,model,new Long(-1));
		}

	/** Gets unknown Processor Value
	 *  
	 * @return ProcessorValue
	 */
	public static ProcessorValue getUnkProcValue(){
	return ProcessorValue.UNKVALUE;
	}

	/** Gets unavailable Processor Value
	 *  
	 * @return ProcessorValue
	 */
	public static ProcessorValue getUnavailProcValue(){
	return ProcessorValue.UNAVAILVALUE;
	}

	/**
	 * Compares this object against the specified object.
	 * The result is <code>true</code>  if and only if
	 * the vendor, brand, type, model within the object are all
	 * the same as the ones specified by the the object argument.
	 *  
	 * @param  obj   the object to compare this instance with.
	 * @return <code>true</code>  if the objects are the same; <code>false</code>  
	 * otherwise.
	 */
   public boolean equals(Object obj){
	  if (obj==null||!(obj instanceof ProcessorValue))
	      return false;
	  ProcessorValue compared = (ProcessorValue)obj;  
	  return KEY.equals(compared.KEY); 
   }

	/**
	 * The hash code is based upon the string obtained appending the components that make up this object.
	 * Obviously, this operation is coherent with the <code>equals</code>  method.
	 *
	 * @return a hash code value for this object.
	 */
	public int hashCode() {
	   return KEY.hashCode();
	  }

	public Long getValueUnits(){
		return value_units;
	}

	public String getBrand() {
		return brand;
	}

	public String getModel() {
		return model;
	}

	public String getType() {
		return type;
	}

	public String getVendor() {
		return vendor;
	}

	public String toString(){
		
		return new StringBuffer().append("[ ").append(" vendor = ").append(vendor).append(" brand = ").append(brand)
		.append(" type = ").append(type).append(" model = ").append(model).append(" value units = ").append(value_units).append(" ]").toString();		
		
	}

}
