// Stand-in for the analysis host.
package rr.event;

public class AcquireEvent extends LockEvent {
	public AcquireEvent(Object lock) {
		super(lock);
	}
}
