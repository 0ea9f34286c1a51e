package eb.tresos.someipxf.generator.intermediate.tlv;

import dreisoft.tresos.lib2.api.log.APIOperationStatus;
import dreisoft.tresos.tresosdb.api.model.v2.adaptiveplatform.applicationdesign.serializationproperties.ITlvDataIdDefinition;
import dreisoft.tresos.tresosdb.api.model.v2.swcomponenttemplate.portinterface.ArgumentDirectionEnum;
import dreisoft.tresos.tresosdb.api.model.v2.swcomponenttemplate.portinterface.IArgumentDataPrototype;
import dreisoft.tresos.tresosdb.api.model.v2.swcomponenttemplate.portinterface.IClientServerOperation;
import dreisoft.tresos.tresosdb.api.model.v2.systemtemplate.transformer.ISOMEIPTransformationISignalProps;

import eb.tresos.someipxf.generated.operationstatus.GeneratorOperationStatus;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Collects TLV Data IDs assigned to argument data prototypes.
 * As part of the check, it additionally performs error checking.
 */
public class ArgumentsTlvDataIdRetriever extends TlvDataIdRetriever {

    /**
     * Constructor.
     * @param loggingStatus to be used.
     * @param iSignalProps object of the SOME/IP transformation iSignal properties.
     */
    public ArgumentsTlvDataIdRetriever(APIOperationStatus loggingStatus, ISOMEIPTransformationISignalProps iSignalProps) {
        super(loggingStatus, iSignalProps);
    }

    @Override
    protected boolean isElementReferenceValid(ITlvDataIdDefinition definition) {
        return definition.isTlvArgumentValid();
    }

    /**
     * Selects (and returns) Data IDs assigned to argument data prototypes by searching through list of all Data ID definitions.
     * <p>
     * Returns a mapping of {@link IArgumentDataPrototype} objects and their respective Data IDs which are in the valid range.
     * <p>
     * But this method also performs error checking and generates log messages in case any error is found.
     * @param clientServerOperation containing the arguments for which to create the output.
     * @param consideredDirections which argument directions are relevant.
     * @return mapping of {@link IArgumentDataPrototype} objects and their respective TLV IDs.
     */
    public Map<IArgumentDataPrototype, Long> getArgumentDataPrototypeTlvIds(IClientServerOperation clientServerOperation,
                                                                            Collection<ArgumentDirectionEnum> consideredDirections){


        // Starts empty so that any failed check below returns an empty map rather than a partial
        // result.
        Map<IArgumentDataPrototype, Long> output = new HashMap<>();

        // collect all TLV ID definitions which are relevant in the moment
        Collection<ITlvDataIdDefinition> relevantDefinitions = getTlvDataIdDefinitionsOfRelevantArguments(clientServerOperation,
                                                                                                          consideredDirections);

        // are there any valid DataIdDefinition at all? Which have valid references and referenced arguments belong to given interface
        // operation and are of the right direction?
        if (checkTLVPreconditions(relevantDefinitions)) {

            // keep only the first TLV ID assigned to each argument
            Map<IArgumentDataPrototype, Long> argumentIds = getRemoveTlvDataIdsAssignedToTheSameArgument(relevantDefinitions);

            // are all TLV IDs unique?
            Map<IArgumentDataPrototype, Long> uniqueTlvDataIds = getUniqueTlvDataIds(clientServerOperation, argumentIds,
                                                                                     consideredDirections);    // do not process if not unique

            // are all TLV IDs in range?
            Map<IArgumentDataPrototype, Long> inRangeTlvDataIds = getInRangeTlvDataIds(uniqueTlvDataIds);        // do not process TLV IDs out of range

            // is a TLV ID assigned to all arguments of relevant directions? (log message)
            if (isAllArgumentsOfGivenDirectionsHaveTlvDataId(clientServerOperation,
                                                             consideredDirections, inRangeTlvDataIds)) {

                // All-or-nothing: if even one argument of the considered directions lacks an
                // in-range, unique TLV ID, no IDs are returned for the operation at all.
                output.putAll(inRangeTlvDataIds);
            }
        }

        // Callers get a read-only view; the result is empty whenever a precondition, or the
        // completeness check, fails.
        return Collections.unmodifiableMap(output);
    }

