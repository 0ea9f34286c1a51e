/* Stand-in for the host tool: a small replacement of the model interface that the generator calls. */
package dreisoft.tresos.tresosdb.api.model.v2.swcomponenttemplate.components;

import dreisoft.tresos.tresosdb.api.model.IEntity;
import dreisoft.tresos.tresosdb.api.model.v2.systemtemplate.transformer.ITransformationComSpecProps;
import java.util.List;

public interface IPortPrototype extends IEntity {
    ISwComponentType getSwComponentType();
    List<? extends ITransformationComSpecProps> getTransformationComSpecPropss();
}
