package com.ibm.it.rome.slm.install.util;

import java.io.File;

/**
 * Decides whether a property keeps the user's value when configuration files are merged during a
 * refresh.
 */
public class NotToBeMergedProperties {

	/**
	 * Higher than any real installed version, so the installed version always compares lower and
	 * the user value is always overwritten.
	 */
	private static final String ALWAYS =
										"999.999.999.999";		
		/**
		 * Separator characters for the entries; NotToBeMergedItem repeats this set literally.
		 */
		private static final String FILENAME_KEY_VERSION_SEPS =
										":= ";
										
		/////////////////////////////////////////////////////////////////////
		// FROM THIS POINT ON, THE LIST OF PROPERTIES NOT TO BE MERGED
		////////////////////////////////////////////////////////////////////
		
		/**
		 *  list of properties which you don't want to be merged with user customized values:
		 *  the entry format is FILENAME:PROPERTY KEY = VERSION.
		 *  Use always "999.999.999.999" if you ALWAYS want to overwrite user changes.
		 *  Use always "0.0.0.0" if you NEVER want to overwrite user changes.
		 *  Elsewhere, user changes are overwritten only when the installed version
		 *  is lower than the entry version.
		 *  You can use '*' in the PROPERTY KEY, to apply the same
		 *  checks to more than one property with the same initial string;
		 *  e.g.: to apply s.th. to 'activeDBTraceAlgo' and 'activeDBTraceLevel', 
		 *  it'll be sufficient to put just 'activeDBTrace*' as the 2nd field.
		 */
		static final String[] notToBeMergedProps = {
												"system.properties:tlmVersion = "
												+ ALWAYS,
												"agent_install.properties:parm.seekinstaller.* = "
												+ ALWAYS,
												"db.properties:dbName = "
												+ ALWAYS,
												"db.properties:dbJNDIName = "
												+ ALWAYS
												};	
			
		/**
		 * Use always "999.999.999.999" if you ALWAYS want to overwrite user changes.
		 * @param fileName
		 * @param propertyKey
		 * @return true if the properties has to be merged during a refresh, otherwise false
		 */
		public static boolean isToBeMerged(String fileName, String propertyKey) {

			for (int k = 0; k < notToBeMergedProps.length; k++) {
						
				NotToBeMergedItem currentItem = 
							new NotToBeMergedItem(k);
		
				// is he speaking of me ?
				if (!areFilesEqual(currentItem.propertyFileName, fileName))
					continue;
		
				// so I have the shame to be here. I must check now
				// if I'm being addressed to (depending on my own key)
				if (!arePropKeysMatching(currentItem.propertyKey, propertyKey))
					continue;
		
				// at this point, since we're moving very near to the goal,
				// I just have to optimistically suppose I'm the right one:
				// so the only 'delinquent' (...) could be the TLM version:
				if (isFirstVersionLower(
					System.getProperty("installedVersion"),
					currentItem.propertyVersion))
					// that is: no one will ever modify me
					return false;
			}		
			// No entry blocks the key, so the user's value is kept.
			return true;
		}

		/**
		 * Only the final name of the path is compared, case-sensitively, so any directory matches.
		 */
		private static boolean areFilesEqual(String propertiesFileName, String fileName) {
			
			File file = null;
			file = new File(fileName);
			
			if (propertiesFileName.equals(file.getName()))
				return true;
			else 
				return false;			
		}
		
		/**
		 * A '*' makes the entry a prefix match on the text before it; text after the star is
		 * ignored.
		 */
		private static boolean arePropKeysMatching(String propertyKey, String propertyKeyToCheck) {

			int starIndex = propertyKey.indexOf('*');
				
			if (starIndex == -1)
				return propertyKey.equals(propertyKeyToCheck);
																	
			// using '*'
			if (starIndex > propertyKeyToCheck.length())
				return false;

			return propertyKey.substring(0, starIndex).equals(
					propertyKeyToCheck.substring(0, starIndex));
		}
		/**
		 * checks if the first version value is lower than the second one.
		 * @param firstVersion
		 * @param secondVersion
		 * @return true if first version is lower than the second one, otherwise false.
		 */
		private static boolean isFirstVersionLower(String firstVersion, String secondVersion)
		{
			VersionTokenizer secondVersionTokenized=new VersionTokenizer(secondVersion);
			VersionTokenizer firstVersionTokenized=new VersionTokenizer(firstVersion);
			return firstVersionTokenized.isLowerThan(secondVersionTokenized);
		}
}
