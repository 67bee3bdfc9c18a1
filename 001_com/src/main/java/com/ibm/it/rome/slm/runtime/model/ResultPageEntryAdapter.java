package com.ibm.it.rome.slm.runtime.model;

/**
<tt>
 Placeholder entry returned by the adapter result factory.
</tt>
*/
public class ResultPageEntryAdapter extends ResultPageEntry
{	
	
//-- Methods ------------------------------------------------------
	
	ResultPageEntryAdapter()
	{
		// All adapter entries share this one type string.
		super("AdapterEntryPage");
	}

}
