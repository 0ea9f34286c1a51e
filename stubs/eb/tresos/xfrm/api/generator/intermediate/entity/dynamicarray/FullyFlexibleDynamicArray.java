/* Replaces the transformer library: a variable-size array whose every level has its own size (VSA_FULLY_FLEXIBLE). */
package eb.tresos.xfrm.api.generator.intermediate.entity.dynamicarray;

import eb.tresos.xfrm.api.generator.intermediate.entity.AbstractDataElement;

import java.util.ArrayList;
import java.util.List;

public class FullyFlexibleDynamicArray extends DynamicArray {

    /** The levels, outermost first. */
    public final List<FullyFlexibleDimension> dimensions;

    public FullyFlexibleDynamicArray(String shortName, String typename, AbstractDataElement child,
            List<FullyFlexibleDimension> dimensions) {
        super(shortName, typename, child, dimensions.size(), dimensions);
        this.dimensions = new ArrayList<>(dimensions);
    }
}
