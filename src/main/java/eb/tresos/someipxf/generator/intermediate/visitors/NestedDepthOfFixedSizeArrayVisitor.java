/*
 * Computes how many fixed-size Array levels are nested along the deepest path of an element tree.
 * It keeps no state, and each visit returns the depth of its own subtree. Dynamic arrays add no
 * level but pass through their child's depth. Records take the largest depth among their children,
 * while references, null and primitive elements give 0.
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

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

/**
 * This visitor identifies the maximum nested fixed size or static array.
 */

public class NestedDepthOfFixedSizeArrayVisitor implements IDataElementVisitor<Long> {

  private static final Long ZERO = 0L;


  @Override
  public Long visit(final Array element) {
    // Always 1, so a 3-dimension Array still counts as a single level, unlike its dimension count
    // in MaxDimensionOfFixedSizeArrayVisitor.
    long nestedLevelIncrement = 1;

    AbstractDataElement child = element.getChild();
    long nestedDepthInChild = child.accept(this);

    // For example, an Array of a DynamicArray of an Array of primitives gives 1 + (0 + (1 + 0)) =
    // 2.
    return nestedLevelIncrement + nestedDepthInChild;
  }


  @Override
  public Long visit(final DataReference element) {
    return ZERO;
  }


  @Override
  public Long visit(final DynamicArray element) {
    AbstractDataElement child = element.getChild();
    // A dynamic array adds nothing, so only the fixed arrays inside it count.
    return child.accept(this);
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

    // An empty record gives 0 instead of letting Collections.max throw. Otherwise the deepest
    // child wins.
    return nestedDepthInEachChild.isEmpty() ? ZERO : Collections.max(nestedDepthInEachChild);
  }


}
