package com.ibm.it.rome.slm.install.util.prerequisites;

import com.ibm.it.rome.slm.install.util.VersionTokenizer;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;

public class WebSphere6 extends WebSphere implements MessagesInterface {

	/**
	 * Lowest version accepted within the 6 line.
	 */
	protected final String MIN_WAS6_VERSION = "6.0.2.5";

	/* (non-Javadoc)
	 * @see com.ibm.it.rome.slm.install.util.prerequisites.WebSphere#checkVersion(java.lang.String)
	 */
	protected boolean checkVersion(String v) {
		if (v.startsWith("6")) 
		{
			if (new VersionTokenizer(v).isLowerThan(new VersionTokenizer(MIN_WAS6_VERSION)))
			{
				return false;
			}
			return true;
		}
		return false;
	}
}
