/*
 * Declares an empty package-private class that has no members.
 */
package com.ibm.it.rome.slm.install.util.agentdeploy;

class AgentTableClosure {
}
