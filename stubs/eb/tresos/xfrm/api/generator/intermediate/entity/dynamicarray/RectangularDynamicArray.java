/* Replaces the transformer library: a variable-size array with a size a dimension (VSA_RECTANGULAR). */
package eb.tresos.xfrm.api.generator.intermediate.entity.dynamicarray;

import eb.tresos.xfrm.api.auxiliary.PrimitiveDataType;
import eb.tresos.xfrm.api.generator.intermediate.entity.AbstractDataElement;

import java.util.ArrayList;
import java.util.List;

/**
 * The size indicator is an array with one entry a dimension.
 */
public class RectangularDynamicArray extends NonFullyFlexibleDynamicArray {

    /** The maximum number of elements of each dimension, outermost first. */
    public final List<Long> numberOfElementsPerDimension;

    public RectangularDynamicArray(String shortName, String typename, AbstractDataElement child,
            String sizeIndicatorAccessor, PrimitiveDataType sizeIndicatorType, String payloadAccessor,
            List<Long> numberOfElementsPerDimension) {
        super(shortName, typename, child, numberOfElementsPerDimension.size(), sizeIndicatorAccessor, sizeIndicatorType,
                payloadAccessor, numberOfElementsPerDimension);
        this.numberOfElementsPerDimension = new ArrayList<>(numberOfElementsPerDimension);
    }
}
