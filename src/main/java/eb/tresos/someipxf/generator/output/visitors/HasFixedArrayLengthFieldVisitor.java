/*
 * Answers, by walking an output element tree recursively, whether it contains an extensible array,
 * the only node kind answered true directly. Structures of every kind return true as soon as any
 * child does, fixed and dynamic arrays pass the question on to their payload, a DataOutputElement
 * passes it to its top element, and leaves and basic-type blocks end the walk with false.
 */
package eb.tresos.someipxf.generator.output.visitors;

import eb.tresos.someipxf.generator.output.entity.AbstractOutputElement;
import eb.tresos.someipxf.generator.output.entity.ArrayOutputElement;
import eb.tresos.someipxf.generator.output.entity.BasicTypeBlockOutputElement;
import eb.tresos.someipxf.generator.output.entity.DataOutputElement;
import eb.tresos.someipxf.generator.output.entity.ExtensibleArrayOutputElement;
import eb.tresos.someipxf.generator.output.entity.ExtensibleStructOutputElement;
import eb.tresos.someipxf.generator.output.entity.LeafOutputElement;
import eb.tresos.someipxf.generator.output.entity.StructureOutputElement;
import eb.tresos.someipxf.generator.output.entity.dynamicarray.DynamicArrayOutputElement;
import eb.tresos.someipxf.generator.output.entity.dynamicarray.FullyFlexibleDynamicArrayOutputElement;
import eb.tresos.someipxf.generator.output.entity.dynamicarray.NonFullyFlexibleDynamicArrayOutputElement;
import eb.tresos.someipxf.generator.output.entity.tlv.StructureWithOptionalElementsOutputElement;
import eb.tresos.someipxf.generator.output.entity.tlv.TlvStructureOutputElement;

/**
 * Visitor checking if a output element subtree contains atleast one array in the payload that have a length field of
 * <b>fixed</b> size.
 */
public class HasFixedArrayLengthFieldVisitor implements IDataOutputElementVisitor<Boolean> {

    @Override
    public Boolean visit(ArrayOutputElement element) {
        // A plain array itself does not count; only what its payload contains decides.
        return element.getPayload().accept(this);
    }

    @Override
    public Boolean visit(ExtensibleArrayOutputElement element) {
        // Returns true without looking at the payload, so an extensible array anywhere in the tree
        // makes the whole answer true.
        return Boolean.TRUE;
    }

    @Override
    public Boolean visit(LeafOutputElement element) {
        return Boolean.FALSE;
    }

    @Override
    public Boolean visit(DataOutputElement element) {
        return element.topElement.accept(this);
    }

    @Override
    public Boolean visit(ExtensibleStructOutputElement element) {
        return hasArrayWithLengthFieldsMember(element);
    }

    @Override
    public Boolean visit(StructureOutputElement element) {
        return hasArrayWithLengthFieldsMember(element);
    }

    @Override
    public Boolean visit(TlvStructureOutputElement element) {
        return hasArrayWithLengthFieldsMember(element);
    }

    @Override
    public Boolean visit(StructureWithOptionalElementsOutputElement element) {
        return hasArrayWithLengthFieldsMember(element);
    }

    /**
     * The four structure kinds share this helper, which compiles only because each is a
     * StructureOutputElement. It stops at the first child answering true, and a structure with no
     * children answers false. The if relies on auto-unboxing, which cannot fail here since every
     * visit method of this class returns a non-null Boolean.
     */
    private Boolean hasArrayWithLengthFieldsMember(final StructureOutputElement element) {
        Boolean hasSizeOfArrayLengthFields = Boolean.FALSE;
        for (AbstractOutputElement item : element.getChildren()) {
            if (item.accept(this)) {
                hasSizeOfArrayLengthFields = Boolean.TRUE;
                break;
            }
        }
        return hasSizeOfArrayLengthFields;
    }

    @Override
    public Boolean visit(NonFullyFlexibleDynamicArrayOutputElement element) {
        return visitDynamicArray(element);
    }

    @Override
    public Boolean visit(FullyFlexibleDynamicArrayOutputElement element) {
        return visitDynamicArray(element);
    }

    private Boolean visitDynamicArray(DynamicArrayOutputElement element) {
        return element.getPayload().accept(this);
    }

    @Override
    public Boolean visit(BasicTypeBlockOutputElement element) {
        return Boolean.FALSE;
    }
}
