package eb.tresos.someipxf.generator.intermediate;

import dreisoft.tresos.lib2.api.log.APIOperationStatus;
import dreisoft.tresos.lib2.api.util.Pair;
import dreisoft.tresos.tresosdb.api.model.DataModelAccess;
import dreisoft.tresos.tresosdb.api.model.IEntity;
import dreisoft.tresos.tresosdb.api.model.v2.bswmoduletemplate.bswinterfaces.IBswModuleEntry;
import dreisoft.tresos.tresosdb.api.model.v2.commonstructure.implementationdatatypes.IImplementationDataType;
import dreisoft.tresos.tresosdb.api.model.v2.commonstructure.implementationdatatypes.IImplementationDataTypeElement;
import dreisoft.tresos.tresosdb.api.model.v2.swcomponenttemplate.components.IAbstractProvidedPortPrototype;
import dreisoft.tresos.tresosdb.api.model.v2.swcomponenttemplate.components.IPortPrototype;
import dreisoft.tresos.tresosdb.api.model.v2.swcomponenttemplate.datatype.dataprototypes.IVariableDataPrototype;
import dreisoft.tresos.tresosdb.api.model.v2.swcomponenttemplate.datatype.datatypes.IAutosarDataType;
import dreisoft.tresos.tresosdb.api.model.v2.swcomponenttemplate.datatype.datatypes.IDataTypeMappingSet;
import dreisoft.tresos.tresosdb.api.model.v2.swcomponenttemplate.portinterface.ArgumentDirectionEnum;
import dreisoft.tresos.tresosdb.api.model.v2.swcomponenttemplate.portinterface.IArgumentDataPrototype;
import dreisoft.tresos.tresosdb.api.model.v2.swcomponenttemplate.portinterface.IClientServerOperation;
import dreisoft.tresos.tresosdb.api.model.v2.systemtemplate.datamapping.IClientServerToSignalMapping;
import dreisoft.tresos.tresosdb.api.model.v2.systemtemplate.datamapping.IDataMapping;
import dreisoft.tresos.tresosdb.api.model.v2.systemtemplate.datamapping.ISenderReceiverToSignalMapping;
import dreisoft.tresos.tresosdb.api.model.v2.systemtemplate.datamapping.ITriggerToSignalMapping;
import dreisoft.tresos.tresosdb.api.model.v2.systemtemplate.fibex.fibexcore.corecommunication.IISignal;
import dreisoft.tresos.tresosdb.api.model.v2.systemtemplate.fibex.fibexcore.corecommunication.ISystemSignal;
import dreisoft.tresos.tresosdb.api.model.v2.systemtemplate.instancerefs.IOperationInSystemInstanceRef;
import dreisoft.tresos.tresosdb.api.model.v2.systemtemplate.instancerefs.IVariableDataPrototypeInSystemInstanceRef;
import dreisoft.tresos.tresosdb.api.model.v2.systemtemplate.transformer.ISOMEIPTransformationDescription;
import dreisoft.tresos.tresosdb.api.model.v2.systemtemplate.transformer.ISOMEIPTransformationISignalProps;
import dreisoft.tresos.tresosdb.api.model.v2.systemtemplate.transformer.ITransformationDescription;
import dreisoft.tresos.tresosdb.api.model.v2.systemtemplate.transformer.ITransformationISignalProps;
import dreisoft.tresos.tresosdb.api.model.v2.systemtemplate.transformer.ITransformationTechnology;
import dreisoft.tresos.tresosdb.api.model.v2.systemtemplate.transformer.SOMEIPMessageTypeEnum;
import dreisoft.tresos.tresosdb.api.model.v2.systemtemplate.transformer.SOMEIPTransformerSessionHandlingEnum;
import dreisoft.tresos.tresosdb.api.model.v2.systemtemplate.transformer.TransformerClassEnum;

import eb.tresos.someipxf.generator.input.RootCache;
import eb.tresos.someipxf.generator.intermediate.tlv.ArgumentsTlvDataIdRetriever;
import eb.tresos.someipxf.generator.intermediate.tlv.StructMembersTlvDataIdRetriever;
import eb.tresos.someipxf.generator.intermediate.visitors.MaxDimensionOfDynamicSizeArrayVisitor;
import eb.tresos.someipxf.generator.intermediate.visitors.MaxDimensionOfFixedSizeArrayVisitor;
import eb.tresos.someipxf.generator.intermediate.visitors.NestedDepthOfDynamicSizeArrayVisitor;
import eb.tresos.someipxf.generator.intermediate.visitors.NestedDepthOfFixedSizeArrayVisitor;
import eb.tresos.xfrm.api.generated.operationstatus.GeneratorOperationStatus;
import eb.tresos.xfrm.api.generator.Context;
import eb.tresos.xfrm.api.generator.input.entity.Cache;
import eb.tresos.xfrm.api.generator.input.entity.DatabaseReference;
import eb.tresos.xfrm.api.generator.input.entity.xfrm.XfrmCache;
import eb.tresos.xfrm.api.generator.input.entity.xfrm.XfrmImplementationMappingCache;
import eb.tresos.xfrm.api.generator.input.entity.xfrm.XfrmSignalCache;
import eb.tresos.xfrm.api.generator.input.entity.xfrm.XfrmSignalChoiceCache;
import eb.tresos.xfrm.api.generator.intermediate.BufferLengthType;
import eb.tresos.xfrm.api.generator.intermediate.EndToEndTransformationComSpecPropsRetriever;
import eb.tresos.xfrm.api.generator.intermediate.SafeTransformation;
import eb.tresos.xfrm.api.generator.intermediate.TransformationTechnologyProps;
import eb.tresos.xfrm.api.generator.intermediate.TransformationTechnologyProtocol;
import eb.tresos.xfrm.api.generator.intermediate.factory.DataTypeCategory;
import eb.tresos.xfrm.api.generator.intermediate.partition.PartitionHandler;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