    /**
     * Remove TLV IDs from list which are assigned to the same IArgumentDataPrototype
     *
     * @param tlvDataIdDefinitions List of all TLV IDs relevant for the output
     * @return set of valid Arguments with their TLV IDs
     */

    private Map<IArgumentDataPrototype, Long> getRemoveTlvDataIdsAssignedToTheSameArgument(Collection<ITlvDataIdDefinition> tlvDataIdDefinitions) {
        // Insertion order follows the definition order, so the first definition seen for an
        // argument wins and later ones are only logged.
        Map<IArgumentDataPrototype, Long> output = new LinkedHashMap<>();

        for (ITlvDataIdDefinition definition : tlvDataIdDefinitions) {
            Long encounteredTlvId = definition.getId();
            IArgumentDataPrototype referenceElement = definition.getTlvArgument();
            // A second definition for the same argument is reported with both IDs; the earlier ID
            // is kept, e.g. IDs 3 then 7 keep 3 and log 3 and 7.
            if (output.containsKey(referenceElement)) {
                long previousTlvDataId = output.get(referenceElement);
                loggingStatus.addStatus(GeneratorOperationStatus.MULTIPLE_TLV_DATA_ID_ASSIGNED_TO_SAME_ARGUMENT_DATA_PROTOTYPE(iSignalShortName, referenceElement.getShortName(), previousTlvDataId, encounteredTlvId));
            } else {
                output.put(referenceElement, encounteredTlvId);
            }
        }

        return output;
    }

    /**
     * Returns a list of valid TLV Data ID definitions which are compatible with the given IClientServerOperation.
     * @param clientServerOperation to use for filtering.
     * @param consideredDirections to use for filtering.
     * @return collection of {@link ITlvDataIdDefinition} of the given directions for the given {@link IClientServerOperation}
     */
    private Collection<ITlvDataIdDefinition> getTlvDataIdDefinitionsOfRelevantArguments(IClientServerOperation clientServerOperation,
                                                                                        Collection<ArgumentDirectionEnum> consideredDirections) {

        // A LinkedHashSet drops repeated definition objects while keeping the order of
        // getAllTlvDataIdDefinitions, which decides which duplicate wins later.
        Collection<ITlvDataIdDefinition> output = new LinkedHashSet<>();
        Collection<ITlvDataIdDefinition> allTlvDataIdDefinitions = getAllTlvDataIdDefinitions();

        for (ITlvDataIdDefinition iTlvDataIdDefinition : allTlvDataIdDefinitions) {

            // Definitions failing isDefinitionValid are skipped without a message here; only valid
            // ones are checked against the operation and direction.
            if(isDefinitionValid(iTlvDataIdDefinition)){
                IArgumentDataPrototype referencedArgument = iTlvDataIdDefinition.getTlvArgument();
                // Membership is tested before direction, so an argument of another operation is
                // reported as unrelated even if its direction would match.
                if (isArgumentBelongsToClientServerOperation(referencedArgument, clientServerOperation)) {
                    if (isArgumentOfConsideredDirection(referencedArgument, consideredDirections)) {
                        output.add(iTlvDataIdDefinition);
                    } else {
                        // definition belongs to DataIdDefinition of argument with different direction, do not process it
                        Collection<String> directions = consideredDirections.stream()
                                                                    .map(x -> x.toString())
                                                                    .collect(Collectors.toCollection(ArrayList::new));
                        // The considered directions are listed comma separated in the message,
                        // e.g. "IN, INOUT".
                        loggingStatus.addStatus(GeneratorOperationStatus.TLV_DATA_ID_ASSIGNED_TO_ARGUMENT_WITH_IRELEVANT_DIRECTION(iSignalShortName,
                                                                                                                                    referencedArgument.getClientServerOperation().getShortName(),
                                                                                                                                    referencedArgument.getShortName(),
                                                                                                                                    referencedArgument.getDirection().toString(),
                                                                                                                                    iTlvDataIdDefinition.getId(),
                                                                                                                                    String.join(", ", directions)));
                    }
                } else {
                    // definition belongs to argument of a different operation, do not process it
                    loggingStatus.addStatus(GeneratorOperationStatus.TLV_DATA_ID_ASSIGNED_TO_UNRELATED_ARGUMENT( iSignalShortName,
                                                                                                                clientServerOperation.getShortName(),
                                                                                                                referencedArgument.getClientServerOperation().getShortName(),
                                                                                                                referencedArgument.getShortName(),
                                                                                                                iTlvDataIdDefinition.getId()));
                }
            }
        }

        return output;
    }

