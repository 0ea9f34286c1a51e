/* Stand-in for the host tool: a small replacement of the model interface that the generator calls. */
package dreisoft.tresos.tresosdb.api.model;

/**
 * Common base of the model elements: short name, and whether an element is (also) of a model type.
 */
public interface IEntity {
    String getShortName();
    boolean instanceOf(Class<?> type);
}
