package com.syrerio.cmismp.util;

import java.util.StringTokenizer;

/**
 * 
 * Implements the constants relative to the types and options used in this package
 * 
 */
public class EnvironmentVariableConstants
{
	
	public static final String COPYRIGHT =
		"Licensed Materials - Property of IBM\n" +
		"5724-C06\n" +
		"(C)Copyright IBM Corp. 2001, 2002. All Rights Reserved.\n" +
		"US Government Users Restricted Rights - Use, duplication or\n" +
		"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
	
	/**
	 * The separator splits the value, type and option tokens in a property string, so a value can
	 * never contain '|' itself.
	 */
	public static final char SEPARATOR_CHAR = '|';
	public static final String SEPARATOR_STRING = SEPARATOR_CHAR + "";
	
	/**
	 * Same value as the -1 the lookups return for an unknown name, so callers may compare against
	 * either.
	 */
	public static final int NOT_SUPPORTED = -1;
	
	public static final int STRING = 0;
	public static final int PATH   = 1;
	
	public static final int APPEND   = 1000;
	public static final int UNAPPEND = 1001;
	public static final int REPLACE  = 1002;
	public static final int REMOVE   = 1003;
	
	/**
	 * Each row pairs the numeric code with the exact, case-sensitive name that the lookups match.
	 */
	protected static Object[][] typeList =
	{
			{ new Integer(STRING), "STRING" },
			{ new Integer(PATH),   "PATH"   }
	};
	
	protected static Object[][] optionList =
	{
			{ new Integer(APPEND),   "APPEND"   },
			{ new Integer(UNAPPEND), "UNAPPEND" },
			{ new Integer(REPLACE),  "REPLACE"  },
			{ new Integer(REMOVE),   "REMOVE"   }
	};

	public static boolean isTypeSupported(String typeStr)
	{
		if(getTypeAsInt(typeStr) != -1)
			return true;
		else
			return false;
	}
	
	public static boolean isTypeSupported(int typeInt)
	{
		// getTypeAsString returns an empty string for unknown types
		if(!getTypeAsString(typeInt).equals(""))
			return true;
		else
			return false;
	}
	
	public static int getTypeAsInt(String typeStr)
	{
		// Stays -1 on null or unknown input; the loop also stops at the first match, so duplicate
		// names resolve to the first row.
		int found = -1;
		
		if(typeStr != null)
			for(int i = 0; i < typeList.length && found == -1; i++)
				if(typeStr.compareTo((String)typeList[i][1]) == 0)
					found = ((Integer)typeList[i][0]).intValue();
		
		return found;
	}
	
	public static String getTypeAsString(int typeInt)
	{
		// An empty string means unknown; checking that every numeric code is at least STRING skips
		// the scan for negative input such as NOT_SUPPORTED.
		String found = "";
		
		if(typeInt >= STRING)
			for(int i = 0; i < typeList.length && found.equals(""); i++)
				if(typeInt == ((Integer)typeList[i][0]).intValue())
					found = (String)typeList[i][1];
		
		return found;
	}
	
	public static boolean isOptionSupported(String optStr)
	{
		if(getOptionAsInt(optStr) != -1)
			return true;
		else
			return false;
	}
	
	public static boolean isOptionSupported(int optInt)
	{
		// getOptionAsString returns an empty string for unknown options
		if(!getOptionAsString(optInt).equals(""))
			return true;
		else
			return false;
	}
	
	public static int getOptionAsInt(String optStr)
	{
		int found = -1;
		
		if(optStr != null)
			for(int i = 0; i < optionList.length && found == -1; i++)
				if(optStr.compareTo((String)optionList[i][1]) == 0)
					found = ((Integer)optionList[i][0]).intValue();
		
		return found;
	}
	
	public static String getOptionAsString(int optInt)
	{
		String found = "";
		
		// Negative codes skip the scan and give an empty string; option codes start at 1000, so
		// small positive numbers also give an empty string.
		if(optInt >= 0)
			for(int i = 0; i < optionList.length && found.equals(""); i++)
				if(optInt == ((Integer)optionList[i][0]).intValue())
					found = (String)optionList[i][1];
		
		return found;
	}
	
