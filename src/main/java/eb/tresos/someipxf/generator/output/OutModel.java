/*
 * Builds the output-side view of the intermediate Model that the code generators read. The
 * constructor turns each Transformation into a DataOutputElement through DataElementConfigVisitor
 * and gives each a fresh ConfigurationArray. It then scans the elements once for TLV data IDs, TLV
 * argument IDs and fixed-size arrays with length fields, and builds per-partition maps of
 * serialization and deserialization function elements. Later queries either forward flags and
 * limits from the Model or fold over the data elements or function maps, and the nested-depth and
 * TLV-byte maxima are recomputed on every call rather than cached.
 */
package eb.tresos.someipxf.generator.output;

import dreisoft.tresos.lib2.api.internal.Assert;

import eb.tresos.someipxf.generator.SomeIpXfGenerator;
import eb.tresos.someipxf.generator.intermediate.GeneratorPartitionHandler;
import eb.tresos.someipxf.generator.intermediate.MessageType;
import eb.tresos.someipxf.generator.intermediate.Model;
import eb.tresos.someipxf.generator.intermediate.Transformation;
import eb.tresos.someipxf.generator.intermediate.TransformationFunction;
import eb.tresos.someipxf.generator.intermediate.TransformationInstance;
import eb.tresos.someipxf.generator.output.entity.AbstractFunctionOutputElement;
import eb.tresos.someipxf.generator.output.entity.AbstractOutputElement;
import eb.tresos.someipxf.generator.output.entity.CSFunctionOutputElement;
import eb.tresos.someipxf.generator.output.entity.ConfigurationArray;
import eb.tresos.someipxf.generator.output.entity.DataOutputElement;
import eb.tresos.someipxf.generator.output.entity.FunctionOutputElementCreationVisitor;
import eb.tresos.someipxf.generator.output.entity.ParameterOutputElement;
import eb.tresos.someipxf.generator.output.visitors.DataElementConfigVisitor;
import eb.tresos.someipxf.generator.output.visitors.HasFixedArrayLengthFieldVisitor;
import eb.tresos.someipxf.generator.output.visitors.HasTlvStructureVisitor;
import eb.tresos.someipxf.generator.output.visitors.MaxRequiredBytesForTlvDataIdsVisitor;
import eb.tresos.someipxf.generator.output.visitors.NestedDepthOfExtensibleStructureVisitor;
import eb.tresos.someipxf.generator.output.visitors.NestedDepthOfTlvStructureVisitor;
import eb.tresos.someipxf.generator.output.visitors.RequiredBytesForArgumentTlvDataIdsVisitor;
import eb.tresos.xfrm.api.generator.Context;
import eb.tresos.xfrm.api.generator.intermediate.BufferLengthType;
import eb.tresos.xfrm.api.generator.intermediate.entity.AbstractDataElement;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Contains all data that is relevant for the generation of the SomeIpXf code, which is the output
 */
public final class OutModel {

    public static final String ARG_NAME = String.format("arg.%s.model", SomeIpXfGenerator.MODULENAME);

    /**
     * One output element per Transformation, in the order the Model returns them; every maximum
     * and any-check below iterates this collection.
     */
    private final Collection<DataOutputElement> data;
    private final Model model;
    /**
     * Set last in the constructor, after the data elements exist.
     */
    public final boolean hasFixedSizeArraysWithLengthFields;
    private final boolean hasTlvDataIds;
    private final boolean hasTlvArguments;

    /**
     * Keyed first by partition name, then by function name; funcDeSer uses the same layout for the
     * inverse functions.
     */
    public final Map<String, Map<String, AbstractFunctionOutputElement>> funcSer = new HashMap<>();
    public final Map<String, Map<String, AbstractFunctionOutputElement>> funcDeSer = new HashMap<>();

