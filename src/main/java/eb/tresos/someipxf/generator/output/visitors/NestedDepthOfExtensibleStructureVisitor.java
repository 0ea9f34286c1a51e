/*
 * Computes how deeply extensible structures nest inside an output element tree. Each extensible
 * struct adds one level on top of the deepest of its children, while plain and TLV structures pass
 * on their deepest child's value unchanged. Arrays and the data element forward to their payload
 * or top element. Leaves and basic type blocks count zero.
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
import eb.tresos.someipxf.generator.output.entity.dynamicarray.FullyFlexibleDynamicArrayOutputElement;
import eb.tresos.someipxf.generator.output.entity.dynamicarray.NonFullyFlexibleDynamicArrayOutputElement;
import eb.tresos.someipxf.generator.output.entity.tlv.StructureWithOptionalElementsOutputElement;
import eb.tresos.someipxf.generator.output.entity.tlv.TlvStructureOutputElement;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

/**
 * This visitor determines the nested depth of the given root element of the data element.
 *
 */
public class NestedDepthOfExtensibleStructureVisitor implements IDataOutputElementVisitor<Long> {
    private static final Long ZERO = Long.valueOf(0);

    @Override
    public Long visit(final ArrayOutputElement element) {
        AbstractOutputElement child = element.getPayload();
        return child.accept(this);
    }

    @Override
    public Long visit(final ExtensibleArrayOutputElement element) {
        return element.getPayload().accept(this);
    }

    @Override
    public Long visit(final LeafOutputElement element) {
        return ZERO;
    }

    @Override
    public Long visit(final DataOutputElement element) {
        return element.topElement.accept(this);
    }

    /**
     * A plain struct adds no level, so a plain struct containing an extensible struct of leaves
     * gives 1.
     */
    @Override
    public Long visit(final StructureOutputElement element) {
        return getNestedDepthOfStructureSubElements(element);
    }

    @Override
    public Long visit(final TlvStructureOutputElement element) {
        // TLV structures count as plain structs here; NestedDepthOfTlvStructureVisitor overrides
        // this.
        return getNestedDepthOfStructureSubElements(element);
    }

    @Override
    public Long visit(final StructureWithOptionalElementsOutputElement element) {
        return getNestedDepthOfStructureSubElements(element);
    }

    /**
     * Shared with NestedDepthOfTlvStructureVisitor; because children are visited with this, the
     * overrides in a subclass decide how each nested struct counts. An empty child list yields
     * zero, which also keeps Collections.max from being called on an empty collection, where it
     * would throw.
     */
    protected Long getNestedDepthOfStructureSubElements(final StructureOutputElement element) {
        Collection<Long> nestedDepthInEachChild = new ArrayList<>();
        for (AbstractOutputElement child : element.getChildren()) {
            nestedDepthInEachChild.add(child.accept(this));
        }
        return nestedDepthInEachChild.isEmpty() ? ZERO :  Collections.max(nestedDepthInEachChild);
    }

    @Override
    public Long visit(final ExtensibleStructOutputElement element) {
        final long nestedLevelIncrement = 1;
        // Example: an extensible struct holding an array of extensible structs whose children are
        // leaves gives 1 + (1 + 0) = 2.
        long maxNestedDepthOfChildren = getNestedDepthOfStructureSubElements(element);

        return nestedLevelIncrement + maxNestedDepthOfChildren;
    }

    @Override
    public Long visit(final NonFullyFlexibleDynamicArrayOutputElement element) {
        return element.getPayload().accept(this);
    }

    @Override
    public Long visit(final FullyFlexibleDynamicArrayOutputElement element) {
        return element.getPayload().accept(this);
    }

    @Override
    public Long visit(BasicTypeBlockOutputElement element) {
        return ZERO;
    }
}
