/* Replaces the transformer library: a TLV structure with optional members and an availability bitfield. */
package eb.tresos.xfrm.api.generator.intermediate.entity.tlv;

import eb.tresos.xfrm.api.generator.intermediate.entity.AbstractDataElement;

import java.util.ArrayList;
import java.util.List;

/**
 * A structure with optional elements; its members leave out the availabilityBitfield member,
 * which the configuration addresses itself.
 */
public class RecordWithOptionalElements extends TlvRecord {

    private final List<Boolean> optionalIndicators;

    public RecordWithOptionalElements(String shortName, String typename, List<String> memberNames,
            List<AbstractDataElement> members, List<Long> tlvIdsOfChildren, List<Boolean> optionalIndicators) {
        super(shortName, typename, memberNames, members, tlvIdsOfChildren, optionalIndicators);
        this.optionalIndicators = new ArrayList<>(optionalIndicators);
    }

    /** Whether each member is optional, in member order. */
    public List<Boolean> getOptionalIndicators() {
        return new ArrayList<>(optionalIndicators);
    }
}