/**
 * A Model is a wrapper class that provides intermediate representation for the data elements.
 */
public final class Model {
	private static final String TRANSFORMERTECHNOLOGYVERSION = "1";
	private static final String TRANSFORMERTECHNOLOGYPROTOCOL = TransformationTechnologyProtocol.SOMEIP.toString();
	private static final TransformerClassEnum TRANSFORMERTECHNOLOGYTRANSFORMERCLASS = TransformerClassEnum.SERIALIZER;
	
	private static final TransformationTechnologyProps EXPECTED_SOMEIP_XF_TECH_PROPS =
			new TransformationTechnologyProps(
					TRANSFORMERTECHNOLOGYVERSION,
					TRANSFORMERTECHNOLOGYPROTOCOL,
					TRANSFORMERTECHNOLOGYTRANSFORMERCLASS);
	
	public final BufferLengthType bufferLengthType;
	public final boolean hasClientServer, hasSenderReceiver, hasExternalTrigger;

	/**
	 * Indicates that, during serialization, the size indicator of the parent variable-sized array
	 * is also used as the length field of the array dimension, so the dimension lengths of multi-dimensional
	 * variable-sized arrays are not serialized separately.
	 * 
	 * This flag is the negation of the RootCache's "enableAR3462" setting.
	 */
	public final boolean isDeriveLengthFieldSizeFromSizeIndicator;
	
	/**
	 * Enables the reordering by dataId of the SOME/IP-TLV structured arguments, during serialization and 
	 * deserialization, for the PortInterface/ClientServer - structured output/input-data. 
	 */
	public final boolean isTlvArgumentReorderingEnabled;
	
	/**
	 * Enables the runtime check for duplicate data ids (of parameters of the same kind: in/out) during serialization and 
	 * deserialization, for the PortInterface/ClientServer - structured output/input-data.
	 */
	public final boolean isTlvArgumentUniqueDataIdCheckEnabled;
	
	/**
	 * Enables the reordering by dataId of the SOME/IP-TLV structured struct members, during serialization and 
	 * deserialization. 
	 */
	public final boolean isTlvStructMemberReorderingEnabled;
	
	/**
	 * Enables the runtime check for duplicate data ids of struct members during serialization and 
	 * deserialization.
	 */
	public final boolean isTlvStructMemberUniqueDataIdCheckEnabled;
	
	/**
	 * Enables the SOME/IP message error and notification callout API provided by the transformer.
	 */
	public final boolean isMessageErrorCalloutApiEnabled;

	/**
	 * The message type used for error responses.
	 */
	public final MessageType messageTypeErrorResponse;
	
	private final GeneratorPartitionHandler partitionHandler;
	private final List<Transformation> transformations;
	private final EnumSet<ModelFlags> flags;

	/**
	 * Creates a {@link Model} instance from Java generator stage {@link RootCache} instances.
	 *
	 * @param context                    {@link Context} instance
	 * @param cache                      {@link RootCache} instance
	 * @return A {@link Model} instance
	 */
	public static Model newInstance(final Context context, final RootCache cache) {
		// Keyed by itself so that Transformation.getInstance can look up an equal instance already
		// built for another mapping. Only the keys are kept in the final model.
		final Map<Transformation, Transformation> transformations = new HashMap<>();
		final GeneratorPartitionHandler partitionHandler = new GeneratorPartitionHandler();
		final EndToEndTransformationComSpecPropsRetriever e2eComSpecPropsRetriever = new EndToEndTransformationComSpecPropsRetriever(
				cache.getSystemSignalToSenderReceiverMapping(), cache.getSystemSignalGroupMapping(),
				cache.getPortToPortMap());

		// A missing Xfrm cache gives an empty mapping list, so the model then has no
		// transformations and no partition entries.
		cache.getXfrm().map(XfrmCache::getXfrmImplementationMapping).orElse(Collections.emptyList()).stream()
				.forEach( (final XfrmImplementationMappingCache mapping) -> {
					final Optional<TransformationFunction> function = initFunctionInstance(mapping, e2eComSpecPropsRetriever, context,
							cache, transformations);
					// Mappings that yield no function, such as those without a data mapping or
					// without a SOME/IP description, are skipped and not added to any partition.
					if (function.isPresent()) {
						final String memoryPartition = PartitionHandler.getPartitionNameFromCache(mapping);
						partitionHandler.addElementToPartition(memoryPartition, function.get());
					}

				});
		// The transformations are sorted into their natural order, so the model's element order
		// depends only on their comparison and not on HashMap iteration order.
		return new Model(cache, toSortedList(transformations.keySet()), partitionHandler);
	}

