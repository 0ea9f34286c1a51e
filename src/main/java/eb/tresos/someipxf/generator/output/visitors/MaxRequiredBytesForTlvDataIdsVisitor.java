/*
 * Counts the TLV data ids in an output element tree and turns the total into a byte count. The
 * static get starts a fresh visitor at a DataOutputElement, which adds one for its own TLV
 * argument id and then walks its top element. Arrays of every kind forward to their payload,
 * structures sum over their children, and TLV structures add their own id count to that sum.
 * Leaves and basic type blocks end the walk with zero. The visitor keeps no state, so one instance
 * serves the whole walk.
 */
package eb.tresos.someipxf.generator.output.visitors;

import eb.tresos.someipxf.generator.output.entity.AbstractOutputElement;
import eb.tresos.someipxf.generator.output.entity.ArrayOutputElement;
import eb.tresos.someipxf.generator.output.entity.BasicTypeBlockOutputElement;
import eb.tresos.someipxf.generator.output.entity.DataOutputElement;
import eb.tresos.someipxf.generator.output.entity.ExtensibleArrayOutputElement;
import eb.tresos.someipxf.generator.output.entity.ExtensibleStructOutputElement;
import eb.tresos.someipxf.generator.output.entity.LeafOutputElement;
import eb.tresos.someipxf.generator.output.entity.StructureOutputElement;
import eb.tresos.someipxf.generator.output.entity.dynamicarray.FullyFlexibleDynamicArrayOutputElement;
import eb.tresos.someipxf.generator.output.entity.dynamicarray.NonFullyFlexibleDynamicArrayOutputElement;
import eb.tresos.someipxf.generator.output.entity.tlv.StructureWithOptionalElementsOutputElement;
import eb.tresos.someipxf.generator.output.entity.tlv.TlvStructureOutputElement;
import eb.tresos.xfrm.api.auxiliary.StaticHelpers;

/**
 * This visitor gets the total count of tlv data ids used in member declarations and calculates the number of
 * bytes that is required to encode all of them.
 *
 */
public class MaxRequiredBytesForTlvDataIdsVisitor implements IDataOutputElementVisitor<Long> {
  private static final Long ZERO = Long.valueOf(0);

  /**
   * Private, so instances come only from get.
   */
  private MaxRequiredBytesForTlvDataIdsVisitor() {

  }

  /**
   * Gets the number of bytes required for the tlv data ids.
   * @param element The data element.
   * @return number of bytes
   */
  public static long get(final DataOutputElement element) {
    // Example: a data element with a TLV argument id whose top element is a TLV structure with a
    // TLV id count of 3 and only leaf children yields 1 + 3 + 0 = 4, which is then passed to
    // StaticHelpers.getNumberOfBytes.
    long totalTlvDataIdCount = element.accept(new MaxRequiredBytesForTlvDataIdsVisitor());
    return StaticHelpers.getNumberOfBytes(totalTlvDataIdCount);
  }

  @Override
  public Long visit(final ArrayOutputElement element) {
    return element.getPayload().accept(this);
  }

  @Override
  public Long visit(final ExtensibleArrayOutputElement element) {
    return element.getPayload().accept(this);
  }

  @Override
  public Long visit(final LeafOutputElement element) {
    return ZERO;
  }

  @Override
  public Long visit(final DataOutputElement element) {
    long tlvIdCount = element.hasTlvArgumentId() ? 1 : 0;
    long subElementsTlvIdCount = element.topElement.accept(this);

    return tlvIdCount + subElementsTlvIdCount;
  }

  @Override
  public Long visit(final StructureOutputElement element) {
    return getTlvDataIdCountOfChildren(element);
  }

  @Override
  public Long visit(final ExtensibleStructOutputElement element) {
    return getTlvDataIdCountOfChildren(element);
  }

  @Override
  public Long visit(final TlvStructureOutputElement element) {
    return getTlvDataIdCountOfTlvStruct(element);
  }

  @Override
  public Long visit(final StructureWithOptionalElementsOutputElement element) {
    return getTlvDataIdCountOfTlvStruct(element);
  }

  /**
   * Also serves StructureWithOptionalElementsOutputElement, which is handled as a
   * TlvStructureOutputElement; the struct's own ids are added on top of those found below it.
   */
  private Long getTlvDataIdCountOfTlvStruct(final TlvStructureOutputElement element) {
    long childrenTlvIdCount = getTlvDataIdCountOfChildren(element);
    return childrenTlvIdCount + element.getTlvIdCount();
  }

  /**
   * Children are counted through dispatch, so TLV structs nested inside a plain struct are still
   * counted; a struct with no children gives zero.
   */
  private long getTlvDataIdCountOfChildren(final StructureOutputElement element) {
    long tlvIdCount = 0;

    for (AbstractOutputElement child : element.getChildren()) {
      tlvIdCount += child.accept(this);
    }

    return tlvIdCount;
  }

  @Override
  public Long visit(final NonFullyFlexibleDynamicArrayOutputElement element) {
    return element.getPayload().accept(this);
  }

  @Override
  public Long visit(final FullyFlexibleDynamicArrayOutputElement element) {
    return element.getPayload().accept(this);
  }

  @Override
  public Long visit(BasicTypeBlockOutputElement element) {
    // Basic type blocks hold only primitives, so they add no ids.
    return ZERO;
  }
}
