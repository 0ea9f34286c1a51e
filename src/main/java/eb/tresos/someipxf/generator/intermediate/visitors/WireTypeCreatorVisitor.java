/*
 * Maps a data element to the wire type used for it. A primitive gets a wire type derived from its
 * own type through WireType.from. Each composite kind (record, TLV record, fixed or dynamic array)
 * gets DEFAULT without its children being looked at. DataReference and null elements give null, so
 * callers must be ready for a null result.
 */
package eb.tresos.someipxf.generator.intermediate.visitors;

import eb.tresos.someipxf.generator.output.WireType;
import eb.tresos.xfrm.api.generator.intermediate.IDataElementVisitor;
import eb.tresos.xfrm.api.generator.intermediate.entity.Array;
import eb.tresos.xfrm.api.generator.intermediate.entity.DataReference;
import eb.tresos.xfrm.api.generator.intermediate.entity.NullDataElement;
import eb.tresos.xfrm.api.generator.intermediate.entity.PrimitiveDataElement;
import eb.tresos.xfrm.api.generator.intermediate.entity.Record;
import eb.tresos.xfrm.api.generator.intermediate.entity.dynamicarray.DynamicArray;
import eb.tresos.xfrm.api.generator.intermediate.entity.tlv.TlvRecord;

public class WireTypeCreatorVisitor implements IDataElementVisitor<WireType> {

  /**
   * One value shared by all four composite kinds, so changing it changes the wire type of each of
   * them.
   */
  public static final WireType DEFAULT = WireType.COMPLEX_DATA_TYPE_LENGTH_FIELD_STATIC;


  @Override
  public WireType visit(final DataReference element) {
    // Null here means no wire type, and the referenced element is not visited.
    return null;
  }


  @Override
  public WireType visit(final NullDataElement element) {
    return null;
  }


  @Override
  public WireType visit(final PrimitiveDataElement element) {
    return WireType.from(element.getType());
  }


  @Override
  public WireType visit(final Record element) {
    return DEFAULT;
  }


  @Override
  public WireType visit(final Array element) {
    return DEFAULT;
  }


  @Override
  public WireType visit(final DynamicArray element) {
    return DEFAULT;
  }


  @Override
  public WireType visit(final TlvRecord element) {
    return DEFAULT;
  }


}
