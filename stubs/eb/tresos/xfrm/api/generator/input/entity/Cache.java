/* Replaces the transformer library: the module's configuration together with the system model it refers to. */
package eb.tresos.xfrm.api.generator.input.entity;

import dreisoft.tresos.tresosdb.api.model.IEntity;
import dreisoft.tresos.tresosdb.api.model.v2.swcomponenttemplate.components.IPortPrototype;
import dreisoft.tresos.tresosdb.api.model.v2.swcomponenttemplate.composition.IAssemblySwConnector;
import dreisoft.tresos.tresosdb.api.model.v2.systemtemplate.datamapping.IClientServerToSignalMapping;
import dreisoft.tresos.tresosdb.api.model.v2.systemtemplate.datamapping.IDataMapping;
import dreisoft.tresos.tresosdb.api.model.v2.systemtemplate.datamapping.ISenderReceiverToSignalGroupMapping;
import dreisoft.tresos.tresosdb.api.model.v2.systemtemplate.datamapping.ISenderReceiverToSignalMapping;
import dreisoft.tresos.tresosdb.api.model.v2.systemtemplate.datamapping.ITriggerToSignalMapping;
import dreisoft.tresos.tresosdb.api.model.v2.systemtemplate.fibex.fibexcore.corecommunication.IISignal;
import dreisoft.tresos.tresosdb.api.model.v2.systemtemplate.fibex.fibexcore.corecommunication.ISystemSignal;

import eb.tresos.xfrm.api.generator.Context;
import eb.tresos.xfrm.api.generator.input.adapter.AbstractDataContext;
import eb.tresos.xfrm.api.generator.input.entity.xfrm.XfrmCache;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

/**
 * Reads the module's configuration (the root holds XfrmGeneral and the XfrmImplementationMapping
 * list) and the data mappings, signal group mappings and connectors of the system model.
 */
public class Cache {

    private static final List<Class<? extends IDataMapping>> FUNCTION_KINDS = List.of(
            ISenderReceiverToSignalMapping.class, IClientServerToSignalMapping.class, ITriggerToSignalMapping.class);

    private final XfrmCache xfrm;
    private final Map<ISystemSignal, Collection<IDataMapping>> systemSignalToDataMapping = new HashMap<>();
    private final Map<ISystemSignal, ISenderReceiverToSignalMapping> systemSignalToSenderReceiverMapping = new HashMap<>();
    private final Map<ISystemSignal, ISenderReceiverToSignalGroupMapping> systemSignalGroupMapping = new HashMap<>();
    private final Map<IPortPrototype, IPortPrototype> portToPortMap = new HashMap<>();

    protected Cache(Context context, AbstractDataContext moduleConfiguration, String moduleName) {
        xfrm = new XfrmCache(context, moduleConfiguration);
        for (IEntity element : context.environment.getModel().values()) {
            if (element.instanceOf(ISenderReceiverToSignalMapping.class)) {
                ISenderReceiverToSignalMapping mapping = (ISenderReceiverToSignalMapping) element;
                addDataMapping(mapping.getSystemSignal(), mapping);
                systemSignalToSenderReceiverMapping.put(mapping.getSystemSignal(), mapping);
            } else if (element.instanceOf(IClientServerToSignalMapping.class)) {
                IClientServerToSignalMapping mapping = (IClientServerToSignalMapping) element;
                addDataMapping(mapping.getCallSignal(), mapping);
                addDataMapping(mapping.getReturnSignal(), mapping);
            } else if (element.instanceOf(ITriggerToSignalMapping.class)) {
                addDataMapping(((ITriggerToSignalMapping) element).getSystemSignal(), (IDataMapping) element);
            } else if (element.instanceOf(ISenderReceiverToSignalGroupMapping.class)) {
                ISenderReceiverToSignalGroupMapping mapping = (ISenderReceiverToSignalGroupMapping) element;
                mapping.getSignalGroup().getSystemSignals().forEach(signal -> systemSignalGroupMapping.put(signal, mapping));
            } else if (element.instanceOf(IAssemblySwConnector.class)) {
                IAssemblySwConnector connector = (IAssemblySwConnector) element;
                portToPortMap.put(connector.getProvider(), connector.getRequester());
                portToPortMap.put(connector.getRequester(), connector.getProvider());
            }
        }
    }

    private void addDataMapping(ISystemSignal signal, IDataMapping mapping) {
        if (signal != null) {
            systemSignalToDataMapping.computeIfAbsent(signal, key -> new ArrayList<>()).add(mapping);
        }
    }

    public Optional<XfrmCache> getXfrm() {
        return Optional.of(xfrm);
    }

    /** For each system signal, its sender/receiver-, client/server- and trigger-to-signal mappings. */
    public Map<ISystemSignal, Collection<IDataMapping>> getSystemSignalToDataMapping() {
        return systemSignalToDataMapping;
    }

    public Map<ISystemSignal, ISenderReceiverToSignalMapping> getSystemSignalToSenderReceiverMapping() {
        return systemSignalToSenderReceiverMapping;
    }

    /** For each system signal in a signal group, the mapping of that group. */
    public Map<ISystemSignal, ISenderReceiverToSignalGroupMapping> getSystemSignalGroupMapping() {
        return systemSignalGroupMapping;
    }

    /** For each port connected by an assembly connector, the port at the other end. */
    public Map<IPortPrototype, IPortPrototype> getPortToPortMap() {
        return portToPortMap;
    }

    public boolean hasSenderReceiver() {
        return isFunctionKindMapped(ISenderReceiverToSignalMapping.class);
    }

    public boolean hasClientServer() {
        return isFunctionKindMapped(IClientServerToSignalMapping.class);
    }

    public boolean hasExternalTrigger() {
        return isFunctionKindMapped(ITriggerToSignalMapping.class);
    }

    /**
     * Whether a configured mapping leads to a function of that kind: the first data mapping of
     * a known kind of its signal decides, as for the functions themselves.
     */
    private boolean isFunctionKindMapped(Class<? extends IDataMapping> kind) {
        return xfrm.getXfrmImplementationMapping().stream()
                .map(mapping -> mapping.getXfrmSignalTarget().map(IISignal::getSystemSignal).map(systemSignalToDataMapping::get))
                .flatMap(Optional::stream)
                .map(dataMappings -> dataMappings.stream()
                        .filter(dataMapping -> FUNCTION_KINDS.stream().anyMatch(dataMapping::instanceOf)).findFirst())
                .flatMap(Optional::stream)
                .anyMatch(dataMapping -> dataMapping.instanceOf(kind));
    }
}
