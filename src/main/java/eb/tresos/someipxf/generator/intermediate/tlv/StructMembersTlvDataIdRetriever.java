package eb.tresos.someipxf.generator.intermediate.tlv;

import dreisoft.tresos.lib2.api.log.APIOperationStatus;
import dreisoft.tresos.tresosdb.api.model.v2.adaptiveplatform.applicationdesign.serializationproperties.ITlvDataIdDefinition;
import dreisoft.tresos.tresosdb.api.model.v2.commonstructure.implementationdatatypes.IImplementationDataType;
import dreisoft.tresos.tresosdb.api.model.v2.commonstructure.implementationdatatypes.IImplementationDataTypeElement;
import dreisoft.tresos.tresosdb.api.model.v2.swcomponenttemplate.datatype.dataprototypes.IApplicationRecordElement;
import dreisoft.tresos.tresosdb.api.model.v2.swcomponenttemplate.datatype.datatypes.IApplicationDataType;
import dreisoft.tresos.tresosdb.api.model.v2.swcomponenttemplate.datatype.datatypes.IApplicationRecordDataType;
import dreisoft.tresos.tresosdb.api.model.v2.swcomponenttemplate.datatype.datatypes.IDataTypeMap;
import dreisoft.tresos.tresosdb.api.model.v2.swcomponenttemplate.datatype.datatypes.IDataTypeMappingSet;
import dreisoft.tresos.tresosdb.api.model.v2.systemtemplate.transformer.ISOMEIPTransformationISignalProps;

import eb.tresos.someipxf.generated.operationstatus.GeneratorOperationStatus;
import eb.tresos.xfrm.api.generator.intermediate.factory.DataTypeCategory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

/**
 * Collects TLV Data IDs assigned to structure members, referenced either as application record elements or as implementation
 * data type elements. As part of the check, it additionally performs error checking.
 *
 */
public class StructMembersTlvDataIdRetriever extends TlvDataIdRetriever {

    /**
     * Constructor.
     * @param loggingStatus     The {@link APIOperationStatus} which is used for tracking of successes and failures during the
     *                          generation and will be used to stored collected messages.
     * @param iSignalProperties The SOME/IP transformation ISignal properties ({@link ISOMEIPTransformationISignalProps}).
     */
    public StructMembersTlvDataIdRetriever(APIOperationStatus loggingStatus, ISOMEIPTransformationISignalProps iSignalProperties) {

        // Passes the logging status and iSignal properties to the base retriever, which supplies
        // iSignalShortName and the definition list.
        super(loggingStatus, iSignalProperties);
    }

    @Override
    protected boolean isElementReferenceValid(ITlvDataIdDefinition definition) {

        // A definition counts as referencing a struct member if it points to either a record
        // element or an implementation data type element.
        return definition.isTlvRecordElementValid() || definition.isTlvImplementationDataTypeElementValid();
    }

    /**
     * Selects (and returns) Data IDs assigned to implementation data type elements by searching through list of all Data ID definitions.
     * <p>
     * Returns a mapping of {@link IImplementationDataTypeElement} objects and their respective Data IDs which are in the valid range.
     * <p>
     * But this method also performs error checking and generates log messages in case any error is found.
     * @param dataTypeMappingSets used to map application data types to implementation data types.
     * @return mapping of {@link IImplementationDataTypeElement} objects and their respective TLV IDs.
     */
    public Map<IImplementationDataTypeElement, Long> getImplementationDataTypeElementTlvIds(Set<? extends IDataTypeMappingSet> dataTypeMappingSets) {

        // Stays empty when the preconditions fail, so the caller then gets no struct member IDs at
        // all.
        Map<IImplementationDataTypeElement, Long> output = new LinkedHashMap<>();

        if (checkTLVPreconditions()) {

            Map<IImplementationDataTypeElement, Long> implRefs = getTlvDataIdsAssignedWithImplementationDataTypeElementRef();
            Map<IApplicationRecordElement, Long> applRefs = getTlvDataIdsAssignedWithApplicationRecordElementRef(dataTypeMappingSets);

            // Implementation element references are taken first, so on a clash an ID given
            // directly to an implementation element wins over one arriving through an application
            // record element.
            output.putAll(getCombineTlvIds(implRefs, applRefs, dataTypeMappingSets));
        }

        return Collections.unmodifiableMap(output);
    }

