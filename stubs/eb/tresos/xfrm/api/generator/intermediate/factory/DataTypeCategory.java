/* Replaces the transformer library: turns implementation data types into intermediate data elements. */
package eb.tresos.xfrm.api.generator.intermediate.factory;

import dreisoft.tresos.lib2.api.log.APIOperationStatus;
import dreisoft.tresos.lib2.api.util.Pair;
import dreisoft.tresos.tresosdb.api.model.v2.commonstructure.implementationdatatypes.IImplementationDataType;
import dreisoft.tresos.tresosdb.api.model.v2.commonstructure.implementationdatatypes.IImplementationDataTypeElement;
import dreisoft.tresos.tresosdb.api.model.v2.swcomponenttemplate.components.IPortPrototype;
import dreisoft.tresos.tresosdb.api.model.v2.swcomponenttemplate.datatype.datatypes.IAutosarDataType;
import dreisoft.tresos.tresosdb.api.model.v2.swcomponenttemplate.datatype.datatypes.IDataTypeMap;
import dreisoft.tresos.tresosdb.api.model.v2.swcomponenttemplate.datatype.datatypes.IDataTypeMappingSet;

import eb.tresos.xfrm.api.auxiliary.PrimitiveDataType;
import eb.tresos.xfrm.api.generated.operationstatus.GeneratorOperationStatus;
import eb.tresos.xfrm.api.generator.Context;
import eb.tresos.xfrm.api.generator.input.entity.Cache;
import eb.tresos.xfrm.api.generator.intermediate.entity.AbstractDataElement;
import eb.tresos.xfrm.api.generator.intermediate.entity.Array;
import eb.tresos.xfrm.api.generator.intermediate.entity.DataReference;
import eb.tresos.xfrm.api.generator.intermediate.entity.NullDataElement;
import eb.tresos.xfrm.api.generator.intermediate.entity.PrimitiveDataElement;
import eb.tresos.xfrm.api.generator.intermediate.entity.Record;
import eb.tresos.xfrm.api.generator.intermediate.entity.dynamicarray.FullyFlexibleDimension;
import eb.tresos.xfrm.api.generator.intermediate.entity.dynamicarray.FullyFlexibleDynamicArray;
import eb.tresos.xfrm.api.generator.intermediate.entity.dynamicarray.LinearDynamicArray;
import eb.tresos.xfrm.api.generator.intermediate.entity.dynamicarray.RectangularDynamicArray;
import eb.tresos.xfrm.api.generator.intermediate.entity.dynamicarray.SquareDynamicArray;
import eb.tresos.xfrm.api.generator.intermediate.entity.tlv.RecordWithOptionalElements;
import eb.tresos.xfrm.api.generator.intermediate.entity.tlv.TlvRecord;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * The categories of AUTOSAR implementation data types, each named as in the model.
 * <p>
 * An ARRAY (type or member) has one sub-element: its arraySize is the length of the first
 * dimension, and its category tells what each cell holds, another dimension if ARRAY. A
 * STRUCTURE with a dynamicArraySizeProfile is a variable-size array: its first member is the size
 * indicator and its second member the payload ARRAY.
 */
public enum DataTypeCategory {
    VALUE, TYPE_REFERENCE, ARRAY, STRUCTURE, UNION, DATA_REFERENCE, FUNCTION_REFERENCE;

    private static final String AVAILABILITY_BITFIELD = "availabilityBitfield";
    private static final String VSA_FULLY_FLEXIBLE = "VSA_FULLY_FLEXIBLE";

    /** The category of the type. */
    public static DataTypeCategory getInstance(IImplementationDataType type) {
        return valueOf(type.getCategory());
    }

    /**
     * The implementation data type of a data prototype's type, with the data type mapping sets of
     * the port's component; an application data type is mapped through these sets. Fatal when no
     * set maps it.
     */
    public static Pair<IImplementationDataType, Set<? extends IDataTypeMappingSet>> getImplementationDataType(
            IAutosarDataType type, IPortPrototype contextPort, Cache cache, Context context) {
        Set<IDataTypeMappingSet> mappingSets = new LinkedHashSet<>();
        if (contextPort != null && contextPort.getSwComponentType() != null) {
            mappingSets.addAll(contextPort.getSwComponentType().getDataTypeMappings());
        }
        if (type.instanceOf(IImplementationDataType.class)) {
            return new Pair<>((IImplementationDataType) type, mappingSets);
        }
        IImplementationDataType mappedType = mappingSets.stream().flatMap(set -> set.getDataTypeMaps().stream())
                .filter(map -> type.equals(map.getApplicationDataType())).map(IDataTypeMap::getImplementationDataType)
                .filter(Objects::nonNull).findFirst().orElse(null);
        context.fatal.assertTrue(mappedType != null, GeneratorOperationStatus.FAILED_TO_FIND_MAPPED_IMPL_DATA_TYPE(type.getShortName()));
        return new Pair<>(mappedType, mappingSets);
    }

