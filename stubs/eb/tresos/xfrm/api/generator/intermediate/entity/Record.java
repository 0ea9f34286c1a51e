/* Replaces the transformer library: a data element of a structure. */
package eb.tresos.xfrm.api.generator.intermediate.entity;

import dreisoft.tresos.lib2.api.util.Pair;

import eb.tresos.xfrm.api.generator.intermediate.IDataElementVisitor;

import java.util.ArrayList;
import java.util.List;

/**
 * A structure: its members' short names and elements, in member order.
 */
public class Record extends AbstractDataElement {

    private final List<String> memberNames;
    private final List<AbstractDataElement> members;

    public Record(String shortName, String typename, List<String> memberNames, List<AbstractDataElement> members,
            Object... details) {
        super(shortName, typename, memberNames, members, details);
        this.memberNames = new ArrayList<>(memberNames);
        this.members = new ArrayList<>(members);
    }

    /** (member short name, member) pairs, in member order. */
    public List<Pair<String, AbstractDataElement>> getChildren() {
        List<Pair<String, AbstractDataElement>> children = new ArrayList<>();
        for (int index = 0; index < members.size(); index++) {
            children.add(new Pair<>(memberNames.get(index), members.get(index)));
        }
        return children;
    }

    @Override
    public <T> T accept(IDataElementVisitor<T> visitor) {
        return visitor.visit(this);
    }
}
