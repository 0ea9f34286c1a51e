/* Stand-in for the host tool: a small replacement of the model interface that the generator calls. */
package dreisoft.tresos.tresosdb.api.model.v2.adaptiveplatform.applicationdesign.serializationproperties;

import dreisoft.tresos.tresosdb.api.model.IEntity;
import dreisoft.tresos.tresosdb.api.model.v2.commonstructure.implementationdatatypes.IImplementationDataTypeElement;
import dreisoft.tresos.tresosdb.api.model.v2.swcomponenttemplate.datatype.dataprototypes.IApplicationRecordElement;
import dreisoft.tresos.tresosdb.api.model.v2.swcomponenttemplate.portinterface.IArgumentDataPrototype;

public interface ITlvDataIdDefinition extends IEntity {
    boolean isIdValid();
    Long getId();
    boolean isTlvArgumentValid();
    IArgumentDataPrototype getTlvArgument();
    boolean isTlvRecordElementValid();
    IApplicationRecordElement getTlvRecordElement();
    boolean isTlvImplementationDataTypeElementValid();
    IImplementationDataTypeElement getTlvImplementationDataTypeElement();
}