    /**
     * Order matters here: model must be assigned before the function maps are built, because
     * building them reads isMessageErrorCalloutApiEnabled from the model, and data must exist
     * before the TLV and fixed-array scans run over it.
     */
    public OutModel(final Context context, final Model interModel) {
        Assert.assertNotNull("Context", context);
        Assert.assertNotNull("Model", interModel);

        this.model = interModel;

        // The Model's isDeriveLengthFieldSizeFromSizeIndicator flag is handed to the config
        // visitor of every transformation alike.
        data = initializeOutputElements(model.getDataElements(), interModel.isDeriveLengthFieldSizeFromSizeIndicator);
        hasTlvDataIds = hasAnyOfOutputElementsConfiguredTlvDataIds(this.data);
        hasTlvArguments = hasAnyOfOutputElementsConfiguredTlvArgument(this.data);
        initializeSerializationAndDeSerializationFunctionOutputElements(model.getGeneratorPartitionHandler());
        hasFixedSizeArraysWithLengthFields = isAnyDataElementAFixedSizeArrayWithArrayLengthFields(data);
    }

    private static Collection<DataOutputElement> initializeOutputElements(final Collection<Transformation> transformations,
                                                                          final boolean deriveLengthFieldSizeFromSizeIndicator) {
        // Runs in two passes: all elements are created first, and only then is each one
        // initialised with its configuration array.
        final Collection<DataOutputElement> output = generateOutputElements(transformations, deriveLengthFieldSizeFromSizeIndicator);
        initializeConfigurationArrays(output);
        return output;
    }

    private static Collection<DataOutputElement> generateOutputElements(final Collection<Transformation> transformations,
                                                                        final boolean deriveLengthFieldSizeFromSizeIndicator) {
        final Collection<DataOutputElement> output = new ArrayList<>();
        for (Transformation transformationData : transformations) {
            AbstractDataElement dataElement = transformationData.getData();
            // Each transformation gets its own visitor carrying its id, endianness, struct and
            // array length-field sizes and function-argument TLV id, so the element built by the
            // visitor reflects only that transformation's settings.
            DataElementConfigVisitor configVisitor = new DataElementConfigVisitor(transformationData.getId(),
                    transformationData.getEndianness(), transformationData.getSizeOfStructLengthFields(),
                    transformationData.getSizeOfArrayLengthFields(), deriveLengthFieldSizeFromSizeIndicator,
                    transformationData.getFunctionArgumentTlvId());
            DataOutputElement outputElem = dataElement.accept(configVisitor);
            output.add(outputElem);
        }
        return output;
    }

    private static void initializeConfigurationArrays(final Collection<DataOutputElement> outputElements) {
        for (DataOutputElement element : outputElements) {
            // Every element gets its own new ConfigurationArray. getTotalNumberOfConfigArrays
            // later counts the elements whose array ended up non-empty.
            element.init(new ConfigurationArray());
        }
    }

    private static boolean hasAnyOfOutputElementsConfiguredTlvDataIds(final Collection<DataOutputElement> outputElements) {
        boolean output = false;
        for (DataOutputElement element : outputElements) {
            // Stops at the first element the visitor reports as having a TLV structure; an empty
            // collection yields false.
            if (element.accept(new HasTlvStructureVisitor())) {
                output = true;
                break;
            }
        }
        return output;
    }

    private static boolean hasAnyOfOutputElementsConfiguredTlvArgument(final Collection<DataOutputElement> outputElements) {
        boolean output = false;
        for (DataOutputElement element : outputElements) {
            // The flag is overwritten on each pass, but the loop breaks on the first true. The
            // result is therefore true exactly when some element has a TLV argument id, and false
            // for an empty collection.
            output = element.hasTlvArgumentId();
            if (output) {
                break;
            }
        }
        return output;
    }

