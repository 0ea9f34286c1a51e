/*
 * Sender/receiver transformation function, which wraps exactly one transformation instance named
 * "DataElement". It also holds a message type and a session handling flag, and all three of these
 * fields take part in equality and hashing together with the base class state.
 */
package eb.tresos.someipxf.generator.intermediate;

import eb.tresos.xfrm.api.auxiliary.StaticHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * This class represents an SR function of the generated transformers.
 */
public final class SRTransformationFunction extends TransformationFunction {

    /**
     * Name for the argument name.
     */
    public static final String ARG_NAME = "DataElement";
    /**
     * Created once in the constructor and marked transient, so it is left out of default
     * serialization.
     */
    private final transient TransformationInstance transElement;
    private final MessageType messageType;
    private final boolean sessionHandlingActive;

    public SRTransformationFunction(String name, Transformation element, ArgumentDirection dir,
            int interfaceVersion, MessageType messageType, boolean isSerializer,
            boolean isSafeTransformer, boolean isSessionHandlingActive) {
        super(name, interfaceVersion, isSerializer, isSafeTransformer);
        // The argument is always named "DataElement", unlike client/server arguments, which are
        // numbered.
        this.transElement = TransformationInstance.newInstance(ARG_NAME, element, dir);
        // Stored exactly as given, unlike in the event function, which converts the database
        // enumeration itself.
        this.messageType = messageType;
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

    public TransformationInstance getTransformationElement() {
        return transElement;
    }

    @Override
    public Iterable<TransformationInstance> getTransformationInstances() {
        // A fresh one-element list is built on each call, so callers cannot change what the
        // function holds.
        List<TransformationInstance> inst = new ArrayList<>();
        inst.add(this.transElement);
        return inst;
    }

    @Override
    public boolean equals(Object obj) {
        boolean equals = false;
        if (this == obj) {
            equals = true;
        } else if (obj != null && getClass() == obj.getClass()) {
            SRTransformationFunction other = (SRTransformationFunction) obj;
            // Each field is compared with a helper, so two null message types or instances count
            // as equal.
            equals = super.equals(other) &&
                this.sessionHandlingActive == other.sessionHandlingActive &&
                StaticHelpers.areObjectsEqual(this.messageType, other.messageType) &&
                StaticHelpers.areObjectsEqual(this.transElement, other.transElement);
        }
        return equals;
    }

    @Override
    public int hashCode() {
        return 31 * super.hashCode() + Objects.hash(this.transElement,
                                                    this.messageType,
                                                    this.sessionHandlingActive);
    }
}
