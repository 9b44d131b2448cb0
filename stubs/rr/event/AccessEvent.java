// Stand-in for the analysis host.
package rr.event;

import rr.state.ShadowVar;

public class AccessEvent extends Event {
	// the shadow slot of the accessed location
	private final ShadowVar[] shadow;

	public AccessEvent(ShadowVar[] shadow) {
		this.shadow = shadow;
	}

	public ShadowVar getOriginalShadow() {
		return shadow[0];
	}

	public void putOriginalShadow(ShadowVar v) {
		shadow[0] = v;
	}
}