    private void initializeSerializationAndDeSerializationFunctionOutputElements(
            final GeneratorPartitionHandler partitionHandler) {
        // Every partition name gets an entry in both maps, even when it has no functions, in which
        // case its map is empty.
        for (String partitionName : partitionHandler.getPartitionNames()) {
            final Map<String, AbstractFunctionOutputElement> serializationFunctions = getFunctionOutputElements(true,
                    partitionHandler.getTransformationFunctions(partitionName));
            // The deserialization side is built from the inverse transformation functions of the
            // same partition.
            final Map<String, AbstractFunctionOutputElement> deSerializationFunctions = getFunctionOutputElements(false,
                    partitionHandler.getInvTransformationFunctions(partitionName));

            this.funcSer.put(partitionName, serializationFunctions);
            this.funcDeSer.put(partitionName, deSerializationFunctions);
        }
    }

    private Map<String, AbstractFunctionOutputElement> getFunctionOutputElements(boolean isSerialization,
            Iterable<TransformationFunction> functions) {
        Map<String, AbstractFunctionOutputElement> output = new HashMap<>();

        for (TransformationFunction func : functions) {
            // Parameters follow the order of the function's transformation instances. Each
            // parameter takes its name from the instance and its type name, id and
            // primitive-or-enum flag from the instance's Transformation.
            ArrayList<ParameterOutputElement> functionOutputParameters = new ArrayList<>();

            for (TransformationInstance transformationInstance : func.getTransformationInstances()) {
                Transformation dataElementChain = transformationInstance.getTransformation();
                ParameterOutputElement parameter = new ParameterOutputElement(
                        transformationInstance.getName(),
                        dataElementChain.getTypename(),
                        dataElementChain.getId(),
                        dataElementChain.isPrimitiveOrEnum());

                functionOutputParameters.add(parameter);
            }
            String functionName = func.getName();
            // The visitor receives the same flags for every function of this call, apart from its
            // own name, parameters, interface version and session-handling state. The function's
            // accept decides which kind of element comes back.
            FunctionOutputElementCreationVisitor functionOutputElementCreator = new FunctionOutputElementCreationVisitor(functionName, functionOutputParameters,
                    isSerialization, func.getInterfaceVersion(),
                    func.isSessionHandlingActive(),
                    isMessageErrorCalloutApiEnabled());

            // Keyed by function name, so a second function with the same name in one partition
            // replaces the first.
            output.put(functionName, func.accept(functionOutputElementCreator));
        }

        return output;
    }

    /**
     * Checks if any data element is a fixed-size array which has one or more array length fields.
     *
     * @param input
     *            all data output elements
     * @return true if any data element has a fixed-size array with array length fields
     */
    public static boolean isAnyDataElementAFixedSizeArrayWithArrayLengthFields(final Collection<DataOutputElement> input) {
        boolean containsFixedSizeArrayWithArrayLengthFields = false;
        for (DataOutputElement element : input) {
            // Null entries are skipped here only; the other loops over the data elements do not
            // guard against null.
            if (element == null) {
                continue;
            }
            HasFixedArrayLengthFieldVisitor visitor = new HasFixedArrayLengthFieldVisitor();
            if (element.accept(visitor)) {
                containsFixedSizeArrayWithArrayLengthFields = true;
                break;
            }
        }
        return containsFixedSizeArrayWithArrayLengthFields;
    }

    public GeneratorPartitionHandler getGeneratorPartitionHandler() {
        return this.model.getGeneratorPartitionHandler();
    }

    public Collection<DataOutputElement> getDataElements() {
        return data;
    }

    public long getMaxFixedSizeArrayNestedDepth() {
        return this.model.getMaxFixedSizeArrayNestedDepth();
    }

    public long getMaxVarSizeArrayNestedDepth() {
        return this.model.getMaxVarSizeArrayNestedDepth();
    }

    public long getMaxExtensibleStructureNestedDepth() {
        // Starts at 0, so with no data elements, or only elements reporting depth 0, the result is
        // 0.
        long maxNestedDepth = 0;
        for (DataOutputElement elem : this.data) {
            long nestedDepth = elem.accept(new NestedDepthOfExtensibleStructureVisitor());

            if (nestedDepth > maxNestedDepth) {
                maxNestedDepth = nestedDepth;
            }
        }

        return maxNestedDepth;
    }

