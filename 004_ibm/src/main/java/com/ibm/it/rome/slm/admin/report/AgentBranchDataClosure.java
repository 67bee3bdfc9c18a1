/*
 * Declares an empty package-private class that has no fields or methods.
 */
package com.ibm.it.rome.slm.admin.report;

 class AgentBranchDataClosure {


}
