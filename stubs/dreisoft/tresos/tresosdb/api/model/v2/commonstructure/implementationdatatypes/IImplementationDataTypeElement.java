/* Stand-in for the host tool: a small replacement of the model interface that the generator calls. */
package dreisoft.tresos.tresosdb.api.model.v2.commonstructure.implementationdatatypes;

import dreisoft.tresos.tresosdb.api.model.IEntity;
import java.util.Map;

/**
 * A member of an implementation data type; getImplementationDataType() is the type that owns it.
 */
public interface IImplementationDataTypeElement extends IEntity {
    String getCategory();
    boolean getIsOptional();
    IImplementationDataType getImplementationDataType();
    IImplementationDataType getTypeReference();
    Long getArraySize();
    Map<String, ? extends IImplementationDataTypeElement> getSubElements();
}
