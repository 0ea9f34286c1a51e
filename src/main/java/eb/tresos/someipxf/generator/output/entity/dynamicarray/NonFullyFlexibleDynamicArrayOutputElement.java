/*
 * Writes the configuration tags shared by variable-size arrays that use one size indicator member
 * and one payload member for all their dimensions. Pre-init emits a start tag, one VSA config tag,
 * the subclass's per-dimension config tags, a check point, a stop-index placeholder and an
 * element-enter tag. Post-init emits a check point and a stop tag and fills that placeholder with
 * the stop tag's start index. Subclasses decide the dimension count and the per-dimension tags,
 * and the dimension count also shapes the payload path.
 */
package eb.tresos.someipxf.generator.output.entity.dynamicarray;

import eb.tresos.someipxf.generator.output.Tag;
import eb.tresos.someipxf.generator.output.entity.ConfigurationArray;
import eb.tresos.someipxf.generator.output.visitors.IDataOutputElementVisitor;
import eb.tresos.xfrm.api.auxiliary.PrimitiveDataType;
import eb.tresos.xfrm.api.generator.output.AbstractFileGenerator;

import java.util.Collection;

public abstract class NonFullyFlexibleDynamicArrayOutputElement extends DynamicArrayOutputElement
{
  private final PrimitiveDataType sizeIndicator;

  private final String sizeIndicatorAccessorName;
  private final String payloadArrayAccessorName;

  protected NonFullyFlexibleDynamicArrayOutputElement(String path,
                                                      String typeName,
                                                      String sizeIndicatorName,
                                                      PrimitiveDataType sizeIndicator,
                                                      String payloadArrayName,
                                                      LengthFieldByteSizeCalculator calculator)
  {
    super(path, typeName, calculator);
    this.sizeIndicatorAccessorName = sizeIndicatorName;
    this.sizeIndicator = sizeIndicator;
    this.payloadArrayAccessorName = payloadArrayName;
  }

  public abstract long getNumberOfDimensions();

  @Override
  protected void doPreInit(ConfigurationArray out)
  {
    // Each pre-init adds exactly one placeholder and each post-init consumes one, so the two calls
    // must be paired or the replace step throws.
    out.add(START_TAG);

    out.add(getArraySizeConfigTag());
    out.addAll(getConfigTagsForEachDimension());

    out.add(ELEMENT_CHECK_POINT_TAG);
    indexTagHandler.addPlaceholderTag("invalid VSA_NON_FULLY_FLEXIBLE stop index tag", out);
    out.add(new Tag("SOMEIPXF_VSA_ELEMENT_ENTER", TAG_SIZE_1EL));
  }

  protected abstract Collection<Tag> getConfigTagsForEachDimension();

  private Tag getArraySizeConfigTag()
  {
    // The length field is sized from the single size indicator's byte size; e.g. with no TLV id,
    // no derive flag and a configured size of 0, the calculator yields 4.
    String dimensions            = AbstractFileGenerator.makeStringRepresentation(getNumberOfDimensions());
    String lengthFieldSize       = AbstractFileGenerator.makeStringRepresentation(getLengthFieldByteSize());
    String sizeIndicatorDataType = sizeIndicator.getTypename();
    String payloadMemberName     = getFirstDimensionFullPathToPayloadAccessorName();

    final String tagParameters = String.join(",", dimensions, lengthFieldSize, sizeIndicatorDataType, payloadMemberName);
    final String tagValue = "SOMEIPXF_SET_VSA_CONFIG(" + tagParameters + ")";

    String[] comments = {"NumOfDim", "LFByteSize", "SizeIndicatorType", "Payload"};
    return new Tag(tagValue, TAG_SIZE_4EL, comments);
  }

  /**
   * Prefixes the element path, so the VSA config tag and the dimension config tags name the same
   * absolute payload location.
   */
  protected final String getFirstDimensionFullPathToPayloadAccessorName()
  {
    return getPath() + getPathToFirstElementInPayloadArray();
  }

  @Override
  public String getPathToFirstElementInPayloadArray()
  {
    // The number of indices follows the subclass's dimension count; with 0 dimensions the bare
    // member name is returned.
    StringBuilder builder = new StringBuilder(payloadArrayAccessorName);

    // One "[0]" per dimension addresses the very first element
    for(long i = 0; i < getNumberOfDimensions(); i++)
    {
      builder.append("[" + AbstractFileGenerator.makeStringRepresentation(0L) + "]");
    }
    return builder.toString();
  }

  @Override
  protected void doPostInit(ConfigurationArray out)
  {
    out.add(ELEMENT_CHECK_POINT_TAG);
    out.add(STOP_TAG);

    indexTagHandler.replacePlaceholderTag("SOMEIPXF_VSA_STOP_INDEX", out);
    // Stored after the placeholder has been filled, so the kept array already holds the real stop
    // index tag.
    configurationArray = out;
  }

  protected final String getFullPathToSizeIndicatorAccessor()
  {
    // No index is added here; the rectangular subclass appends one per dimension.
    return getPath() + sizeIndicatorAccessorName ;
  }

 public final int getLengthFieldByteSize()
  {
    return getLengthFieldByteSize(getByteSizeOfSizeIndicator());
  }

  private final int getByteSizeOfSizeIndicator()
  {
    return sizeIndicator.getByteSize();
  }

  @Override
  public <T> T accept(IDataOutputElementVisitor<T> visitor)
  {
    return visitor.visit(this);
  }
}
