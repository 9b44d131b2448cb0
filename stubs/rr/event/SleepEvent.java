// Stand-in for the analysis host.
package rr.event;

public class SleepEvent extends Event {
}
