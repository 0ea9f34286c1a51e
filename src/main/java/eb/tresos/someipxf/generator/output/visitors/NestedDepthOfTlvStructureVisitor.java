/*
 * Reuses the extensible-structure depth walk but counts TLV nesting instead. TLV structures,
 * including structures with optional elements, add one level above their deepest child, while
 * extensible structs pass their children's maximum through like plain structs.
 */
package eb.tresos.someipxf.generator.output.visitors;

import eb.tresos.someipxf.generator.output.entity.ExtensibleStructOutputElement;
import eb.tresos.someipxf.generator.output.entity.tlv.StructureWithOptionalElementsOutputElement;
import eb.tresos.someipxf.generator.output.entity.tlv.TlvStructureOutputElement;

/**
 * This visitor determines the nested depth of the given TLV structure element of the data element.
 *
 */
public class NestedDepthOfTlvStructureVisitor extends NestedDepthOfExtensibleStructureVisitor {

    @Override
    public Long visit(final ExtensibleStructOutputElement element) {
        return getNestedDepthOfStructureSubElements(element);
    }

    @Override
    public Long visit(final TlvStructureOutputElement element) {
        return getNestedDepthOfTlvStructureSubElements(element);
    }

    @Override
    public Long visit(final StructureWithOptionalElementsOutputElement element) {
        return getNestedDepthOfTlvStructureSubElements(element);
    }

    private Long getNestedDepthOfTlvStructureSubElements(final TlvStructureOutputElement element) {
        final long nestedLevelIncrement = 1;
        long maxNestedDepthOfChildren = getNestedDepthOfStructureSubElements(element);

        // Example: a TLV struct containing an extensible struct that contains a TLV struct of
        // leaves gives 1 + max(0 + (1 + 0)) = 2.
        return nestedLevelIncrement + maxNestedDepthOfChildren;
    }
}
