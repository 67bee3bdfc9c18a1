// Stand-in for the application server's naming service (WebSphere's initial context factory),
// which the code names by string when it looks up its data source. It hands every lookup on to
// the naming of the servlet container the program runs in (java:comp/env of the web
// application), where the data source is declared.
package com.ibm.websphere.naming;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.naming.spi.InitialContextFactory;

public class WsnInitialContextFactory implements InitialContextFactory {

	public Context getInitialContext(Hashtable environment) throws NamingException {
		Hashtable env = new Hashtable(environment);
		env.remove(Context.INITIAL_CONTEXT_FACTORY);
		return new InitialContext(env);
	}
}
