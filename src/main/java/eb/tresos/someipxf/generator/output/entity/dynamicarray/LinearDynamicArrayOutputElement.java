/*
 * Describes a one-dimensional variable-size array. The base class writes the surrounding tags, and
 * this class supplies the single dimension config tag.
 */
package eb.tresos.someipxf.generator.output.entity.dynamicarray;

import eb.tresos.someipxf.generator.output.Tag;
import eb.tresos.xfrm.api.auxiliary.PrimitiveDataType;
import eb.tresos.xfrm.api.generator.output.AbstractFileGenerator;

import java.util.ArrayList;
import java.util.Collection;

public class LinearDynamicArrayOutputElement extends NonFullyFlexibleDynamicArrayOutputElement
{
  private final long length;

  public LinearDynamicArrayOutputElement(String path, String typeName, String sizeIndicatorName, PrimitiveDataType sizeIndicator, String payloadArrayName, long length,
      LengthFieldByteSizeCalculator calculator)
  {
    super(path, typeName, sizeIndicatorName, sizeIndicator, payloadArrayName, calculator);
    this.length = length;
  }

  @Override
  protected Collection<Tag> getConfigTagsForEachDimension()
  {
    Collection<Tag> output = new ArrayList<>();

    // Pairs the absolute size indicator path with the first payload element. DimElements is 1
    // because no later dimension follows, which matches the rectangular product over the remaining
    // dimensions, and MaxDimSize is the fixed length; e.g. length 8 gives 8.
    String sizeIndicatorAccessor      = getFullPathToSizeIndicatorAccessor();
    String payloadArrayMemberAccessor = getFirstDimensionFullPathToPayloadAccessorName();
    String dimensionElements          = AbstractFileGenerator.makeStringRepresentation(1L);
    String maxNumOfElements           = AbstractFileGenerator.makeStringRepresentation(length);

    final String tagParameters = String.join(",", sizeIndicatorAccessor, payloadArrayMemberAccessor, dimensionElements, maxNumOfElements);

    String tagValue = "SOMEIPXF_SET_VSA_DIM_CONFIG(" + tagParameters + ")";

    String[] comments = {"DimSize", "Payload", "DimElements", "MaxDimSize"};
    output.add(new Tag(tagValue, TAG_SIZE_3EL, comments));

    return output;
  }

  /**
   * Fixed at 1, so NumOfDim is 1 and the payload path ends in a single index.
   */
  @Override
  public long getNumberOfDimensions()
  {
    return 1;
  }
}