    /**
     * Checks if given {@link IArgumentDataPrototype} belongs to a given {@link IClientServerOperation}.
     */
    private static boolean isArgumentBelongsToClientServerOperation(IArgumentDataPrototype argument, IClientServerOperation clientServerOperation) {
        // Relies on equals of the argument objects; a linear search over the operation's
        // arguments.
        return clientServerOperation.getArguments().values().contains(argument);
    }

    /**
     * Checks if given {@link IArgumentDataPrototype} is of one of the directions
     */
    private static boolean isArgumentOfConsideredDirection(IArgumentDataPrototype argument, Collection<ArgumentDirectionEnum> consideredDirections) {
        // An empty direction collection makes every argument irrelevant, so every definition of
        // this operation is logged and dropped.
        return consideredDirections.contains(argument.getDirection());
    }

    /**
     * Validates if all preconditions for the existence of TLV IDs are complied.
     * Checks if any definition is valid and if the length field values are valid.
     * @param definitions a collection of all {@link ITlvDataIdDefinition} object which are relevant in the given context.
     * @return true, when preconditions are OK, false otherwise.
     */
    private boolean checkTLVPreconditions(Collection<ITlvDataIdDefinition> definitions) {

        // Stays false when no relevant definition is valid, so the length field checks then never
        // run and nothing is logged by them.
        boolean preconditionsOk = false;

        // are there any valid DataIdDefinition in total? If yes then check remaining values. Otherwise we can stop.
        if (isAnyTlvDataIdDefinitionValid(definitions)) {
            // are the length field values and the dynamic length field size value valid?
            preconditionsOk = areLengthFieldValuesValid() && isDynamicLengthFieldSizeValueValid();
        }

        return preconditionsOk;
    }

    /**
     * Mapping of data type to unique TLV IDs used
     *
     * @param clientServerOperation         Corresponding client server operation of given data types
     * @param entitiesTlvDataIds            List of data types with their respective TLV ID
     * @param considered directions of arguments by which the entity filtered in this case entity = interface operation
     * @return Valid mappings of data types and TLV IDs
     */
    private Map<IArgumentDataPrototype, Long> getUniqueTlvDataIds(IClientServerOperation clientServerOperation,
                                                                  Map<IArgumentDataPrototype, Long> entitiesTlvDataIds,
                                                                  Collection<ArgumentDirectionEnum> considered) {

        Map<IArgumentDataPrototype, Long> output = new LinkedHashMap<>();

        // Lists rather than sets, since every occurrence is recorded; contains is linear, which is
        // fine for the small argument counts of one operation.
        List<Long> encounteredTlvDataIds = new ArrayList<>();
        List<Long> duplicatedTlvDataIds = new ArrayList<>();

        for (Map.Entry<IArgumentDataPrototype, Long> entity : entitiesTlvDataIds.entrySet()) {
            Long tlvDataId = entity.getValue();
            // The first argument holding an ID keeps it; each later argument with the same ID is
            // dropped from the output, e.g. A=5, B=5 keeps only A.
            if (encounteredTlvDataIds.contains(tlvDataId)) {
                duplicatedTlvDataIds.add(tlvDataId);
            } else {
                output.put(entity.getKey(), tlvDataId);
            }
            // Added for every entry, duplicates included, so the message below lists all IDs seen,
            // e.g. "5, 5, 9".
            encounteredTlvDataIds.add(tlvDataId);
        }

        if (!duplicatedTlvDataIds.isEmpty()) {
            Collection<String> encounteredTlvDataIdsStrings = encounteredTlvDataIds.stream()
                                                                    .map(x -> x.toString())
                                                                    .collect(Collectors.toCollection(ArrayList::new));
            Collection<String> directions = considered.stream()
                                                                    .map(x -> x.toString())
                                                                    .collect(Collectors.toCollection(ArrayList::new));
            loggingStatus.addStatus(GeneratorOperationStatus.TLV_DATA_ID_FOR_ARGUMENT_DATA_PROTOTYPES_NOT_UNIQUE(clientServerOperation.getShortName(),
                                                                                                            iSignalShortName,
                                                                                                            String.join(", ", directions),
                                                                                                            String.join(", ", encounteredTlvDataIdsStrings)));
        }

        return output;
    }

