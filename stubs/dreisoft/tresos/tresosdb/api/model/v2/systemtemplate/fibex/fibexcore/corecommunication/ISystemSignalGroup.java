/* Stand-in for the host tool: a small replacement of the model interface that the generator calls. */
package dreisoft.tresos.tresosdb.api.model.v2.systemtemplate.fibex.fibexcore.corecommunication;

import dreisoft.tresos.tresosdb.api.model.IEntity;
import java.util.List;

public interface ISystemSignalGroup extends IEntity {
    List<? extends ISystemSignal> getSystemSignals();
}