    /**
     * Validates if all preconditions for the existence of TLV Data IDs are complied.
     * Checks if any definition is valid and if the length field values are valid.
     * @return TRUE, when preconditions are OK, FALSE otherwise.
     */
    private boolean checkTLVPreconditions() {

        boolean preconditionsOk = false;

        // are there any valid DataIdDefinition at all?
        if (isAnyTlvDataIdDefinitionValid(getAllTlvDataIdDefinitions())) {

            // are the length field values and the dynamic length field size value valid?
            preconditionsOk = areLengthFieldValuesValid() && isDynamicLengthFieldSizeValueValid();
        }

        return preconditionsOk;
    }

    /**
     * Returns a mapping list of {@link IImplementationDataTypeElement}s and their respective Data IDs, taken from the definitions
     * referencing an implementation data type element.
     * Data IDs assigned to availability bit fields are not taken over.
     * @return Valid mappings of {@link IImplementationDataTypeElement} and Data IDs
     */
    private Map<IImplementationDataTypeElement, Long> getTlvDataIdsAssignedWithImplementationDataTypeElementRef() {

        Map<IImplementationDataTypeElement, Long> output = new LinkedHashMap<>();

        Collection<ITlvDataIdDefinition> allTlvDataIdDefinitions = getAllTlvDataIdDefinitions();

        for (ITlvDataIdDefinition definition : allTlvDataIdDefinitions) {

            if(definition.isTlvImplementationDataTypeElementValid()){

                Long encounteredTlvDataId = definition.getId();
                IImplementationDataTypeElement referenceElement = definition.getTlvImplementationDataTypeElement();
                // Availability bit fields are dropped before the range check, so their IDs are
                // never reported as out of range.
                if (isDataTypeAnAvailabilityBitfield(referenceElement)) {
                    loggingStatus.addStatus(GeneratorOperationStatus.TLV_DATA_ID_ASSIGNED_TO_AVAILABILITY_BITFIELD(encounteredTlvDataId));
                    continue;
                }

                if (isTlvDataIdInRange(encounteredTlvDataId)) {
                    // Only in-range IDs take part in duplicate detection; an out-of-range first ID
                    // does not block a later valid one for the same element.
                    if (output.containsKey(referenceElement)) {
                        long previousTlvDataId = output.get(referenceElement);
                        loggingStatus.addStatus(GeneratorOperationStatus.MULTIPLE_TLV_DATA_ID_ASSIGNED_TO_SAME_IMPLEMENTATION_DATA_TYPE_ELEMENT(iSignalShortName, referenceElement.getShortName(), previousTlvDataId, encounteredTlvDataId));
                    } else {
                        output.put(referenceElement, encounteredTlvDataId);
                    }
                } else {
                    // TLV out of range
                    loggingStatus.addStatus(GeneratorOperationStatus.INVALID_TLV_DATA_ID(iSignalShortName,
                                                                                         "ImplementationDataTypeElement",
                                                                                         referenceElement.getShortName(),
                                                                                         encounteredTlvDataId));
                }
            }
        }
        return output;
    }

    /**
     * Returns a mapping list of {@link IApplicationRecordElement}s and their respective Data IDs, taken from the definitions
     * referencing an application record element.
     * Data IDs assigned to availability bit fields are not taken over.
     * @return Valid mappings of {@link IApplicationRecordElement} and Data IDs
     */
    private Map<IApplicationRecordElement, Long> getTlvDataIdsAssignedWithApplicationRecordElementRef(Set<? extends IDataTypeMappingSet> dataTypeMappingSets) {

        Map<IApplicationRecordElement, Long> output = new LinkedHashMap<>();

        Collection<ITlvDataIdDefinition> allTlvDataIdDefinitions = getAllTlvDataIdDefinitions();

        for (ITlvDataIdDefinition definition : allTlvDataIdDefinitions) {

            if (definition.isTlvRecordElementValid()) {

                Long encounteredTlvDataId = definition.getId();
                IApplicationRecordElement referenceElement = definition.getTlvRecordElement();
                // This check logs a missing data type mapping itself, and the element is then
                // treated as a normal member.
                if (isDataTypeAnAvailabilityBitfield(referenceElement, dataTypeMappingSets)) {
                    loggingStatus.addStatus(GeneratorOperationStatus.TLV_DATA_ID_ASSIGNED_TO_AVAILABILITY_BITFIELD(encounteredTlvDataId));
                    continue;
                }

                // Same order of checks as for implementation elements: bit field, then range, then
                // first-wins duplicate handling.
                if (isTlvDataIdInRange(encounteredTlvDataId)) {
                    if (output.containsKey(referenceElement)) {
                        long previousTlvDataId = output.get(referenceElement);
                        loggingStatus.addStatus(GeneratorOperationStatus.MULTIPLE_TLV_DATA_ID_ASSIGNED_TO_SAME_APPLICATION_RECORD_ELEMENT(iSignalShortName, referenceElement.getShortName(), previousTlvDataId, encounteredTlvDataId));
                    } else {
                        output.put(referenceElement, encounteredTlvDataId);
                    }
                } else {
                    // TLV out of range
                    loggingStatus.addStatus(GeneratorOperationStatus.INVALID_TLV_DATA_ID(iSignalShortName,
                                                                                         "ApplicationRecordElement",
                                                                                         referenceElement.getShortName(),
                                                                                         encounteredTlvDataId));
                }
            }
        }
        return output;
    }

