// Stand-in for the analysis host.
package rr.event;

public class NotifyEvent extends LockEvent {
	public NotifyEvent(Object lock) {
		super(lock);
	}
}
