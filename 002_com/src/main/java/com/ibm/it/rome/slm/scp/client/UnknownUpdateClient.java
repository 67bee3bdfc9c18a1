package com.ibm.it.rome.slm.scp.client;

import com.ibm.it.rome.slm.runtime.data.Unknown;
import com.ibm.it.rome.slm.scp.util.ScpContainer;

import java.util.List;

/**
 * UnknownUpdateClient class.
 */
public class UnknownUpdateClient extends ClientSkeleton 
{
	private List unknownFilesList = null;

	/**
	 * Costructor.
	 */
	public UnknownUpdateClient()
	{
		super("UpdateUnknownFiles"); //$NON-NLS-1$
	}

	/**
	 * Sets the list of unknown files.
	 * @param list List of unknown files
	 */
	public void setUnknownFiles(List list)
	{
		unknownFilesList = list;
	}

	/**
	 * Send service data.
	 * @return Return code
	 */
	protected int sendServiceData()
	{
		final String scp_unknowns_list_table = "unknowns"; //$NON-NLS-1$

		trace.entry("sendServiceData()"); //$NON-NLS-1$
		try
		{
			int terCodic = 0;
			trace.trace("Sending Unknown Update Client request"); //$NON-NLS-1$
			// The table is opened even when the list is null, so an empty unknowns table is sent.
			openTable(scp_unknowns_list_table);

			// send all unknown files
			if(unknownFilesList != null)
			{
				int count = unknownFilesList.size();
				int i;
				for(i = 0; i < count && terCodic == 0; i++)
				{
					terCodic = writeUnknown((Unknown) unknownFilesList.get(i));
				}

				if(terCodic != 0)
				{
					trace.debug("Error during the sending of an Unknown file");
					// On failure the method returns without closing the table; the code comes from
					// writeUnknown and is 2.
					return terCodic;
				}
			}
			closeTable(scp_unknowns_list_table);
			trace.exit("sendServiceData()"); //$NON-NLS-1$
			return 0;
		}
		catch(Exception e)
		{
			trace.error(e);
			return 2;
		}
	}

	/**
	 * Receive service data.
	 * @return Return code
	 */
	protected int receiveServiceData() 
	{
		return 0;
	}

	/**
	 * Write unknown file data.
	 * @param unknownFile Unknown file
	 * @return Return code
	 */
	private int writeUnknown(Unknown unknownFile)
	{   
		try
		{
			trace.debug("Starting to write UnknownFiles"); //$NON-NLS-1$
			ScpContainer line = new ScpContainer();

			line.add(unknownFile.getName());
			// The fields are sent in the order the server reads them: name, size, type, checksum,
			// OS, path, description, version, text1, text2.
			line.add(unknownFile.getSize());
			line.add(unknownFile.getType());
			line.add(unknownFile.getChecksum());
			line.add(unknownFile.getOsName());
			line.add(unknownFile.getPath());
			line.add(unknownFile.getDescription());
			line.add(unknownFile.getVersion());
			line.add(unknownFile.getText1());
			line.add(unknownFile.getText2());

			putComplexLine(line.iterator());
			trace.debug("data: " + line.toString()); //$NON-NLS-1$               
		}
		catch(Exception e)
		{
			trace.error(e);
			return 2;
		}
		return 0;
	}
}