    /**
     * Checks if the data type element is an availability bit field.
     * <p>
     * If a structure is "isStructWithOptionalElement" and contains an element with the name "availabilityBitfield" then such element is an
     * availability bit field.
     * @param element the implementation data type element to check.
     * @return true if given element is an availability bit field.
     */
    private boolean isDataTypeAnAvailabilityBitfield(IImplementationDataTypeElement element) {

        IImplementationDataType owningDataType = element.getImplementationDataType();

        // Both conditions are needed: the name alone is not enough unless the owning type is
        // flagged as a struct with optional elements.
        boolean namedAsAvailabilityBitfield = "availabilityBitfield".equals(element.getShortName());
        boolean isOptionalBitfieldElement = owningDataType.getIsStructWithOptionalElement();

        return isOptionalBitfieldElement && namedAsAvailabilityBitfield;
    }

    /**
     * Checks if the application record element is an availability bit field.
     * <p>
     * If the implementation data type mapped to the parent structure is "isStructWithOptionalElement" and the element has the name
     * "availabilityBitfield" then such element is an availability bit field.
     * @param applicationRecordElement which is checked if it is an availability bit field.
     * @param dataTypeMappingSets which contain mappings between app and impl data.
     * @return TRUE if given element is an availability bit field, FALSE otherwise.
     */
    private boolean isDataTypeAnAvailabilityBitfield(IApplicationRecordElement applicationRecordElement, Set<? extends IDataTypeMappingSet> dataTypeMappingSets) {


        boolean namedAsAvailabilityBitfield;
        boolean isOptionalBitfieldElement;
        boolean isAvailabilityBitfield;

        IApplicationDataType appStruct = applicationRecordElement.getApplicationRecordDataType();
        
        // find mappings to an implementation data type
        Optional<IImplementationDataType> implDataType = getMappedImplementationDataType(appStruct, dataTypeMappingSets);
        // Without a mapping the element cannot be classified, so it is logged and treated as not a
        // bit field.
        if (implDataType.isPresent()) {
            IImplementationDataType implType = implDataType.get();
            isOptionalBitfieldElement = implType.getIsStructWithOptionalElement();
            namedAsAvailabilityBitfield = "availabilityBitfield".equals(applicationRecordElement.getShortName());
            isAvailabilityBitfield = isOptionalBitfieldElement && namedAsAvailabilityBitfield;
        } else {
            // error when mapping not found
            loggingStatus.addStatus(eb.tresos.xfrm.api.generated.operationstatus.GeneratorOperationStatus.FAILED_TO_FIND_MAPPED_IMPL_DATA_TYPE(appStruct.getShortName()));
            isAvailabilityBitfield = false;
        }
        
        return isAvailabilityBitfield;
    }

