/* Stand-in for the host tool: a small replacement of the model interface that the generator calls. */
package dreisoft.tresos.tresosdb.api.model.v2.bswmoduletemplate.bswinterfaces;

import dreisoft.tresos.tresosdb.api.model.IEntity;

public interface IBswModuleEntry extends IEntity {
}
