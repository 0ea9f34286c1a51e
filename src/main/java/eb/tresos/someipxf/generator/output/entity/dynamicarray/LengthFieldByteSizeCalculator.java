/*
 * Chooses the byte size of an array's length field from three settings, checked in order: an
 * assigned TLV id, a flag to follow the size indicator, and a configured size.
 */
package eb.tresos.someipxf.generator.output.entity.dynamicarray;

public class LengthFieldByteSizeCalculator
{
    private static final int DEFAULT = 4;

    private final boolean hasAssignedTlvId;
    private final int sizeOfArrayLengthFields;
    private final boolean deriveLengthFieldSizeFromSizeIndicator;

    public LengthFieldByteSizeCalculator(boolean hasAssignedTlvId, int sizeOfArrayLengthFields, boolean deriveLengthFieldSizeFromSizeIndicator)
    {
        this.hasAssignedTlvId                  = hasAssignedTlvId;
        this.sizeOfArrayLengthFields           = sizeOfArrayLengthFields;
        this.deriveLengthFieldSizeFromSizeIndicator = deriveLengthFieldSizeFromSizeIndicator;
    }

    public int getLengthFieldByteSize(int byteSizeOfSizeIndicator)
    {
        int lengthFieldByteSize = byteSizeOfSizeIndicator;

        // With a TLV id, the configured size is used as is, even when it is zero or negative.
        if(hasAssignedTlvId)
        {
            lengthFieldByteSize = sizeOfArrayLengthFields;
        }
        else if(deriveLengthFieldSizeFromSizeIndicator)
        {
            // size indicator type size, do nothing
        }
        else
        {
          // Otherwise a positive configured size is used and any other value falls back to 4; e.g.
          // 0 gives 4 and 2 gives 2.
          if(sizeOfArrayLengthFields > 0)
          {
            lengthFieldByteSize = sizeOfArrayLengthFields;
          }
          else
          {
            lengthFieldByteSize = DEFAULT;
          }
        }

        return lengthFieldByteSize;
    }
}
