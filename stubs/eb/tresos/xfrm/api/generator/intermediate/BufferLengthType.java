/* Replaces the transformer library: the type of the transformers' buffer length arguments. */
package eb.tresos.xfrm.api.generator.intermediate;

import eb.tresos.xfrm.api.generator.input.entity.Cache;
import eb.tresos.xfrm.api.generator.input.entity.xfrm.XfrmCache;
import eb.tresos.xfrm.api.generator.input.entity.xfrm.XfrmGeneralCache;

public enum BufferLengthType {
    UINT16, UINT32;

    /** The configured XfrmBufferLengthType; uint16 when it is not set. */
    public static BufferLengthType from(Cache cache) {
        return cache.getXfrm().flatMap(XfrmCache::getXfrmGeneral).flatMap(XfrmGeneralCache::getXfrmBufferLengthType)
                .orElse(UINT16);
    }
}