    /**
     * Unlike the extensible-structure maximum, this one never returns 0. With no elements, or no
     * TLV nesting, it returns 1; if the deepest element reports 2, it returns 3.
     */
    public long getMaxTlvStructureNestedDepth() {
        long maxNestedDepth = 0;
        for (DataOutputElement elem : this.data) {
            long nestedDepth = elem.accept(new NestedDepthOfTlvStructureVisitor());

            if (nestedDepth > maxNestedDepth) {
                maxNestedDepth = nestedDepth;
            }
        }

        // +1 for the root structure
        return maxNestedDepth + 1;
    }

    public long getMaxVarSizeArrayDimensions() {
        return this.model.getMaxVarSizeArrayDimensions();
    }

    public long getMaxFixedSizeArrayDimensions() {
        return this.model.getMaxFixedSizeArrayDimensions();
    }

    public boolean hasClientServer() {
        return this.model.hasClientServer;
    }

    public boolean hasSenderReceiver() {
        return this.model.hasSenderReceiver;
    }

    public boolean hasExternalTrigger() {
        return this.model.hasExternalTrigger;
    }

    public boolean hasExternalTriggerOnly() {
        // True only when external triggers exist and there is neither sender/receiver nor
        // client/server.
        return this.model.hasExternalTrigger && !this.model.hasSenderReceiver && !this.model.hasClientServer;
    }

    public boolean hasConfigurationArrays() {
        return getTotalNumberOfConfigArrays() > 0;
    }

    /**
     * Counts data elements whose configuration array is non-empty; since each element owns exactly
     * one array, this equals the number of non-empty arrays.
     */
    private long getTotalNumberOfConfigArrays() {
        long countConfigArrays = 0;
        for (AbstractOutputElement element : data) {
            if (!element.getConfigurationArray().isEmpty()) {
                countConfigArrays += 1;
            }
        }
        return countConfigArrays;
    }

    public boolean hasTLVStructs() {
        return this.hasTlvDataIds;
    }

    public boolean hasTLVArguments() {
        return this.hasTlvArguments;
    }

    /**
     * Combines the two flags cached by the constructor; neither is recomputed.
     */
    public boolean hasTLV() {
        return this.hasTlvDataIds || this.hasTlvArguments;
    }

    public boolean isTlvArgumentUniqueDataIdCheckEnabled() {
        return this.model.isTlvArgumentUniqueDataIdCheckEnabled;
    }

    public boolean isTlvArgumentReorderingEnabled() {
        return this.model.isTlvArgumentReorderingEnabled;
    }

    public boolean isTlvStructMemberUniqueDataIdCheckEnabled() {
        return this.model.isTlvStructMemberUniqueDataIdCheckEnabled;
    }

    public boolean isTlvStructMemberReorderingEnabled() {
        return this.model.isTlvStructMemberReorderingEnabled;
    }

    /**
     * Maximum over all data elements of the bytes needed for their TLV data ids; 0 when there are
     * no data elements.
     */
    public long getMaxRequiredBytesForTlvDataIdsOfAllConfigArrays() {
        long output = 0;

        for (DataOutputElement element : this.data) {
            long requiredBytesForTlvIds = MaxRequiredBytesForTlvDataIdsVisitor.get(element);

            if (requiredBytesForTlvIds > output) {
                output = requiredBytesForTlvIds;
            }
        }

        return output;
    }

