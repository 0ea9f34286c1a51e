/*
 * Maps one intermediate data element, named by memberPath, to the output element for that level.
 * Arrays, dynamic arrays, records and TLV records go to their factories along with the stored
 * length-field settings. Primitives become basic type elements built directly here. Data
 * references and null elements yield null, so no output element exists for them.
 */
package eb.tresos.someipxf.generator.output.visitors;

import eb.tresos.someipxf.generator.output.entity.AbstractOutputElement;
import eb.tresos.someipxf.generator.output.entity.BasicTypeOutputElement;
import eb.tresos.someipxf.generator.output.entity.StructureOutputElement;
import eb.tresos.someipxf.generator.output.entity.dynamicarray.DynamicArrayOutputElement;
import eb.tresos.someipxf.generator.output.entity.tlv.TlvStructureOutputElement;
import eb.tresos.someipxf.generator.output.factory.ArrayOutputElementFactory;
import eb.tresos.someipxf.generator.output.factory.DynamicArrayOutputElementFactory;
import eb.tresos.someipxf.generator.output.factory.StructOutputElementFactory;
import eb.tresos.someipxf.generator.output.factory.TlvStructureOutputElementFactory;
import eb.tresos.xfrm.api.generator.intermediate.entity.Array;
import eb.tresos.xfrm.api.generator.intermediate.entity.DataReference;
import eb.tresos.xfrm.api.generator.intermediate.entity.NullDataElement;
import eb.tresos.xfrm.api.generator.intermediate.entity.PrimitiveDataElement;
import eb.tresos.xfrm.api.generator.intermediate.entity.Record;
import eb.tresos.xfrm.api.generator.intermediate.entity.dynamicarray.DynamicArray;
import eb.tresos.xfrm.api.generator.intermediate.entity.tlv.TlvRecord;

/**
 * The Visitor is used to transform intermediate struct {@link DataElement} to {@link AbstractOutputElement}.
 * Therefore the visitor does create the corresponding output elements for the most high level element only.
 * But due to recursion all elements are processed.
 *
 */
public class RecordElementVisitor extends IntermediateDataElementVisitor {

    /**
     * Each instance is bound to one member path through the final fields, so a new visitor is
     * needed for each member.
     */
    public RecordElementVisitor(final String memberPath, final int sizeOfStructLengthFields, final int sizeOfArrayLengthFields,
                                final boolean deriveLengthFieldSizeFromSizeIndicator) {
        super(memberPath, sizeOfStructLengthFields, sizeOfArrayLengthFields, deriveLengthFieldSizeFromSizeIndicator);
    }

    @Override
    public AbstractOutputElement visit(final Array element) {
        AbstractOutputElement output = ArrayOutputElementFactory.create(memberPath, element, sizeOfStructLengthFields, sizeOfArrayLengthFields,
                deriveLengthFieldSizeFromSizeIndicator);
        return output;
    }

    @Override
    public AbstractOutputElement visit(final DataReference element) {
        // Returns null instead of an output element.
        return null;
    }

    @Override
    public AbstractOutputElement visit(final DynamicArray element) {
        // The fifth argument is false here; TlvRecordElementVisitor overrides this method only to
        // pass true, so that flag is the one difference between the two visitors.
        DynamicArrayOutputElement output = DynamicArrayOutputElementFactory.create(memberPath, element, sizeOfStructLengthFields,
                sizeOfArrayLengthFields, false, deriveLengthFieldSizeFromSizeIndicator);
        return output;
    }

    @Override
    public AbstractOutputElement visit(final NullDataElement element) {
        return null;
    }

    @Override
    public AbstractOutputElement visit(final PrimitiveDataElement element) {
        // The byte size comes from the element's type, and memberPath is used as is, without the
        // trailing dot that records get.
        AbstractOutputElement output = new BasicTypeOutputElement(memberPath, element.getTypename(), element.getType().getByteSize());
        return output;
    }

    @Override
    public AbstractOutputElement visit(final Record element) {
        // Records pass memberPath plus a dot as the prefix for their members, so memberPath "msg"
        // becomes "msg."; arrays, dynamic arrays and primitives keep the path without it.
        String path = memberPath + "."; //$NON-NLS-1$
        StructureOutputElement output = StructOutputElementFactory.create(path, element, sizeOfStructLengthFields, sizeOfArrayLengthFields,
                deriveLengthFieldSizeFromSizeIndicator);
        return output;
    }

    @Override
    public AbstractOutputElement visit(final TlvRecord element) {
        // Follows the same prefix rule as plain records, but creates a TLV structure output
        // element.
        String path = memberPath + "."; //$NON-NLS-1$
        TlvStructureOutputElement tlvStruct = TlvStructureOutputElementFactory.create(path, element, sizeOfStructLengthFields,
                sizeOfArrayLengthFields, deriveLengthFieldSizeFromSizeIndicator);
        return tlvStruct;
    }
}
