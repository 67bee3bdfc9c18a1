/*
 * Names shared by the software-on-agent panel code: an action id, column ids, the resource bundle
 * SoftwareListener passes to the child task manager, and message key parts.
 */
package com.ibm.license.mgmt.ui.software;

import com.ibm.license.mgmt.copyright.Copyright;

/**
 * Software on Agent panel elements names
 * 
 */
public interface SoftwareOnAgentElement {

	final String COPYRIGHT = Copyright.COPYRIGHT_2007;

	final String ACTION_NAVIGATE_TO_PARENT_TASK = "LinkParentPanel";

	final String TABLE_COLUMN_REMOTE = "ColumnRemote";

	final String BUNDLE_NAME = "com.ibm.license.mgmt.ui.software.SoftwareOnAgent";

	final String COMMENT_REMOTE_YES = "Comments.Remote.Yes.TEXT";

	final String TEXT = ".TEXT";

	final String COLUMN_OFFERING = "ColumnOffering";

	final String COLUMN_INSTALLED_ON_SFS = "ColumnInstaledOnSharedFileSystem";

	/**
	 * Column positions: the offering column is at index 0 and the shared-file-system column at
	 * index 1.
	 */
	final int COLUMN_OFFERING_INDEX = 0;

	final int COLUMN_INSTALLED_ON_SFS_INDEX = 1;
}
