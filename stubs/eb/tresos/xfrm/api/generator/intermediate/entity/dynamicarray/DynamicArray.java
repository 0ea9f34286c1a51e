/* Replaces the transformer library: a data element of a variable-size array. */
package eb.tresos.xfrm.api.generator.intermediate.entity.dynamicarray;

import eb.tresos.xfrm.api.generator.intermediate.IDataElementVisitor;
import eb.tresos.xfrm.api.generator.intermediate.entity.AbstractDataElement;

/**
 * A variable-size array: a structure of size indicators and a payload array, whose shape its
 * subclass gives, and the element of the payload array.
 */
public abstract class DynamicArray extends AbstractDataElement {

    private final AbstractDataElement child;
    private final long numberOfDimensions;

    protected DynamicArray(String shortName, String typename, AbstractDataElement child, long numberOfDimensions,
            Object... details) {
        super(shortName, typename, child, numberOfDimensions, details);
        this.child = child;
        this.numberOfDimensions = numberOfDimensions;
    }

    public AbstractDataElement getChild() {
        return child;
    }

    public long getNumberOfDimensions() {
        return numberOfDimensions;
    }

    @Override
    public <T> T accept(IDataElementVisitor<T> visitor) {
        return visitor.visit(this);
    }
}
