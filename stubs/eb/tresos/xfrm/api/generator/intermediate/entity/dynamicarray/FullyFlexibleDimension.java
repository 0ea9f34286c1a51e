/* Replaces the transformer library: one level of a fully flexible variable-size array. */
package eb.tresos.xfrm.api.generator.intermediate.entity.dynamicarray;

import eb.tresos.xfrm.api.auxiliary.PrimitiveDataType;

import java.util.Objects;

/**
 * The structure of one level: its size indicator and payload array members, and the payload's
 * maximum number of elements.
 */
public class FullyFlexibleDimension {

    public final String payloadAccessorName;
    public final String sizeIndicatorAccessorName;
    public final PrimitiveDataType sizeIndicator;
    public final long length;

    public FullyFlexibleDimension(String payloadAccessorName, String sizeIndicatorAccessorName,
            PrimitiveDataType sizeIndicator, long length) {
        this.payloadAccessorName = payloadAccessorName;
        this.sizeIndicatorAccessorName = sizeIndicatorAccessorName;
        this.sizeIndicator = sizeIndicator;
        this.length = length;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof FullyFlexibleDimension)) {
            return false;
        }
        FullyFlexibleDimension other = (FullyFlexibleDimension) obj;
        return payloadAccessorName.equals(other.payloadAccessorName)
                && sizeIndicatorAccessorName.equals(other.sizeIndicatorAccessorName)
                && sizeIndicator == other.sizeIndicator && length == other.length;
    }

    @Override
    public int hashCode() {
        return Objects.hash(payloadAccessorName, sizeIndicatorAccessorName, sizeIndicator, length);
    }
}