    /**
     * Combines all IDs-Mappings data types to unique TLV IDs used.
     * @param implRefs Implementation data type references with TLV Data ID
     * @param applRefs Application data type references with TLV Data ID
     * @param dataTypeMappingSets used to find the implementation data type elements mapped to the application record elements
     * @return Valid mappings of implementation data types and TLV IDs
     */
    private Map<IImplementationDataTypeElement, Long> getCombineTlvIds(Map<IImplementationDataTypeElement, Long> implRefs,
                                                                       Map<IApplicationRecordElement, Long> applRefs,
                                                                       Set<? extends IDataTypeMappingSet> dataTypeMappingSets) {

        // Starts as a copy of the implementation element map so direct assignments take precedence
        // over mapped ones.
        Map<IImplementationDataTypeElement, Long> output = new LinkedHashMap<>(implRefs);

        for (Map.Entry<IApplicationRecordElement, Long> applRef : applRefs.entrySet()) {
            IApplicationRecordElement applicationRecordElement = applRef.getKey();
            Long encounteredTlvDataId = applRef.getValue();

            Optional<IImplementationDataTypeElement> mappedImplementationDataTypeElement = getMappedImplementationDataTypeElement(applicationRecordElement, dataTypeMappingSets);
            if (mappedImplementationDataTypeElement.isPresent()) {
                // elements found
                IImplementationDataTypeElement implTypeElement = mappedImplementationDataTypeElement.get();
                // A mismatch in isOptional is logged inside the check and the ID is dropped
                // without adding the element.
                if (areIsOptionalValuesIdentical(applicationRecordElement, implTypeElement)) {
                    // An ID reached through the application record element that hits an already
                    // assigned implementation element is logged and discarded.
                    if (output.containsKey(implTypeElement)) {
                        long previousTlvDataId = output.get(implTypeElement);
                        loggingStatus.addStatus(GeneratorOperationStatus.MULTIPLE_TLV_DATA_ID_ASSIGNED_TO_SAME_IMPLEMENTATION_DATA_TYPE_ELEMENT(iSignalShortName, implTypeElement.getShortName(), previousTlvDataId, encounteredTlvDataId));
                    } else {
                        output.put(implTypeElement, encounteredTlvDataId);
                    }
                }
            } else {
                // missing mapping
                loggingStatus.addStatus(GeneratorOperationStatus.NO_IMPLEMENTATION_DATA_TYPE_ELEMENT_FOUND_FOR_APPLICATION_RECORD_ELEMENT(applicationRecordElement.getShortName(), encounteredTlvDataId, iSignalShortName));
            }
        }

        return output;
    }


    /**
     * Searches for a mapped {@link IImplementationDataTypeElement} for the {@link IApplicationRecordElement}. Finds implementation
     * data type which is mapped to the parent data type of the given {@link IApplicationRecordElement} and returns the element of this
     * mapped implementation data type at the same index counted from the last member.
     * This will work only for data types of category "STRUCTURE".
     * @param applicationRecordElement for which the mapped implementation type element shall be found.
     * @param dataTypeMappingSets which should be used for searching.
     * @return {@link IImplementationDataTypeElement} which is mapped to the given {@link IApplicationRecordElement} if found.
     */
    private Optional<IImplementationDataTypeElement> getMappedImplementationDataTypeElement(IApplicationRecordElement applicationRecordElement,
                                                                                                 Set<? extends IDataTypeMappingSet> dataTypeMappingSets) {

        Optional<IImplementationDataTypeElement> output = Optional.empty();

        // check categories
        String expectedDataTypeCategory = DataTypeCategory.STRUCTURE.toString();
        IApplicationRecordDataType applDataType = applicationRecordElement.getApplicationRecordDataType();
        String applicationDataTypeCategory = applDataType.getCategory();
        // Only members of a STRUCTURE are matched, and the mapped implementation type must be a
        // STRUCTURE too, since members are paired by position.
        if(expectedDataTypeCategory.equals(applicationDataTypeCategory)){

            // find corresponding mapped implementation data type to the parent
            Optional<IImplementationDataType> mapDataType = getMappedImplementationDataType(applDataType, dataTypeMappingSets);
            if (mapDataType.isPresent()) {
                IImplementationDataType implDataType = mapDataType.get();
                String implementationDataTypeCategory = implDataType.getCategory();

                if (expectedDataTypeCategory.equals(implementationDataTypeCategory)) {

                    // Position is counted from the last member, so the two structures are aligned
                    // at their ends; e.g. with 3 application members and 4 implementation members,
                    // reverse index 0 pairs the last with the last.
                    int index = getReverseIndexOfMemberWithinParentStructure(applDataType, applicationRecordElement);

                    // Null, and so an empty Optional, when the implementation type has too few
                    // members for the index, which is then logged as a missing element.
                    output = Optional.ofNullable(getMemberForIndexCountedFromLastToFirstMember(implDataType, index));
                } else {
                    // unexpected category of implementation data type
                    loggingStatus.addStatus(GeneratorOperationStatus.CATEGORY_OF_MAPPED_DATA_TYPES_DOES_NOT_MATCH(implDataType.getShortName(),
                                                                                                           implementationDataTypeCategory,
                                                                                                           applDataType.getShortName(),
                                                                                                           applicationDataTypeCategory));
                }
            } else {
                // no mapped data type found
                loggingStatus.addStatus(eb.tresos.xfrm.api.generated.operationstatus.GeneratorOperationStatus.FAILED_TO_FIND_MAPPED_IMPL_DATA_TYPE(applDataType.getShortName()));
            }
        } else {
            // unexpected category of application data type
            loggingStatus.addStatus(GeneratorOperationStatus.TLV_DATA_ID_CAN_BE_ASSIGNED_ONLY_TO_MEMBER_OF_A_STRUCTURE(applDataType.getShortName(),
                                                                                                                        applicationDataTypeCategory,
                                                                                                                        expectedDataTypeCategory,
                                                                                                                        applicationRecordElement.getShortName()));
        }

        return output;
    }

