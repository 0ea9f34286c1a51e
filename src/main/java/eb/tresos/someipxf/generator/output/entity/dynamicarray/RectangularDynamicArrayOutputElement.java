/*
 * Describes a variable-size array with several dimensions that share one payload member. Each
 * dimension has its own maximum length and its own entry in an indexed size indicator. One
 * dimension config tag is emitted per dimension, with DimElements set to the product of the
 * lengths of all later dimensions.
 */
package eb.tresos.someipxf.generator.output.entity.dynamicarray;

import eb.tresos.someipxf.generator.output.Tag;
import eb.tresos.xfrm.api.auxiliary.PrimitiveDataType;
import eb.tresos.xfrm.api.auxiliary.StaticHelpers;
import eb.tresos.xfrm.api.generator.output.AbstractFileGenerator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class RectangularDynamicArrayOutputElement extends NonFullyFlexibleDynamicArrayOutputElement
{
  private final List<Long> numberOfElementsPerDimension;

  public RectangularDynamicArrayOutputElement(String path,
                                               String typeName,
                                               String sizeIndicatorName,
                                               PrimitiveDataType sizeIndicator,
                                               String payloadArrayAccessorName,
                                               Collection<Long> lengthPerDimension,
                                               LengthFieldByteSizeCalculator calculator)
  {
    super(path, typeName, sizeIndicatorName, sizeIndicator, payloadArrayAccessorName, calculator);
    // The lengths are copied so that their order and values stay fixed after construction.
    numberOfElementsPerDimension = new ArrayList<>(lengthPerDimension);
  }

  @Override
  protected Collection<Tag> getConfigTagsForEachDimension()
  {
    Collection<Tag> output = new ArrayList<>();
    // Every dimension tag names the same first payload element, so it is computed once before the
    // loop.
    String payloadArrayMemberAccessor = getFirstDimensionFullPathToPayloadAccessorName();

    for(int index = 0; index < numberOfElementsPerDimension.size(); index++)
    {
      long lengthOfDimension = numberOfElementsPerDimension.get(index);

      // The size indicator is indexed by dimension; e.g. for lengths [3, 4, 5], dimensions 0, 1
      // and 2 get DimElements 20, 5 and 1, and MaxDimSize 3, 4 and 5.
      String sizeIndicatorAccessor = appendArrayIndexPosition(getFullPathToSizeIndicatorAccessor(), index);
      String accumulativeNumberOfElements = AbstractFileGenerator.makeStringRepresentation(getTotalNumberOfElementsInRemainingDimensions(index, numberOfElementsPerDimension));
      String numberOfElements            = AbstractFileGenerator.makeStringRepresentation(lengthOfDimension);

      final String tagParameters = String.join(",", sizeIndicatorAccessor, payloadArrayMemberAccessor, accumulativeNumberOfElements, numberOfElements);
      String tagValue = "SOMEIPXF_SET_VSA_DIM_CONFIG(" + tagParameters + ")";

      String[] comments = {"DimSize", "Payload", "DimElements", "MaxDimSize"};
      output.add(new Tag(tagValue, TAG_SIZE_3EL, comments));
    }
    return output;
  }

 /**
  * An index at or beyond the last dimension yields 1, either through the empty sublist or through
  * the guard skipping the product.
  */
 public static long getTotalNumberOfElementsInRemainingDimensions(int currentDimensionIndex, List<Long> numberOfElementsForAllDimensions)
 {
   long output = 1;
   // This is true even for the last index, where subList is empty; multiplyAll returns 1 for an
   // empty list.
   if(currentDimensionIndex + 1 <= numberOfElementsForAllDimensions.size())
   {
     List<Long> dimensionsAfterCurrentDimension = numberOfElementsForAllDimensions.subList(currentDimensionIndex + 1, numberOfElementsForAllDimensions.size());
     output = StaticHelpers.multiplyAll(dimensionsAfterCurrentDimension);
   }
   return output;
 }

 @Override
 public long getNumberOfDimensions()
 {
   // The number of lengths sets NumOfDim and the number of index suffixes on the payload path.
   return numberOfElementsPerDimension.size();
 }
}
