/*
 * Event transformation function, which keeps a message type and a session handling flag. It
 * carries no argument transformation instances, and it takes part in equality and hashing through
 * these two fields in addition to the base class state.
 */
package eb.tresos.someipxf.generator.intermediate;

import dreisoft.tresos.tresosdb.api.model.v2.systemtemplate.transformer.SOMEIPMessageTypeEnum;

import eb.tresos.xfrm.api.auxiliary.StaticHelpers;

import java.util.ArrayList;
import java.util.Objects;

/**
 * This class represents an ET transformation function. It is based on the
 * TransformationFunction class
 */
public final class ETTransformationFunction extends TransformationFunction {

    private final MessageType messageType;
    private final boolean sessionHandlingActive;

    public ETTransformationFunction(String transformationFunctionName,
                                    int interfaceVersion,
                                    SOMEIPMessageTypeEnum messageType,
                                    boolean isSerializer,
                                    boolean isSafeTransformer,
                                    boolean isSessionHandlingActive
    ) {
        super(transformationFunctionName, interfaceVersion,
              isSerializer, isSafeTransformer);
        // fromEtFunc turns REQUESTNORETURN into REQUEST_NO_RETURN, turns null into null, and
        // otherwise looks up the constant with the same name.
        this.messageType = MessageType.fromEtFunc(messageType);
        this.sessionHandlingActive = isSessionHandlingActive;
    }

    @Override
    public <T> T accept(ITransformationFunctionVisitor<T> visitor) {
        return visitor.visit(this);
    }

    @Override
    public boolean isSessionHandlingActive() {
        return this.sessionHandlingActive;
    }

    public MessageType getMessageType() {
        return messageType;
    }

    @Override
    public Iterable<TransformationInstance> getTransformationInstances() {
        // A new empty list is returned on each call.
        return new ArrayList<>(); // no transformationInstance in ET.
    }

    @Override
    public int hashCode() {
        return 31 * super.hashCode() + Objects.hash(this.messageType, this.sessionHandlingActive);
    }

    @Override
    public boolean equals(Object obj) {
        boolean equals = false;
        if (this == obj) {
            equals = true;
        } else if (obj != null && getClass() == obj.getClass()) {
            ETTransformationFunction other = (ETTransformationFunction) obj;
            // The message type is compared with a helper, so two null message types count as
            // equal.
            equals = super.equals(other) && this.sessionHandlingActive == other.sessionHandlingActive
                    && StaticHelpers.areObjectsEqual(this.messageType, other.messageType);
        }
        return equals;
    }
}