	private Model(final RootCache cache, final List<Transformation> transformations,
			final GeneratorPartitionHandler partitionHandler) {

		// The sorted list is wrapped as read-only, so getDataElements() cannot be used to alter
		// the model.
		this.transformations = Collections.unmodifiableList(transformations);
		this.flags = ModelFlags.from(cache);
		this.bufferLengthType = BufferLengthType.from(cache);
		this.hasClientServer = cache.hasClientServer();
		this.hasSenderReceiver = cache.hasSenderReceiver();
		this.hasExternalTrigger = cache.hasExternalTrigger();
		this.partitionHandler = partitionHandler;
		// The AR3462 setting is inverted here. When it is enabled, dimension lengths are
		// serialized separately.
		this.isDeriveLengthFieldSizeFromSizeIndicator = !cache.enableAR3462;
		this.isTlvArgumentReorderingEnabled = cache.tlvArgumentReordering;
		this.isTlvArgumentUniqueDataIdCheckEnabled = cache.tlvArgumentUniqueDataIdCheck;
		this.isTlvStructMemberReorderingEnabled = cache.tlvStructMemberReordering;
		this.isTlvStructMemberUniqueDataIdCheckEnabled = cache.tlvStructMemberUniqueDataIdCheck;
		this.isMessageErrorCalloutApiEnabled = cache.messageErrorCallout;
		this.messageTypeErrorResponse = cache.messageTypeErrorResponse;
	}

	/**
	 * Sorts a collection with the items in their natural order and returns the result as a list. The original collection
	 * shall be left untouched. Since the collection might be in an unchangeable state (e.g. put in place by using
	 * unmodifiableSet) a new list is created instead of using Collections.sort() directly on the input collection.
	 * 
	 * @param input
	 *            The input collection.
	 * 
	 * @return The items in natural sorted in a list (ascending order).
	 */
	private static <T extends Comparable<T>> List<T> toSortedList(final Collection<T> input) {
		final List<T> result = new ArrayList<>();
		result.addAll(input);
		Collections.sort(result);
		return result;
	}

	/**
	 * Initializes a {@link TransformationFunction} instance.
	 *
	 * @param mapping                    the {@link XfrmImplementationMappingCache} instance
	 * @param e2eComSpecPropsRetriever   a {@link EndToEndTransformationComSpecPropsRetriever} instance
	 * @param context                    a {@link Context} instance
	 * @param cache                      the application's {@link Cache} instance
	 * @param transformations            a {@link Map} of already created Transformation instance
	 * @return The {@link TransformationFunction} instance or an empty {@link Optional}.
	 */
	private static Optional<TransformationFunction> initFunctionInstance(final XfrmImplementationMappingCache mapping,
			final EndToEndTransformationComSpecPropsRetriever e2eComSpecPropsRetriever, final Context context,
			final Cache cache, final Map<Transformation, Transformation> transformations) {
		final Optional<IISignal> isig = mapping.getXfrmSignal().flatMap(XfrmSignalCache::getXfrmSignalChoice)
				.flatMap(XfrmSignalChoiceCache::getXfrmSignalRef).flatMap(DatabaseReference::getTarget);

		// A missing signal reference is reported as fatal. The isig.get() calls below depend on
		// this check.
		context.fatal.assertTrue(isig.isPresent(),
				GeneratorOperationStatus.FAILED_TO_GET_SIGNAL_REF("XfrmSignalRef", mapping.getName()));

		final Optional<ISystemSignal> sysSig = isig.map(IISignal::getSystemSignal);
		context.fatal.assertTrue(sysSig.isPresent(),
				GeneratorOperationStatus.FAILED_TO_GET_SYSD_ELEMENT("SystemSignal",
						isig.get().getShortName(), mapping.getName()));
		final Collection<IDataMapping> dataMappings = cache.getSystemSignalToDataMapping().get(sysSig.get());
		Optional<TransformationFunction> output = Optional.empty();
		// An absent or empty data mapping is reported as a message, not as fatal, and leaves the
		// result empty.
		if (context.message.assertTrue(dataMappings != null && !dataMappings.isEmpty(),
				GeneratorOperationStatus.FAILED_TO_GET_SYSD_MAPPING(
						"SenderReceiver/ClientServer/TriggerToSignalMapping",
						sysSig.get().getShortName(), mapping.getName()))) {
			// A mapping with a transformer entry becomes a serializer. Only a mapping without one
			// falls back to the inverse entry and becomes a deserializer. If neither entry is set,
			// the result stays empty.
			if (mapping.getXfrmTransformerBswModuleEntryRef().isPresent()) {
				output = Model.newFunctionInstance(context, cache, isig.get(), dataMappings, mapping
						.getXfrmTransformerBswModuleEntryRef(), mapping, e2eComSpecPropsRetriever, transformations, true);
			} else if (mapping.getXfrmInvTransformerBswModuleEntryRef().isPresent()) {
				output = Model.newFunctionInstance(context, cache, isig.get(), dataMappings, mapping
						.getXfrmInvTransformerBswModuleEntryRef(), mapping, e2eComSpecPropsRetriever, transformations, false);
			}
		}
		return output;
	}
	
