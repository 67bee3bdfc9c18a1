/* Stand-in for the portal server's API (com.ibm.portal.dynamicui): adds pages to the portal at run time. */
package com.ibm.portal.dynamicui;

import com.ibm.portal.ObjectID;

/** Adds a copy of a page definition to the user's portal, and gives the id of the new page. */
public interface DynamicUICtrl {
    ObjectID addPage(ObjectID pageDefinition, ObjectID parent, Object properties) throws DynamicUIManagementException;
}
