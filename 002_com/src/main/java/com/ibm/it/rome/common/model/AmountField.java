package com.ibm.it.rome.common.model;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.util.Locale;

/**
 * This field is an extension of TextField. 
 * Provides a validate method to check if the string it represents 
 * is a valid amount of money, to be further represented as a BigDecimal
 * 
 */
public class AmountField extends TextField{

	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved."; 
	//the amount of money represented by this field (if any)
	private BigDecimal amountValue = null;
	//the lower bound of the amount of money (default 0)
	private int lowerBound;
	
	//Locale for number format
	private Locale locale;
	
	/**
	 * Instantiates a new AmountField.
	 * @param name the name of the field.
	 */
	public AmountField(String name){
		this(name, 0, true);
	}

	/**
	 * Instantiates a new AmountField with the passed value for thee required property
	 * @param name the name of the field.
	 */
	public AmountField(String name, boolean required){
		this(name, 0, required);
	}
	
	/**
	 * Instantiates a new AmountField with a specific lower bound
	 * @param name, the name of the field
	 * @param lowerBound, the lower bound of the amount
	 */
	public AmountField(String name, int lowerBound){
		this(name, lowerBound, true);
	}
	
	/**
	 * Instantiates a new AmountField with a specific lower bound and a specific value 
	 * for the required property
	 * @param name, the name of the field
	 * @param lowerBound, the lower bound of the amount
	 */
	public AmountField(String name, int lowerBound, boolean required){
		super(name, required);
		this.lowerBound = lowerBound;
	}
	
	/**
	 * Returns the amount of money (if exists) represented as a BigDecimal object
	 * @return the amount of money represented as a BigDecimal object
	 */
	public BigDecimal getAmountValue(){
		return amountValue;
	}
	
	/**
	 * Validates the string representing the amount 
	 * of money. If it is valid sets the attribute 
	 * amountValue to the value of BigDecimal represented
	 * by the string
	 */
	public void validate(){
		// Skips revalidation once validated unless the field is controlled, since a controller may
		// change its enabled or required state between passes.
		if (validated && !controlled) return;
		validated = true;
		setError(false);
		//super.vailidate checks for required condition
		super.validate();
		//It is required in this case to truncate the decimal part 
		//whithin the BigDecimal. At first a Long is retrieved
		amountValue = null;
		// Null or blank values are left to the required check in super.validate and leave
		// amountValue null.
		if (value != null && value.trim().length() != 0){
			try{
				// With no locale set, US separators apply, so "1,234" parses as 1234.
				NumberFormat nf = NumberFormat.getInstance(locale == null ? Locale.US : locale);
				// longValue drops the fractional part: "12.75" becomes 12, so amountValue never
				// carries decimals.
				Long temp = new Long(nf.parse(value).longValue() );
				amountValue = new BigDecimal(temp.toString());
				// A zero amount is rejected; "0.4" also truncates to 0 and fails here. Amounts
				// below the lower bound are rejected as well.
				if (amountValue.compareTo(new BigDecimal(0.0))==0 || amountValue.compareTo(new BigDecimal(lowerBound))<0){
					setError(true);
					return;
				}
//				Check the format of the number. If properly formatted, it should match the original one
				ParsePosition pp = new ParsePosition(0);
				// parse(String) accepts trailing garbage such as "12abc"; this second parse
				// rejects the value unless every character was consumed.
				nf.parse(value, pp);
				if(!(pp.getErrorIndex()==-1 && pp.getIndex()==value.length())){
					setError(true);
					return;
				}
			}catch(ParseException pe){
				setError(true);
			}catch(NumberFormatException nfe){
				setError(true);
			}
		}
	}
	
	public void setLocale(Locale locale){
		this.locale = locale;
	}
	
}
