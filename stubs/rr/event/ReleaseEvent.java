// Stand-in for the analysis host.
package rr.event;

public class ReleaseEvent extends LockEvent {
	public ReleaseEvent(Object lock) {
		super(lock);
	}
}
