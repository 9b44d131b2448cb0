// Stand-in for the analysis host.
package rr.event;

import rr.state.ShadowThread;

// made on the thread that raises it
public class Event {
	private final ShadowThread thread = ShadowThread.current();

	public ShadowThread getThread() {
		return thread;
	}
}
