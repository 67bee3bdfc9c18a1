package com.ibm.it.rome.slm.scp.client;

import com.ibm.it.rome.slm.runtime.data.Inventory;
import com.ibm.it.rome.slm.scp.util.ScpContainer;

import java.util.Iterator;
import java.util.StringTokenizer;

/**
 * Inventory update client.
 */
public class InventoryUpdateClient extends DataLossClientSkeleton {
	static final String COPYRIGHT = "(C) Copyright Example Vendor 2010. All rights reserved.";
	
    /**
     * Constructor
     */
    public InventoryUpdateClient() {
        super("UpdateInventory");
    }


    /**
     * Method used to send service data. This is an override of the parent's method.
     *
     * @return Error code: 0 success
     */
    protected int sendServiceData() {
        this.trace.entry("sendServiceData()");
        int retCode = 0;
        try {
            this.trace.jtrace("sendServiceData", "Sending Update Agent Inventory request");

            // start sending the inventory
            this.openTable("inventories");

            // send the inventories
            if (this.packet.size() != 0) {
                Inventory inv;
                Iterator p = this.packet.iterator();
                while (p.hasNext() && retCode == 0) {
                    inv = (Inventory) p.next();
                    retCode = this.sendInventory(inv);
                    this.trace.jtrace("sendServiceData", "Sent: " + inv.toString());
                }
            }

            // close the inventories
            this.closeTable("inventories");

            // success
            this.trace.exit("sendServiceData()");
        } catch (Exception e) {
            this.trace.error(e);
            retCode = 2;
        }

        return retCode;
    }

    /**
     * Method used to receive service data. This is an override of the parent's method.
     *
     * @return Error code: 0 success
     */
    protected int receiveServiceData() {
        return 0;
    }

    /**
     * Method used to send a single inventory. Its inventory records are sent
     * one per line, as "abstracted type"
     *
     * @param inv The inventory object to be sent
     * @return Error code: 0 success
     */
    private int sendInventory(Inventory inv) {
        int scpReturnCode = 0;

        this.trace.entry("sendInventory(Inventory)");

        try {
            // send the inventory
            this.putLine(inv.getAgentId());
            this.putLine(inv.getSampleTime());

            ScpContainer container = new ScpContainer();

            // parse the contained inventory records
            this.openTable("inventory_records");

            StringTokenizer tokenizer1 = new StringTokenizer(inv.getInvRecords(), String.valueOf('\u0005'));
            StringTokenizer tokenizer2;
            String token1;
            final String delimiter2 = String.valueOf('\u0004');

            // send all inventory records
            while (tokenizer1.hasMoreTokens()) {
                // parse tokens
                token1 = tokenizer1.nextToken();
                tokenizer2 = new StringTokenizer(token1, delimiter2, true);

                // send tokens
                container.add(this.getToken(tokenizer2, delimiter2));
                container.add(this.getToken(tokenizer2, delimiter2));
                container.add(this.getToken(tokenizer2, delimiter2));
                container.add(this.getToken(tokenizer2, delimiter2));

                this.putComplexLine(container.iterator());
                container.clear();
            }

            this.closeTable("inventory_records");

            // success
            this.trace.exit("sendInventory(Inventory)");
        } catch (Exception e) {
            this.trace.jerror("sendInventory(Inventory)", e);
            scpReturnCode = 2;
        }

        return scpReturnCode;
    }


    private String getToken(StringTokenizer st, String delimiter) {
        if (!st.hasMoreTokens()) return null;
        String s = st.nextToken();
        if (s.equals(delimiter)) return null;
        else {
            // each delimiter always terminates a token
            if (st.hasMoreTokens()) st.nextToken();

            return s;
        }
    }

}