    /**
     * Walks every function that getElementsPerPartition yields for every partition and keeps the
     * largest byte count; 0 when there are no partitions or functions.
     */
    public long getMaxRequiredBytesForArgumentTlvDataIdsOfAllCSDeserializers() {
        long output = 0;

        for (String partitionName : this.model.getGeneratorPartitionHandler().getPartitionNames()) {
            for (TransformationFunction function : this.model.getGeneratorPartitionHandler().getElementsPerPartition(partitionName)) {
                long requiredBytesForArgumentTlvIdsOfASingleFunction = RequiredBytesForArgumentTlvDataIdsVisitor.get(function);

                if (requiredBytesForArgumentTlvIdsOfASingleFunction > output) {
                    output = requiredBytesForArgumentTlvIdsOfASingleFunction;
                }
            }
        }

        return output;
    }

    public boolean isVersionInfoApiEnabled() {
        return this.model.isVersionInfoApiEnabled();
    }

    public boolean isMessageErrorCalloutApiEnabled() {
        return this.model.isMessageErrorCalloutApiEnabled;
    }

    public MessageType getMessageTypeErrorResponse() {
        return this.model.messageTypeErrorResponse;
    }

    public BufferLengthType getBufferLengthType() {
        return this.model.bufferLengthType;
    }

    public boolean isDisableMisraComment() {
        // The MISRA comment is disabled when there are only external triggers or only Client/Server functions with
        // no arguments
        return hasExternalTriggerOnly() || hasOnlyClientServerWithNoArguments();
    }

    /**
     * Requires client/server functions to be present with no external triggers and no
     * sender/receiver, and none of the client/server functions in either map may take arguments.
     */
    private boolean hasOnlyClientServerWithNoArguments() {
        return !hasExternalTrigger() && !hasSenderReceiver() && hasClientServer() && isAllClientServerFunctionsWithoutArguments();
    }

    private boolean isAllClientServerFunctionsWithoutArguments() {
        boolean areAllClientServerFunctionsWithoutArguments = true;
        Collection<AbstractFunctionOutputElement> allFunctions = getAllFunctionOutputElements();
        for (AbstractFunctionOutputElement function : allFunctions) {
            // Functions that are not client/server elements are ignored, so with no functions at
            // all the result stays true.
            if ((function instanceof CSFunctionOutputElement) && !((CSFunctionOutputElement) function).hasNoArguments) {
                areAllClientServerFunctionsWithoutArguments = false;
                break;
            }
        }
        return areAllClientServerFunctionsWithoutArguments;
    }

    public boolean isAddMisraDeviationHeaderComment() {
        // True as soon as any function in either the serialization or deserialization maps reports
        // a MISRA deviation; false when there are none.
        boolean hasMisraDeviation = false;
        Collection<AbstractFunctionOutputElement> allFunctions = getAllFunctionOutputElements();
        for (AbstractFunctionOutputElement function : allFunctions) {
            if (function.hasMisraDeviation()) {
                hasMisraDeviation = true;
                break;
            }
        }
        return hasMisraDeviation;
    }

    private Collection<AbstractFunctionOutputElement> getAllFunctionOutputElements() {
        Collection<AbstractFunctionOutputElement> ret = new ArrayList<>();
        // Serialization functions come before deserialization functions. Within each, the
        // partition order follows HashMap iteration and is not fixed. Functions with the same name
        // in different partitions are all kept.
        Collection<AbstractFunctionOutputElement> serializationFunctions = getAllFunctionOutputElements(funcSer.values());
        Collection<AbstractFunctionOutputElement> deserializationFunctions = getAllFunctionOutputElements(funcDeSer.values());
        ret.addAll(serializationFunctions);
        ret.addAll(deserializationFunctions);
        return ret;
    }

    private static Collection<AbstractFunctionOutputElement> getAllFunctionOutputElements(
            Collection<Map<String, AbstractFunctionOutputElement>> functionsPerPartition) {
        Collection<AbstractFunctionOutputElement> ret = new ArrayList<>();
        for (Map<String, AbstractFunctionOutputElement> partition : functionsPerPartition) {
            ret.addAll(partition.values());
        }
        return ret;
    }
}
