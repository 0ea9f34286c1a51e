/* Replaces the transformer library: a data element of a platform type. */
package eb.tresos.xfrm.api.generator.intermediate.entity;

import eb.tresos.xfrm.api.auxiliary.PrimitiveDataType;
import eb.tresos.xfrm.api.generator.intermediate.IDataElementVisitor;

public class PrimitiveDataElement extends AbstractDataElement {

    private final PrimitiveDataType type;

    public PrimitiveDataElement(String shortName, String typename, PrimitiveDataType type) {
        super(shortName, typename, type);
        this.type = type;
    }

    public PrimitiveDataType getType() {
        return type;
    }

    @Override
    public <T> T accept(IDataElementVisitor<T> visitor) {
        return visitor.visit(this);
    }
}
