/*
 * Answers whether an intermediate data element is a primitive. Only PrimitiveDataElement gives
 * TRUE, and every other kind gives FALSE without looking at its children, so a record or array
 * made only of primitives still counts as non-primitive. The visitor holds no state, so one
 * instance can be reused across elements.
 */
package eb.tresos.someipxf.generator.intermediate.visitors;

import eb.tresos.xfrm.api.generator.intermediate.IDataElementVisitor;
import eb.tresos.xfrm.api.generator.intermediate.entity.Array;
import eb.tresos.xfrm.api.generator.intermediate.entity.DataReference;
import eb.tresos.xfrm.api.generator.intermediate.entity.NullDataElement;
import eb.tresos.xfrm.api.generator.intermediate.entity.PrimitiveDataElement;
import eb.tresos.xfrm.api.generator.intermediate.entity.Record;
import eb.tresos.xfrm.api.generator.intermediate.entity.dynamicarray.DynamicArray;
import eb.tresos.xfrm.api.generator.intermediate.entity.tlv.TlvRecord;

/**
 * This visitor identifies PrimitiveData elements.
 */

public class IsPrimitiveDataElementVisitor implements IDataElementVisitor<Boolean> {


  @Override
  public Boolean visit(final Array element) {
    // An array is not primitive even when its child is, and the child is never visited.
    return Boolean.FALSE;
  }


  @Override
  public Boolean visit(final DataReference element) {
    // The reference is not followed, so whatever it points to is not examined.
    return Boolean.FALSE;
  }


  @Override
  public Boolean visit(final DynamicArray element) {
    return Boolean.FALSE;
  }


  @Override
  public Boolean visit(final NullDataElement element) {
    return Boolean.FALSE;
  }


  @Override
  public Boolean visit(final PrimitiveDataElement element) {
    return Boolean.TRUE;
  }


  @Override
  public Boolean visit(final Record element) {
    return Boolean.FALSE;
  }


  @Override
  public Boolean visit(final TlvRecord element) {
    return Boolean.FALSE;
  }


}
