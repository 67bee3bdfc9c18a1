package com.ibm.it.rome.slm.install.util;

public interface Copyright {

	/** <p> Copyright for files with dates 2001-2005. </p> */
	String COPYRIGHT_2001_2005 =
        "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";  //$NON-NLS-1$

	/** <p> Copyright for files created in 2001. </p> */
    String COPYRIGHT_2001 =
        "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";  //$NON-NLS-1$

   /** <p> Copyright for files with dates 2003-2005. </p> */
    String COPYRIGHT_2003_2005 =
        "(C) Copyright IBM Corporation 2003-2005. All rights reserved.";  //$NON-NLS-1$

   /** <p> Copyright for files with dates 2004-2005. </p> */
    String COPYRIGHT_2004_2005 =
        "(C) Copyright IBM Corporation 2004-2005. All rights reserved.";  //$NON-NLS-1$

   /** <p> Copyright for files with dates 2005. </p> */
    String COPYRIGHT_2005 =
        "(C) Copyright IBM Corporation 2005. All rights reserved.";  //$NON-NLS-1$
}
