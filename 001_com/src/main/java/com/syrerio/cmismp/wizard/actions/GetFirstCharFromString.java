package com.syrerio.cmismp.wizard.actions;

import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.syrerio.cmismp.util.ExceptionHelper;

/**
* Gets the text from the first character of the input string.
*/
public class GetFirstCharFromString extends WizardAction 
{

	// takes what is sent as the input string and puts the first character
	//  in the firstChar variable.
	/**
	 * execute
	 * 
	 * executes the WizardAction
	 * 
	 * @param - WizardBeanEvent e -- WizardBeanEvent
	 */
	public void execute( WizardBeanEvent e )
	{        
		// When the resolved string is null or empty, firstChar keeps its previous value.
		String inpt = resolveString( inputString );
		if ( (inpt != null) && (inpt.length() > 0) )
		{
			// Takes one UTF-16 char, e.g. "Yes" gives "Y".
			firstChar = inpt.substring( 0, 1 );
		}
		else
		{
			logEvent( this, "err", "Input String is null or empty" );
		}
	}

	/**
	 * Get property inputString
	 * 
	 * @return - the input string 
	 */
	public String getInputString()
	{
	    return inputString;
	}
    
	public void setInputString(String name)
	{
	  	inputString = name;
	}

	/**
	 * Get property firstChar
	 * @return - the first character of the input string 
	 */
	public String getFirstChar()
	{
	    return firstChar;
	}
	
	public void setFirstChar(String name)
	{
		firstChar = name;
	}

	/**
	 * Registers ExceptionHelper by name with the build support, since this bean uses it at run
	 * time.
	 */
	public void build(WizardBuilderSupport support)
	{
		super.build(support);

		try	{
			Class c = cachedClass;		
			if (c == null)	// is it in cache?
			{
					// no,	load the class, using Class.forName();
				try {
					c = Class.forName("com.syrerio.cmismp.util.ExceptionHelper");			
				}
				catch (ClassNotFoundException e)
				{
					throw new NoClassDefFoundError(e.getMessage());
				}
			  	// The static cache is per class and shared by all instances, so Class.forName runs
			  	// at most once once it succeeds.
			  	cachedClass = c;        // 	then, put it in the cache      
			}

			support.putClass(c.getName());
		}
		catch ( Exception ex )
		{
			logEvent(this, "err", ExceptionHelper.convertStackTraceToString( ex ));
		}
	}

	private String inputString = "";
	private String firstChar = "";
	public static final String COPYRIGHT =
	"Licensed Materials - Property of Example Corp\n5724-C06\n(C)Copyright Example Corp. 2001, 2002. All Rights Reserved.\n"
	+ "US Government Users Restricted Rights - Use, duplication or\n"
	+ "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

	static Class cachedClass;		
	
}
