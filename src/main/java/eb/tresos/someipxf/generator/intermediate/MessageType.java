package eb.tresos.someipxf.generator.intermediate;

import dreisoft.tresos.tresosdb.api.model.v2.systemtemplate.transformer.SOMEIPMessageTypeEnum;

import eb.tresos.xfrm.api.generator.output.AbstractFileGenerator;

/**
 * Transformation message types.
 *
 */
public enum MessageType {

    /** Map 'SOMEIPMessageTypeEnum.REQUEST' to 'REQUEST'. */
    REQUEST(0x00),
    /** Map 'SOMEIPMessageTypeEnum.REQUESTNORETURN' to 'REQUEST_NO_RETURN'. */
    REQUEST_NO_RETURN(0x01),
    /** Map 'SOMEIPMessageTypeEnum.NOTIFICATION' to 'NOTIFICATION'. */
    NOTIFICATION(0x02),
    /** Map 'SOMEIPMessageTypeEnum.RESPONSE' to 'RESPONSE'. */
    RESPONSE(0x80),
    /** Map 'SOMEIPMessageTypeEnum.ERROR' to 'ERROR'. */
    ERROR(0x81);

    /** The prefix for #toString(). */
    private static final String PREFIX = "SOMEIPXF_MESSAGE_TYPE_";

    /** The numeric value of the message type. */
    private final int numericValue;

    /**
     * Constructor.
     *
     * @param value the numeric value
     */
    MessageType(int value) {
        this.numericValue = value;
    }

    /**
     * Converter for SR transformation functions.
     *
     * @param messageType as extracted from the DB
     * @return the proper entry from this enum or {@code null} in case of an
     *         error (e.g. invalid messageType)
     */
    public static MessageType fromSrFunc(SOMEIPMessageTypeEnum messageType) {
        final MessageType result;
        // SR functions are valid only for these two types; any other type, including null, gives
        // null so the caller can report an error.
        if((messageType == SOMEIPMessageTypeEnum.REQUESTNORETURN) || (messageType == SOMEIPMessageTypeEnum.NOTIFICATION)) {
            result = findMessageType(messageType);
        } else {
            /* error case (see DB model) */
            result = null;
        }
        return result;
    }

    /**
     * Converter for ET transformation functions.
     *
     * @param messageType as extracted from the DB
     * @return the proper entry from this enum
     */
    public static MessageType fromEtFunc(SOMEIPMessageTypeEnum messageType) {
        return findMessageType(messageType);
    }

    private static MessageType findMessageType(SOMEIPMessageTypeEnum messageType) {
        final MessageType result;
        // Handled separately because the constant name differs from this enum's
        // (REQUEST_NO_RETURN); other constants map by identical name, and a name missing here
        // makes valueOf throw IllegalArgumentException.
        if (messageType == SOMEIPMessageTypeEnum.REQUESTNORETURN) {
            result = REQUEST_NO_RETURN;
        } else if (messageType == null) {
            result = null;
        } else {
            result = valueOf(messageType.toString());
        }
        return result;
    }

    @Override
    public String toString() {
        // Gives the C symbol name, for example "SOMEIPXF_MESSAGE_TYPE_RESPONSE", so name() must be
        // used to get the bare enum name.
        return PREFIX + name();
    }

    public String getHexValue() {
        return AbstractFileGenerator.makeHexStringRepresentation(numericValue);
    }
}
