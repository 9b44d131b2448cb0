// Stand-in for the analysis host.
package rr.event;

public class StartEvent extends Event {
	private final Thread started;

	public StartEvent(Thread started) {
		this.started = started;
	}

	public Thread getInfo() {
		return started;
	}
}
