// Stand-in for the analysis host.
package rr.event;

public class JoinEvent extends Event {
}
