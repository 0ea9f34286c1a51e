/*
 * Client/server transformation function, which holds an ordered list of argument transformation
 * instances. Each added instance is named by its position, and the TLV data ID of the argument is
 * recorded when it has one. Session handling is always reported as inactive.
 */
package eb.tresos.someipxf.generator.intermediate;

import dreisoft.tresos.tresosdb.api.model.v2.systemtemplate.transformer.CSTransformerErrorReactionEnum;

import eb.tresos.xfrm.api.auxiliary.StaticHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

/**
 * This class represents a function of the generated transformers.
 */
public final class CSTransformationFunction extends TransformationFunction {

    /**
     * Base Name for the argument name.
     */
    public static final String ARG_BASE_NAME = "Data_";
    /**
     * Insertion order gives the argument numbering; the field is transient, so it is left out of
     * default serialization.
     */
    private final transient List<TransformationInstance> transElements = new ArrayList<>();
    private final transient boolean isServer;
    private final boolean hasPossibleErrors;
    private final Optional<CSTransformerErrorReactionEnum> csErrorReaction;
    /**
     * Only TLV arguments add an entry here, so this list can be shorter than transElements, and
     * positions in the two lists need not match.
     */
    private final List<Long> tlvArgumentIds;

    public CSTransformationFunction(String name, int interfaceVersion, boolean isServer,
            boolean hasPossibleErrors, Optional<CSTransformerErrorReactionEnum> csErrorReaction,
            boolean isSerializer, boolean isSafeTransformer) {
        super(name, interfaceVersion, isSerializer, isSafeTransformer);
        this.isServer = isServer;
        this.hasPossibleErrors = hasPossibleErrors;
        this.csErrorReaction = csErrorReaction;
        this.tlvArgumentIds = new ArrayList<>();
    }

    @Override
    public <T> T accept(ITransformationFunctionVisitor<T> visitor) {
        return visitor.visit(this);
    }

    @Override
    public boolean isSessionHandlingActive() {
        return false; // not supported in CST functions
    }

    /**
     * Adds a transformation instance to this transformation function.
     *
     * @param trans transformation of this transformation instance
     * @param dir direction of this transformation instance
     * @param tlvIdOfFunctionArgument caches the {@code dataId} of the real function
     *                          argument which will be transformed by this
     *                          transformation instance. Can be
     *                          {@code Optional.empty()} if the argument is not a TLV
     *                          argument.
     */
    public void addTransformationInstance(Transformation trans, ArgumentDirection dir,
            Optional<Long> tlvIdOfFunctionArgument) {
        // A null transformation is skipped entirely, so it uses up neither an argument number nor
        // a TLV ID slot.
        if (trans != null) {
            // Numbers are 1-based from the current size: with two instances already present, the
            // next one is named "Data_3".
            int paramCount = transElements.size() + 1; // start counting with 1
            transElements.add(TransformationInstance.newInstance(
                    ARG_BASE_NAME.concat(Integer.toString(paramCount)), trans, dir));
            if (tlvIdOfFunctionArgument.isPresent()) {
                tlvArgumentIds.add(tlvIdOfFunctionArgument.get());
            }
        }
    }

    @Override
    public Iterable<TransformationInstance> getTransformationInstances() {
        return transElements;
    }

    public final boolean hasPossibleErrors() {
        return this.hasPossibleErrors;
    }

    public boolean isServer() {
        return isServer;
    }

    public Optional<CSTransformerErrorReactionEnum> getCsErrorReaction() {
        return csErrorReaction;
    }

    public List<Long> getTlvArgumentIds() {
        // Returns a copy, so callers cannot change the recorded IDs.
        return new ArrayList<>(this.tlvArgumentIds);
    }

    @Override
    public int hashCode() {
        return 31 * super.hashCode() + Objects.hash(transElements, isServer, hasPossibleErrors,
                csErrorReaction, tlvArgumentIds);
    }

    @Override
    public boolean equals(Object obj) {
        boolean equals = false;
        if (this == obj) {
            equals = true;
        } else if (obj != null && getClass() == obj.getClass()) {
            CSTransformationFunction other = (CSTransformationFunction) obj;
            // Instance lists are compared without regard to order, while the TLV IDs must match in
            // order.
            equals = super.equals(other)
                    && isServer == other.isServer
                    && hasPossibleErrors == other.hasPossibleErrors
                    && StaticHelpers.areObjectsEqual(csErrorReaction, other.csErrorReaction)
                    && compareTransformationInstances(other)
                    && tlvArgumentIds.equals(other.tlvArgumentIds);
        }
        return equals;
    }

    /**
     * Mutual containsAll ignores order and repeats, so the lists [A, B] and [B, A, A] count as
     * equal.
     */
    private boolean compareTransformationInstances(CSTransformationFunction other) {
        return transElements.containsAll(other.transElements)
                && other.transElements.containsAll(transElements);
    }
}
