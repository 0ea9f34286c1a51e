/*
 * Base for output elements that describe variable-size arrays. It holds the shared start, stop and
 * check-point tags, a handler that pairs each stop-index placeholder with its later replacement, a
 * length-field size calculator, and a payload element. Subclasses write their opening tags in
 * pre-init and their closing tags in post-init. doInit hands the same configuration array to the
 * payload, so the payload must be set before init or the call fails on a null reference.
 */
package eb.tresos.someipxf.generator.output.entity.dynamicarray;

import eb.tresos.someipxf.generator.output.Tag;
import eb.tresos.someipxf.generator.output.entity.AbstractOutputElement;
import eb.tresos.someipxf.generator.output.entity.ConfigurationArray;
import eb.tresos.someipxf.generator.output.entity.auxiliary.FILOIndexTagHandler;
import eb.tresos.someipxf.generator.output.entity.auxiliary.IndexTagHandler;
import eb.tresos.xfrm.api.generator.output.AbstractFileGenerator;

public abstract class DynamicArrayOutputElement extends AbstractOutputElement
{
  protected static final Tag START_TAG = new Tag("SOMEIPXF_VSA_START", TAG_SIZE_1EL);
  protected static final Tag STOP_TAG         = new Tag("SOMEIPXF_VSA_STOP", TAG_SIZE_1EL);
  protected static final Tag ELEMENT_CHECK_POINT_TAG = new Tag("SOMEIPXF_VSA_ELEMENT_CHECK_POINT", TAG_SIZE_1EL);

  /**
   * Last-in-first-out, so the placeholder added last is replaced first; e.g. with dimensions A
   * then B, B's stop index is filled before A's.
   */
  protected final IndexTagHandler indexTagHandler = new FILOIndexTagHandler();

  private final LengthFieldByteSizeCalculator lengthFieldCalculator;
  private AbstractOutputElement payload;

  protected DynamicArrayOutputElement(String path, String typeName, LengthFieldByteSizeCalculator calculator)
  {
    super(path, typeName, typeName);
    lengthFieldCalculator = calculator;
  }

  public abstract String getPathToFirstElementInPayloadArray();

  protected static String appendArrayIndexPosition(String arrayName, long index)
  {
    return arrayName + "[" + AbstractFileGenerator.makeStringRepresentation(index) + "]";
  }

  /**
   * Delegates to the calculator, which may ignore the given size depending on its settings.
   */
  protected int getLengthFieldByteSize(int byteSizeOfSizeIndicator)
  {
    return lengthFieldCalculator.getLengthFieldByteSize(byteSizeOfSizeIndicator);
  }

  @Override
  protected void doInit(ConfigurationArray out)
  {
    getPayload().init(out);
  }

  public final AbstractOutputElement getPayload()
  {
    return payload;
  }

  public final void setPayload(AbstractOutputElement element)
  {
    payload = element;
  }
}
