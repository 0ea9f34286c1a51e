/* Stand-in for the host tool: a small replacement of the model interface that the generator calls. */
package dreisoft.tresos.tresosdb.api.model.v2.adaptiveplatform.applicationdesign.serializationproperties;

import dreisoft.tresos.tresosdb.api.model.IEntity;
import java.util.List;

public interface ITlvDataIdDefinitionSet extends IEntity {
    List<? extends ITlvDataIdDefinition> getTlvDataIdDefinitions();
}
