/*
 * Empty package-private class; declares no fields, methods or behavior at all.
 */
package com.ibm.it.rome.slm.admin.report;

class ComponentDataClosure {
}
