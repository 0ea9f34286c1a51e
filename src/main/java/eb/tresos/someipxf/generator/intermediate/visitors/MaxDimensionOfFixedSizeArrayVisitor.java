/*
 * Walks an element tree and finds the largest getNumberOfDimensions among fixed-size Array nodes.
 * Dynamic arrays, records and TLV records are searched through but not counted themselves.
 * DataReference, null and primitive elements end the descent. The maximum is accumulated in the
 * maxDim field across every visit, so the result of each call is the maximum so far, and a reused
 * instance keeps its earlier value.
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
 * This visitor identifies the maximum nested fixed size or static array.
 */

public class MaxDimensionOfFixedSizeArrayVisitor implements IDataElementVisitor<Long> {

  /**
   * Starts at 0, so a tree without fixed arrays yields 0.
   */
  private long maxDim = 0;


  @Override
  public Long visit(final Array element) {
    // For example, a 2-dimension Array whose child is a Record holding a 3-dimension Array leaves
    // maxDim at 3.
    if (element.getNumberOfDimensions() > maxDim) {
      maxDim = element.getNumberOfDimensions();
    }
    AbstractDataElement child = element.getChild();
    child.accept(this);
    return maxDim;
  }


  @Override
  public Long visit(final DataReference element) {
    return maxDim;
  }


  @Override
  public Long visit(final DynamicArray element) {
    // A dynamic array is not counted, but its child is still searched, so fixed arrays nested
    // inside it are found.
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
    // Children are visited only for their effect on maxDim, and an empty record changes nothing.
    for (Pair<String, AbstractDataElement> shortNameAndChild : element.getChildren()) {
      AbstractDataElement child = shortNameAndChild.getLast();
      child.accept(this);
    }
    return maxDim;
  }


}
