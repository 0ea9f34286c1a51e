/*
 * Computes how many dynamic-array levels are nested along the deepest path of an element tree. It
 * keeps no state: each visit returns the depth of its own subtree, and records take the largest
 * depth among their children. DataReference, null and primitive elements give 0. Fixed-size arrays
 * add no level and pass their child's depth through.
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
import eb.tresos.xfrm.api.generator.intermediate.entity.dynamicarray.FullyFlexibleDynamicArray;
import eb.tresos.xfrm.api.generator.intermediate.entity.tlv.TlvRecord;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

/**
 * This visitor identifies the maximum nested/complex dynamic array.
 */

public class NestedDepthOfDynamicSizeArrayVisitor implements IDataElementVisitor<Long> {

  private static final Long ZERO = 0L;


  @Override
  public Long visit(final Array element) {
    AbstractDataElement child = element.getChild();
    // A fixed array is transparent here, so its child's depth is returned unchanged.
    return child.accept(this);
  }


  @Override
  public Long visit(final DataReference element) {
    return ZERO;
  }


  @Override
  public Long visit(final DynamicArray element) {
    // A plain dynamic array counts as one level whatever its dimensions. Only
    // FullyFlexibleDynamicArray counts each of its dimensions as a level.
    long nestedLevelIncrement = 1;
    if (element instanceof FullyFlexibleDynamicArray) {
      nestedLevelIncrement = element.getNumberOfDimensions();
    }

    AbstractDataElement child = element.getChild();
    long nestedDepthInChild = child.accept(this);

    // For example, a 2-dimension FullyFlexibleDynamicArray holding a plain DynamicArray of
    // primitives gives 2 + (1 + 0) = 3.
    return nestedLevelIncrement + nestedDepthInChild;
  }


  @Override
  public Long visit(final NullDataElement element) {
    return ZERO;
  }


  @Override
  public Long visit(final PrimitiveDataElement element) {
    return ZERO;
  }


  @Override
  public Long visit(final Record element) {
    return getNestedDepthOfRecordSubElements(element);
  }


  @Override
  public Long visit(final TlvRecord element) {
    return getNestedDepthOfRecordSubElements(element);
  }


  private Long getNestedDepthOfRecordSubElements(final Record element) {

    Collection<Long> nestedDepthInEachChild = new ArrayList<>();
    for (Pair<String, AbstractDataElement> shortNameAndChild : element.getChildren()) {
      AbstractDataElement child = shortNameAndChild.getLast();
      nestedDepthInEachChild.add(child.accept(this));
    }

    // Children are combined by maximum, not sum, so children of depth 1 and 2 give 2. An empty
    // record gives 0, because Collections.max throws on an empty collection.
    return nestedDepthInEachChild.isEmpty() ? ZERO : Collections.max(nestedDepthInEachChild);
  }


}