	/**
	 * Retrieves {@link ISOMEIPTransformationISignalProps} instance for <code>sig</code> with
	 * {@link ITransformationTechnology} <code>technology</code>, if any exists.
	 *
	 * @param sig        The {@link IISignal} in question
	 * @param technology  The {@link ITransformationTechnology} the props have to reference
	 * @return The selected {@link ISOMEIPTransformationISignalProps}, if present, or an empty {@link Optional}.
	 */
	public static Optional<ISOMEIPTransformationISignalProps> getReferencedTransformationISignalProps(final IISignal sig,
			final ITransformationTechnology technology) {
		for (final ITransformationISignalProps props : sig.getTransformationISignalPropss()) {
			if (props.isTransformerValid()
					&& props.getTransformer().equals(technology)
					&& props.instanceOf(ISOMEIPTransformationISignalProps.class)) {
				return Optional.of(((ISOMEIPTransformationISignalProps) props));
			}
		}
		return Optional.empty();
	}

	/**
	 * Creates a new {@link TransformationFunction} instance or {@link Optional#empty()} if no
	 * {@link ISOMEIPTransformationDescription} exists, or there is no mapping with PortInterface.
	 *
	 * @param context                    a {@link Context} instance
	 * @param cache                      {@link Cache} instance
	 * @param iSig                       {@link IISignal} instance
	 * @param dataMapping                {@link IDataMapping} instances
	 * @param ref                        {@link DatabaseReference} instance
	 * @param impMapping                 {@link XfrmImplementationMappingCache} instance
	 * @param e2eComSpecPropsRetriever   {@link EndToEndTransformationComSpecPropsRetriever} instance
	 * @param transformations            The instance Map
	 * @param isSerializer               Indicates the transformer kind
	 * @return a valid {@link TransformationFunction} instance of {@link Optional#empty()}.
	 */
	private static Optional<TransformationFunction> newFunctionInstance(final Context context,
			final Cache cache, final IISignal iSig, final Collection<IDataMapping> dataMapping,
			final Optional<DatabaseReference<IBswModuleEntry>> ref,
			final XfrmImplementationMappingCache impMapping, final EndToEndTransformationComSpecPropsRetriever e2eComSpecPropsRetriever,
			final Map<Transformation, Transformation> transformations, final boolean isSerializer) {
		Optional<TransformationFunction> output = Optional.empty();
		// The caller passes only a reference whose isPresent() was checked, so ref.get() is not
		// reached with an empty Optional from there.
		final Optional<IBswModuleEntry> bswm = ref.get().getTarget();
		if (bswm.isPresent()) {
			output = newFunctionInstance(context, cache, bswm.get(), iSig, dataMapping, impMapping, e2eComSpecPropsRetriever,
					transformations, isSerializer);
		} else {
			context.fatal.notify(GeneratorOperationStatus.FAILED_TO_GET_BSW_ENTRY(ref.get().getName(), impMapping.getName()));
		}
		return output;
	}

	private static Optional<TransformationFunction> newFunctionInstance(final Context context,
			final Cache cache, final IBswModuleEntry bswm, final IISignal iSig, final Collection<IDataMapping> dataMapping,
			final XfrmImplementationMappingCache impMapping, final EndToEndTransformationComSpecPropsRetriever e2eComSpecPropsRetriever,
			final Map<Transformation, Transformation> transformations, final boolean isSerializer) {
		Optional<TransformationFunction> output = Optional.empty();
		final ISOMEIPTransformationDescription description = getTransformationDescription(context, impMapping);
		// The description is checked first. isTransformationTechnologyValid still reports its own
		// message even when the description check passes.
		if (description != null && isTransformationTechnologyValid(context, impMapping)) {
			final boolean isSafeTransformation = SafeTransformation.checkIfIsSafeTransformation(context,
					impMapping, e2eComSpecPropsRetriever);
			// Only the first data mapping of a known kind is used. The breaks stop at it even if
			// its builder returned empty, and the order of the checks decides which kind wins when
			// one mapping matches several.
			for (final IDataMapping dm : dataMapping) {
				if (dm.instanceOf(ISenderReceiverToSignalMapping.class)) {
					output = Model.newSRFuncInstance(context, cache, bswm.getShortName(), iSig, ((ISenderReceiverToSignalMapping) dm),
							impMapping, transformations, description, isSerializer, isSafeTransformation);
					break;
				}
				if (dm.instanceOf(IClientServerToSignalMapping.class)) {
					output = Model.newCSFuncInstance(context, cache, bswm.getShortName(), iSig, ((IClientServerToSignalMapping) dm),
							impMapping, transformations, description, isSerializer, isSafeTransformation);
					break;
				}
				if (dm.instanceOf(ITriggerToSignalMapping.class)) {
					output = Model.newETFuncInstance(bswm.getShortName(), iSig, impMapping, description, isSerializer,
							isSafeTransformation);
					break;
				}
			}
		}
		return output;
	}

