/* Stand-in for the host tool: a small replacement of the model interface that the generator calls. */
package dreisoft.tresos.tresosdb.api.model.v2.swcomponenttemplate.components;

public interface IAbstractProvidedPortPrototype extends IPortPrototype {
}
