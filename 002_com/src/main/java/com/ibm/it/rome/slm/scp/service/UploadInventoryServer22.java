package com.ibm.it.rome.slm.scp.service;

import com.ibm.it.rome.slm.runtime.data.Inventory;
import com.ibm.it.rome.slm.runtime.service.UploadInventory22;
import com.ibm.it.rome.slm.scp.SCPerror;
import com.ibm.it.rome.slm.scp.util.ScpIterator;
import com.ibm.it.rome.slm.system.Version;

import java.io.IOException;

/**
 * This class represents the server side of UploadInventory service.
 *
 * @see com.ibm.it.rome.slm.runtime.service.UploadInventory22
 */
public final class UploadInventoryServer22 extends ServiceSkeleton {

	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved."; //$NON-NLS-1$

	/**
	 * standard constructor.
	 */
	public UploadInventoryServer22() {
		// UploadInventory22 service id is: "15"
		super("15"); //$NON-NLS-1$
	}

	/**
	 * run the service.
	 * 
	 * @return SCP return code.
	 */
	public int doProcess() {
		int scpRetCode = 0;
		int serviceRetCode = 0;

		final boolean gteQCC = (Version.compareVersion(getVersionInUse(), "2.2") >= 0); //$NON-NLS-1$

		if (Version.compareVersion(getVersionInUse(), "2.3") >= 0) { //$NON-NLS-1$
			// protocol 2.3 and later is rejected by this service
			closeResponseContent(5, serviceRetCode, SCPerror.getMessage(5));
			return 5;
		}

		try {
			final Inventory inv = new Inventory(0L);
			final long scanTime = getLocalEventTime(getLine());
			inv.setSampleTime(scanTime);
			inv.setAgentId(getAgentID());
			if (gteQCC) {
				fetchInv22(inv);
			} else {
				fetchInv21(inv);
			}

			getLine(); // must be the end request
			if (!isWellEndedRequest()) {
				trace.jdebug("doProcess()", "Wrong end request : value {0}", getLastString()); //$NON-NLS-1$ //$NON-NLS-2$
				scpRetCode = 3;
				closeResponseContent(scpRetCode, serviceRetCode, SCPerror.getMessage(scpRetCode));
				return scpRetCode;
			}
			trace.jdata("doProcess()", "Upload Inventory request parameters agID={0}, scanTime={1} ", new Object[]{Long.toString(getAgentID()),
					Long.toString(scanTime)}); //$NON-NLS-1$ //$NON-NLS-2$

			// Invoco Business Service passando il tempo in cui e' stata fatta la scansione dell'inv sull'agente e l'ID dell'agente
			final UploadInventory22 command = new UploadInventory22(getAgentID(), inv);
			boolean executed = command.execute();
			serviceRetCode = command.getReturnCode();
			if (!executed) {
				trace.jdebug("doProcess()", "Error in service execution..."); //$NON-NLS-1$ //$NON-NLS-2$
				// We keep scp return code 0, closed response, and we add P_ErrorCode field with serviceRetCode
				closeResponseContent(scpRetCode, serviceRetCode, SCPerror.getMessage(scpRetCode));
				return scpRetCode;
			} else {
				// We keep scp return code 0, closed response, and we add P_ErrorCode field with serviceRetCode
				closeResponseContent(scpRetCode, command.getReturnCode(), SCPerror.getMessage(scpRetCode));
				trace.jtrace("doProcess()",
						"Upload Inventory successfull - scp return code={0} service return code={1}", new Object[]{Integer.toString(scpRetCode),
						Integer.toString(serviceRetCode)});
			}
		} catch (DataException de) {
			trace.error(de);
			trace.jlog("doProcess()", "Exception during parsing data Upload Inventory execution..."); //$NON-NLS-1$ //$NON-NLS-2$
			scpRetCode = de.getErrorCode();
			closeResponseContent(scpRetCode, serviceRetCode, SCPerror.getMessage(scpRetCode) + "/" + de); //$NON-NLS-1$

		} catch (Exception e) {
			trace.error(e);
			trace.jlog("doProcess()", "Exception during Upload Inventory execution..."); //$NON-NLS-1$ //$NON-NLS-2$
			scpRetCode = 2;
			closeResponseContent(scpRetCode, serviceRetCode, SCPerror.getMessage(scpRetCode) + "/" + e); //$NON-NLS-1$
		}

		return scpRetCode;
	}