	/**
	 * Checks, if the {@link ITransformationTechnology} reference of the <code>mapping</code>
	 * is valid.
	 *
	 * @param context    a {@link Context} instance
	 * @param mapping    The {@link XfrmImplementationMappingCache} in question
	 * @return <code>true</code> if the technology is valid of <code>false</code> otherwise.
	 */
	private static boolean isTransformationTechnologyValid(final Context context, final XfrmImplementationMappingCache mapping) {
		boolean result = false;
		final ITransformationTechnology tech = getTransformationTechnology(context, mapping);
		final String version = tech.getVersion();
		final String protocol = tech.getProtocol();
		final TransformerClassEnum transformerClass = tech.getTransformerClass();

		// If any of the three properties is null, result stays false and the technology is
		// reported as invalid. The comparison itself runs only when all three are non-null.
		if ((version != null) && (protocol != null) && (transformerClass != null)) {
			// The version "1", the SOMEIP protocol string and the SERIALIZER class must all match
			// exactly. The transformer class is compared as an enum, not by its string form.
			result = EXPECTED_SOMEIP_XF_TECH_PROPS.equals(new TransformationTechnologyProps(version, protocol,
					transformerClass /* caution, enum */));
		}

		// "N/A" is used only in the message text, when the class is missing.
		final String transformerClassName = (transformerClass != null) ? transformerClass.toString() : "N/A";
		return context.message
				.assertTrue(result,
						eb.tresos.someipxf.generated.operationstatus.GeneratorOperationStatus
								.MISSING_OR_INVALID_TRANSFORMATION_TECHNOLOGY(DataModelAccess.getASPath(tech),
										TRANSFORMERTECHNOLOGYVERSION, version, TRANSFORMERTECHNOLOGYPROTOCOL, protocol,
										TRANSFORMERTECHNOLOGYTRANSFORMERCLASS.toString(), transformerClassName, mapping.getName()));
	}

	/**
	 * Retrieves {@link ISOMEIPTransformationDescription} from <code>mapping</code>.
	 *
	 * @param context  a {@link Context} instance
	 * @param mapping  The {@link XfrmImplementationMappingCache} in question
	 * @return The {@link ISOMEIPTransformationDescription} instance or <code>null</code>
	 */
	private static ISOMEIPTransformationDescription getTransformationDescription(final Context context,
			final XfrmImplementationMappingCache mapping) {
		final ITransformationTechnology technology = getTransformationTechnology(context, mapping);
		final ITransformationDescription description = technology.getTransformationDescription();

		// instanceof also rejects a null description. In that case the fatal notification is sent
		// and null is returned, which callers must check.
		if (description instanceof ISOMEIPTransformationDescription) {
			return ((ISOMEIPTransformationDescription) description);
		}
		context.fatal.notify(
				eb.tresos.someipxf.generated.operationstatus.GeneratorOperationStatus.MISSING_SOMEIP_TRANSFORMATION_DESCRIPTION(
						mapping.getName(), technology.getShortName()));	
		return null;
	}

	private static ITransformationTechnology getTransformationTechnology(final Context context,
			final XfrmImplementationMappingCache mapping) {
		// A missing target is reported as fatal before get() is called.
		if (!mapping.getXfrmTransformationTechnologyRef().get().getTarget().isPresent()) {
			context.fatal.notify(GeneratorOperationStatus.FAILED_TO_GET_SYSD_ELEMENT("TransformationTechnology",
					"XfrmTransformationTechnologyRef", mapping.getName()));
		}
		return mapping.getXfrmTransformationTechnologyRef().get().getTarget().get();
	}