    /**
     * checks if given TLV IDs are in the valid TLV ID range.
     *
     * @param entitiesTlvDataIds            List of all TLV IDs
     * @return Valid TLV IDs which exists in the range
     */
    private Map<IArgumentDataPrototype, Long> getInRangeTlvDataIds(Map<IArgumentDataPrototype, Long> entitiesTlvDataIds) {

        // Range checking runs after the uniqueness pass, so an out-of-range ID can still have
        // caused another argument to be dropped as a duplicate.
        Map<IArgumentDataPrototype, Long> output = new LinkedHashMap<>();
        for (Map.Entry<IArgumentDataPrototype, Long> entity : entitiesTlvDataIds.entrySet()) {
            Long tlvDataId = entity.getValue();
            if (isTlvDataIdInRange(tlvDataId)) {
                output.put(entity.getKey(), tlvDataId);
            } else {
                // TLV out of range
                loggingStatus.addStatus(GeneratorOperationStatus.INVALID_TLV_DATA_ID(iSignalShortName,
                                                                                     "ArgumentDataPrototype",
                                                                                     entity.getKey().getShortName(),
                                                                                     tlvDataId));
            }
        }

        return output;
    }

    /**
     * Checks if every argument of the expected directions has a TLV ID and logs the arguments without one.
     *
     * @param clientServerOperation The interface operation which should be identified by the shortName
     * @param expectedDirections The expectedDirections which should exist for every argument
     * @param mappedArgumentsAndTlvIds The arguments which are mapped to a data id to check if an argument are not mapped for all necessary directions
     * @return true if all arguments of the expected directions have a TLV ID, false otherwise
     */
    private boolean isAllArgumentsOfGivenDirectionsHaveTlvDataId(IClientServerOperation clientServerOperation,
                                                                 Collection<ArgumentDirectionEnum> expectedDirections,
                                                                 Map<IArgumentDataPrototype, Long> mappedArgumentsAndTlvIds) {

        // A fresh set is returned by getArgumentsForDirections, so removeAll below does not change
        // the operation's own arguments.
        Collection<IArgumentDataPrototype> expectedArguments = getArgumentsForDirections(clientServerOperation, expectedDirections);
        Collection<IArgumentDataPrototype> mappedArguments = mappedArgumentsAndTlvIds.keySet();
        // What remains are arguments of the expected directions that ended up without an ID,
        // including those whose ID was dropped as duplicate or out of range.
        expectedArguments.removeAll(mappedArguments);

        // Actually missing TLV mappings for data prototypes of given direction
        if (!expectedArguments.isEmpty()) {
            // The message reports both the count and the short names of the arguments without an
            // ID.
            int numberOfMissingTlvIds = expectedArguments.size();
            Collection<String> directions = expectedDirections.stream()
                                                                        .map(x -> x.toString())
                                                                        .collect(Collectors.toCollection(ArrayList::new));
            Collection<String> missingTlvMapping = expectedArguments.stream()
                                                                        .map(x -> x.getShortName())
                                                                        .collect(Collectors.toCollection(ArrayList::new));
            loggingStatus.addStatus(GeneratorOperationStatus.TLV_DATA_ID_DEFINITION_FOR_ARGUMENT_DATA_PROTOTYPE_MISSING(clientServerOperation.getShortName(),
                                                                                                                        iSignalShortName,
                                                                                                                        String.join(", ", directions),
                                                                                                                        numberOfMissingTlvIds,
                                                                                                                        String.join(", ", missingTlvMapping)));

            return false;
        }

        return true;
    }

    /**
     * Returns all IArgumentDataPrototype for the selected IClientServerOperation which have one of the relevantDirections
     *
     * @param operation The interface operation whose arguments are returned
     * @param directions The relevantDirections which should exist for every argument
     * @return All IArgumentDataPrototype with one of the relevantDirections
     */
    private static Collection<IArgumentDataPrototype> getArgumentsForDirections(IClientServerOperation operation,
                                                                                Collection<ArgumentDirectionEnum> directions) {

        // Insertion-ordered set keeps the operation's argument order for the missing-ID message.
        Collection<IArgumentDataPrototype> output = new LinkedHashSet<>();
        for (IArgumentDataPrototype argument : operation.getArguments().values()) {
            if (directions.contains(argument.getDirection())) {
                output.add(argument);
            }
        }

        return output;
    }
}
