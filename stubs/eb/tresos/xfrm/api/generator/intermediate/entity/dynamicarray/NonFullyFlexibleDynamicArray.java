/* Replaces the transformer library: a variable-size array with one size indicator member and one payload member. */
package eb.tresos.xfrm.api.generator.intermediate.entity.dynamicarray;

import eb.tresos.xfrm.api.auxiliary.PrimitiveDataType;
import eb.tresos.xfrm.api.generator.intermediate.entity.AbstractDataElement;

/**
 * The accessors are the member names of the size indicator and of the payload array within the
 * array's structure.
 */
public abstract class NonFullyFlexibleDynamicArray extends DynamicArray {

    public final String sizeIndicatorAccessor;
    public final PrimitiveDataType sizeIndicatorType;
    public final String payloadAccessor;

    protected NonFullyFlexibleDynamicArray(String shortName, String typename, AbstractDataElement child,
            long numberOfDimensions, String sizeIndicatorAccessor, PrimitiveDataType sizeIndicatorType,
            String payloadAccessor, Object shape) {
        super(shortName, typename, child, numberOfDimensions, sizeIndicatorAccessor, sizeIndicatorType, payloadAccessor, shape);
        this.sizeIndicatorAccessor = sizeIndicatorAccessor;
        this.sizeIndicatorType = sizeIndicatorType;
        this.payloadAccessor = payloadAccessor;
    }
}
