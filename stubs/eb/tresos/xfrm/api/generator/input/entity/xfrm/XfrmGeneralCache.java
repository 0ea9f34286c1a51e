/* Replaces the transformer library: the XfrmGeneral container. */
package eb.tresos.xfrm.api.generator.input.entity.xfrm;

import eb.tresos.xfrm.api.generator.input.adapter.AbstractDataContext;
import eb.tresos.xfrm.api.generator.intermediate.BufferLengthType;

import java.util.Optional;

public class XfrmGeneralCache {

    private final AbstractDataContext xfrmGeneral;

    public XfrmGeneralCache(AbstractDataContext xfrmGeneral) {
        this.xfrmGeneral = xfrmGeneral;
    }

    public Optional<Boolean> getXfrmVersionInfoApi() {
        return xfrmGeneral.getData().getBoolean("XfrmVersionInfoApi");
    }

    public Optional<BufferLengthType> getXfrmBufferLengthType() {
        return xfrmGeneral.getData().getEnumeration("XfrmBufferLengthType", BufferLengthType.class);
    }
}