    /**
     * The intermediate element of a type of this category. Members named in {@code tlvIds} make
     * their structure a TLV structure. What cannot be transformed becomes a NullDataElement, or a
     * DataReference for a pointer, with an error in {@code status}.
     */
    public AbstractDataElement makeDataElement(APIOperationStatus status, IImplementationDataType type,
            Set<? extends IDataTypeMappingSet> mappingSets, Map<IImplementationDataTypeElement, Long> tlvIds) {
        return new ElementFactory(status, tlvIds).ofType(this, type, type.getShortName());
    }

    /**
     * Builds the elements of one data type, reporting into one status.
     */
    private static final class ElementFactory {

        private final APIOperationStatus status;
        private final Map<IImplementationDataTypeElement, Long> tlvIds;

        ElementFactory(APIOperationStatus status, Map<IImplementationDataTypeElement, Long> tlvIds) {
            this.status = status;
            this.tlvIds = tlvIds;
        }

        /** The element of a type; {@code name} is its C type name, a type reference's own name. */
        AbstractDataElement ofType(DataTypeCategory category, IImplementationDataType type, String name) {
            switch (category) {
                case VALUE:
                    return PrimitiveDataType.fromTypename(type.getShortName())
                            .<AbstractDataElement>map(primitive -> new PrimitiveDataElement(name, name, primitive))
                            .orElseGet(() -> unsupported(name, "category VALUE"));
                case TYPE_REFERENCE:
                    return ofType(getInstance(type.getTypeReference()), type.getTypeReference(), name);
                case ARRAY:
                    return array(name, type.getSubElements());
                case STRUCTURE:
                    return type.getDynamicArraySizeProfile() == null
                            ? record(name, type.getSubElements(), type.getIsStructWithOptionalElement())
                            : dynamicArray(name, type.getDynamicArraySizeProfile(), new ArrayList<>(type.getSubElements().values()));
                case DATA_REFERENCE:
                    // SOME/IP has no representation of a pointer
                    status.addStatus(GeneratorOperationStatus.UNSUPPORTED_DATA_TYPE(name, "category " + category));
                    return new DataReference(name, name);
                default:
                    return unsupported(name, "category " + category);
            }
        }

        /** The element of the data that a member or an array cell holds. */
        AbstractDataElement ofElement(IImplementationDataTypeElement element) {
            switch (String.valueOf(element.getCategory())) {
                case "TYPE_REFERENCE":
                    IImplementationDataType type = element.getTypeReference();
                    return ofType(getInstance(type), type, type.getShortName());
                case "ARRAY":
                    return array(element.getShortName(), element.getSubElements());
                case "STRUCTURE":
                    return record(element.getShortName(), element.getSubElements(), false);
                default:
                    return unsupported(element.getShortName(), "category " + element.getCategory());
            }
        }

        private Array array(String name, Map<String, ? extends IImplementationDataTypeElement> subElements) {
            List<Long> dimensions = new ArrayList<>();
            IImplementationDataTypeElement cell = subElements.values().iterator().next();
            dimensions.add(cell.getArraySize());
            while (ARRAY.toString().equals(cell.getCategory())) {
                cell = cell.getSubElements().values().iterator().next();
                dimensions.add(cell.getArraySize());
            }
            return new Array(name, name, ofElement(cell), dimensions);
        }

