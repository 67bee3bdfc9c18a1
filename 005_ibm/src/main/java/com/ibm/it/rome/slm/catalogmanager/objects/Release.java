package com.ibm.it.rome.slm.catalogmanager.objects;

import java.util.StringTokenizer;

/**
 * <p>Il tipo Release rappresenta una Release del catalogo.</p>
 *
 */
public class Release extends Component {
	
	private static final String COPYRIGHT =
			"(C) Copyright Sample Software Ltd 2001-2002.  All rights reserved.";

/**
 * <p>Costruttore della classe Release.</p>
 */
	public Release() {
	setTreeLevel(3);
	}

/**
 * <p>Controlla il formato della stringa che deve contenere la versione di un Release:</p>
 * <ul>
 * 		<li> vM.V
 * 		<li> vM.V.*
 * <ul>
 */

public static String checkVersion(String _version) 
	{
	// Accepts either two integer tokens, returned with ".*" appended, or two integer tokens
	// followed by "*", returned unchanged. Anything else, including null, yields null. Example:
	// "1.2" gives "1.2.*", "1.2.*" stays as is, "1.x" and "1.2.3" give null.
	int		i;
	String	result=null;

	if(_version == null) return null;
		
	// Consecutive dots count as one separator, so "1..2" tokenizes as two tokens and is accepted
	// as "1..2.*".
	StringTokenizer st = new StringTokenizer(_version, ".");

			int size = st.countTokens();
			if (size==2)
				{ // vM.V

				i=0; while (i<size)
					{ //2 token interi, poi *
					try
						{
						// The parsed value is discarded; the call only proves the token is a valid
						// int, which rules out values outside the int range.
						new Integer(st.nextToken());
						}
					catch(NumberFormatException e)
						{
						return null;
						}
					i++;
					};
											
				result = _version + "." + "*";
				}
				else if (size==3)
						{	// vM.V.* token chiusura
						i=0; while (i<size-1) 
							{
							try
								{
								new Integer(st.nextToken());
								}
							catch(NumberFormatException e)
								{ 
								return null;
								}
							i++;
							}

						// The third token must be exactly "*"; a numeric third part is rejected.
						if (st.nextToken().equals("*")) result=_version;
									else result=null;
						}	
				else result=null;

	 return result;
	 };
	
/** 
 *<p>setta la versione del Release.</p>
 * 
 * la stringa deve contenere uno tra i seguenti formati:
 * <ul>
 * 		<li> vM.V
 * 		<li> vM.V.*
 * <ul>
 * @param _version la versione da impostare
 * @return true se la versione ha un formato valido ed \u00e8 stata impostata
 */
	public boolean setVersion(String _version) 
		{
		// The field changes only when the format is valid; on false the previous version is kept.
		String	aString=Release.checkVersion( _version );
		
		if (aString != null)
			{
			version = aString;
			return true;
			}
		return false;
		}
	
};
