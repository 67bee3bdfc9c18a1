/*
 * A singleton factory that loads ViewPage subclasses by name through reflection. createViewPage
 * builds the class name from ViewPage's package, the given name and the suffix ViewPage. Any
 * failure to find, access or instantiate the class is wrapped in CmnException 9890 carrying that
 * class name.
 */
package com.ibm.it.rome.common.view;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.trace.TraceHandler;

public class ViewPageFactory implements FormatTypes {
	/**
	 * Used to load dinamically view page types.
	 */

	private static ViewPageFactory instance = null;
	private static Object semaphore = new Object();

	protected TraceHandler.TraceFeeder tracer = null;


	//
	// Constructor
	//
	private ViewPageFactory() {
		tracer = new TraceHandler.TraceFeeder(this.getClass());
	}

	/**************************************************************************/
	/* Method used to create and return the instance of requested view page
	 * (ViewPage package + name + "ViewPage")
	 */
	public ViewPage createViewPage(String name) throws CmnException {
		ViewPage instance = null;
		Class theClass = null;

		StringBuffer fullName = new StringBuffer();
		// For name "Foo" this gives com.ibm.it.rome.common.view.FooViewPage.
		fullName.append(ViewPage.getPackageName()).append(".").append(name).append(
			ViewPage.getClassName());

		try {
			theClass = Class.forName(fullName.toString());
			tracer.trace("{0} created", fullName.toString());
			// newInstance needs an accessible no-argument constructor. If the class is not a
			// ViewPage the cast throws ClassCastException, which is not caught here.
			instance = (ViewPage) theClass.newInstance();
		} catch (ClassNotFoundException e) {
			Object[] args = { fullName.toString() };
			throw new CmnException(9890, null, args);
		} catch (IllegalAccessException e) {
			Object[] args = { fullName.toString() };
			throw new CmnException(9890, null, args);
		} catch (InstantiationException e) {
			Object[] args = { fullName.toString() };
			throw new CmnException(9890, null, args);
		}

		return instance;
	}

	public static final ViewPageFactory getInstance() {
		if (instance == null) {
			synchronized (semaphore) {
				// The null check is repeated inside the lock, so a thread that waited on semaphore
				// does not build a second instance.
				if (instance == null) {
					instance = new ViewPageFactory();
				}
			}
		}
		return instance;
	}
}
