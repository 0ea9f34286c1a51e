/* Replaces the transformer library: the AUTOSAR platform types that are serialized as they are. */
package eb.tresos.xfrm.api.auxiliary;

import java.util.Arrays;
import java.util.Optional;

public enum PrimitiveDataType {
    BOOLEAN("boolean", 1),
    UINT8("uint8", 1),
    UINT16("uint16", 2),
    UINT32("uint32", 4),
    UINT64("uint64", 8),
    SINT8("sint8", 1),
    SINT16("sint16", 2),
    SINT32("sint32", 4),
    SINT64("sint64", 8),
    FLOAT32("float32", 4),
    FLOAT64("float64", 8);

    private final String typename;
    private final int byteSize;

    PrimitiveDataType(String typename, int byteSize) {
        this.typename = typename;
        this.byteSize = byteSize;
    }

    /** The platform type of that C type name, e.g. "uint16". */
    public static Optional<PrimitiveDataType> fromTypename(String typename) {
        return Arrays.stream(values()).filter(type -> type.typename.equals(typename)).findFirst();
    }

    public int getByteSize() {
        return byteSize;
    }

    public String getTypename() {
        return typename;
    }
}
