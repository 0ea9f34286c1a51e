/* Replaces the transformer library: the XfrmSignalChoice container, which references the i-Signal. */
package eb.tresos.xfrm.api.generator.input.entity.xfrm;

import dreisoft.tresos.tresosdb.api.model.v2.systemtemplate.fibex.fibexcore.corecommunication.IISignal;

import eb.tresos.xfrm.api.generator.Context;
import eb.tresos.xfrm.api.generator.input.adapter.AbstractDataContext;
import eb.tresos.xfrm.api.generator.input.entity.DatabaseReference;

import java.util.Optional;

public class XfrmSignalChoiceCache {

    private final Optional<DatabaseReference<IISignal>> xfrmSignalRef;

    public XfrmSignalChoiceCache(Context context, AbstractDataContext choice) {
        xfrmSignalRef = choice.getData().getString("XfrmSignalRef").map(path -> new DatabaseReference<>(context, path, IISignal.class));
    }

    public Optional<DatabaseReference<IISignal>> getXfrmSignalRef() {
        return xfrmSignalRef;
    }
}
