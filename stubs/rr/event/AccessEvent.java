// Stand-in for the analysis host.
package rr.event;

import rr.state.ShadowVar;

public class AccessEvent extends Event {
	public enum Kind { FIELD, ARRAY }

	private final Kind kind;
	// the shadow slot of the accessed location
	private final ShadowVar[] shadow;

	public AccessEvent(Kind kind, ShadowVar[] shadow) {
		this.kind = kind;
		this.shadow = shadow;
	}

	public Kind getKind() {
		return kind;
	}

	public ShadowVar getOriginalShadow() {
		return shadow[0];
	}

	public void putOriginalShadow(ShadowVar v) {
		shadow[0] = v;
	}
}
