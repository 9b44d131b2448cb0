// Stand-in for the analysis host.
package acme.util.option;

public class CommandLine {
}
