// Stand-in for the analysis host.
package rr.event;

import rr.state.ShadowVar;

public class VolatileAccessEvent extends AccessEvent {
	public VolatileAccessEvent(ShadowVar[] shadow) {
		super(shadow);
	}
}
