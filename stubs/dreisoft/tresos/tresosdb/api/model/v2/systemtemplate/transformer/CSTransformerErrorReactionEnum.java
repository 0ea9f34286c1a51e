/* Stand-in for the host tool: a small replacement of the model enumeration that the generator calls. */
package dreisoft.tresos.tresosdb.api.model.v2.systemtemplate.transformer;

public enum CSTransformerErrorReactionEnum {
    APPLICATIONONLY, AUTONOMOUS
}
