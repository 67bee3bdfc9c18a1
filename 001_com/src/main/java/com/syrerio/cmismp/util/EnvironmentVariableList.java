/*
 * Keeps environment variables in insertion order in an ArrayList and finds them by exact,
 * case-sensitive name. Variables come either from add calls or from a properties stream, where
 * each non-blank key and its value become a variable through
 * EnvironmentVariableConstants.expandVariable. Adding a name that is already present does not
 * create a second entry: depending on the new variable's option, the stored entry either has its
 * append called with the new value or is replaced by the new object. Name lookups scan the list in
 * order, and indexOf(String) first finds the variable by name and then takes its position.
 */
package com.syrerio.cmismp.util;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.PropertyResourceBundle;

/**
 * 
 * List of environment variables, identified by their names
 * 
 */
public class EnvironmentVariableList
{
	public static final String COPYRIGHT =
		"Licensed Materials - Property of IBM\n" +
		"5724-C06\n" +
		"(C)Copyright IBM Corp. 2001, 2002. All Rights Reserved.\n" +
		"US Government Users Restricted Rights - Use, duplication or\n" +
		"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
	
	/**
	 * Backing list in insertion order; when filled through add it holds one entry per name,
	 * because add merges duplicates.
	 */
	private ArrayList listImplementor = null;
	
	public EnvironmentVariableList()
	{
		listImplementor = new ArrayList();
	}
	
	public EnvironmentVariableList(InputStream is)
	{
		listImplementor = new ArrayList();
		
		if(is != null)
		{
			try
			{
				// The whole stream is parsed here, before the loop, so an IOException leaves the
				// list empty.
				PropertyResourceBundle properties = new PropertyResourceBundle(is);
				
				Enumeration e = properties.getKeys();
				while(e.hasMoreElements())
				{
					String key = (String)e.nextElement();
					
					if(key != null && !(key.trim().equals("")))
					{
						String value = properties.getString(key);
						
						// Example: key PATH with value "/opt/bin | PATH | APPEND" yields value
						// /opt/bin, type PATH and option APPEND; a value with no separator sets
						// only the value.
						EnvironmentVariable var = EnvironmentVariableConstants.expandVariable(key, value);
						
						if(var != null)
							add(var);
					}
				}
			}
			catch(IOException ioEx)
			{
				// TODO: Add a log
				ioEx.getMessage();
			}
		}
	}
	
	public void add(EnvironmentVariable var)
	{
		// Only a variable whose own option is REPLACE overwrites an existing entry with the same
		// name; every other option, including none, goes to the append branch.
		if(var != null)
			add(var, (var.getOption() == EnvironmentVariableConstants.REPLACE));
	}
	
	private void add(EnvironmentVariable var, boolean replace)
	{
		if(var != null)
		{
			String varName = var.getName();
			
			if(varName != null)
			{
				int idx = indexOf(varName);
				
				if(idx != -1)
				{
					/* Since the variable is already in the list,
					 * if it is added it shouln't be replaced, it
					 * should be appended.
					 * The replace flag is true only in the case
					 * that the 'Replace' constant has been set
					 * as the option of the variable
					 */
					
					try
					{
						EnvironmentVariable tmp;
						
						// With replace, the new object takes the old slot; otherwise the stored
						// object stays in place and gets the new value through its append.
						if(replace)
							tmp = var;
						else
						{
							tmp = (EnvironmentVariable)listImplementor.get(idx);
							tmp.append(var.getValue());
						}
						
						listImplementor.set(idx, tmp);
					}
					catch(IndexOutOfBoundsException ioobEx)
					{
						// TODO: Add a log
						ioobEx.getMessage();
					}
				}
				else listImplementor.add(var);
			}
		}
	}
	
	public boolean containsVariable(String varName)
	{
		boolean found = false;
		
		if(varName != null)
		{
			Iterator i = listImplementor.iterator();
			
			while(i.hasNext() && !found)
			{
				EnvironmentVariable curr = (EnvironmentVariable)i.next();
				String currName = curr.getName();
				
				// The loop stops at the first variable whose name matches.
				found = (varName.compareTo(currName) == 0);
			}
		}
		
		return found;
	}
	
	public EnvironmentVariable remove(String varName)
	{
		EnvironmentVariable removed = null;
		
		// containsVariable guards the lookup so indexOf cannot return -1 here;
		// remove(EnvironmentVariable) then finds the position again from that entry's name.
		if(varName != null && containsVariable(varName))
				removed = remove((EnvironmentVariable)
						listImplementor.get(indexOf(varName)));
		
		return removed;
	}
	
	public EnvironmentVariable remove(EnvironmentVariable var)
	{
		EnvironmentVariable removed = null;
		
		if(var != null)
		{
			int idx = -1;
			
			String varName = var.getName();
			
			if(varName != null && (idx = indexOf(varName)) != -1)
				removed = (EnvironmentVariable)listImplementor.remove(idx);
		}
		
		return removed;
	}
	
	public EnvironmentVariable get(String varName)
	{
		EnvironmentVariable foundVar = null;
		
		if(varName != null)
		{
			Iterator i = listImplementor.iterator();
			
			while(i.hasNext() && foundVar == null)
			{
				EnvironmentVariable curr = (EnvironmentVariable)i.next();
				String currName = curr.getName();
				
				if(varName.compareTo(currName) == 0)
					foundVar = curr;
			}
		}
		
		return foundVar;
	}
	
	public EnvironmentVariable get(int index)
	{
		EnvironmentVariable foundVar = null;
		
		try
		{
			// An index outside 0..size-1 yields null instead of an exception.
			foundVar = (EnvironmentVariable)listImplementor.get(index);
		}
		catch(IndexOutOfBoundsException ioobEx)
		{
			// TODO: Add a log
			ioobEx.getMessage();
		}
		
		return foundVar;
	}
	
	public int indexOf(String varName)
	{
		int index = -1;
		
		if(varName != null)
		{
			// Finds the first variable with that name, then its position through ArrayList.indexOf
			// on that object; returns -1 if the name is absent.
			if(get(varName) != null)
			index = indexOf(get(varName));
		}
		
		return index;
	}
	
	public int indexOf(EnvironmentVariable var)
	{
		return listImplementor.indexOf(var);
	}
	
	public Iterator iterator()
	{
		return listImplementor.iterator();
	}
	
	/**
	 * Loads variables from a fixed file and prints each one's position, name, value, type and
	 * option.
	 */
	public static void main(String[] args)
	{
		FileInputStream fs = null;
		
		try
		{
			fs = new FileInputStream("C:\\env.txt");
			
			EnvironmentVariableList var = new EnvironmentVariableList(fs);
			
			Iterator i = var.iterator();
			
			while(i.hasNext())
			{
				EnvironmentVariable curr = (EnvironmentVariable)i.next();
				
				System.out.println(var.indexOf(curr) +
						" - Name: " + curr.getName() +
						" - Value: " + curr.getValue() +
						" - Type: " + curr.getType() +
						" - Opt: " + curr.getOption());
			}
		}
		catch(FileNotFoundException ex)
		{
			// TODO: Add a log
			ex.getMessage();
		}
		finally
		{
			try
			{
				fs.close();
			}
			catch(Exception e)
			{
				// TODO: Add a log
				e.getMessage();
			}
		}
		
		System.exit(0);
	}
}
