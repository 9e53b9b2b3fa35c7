/*
 * Receives events from an AVTransport subscription and parses the LastChange document each one
 * carries. It forwards the reported transport state to the ClingManager singleton. It also
 * converts the f_2 value to seconds and sets it as the manager's duration when the result is
 * positive. The firstEvent flag persists across events so that a STOPPED state arriving before any
 * other state is dropped.
 */
package app.cling.event;

import android.util.Log;

import com.evdanix.duiavideomiddle.cling.ClingManager;
import com.evdanix.duiavideomiddle.utils.TimeUtils;

import lastchange.ChangeValue;
import lastchange.LastChangeDocument;
import message.EventMessage;
import service.RemoteService;

import java.util.Map;

import org.fourthline.cling.support.avtransport.lastchange.AVTransportLastChangeParser;
import org.fourthline.cling.support.avtransport.lastchange.AVTransportVariable;
import org.fourthline.cling.support.model.TransportState;

public class AvTransportEventHandler extends AvTransportSubscription {
    private static final String TAG = AvTransportEventHandler.class.getSimpleName();
    private boolean firstEvent = true;

    public AvTransportEventHandler(RemoteService service, int duration) {
        super(service, duration);
    }

    @Override
    protected void eventReceived(EventMessage eventMessage) {
        Log.i(TAG, "eventReceived");
        Map values = eventMessage.getValues();

        // Events without a LastChange value are ignored.
        if (values != null && values.containsKey("LastChange")) {
            String lastChangeValue = values.get("LastChange").toString();
            Log.i(TAG, "LastChange:" + lastChangeValue);
            parseLastChange(lastChangeValue);
        }
    }

    private void parseLastChange(String lastChangeValue) {
        try {
            // Only instance 0 of the parsed document is read, for both the state and the f_2
            // value.
            LastChangeDocument changeDocument = new LastChangeDocument(new AVTransportLastChangeParser(), lastChangeValue);

            ChangeValue changeValue = changeDocument.getValue(0, AVTransportVariable.TransportState.class);
            if (changeValue != null) {
                TransportState transportState = (TransportState) changeValue.getValue();
                // A STOPPED that comes first is swallowed and only clears the flag. Any other
                // state clears the flag and is forwarded, and every later STOPPED is forwarded
                // too.
                if (transportState == TransportState.STOPPED) {
                    // the first STOPPED event is ignored
                    if (!firstEvent) {
                        ClingManager.getInstance().setTransportState(transportState);
                    } else {
                        firstEvent = false;
                    }
                } else {
                    firstEvent = false;
                    ClingManager.getInstance().setTransportState(transportState);
                }
            }

            changeValue = changeDocument.getValue(0, AVTransportVariable.f_2.class);
            if (changeValue != null) {
                String durationValue = (String) changeValue.getValue();
                Log.i(TAG, "duration: " + durationValue);
                ChangeValue cv = changeDocument.getValue(0, AVTransportVariable.w_2.class);
                if (cv != null) {
                    Log.i(TAG, "position: " + cv.getValue());
                }

                // setDuration is called only for positive results, so a value that converts to 0
                // or less changes nothing.
                int duration = TimeUtils.toSeconds(durationValue);
                if (duration > 0)
                    ClingManager.getInstance().setDuration(duration);
            }
        } catch (Exception e) {
            // Parse and cast failures are printed and the event is dropped; nothing is rethrown to
            // the caller.
            e.printStackTrace();
        }
    }
}
