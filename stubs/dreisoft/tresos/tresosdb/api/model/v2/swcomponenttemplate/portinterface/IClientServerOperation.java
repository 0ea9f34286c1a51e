/* Stand-in for the host tool: a small replacement of the model interface that the generator calls. */
package dreisoft.tresos.tresosdb.api.model.v2.swcomponenttemplate.portinterface;

import dreisoft.tresos.tresosdb.api.model.IEntity;
import java.util.List;
import java.util.Map;

public interface IClientServerOperation extends IEntity {
    Map<String, ? extends IArgumentDataPrototype> getArguments();
    List<?> getPossibleErrors();
}
