/*
 * Writes configuration tags for a variable-size array in which each dimension has its own size
 * indicator and payload member, nested inside the previous dimension's first element. Pre-init
 * emits, for each dimension in order, a start tag, a VSA config tag, a dimension config tag, a
 * check point, a stop-index placeholder and an element-enter tag. Post-init emits a check point
 * and a stop tag per dimension and fills the placeholders newest first, so the last dimension
 * receives the first stop tag's index. Accessor paths chain the first element of every earlier
 * dimension's payload member.
 */
package eb.tresos.someipxf.generator.output.entity.dynamicarray;

import eb.tresos.someipxf.generator.output.Tag;
import eb.tresos.someipxf.generator.output.entity.ConfigurationArray;
import eb.tresos.someipxf.generator.output.visitors.IDataOutputElementVisitor;
import eb.tresos.xfrm.api.generator.intermediate.entity.dynamicarray.FullyFlexibleDimension;
import eb.tresos.xfrm.api.generator.output.AbstractFileGenerator;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class FullyFlexibleDynamicArrayOutputElement extends DynamicArrayOutputElement
{
  private final List<FullyFlexibleDimension> dimensions;

  public FullyFlexibleDynamicArrayOutputElement(String path,
                                                String typeName,
                                                List<FullyFlexibleDimension> dimensionsData,
                                                LengthFieldByteSizeCalculator calculator)
  {
    super(path, typeName, calculator);
    // The list is copied so that later changes to the caller's list do not alter the dimensions.
    dimensions = new ArrayList<>(dimensionsData);
  }

  /**
   * Builds the path relative to this element from the prior dimensions' first elements plus the
   * last dimension's member at index 0; e.g. dimensions a and b give "a[0].b[0]". An empty
   * dimension list makes the last-dimension lookup throw.
   */
  @Override
  public String getPathToFirstElementInPayloadArray()
  {
    /*get only the last dimension*/
    FullyFlexibleDimension lastDimension = dimensions.get(dimensions.size() - 1);
    String pathOverAllPriorDimensions = getPayloadAccessorPathOverAllPriorDimensions(lastDimension);
    return appendArrayIndexPosition(pathOverAllPriorDimensions + lastDimension.payloadAccessorName, 0);
  }

  @Override
  protected void doPreInit(ConfigurationArray out)
  {
    addTagsForEachDimension(out);
  }

  private void addTagsForEachDimension(ConfigurationArray out)
  {
    for(FullyFlexibleDimension dimension : dimensions)
    {
      // The placeholder must follow the check point directly, because post-init fills it with the
      // matching stop index.
      out.add(START_TAG);
      out.add(getVSAConfigTag(dimension));
      out.add(getDimConfigTag(dimension));
      out.add(ELEMENT_CHECK_POINT_TAG);

      indexTagHandler.addPlaceholderTag("invalid VSA_FULLY_FLEXIBLE stop index tag", out);
      out.add(new Tag("SOMEIPXF_VSA_ELEMENT_ENTER", TAG_SIZE_1EL));
    }
  }

  private Tag getVSAConfigTag(FullyFlexibleDimension dimension)
  {
    // Each fully flexible config tag describes a single dimension, so the dimension count is fixed
    // at 1.
    String numberOfDimensions    = AbstractFileGenerator.makeStringRepresentation(1L);
    String lengthFieldSize       = AbstractFileGenerator.makeStringRepresentation(getLengthFieldByteSize(dimension.sizeIndicator.getByteSize()));
    String sizeIndicatorDataType = dimension.sizeIndicator.getTypename();
    String payloadArrayMemberAccessor = getFullPayloadAccessorPath(dimension);

    final String tagParameters = String.join(",", numberOfDimensions, lengthFieldSize, sizeIndicatorDataType, payloadArrayMemberAccessor);
    final String tagValue = "SOMEIPXF_SET_VSA_CONFIG(" + tagParameters + ")";

    String[] comments = {"NumOfDim (always 1)", "LFByteSize", "SizeIndicatorType", "Payload"};
    return new Tag(tagValue, TAG_SIZE_4EL, comments);
  }

  /**
   * Absolute payload path built from the element path, the prior dimensions, and then this
   * dimension's member at index 0.
   */
  private String getFullPayloadAccessorPath(FullyFlexibleDimension dimension)
  {
    String fullPathOverAllPriorDimensions = getFullPayloadAccessorPathOverAllPriorDimensions(dimension);
    return appendArrayIndexPosition(fullPathOverAllPriorDimensions + dimension.payloadAccessorName, 0);
  }

  private String getFullPayloadAccessorPathOverAllPriorDimensions(FullyFlexibleDimension currentDimension)
  {
    return getPath() + getPayloadAccessorPathOverAllPriorDimensions(currentDimension);
  }

  private String getPayloadAccessorPathOverAllPriorDimensions(FullyFlexibleDimension currentDimension)
  {
    // Chains the first element of every dimension before the current one, e.g. "a[0].b[0]."
    String pathOverAllPriorDimensions = "";
    for(FullyFlexibleDimension dimension : dimensions)
    {
      // Stops at the first dimension equal to the current one; a dimension that is not in the list
      // yields the prefix of every dimension.
      if(currentDimension.equals(dimension))
      {
        break;
      }
      pathOverAllPriorDimensions += (appendArrayIndexPosition(dimension.payloadAccessorName, 0) + ".");
    }
    return pathOverAllPriorDimensions;
  }

  private Tag getDimConfigTag(FullyFlexibleDimension dimension)
  {
    String fullPathToSizeIndicatorAccessor = getFullSizeIndicatorAccessorPath(dimension);
    String payloadArrayMemberAccessor      = getFullPayloadAccessorPath(dimension);
    String totalNumberOfElements           = AbstractFileGenerator.makeStringRepresentation(1L);
    String payloadArrayLength              = AbstractFileGenerator.makeStringRepresentation(dimension.length);

    final String tagParameters = String.join(",", fullPathToSizeIndicatorAccessor, payloadArrayMemberAccessor, totalNumberOfElements, payloadArrayLength);

    String tagValue = "SOMEIPXF_SET_VSA_DIM_CONFIG(" + tagParameters + ")";

    String[] comments = {"DimSize", "Payload", "DimElements (always 1)", "MaxDimSize"};
    return new Tag(tagValue, TAG_SIZE_3EL, comments);
  }

  /**
   * The size indicator sits beside the payload member inside the prior dimensions' first elements
   * and carries no index.
   */
  private String getFullSizeIndicatorAccessorPath(FullyFlexibleDimension dimension)
  {
    String fullPathOverAllPriorDimensions = getFullPayloadAccessorPathOverAllPriorDimensions(dimension);
    return fullPathOverAllPriorDimensions + dimension.sizeIndicatorAccessorName;
  }

  @Override
  protected void doPostInit(ConfigurationArray out)
  {
    addStopTagsForEachDimension(out);
    // Kept only after every placeholder has been filled, so the stored array already holds the
    // real stop index tags.
    configurationArray = out;
  }

  private void addStopTagsForEachDimension(ConfigurationArray out)
  {
    // The index only counts passes; each pass adds a check point and a stop tag, then fills the
    // newest open placeholder with that stop tag's start index.
    for(int dimensionIndex = 0; dimensionIndex < dimensions.size(); dimensionIndex++ )
    {
      out.add(ELEMENT_CHECK_POINT_TAG);
      out.add(STOP_TAG);

      indexTagHandler.replacePlaceholderTag("SOMEIPXF_VSA_STOP_INDEX", out);
    }
  }

  /**
   * Applies the calculator to each dimension's size indicator byte size, in dimension order, and
   * collects the results into a new list.
   */
  public List<Integer> getLengthFieldByteSizeOfEachDimension()
  {
    return dimensions.stream().map(dimension -> getLengthFieldByteSize(dimension.sizeIndicator.getByteSize())).collect(Collectors.toCollection(ArrayList::new));
  }

  @Override
  public <T> T accept(IDataOutputElementVisitor<T> visitor)
  {
    return visitor.visit(this);
  }
}