	/**
	 * Builds a new EvironemntVariable object that contains the provided name. The property
	 * that is passed as a String argument may contain the following tokens (separated by '|'):
	 * <ol>
	 * <li>Value</li>
	 * <li>Type</li>
	 * <li>Modification &lt;option&gt;</li>
	 * </ol>
	 * 
	 * Missing trailing tokens are simply not set.
	 * 
	 * @param varName A String containing the name of the environment variable to expand
	 * @param varProperties A string containing the propeties of the environtment variable to expand
	 * @return An EvironmentVariable object, or null if the name is null or blank
	 */
	public static EnvironmentVariable expandVariable(String varName, String varProperties)
	{
		// A name that is null or only whitespace yields null, so callers must check before use.
		EnvironmentVariable var = null;
		
		if(varName != null && !(varName.trim().equals("")))
		{
			var = new EnvironmentVariable(varName);
			
			if(varProperties != null)
			{
				// Empty fields collapse because delimiters are not returned, so "a||PATH" reads
				// PATH as the type, not as an empty type and a value of "a".
				StringTokenizer st = new StringTokenizer(varProperties, SEPARATOR_STRING, false);
				
				if(st.hasMoreTokens())
				{
					// Each token is trimmed, so " PATH " matches the type name "PATH".
					var.setValue(st.nextToken().trim());
					if(st.hasMoreTokens())
					{
						var.setType(st.nextToken().trim());
						
						/* The option token is optional, so it is
						 * read only if present
						 */
						if(st.hasMoreTokens())
							var.setOption(st.nextToken().trim());
					}
				}
			}
		}
		
		return var;
	}
	
	/**
	 * Returns true if the type of the provided Variable is set to "PATH"
	 * 
	 * @param var The EnvironmentVariable object that is going to be tested
	 * @return true if the variable type is PATH, false otherwise
	 */
	public static boolean isPathType(EnvironmentVariable var)
	{
		// Only the stored integer is compared; var must not be null.
		if(var.getType() == PATH)
			return true;
		else
			return false;
	}
	
	/**
	 * Returns true if the type of the provided Variable is a string
	 * 
	 * @param var The EnvironmentVariable object that is going to be tested
	 * @return true if the variable type is a string, false otherwise
	 */
	public static boolean isStringType(EnvironmentVariable var)
	{
		if(var.getType() == STRING)
			return true;
		else
			return false;
	}
	
	/**
	 * Returns true if the option of the provided Variable is set to "APPEND"
	 * 
	 * @param var The EnvironmentVariable object that is going to be tested
	 * @return true if the variable option is APPEND, false otherwise
	 */
	public static boolean isAppendOption(EnvironmentVariable var)
	{
		if(var.getOption() == APPEND)
			return true;
		else
			return false;
	}
	
	/**
	 * Returns true if the option of the provided Variable is set to "REPLACE"
	 * 
	 * @param var The EnvironmentVariable object that is going to be tested
	 * @return true if the variable option is REPLACE, false otherwise
	 */
	public static boolean isReplaceOption(EnvironmentVariable var)
	{
		if(var.getOption() == REPLACE)
			return true;
		else
			return false;
	}
	
	/**
	 * Returns true if the option of the provided Variable is set to "UNAPPEND"
	 * 
	 * @param var The EnvironmentVariable object that is going to be tested
	 * @return true if the variable option is UNAPPEND, false otherwise
	 */
	public static boolean isUnAppendOption(EnvironmentVariable var)
	{
		if(var.getOption() == UNAPPEND)
			return true;
		else
			return false;
	}
	
	/**
	 * Returns true if the option of the provided Variable is set to "REMOVE"
	 * 
	 * @param var The EnvironmentVariable object that is going to be tested
	 * @return true if the variable option is REMOVE, false otherwise
	 */
	public static boolean isRemoveOption(EnvironmentVariable var)
	{
		if(var.getOption() == REMOVE)
			return true;
		else
			return false;
	}
}
