/* Stand-in for the host tool: a small replacement of the model interface that the generator calls. */
package dreisoft.tresos.tresosdb.api.model.v2.systemtemplate.transformer;

import dreisoft.tresos.tresosdb.api.model.v2.adaptiveplatform.applicationdesign.serializationproperties.ITlvDataIdDefinition;
import dreisoft.tresos.tresosdb.api.model.v2.adaptiveplatform.applicationdesign.serializationproperties.ITlvDataIdDefinitionSet;
import dreisoft.tresos.tresosdb.api.model.v2.systemtemplate.fibex.fibexcore.corecommunication.IISignal;
import java.util.List;

public interface ISOMEIPTransformationISignalProps extends ITransformationISignalProps {
    IISignal getISignal();
    CSTransformerErrorReactionEnum getCsErrorReaction();
    SOMEIPTransformerSessionHandlingEnum getSessionHandlingSR();
    boolean isInterfaceVersionValid();
    Long getInterfaceVersion();
    boolean isMessageTypeValid();
    SOMEIPMessageTypeEnum getMessageType();
    Long getSizeOfArrayLengthFields();
    Long getSizeOfStructLengthFields();
    boolean getIsDynamicLengthFieldSize();
    List<? extends ITlvDataIdDefinition> getTlvDataIds();
    List<? extends ITlvDataIdDefinitionSet> getTlvDataId0s();
}