        private Record record(String name, Map<String, ? extends IImplementationDataTypeElement> subElements,
                boolean isStructWithOptionalElement) {
            List<String> memberNames = new ArrayList<>();
            List<AbstractDataElement> members = new ArrayList<>();
            List<Long> ids = new ArrayList<>();
            List<Boolean> optionalIndicators = new ArrayList<>();
            for (IImplementationDataTypeElement member : subElements.values()) {
                if (!(isStructWithOptionalElement && AVAILABILITY_BITFIELD.equals(member.getShortName()))) {
                    memberNames.add(member.getShortName());
                    members.add(ofElement(member));
                    ids.add(tlvIds.get(member));
                    optionalIndicators.add(member.getIsOptional());
                }
            }
            if (!isStructWithOptionalElement && ids.stream().allMatch(Objects::isNull)) {
                return new Record(name, name, memberNames, members);
            }
            for (int index = 0; index < ids.size(); index++) {
                if (ids.get(index) == null) {
                    status.addStatus(GeneratorOperationStatus.MISSING_TLV_DATA_ID(memberNames.get(index), name));
                }
            }
            return isStructWithOptionalElement
                    ? new RecordWithOptionalElements(name, name, memberNames, members, ids, optionalIndicators)
                    : new TlvRecord(name, name, memberNames, members, ids);
        }

        private AbstractDataElement dynamicArray(String name, String profile, List<IImplementationDataTypeElement> members) {
            if (members.size() != 2) {
                return unsupported(name, profile + " without exactly a size indicator and a payload array");
            }
            IImplementationDataTypeElement sizeIndicator = members.get(0);
            IImplementationDataTypeElement payload = members.get(1);
            if (VSA_FULLY_FLEXIBLE.equals(profile)) {
                return fullyFlexibleArray(name, sizeIndicator, payload);
            }
            Array payloadArray = array(payload.getShortName(), payload.getSubElements());
            List<Long> dimensions = payloadArray.getNumberOfElementsPerDimension();
            PrimitiveDataType sizeIndicatorType = sizeIndicatorType(name, sizeIndicator);
            switch (profile) {
                case "VSA_LINEAR":
                    return new LinearDynamicArray(name, name, payloadArray.getChild(), sizeIndicator.getShortName(),
                            sizeIndicatorType, payload.getShortName(), dimensions.get(0));
                case "VSA_SQUARE":
                    return new SquareDynamicArray(name, name, payloadArray.getChild(), dimensions.size(),
                            sizeIndicator.getShortName(), sizeIndicatorType, payload.getShortName(), dimensions.get(0));
                case "VSA_RECTANGULAR":
                    return new RectangularDynamicArray(name, name, payloadArray.getChild(), sizeIndicator.getShortName(),
                            sizeIndicatorType, payload.getShortName(), dimensions);
                default:
                    return unsupported(name, "dynamic array size profile " + profile);
            }
        }

        /**
         * Each level's payload holds the structure of the next level, as long as that is a
         * fully flexible array too; the cells of the last level are the element.
         */
        private AbstractDataElement fullyFlexibleArray(String name, IImplementationDataTypeElement sizeIndicator,
                IImplementationDataTypeElement payload) {
            List<FullyFlexibleDimension> dimensions = new ArrayList<>();
            while (true) {
                IImplementationDataTypeElement cell = payload.getSubElements().values().iterator().next();
                dimensions.add(new FullyFlexibleDimension(payload.getShortName(), sizeIndicator.getShortName(),
                        sizeIndicatorType(name, sizeIndicator), cell.getArraySize()));
                IImplementationDataType nextLevel = TYPE_REFERENCE.toString().equals(cell.getCategory()) ? cell.getTypeReference() : null;
                while (nextLevel != null && TYPE_REFERENCE.toString().equals(nextLevel.getCategory())) {
                    nextLevel = nextLevel.getTypeReference();
                }
                if (nextLevel == null || !VSA_FULLY_FLEXIBLE.equals(nextLevel.getDynamicArraySizeProfile())) {
                    return new FullyFlexibleDynamicArray(name, name, ofElement(cell), dimensions);
                }
                List<IImplementationDataTypeElement> members = new ArrayList<>(nextLevel.getSubElements().values());
                sizeIndicator = members.get(0);
                payload = members.get(1);
            }
        }

        /** The platform type of a size indicator; of its cells, if it has one size a dimension. */
        private PrimitiveDataType sizeIndicatorType(String arrayName, IImplementationDataTypeElement sizeIndicator) {
            AbstractDataElement element = ofElement(sizeIndicator);
            if (element instanceof Array) {
                element = ((Array) element).getChild();
            }
            if (element instanceof PrimitiveDataElement) {
                return ((PrimitiveDataElement) element).getType();
            }
            unsupported(arrayName, "size indicator " + sizeIndicator.getShortName());
            return null;
        }

        private NullDataElement unsupported(String name, String what) {
            status.addStatus(GeneratorOperationStatus.UNSUPPORTED_DATA_TYPE(name, what));
            return new NullDataElement(name, name);
        }
    }
}
