/* Replaces the transformer library: the byte order of serialized data, as the C configuration names it. */
package eb.tresos.xfrm.api.generator.intermediate;

import dreisoft.tresos.tresosdb.api.model.v2.systemtemplate.transformer.ByteOrderEnum;

public enum Endianness {
    BIG_ENDIAN("SOMEIPXF_BIG_ENDIAN"),
    LITTLE_ENDIAN("SOMEIPXF_LITTLE_ENDIAN");

    private final String token;

    Endianness(String token) {
        this.token = token;
    }

    /** Little endian for MOST-SIGNIFICANT-BYTE-LAST; big endian, SOME/IP's default, otherwise. */
    public static Endianness from(ByteOrderEnum byteOrder) {
        return byteOrder == ByteOrderEnum.MOSTSIGNIFICANTBYTELAST ? LITTLE_ENDIAN : BIG_ENDIAN;
    }

    @Override
    public String toString() {
        return token;
    }
}
