/*
 * Models a named argument whose values are Dates, plus display settings: whether the dates are
 * historical, whether to show the time, whether to show time zones, and an optional time zone. The
 * constructors fill allowedValues and defaultChoiceValue from a default date, an array, a search
 * operation's results, or a prepared list. setChosenValues stores the choice as Long keys or as
 * Dates and validates it through checkChoice. When values are given directly (noKey), checkChoice
 * adds date checks on top of the base check: dates must not be earlier than the epoch and, for
 * historical arguments, must not lie in the future.
 */
package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.Argument;
import com.ibm.it.rome.common.model.UnbufferedSearchOperation;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class DateArgument extends Argument {
	
	/**
	 * True by default, so checkChoice applies the future-date check unless setHistorical(false) is
	 * called.
	 */
	private boolean isHistorical=true;
	private boolean isTimeToDisplay=true;
	private boolean areTimeZonesToDisplay=true;
	private TimeZone timeZone=null;

	public DateArgument(
		String name,
		Date defaultValue,
		Locale userLocale,
		boolean required)
		throws CmnException{
		super(name,defaultValue,userLocale,required);
		defaultChoiceValue.put(DEFAULT_KEY, defaultValue);
	}
	
	public DateArgument(
		String name,
		Date[] values,
		boolean multipleChoice,
		Date defaultValue,
		Locale userLocale,
		boolean required)
		throws CmnException{
		super(name,values,multipleChoice,defaultValue,userLocale,required);
		defaultChoiceValue.put(DEFAULT_KEY, defaultValue);
		// The default is always stored under DEFAULT_KEY, even when it is missing from values.
		// Values equal to it are skipped, and the others go under their array index. For example,
		// values {d1,d2} with default d2 give DEFAULT_KEY→d2 and 0L→d1.
		allowedValues.put(DEFAULT_KEY, defaultValue);
		for (int i=0; i<values.length; i++){
			if (!values[i].equals(defaultValue)){
				allowedValues.put(new Long(i), values[i]);			
			}
		}

	}
	
	public DateArgument(
		String name,
		UnbufferedSearchOperation operation,
		boolean multipleChoice,
		Date defaultValue,
		Locale userLocale,
		boolean required)
		throws CmnException{

		super(name,operation,multipleChoice,defaultValue,userLocale,required);

		//copy input data
		this.name=name;
		this.multipleChoice=multipleChoice;
		this.userLocale=userLocale;
		this.required=required;

		//perform the search
		operation.doSearch();
		allowedValues=operation.getAll();
		// Keeps the operation's truncation flag so the caller can tell the list is incomplete.
		isAllowedValuesTruncated=operation.isResultTruncated();

		Iterator argumentIterator=allowedValues.keySet().iterator();
		Long argumentKey=null;
		Date argumentValue=null;
		// Date.equals matches to the millisecond, so a default that differs only in seconds or
		// milliseconds is not found and the else branch picks the first key.
		if (allowedValues.containsValue(defaultValue)){
			while(argumentIterator.hasNext()){
				argumentKey=(Long)argumentIterator.next();
				argumentValue=(Date)allowedValues.get(argumentKey);
				if (argumentValue.equals(defaultValue)){
					defaultChoiceValue.put(argumentKey, argumentValue);
					return;
				}
			}
		}else{
			// Takes the first key in iteration order; next() throws NoSuchElementException when
			// the search returned nothing.
			argumentKey=(Long)argumentIterator.next();
			argumentValue=(Date)allowedValues.get(argumentKey);
			defaultChoiceValue.put(argumentKey, argumentValue);
		}

	}
	
	public DateArgument(
		String name,
		List allowedValuesSet,
		boolean multipleChoice,
		Long defaultKey,
		Date defaultValue,
		Locale userLocale,
		boolean required,
		boolean noKey){
		super(name,allowedValuesSet,multipleChoice,
			defaultKey,defaultValue,userLocale,required,noKey);
	}
	
	public TimeZone getTimeZone(){
		return timeZone;
	}
	
	public void setTimeZone(TimeZone newTimeZone){
		timeZone=newTimeZone;
	}
	
	public boolean areTimeZonesToDisplay(){
		return areTimeZonesToDisplay;
	}

	public void setTimeZonesToDisplay(boolean newAreTimeZonesToDisplay){
		areTimeZonesToDisplay=newAreTimeZonesToDisplay;
	}

	public boolean isHistorical(){
		return isHistorical;
	}
	
	public void setHistorical(boolean newIsHistorical){
		isHistorical=newIsHistorical;
	}

	public boolean isTimeToDisplay(){
		return isTimeToDisplay;
	}

	public void setTimeToDisplay(boolean newIsTimeToDisplay){
		isTimeToDisplay=newIsTimeToDisplay;
	}

	public void setChosenValues(Object[] chosenDates)
		throws CmnException{

		if (chosenDates != null){
			chosenValues=new Object[chosenDates.length];
		}
		
		// Keyed choices are stored as Long keys, and checkChoice then skips the date checks for
		// them.
		if (!noKey){
			
			for (int i=0; i<chosenDates.length; i++){
				chosenValues[i]=(Long)chosenDates[i];
			}
		}
		else{
			
			for (int i=0; i<chosenDates.length; i++){
				chosenValues[i]=(Date)chosenDates[i];
			}
		}

		if (!checkChoice(chosenValues)) {
			Object[] messageArguments={getName()};
			throw new CmnException("CODWI7902E",null,messageArguments);
		}
		else{
			tracer.trace("{0} chosen values set",new Integer(chosenValues.length));
		}

	}
	
	/**
	 * Returns false when the base check or the epoch check fails. For historical arguments, a
	 * future date throws SlmException rather than returning false.
	 */
	public boolean checkChoice(Object[] chosenValuesIn)
		throws SlmException{

		int i=0;
		int j=0;
		boolean returnValue=false;

		//1. Usual check
		if (!super.checkChoice(chosenValuesIn)){
			return returnValue;
		}

		
		// Keys point at allowed entries, so only the base check applies to them.
		if (!noKey){
			return true;
		}
	
		//2.1 Extra check for date: are all dates >= 01/01/1970 ?
		tracer.trace("Performing extra check for date");
		
		// copy input data into internal value
		Date[] chosenDates=new Date[chosenValuesIn.length];
		int[] okDatesFlag=new int[chosenValuesIn.length];
		boolean areAllDatesOk=false;

		for (i=0; i<chosenValuesIn.length; i++){
			chosenDates[i]=(Date)chosenValuesIn[i];
			okDatesFlag[i]=0;
		}
		
		Date minusInfinity=new Date(0);
		// The loop stops at the first date earlier than the epoch, leaving that flag and all later
		// flags at 0. For example, three dates with the second in 1969 give flags {1,0,0}.
		for (i=0; (i<chosenDates.length)&&(chosenDates[i].compareTo(minusInfinity)>=0); i++){
			okDatesFlag[i]=1;
		}
		
		// a value is valid only if all its components were valid (perform binary and)
		j=0;
		for (i=0; i<okDatesFlag.length; i++){
			j+=okDatesFlag[i];
		}
		// The flag sum equals the array length only when every flag is 1; in the example above,
		// 1≠3, so the result is false.
		if (j==okDatesFlag.length){
			areAllDatesOk=true;
		}
		else{
			areAllDatesOk=false;
		}
		
		//2.2 Do we need to check for historical dates?
		if (!isHistorical){
			// Non-historical arguments end here with the epoch result.
			tracer.debug("Extra check for date has been passed: {0}",new Boolean(areAllDatesOk));
			return areAllDatesOk;
		}
		

		//3. Extra check for date: are all dates historical?
		tracer.debug("Date is historical: another check is needed");
		// reset the flags
		for (i=0; i<okDatesFlag.length; i++){
			okDatesFlag[i]=0;
		}
		
		// Adds a 59-second margin, so a date up to 59 seconds ahead of the server clock still
		// counts as past. With a clock reading 12:00:00, 12:00:30 passes and 12:01:00 fails.
		long now=System.currentTimeMillis()+59000;
		returnValue=false;
		Date currentDate=new Date(now);
		for (i=0; i<chosenDates.length; i++){
			tracer.debug("Date checked: {0}",chosenDates[i].toString());
			tracer.debug("Current date: {0}",currentDate.toString());
			// Stops at the first future date, leaving its flag and all later flags at 0.
			if (chosenDates[i].compareTo(currentDate)>0){
				break;
			}
			else{
				okDatesFlag[i]=1;
			}	
		}
		
		// a value is valid only if all its components were valid (perform binary and)
		j=0;
		for (i=0; i<okDatesFlag.length; i++){
			j+=okDatesFlag[i];
		}
		if (j==okDatesFlag.length){
			tracer.trace("Check for historical dates OK");
			returnValue=true;
		}
		else{
			tracer.debug("Check for historical dates not OK");
		}
		
		if (returnValue==true){
			return returnValue;
		}
		else{
			tracer.trace("Historical check failed for date");
			// This SlmException propagates out of setChosenValues, in place of the CODWI7902E
			// exception raised when the base check fails.
			throw new SlmException ("CODWI7903E",null,null);
		}

	}

} //endclass
