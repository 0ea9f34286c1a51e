/*
 * Lists wire types with fixed numeric codes 0 to 7 and picks a base-data wire type from a
 * primitive type's byte size.
 */
package eb.tresos.someipxf.generator.output;

import eb.tresos.xfrm.api.auxiliary.PrimitiveDataType;

public enum WireType {

    BASE_DATA_TYPE_8_BIT(0), BASE_DATA_TYPE_16_BIT(1), BASE_DATA_TYPE_32_BIT(2), BASE_DATA_TYPE_64_BIT(
            3), COMPLEX_DATA_TYPE_LENGTH_FIELD_STATIC(4), COMPLEX_DATA_TYPE_LENGTH_FIELD_1(
                    5), COMPLEX_DATA_TYPE_LENGTH_FIELD_2(6), COMPLEX_DATA_TYPE_LENGTH_FIELD_4(7);

    private final int numericRepresentation;

    private WireType(int value) {
        this.numericRepresentation = value;
    }

    public int getValue() {
        return this.numericRepresentation;
    }

    /**
     * Thresholds on byte size: 1 or less gives 8-bit (code 0), 2 gives 16-bit, 3 or 4 give 32-bit,
     * and anything above 4 gives 64-bit. For example, 8 bytes gives BASE_DATA_TYPE_64_BIT with
     * code 3. The length-field types are never returned.
     */
    public static WireType from(PrimitiveDataType type) {
        int byteSize = type.getByteSize();

        WireType output = BASE_DATA_TYPE_8_BIT;

        if (byteSize > 4) {
            output = BASE_DATA_TYPE_64_BIT;
        } else if (byteSize > 2) {
            output = BASE_DATA_TYPE_32_BIT;
        } else if (byteSize > 1) {
            output = BASE_DATA_TYPE_16_BIT;
        }
        return output;
    }
}
