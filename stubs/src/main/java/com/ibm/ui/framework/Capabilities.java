/* Stand-in for the maker's web UI framework (com.ibm.ui.framework): plain, only what the screens call. */
package com.ibm.ui.framework;

/** What a data bean allows; the screens give none. */
public class Capabilities {
}
