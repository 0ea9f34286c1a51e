/* Replaces the transformer library: helpers shared by the generators. */
package eb.tresos.xfrm.api.auxiliary;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Collection;
import java.util.Objects;

public final class StaticHelpers {

    private static final long BITS_PER_BYTE = 8;

    private StaticHelpers() {
    }

    public static String getStackTrace(Throwable throwable) {
        StringWriter text = new StringWriter();
        throwable.printStackTrace(new PrintWriter(text));
        return text.toString();
    }

    /** Null-safe equality. */
    public static boolean areObjectsEqual(Object first, Object second) {
        return Objects.equals(first, second);
    }

    /** The product of all values, 1 for none: [2, 3, 4] gives 24. */
    public static long multiplyAll(Collection<Long> values) {
        long product = 1;
        for (long value : values) {
            product *= value;
        }
        return product;
    }

    /**
     * The bytes that the runtime needs to mark each of {@code count} TLV data ids as received,
     * one bit an id: 0 ids need 0 bytes, 1 to 8 ids 1 byte, 9 ids 2 bytes.
     */
    public static long getNumberOfBytes(long count) {
        return (count + BITS_PER_BYTE - 1) / BITS_PER_BYTE;
    }
}
