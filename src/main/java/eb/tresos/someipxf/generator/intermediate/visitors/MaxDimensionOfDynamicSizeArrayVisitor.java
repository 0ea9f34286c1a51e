/*
 * Walks an element tree and finds the largest getNumberOfDimensions among DynamicArray nodes. It
 * descends through fixed arrays, dynamic arrays and the children of records and TLV records.
 * DataReference, null and primitive elements end the descent. The running maximum lives in the
 * maxDim field, so each visit returns the maximum found so far rather than a value for its own
 * subtree, and a reused instance starts from its earlier result.
 */
package eb.tresos.someipxf.generator.intermediate.visitors;

import dreisoft.tresos.lib2.api.util.Pair;

import eb.tresos.xfrm.api.generator.intermediate.IDataElementVisitor;
import eb.tresos.xfrm.api.generator.intermediate.entity.AbstractDataElement;
import eb.tresos.xfrm.api.generator.intermediate.entity.Array;
import eb.tresos.xfrm.api.generator.intermediate.entity.DataReference;
import eb.tresos.xfrm.api.generator.intermediate.entity.NullDataElement;
import eb.tresos.xfrm.api.generator.intermediate.entity.PrimitiveDataElement;
import eb.tresos.xfrm.api.generator.intermediate.entity.Record;
import eb.tresos.xfrm.api.generator.intermediate.entity.dynamicarray.DynamicArray;
import eb.tresos.xfrm.api.generator.intermediate.entity.tlv.TlvRecord;

/**
 * This visitor identifies the maximum nested dynamic array.
 */

public class MaxDimensionOfDynamicSizeArrayVisitor implements IDataElementVisitor<Long> {

  /**
   * Starts at 0, so a tree with no dynamic array yields 0.
   */
  private long maxDim = 0;


  @Override
  public Long visit(final Array element) {
    AbstractDataElement child = element.getChild();
    // The child's return value is ignored, because the child contributes only by updating maxDim.
    child.accept(this);
    return maxDim;
  }


  @Override
  public Long visit(final DataReference element) {
    return maxDim;
  }


  @Override
  public Long visit(final DynamicArray element) {
    // Dimensions are compared, not summed. For example, a 2-dimension dynamic array holding a
    // 3-dimension one leaves maxDim at 3.
    if (element.getNumberOfDimensions() > maxDim) {
      maxDim = element.getNumberOfDimensions();
    }
    AbstractDataElement child = element.getChild();
    child.accept(this);
    return maxDim;
  }


  @Override
  public Long visit(final NullDataElement element) {
    return maxDim;
  }


  @Override
  public Long visit(final PrimitiveDataElement element) {
    return maxDim;
  }


  @Override
  public Long visit(final Record element) {
    return getMaxDimOfRecordSubElements(element);
  }


  @Override
  public Long visit(final TlvRecord element) {
    return getMaxDimOfRecordSubElements(element);
  }


  private Long getMaxDimOfRecordSubElements(final Record element) {
    // Each child updates the shared maximum, and an empty record leaves it unchanged.
    for (Pair<String, AbstractDataElement> shortNameAndChild : element.getChildren()) {
      AbstractDataElement child = shortNameAndChild.getLast();
      child.accept(this);
    }
    return maxDim;
  }


}
