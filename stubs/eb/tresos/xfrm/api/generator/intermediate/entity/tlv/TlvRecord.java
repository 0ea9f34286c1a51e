/* Replaces the transformer library: a structure whose members carry TLV data ids. */
package eb.tresos.xfrm.api.generator.intermediate.entity.tlv;

import eb.tresos.xfrm.api.generator.intermediate.IDataElementVisitor;
import eb.tresos.xfrm.api.generator.intermediate.entity.AbstractDataElement;
import eb.tresos.xfrm.api.generator.intermediate.entity.Record;

import java.util.ArrayList;
import java.util.List;

public class TlvRecord extends Record {

    private final List<Long> tlvIdsOfChildren;

    public TlvRecord(String shortName, String typename, List<String> memberNames, List<AbstractDataElement> members,
            List<Long> tlvIdsOfChildren, Object... details) {
        super(shortName, typename, memberNames, members, tlvIdsOfChildren, details);
        this.tlvIdsOfChildren = new ArrayList<>(tlvIdsOfChildren);
    }

    /** One TLV data id a member, in member order. */
    public List<Long> getTlvIdsOfChildren() {
        return new ArrayList<>(tlvIdsOfChildren);
    }

    @Override
    public <T> T accept(IDataElementVisitor<T> visitor) {
        return visitor.visit(this);
    }
}
