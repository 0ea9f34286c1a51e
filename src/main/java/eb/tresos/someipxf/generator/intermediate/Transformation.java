/*
 * Describes how one signal's root data element is transformed: the element itself, its byte order,
 * the struct and array length-field sizes, and an optional function-argument TLV id. getInstance
 * builds the element, reads and validates the sizes, and reports the collected status. It then
 * interns the result in a map supplied by the caller, so equal transformations become one shared
 * object. Each new object's id is the map size at the time it is created, and compareTo orders by
 * that id. equals and hashCode leave the id out, so a new candidate with a fresh id still finds an
 * existing equal entry.
 */
package eb.tresos.someipxf.generator.intermediate;

import dreisoft.tresos.lib2.api.internal.Assert;
import dreisoft.tresos.lib2.api.log.APIOperationStatus;
import dreisoft.tresos.lib2.api.util.Pair;
import dreisoft.tresos.tresosdb.api.model.v2.commonstructure.implementationdatatypes.IImplementationDataType;
import dreisoft.tresos.tresosdb.api.model.v2.commonstructure.implementationdatatypes.IImplementationDataTypeElement;
import dreisoft.tresos.tresosdb.api.model.v2.swcomponenttemplate.datatype.datatypes.IDataTypeMappingSet;
import dreisoft.tresos.tresosdb.api.model.v2.systemtemplate.fibex.fibexcore.corecommunication.IISignal;
import dreisoft.tresos.tresosdb.api.model.v2.systemtemplate.transformer.ISOMEIPTransformationDescription;
import dreisoft.tresos.tresosdb.api.model.v2.systemtemplate.transformer.ISOMEIPTransformationISignalProps;

import eb.tresos.someipxf.generated.operationstatus.GeneratorOperationStatus;
import eb.tresos.someipxf.generator.intermediate.visitors.IsPrimitiveDataElementVisitor;
import eb.tresos.xfrm.api.auxiliary.StaticHelpers;
import eb.tresos.xfrm.api.generator.Context;
import eb.tresos.xfrm.api.generator.input.entity.xfrm.XfrmImplementationMappingCache;
import eb.tresos.xfrm.api.generator.intermediate.Endianness;
import eb.tresos.xfrm.api.generator.intermediate.entity.AbstractDataElement;
import eb.tresos.xfrm.api.generator.intermediate.entity.PrimitiveDataElement;
import eb.tresos.xfrm.api.generator.intermediate.factory.DataTypeCategory;

import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;

/**
 * Transformation of a root data element with its endianness and length field sizes.
 * Objects of type {@link TransformationInstance} refer to objects of this type.
 *
 */
public final class Transformation implements Comparable<Transformation> {

    private final AbstractDataElement data;

    private final Endianness endianness;

    private final int sizeOfStructLengthFields;

    private final int sizeOfArrayLengthFields;

    /**
     * Creation index taken from the interning map's size; it is used only for ordering and is left
     * out of equality.
     */
    private final int id;

    /**
     * Empty unless the object was created for a function argument; when present, it stops
     * primitive elements from having their length fields zeroed.
     */
    private final Optional<Long> argumentTlvId;

    /**
     * Factory method for creation of instances of type Transformation without a function argument TLV id.
     *
     * Equal transformations are shared through the given transformations map.
     *
     * @param context
     * @param iSig
     * @param asrtype
     * @return the shared {@link Transformation}, or null if no transformation description is given
     */
    public static Transformation getInstance(Context context, IISignal iSig, Pair<IImplementationDataType, Set<? extends IDataTypeMappingSet>> asrtype,
            XfrmImplementationMappingCache mapping, Map<Transformation, Transformation> transformations, ISOMEIPTransformationDescription description,
            Optional<ISOMEIPTransformationISignalProps> props, Map<IImplementationDataTypeElement, Long> tlvIdMap) {
        // Passes an empty TLV id, so primitive root elements always get zero length fields on this
        // path.
        return getInstance(context, iSig, asrtype, mapping, transformations, description, props, tlvIdMap, Optional.empty());
    }

