/*
 * Models a named argument whose allowed and default values are Booleans, filling the inherited
 * allowedValues and defaultChoiceValue maps. Each constructor takes one source: a default string,
 * an array of value strings, a search operation's results, or a prepared list passed to the base
 * class. setChosenValues converts the caller's choice into Long keys or Boolean values, depending
 * on noKey, and then validates it with checkChoice.
 */
package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.Argument;
import com.ibm.it.rome.common.model.UnbufferedSearchOperation;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class BooleanArgument extends Argument {
	
	public final static String[] ALLOWED_BOOLEAN_VALUES ={Boolean.TRUE.toString(),Boolean.FALSE.toString()};

	public BooleanArgument(
		String name, 
		String defaultValue,
		Locale userLocale,
		boolean required)
		throws CmnException{
		super(name,defaultValue,userLocale,required);
		// Boolean.valueOf gives TRUE only for "true" in any letter case; any other string, null
		// included, gives FALSE.
		defaultChoiceValue.put(DEFAULT_KEY, Boolean.valueOf(defaultValue));
	}
	
	public BooleanArgument(
		String name, 
		String[] values,
		boolean multipleChoice,
		String defaultValue,
		Locale userLocale,
		boolean required)
		throws CmnException{
		super(name,values,multipleChoice,defaultValue,userLocale,required);

		Boolean defaultBoolean=Boolean.valueOf(defaultValue);
		defaultChoiceValue.put(DEFAULT_KEY, defaultBoolean);
		// A value equal to the default goes under DEFAULT_KEY and every other value goes under its
		// array index. For example, values {"true","false"} with default "false" give 0L→TRUE and
		// DEFAULT_KEY→FALSE.
		for (int i=0; i<values.length; i++){
			if (!Boolean.valueOf(values[i]).equals(defaultBoolean)){
				allowedValues.put(new Long(i), Boolean.valueOf(values[i]));					
			}
			else{
				allowedValues.put(DEFAULT_KEY, Boolean.valueOf(values[i]));
			}
		}

	}
	
	public BooleanArgument(
		String name, 
		UnbufferedSearchOperation operation,
		boolean multipleChoice,
		String defaultValue,
		Locale userLocale,
		boolean required)
		throws CmnException{

		// The operation's search must run before getAll is read, because getAll returns whatever
		// the search put in its result.
		super(name,operation,multipleChoice,defaultValue,userLocale,required);

		//copy input data
		this.name=name;
		this.multipleChoice=multipleChoice;
		this.userLocale=userLocale;
		this.required=required;

		//perform the search
		operation.doSearch();

		allowedValues=operation.getAll();
		Iterator argumentIterator=allowedValues.keySet().iterator();
		Long argumentKey=null;
		Boolean argumentValue=null;
		// When the default is among the results, the first key in iteration order whose value text
		// equals defaultValue becomes the default choice.
		if (allowedValues.containsValue(Boolean.valueOf(defaultValue))){
			while(argumentIterator.hasNext()){
				argumentKey=(Long)argumentIterator.next();
				argumentValue=(Boolean)allowedValues.get(argumentKey);
				if (argumentValue.toString().equals(defaultValue)){
					defaultChoiceValue.put(argumentKey, argumentValue);
					return;
				}
			}
		}else{
			// Otherwise the first key in iteration order becomes the default. next() throws
			// NoSuchElementException if the search returned no entries.
			argumentKey=(Long)argumentIterator.next();
			argumentValue=(Boolean)allowedValues.get(argumentKey);
			defaultChoiceValue.put(argumentKey, argumentValue);
		}

	}
	
	public BooleanArgument(
		String name, 
		List allowedValuesSet,
		boolean multipleChoice,
		Long defaultKey,
		String defaultValue,
		Locale userLocale,
		boolean required,
		boolean noKey){
		super(name,allowedValuesSet,multipleChoice,defaultKey,
			defaultValue,userLocale,required,noKey);
	}
	
	public void setChosenValues(Object[] chosenProofs)
		throws CmnException{

		if (chosenProofs != null){
			chosenValues=new Object[chosenProofs.length];
		}
		
		// With keys, the chosen items must be Long keys of allowed entries. With noKey, they must
		// be strings, which are parsed to Booleans.
		if (!noKey){

			for (int i=0; i<chosenProofs.length; i++){
				chosenValues[i]=(Long)chosenProofs[i];
			}
			
		}
		else{
					
			for (int i=0; i<chosenProofs.length; i++){
				chosenValues[i]=Boolean.valueOf((String)chosenProofs[i]);
			}
					
		}

		// A rejected choice throws CmnException carrying this argument's name.
		if (!checkChoice(chosenValues)) {
			Object[] messageArguments={getName()};
			throw new CmnException("CODWI7902E",null,messageArguments);
		}
		else{
			tracer.trace("{0} chosen values set",new Integer(chosenValues.length));
		}

	}

} //endclass
