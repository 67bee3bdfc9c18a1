/*
 * An empty package-private class with no members.
 */
package com.ibm.it.rome.slm.admin.bl;

    class LinkHandlerClosure {}