    /**
     * Finds data type which is mapped to an IApplicationDataType.
     * @param appType for which the mapped implementation type shall be found.
     * @param dataTypeMappingSets which should be used for searching.
     * @return corresponding IImplementationDataType to given {@link IApplicationDataType}.
     */
    private static Optional<IImplementationDataType> getMappedImplementationDataType(IApplicationDataType appType,
                                                                                     Set<? extends IDataTypeMappingSet> dataTypeMappingSets) {

        Optional<IImplementationDataType> output = Optional.empty();

        // Searches every map in every set without stopping, so when several maps match the last
        // one found wins.
        for (IDataTypeMappingSet mappingSet : dataTypeMappingSets) {
            for (IDataTypeMap dataTypeMap : mappingSet.getDataTypeMaps()) {
                if (appType.equals(dataTypeMap.getApplicationDataType())) {
                    // A map with a matching application type but no implementation type resets the
                    // result to empty.
                    output = Optional.ofNullable(dataTypeMap.getImplementationDataType());
                }
            }
        }
        return output;
    }

    /**
     * Gets index of member counted from its end until (and including) the index of the first member.
     * <p>
     * This index can be used to determine which element of the mapped implementation data type is counterpart of given
     * IApplicationRecordElement. If the member is not found, the number of members is returned.
     * @param applicationRecord which contains the element
     * @param element of which the index shall be returned.
     * @return counted from last to first member
     */
    private static int getReverseIndexOfMemberWithinParentStructure(IApplicationRecordDataType applicationRecord, IApplicationRecordElement element  ){

        // Copied so that removing from the end does not change the record's own element
        // collection.
        List<IApplicationRecordElement> elements = new ArrayList<>(applicationRecord.getElements().values());

        int counter = 0;
        while (!elements.isEmpty()) {

            // last element
            IApplicationRecordElement currentElement = elements.remove(elements.size()-1);

            // end when element is correct
            if(element.equals(currentElement)){
                break;
            }

            // When the element is absent the loop runs out and the counter equals the number of
            // members, e.g. 4 for a 4-member record.
            counter++;
        }

        // Index 0 means the last member, and a record's first member gets its member count minus
        // one.
        return counter;
    }

    /**
     * Finds a member of a record type for the given index which is counted from last to first member (see
     * getReverseIndexOfMemberWithinParentStructure).
     * @param implementationDataType which contains the searched sub element.
     * @param index counted from last to first member
     * @return element at the defined index of the counted member, or null if there is none
     */
    private static IImplementationDataTypeElement getMemberForIndexCountedFromLastToFirstMember(IImplementationDataType implementationDataType, int index){

        // Copied so the removals below leave the data type's sub elements untouched.
        List<IImplementationDataTypeElement> elements = new ArrayList<>(implementationDataType.getSubElements().values());

        // reverse iteration of the element, and stop when correct member is found
        IImplementationDataTypeElement resultElement = null;
        int counter = 0;
        while (!elements.isEmpty()) {

            // last element
            IImplementationDataTypeElement currentElement = elements.remove(elements.size()-1);

            // end when element is correct
            if(counter == index){
                resultElement = currentElement;
                break;
            }

            counter++;
        }

        return resultElement;
    }

    /**
     * both flags shall contain identical values
     * @param applicationRecordElement is application data type
     * @param implementationDataTypeElement is implementation data type
     * @return true if they have identical value, otherwise false
     */
    private boolean areIsOptionalValuesIdentical(IApplicationRecordElement applicationRecordElement,
                                                 IImplementationDataTypeElement implementationDataTypeElement) {

        boolean output;
        boolean applIsOptional = applicationRecordElement.getIsOptional();
        boolean implIsOptional = implementationDataTypeElement.getIsOptional();

        // mismatched values?
        if (applIsOptional != implIsOptional) {
            loggingStatus.addStatus(GeneratorOperationStatus.IS_OPTIONAL_VALUES_NOT_IDENTICAL(implementationDataTypeElement.getImplementationDataType().getShortName(),
                                                                                              applicationRecordElement.getShortName(),
                                                                                              implementationDataTypeElement.getShortName(),
                                                                                              Boolean.toString(applIsOptional),
                                                                                              Boolean.toString(implIsOptional)));
            output = false;
        } else {
            output = true;
        }

        return output;
    }

}
