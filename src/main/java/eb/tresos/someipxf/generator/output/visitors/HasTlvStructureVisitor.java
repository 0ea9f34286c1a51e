/*
 * Walks an output element tree recursively and answers true as soon as it meets a TLV structure or
 * a structure with optional elements, both of which return true without examining their children.
 * Arrays of every kind, fixed, extensible and dynamic, defer to their payload, plain and
 * extensible structures to their children, a DataOutputElement to its top element, and leaves and
 * basic-type blocks answer false.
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
 * Visitor checking if an output element subtree contains atleast one TLV Structure.
 */
public class HasTlvStructureVisitor implements IDataOutputElementVisitor<Boolean> {

    @Override
    public Boolean visit(ArrayOutputElement element) {
        return element.getPayload().accept(this);
    }

    @Override
    public Boolean visit(ExtensibleArrayOutputElement element) {
        // Unlike HasFixedArrayLengthFieldVisitor, an extensible array is not an answer by itself
        // here; its payload decides.
        return element.getPayload().accept(this);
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
        return hasTlvStructureMember(element);
    }

    @Override
    public Boolean visit(StructureOutputElement element) {
        return hasTlvStructureMember(element);
    }

    /**
     * Stops at the first child that answers true; a structure without children answers false. Only
     * plain and extensible structures come here, since the TLV-related kinds are answered directly
     * below.
     */
    private Boolean hasTlvStructureMember(final StructureOutputElement element) {
        Boolean hasTlvStructureMember = Boolean.FALSE;
        for (AbstractOutputElement item : element.getChildren()) {
            if (item.accept(this)) {
                hasTlvStructureMember = Boolean.TRUE;
                break;
            }
        }
        return hasTlvStructureMember;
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

    @Override
    public Boolean visit(TlvStructureOutputElement element) {
        // The presence of the TLV structure alone decides, so its nested content is never visited.
        return Boolean.TRUE;
    }

    @Override
    public Boolean visit(StructureWithOptionalElementsOutputElement element) {
        // A structure with optional elements counts in the same way as a TLV structure.
        return Boolean.TRUE;
    }
}
