/*
 * Base class for AVTransport subscriptions that gives empty bodies to the established, ended,
 * eventsMissed and failed callbacks, so the concrete handler only overrides eventReceived. The
 * constructor is package-private, so only classes in this package can extend it.
 */
package app.cling.event;

import base.BaseSubscription;
import message.EventHeader;
import message.EventMessage;
import service.RemoteService;

import org.fourthline.cling.model.message.UpnpResponse;

public abstract class AvTransportSubscription extends BaseSubscription {
    private static final String TAG = AvTransportSubscription.class.getSimpleName();

    AvTransportSubscription(RemoteService service, int duration) {
        super(service, duration);
    }

    @Override
    protected void established(EventMessage eventMessage) {
    }

    @Override
    protected void ended(EventMessage eventMessage, EventHeader eventHeader, UpnpResponse responseMessage) {
    }

    @Override
    protected void eventsMissed(EventMessage eventMessage, int i) {
    }

    @Override
    protected void failed(EventMessage eventMessage, UpnpResponse responseMessage, Exception e, String s) {
    }
}
