/*
 * Turns one intermediate element found inside a fixed array into an output element, using the
 * member path and length-field settings held by the IntermediateDataElementVisitor base class.
 * Arrays, dynamic arrays, records and TLV records are handed to their output factories together
 * with those settings, so the conversion of their contents happens inside the factories, while a
 * primitive becomes a single basic-type output element. Data references and null elements yield
 * null, so callers must expect a null result.
 */
package eb.tresos.someipxf.generator.output.visitors;

import eb.tresos.someipxf.generator.output.entity.AbstractOutputElement;
import eb.tresos.someipxf.generator.output.entity.ArrayOutputElement;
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
 * Visitor converting intermediate data elements inside an Array to output elements.
 */
public class ArrayElementVisitor extends IntermediateDataElementVisitor {

    /**
     * memberPath locates the element within the enclosing array; the two size arguments and the
     * flag are passed through unchanged to the factory calls below.
     */
    public ArrayElementVisitor(String memberPath, int sizeOfStructLengthFields, int sizeOfArrayLengthFields,
            boolean deriveLengthFieldSizeFromSizeIndicator) {
        super(memberPath,
            sizeOfStructLengthFields,
            sizeOfArrayLengthFields,
            deriveLengthFieldSizeFromSizeIndicator);
    }

    @Override
    public AbstractOutputElement visit(Array element) {
        ArrayOutputElement array = ArrayOutputElementFactory.create(memberPath,
            element,
            sizeOfStructLengthFields,
            sizeOfArrayLengthFields,
            deriveLengthFieldSizeFromSizeIndicator);
        return array;
    }

    @Override
    public AbstractOutputElement visit(DataReference element) {
        return null;
    }

    @Override
    public AbstractOutputElement visit(DynamicArray element) {
        // The fifth argument is false here, while DataElementConfigVisitor fills that same
        // position from whether a TLV id is present for the argument, so a dynamic array nested in
        // a fixed array is always built as having no assigned TLV id.
        DynamicArrayOutputElement output = DynamicArrayOutputElementFactory.create(
            memberPath,
            element,
            sizeOfStructLengthFields,
            sizeOfArrayLengthFields,
            false,
            deriveLengthFieldSizeFromSizeIndicator);
        return output;
    }

    @Override
    public AbstractOutputElement visit(NullDataElement element) {
        return null;
    }

    @Override
    public AbstractOutputElement visit(PrimitiveDataElement element) {
        // The primitive is returned as a bare leaf; DynamicArrayElementVisitor and
        // DataElementConfigVisitor wrap the same element in a one-entry
        // BasicTypeBlockOutputElement instead.
        BasicTypeOutputElement primitive = new BasicTypeOutputElement(//
            memberPath,
            element.getTypename(),
            element.getType().getByteSize());
        return primitive;
    }

    @Override
    public AbstractOutputElement visit(Record element) {
        // A separating dot is added only when a path exists, so "x" becomes "x." for the record's
        // members to extend, while an empty path stays empty and the members start at the root.
        String pathToRecordWithinThisArray = memberPath + (memberPath.isEmpty() ? "" : ".");
        StructureOutputElement output = StructOutputElementFactory.create(
            pathToRecordWithinThisArray,
            element,
            sizeOfStructLengthFields,
            sizeOfArrayLengthFields,
            deriveLengthFieldSizeFromSizeIndicator);
        return output;
    }

    @Override
    public AbstractOutputElement visit(TlvRecord element) {
        // Same prefix rule as for records: a dot only after a non-empty path.
        String pathToRecordWithinThisArray = memberPath + (memberPath.isEmpty() ? "" : ".");
        TlvStructureOutputElement tlvStruct = TlvStructureOutputElementFactory.create(//
            pathToRecordWithinThisArray,
            element,
            sizeOfStructLengthFields,
            sizeOfArrayLengthFields,
            deriveLengthFieldSizeFromSizeIndicator);
        return tlvStruct;
    }
}