	/**
	 * fetch complex data for Inv message.
	 * 
	 * @param inv
	 * @throws DataException
	 *             something goes wrong.
	 */
	private void fetchInv22(final Inventory inv) throws DataException {
		trace.entry("fetchInv22(Inventory)"); //$NON-NLS-1$

		final String tableName0 = "inventory_records"; //$NON-NLS-1$

		try {
			trace.trace("Starting to fetch inventory records"); //$NON-NLS-1$
			int recCpt = 0;

			if (getLine() == null && isStartTable(tableName0)) {
				ScpIterator sIter = null;
				final StringBuffer strBuf = new StringBuffer();

				while ((sIter = getComplexLine()) != null) {
					fillInvEntry(strBuf, sIter);

					++recCpt;
				}
				if ((sIter == null) && (!isEndTable(tableName0))) {
					trace.log("Wrong Data fetching inventory records: no end table"); //$NON-NLS-1$
					throw new DataException(this, 3);
				}
				inv.setInvRecord(strBuf.toString());
			} else {
				trace.log("Wrong Data fetching inventory records: no start table"); //$NON-NLS-1$
			}
			trace.data("Number of inventory records fetched={0}", recCpt); //$NON-NLS-1$
			trace.trace("End of the fetch inventory records"); //$NON-NLS-1$

		} catch (IOException ioe) {
			trace.error(ioe);
			throw new DataException(this, 2);
		}
		trace.exit("fetchInv22(Inventory)"); //$NON-NLS-1$
	}

	/**
	 * fill an inventory entry.
	 * 
	 * @param strBuf
	 *            StringBuffer to fill.
	 * @param iter
	 *            data.
	 */
	static final void fillInvEntry(final StringBuffer strBuf, final ScpIterator iter) {
		// tokens are separated by 0x04, records end with 0x05
		strBuf.append(iter.nextLong());
		strBuf.append('\u0004');
		String tmp = iter.next();
		if (tmp != null) {
			strBuf.append(tmp);
		}
		strBuf.append('\u0004');
		tmp = iter.next();
		if (tmp != null) {
			strBuf.append(tmp);
		}
		strBuf.append('\u0004');
		strBuf.append(iter.nextLong());
		strBuf.append('\u0005');
	}

	/**
	 * Exception for Fetch Data.
	 * 
	 */
	private static class DataException extends Throwable {
		private final UploadInventoryServer22 server;
		private int errorCode;

		DataException(final UploadInventoryServer22 server, final int errorCode) {
			this.server = server;
			this.errorCode = errorCode;
		}

		int getErrorCode() {
			return this.errorCode;
		}
	}

	/**
	 * fetch complex data for Inv message.
	 * 
	 * @param inv
	 * @throws DataException
	 *             something goes wrong.
	 */
	private void fetchInv21(final Inventory inv) throws DataException {
		trace.entry("fetchInv21(Inventory)"); //$NON-NLS-1$

		try {
			//si tratta di una vecchia versione di nativeInventory che non riportava la data di install
			// convertitiamo il formato vecchio nel formato nuovo.
			String dateInstall = "0"; //$NON-NLS-1$
			final ScpIterator sIter = getComplexLine();
			final StringBuffer strBuf = new StringBuffer();
			final int SIZE = sIter.size();
			for (int i = 0; i < SIZE; i++) {
				strBuf.append(sIter.nextLong()); // SWID
				strBuf.append('\u0004');
				strBuf.append('\u0004');
				strBuf.append('\u0004');
				strBuf.append(dateInstall);
				strBuf.append('\u0005');
			}
			inv.setInvRecord(strBuf.toString());
		} catch (IOException ioe) {
			trace.jerror("fetchInv21(Inventory)", ioe); //$NON-NLS-1$
			throw new DataException(this, 2);
		}
		trace.exit("fetchInv21(Inventory)"); //$NON-NLS-1$
	}
}