	/**
	 * Creates a new {@link TransformationFunction} instance for a Communication via Operation, if the
	 * necessary prerequisites are available (ClientServerOperation, AbstractProvidedPort/AbstractRequiredPort either
	 * exist) otherwise an empty {@link Optional}. Returns the transformation function used for a communication stream
	 * whose endpoint is a Communication via Operations. Depending on whether the function represents a Serialize or
	 * Deserialize function the parameter <code>isSerializer</code> specifies the required implementation.
	 *
	 * @param context                     a {@link Context} instance
	 * @param xfrmCache                   {@link Cache} instance
	 * @param name                        Name of the transformation for which the function is created
	 * @param iSig                        {@link IISignal} instance of the {@code impMapping}
	 * @param csMapping                   {@link IClientServerToSignalMapping} instance
	 * @param impMapping                  {@link XfrmImplementationMappingCache} instance
	 * @param transformations             The Transformation Map instance
	 * @param description                 {@link ISOMEIPTransformationDescription} instance of the {@code impMapping}
	 * @param isSerializer                Indicates the transformer kind
	 * @param isSafeTransformation                   Flag indicating whether a safe transformation is required
	 * @return A {@link CSTransformationFunction} instance or an empty {@link Optional}.
	 */
	private static Optional<TransformationFunction> newCSFuncInstance(final Context context,
			final Cache xfrmCache, final String name, final IISignal iSig, final IClientServerToSignalMapping csMapping,
			final XfrmImplementationMappingCache impMapping, final Map<Transformation, Transformation> transformations,
			final ISOMEIPTransformationDescription description, final boolean isSerializer, final boolean isSafeTransformation) {
		
		final IOperationInSystemInstanceRef csOperationInstRef = csMapping.getClientServerOperation();
		if (csOperationInstRef != null) {
			final IClientServerOperation csOperation = csOperationInstRef.getTargetOperation();
			final IPortPrototype portPrototype = csOperationInstRef.getContextPort();
			if (csOperation != null && portPrototype != null) {
				// The port kind decides the role. A provided port makes this side the server, and
				// any other port kind makes it the client.
				final boolean isServer = portPrototype.instanceOf(IAbstractProvidedPortPrototype.class);
				final Map<String, ? extends IArgumentDataPrototype> args = csOperation.getArguments();
				final Optional<ISOMEIPTransformationISignalProps> props = Model.getReferencedTransformationISignalProps(iSig, impMapping.getXfrmTransformationTechnologyRef().get().getTarget().get());

				final CSTransformationFunction transFunc = new CSTransformationFunction(name,
						getInterfaceVersion(props, description), isServer, !csOperation.getPossibleErrors().isEmpty(),
						props.map(ISOMEIPTransformationISignalProps::getCsErrorReaction),
						isSerializer, isSafeTransformation);

				final EnumSet<ArgumentDirectionEnum> allowedDirections = getDirectionFilter(isServer, isSerializer);
				final Map<IArgumentDataPrototype, Long> functionArgumentsTlvIdMap = new HashMap<>();

				// retrieve argument tlv ids
				if (props.isPresent()) {
					// Each retriever records problems in its own fresh status, which is then
					// passed to the message channel and never escalated to fatal.
					final APIOperationStatus status = APIOperationStatus.getOkStatus();
					final ArgumentsTlvDataIdRetriever tlvRetriever = new ArgumentsTlvDataIdRetriever(
							status, props.get());
					functionArgumentsTlvIdMap.putAll(
							tlvRetriever.getArgumentDataPrototypeTlvIds(csOperation, allowedDirections));
					context.message.notify(status);
				}

				for (final IArgumentDataPrototype arg : args.values()) {
					final ArgumentDirectionEnum dir = arg.getDirection();

					// Arguments whose direction is outside the filter are not serialized by this
					// side and get no transformation instance.
					if (allowedDirections.contains(dir)) {
						final IAutosarDataType asrtype = arg.getType();

						if (asrtype != null) {
							final Pair<IImplementationDataType, Set<? extends IDataTypeMappingSet>> implDataType =
									DataTypeCategory.getImplementationDataType(asrtype, portPrototype, xfrmCache, context);

							// The TLV id is empty both when no props exist and when the retriever
							// returned none for this argument.
							final Optional<Long> tlvIdOfFunctionArgument = Optional.ofNullable(functionArgumentsTlvIdMap.get(arg));

							// retrieve all struct member tlv ids of the data type
							final Map<IImplementationDataTypeElement, Long> structMemberTlvIdMap = new HashMap<>();
							if (props.isPresent()) {
								final APIOperationStatus status = APIOperationStatus.getOkStatus();
								final StructMembersTlvDataIdRetriever retriever = new StructMembersTlvDataIdRetriever(
										status, props.get());
								structMemberTlvIdMap.putAll(retriever.getImplementationDataTypeElementTlvIds(implDataType.getLast()));
								context.message.notify(status);
							}

							final Transformation dataElementChain = Transformation.getInstance(context, iSig, implDataType, impMapping,
									transformations, description, props, structMemberTlvIdMap, tlvIdOfFunctionArgument);
							// Transformation.getInstance may return null. Such an argument is then
							// left out of the function rather than failing it.
							if (dataElementChain != null) {
								transFunc.addTransformationInstance(dataElementChain, ArgumentDirection.from(dir), tlvIdOfFunctionArgument);
							}
						}
					}
				}
				return Optional.of(transFunc);
			}
		}
		return Optional.empty();
	}

	public static EnumSet<ArgumentDirectionEnum> getDirectionFilter(final boolean isServer, final boolean isSerializer) {

		final EnumSet<ArgumentDirectionEnum> directions = EnumSet.of(ArgumentDirectionEnum.INOUT);
		// A server serializes its responses and a client deserializes them, so both take OUT
		// arguments; a server deserializing requests and a client serializing them take IN. INOUT
		// is always included. For example, isServer=true with isSerializer=false gives {INOUT,
		// IN}.
		if (isServer != isSerializer) {
			directions.add(ArgumentDirectionEnum.IN);
		} else {
			directions.add(ArgumentDirectionEnum.OUT);
		}
		return directions;
	}

