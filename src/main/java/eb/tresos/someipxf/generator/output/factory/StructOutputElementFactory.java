/*
 * Turns an intermediate record into a structure output element. The element is extensible when
 * struct length fields have a positive size. Members are visited in order, each with a
 * RecordElementVisitor. Consecutive primitive or enum members are collected into one basic-type
 * block, which is flushed when a non-basic member appears and once more after the loop. For
 * example, members int a, int b, struct c, int d give block[a, b], c, block[d].
 */
package eb.tresos.someipxf.generator.output.factory;

import dreisoft.tresos.lib2.api.util.Pair;

import eb.tresos.someipxf.generator.intermediate.visitors.IsPrimitiveDataElementVisitor;
import eb.tresos.someipxf.generator.output.entity.AbstractOutputElement;
import eb.tresos.someipxf.generator.output.entity.BasicTypeBlockOutputElement;
import eb.tresos.someipxf.generator.output.entity.BasicTypeOutputElement;
import eb.tresos.someipxf.generator.output.entity.ExtensibleStructOutputElement;
import eb.tresos.someipxf.generator.output.entity.StructureOutputElement;
import eb.tresos.someipxf.generator.output.visitors.RecordElementVisitor;
import eb.tresos.xfrm.api.generator.intermediate.entity.AbstractDataElement;
import eb.tresos.xfrm.api.generator.intermediate.entity.Record;

public class StructOutputElementFactory {
    private StructOutputElementFactory() {}

    public static StructureOutputElement create(final String path,
                                                final Record element,
                                                final int sizeOfStructLengthFields,
                                                final int sizeOfArrayLengthFields,
                                                final boolean deriveLengthFieldSizeFromSizeIndicator) {
        final StructureOutputElement output;
        if (sizeOfStructLengthFields > 0) {
            output = new ExtensibleStructOutputElement(element.getTypename(), sizeOfStructLengthFields);
        } else {
            output = new StructureOutputElement(element.getTypename());
        }

        IsPrimitiveDataElementVisitor isPrimitiveOrEnumVisitor = new IsPrimitiveDataElementVisitor();
        BasicTypeBlockOutputElement basicTypeBlock = new BasicTypeBlockOutputElement();

        for (Pair<String, AbstractDataElement> shortNameAndMemberPair : element.getChildren()) {
            String memberShortName = shortNameAndMemberPair.getFirst();
            AbstractDataElement member = shortNameAndMemberPair.getLast();
            // Classifies the member as primitive or enum. This decides whether it joins the
            // current block.
            boolean isBasic = member.accept(isPrimitiveOrEnumVisitor);
            
            // The member's short name is added straight onto path with no separator, so any
            // separator must already end path.
            RecordElementVisitor memberVisitor = new RecordElementVisitor(path + memberShortName,
                                                                          sizeOfStructLengthFields,
                                                                          sizeOfArrayLengthFields,
                                                                          deriveLengthFieldSizeFromSizeIndicator);

            if (isBasic) {
                // The cast assumes the visitor returns a BasicTypeOutputElement for every member
                // that was classified as basic.
                basicTypeBlock.addElement((BasicTypeOutputElement)member.accept(memberVisitor));
            } else {
                // An empty block is never added. A fresh block is started so that later basic
                // members are not merged into the block that was just emitted.
                if (basicTypeBlock.getChildren().size() > 0) {
                    output.addElement(basicTypeBlock);
                    basicTypeBlock = new BasicTypeBlockOutputElement();
                }
                output.addElement(member.accept(memberVisitor));
            }

        }
        // Adds the trailing run of basic members. A record whose members are all basic ends up
        // with just this one block.
        if (basicTypeBlock.getChildren().size() > 0) {
            output.addElement(basicTypeBlock);
        }
        return output;
    }
}
