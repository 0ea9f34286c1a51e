/* Replaces the transformer library: a data element of a pointer type, which SOME/IP does not serialize. */
package eb.tresos.xfrm.api.generator.intermediate.entity;

import eb.tresos.xfrm.api.generator.intermediate.IDataElementVisitor;

public class DataReference extends AbstractDataElement {

    public DataReference(String shortName, String typename) {
        super(shortName, typename);
    }

    @Override
    public <T> T accept(IDataElementVisitor<T> visitor) {
        return visitor.visit(this);
    }
}
