/* Replaces the transformer library: a variable-size array whose dimensions share one size (VSA_SQUARE). */
package eb.tresos.xfrm.api.generator.intermediate.entity.dynamicarray;

import eb.tresos.xfrm.api.auxiliary.PrimitiveDataType;
import eb.tresos.xfrm.api.generator.intermediate.entity.AbstractDataElement;

public class SquareDynamicArray extends NonFullyFlexibleDynamicArray {

    /** The maximum number of elements of every dimension. */
    public final long lengthPerDimension;

    public SquareDynamicArray(String shortName, String typename, AbstractDataElement child, long numberOfDimensions,
            String sizeIndicatorAccessor, PrimitiveDataType sizeIndicatorType, String payloadAccessor, long lengthPerDimension) {
        super(shortName, typename, child, numberOfDimensions, sizeIndicatorAccessor, sizeIndicatorType, payloadAccessor,
                lengthPerDimension);
        this.lengthPerDimension = lengthPerDimension;
    }
}
