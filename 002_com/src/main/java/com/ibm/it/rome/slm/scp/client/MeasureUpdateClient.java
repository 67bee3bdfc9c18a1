package com.ibm.it.rome.slm.scp.client;

import com.ibm.it.rome.slm.runtime.data.Measure;
import com.ibm.it.rome.slm.scp.util.ScpContainer;

import java.io.IOException;
import java.util.Iterator;

/**
 * Measure update client.
 */
public class MeasureUpdateClient extends DataLossClientSkeleton {
    /**
     * Constructor
     */
    public MeasureUpdateClient() {
        // Measurement rows go to the server in a "measure_raw" table; the server sends no reply
        // data.
        super("UpdateMeasure");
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
            this.trace.jtrace("sendServiceData", "Sending Update Measure request");

            // start sending the measurements
            this.openTable("measure_raw");

            // send the measurements
            if (this.packet.size() != 0) {
                Measure meas;
                Iterator p = this.packet.iterator();
                // Stops at the first measure that fails, but the table is still closed and the
                // failing code is returned.
                while (p.hasNext() && retCode == 0) {
                    meas = (Measure) p.next();
                    retCode = this.sendMeasure(meas);
                    this.trace.jtrace("sendServiceData", "Sent: " + meas.toString());
                } // end of WHILE loop
            }

            // close the measurements
            this.closeTable("measure_raw");

            // success
            this.trace.exit("sendServiceData()");
        } catch (Exception e) {
            this.trace.error(e);
            retCode = 2;
        }

        return retCode;
    }


    /**
     * Method to receive service data. Currently not used: issue no further request
     *
     * @return Error code: 0 success
     */
    protected int receiveServiceData() {
        return 0;
    }

    /**
     * Method used to send a single measure
     *
     * @param meas The measure object to be sent
     * @return int
     * @throws IOException
     */
    private int sendMeasure(Measure meas) throws IOException {
        // Fields are written as one line through the container, and the server reads them in this
        // order.
        int scpReturnCode = 0;

        try {
            // put Container
            ScpContainer container = new ScpContainer();

            // add the measure fields
            container.add(meas.getAgentId());
            // The field order (agent, metric, layer hash, quantity, qualifier, sample time) must
            // stay the same for the server to parse the row.
            container.add(meas.getMetricId());
            container.add(meas.getLayerHash());
            container.add(meas.getQuantity());
            container.add(meas.getQualifier());
            container.add(meas.getSampleTime());

            this.putComplexLine(container.iterator());
        } catch (Exception e) {
            this.trace.error(e);
            scpReturnCode = 2;
        }

        return scpReturnCode;
    }
}
