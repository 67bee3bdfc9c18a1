/* Stand-in for the portal server's API (com.ibm.portal): the id of a portal resource such as a page. */
package com.ibm.portal;

/** The id of a portal resource. */
public interface ObjectID {
}