	/**
	 * Creates a new {@link SRTransformationFunction} instance for a Communication via SenderReceiver, if the
	 * necessary prerequisites are available (VariableDataPrototype, PortPrototype exists) otherwise an empty {@link Optional}.
	 * Returns the transformation function used for a communication stream whose endpoint is a Communication via
	 * SenderReceiver. Depending on whether the function represents a Serialize or Deserialize function the parameter
	 * <code>isSerializer</code> specifies the required implementation.
	 *
	 * @param context                     {@link Context} instance
	 * @param xfrmCache                   {@link Cache} instance
	 * @param name                        Name of the transformation for which the function is created
	 * @param iSig                        {@link IISignal} instance of the {@code impMapping}
	 * @param srMapping                   {@link ISenderReceiverToSignalMapping} instance
	 * @param impMapping                  {@link XfrmImplementationMappingCache} instance
	 * @param transformations             The Transformation Map instance
	 * @param description                 {@link ISOMEIPTransformationDescription} instance of the {@code impMapping}
	 * @param isSerializer                Indicates the transformer kind
	 * @param isSafeTransformation                   Flag indicating whether a safe transformation is required
	 * @return A {@link SRTransformationFunction} instance or an empty {@link Optional}.
	 */
	private static Optional<TransformationFunction> newSRFuncInstance(final Context context, final Cache xfrmCache, final String name, final IISignal iSig,
			final ISenderReceiverToSignalMapping srMapping, final XfrmImplementationMappingCache impMapping,
			final Map<Transformation, Transformation> transformations, final ISOMEIPTransformationDescription description,
			final boolean isSerializer, final boolean isSafeTransformation) {
		
		final IVariableDataPrototypeInSystemInstanceRef dataEl = srMapping.getDataElement();
		if (dataEl != null) {
			final IVariableDataPrototype targetData = dataEl.getTargetDataPrototype();
			if (targetData != null) {
				final IAutosarDataType asrtype = targetData.getType();
				
				if (asrtype != null) {
					final ITransformationTechnology transformationTechnology = impMapping.getXfrmTransformationTechnologyRef().get().getTarget().get();
					final Optional<ISOMEIPTransformationISignalProps> props = Model.getReferencedTransformationISignalProps(iSig, transformationTechnology);
					// Session handling is active only when props exist and the SR setting is
					// SESSIONHANDLINGACTIVE. It is false otherwise.
					final boolean isSessionHandlingActive = getIsSessionHandlingActive(props);
					final MessageType messageType = getAndCheckMessageTypeForSenderReceiver(context, props, name, iSig, transformationTechnology);

					// A null message type has already been reported as fatal, and the SR function
					// is then not created.
					if (messageType != null) {
						final Pair<IImplementationDataType, Set<? extends IDataTypeMappingSet>> implDataType =
								DataTypeCategory.getImplementationDataType(asrtype, dataEl.getContextPort(), xfrmCache, context);

						// retrieve all struct member tlv ids of the data type
						final Map<IImplementationDataTypeElement, Long> tlvIdMap = new HashMap<>();
						if (props.isPresent()) {
							final APIOperationStatus status = APIOperationStatus.getOkStatus();
							final StructMembersTlvDataIdRetriever retriever = new StructMembersTlvDataIdRetriever(
									status, props.get());
							tlvIdMap.putAll(retriever.getImplementationDataTypeElementTlvIds(implDataType.getLast()));
							context.message.notify(status);
						}

						final Transformation dataElementChain = Transformation.getInstance(context, iSig, implDataType, impMapping,
								transformations, description, props, tlvIdMap);
						// A serializer writes the data element, so the data flows in. A
						// deserializer reads it, so it flows out.
						final ArgumentDirection dir = (isSerializer) ? /* write */ ArgumentDirection.IN
								: /* read */ ArgumentDirection.OUT;

						return Optional.of(new SRTransformationFunction(name, dataElementChain, dir,
								getInterfaceVersion(props, description), messageType, isSerializer, isSafeTransformation, isSessionHandlingActive));
					}
				}
			}
		}
		return Optional.empty();
	}
	
	private static boolean getIsSessionHandlingActive(final Optional<ISOMEIPTransformationISignalProps> props) {
		boolean isSessionHandlingActive = false;
		if (props.isPresent()) {
			isSessionHandlingActive = (SOMEIPTransformerSessionHandlingEnum.SESSIONHANDLINGACTIVE
					== props.get().getSessionHandlingSR());
		}
		return isSessionHandlingActive;
	}

	private static MessageType getAndCheckMessageTypeForSenderReceiver(final Context context,
			final Optional<ISOMEIPTransformationISignalProps> props, final String transformationFunctionName, final IISignal iSig,
			final ITransformationTechnology transformationTechnology) {
		// Missing props, a missing message type, or a type that MessageType.fromSrFunc cannot map
		// each raise a fatal notification and leave null.
		MessageType output = null;
		if (props.isPresent()) {
			final SOMEIPMessageTypeEnum messageType = getMessageType(props);
			if (messageType != null) {
				final MessageType mType = MessageType.fromSrFunc(messageType);
				if (mType != null) {
					output = mType;
				} else {
					final String asPath = DataModelAccess.getASPath((IEntity) props.get());
					context.fatal.notify(eb.tresos.someipxf.generated.operationstatus.GeneratorOperationStatus
							.INVALID_MESSAGE_TYPE_IN_SOMEIP_TRANSFORMATION_I_SIGNAL_PROPS(asPath, messageType.toString()));
				}
			} else {
				final String asPath = DataModelAccess.getASPath((IEntity) props.get());
				context.fatal.notify(eb.tresos.someipxf.generated.operationstatus.GeneratorOperationStatus
						.MISSING_MESSAGE_TYPE_IN_SOMEIP_TRANSFORMATION_I_SIGNAL_PROPS(asPath));
			}
		} else {
			context.fatal.notify(eb.tresos.someipxf.generated.operationstatus.GeneratorOperationStatus
					.MISSING_SOMEIP_TRANSFORMATION_ISIGNAL_PROPS(transformationFunctionName,
							transformationTechnology.getShortName(), iSig.getShortName()));
		}
		return output;
	}

