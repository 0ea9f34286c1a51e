/* Stand-in for the host tool: the parameters of a generator call, which the generator does not read. */
package dreisoft.tresos.generator.api.generator;

public class ParameterSet {
}
