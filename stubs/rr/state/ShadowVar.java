// Stand-in for the analysis host.
package rr.state;

public interface ShadowVar {
}
