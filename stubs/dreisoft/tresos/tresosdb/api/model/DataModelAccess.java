/* Stand-in for the host tool: access to the AUTOSAR paths of model elements. */
package dreisoft.tresos.tresosdb.api.model;

public final class DataModelAccess {

    private DataModelAccess() {
    }

    /**
     * The AUTOSAR path of an element, e.g. "/System/Signals/SpeedSignal".
     */
    public static String getASPath(IEntity element) {
        return ModelElement.pathOf(element);
    }
}
