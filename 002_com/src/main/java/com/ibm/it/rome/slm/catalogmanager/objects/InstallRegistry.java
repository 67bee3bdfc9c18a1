/*
 * Module subclass built with a caller-given type and scope 1. setScope and setSize do nothing
 * here, so the scope stays 1. Its value is the non-empty headline, info line and key joined by
 * single blanks. The product id is kept in the name field.
 */
package com.ibm.it.rome.slm.catalogmanager.objects;

import com.ibm.it.rome.common.trace.TraceHandler;

public class InstallRegistry extends Module {
	private static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2002.  All rights reserved.";
	
	// Trace Interface
	private TraceHandler.TraceFeeder trace = null;

	public static long size = 0;

	private static final char SINGLE_BLANK = ' ';

	public InstallRegistry( int type ) {

		super();

		trace = new TraceHandler.TraceFeeder(this);

		this.type = type;
		this.scope = 1;
		setSize( size );

		return;
	}

	public void setValue( String headline, String infoline, String key) {
		boolean	hasHeadline = !( headline == null || headline.equals("") );
		boolean	hasInfoLine = !( infoline == null || infoline.equals("") );
		boolean	hasKey      = !( key      == null || key.equals     ("") );

		// Example: a null headline, infoline X and key K give X K. If all three are null or empty,
		// the value becomes null.
		if(  !hasHeadline && !hasInfoLine && !hasKey  ) {
			this.value = null;
			return;
		}

		StringBuffer xval = new StringBuffer();

		if( hasHeadline )
			xval.append( headline );

		if (hasInfoLine) {
			if (hasHeadline)
				xval.append( SINGLE_BLANK );
			xval.append( infoline );
		}

		if( hasKey ) {
			if (hasInfoLine || hasHeadline)
				xval.append( SINGLE_BLANK );
			xval.append( key );
		}

		this.value = xval.toString();
		return;
	}

	public void setSize( long size ) {
		return;
	}

	public void setScope( int scope ) {
		return;
	}

	public void setProductId( String productId ) {
		// null becomes an empty string, so getProductId does not return null after this call.
		this.name = (productId == null)?"":productId;
		return;
	}

	public String getProductId() {
		return this.name;
	}
}
