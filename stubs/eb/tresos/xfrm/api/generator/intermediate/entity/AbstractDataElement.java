/* Replaces the transformer library: an element of the intermediate model of a data type. */
package eb.tresos.xfrm.api.generator.intermediate.entity;

import eb.tresos.xfrm.api.generator.intermediate.IDataElementVisitor;

import java.util.Arrays;

/**
 * A data element: its short name, its C type name, and the values that make it what it is, by
 * which elements compare, so that equal data types share one configuration.
 */
public abstract class AbstractDataElement {

    private final String shortName;
    private final String typename;
    private final Object[] values;

    protected AbstractDataElement(String shortName, String typename, Object... details) {
        this.shortName = shortName;
        this.typename = typename;
        this.values = new Object[] { getClass(), shortName, typename, details };
    }

    public abstract <T> T accept(IDataElementVisitor<T> visitor);

    public String getShortName() {
        return shortName;
    }

    /** The C type name. */
    public String getTypename() {
        return typename;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof AbstractDataElement && Arrays.deepEquals(values, ((AbstractDataElement) obj).values);
    }

    @Override
    public int hashCode() {
        return Arrays.deepHashCode(values);
    }
}
