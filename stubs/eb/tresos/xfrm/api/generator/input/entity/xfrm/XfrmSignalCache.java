/* Replaces the transformer library: the XfrmSignal container of a mapping. */
package eb.tresos.xfrm.api.generator.input.entity.xfrm;

import eb.tresos.xfrm.api.generator.Context;
import eb.tresos.xfrm.api.generator.input.adapter.AbstractDataContext;

import java.util.Optional;

public class XfrmSignalCache {

    private final Optional<XfrmSignalChoiceCache> xfrmSignalChoice;

    public XfrmSignalCache(Context context, AbstractDataContext xfrmSignal) {
        xfrmSignalChoice = xfrmSignal.getStructure().getChild("XfrmSignalChoice")
                .map(choice -> new XfrmSignalChoiceCache(context, choice));
    }

    public Optional<XfrmSignalChoiceCache> getXfrmSignalChoice() {
        return xfrmSignalChoice;
    }
}
