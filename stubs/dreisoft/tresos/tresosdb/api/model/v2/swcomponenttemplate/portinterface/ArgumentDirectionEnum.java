/* Stand-in for the host tool: a small replacement of the model enumeration that the generator calls. */
package dreisoft.tresos.tresosdb.api.model.v2.swcomponenttemplate.portinterface;

public enum ArgumentDirectionEnum {
    IN, INOUT, OUT
}
