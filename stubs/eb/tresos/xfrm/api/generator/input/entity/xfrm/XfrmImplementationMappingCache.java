/* Replaces the transformer library: one XfrmImplementationMapping container. */
package eb.tresos.xfrm.api.generator.input.entity.xfrm;

import dreisoft.tresos.tresosdb.api.model.v2.bswmoduletemplate.bswinterfaces.IBswModuleEntry;
import dreisoft.tresos.tresosdb.api.model.v2.systemtemplate.fibex.fibexcore.corecommunication.IISignal;
import dreisoft.tresos.tresosdb.api.model.v2.systemtemplate.transformer.ITransformationTechnology;

import eb.tresos.xfrm.api.generator.Context;
import eb.tresos.xfrm.api.generator.input.adapter.AbstractDataContext;
import eb.tresos.xfrm.api.generator.input.entity.DatabaseReference;

import java.util.Optional;

/**
 * A mapping: the signal it transforms, its serializer or deserializer BSW module entry, its
 * transformation technology and the memory partition it runs in.
 */
public class XfrmImplementationMappingCache {

    private final Context context;
    private final AbstractDataContext mapping;

    public XfrmImplementationMappingCache(Context context, AbstractDataContext mapping) {
        this.context = context;
        this.mapping = mapping;
    }

    public String getName() {
        return mapping.getName();
    }

    public Optional<XfrmSignalCache> getXfrmSignal() {
        return mapping.getStructure().getChild("XfrmSignal").map(signal -> new XfrmSignalCache(context, signal));
    }

    /** The i-Signal that the XfrmSignalRef references, if the model has it. */
    public Optional<IISignal> getXfrmSignalTarget() {
        return getXfrmSignal().flatMap(XfrmSignalCache::getXfrmSignalChoice).flatMap(XfrmSignalChoiceCache::getXfrmSignalRef)
                .flatMap(DatabaseReference::getTarget);
    }

    public Optional<DatabaseReference<IBswModuleEntry>> getXfrmTransformerBswModuleEntryRef() {
        return getReference("XfrmTransformerBswModuleEntryRef", IBswModuleEntry.class);
    }

    public Optional<DatabaseReference<IBswModuleEntry>> getXfrmInvTransformerBswModuleEntryRef() {
        return getReference("XfrmInvTransformerBswModuleEntryRef", IBswModuleEntry.class);
    }

    public Optional<DatabaseReference<ITransformationTechnology>> getXfrmTransformationTechnologyRef() {
        return getReference("XfrmTransformationTechnologyRef", ITransformationTechnology.class);
    }

    /** The path of the memory partition (EcucPartition) that the mapping runs in, if set. */
    public Optional<String> getXfrmEcucPartitionRef() {
        return mapping.getData().getString("XfrmEcucPartitionRef");
    }

    private <T> Optional<DatabaseReference<T>> getReference(String parameterName, Class<T> type) {
        return mapping.getData().getString(parameterName).map(path -> new DatabaseReference<>(context, path, type));
    }
}
