/* Replaces the transformer library: finds the end-to-end protection of the data that a signal carries. */
package eb.tresos.xfrm.api.generator.intermediate;

import dreisoft.tresos.tresosdb.api.model.v2.swcomponenttemplate.components.IPortPrototype;
import dreisoft.tresos.tresosdb.api.model.v2.systemtemplate.datamapping.ISenderReceiverToSignalGroupMapping;
import dreisoft.tresos.tresosdb.api.model.v2.systemtemplate.datamapping.ISenderReceiverToSignalMapping;
import dreisoft.tresos.tresosdb.api.model.v2.systemtemplate.fibex.fibexcore.corecommunication.ISystemSignal;
import dreisoft.tresos.tresosdb.api.model.v2.systemtemplate.instancerefs.IVariableDataPrototypeInSystemInstanceRef;
import dreisoft.tresos.tresosdb.api.model.v2.systemtemplate.transformer.IEndToEndTransformationComSpecProps;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class EndToEndTransformationComSpecPropsRetriever {

    private final Map<ISystemSignal, ISenderReceiverToSignalMapping> systemSignalToSenderReceiverMapping;
    private final Map<ISystemSignal, ISenderReceiverToSignalGroupMapping> systemSignalGroupMapping;
    private final Map<IPortPrototype, IPortPrototype> portToPortMap;

    public EndToEndTransformationComSpecPropsRetriever(
            Map<ISystemSignal, ISenderReceiverToSignalMapping> systemSignalToSenderReceiverMapping,
            Map<ISystemSignal, ISenderReceiverToSignalGroupMapping> systemSignalGroupMapping,
            Map<IPortPrototype, IPortPrototype> portToPortMap) {
        this.systemSignalToSenderReceiverMapping = systemSignalToSenderReceiverMapping;
        this.systemSignalGroupMapping = systemSignalGroupMapping;
        this.portToPortMap = portToPortMap;
    }

    /**
     * The end-to-end transformation com spec props of the ports whose data the signal carries:
     * the port of the data element mapped to the signal or to its signal group, and the port
     * connected to that one.
     */
    public List<IEndToEndTransformationComSpecProps> getEndToEndTransformationComSpecProps(ISystemSignal signal) {
        List<IPortPrototype> ports = new ArrayList<>();
        Stream.of(Optional.ofNullable(systemSignalToSenderReceiverMapping.get(signal))
                        .map(ISenderReceiverToSignalMapping::getDataElement),
                Optional.ofNullable(systemSignalGroupMapping.get(signal)).map(ISenderReceiverToSignalGroupMapping::getDataElement))
                .flatMap(Optional::stream).map(IVariableDataPrototypeInSystemInstanceRef::getContextPort)
                .filter(Objects::nonNull).forEach(port -> {
                    ports.add(port);
                    Optional.ofNullable(portToPortMap.get(port)).ifPresent(ports::add);
                });
        return ports.stream().flatMap(port -> port.getTransformationComSpecPropss().stream())
                .filter(props -> props.instanceOf(IEndToEndTransformationComSpecProps.class))
                .map(props -> (IEndToEndTransformationComSpecProps) props).collect(Collectors.toList());
    }
}
