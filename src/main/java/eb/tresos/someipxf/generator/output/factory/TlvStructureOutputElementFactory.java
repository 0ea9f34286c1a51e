/*
 * Turns an intermediate TLV record into a TLV structure output element. It first collects one wire
 * type per child, in child order, and passes them along with the children's TLV ids and the struct
 * length field size. A record with optional elements also passes its path and optional indicators.
 * Each member is then visited with a TlvRecordElementVisitor, and every basic member gets a block
 * of its own instead of being grouped with its neighbours.
 */
package eb.tresos.someipxf.generator.output.factory;

import dreisoft.tresos.lib2.api.util.Pair;

import eb.tresos.someipxf.generator.intermediate.visitors.IsPrimitiveDataElementVisitor;
import eb.tresos.someipxf.generator.intermediate.visitors.WireTypeCreatorVisitor;
import eb.tresos.someipxf.generator.output.WireType;
import eb.tresos.someipxf.generator.output.entity.AbstractOutputElement;
import eb.tresos.someipxf.generator.output.entity.BasicTypeBlockOutputElement;
import eb.tresos.someipxf.generator.output.entity.BasicTypeOutputElement;
import eb.tresos.someipxf.generator.output.entity.tlv.StructureWithOptionalElementsOutputElement;
import eb.tresos.someipxf.generator.output.entity.tlv.TlvStructureOutputElement;
import eb.tresos.someipxf.generator.output.visitors.TlvRecordElementVisitor;
import eb.tresos.xfrm.api.generator.intermediate.entity.AbstractDataElement;
import eb.tresos.xfrm.api.generator.intermediate.entity.tlv.RecordWithOptionalElements;
import eb.tresos.xfrm.api.generator.intermediate.entity.tlv.TlvRecord;

import java.util.ArrayList;
import java.util.Collection;

public class TlvStructureOutputElementFactory {

    /**
     * A single static visitor is shared by every call and is used only to map each child to its
     * wire type.
     */
    private final static WireTypeCreatorVisitor WIRE_TYPE_CREATOR = new WireTypeCreatorVisitor();

    private TlvStructureOutputElementFactory(){}

    public static TlvStructureOutputElement create(final String path,
                                                   final TlvRecord element,
                                                   final int sizeOfStructLengthFields,
                                                   final int sizeOfArrayLengthFields,
                                                   final boolean deriveLengthFieldSizeFromSizeIndicator) {
        final String typeName = element.getTypename();
        // Computed before the output element is built, because the constructor needs it. It lists
        // the children in the same order the member loop below uses.
        final Collection<WireType> wireTypes = getWireTypesOfChildren(element);
        final TlvStructureOutputElement output;
        // The subtype with optional elements is checked first. Any other TLV record falls through
        // to the plain TLV structure.
        if (element instanceof RecordWithOptionalElements) {
            RecordWithOptionalElements recordWithOptionalElements = (RecordWithOptionalElements)element;
            output = new StructureWithOptionalElementsOutputElement(path, typeName,
                                                                    recordWithOptionalElements.getTlvIdsOfChildren(),
                                                                    wireTypes,
                                                                    recordWithOptionalElements.getOptionalIndicators(),
                                                                    sizeOfStructLengthFields);
        } else {
            output = new TlvStructureOutputElement(typeName, element.getTlvIdsOfChildren(),
                                                   wireTypes,
                                                   sizeOfStructLengthFields);
        }

        // Add the members as children.
        IsPrimitiveDataElementVisitor isPrimitiveOrEnumVisitor = new IsPrimitiveDataElementVisitor();

        for (Pair<String, AbstractDataElement> shortNameAndMemberPair : element.getChildren()) {
            String memberShortName = shortNameAndMemberPair.getFirst();
            AbstractDataElement member = shortNameAndMemberPair.getLast();
            boolean isBasic = member.accept(isPrimitiveOrEnumVisitor);

            // The short name is added straight onto path with no separator.
            TlvRecordElementVisitor memberVisitor = new TlvRecordElementVisitor(path + memberShortName,
                                                                                sizeOfStructLengthFields,
                                                                                sizeOfArrayLengthFields,
                                                                                deriveLengthFieldSizeFromSizeIndicator);

            if (isBasic) {
                // A new block is made for each basic member. Two basic members in a row therefore
                // become two separate one-element blocks.
                BasicTypeBlockOutputElement basicTypeBlock = new BasicTypeBlockOutputElement();
                basicTypeBlock.addElement((BasicTypeOutputElement)member.accept(memberVisitor));
                output.addElement(basicTypeBlock);
            } else {
                output.addElement(member.accept(memberVisitor));
            }
        }
        return output;
    }

    /**
     * Produces exactly one entry per child, in iteration order. A record with no children gives an
     * empty list.
     */
    private static Collection<WireType> getWireTypesOfChildren(final TlvRecord element) {
        Collection<WireType> output = new ArrayList<>();
        for (Pair<String, AbstractDataElement> shortNameAndElementPair : element.getChildren()) {
            AbstractDataElement subElement = shortNameAndElementPair.getLast();
            WireType type = subElement.accept(WIRE_TYPE_CREATOR);
            output.add(type);
        }
        return output;
    }
}
