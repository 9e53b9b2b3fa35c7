/*
 * An EventSource.Listener implementation that declares no members of its own.
 */
package listener;

import events.EventSource;

public class ProgressListenerStub implements EventSource.Listener {
}