    public static Transformation getInstance(Context context, IISignal iSig, Pair<IImplementationDataType, Set<? extends IDataTypeMappingSet>> asrtype,
            XfrmImplementationMappingCache mapping, Map<Transformation, Transformation> transformations, ISOMEIPTransformationDescription description,
            Optional<ISOMEIPTransformationISignalProps> props, Map<IImplementationDataTypeElement, Long> tlvIdMap,
            Optional<Long> functionArgumentTlvId) {
        Assert.assertNotNull("Context", context);
        Assert.assertNotNull("IAutosarDataType", asrtype);
        Assert.assertNotNull("IISignal", iSig);

        // One status collects problems from building the element and from both size lookups, so
        // they are reported together.
        APIOperationStatus status = APIOperationStatus.getOkStatus();

        DataTypeCategory elementFactory = DataTypeCategory.getInstance(asrtype.getFirst());
        AbstractDataElement data = elementFactory.makeDataElement(status, asrtype.getFirst(), asrtype.getLast(), tlvIdMap);
        int sizeOfStructLengthFields = SizeOfLengthFieldsRetriever.getSizeOfStructLengthFields(status, props);
        int sizeOfArrayLengthFields = SizeOfLengthFieldsRetriever.getSizeOfArrayLengthFields(status, props);
        // When the combined status does not pass the check, an extra error naming the signal is
        // added, which ties the detailed problems to that signal.
        if (!status.isOk(6, true)) {
            status.addStatus(GeneratorOperationStatus.I_SIGNAL_CONFIG_INVALID(iSig.getShortName()));
        }
        // The status is reported before the description is checked, so element and size errors
        // appear even when null is returned.
        context.message.notify(status);

        Transformation result = null;

        if (description != null) {

            if ((data instanceof PrimitiveDataElement) && !functionArgumentTlvId.isPresent()) {
                // Primitive elements outside of function arguments use no length fields
                sizeOfStructLengthFields = 0;
                // For example, a primitive signal configured with sizes 2 and 4 ends up with 0 and
                // 0, while the same signal passed as a function argument keeps 2 and 4.
                sizeOfArrayLengthFields = 0;
            }

            // The id is the number of entries before insertion, so the first new entry gets 0. A
            // candidate that turns out to be a duplicate is discarded, and its id is never stored,
            // so the next new entry gets the same number.
            Transformation transInstance = new Transformation(transformations.size(), data, Endianness.from(description.getByteOrder()), sizeOfStructLengthFields,
                    sizeOfArrayLengthFields, functionArgumentTlvId);

            // The lookup relies on equals and hashCode ignoring id; otherwise no candidate would
            // ever match an earlier one.
            if (transformations.containsKey(transInstance)) {
                result = transformations.get(transInstance);
            } else {
                transformations.put(transInstance, transInstance);
                result = transInstance;
            }
        } else {
            // Without a transformation description this is fatal and the method returns null, even
            // though the data element was already built.
            context.fatal.notify(eb.tresos.xfrm.api.generated.operationstatus.GeneratorOperationStatus.FAILED_TO_GET_SYSD_ELEMENT("SOMEIPTransformationDescription", iSig.getShortName(), mapping.getName()));
        }

        return result;
    }

    /**
     * Hide the constructor.
     */
    private Transformation(int id, AbstractDataElement data, Endianness endianness, int sizeOfStructLengthFields, int sizeOfArrayLengthFields,
            Optional<Long> functionArgumentTlvId) {
        this.id = id;
        this.data = data;
        this.endianness = endianness;
        this.sizeOfStructLengthFields = sizeOfStructLengthFields;
        this.sizeOfArrayLengthFields = sizeOfArrayLengthFields;
        this.argumentTlvId = functionArgumentTlvId;
    }

    @Override
    public int compareTo(Transformation other) {
        // Orders by creation sequence, not by content.
        return Integer.compare(this.id, other.id);
    }

    @Override
    public boolean equals(Object obj) {
        boolean equals = false;

        if (this == obj) {
            equals = true;
        } else if (obj == null || obj.getClass() != getClass()) {
            equals = false;
        } else {
            Transformation other = (Transformation) obj;
            // The id is deliberately not compared, so two transformations created at different
            // times with the same content are equal.
            equals = StaticHelpers.areObjectsEqual(this.data, other.data) && StaticHelpers.areObjectsEqual(this.endianness, other.endianness)
                    && StaticHelpers.areObjectsEqual(this.argumentTlvId, other.argumentTlvId)
                    && this.sizeOfStructLengthFields == other.sizeOfStructLengthFields
                    && this.sizeOfArrayLengthFields == other.sizeOfArrayLengthFields;
        }

        return equals;
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals, again without id, so equal transformations land in the
        // same map bucket during interning.
        return Objects.hash(this.data, this.endianness, this.argumentTlvId, this.sizeOfStructLengthFields, this.sizeOfArrayLengthFields);
    }

    /**
     * @return the data
     */
    public AbstractDataElement getData() {
        return data;
    }

    /**
     * @return the endianness
     */
    public Endianness getEndianness() {
        return endianness;
    }

    /**
     * @return the sizeOfStructLengthFields
     */
    public int getSizeOfStructLengthFields() {
        return sizeOfStructLengthFields;
    }

    /**
     * @return the sizeOfArrayLengthFields
     */
    public int getSizeOfArrayLengthFields() {
        return sizeOfArrayLengthFields;
    }

    /**
     * return type name of root data element
     *
     * @return
     */
    public String getTypename() {
        return this.data.getTypename();
    }

    public boolean isPrimitiveOrEnum() {
        // A new visitor is applied to the root element on each call, and its answer is returned
        // directly.
        return this.data.accept(new IsPrimitiveDataElementVisitor());
    }

    public int getId() {
        return this.id;
    }

    /**
     * If the Transformation belongs to an function argument, this is the data id of the argument
     * Except for function argument, this should be empty
     *
     * @return
     */
    public Optional<Long> getFunctionArgumentTlvId() {
        // Empty for transformations created through the overload without a TLV id.
        return this.argumentTlvId;
    }
}
