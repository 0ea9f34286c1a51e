/* Replaces the transformer library: decides whether a transformer runs as a safe (end-to-end protected) one. */
package eb.tresos.xfrm.api.generator.intermediate;

import dreisoft.tresos.tresosdb.api.model.v2.systemtemplate.fibex.fibexcore.corecommunication.IISignal;

import eb.tresos.xfrm.api.generator.Context;
import eb.tresos.xfrm.api.generator.input.entity.xfrm.XfrmImplementationMappingCache;

public final class SafeTransformation {

    private SafeTransformation() {
    }

    /** True when the data that the mapping's signal carries is end-to-end protected. */
    public static boolean checkIfIsSafeTransformation(Context context, XfrmImplementationMappingCache mapping,
            EndToEndTransformationComSpecPropsRetriever retriever) {
        return mapping.getXfrmSignalTarget().map(IISignal::getSystemSignal)
                .map(signal -> !retriever.getEndToEndTransformationComSpecProps(signal).isEmpty())
                .orElse(false);
    }
}
