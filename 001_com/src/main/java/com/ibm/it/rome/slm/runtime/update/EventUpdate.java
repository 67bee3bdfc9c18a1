package com.ibm.it.rome.slm.runtime.update;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.runtime.core.RuntimeCore;
import com.ibm.it.rome.slm.scp.client.EventUpdateClient;

import java.util.List;

/**
 * Class for sending events to admin server.
 */

public class EventUpdate {

  /**
   * Send a list of events to admin server. The method returns true if the admin server acknowledges the events, and
   * false when the admin server refuses them or when a communication error occurs.
   */
  public boolean sendEvents(List events, long timeStamp, boolean lastMessage) {
    // Tracing
    TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder(EventUpdate.this);
    // Check service error code
    int errorCode;
    // Remember if admin server needs runtime reinitialization
    boolean reInit = false;
    tracer.trace("Sending updated events to admin server");
    // Send list
    int returnCode;
    EventUpdateClient client = new EventUpdateClient();
    returnCode = client.setSnapshot(timeStamp, lastMessage);
    if (returnCode != 0) {
      tracer.trace("Communication error: value {0}", returnCode);
      // The client is still sent with false so it can finish the exchange without delivering the
      // snapshot.
      client.send(false);
    } else {
      returnCode = client.setEventList(events);
      if (returnCode != 0) {
        tracer.trace("Communication error: value {0}", returnCode);
        client.send(false);
      } else {
        if (!client.send(true)) {
          // A failed send is folded into the same non-zero code, so the service error below is
          // read only after a full exchange.
          returnCode = -1;
          tracer.trace("Communication error: send");
        }
      }
    }
    // Send result
    if (returnCode == 0) {
      errorCode = client.getServiceError();
      switch (errorCode) {
        case 0:
          tracer.trace("Events accepted");
          return true;
        case -503:
          tracer.trace("Events refused: illegal update");
          break;
        case -501:
          // Only an unknown-server refusal triggers the forced plugin. Other refusals just return
          // false.
          reInit = true;
          tracer.trace("Events refused: unknown server");
          break;
        case -999:
          tracer.trace("Internal error on admin server");
          break;
        default:
          tracer.debug("Unknown return code: value {0}", errorCode);
      }
    }
    // Force admin server reinitialization when it requires so
    if (reInit) {
      RuntimeCore.getInstance().forcePlugin();
    }
    // Every path except an accepted service error of 0 ends here.
    return false;
  }

}
