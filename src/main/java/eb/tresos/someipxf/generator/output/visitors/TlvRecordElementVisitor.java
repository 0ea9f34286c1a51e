package eb.tresos.someipxf.generator.output.visitors;

import eb.tresos.someipxf.generator.output.entity.AbstractOutputElement;
import eb.tresos.someipxf.generator.output.entity.dynamicarray.DynamicArrayOutputElement;
import eb.tresos.someipxf.generator.output.factory.DynamicArrayOutputElementFactory;
import eb.tresos.xfrm.api.generator.intermediate.entity.dynamicarray.DynamicArray;

/**
 * The Visitor is used to transform intermediate struct {@link DataElement} to {@link AbstractOutputElement}.
 * This visitor differs from {@link RecordElementVisitor} only in how dynamic arrays are created.
 *
 */
public class TlvRecordElementVisitor extends RecordElementVisitor {
  
  public TlvRecordElementVisitor(final String memberPath, final int sizeOfStructLengthFields, final int sizeOfArrayLengthFields,
      final boolean deriveLengthFieldSizeFromSizeIndicator) {
    super(memberPath, sizeOfStructLengthFields, sizeOfArrayLengthFields, deriveLengthFieldSizeFromSizeIndicator);
  }
 
  @Override
  public AbstractOutputElement visit(final DynamicArray element) {
      // Passes true where RecordElementVisitor passes false; this is the only difference between
      // the two visitors.
      DynamicArrayOutputElement output = DynamicArrayOutputElementFactory.create(memberPath, element, sizeOfStructLengthFields,
              sizeOfArrayLengthFields, true, deriveLengthFieldSizeFromSizeIndicator);
      return output;
  }
}
