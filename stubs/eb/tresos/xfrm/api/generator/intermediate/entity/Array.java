/* Replaces the transformer library: a data element of a fixed-size array. */
package eb.tresos.xfrm.api.generator.intermediate.entity;

import eb.tresos.xfrm.api.auxiliary.StaticHelpers;
import eb.tresos.xfrm.api.generator.intermediate.IDataElementVisitor;

import java.util.ArrayList;
import java.util.List;

/**
 * A fixed-size array: the number of elements of each dimension, outermost first, and the element.
 */
public class Array extends AbstractDataElement {

    private final AbstractDataElement child;
    private final List<Long> numberOfElementsPerDimension;

    public Array(String shortName, String typename, AbstractDataElement child, List<Long> numberOfElementsPerDimension) {
        super(shortName, typename, child, numberOfElementsPerDimension);
        this.child = child;
        this.numberOfElementsPerDimension = new ArrayList<>(numberOfElementsPerDimension);
    }

    public AbstractDataElement getChild() {
        return child;
    }

    public long getNumberOfDimensions() {
        return numberOfElementsPerDimension.size();
    }

    /** The number of elements over all dimensions. */
    public long getSize() {
        return StaticHelpers.multiplyAll(numberOfElementsPerDimension);
    }

    public List<Long> getNumberOfElementsPerDimension() {
        return new ArrayList<>(numberOfElementsPerDimension);
    }

    @Override
    public <T> T accept(IDataElementVisitor<T> visitor) {
        return visitor.visit(this);
    }
}