	/**
	 * Creates a {@link ETTransformationFunction} instance.
	 *
	 * @param transformationFunctionName  Name of the transformation for which the function is created
	 * @param iSig                        {@link IISignal} instance of the {@code impMapping}
	 * @param impMapping                  {@link XfrmImplementationMappingCache} instance
	 * @param description                 {@link ISOMEIPTransformationDescription} instance of the {@code impMapping}
	 * @param isSerializer                Indicates the transformer kind
	 * @param isSafeTransformation        Flag indicating whether a safe transformation is required
	 * @return A {@link ETTransformationFunction} instance.
	 */
	private static Optional<TransformationFunction> newETFuncInstance(final String transformationFunctionName, final IISignal iSig,
			final XfrmImplementationMappingCache impMapping,
			 final ISOMEIPTransformationDescription description, final boolean isSerializer, final boolean isSafeTransformation) {
		final Optional<ISOMEIPTransformationISignalProps> props = Model.getReferencedTransformationISignalProps(iSig, impMapping.getXfrmTransformationTechnologyRef().get().getTarget().get());
		final boolean isSessionHandlingActive = getIsSessionHandlingActive(props);

		// Unlike the SR path, a missing or invalid message type is passed on here as null and no
		// error is reported.
		return Optional.of(new ETTransformationFunction(transformationFunctionName, getInterfaceVersion(props, description), getMessageType(props),
				isSerializer, isSafeTransformation, isSessionHandlingActive));
	}

	private static int getInterfaceVersion(final Optional<ISOMEIPTransformationISignalProps> props,
			final ISOMEIPTransformationDescription description) {
		// A valid interface version on the signal props takes precedence over the description's
		// version. The description is used when there are no props or the flag is not valid.
		return props.filter(ISOMEIPTransformationISignalProps::isInterfaceVersionValid)
				.map(ISOMEIPTransformationISignalProps::getInterfaceVersion)
				.orElse(description.getInterfaceVersion())
				.intValue();
	}

	private static SOMEIPMessageTypeEnum getMessageType(final Optional<ISOMEIPTransformationISignalProps> props) {
		// A message type is returned only when the props mark it as valid. Otherwise null is
		// returned.
		return props.filter(ISOMEIPTransformationISignalProps::isMessageTypeValid)
				.map(ISOMEIPTransformationISignalProps::getMessageType)
				.orElse(null);
	}

	public GeneratorPartitionHandler getGeneratorPartitionHandler() {
		return partitionHandler;
	}

	// Just to be unmodifiable
	public List<Transformation> getDataElements() {
		return transformations;
	}

	/**
	 * Returns 0 when there are no data elements. Each element is measured with a new visitor, and
	 * the largest depth is kept.
	 */
	public long getMaxFixedSizeArrayNestedDepth() {
		long maxNestedDepth = 0;
		for (final Transformation elem : getDataElements()) {
			final long nestedDepth = elem.getData().accept(new NestedDepthOfFixedSizeArrayVisitor());
			if (nestedDepth > maxNestedDepth) {
				maxNestedDepth = nestedDepth;
			}
		}
		return maxNestedDepth;
	}
	
	/**
	 * Same rule as the fixed-size variant: a new visitor for each element, the maximum is kept,
	 * and the result is 0 for an empty model.
	 */
	public long getMaxVarSizeArrayNestedDepth() {
		long maxNestedDepth = 0;
		for (final Transformation elem : getDataElements()) {
			final long nestedDepth = elem.getData().accept(new NestedDepthOfDynamicSizeArrayVisitor());
			if (nestedDepth > maxNestedDepth) {
				maxNestedDepth = nestedDepth;
			}
		}
		return maxNestedDepth;
	}
	
	// the visitor is shared across all elements
	public long getMaxVarSizeArrayDimensions() {
		// Unlike the nested-depth getters, the result is whatever the shared visitor returns for
		// the last element, or 0 when there are none.
		long retVal = 0L;

		final MaxDimensionOfDynamicSizeArrayVisitor maxDimVisitor = new MaxDimensionOfDynamicSizeArrayVisitor();
		for (final Transformation elem : getDataElements()) {
			retVal = elem.getData().accept(maxDimVisitor);
		}

		return retVal;
	}

	/**
	 * The shared visitor is given each element in turn, and the value returned for the last one is
	 * kept.
	 */
	public long getMaxFixedSizeArrayDimensions() {
		long retVal = 0L;

		final MaxDimensionOfFixedSizeArrayVisitor maxDimVisitor = new MaxDimensionOfFixedSizeArrayVisitor();
		for (final Transformation elem : getDataElements()) {
			retVal = elem.getData().accept(maxDimVisitor);
		}
		return retVal;
	}

	public boolean isVersionInfoApiEnabled() {
		return flags.contains(ModelFlags.VERSION_INFO_API_ENABLED);
	}
}
