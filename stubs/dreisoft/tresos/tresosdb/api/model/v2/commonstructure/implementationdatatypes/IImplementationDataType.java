/* Stand-in for the host tool: a small replacement of the model interface that the generator calls. */
package dreisoft.tresos.tresosdb.api.model.v2.commonstructure.implementationdatatypes;

import dreisoft.tresos.tresosdb.api.model.v2.swcomponenttemplate.datatype.datatypes.IAutosarDataType;
import java.util.Map;

/**
 * An implementation data type; a TYPE_REFERENCE names its target in getTypeReference().
 */
public interface IImplementationDataType extends IAutosarDataType {
    String getCategory();
    boolean getIsStructWithOptionalElement();
    Map<String, ? extends IImplementationDataTypeElement> getSubElements();
    IImplementationDataType getTypeReference();
    String getDynamicArraySizeProfile();
}
