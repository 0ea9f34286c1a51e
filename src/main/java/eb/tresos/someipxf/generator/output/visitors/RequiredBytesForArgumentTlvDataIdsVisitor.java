package eb.tresos.someipxf.generator.output.visitors;

import eb.tresos.someipxf.generator.intermediate.CSTransformationFunction;
import eb.tresos.someipxf.generator.intermediate.ETTransformationFunction;
import eb.tresos.someipxf.generator.intermediate.ITransformationFunctionVisitor;
import eb.tresos.someipxf.generator.intermediate.SRTransformationFunction;
import eb.tresos.someipxf.generator.intermediate.TransformationFunction;
import eb.tresos.xfrm.api.auxiliary.StaticHelpers;

/**
 * This visitor gets the total count of tlv data ids used as arguments in transformer functions and calculates the number of
 * bytes that is required to encode all of them.
 *
 */
public class RequiredBytesForArgumentTlvDataIdsVisitor implements ITransformationFunctionVisitor<Long> {
  private static final Long ZERO = Long.valueOf(0);

  private RequiredBytesForArgumentTlvDataIdsVisitor() {

  }

  /**
   * Gets the number of bytes required for the tlv data ids.
   * @param function The transformation function.
   * @return number of bytes
   */
  public static long get(final TransformationFunction function) {
    long numberOfRequiredBytes = 0;
    // Serializers always need 0 bytes here; only the other direction counts TLV argument ids.
    if (!function.isSerializer()) {
      long numberOfTlvArguments = function.accept(new RequiredBytesForArgumentTlvDataIdsVisitor());
      numberOfRequiredBytes = StaticHelpers.getNumberOfBytes(numberOfTlvArguments);
    }
    return numberOfRequiredBytes;
  }

  @Override
  public Long visit(final CSTransformationFunction element) {
    // Only client/server functions carry TLV argument ids; the count is the size of that list.
    return (long)element.getTlvArgumentIds().size();
  }

  @Override
  public Long visit(final SRTransformationFunction element) {
    // Sender/receiver functions carry no TLV argument ids.
    return ZERO;
  }

  @Override
  public Long visit(final ETTransformationFunction element) {
    // Functions of this kind carry no TLV argument ids.
    return ZERO;
  }
}
