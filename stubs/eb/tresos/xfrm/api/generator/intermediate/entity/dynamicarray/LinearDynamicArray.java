/* Replaces the transformer library: a one-dimensional variable-size array (VSA_LINEAR). */
package eb.tresos.xfrm.api.generator.intermediate.entity.dynamicarray;

import eb.tresos.xfrm.api.auxiliary.PrimitiveDataType;
import eb.tresos.xfrm.api.generator.intermediate.entity.AbstractDataElement;

public class LinearDynamicArray extends NonFullyFlexibleDynamicArray {

    /** The maximum number of elements. */
    public final long length;

    public LinearDynamicArray(String shortName, String typename, AbstractDataElement child, String sizeIndicatorAccessor,
            PrimitiveDataType sizeIndicatorType, String payloadAccessor, long length) {
        super(shortName, typename, child, 1, sizeIndicatorAccessor, sizeIndicatorType, payloadAccessor, length);
        this.length = length;
    }
}
