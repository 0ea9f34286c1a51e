/* Replaces the transformer library: the module's Xfrm configuration. */
package eb.tresos.xfrm.api.generator.input.entity.xfrm;

import eb.tresos.xfrm.api.generator.Context;
import eb.tresos.xfrm.api.generator.input.adapter.AbstractDataContext;

import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

/**
 * The module's configuration: the XfrmGeneral container and the XfrmImplementationMapping list.
 */
public class XfrmCache {

    private final Optional<XfrmGeneralCache> xfrmGeneral;
    private final List<XfrmImplementationMappingCache> xfrmImplementationMapping;

    public XfrmCache(Context context, AbstractDataContext xfrm) {
        xfrmGeneral = xfrm.getStructure().getChild("XfrmGeneral").map(XfrmGeneralCache::new);
        xfrmImplementationMapping = xfrm.getStructure().getChildren("XfrmImplementationMapping").stream()
                .map(mapping -> new XfrmImplementationMappingCache(context, mapping)).collect(Collectors.toList());
    }

    public Optional<XfrmGeneralCache> getXfrmGeneral() {
        return xfrmGeneral;
    }

    public List<XfrmImplementationMappingCache> getXfrmImplementationMapping() {
        return xfrmImplementationMapping;
    }
}
