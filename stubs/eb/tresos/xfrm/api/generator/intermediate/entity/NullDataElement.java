/* Replaces the transformer library: the data element of a type that cannot be transformed. */
package eb.tresos.xfrm.api.generator.intermediate.entity;

import eb.tresos.xfrm.api.generator.intermediate.IDataElementVisitor;

public class NullDataElement extends AbstractDataElement {

    public NullDataElement(String shortName, String typename) {
        super(shortName, typename);
    }

    @Override
    public <T> T accept(IDataElementVisitor<T> visitor) {
        return visitor.visit(this);
    }
}
