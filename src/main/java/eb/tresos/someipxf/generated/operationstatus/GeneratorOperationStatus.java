package eb.tresos.someipxf.generated.operationstatus;

import dreisoft.tresos.lib2.api.log.APIOperationStatus;
import dreisoft.tresos.lib2.util.IOperationStatusFactory;
import dreisoft.tresos.lib2.util.ResourceHandler;
import dreisoft.tresos.lib2.util.eclipse.OperationStatusRegistry;

import java.util.Date;

/**
 * Contains operation status messages (localized texts) for the SomeIpXfGenerator.
 */
public class GeneratorOperationStatus extends APIOperationStatus {

    static {
        // This bundle name must stay identical to the string returned by getResourceBundleName,
        // because that name is how the message texts are found. The static block runs once, when
        // the class is first loaded, so the bundle is registered before any status object of this
        // class can be built. The class's own loader is passed so the properties file is looked up
        // beside this class and not through the caller's loader.
        ResourceHandler.registerResourceBundle("SomeIpXfGeneratorOperationStatus",
                "eb.tresos.someipxf.generated.resources.GeneratorOperationStatus",
                GeneratorOperationStatus.class.getClassLoader());
    }

    // message code constants

    /**
     * Prefix of the status codes used by status messages, e.g. "TEST". The complete code results in the concatenation of the
     * prefix and an ascending number.
     */
    public static final String CODEPREFIX = "SOMEIPXFGEN";

    /**
     * Status code constant BUILDING_OUTPUT_MODEL. Corresponding entry in the language resource bundle properties file
     * "GeneratorOperationStatus":<br/>
     * "BUILDING_OUTPUT_MODEL" = "Building new output model for SOME/IP transformation."<br/>
     * <br/>
     * Message severity: INFO
     */
    public static final String CODE_BUILDING_OUTPUT_MODEL = OperationStatusRegistry.register(GeneratorOperationStatus.class, "BUILDING_OUTPUT_MODEL", "SOMEIPXFGEN_2",
            1);

    /**
     * Status code constant INVALID_MESSAGE_TYPE_IN_SOMEIP_TRANSFORMATION_I_SIGNAL_PROPS. Corresponding entry in the language
     * resource bundle properties file "GeneratorOperationStatus":<br/>
     * "INVALID_MESSAGE_TYPE_IN_SOMEIP_TRANSFORMATION_I_SIGNAL_PROPS" = "Invalid message type \"{1}\" in
     * SOMEIP-TRANSFORMATION-I-SIGNAL-PROPS element referenced by SYSTEM-SIGNAL \"{0}\"."<br/>
     * <br/>
     * Message severity: ERROR
     */
    public static final String CODE_INVALID_MESSAGE_TYPE_IN_SOMEIP_TRANSFORMATION_I_SIGNAL_PROPS = OperationStatusRegistry.register(GeneratorOperationStatus.class,
            "INVALID_MESSAGE_TYPE_IN_SOMEIP_TRANSFORMATION_I_SIGNAL_PROPS", "SOMEIPXFGEN_4", 4);

    /**
     * Status code constant MISSING_MESSAGE_TYPE_IN_SOMEIP_TRANSFORMATION_I_SIGNAL_PROPS. Corresponding entry in the language
     * resource bundle properties file "GeneratorOperationStatus":<br/>
     * "MISSING_MESSAGE_TYPE_IN_SOMEIP_TRANSFORMATION_I_SIGNAL_PROPS" = "Missing message type in
     * SOMEIP-TRANSFORMATION-I-SIGNAL-PROPS element referenced by SYSTEM-SIGNAL \"{0}\"."<br/>
     * <br/>
     * Message severity: ERROR
     */
    public static final String CODE_MISSING_MESSAGE_TYPE_IN_SOMEIP_TRANSFORMATION_I_SIGNAL_PROPS = OperationStatusRegistry.register(GeneratorOperationStatus.class,
            "MISSING_MESSAGE_TYPE_IN_SOMEIP_TRANSFORMATION_I_SIGNAL_PROPS", "SOMEIPXFGEN_5", 4);

    /**
     * Status code constant MISSING_OR_INVALID_TRANSFORMATION_TECHNOLOGY. Corresponding entry in the language resource bundle
     * properties file "GeneratorOperationStatus":<br/>
     * "MISSING_OR_INVALID_TRANSFORMATION_TECHNOLOGY" = "No transformation technology \"{0}\" of protocol version
     * \"{2}\" (should be \"{1}\") or protocol revision \"{4}\" (should be \"{3}\") of transformation class \"{6}\" (should be
     * \"{5}\") found in SYSTEM description to execute transformation in \"{7}\"."<br/>
     * <br/>
     * Message severity: WARNING
     */
    public static final String CODE_MISSING_OR_INVALID_TRANSFORMATION_TECHNOLOGY = OperationStatusRegistry.register(GeneratorOperationStatus.class,
            "MISSING_OR_INVALID_TRANSFORMATION_TECHNOLOGY", "SOMEIPXFGEN_6", 2);

    /**
     * Status code constant MISSING_SOMEIP_TRANSFORMATION_ISIGNAL_PROPS. Corresponding entry in the language resource bundle
     * properties file "GeneratorOperationStatus":<br/>
     * "MISSING_SOMEIP_TRANSFORMATION_ISIGNAL_PROPS" = "No valid transformation description element \"{0}\" of
     * SOME-IP-TRANSFORMATION-I-SIGNAL-PROPS subclass of transformation technology \"{1}\" is referenced by the i-Signal \"{2}\"."<br/>
     * <br/>
     * Message severity: ERROR
     */
    public static final String CODE_MISSING_SOMEIP_TRANSFORMATION_ISIGNAL_PROPS = OperationStatusRegistry.register(GeneratorOperationStatus.class,
            "MISSING_SOMEIP_TRANSFORMATION_ISIGNAL_PROPS", "SOMEIPXFGEN_7", 4);

    /**
     * Status code constant NO_SUPPORT_FOR_VSA_CONTAINING_VSA. Corresponding entry in the language resource bundle properties
     * file "GeneratorOperationStatus":<br/>
     * "NO_SUPPORT_FOR_VSA_CONTAINING_VSA" = "Currently it is not allowed to nest variable arrays. Each variable array
     * (vsa) has to be wrapped by a structure. But type \"{0}\" contains, already wrapped or directly, type \"{1}\" type, which
     * is declared as variable array."<br/>
     * <br/>
     * Message severity: ERROR
     */
    public static final String CODE_NO_SUPPORT_FOR_VSA_CONTAINING_VSA = OperationStatusRegistry.register(GeneratorOperationStatus.class,
            "NO_SUPPORT_FOR_VSA_CONTAINING_VSA", "SOMEIPXFGEN_10", 4);

    /**
     * Status code constant NO_SUPPORT_DYNAMIC_LENGTH_FIELD_SIZE. Corresponding entry in the language resource bundle properties
     * file "GeneratorOperationStatus":<br/>
     * "NO_SUPPORT_DYNAMIC_LENGTH_FIELD_SIZE" = "At the moment only the SizeOfLengthFields property values \"0\" and \"4\" are supported.
     * However at least one element of the data type of the i-Signal \"{0}\" has DYNAMIC length information as property value of SizeOfLengthFields."<br/>
     * <br/>
     * Message severity: ERROR
     */
    public static final String CODE_NO_SUPPORT_DYNAMIC_LENGTH_FIELD_SIZE = OperationStatusRegistry.register(GeneratorOperationStatus.class,
            "NO_SUPPORT_DYNAMIC_LENGTH_FIELD_SIZE", "SOMEIPXFGEN_11", 4);

    /**
     * Status code constant TLV_DATA_ID_IN_USE_BUT_SIZE_OF_LENGTH_FIELDS_NOT_EQUAL. Corresponding entry in the language resource bundle properties
     * file "GeneratorOperationStatus":<br/>
     * "TLV_DATA_ID_IN_USE_BUT_SIZE_OF_LENGTH_FIELDS_NOT_EQUAL" = "System signal {0} uses TLV DATA IDs but the length of the array length fields
     * is configured to {1} byte and the length of the structure length fields is configured to {2} byte. Please configure this length to the
     * same value."<br/>
     * <br/>
     * Message severity: ERROR
     */
    public static final String CODE_TLV_DATA_ID_IN_USE_BUT_SIZE_OF_LENGTH_FIELDS_NOT_EQUAL = OperationStatusRegistry.register(GeneratorOperationStatus.class,
            "TLV_DATA_ID_IN_USE_BUT_SIZE_OF_LENGTH_FIELDS_NOT_EQUAL", "SOMEIPXFGEN_12", 4);

    /**
     * Status code constant TLV_DATA_ID_IN_USE_BUT_NO_VALID_LENGHT_FIELD_VALUE. Corresponding entry in the language resource bundle
     * properties file "GeneratorOperationStatus":<br/>
     * "TLV_DATA_ID_IN_USE_BUT_NO_VALID_LENGHT_FIELD_VALUE" = "System signal {0} uses TLV DATA IDs but the length of the array length fields or the
     * length of the structure length fields is different from 0, 1, 2 and 4 byte."<br/>
     * <br/>
     * Message severity: ERROR
     */
    public static final String CODE_TLV_DATA_ID_IN_USE_BUT_NO_VALID_LENGHT_FIELD_VALUE = OperationStatusRegistry.register(GeneratorOperationStatus.class,
            "TLV_DATA_ID_IN_USE_BUT_NO_VALID_LENGHT_FIELD_VALUE", "SOMEIPXFGEN_13", 4);

    /**
     * Status code constant MULTIPLE_TLV_DATA_ID_ASSIGNED_TO_SAME_IMPLEMENTATION_DATA_TYPE_ELEMENT. Corresponding entry in the
     * language resource bundle properties file "GeneratorOperationStatus":<br/>
     * "MULTIPLE_TLV_DATA_ID_ASSIGNED_TO_SAME_IMPLEMENTATION_DATA_TYPE_ELEMENT" = "Signal {0} contains more than one TLV record which refer to the same element {1} of the referenced data type.
     * Therefore the TLV record with TLV data ID \"{2}\" was selected to transform the data and TLV data ID \"{3}\" is ignored."<br/>
     * <br/>
     * Message severity: WARNING
     */
    public static final String CODE_MULTIPLE_TLV_DATA_ID_ASSIGNED_TO_SAME_IMPLEMENTATION_DATA_TYPE_ELEMENT = OperationStatusRegistry.register(GeneratorOperationStatus.class,
            "MULTIPLE_TLV_DATA_ID_ASSIGNED_TO_SAME_IMPLEMENTATION_DATA_TYPE_ELEMENT", "SOMEIPXFGEN_14", 2);

    /**
     * Status code constant MULTIPLE_TLV_DATA_ID_ASSIGNED_TO_SAME_APPLICATION_RECORD_ELEMENT. Corresponding entry in the language resource bundle
     * properties file "GeneratorOperationStatus":<br/>
     * "MULTIPLE_TLV_DATA_ID_ASSIGNED_TO_SAME_APPLICATION_RECORD_ELEMENT" = "Signal {0} contains more than one TLV record which refer to the same element {1} of the referenced data type.
     * Therefore the TLV record with TLV data ID \"{2}\" was selected to transform the data and TLV data ID \"{3}\" is ignored."<br/>
     * <br/>
     * Message severity: WARNING
     */
    public static final String CODE_MULTIPLE_TLV_DATA_ID_ASSIGNED_TO_SAME_APPLICATION_RECORD_ELEMENT = OperationStatusRegistry.register(GeneratorOperationStatus.class,
            "MULTIPLE_TLV_DATA_ID_ASSIGNED_TO_SAME_APPLICATION_RECORD_ELEMENT", "SOMEIPXFGEN_15", 2);

    /**
     * Status code constant MULTIPLE_TLV_DATA_ID_ASSIGNED_TO_SAME_ARGUMENT_DATA_PROTOTYPE. Corresponding entry in the language
     * resource bundle properties file "GeneratorOperationStatus":<br/>
     * "MULTIPLE_TLV_DATA_ID_ASSIGNED_TO_SAME_ARGUMENT_DATA_PROTOTYPE" = "Signal {0} contains more than one TLV record which refer to the same element {1} of the referenced data type.
     * Therefore the TLV record with TLV data ID \"{2}\" was selected to transform the data and TLV data ID \"{3}\" is ignored."<br/>
     * <br/>
     * Message severity: WARNING
     */
    public static final String CODE_MULTIPLE_TLV_DATA_ID_ASSIGNED_TO_SAME_ARGUMENT_DATA_PROTOTYPE = OperationStatusRegistry.register(GeneratorOperationStatus.class,
            "MULTIPLE_TLV_DATA_ID_ASSIGNED_TO_SAME_ARGUMENT_DATA_PROTOTYPE", "SOMEIPXFGEN_16", 2);

    /**
     * Status code constant NO_IMPLEMENTATION_DATA_TYPE_ELEMENT_FOUND_FOR_APPLICATION_RECORD_ELEMENT. Corresponding entry in the language resource bundle
     * properties file "GeneratorOperationStatus":<br/>
     * "NO_IMPLEMENTATION_DATA_TYPE_ELEMENT_FOUND_FOR_APPLICATION_RECORD_ELEMENT" = "Only elements of an implementation data type could be referenced by a TLV record."
     * Therefore no element could be found for \"{0}\" which contains the TLV record with TLV data ID \"{1}\". Configure this TLV record to an element of an implementation data type for signal {2}."<br/>
     * <br/>
     * Message severity: ERROR
     */
    public static final String CODE_NO_IMPLEMENTATION_DATA_TYPE_ELEMENT_FOUND_FOR_APPLICATION_RECORD_ELEMENT = OperationStatusRegistry.register(GeneratorOperationStatus.class,
            "NO_IMPLEMENTATION_DATA_TYPE_ELEMENT_FOUND_FOR_APPLICATION_RECORD_ELEMENT", "SOMEIPXFGEN_17", 4);

    /**
     * Status code constant IS_OPTIONAL_VALUES_NOT_IDENTICAL. Corresponding entry in the language resource bundle properties file
     * "GeneratorOperationStatus":<br/>
     * "IS_OPTIONAL_VALUES_NOT_IDENTICAL" = "The \"is optional\" values of an Elements of an ApplicationRecord and a mapped ImplementationDataTypeElement are different.
     * The values of the \"{0}\" {1} are different than the values of the mapped referenced ImplementationDataTypeElement {2}.
     * The value of the isOptional property of {1} is \"{3}\" while the same property in ImplementationDataTypeElement is \"{4}\"."<br/>
     * <br/>
     * Message severity: ERROR
     */
    public static final String CODE_IS_OPTIONAL_VALUES_NOT_IDENTICAL = OperationStatusRegistry.register(GeneratorOperationStatus.class, "IS_OPTIONAL_VALUES_NOT_IDENTICAL",
            "SOMEIPXFGEN_18", 4);

    /**
     * Status code constant TLV_DATA_ID_CAN_BE_ASSIGNED_ONLY_TO_MEMBER_OF_A_STRUCTURE. Corresponding entry in the language resource bundle
     * properties file "GeneratorOperationStatus":<br/>
     * "TLV_DATA_ID_CAN_BE_ASSIGNED_ONLY_TO_MEMBER_OF_A_STRUCTURE" = "A TLV record can be assigned only to an element of an ApplicationRecord of kind \"{2}\".
     * The element \"{3}\" that the TLV record refers to is not an element of an ApplicationRecord of kind \"{2}\": its data type \"{0}\" is of kind \"{1}\"."<br/>
     * <br/>
     * Message severity: ERROR
     */
    public static final String CODE_TLV_DATA_ID_CAN_BE_ASSIGNED_ONLY_TO_MEMBER_OF_A_STRUCTURE = OperationStatusRegistry.register(GeneratorOperationStatus.class,
            "TLV_DATA_ID_CAN_BE_ASSIGNED_ONLY_TO_MEMBER_OF_A_STRUCTURE", "SOMEIPXFGEN_19", 4);

    /**
     * Status code constant CATEGORY_OF_MAPPED_DATA_TYPES_DOES_NOT_MATCH. Corresponding entry in the language resource bundle
     * properties file "GeneratorOperationStatus":<br/>
     * "CATEGORY_OF_MAPPED_DATA_TYPES_DOES_NOT_MATCH" = "The category of the mapped data types of an implementation data type \"{0}\" and an application data type \"{2}\"
     * does not match. The implementation data type is of category \"{1}\" while the application data type is of category \"{3}\"."<br/>
     * <br/>
     * Message severity: ERROR
     */
    public static final String CODE_CATEGORY_OF_MAPPED_DATA_TYPES_DOES_NOT_MATCH = OperationStatusRegistry.register(GeneratorOperationStatus.class,
            "CATEGORY_OF_MAPPED_DATA_TYPES_DOES_NOT_MATCH", "SOMEIPXFGEN_20", 4);

    /**
     * Status code constant TLV_DATA_ID_DEFINITION_FOR_ARGUMENT_DATA_PROTOTYPE_MISSING. Corresponding entry in the language
     * resource bundle properties file "GeneratorOperationStatus":<br/>
     * "TLV_DATA_ID_DEFINITION_FOR_ARGUMENT_DATA_PROTOTYPE_MISSING" = "A TLV record has to be assigned to every
     * ARGUMENT-DATA-PROTOTYPE element in every ClientServerOperation.\nCSOperation \"{0}\" which is used by signal \"{1}\" has
     * {3} ARGUMENT-DATA-PROTOTYPE elements of the direction (s) {2} without assigned TLV record.\nArguments without TLV record definition: \"{4}\"."<br/>
     * <br/>
     * Message severity: ERROR
     */
    public static final String CODE_TLV_DATA_ID_DEFINITION_FOR_ARGUMENT_DATA_PROTOTYPE_MISSING = OperationStatusRegistry.register(GeneratorOperationStatus.class,
            "TLV_DATA_ID_DEFINITION_FOR_ARGUMENT_DATA_PROTOTYPE_MISSING", "SOMEIPXFGEN_21", 4);

    /**
     * Status code constant TLV_DATA_ID_FOR_ARGUMENT_DATA_PROTOTYPES_NOT_UNIQUE. Corresponding entry in the language resource
     * bundle properties file "GeneratorOperationStatus":<br/>
     * "TLV_DATA_ID_FOR_ARGUMENT_DATA_PROTOTYPES_NOT_UNIQUE" = "The TLV IDs of the ARGUMENT-DATA-PROTOTYPE elements for the
     * direction (s) {2} of ClientServerOperation \"{0}\" used by signal \"{1}\" should be uniquely assigned.\nAt least one TLV ID has been
     * assigned at least twice.\nDuplicate TLV IDs: \"{3}\"."<br/>
     * <br/>
     * Message severity: ERROR
     */
    public static final String CODE_TLV_DATA_ID_FOR_ARGUMENT_DATA_PROTOTYPES_NOT_UNIQUE = OperationStatusRegistry.register(GeneratorOperationStatus.class,
            "TLV_DATA_ID_FOR_ARGUMENT_DATA_PROTOTYPES_NOT_UNIQUE", "SOMEIPXFGEN_22", 4);

    /**
     * Status code constant TLV_DATA_ID_ASSIGNED_TO_AVAILABILITY_BITFIELD. Corresponding entry in the language resource bundle
     * properties file "GeneratorOperationStatus":<br/>
     * "TLV_DATA_ID_ASSIGNED_TO_AVAILABILITY_BITFIELD" = "At least one TLV record which refers to an availability bitfield element has a configured data
     * id. But availability bitfield does not exist in SOME/IP serialization.\nTLV data ID which refers to an availability bitfield element: \"{0}\"."<br/>
     * <br/>
     * Message severity: ERROR
     */
    public static final String CODE_TLV_DATA_ID_ASSIGNED_TO_AVAILABILITY_BITFIELD = OperationStatusRegistry.register(GeneratorOperationStatus.class,
            "TLV_DATA_ID_ASSIGNED_TO_AVAILABILITY_BITFIELD", "SOMEIPXFGEN_23", 4);

    /**
     * Status code constant TLV_DATA_ID_ASSIGNED_TO_UNRELATED_ARGUMENT. Corresponding entry in the language resource bundle
     * properties file "GeneratorOperationStatus":<br/>
     * "TLV_DATA_ID_ASSIGNED_TO_UNRELATED_ARGUMENT" = "At least one TLV record which refers to an argument of one
     * clientServerOperation has a configured data id. But the same TLV record is used by signal \"{0}\", which transmits arguments of
     * CLIENTSERVEROPERATION \"{1}\", but the TLV record refers to argument \"{3}\" of CLIENTSERVEROPERATION \"{2}\".\nTLV data ID
     * which is assigned to the unrelated argument : \"{4}\"."<br/>
     * <br/>
     * Message severity: WARNING
     */
    public static final String CODE_TLV_DATA_ID_ASSIGNED_TO_UNRELATED_ARGUMENT = OperationStatusRegistry.register(GeneratorOperationStatus.class,
            "TLV_DATA_ID_ASSIGNED_TO_UNRELATED_ARGUMENT", "SOMEIPXFGEN_24", 2);

    /**
     * Status code constant TLV_DATA_ID_ASSIGNED_TO_ARGUMENT_WITH_IRELEVANT_DIRECTION. Corresponding entry in the language
     * resource bundle properties file "GeneratorOperationStatus":<br/>
     * "TLV_DATA_ID_ASSIGNED_TO_ARGUMENT_WITH_IRELEVANT_DIRECTION" = "At least one TLV record which refers to an argument of one
     * clientServerOperation has a configured data id. But the same TLV record is used by signal \"{0}\", which transmits arguments
     * of CLIENTSERVEROPERATION \"{1}\" with directions \"{5}\", but the TLV record refers to argument \"{2}\" which has direction
     * \"{3}\".\nTLV data ID which is assigned to argument with irrelevant direction : \"{4}\"."<br/>
     * <br/>
     * Message severity: WARNING
     */
    public static final String CODE_TLV_DATA_ID_ASSIGNED_TO_ARGUMENT_WITH_IRELEVANT_DIRECTION = OperationStatusRegistry.register(GeneratorOperationStatus.class,
            "TLV_DATA_ID_ASSIGNED_TO_ARGUMENT_WITH_IRELEVANT_DIRECTION", "SOMEIPXFGEN_25", 2);

    /**
     * Status code constant I_SIGNAL_CONFIG_INVALID. Corresponding entry in the language resource bundle properties file
     * "GeneratorOperationStatus":<br/>
     * "I_SIGNAL_CONFIG_INVALID", with the short name of the i-Signal as argument {0}.<br/>
     * <br/>
     * Message severity: WARNING
     */
    public static final String CODE_I_SIGNAL_CONFIG_INVALID = OperationStatusRegistry.register(GeneratorOperationStatus.class, "I_SIGNAL_CONFIG_INVALID", "SOMEIPXFGEN_26",
            2);

    /**
     * Status code constant INVALID_VALUE_OF_SYSTEM_MODEL_CONFIGURATION_PARAMETER. Corresponding entry in the language resource
     * bundle properties file "GeneratorOperationStatus":<br/>
     * "INVALID_VALUE_OF_SYSTEM_MODEL_CONFIGURATION_PARAMETER" = "The value {0} is not a valid value for the configuration
     * parameter {1}. For this parameter should be {2}\nThe allowed values are {3}"<br/>
     * <br/>
     * Message severity: ERROR
     */
    public static final String CODE_INVALID_VALUE_OF_SYSTEM_MODEL_CONFIGURATION_PARAMETER = OperationStatusRegistry.register(GeneratorOperationStatus.class,
            "INVALID_VALUE_OF_SYSTEM_MODEL_CONFIGURATION_PARAMETER", "SOMEIPXFGEN_27", 4);

    /**
     * Status code constant INVALID_TLV_DATA_ID. Corresponding entry in the language resource bundle properties file
     * "GeneratorOperationStatus":<br/>
     * "INVALID_TLV_DATA_ID" = "At least one TLV record which refers to an element of an ApplicationRecord has TLV data id
     * out of range\nTLV data ID \"{3}\" which is assigned to the {1} {2} of the signal {0}. The TLV data ID
     * must be between 0 and 4095."<br/>
     * <br/>
     * Message severity: ERROR
     */
    public static final String CODE_INVALID_TLV_DATA_ID = OperationStatusRegistry.register(GeneratorOperationStatus.class, "INVALID_TLV_DATA_ID", "SOMEIPXFGEN_28",
            4);

    /**
     * Status code constant MISSING_SOMEIP_TRANSFORMATION_DESCRIPTION. Corresponding entry in the language resource bundle
     * properties file "GeneratorOperationStatus":<br/>
     * "MISSING_SOMEIP_TRANSFORMATION_DESCRIPTION" = "No valid transformation description element \"{0}\" of
     * SOMEIP-TRANSFORMATION-I-SIGNAL-PROPS subclass of transformation technology \"{1}\" is referenced by the i-Signal"<br/>
     * <br/>
     * Message severity: ERROR
     */
    public static final String CODE_MISSING_SOMEIP_TRANSFORMATION_DESCRIPTION = OperationStatusRegistry.register(GeneratorOperationStatus.class,
            "MISSING_SOMEIP_TRANSFORMATION_DESCRIPTION", "SOMEIPXFGEN_29", 4);

    /**
     * Factory implementation for GeneratorOperationStatus.
     */
    public static class GeneratorOperationStatusFactory implements IOperationStatusFactory<GeneratorOperationStatus> {

        /**
         * {@inheritDoc}
         */
        @Override
        public GeneratorOperationStatus newStatus(String code, Object[] params) {
            // The severity comes from the registry entry for the code, not from a literal, so a
            // status built through the factory always matches the severity given at registration.
            // A code that was never registered for this class is passed to the registry unchanged;
            // this method adds no check of its own.
            return new GeneratorOperationStatus(code, OperationStatusRegistry.getSeverity(GeneratorOperationStatus.class, code), params, false);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public GeneratorOperationStatus newStatus(String code, Object[] params, Date timestamp) {
            // Same as the two-argument form, but the caller's timestamp is kept instead of one
            // taken at construction. The severity is again looked up from the registry by code.
            return new GeneratorOperationStatus(code, OperationStatusRegistry.getSeverity(GeneratorOperationStatus.class, code), params, false, timestamp);
        }

        /**
         * {@inheritDoc}
         */
        public Class<GeneratorOperationStatus> getOperationStatusClass() {
            // This returns the class whose constants were registered above, so the registry
            // lookups in this factory use the same key the constants were registered under.
            return GeneratorOperationStatus.class;
        }

    }

    /**
     * Constructor taking the specified code, severity, parameters and the user status flag.
     *
     * @param code
     *            code identifying the message
     * @param severity
     *            severity of this message ("ERROR", "WARNING", "INFO", "OK")
     * @param parameters
     *            placeholder substitutional parameters for the message
     * @param userStatus
     *            indicates whether this user status object contains a message or aggregates several other messages
     */
    protected GeneratorOperationStatus(String code, int severity, Object[] parameters, boolean userStatus) {
        // This passes all four values to the base class unchanged.
        super(code, severity, parameters, userStatus);
    }

    /**
     * Constructor taking the specified code, severity, parameters, the user status flag and the timestamp.
     *
     * @param code
     *            code identifying the message
     * @param severity
     *            severity of this message ("ERROR", "WARNING", "INFO", "OK")
     * @param parameters
     *            placeholder substitutional parameters for the message
     * @param userStatus
     *            indicates whether this user status object contains a message or aggregates several other messages
     * @param timestamp
     *            point in time for the message
     */
    public GeneratorOperationStatus(String code, int severity, Object[] parameters, boolean userStatus, Date timestamp) {
        // This passes all five values to the base class unchanged, including the caller's
        // timestamp.
        super(code, severity, parameters, userStatus, timestamp);
    }

    /** {@inheritDoc} */
    public String getResourceBundleName() {
        // This must equal the first argument of registerResourceBundle in the static block. If the
        // two differ, the message texts for these codes can no longer be resolved.
        return "SomeIpXfGeneratorOperationStatus";
    }

    /**
     *
     *
     * Corresponding entry: "BUILDING_OUTPUT_MODEL". Message: Building new output model for SOME/IP transformation.<br/>
     *
     * Message severity: INFO<br/>
     *
     *
     * @return {@link GeneratorOperationStatus}
     *
     */
    public static final GeneratorOperationStatus BUILDING_OUTPUT_MODEL() {
        // Severity 1 is the INFO level registered for this code. Every helper below passes the
        // same severity literal that was given at registration: 1 for INFO, 2 for WARNING and 4
        // for ERROR. If a registration changes, the literal here has to change with it, because
        // these helpers do not consult the registry. The parameter array is empty because the
        // message has no placeholders.
        return new GeneratorOperationStatus(CODE_BUILDING_OUTPUT_MODEL, 1, new Object[] {}, false);
    }

    /**
     *
     *
     * Corresponding entry: "INVALID_MESSAGE_TYPE_IN_SOMEIP_TRANSFORMATION_I_SIGNAL_PROPS". Message: Invalid message type \"{1}\" in
     * SOMEIP-TRANSFORMATION-I-SIGNAL-PROPS element referenced by SYSTEM-SIGNAL \"{0}\".<br/>
     * with arguments<br/>
     * <ul>
     * <li>{@code String iSigPath}</li>
     * <li>{@code String currentValue}</li>
     * </ul>
     * Message severity: ERROR<br/>
     *
     *
     * @param iSigPath
     *            AUTOSAR path of the SOMEIP-TRANSFORMATION-I-SIGNAL-PROPS element
     * @param currentValue
     *            current message type value (empty or invalid)
     * @return {@link GeneratorOperationStatus}
     *
     */
    public static final GeneratorOperationStatus INVALID_MESSAGE_TYPE_IN_SOMEIP_TRANSFORMATION_I_SIGNAL_PROPS(String iSigPath, String currentValue) {
        // The array order sets the placeholder numbers: iSigPath fills {0} and currentValue fills
        // {1}. Swapping the arguments would swap the two values in the text.
        return new GeneratorOperationStatus(CODE_INVALID_MESSAGE_TYPE_IN_SOMEIP_TRANSFORMATION_I_SIGNAL_PROPS, 4,
                new Object[] { iSigPath, currentValue }, false);
    }

    /**
     *
     *
     * Corresponding entry: "MISSING_MESSAGE_TYPE_IN_SOMEIP_TRANSFORMATION_I_SIGNAL_PROPS". Message: Missing message type in
     * SOMEIP-TRANSFORMATION-I-SIGNAL-PROPS element referenced by SYSTEM-SIGNAL \"{0}\".<br/>
     * with arguments<br/>
     * <ul>
     * <li>{@code String iSigPath}</li>
     * </ul>
     * Message severity: ERROR<br/>
     *
     *
     * @param iSigPath
     *            AUTOSAR path of the SOMEIP-TRANSFORMATION-I-SIGNAL-PROPS element
     * @return {@link GeneratorOperationStatus}
     *
     */
    public static final GeneratorOperationStatus MISSING_MESSAGE_TYPE_IN_SOMEIP_TRANSFORMATION_I_SIGNAL_PROPS(String iSigPath) {
        // The single parameter fills {0}, the SYSTEM-SIGNAL in the message.
        return new GeneratorOperationStatus(CODE_MISSING_MESSAGE_TYPE_IN_SOMEIP_TRANSFORMATION_I_SIGNAL_PROPS, 4, new Object[] { iSigPath }, false);
    }

    /**
     *
     *
     * Corresponding entry: "MISSING_OR_INVALID_TRANSFORMATION_TECHNOLOGY". Message: No transformation technology \"{0}\" of
     * protocol version \"{2}\" (should be \"{1}\") or protocol revision \"{4}\" (should be \"{3}\") of transformation class \"{6}\"
     * (should be \"{5}\") found in SYSTEM description to execute transformation in \"{7}\".<br/>
     * with arguments<br/>
     * <ul>
     * <li>{@code String element}</li>
     * <li>{@code String verShould}</li>
     * <li>{@code String verIs}</li>
     * <li>{@code String protoShould}</li>
     * <li>{@code String protoIs}</li>
     * <li>{@code String transClassShould}</li>
     * <li>{@code String transClassIs}</li>
     * <li>{@code String mapping}</li>
     * </ul>
     * Message severity: WARNING<br/>
     *
     *
     * @param element
     *            transformation description element
     * @param verShould
     *            the protocol version of the transformation description which is expected
     * @param verIs
     *            the protocol version of the transformation description which is found in the system description
     * @param protoShould
     *            the revision of the transformation description which is expected
     * @param protoIs
     *            the revision of the transformation description which is found in the system description
     * @param transClassShould
     *            the transformationClass of the transformationTechnology which is expected
     * @param transClassIs
     *            the transformationClass of the transformationTechnology which is found in the system description
     * @param mapping
     *            the mapping scope
     * @return {@link GeneratorOperationStatus}
     *
     */
    public static final GeneratorOperationStatus MISSING_OR_INVALID_TRANSFORMATION_TECHNOLOGY(String element, String verShould, String verIs, String protoShould,
            String protoIs, String transClassShould, String transClassIs, String mapping) {
        // The eight values fill {0} through {7} in the order listed, so element is {0} and mapping
        // is {7}. Callers have to pass them in exactly this order, because each pair of
        // neighbouring strings is shown as a "should be" and an "is" value in the text. Severity 2
        // matches the WARNING registration.
        return new GeneratorOperationStatus(CODE_MISSING_OR_INVALID_TRANSFORMATION_TECHNOLOGY, 2,
                new Object[] { element, verShould, verIs, protoShould, protoIs, transClassShould, transClassIs, mapping }, false);
    }

    /**
     *
     *
     * Corresponding entry: "MISSING_SOMEIP_TRANSFORMATION_ISIGNAL_PROPS". Message: No valid transformation description element
     * \"{0}\" of SOME-IP-TRANSFORMATION-I-SIGNAL-PROPS subclass of transformation technology \"{1}\" is referenced by the i-Signal
     * \"{2}\".<br/>
     * with arguments<br/>
     * <ul>
     * <li>{@code String transformationFunction}</li>
     * <li>{@code String xfrmTransformationTechnologyRef}</li>
     * <li>{@code String iSignalShortName}</li>
     * </ul>
     * Message severity: ERROR<br/>
     *
     *
     * @param transformationFunction
     *            referenced transformation description element
     * @param xfrmTransformationTechnologyRef
     *            short name of the transformation technology
     * @param iSignalShortName
     *            the short name of the i-signal
     * @return {@link GeneratorOperationStatus}
     *
     */
    public static final GeneratorOperationStatus MISSING_SOMEIP_TRANSFORMATION_ISIGNAL_PROPS(String transformationFunction, String xfrmTransformationTechnologyRef,
            String iSignalShortName) {
        // The three values fill {0}, {1} and {2} in order. The i-Signal short name is the last
        // placeholder in the text.
        return new GeneratorOperationStatus(CODE_MISSING_SOMEIP_TRANSFORMATION_ISIGNAL_PROPS, 4,
                new Object[] { transformationFunction, xfrmTransformationTechnologyRef, iSignalShortName }, false);
    }

    /**
     *
     *
     * Corresponding entry: "NO_SUPPORT_FOR_VSA_CONTAINING_VSA". Message: Currently it is not allowed to nest variable arrays. Each
     * variable array (vsa) has to be wrapped by a structure. But type \"{0}\" contains, already wrapped or directly, type \"{1}\" type,
     * which is declared as variable array.<br/>
     * with arguments<br/>
     * <ul>
     * <li>{@code String parentTypeName}</li>
     * <li>{@code String childTypeName}</li>
     * </ul>
     * Message severity: ERROR<br/>
     *
     *
     * @param parentTypeName
     *            name of the type whose elements contain type ('shortname')
     * @param childTypeName
     *            name of the type ('shortname')
     * @return {@link GeneratorOperationStatus}
     *
     */
    public static final GeneratorOperationStatus NO_SUPPORT_FOR_VSA_CONTAINING_VSA(String parentTypeName, String childTypeName) {
        // The parent type fills {0} and the nested variable-array type fills {1}.
        return new GeneratorOperationStatus(CODE_NO_SUPPORT_FOR_VSA_CONTAINING_VSA, 4, new Object[] { parentTypeName, childTypeName }, false);
    }

    /**
     *
     *
     * Corresponding entry: "NO_SUPPORT_DYNAMIC_LENGTH_FIELD_SIZE". Message: At the moment only the SizeOfLengthFields property values
     * \"0\" and \"4\" are supported. However at least one element of the data type of the i-Signal \"{0}\" has DYNAMIC length
     * information as property value of SizeOfLengthFields.<br/>
     * with arguments<br/>
     * <ul>
     * <li>{@code String iSignalName}</li>
     * </ul>
     * Message severity: ERROR<br/>
     *
     *
     * @param iSignalName
     *            shortname of the SYSTEM-SIGNAL(-GROUP)
     * @return {@link GeneratorOperationStatus}
     *
     */
    public static final GeneratorOperationStatus NO_SUPPORT_DYNAMIC_LENGTH_FIELD_SIZE(String iSignalName) {
        // The one placeholder {0} takes the signal name.
        return new GeneratorOperationStatus(CODE_NO_SUPPORT_DYNAMIC_LENGTH_FIELD_SIZE, 4, new Object[] { iSignalName }, false);
    }

    /**
     *
     *
     * Corresponding entry: "TLV_DATA_ID_IN_USE_BUT_SIZE_OF_LENGTH_FIELDS_NOT_EQUAL". Message: System signal {0} uses TLV DATA IDs but the
     * length of the array length fields is configured to {1} byte and the length of the structure length fields is configured to {2}
     * byte. Please configure this length to the same value.<br/>
     * with arguments<br/>
     * <ul>
     * <li>{@code String iSignalName}</li>
     * <li>{@code long configuredSizeOfArrayLengthFieldsValue}</li>
     * <li>{@code long configuredSizeOfStructLengthFieldsValue}</li>
     * </ul>
     * Message severity: ERROR<br/>
     *
     *
     * @param iSignalName
     *            The configured signal name
     * @param configuredSizeOfArrayLengthFieldsValue
     *            The configured value for SizeOfArrayLengthFields
     * @param configuredSizeOfStructLengthFieldsValue
     *            The configured value for SizeOfStructLengthFields
     * @return {@link GeneratorOperationStatus}
     *
     */
    public static final GeneratorOperationStatus TLV_DATA_ID_IN_USE_BUT_SIZE_OF_LENGTH_FIELDS_NOT_EQUAL(String iSignalName, long configuredSizeOfArrayLengthFieldsValue,
            long configuredSizeOfStructLengthFieldsValue) {
        // The two long sizes are boxed into Long objects so they can be stored in the Object[]
        // parameter array. Array length fields fill {1} and struct length fields fill {2}. For
        // example, sizes 2 and 4 would be shown as 2 byte and 4 byte.
        return new GeneratorOperationStatus(CODE_TLV_DATA_ID_IN_USE_BUT_SIZE_OF_LENGTH_FIELDS_NOT_EQUAL, 4,
                new Object[] { iSignalName, new Long(configuredSizeOfArrayLengthFieldsValue), new Long(configuredSizeOfStructLengthFieldsValue) }, false);
    }

    /**
     *
     *
     * Corresponding entry: "TLV_DATA_ID_IN_USE_BUT_NO_VALID_LENGHT_FIELD_VALUE". Message: System signal {0} uses TLV DATA IDs but the
     * length of the array length fields or the length of the structure length fields is different from 0, 1, 2 and 4 byte.<br/>
     * with arguments<br/>
     * <ul>
     * <li>{@code String iSignalName}</li>
     * </ul>
     * Message severity: ERROR<br/>
     *
     *
     * @param iSignalName
     *            The configured signal name
     * @return {@link GeneratorOperationStatus}
     *
     */
    public static final GeneratorOperationStatus TLV_DATA_ID_IN_USE_BUT_NO_VALID_LENGHT_FIELD_VALUE(String iSignalName) {
        // Only the signal name is passed. The allowed sizes of 0, 1, 2 and 4 are fixed in the
        // message text and are not parameters.
        return new GeneratorOperationStatus(CODE_TLV_DATA_ID_IN_USE_BUT_NO_VALID_LENGHT_FIELD_VALUE, 4, new Object[] { iSignalName }, false);
    }

    /**
     *
     *
     * Corresponding entry: "MULTIPLE_TLV_DATA_ID_ASSIGNED_TO_SAME_IMPLEMENTATION_DATA_TYPE_ELEMENT". Message: Signal {0} contains more
     * than one TLV record which refer to the same element {1} of the referenced data type.\nTherefore the TLV record with TLV data ID
     * \"{2}\" was selected to transform the data and TLV data ID \"{3}\" is ignored.<br/>
     * with arguments<br/>
     * <ul>
     * <li>{@code String iSignalName}</li>
     * <li>{@code String referencedDataType}</li>
     * <li>{@code long firstEncounteredTlvID}</li>
     * <li>{@code long ignoredTlvID}</li>
     * </ul>
     * Message severity: WARNING<br/>
     *
     *
     * @param iSignalName
     *            shortname of the SYSTEM-SIGNAL(-GROUP)
     * @param referencedDataType
     *            the name of the referenced data type
     * @param firstEncounteredTlvID
     *            the tlv data id, which has been chosen for the transformation
     * @param ignoredTlvID
     *            the tlv data id, which has been ignored
     * @return {@link GeneratorOperationStatus}
     *
     */
    public static final GeneratorOperationStatus MULTIPLE_TLV_DATA_ID_ASSIGNED_TO_SAME_IMPLEMENTATION_DATA_TYPE_ELEMENT(String iSignalName, String referencedDataType,
            long firstEncounteredTlvID, long ignoredTlvID) {
        // The first encountered TLV ID fills {2} as the one that was kept, and the ignored ID
        // fills {3}. Swapping the two would report the wrong record as ignored. Severity 2 makes
        // this a warning, not an error.
        return new GeneratorOperationStatus(CODE_MULTIPLE_TLV_DATA_ID_ASSIGNED_TO_SAME_IMPLEMENTATION_DATA_TYPE_ELEMENT, 2,
                new Object[] { iSignalName, referencedDataType, new Long(firstEncounteredTlvID), new Long(ignoredTlvID) }, false);
    }

    /**
     *
     *
     * Corresponding entry: "MULTIPLE_TLV_DATA_ID_ASSIGNED_TO_SAME_APPLICATION_RECORD_ELEMENT". Message: Signal {0} contains more than
     * one TLV record which refer to the same element {1} of the referenced data type.\nTherefore the TLV record with TLV data ID
     * \"{2}\" was selected to transform the data and TLV data ID \"{3}\" is ignored.<br/>
     * with arguments<br/>
     * <ul>
     * <li>{@code String iSignalName}</li>
     * <li>{@code String referencedDataType}</li>
     * <li>{@code long firstEncounteredTlvID}</li>
     * <li>{@code long ignoredTlvID}</li>
     * </ul>
     * Message severity: WARNING<br/>
     *
     *
     * @param iSignalName
     *            shortname of the SYSTEM-SIGNAL(-GROUP)
     * @param referencedDataType
     *            the name of the referenced data type
     * @param firstEncounteredTlvID
     *            the tlv data id, which has been chosen for the transformation
     * @param ignoredTlvID
     *            the tlv data id, which has been ignored
     * @return {@link GeneratorOperationStatus}
     *
     */
    public static final GeneratorOperationStatus MULTIPLE_TLV_DATA_ID_ASSIGNED_TO_SAME_APPLICATION_RECORD_ELEMENT(String iSignalName, String referencedDataType,
            long firstEncounteredTlvID, long ignoredTlvID) {
        // The parameter layout is the same as in the implementation-element variant: the kept ID
        // fills {2} and the ignored ID fills {3}. Only the registered code differs.
        return new GeneratorOperationStatus(CODE_MULTIPLE_TLV_DATA_ID_ASSIGNED_TO_SAME_APPLICATION_RECORD_ELEMENT, 2,
                new Object[] { iSignalName, referencedDataType, new Long(firstEncounteredTlvID), new Long(ignoredTlvID) }, false);
    }

    /**
     *
     *
     * Corresponding entry: "MULTIPLE_TLV_DATA_ID_ASSIGNED_TO_SAME_ARGUMENT_DATA_PROTOTYPE". Message: Signal {0} contains more than one
     * TLV record which refer to the same element {1} of the referenced data type.\nTherefore the TLV record with TLV data ID \"{2}\"
     * was selected to transform the data and TLV data ID \"{3}\" is ignored.<br/>
     * with arguments<br/>
     * <ul>
     * <li>{@code String iSignalName}</li>
     * <li>{@code String referencedDataType}</li>
     * <li>{@code long firstEncounteredTlvID}</li>
     * <li>{@code long ignoredTlvID}</li>
     * </ul>
     * Message severity: WARNING<br/>
     *
     *
     * @param iSignalName
     *            shortname of the SYSTEM-SIGNAL(-GROUP)
     * @param referencedDataType
     *            the name of the referenced data type
     * @param firstEncounteredTlvID
     *            the tlv data id, which has been chosen for the transformation
     * @param ignoredTlvID
     *            the tlv data id, which has been ignored
     * @return {@link GeneratorOperationStatus}
     *
     */
    public static final GeneratorOperationStatus MULTIPLE_TLV_DATA_ID_ASSIGNED_TO_SAME_ARGUMENT_DATA_PROTOTYPE(String iSignalName, String referencedDataType,
            long firstEncounteredTlvID, long ignoredTlvID) {
        // The parameter layout is the same as in the other duplicate-TLV helpers, under the
        // argument-prototype code.
        return new GeneratorOperationStatus(CODE_MULTIPLE_TLV_DATA_ID_ASSIGNED_TO_SAME_ARGUMENT_DATA_PROTOTYPE, 2,
                new Object[] { iSignalName, referencedDataType, new Long(firstEncounteredTlvID), new Long(ignoredTlvID) }, false);
    }

    /**
     *
     *
     * Corresponding entry: "NO_IMPLEMENTATION_DATA_TYPE_ELEMENT_FOUND_FOR_APPLICATION_RECORD_ELEMENT". Message: Only elements of an
     * implementation data type could be referenced by a TLV record.\nTherefore no element could be found for \"{0}\" which contains the
     * TLV record with TLV data ID \"{1}\". Configure this TLV record to an element of an implementation data type for signal {2}.<br/>
     * with arguments<br/>
     * <ul>
     * <li>{@code String referencedApplicationRecordElement}</li>
     * <li>{@code long tlvID}</li>
     * <li>{@code String iSignalShortName}</li>
     * </ul>
     * Message severity: ERROR<br/>
     *
     *
     * @param referencedApplicationRecordElement
     *            the element of the application record which cannot be mapped to a implementationDataTypeElement
     * @param tlvID
     *            the TLV data id which has an unmappable application record element
     * @param iSignalShortName
     *            shortname of the SYSTEM-SIGNAL
     * @return {@link GeneratorOperationStatus}
     *
     */
    public static final GeneratorOperationStatus NO_IMPLEMENTATION_DATA_TYPE_ELEMENT_FOUND_FOR_APPLICATION_RECORD_ELEMENT(String referencedApplicationRecordElement,
            long tlvID, String iSignalShortName) {
        // The TLV ID is boxed into a Long for {1}. The element fills {0} and the signal fills {2}.
        return new GeneratorOperationStatus(CODE_NO_IMPLEMENTATION_DATA_TYPE_ELEMENT_FOUND_FOR_APPLICATION_RECORD_ELEMENT, 4,
                new Object[] { referencedApplicationRecordElement, new Long(tlvID), iSignalShortName }, false);
    }

    /**
     *
     *
     * Corresponding entry: "IS_OPTIONAL_VALUES_NOT_IDENTICAL". Message: The \"is optional\" values of an Elements of an
     * ApplicationRecord and a mapped ImplementationDataTypeElement are different.\nThe values of the \"{0}\" {1} are different than the
     * values of the mapped referenced ImplementationDataTypeElement {2}.\nThe value of the isOptional property of {1} is \"{3}\" while
     * the same property in ImplementationDataTypeElement is \"{4}\".<br/>
     * with arguments<br/>
     * <ul>
     * <li>{@code String implementationDataTypeName}</li>
     * <li>{@code String referencedApplicationRecordElement}</li>
     * <li>{@code String mappedImplementationDataTypeElement}</li>
     * <li>{@code String isOptionalOfApplicationRecordElement}</li>
     * <li>{@code String isOptionalOfImplementationDataTypeElement}</li>
     * </ul>
     * Message severity: ERROR<br/>
     *
     *
     * @param implementationDataTypeName
     *            the name of the implementation data type (structure) that holds the mapped ImplementationDataTypeElement
     * @param referencedApplicationRecordElement
     *            the element of the application record
     * @param mappedImplementationDataTypeElement
     *            the element of the implementation data type
     * @param isOptionalOfApplicationRecordElement
     *            isOptional Flag of the referenced ApplicationRecordElement
     * @param isOptionalOfImplementationDataTypeElement
     *            isOptional Flag of the referenced ImplementationDataTypeElement
     * @return {@link GeneratorOperationStatus}
     *
     */
    public static final GeneratorOperationStatus IS_OPTIONAL_VALUES_NOT_IDENTICAL(String implementationDataTypeName, String referencedApplicationRecordElement,
            String mappedImplementationDataTypeElement, String isOptionalOfApplicationRecordElement, String isOptionalOfImplementationDataTypeElement) {
        // The five values fill {0} through {4}; the record element {1} is named twice in the text.
        return new GeneratorOperationStatus(CODE_IS_OPTIONAL_VALUES_NOT_IDENTICAL, 4, new Object[] { implementationDataTypeName,
                referencedApplicationRecordElement, mappedImplementationDataTypeElement, isOptionalOfApplicationRecordElement, isOptionalOfImplementationDataTypeElement },
                false);
    }

    /**
     *
     *
     * Corresponding entry: "TLV_DATA_ID_CAN_BE_ASSIGNED_ONLY_TO_MEMBER_OF_A_STRUCTURE". Message: A TLV record can be assigned only to an
     * element of an ApplicationRecord of kind \"{2}\".\nThe element \"{3}\" that the TLV record refers to is not an element of an
     * ApplicationRecord of kind \"{2}\": its data type \"{0}\" is of kind \"{1}\".<br/>
     * with arguments<br/>
     * <ul>
     * <li>{@code String applicationDataTypeName}</li>
     * <li>{@code String currentlyConfiguredCategory}</li>
     * <li>{@code String expectedCategory}</li>
     * <li>{@code String applicationRecordElementName}</li>
     * </ul>
     * Message severity: ERROR<br/>
     *
     *
     * @param applicationDataTypeName
     *            The problematic type of ApplicationRecordElement
     * @param currentlyConfiguredCategory
     *            The category of the ApplicationRecord to which the element with problematic TlvData belongs
     * @param expectedCategory
     *            The category of the ApplicationRecord which is expected for the refered element of the type "applicationDataTypeName"
     * @param applicationRecordElementName
     *            The short name of the problematic ApplicationRecordElement
     * @return {@link GeneratorOperationStatus}
     *
     */
    public static final GeneratorOperationStatus TLV_DATA_ID_CAN_BE_ASSIGNED_ONLY_TO_MEMBER_OF_A_STRUCTURE(String applicationDataTypeName, String currentlyConfiguredCategory,
            String expectedCategory, String applicationRecordElementName) {
        // The array order is the application data type name {0}, the current category {1}, the
        // expected category {2} and the element name {3}. This order differs from the order in
        // which the placeholders appear in the text.
        return new GeneratorOperationStatus(CODE_TLV_DATA_ID_CAN_BE_ASSIGNED_ONLY_TO_MEMBER_OF_A_STRUCTURE, 4,
                new Object[] { applicationDataTypeName, currentlyConfiguredCategory, expectedCategory, applicationRecordElementName }, false);
    }

    /**
     *
     *
     * Corresponding entry: "CATEGORY_OF_MAPPED_DATA_TYPES_DOES_NOT_MATCH". Message: The category of the mapped data types of an
     * implementation data type \"{0}\" and an application data type \"{2}\" does not match. The implementation data type is of category
     * \"{1}\" while the application data type is of category \"{3}\".<br/>
     * with arguments<br/>
     * <ul>
     * <li>{@code String implementationDataTypeName}</li>
     * <li>{@code String categoryOfImplementationDataType}</li>
     * <li>{@code String applicationDataTypeName}</li>
     * <li>{@code String categoryOfApplicationDataType}</li>
     * </ul>
     * Message severity: ERROR<br/>
     *
     *
     * @param implementationDataTypeName
     *            The name of the implementation data type
     * @param categoryOfImplementationDataType
     *            The category of the implementation data type
     * @param applicationDataTypeName
     *            The (mapped) name of the application data type
     * @param categoryOfApplicationDataType
     *            The category of the application data type
     * @return {@link GeneratorOperationStatus}
     *
     */
    public static final GeneratorOperationStatus CATEGORY_OF_MAPPED_DATA_TYPES_DOES_NOT_MATCH(String implementationDataTypeName, String categoryOfImplementationDataType,
            String applicationDataTypeName, String categoryOfApplicationDataType) {
        // The names and categories alternate in the array: implementation name {0}, its category
        // {1}, application name {2} and its category {3}.
        return new GeneratorOperationStatus(CODE_CATEGORY_OF_MAPPED_DATA_TYPES_DOES_NOT_MATCH, 4,
                new Object[] { implementationDataTypeName, categoryOfImplementationDataType, applicationDataTypeName, categoryOfApplicationDataType }, false);
    }

    /**
     *
     *
     * Corresponding entry: "TLV_DATA_ID_DEFINITION_FOR_ARGUMENT_DATA_PROTOTYPE_MISSING". Message: A TLV record has to be assigned to
     * every ARGUMENT-DATA-PROTOTYPE element in every ClientServerOperation.\nCSOperation \"{0}\" which is used by signal \"{1}\" has {3}
     * ARGUMENT-DATA-PROTOTYPE elements of the direction (s) {2} without assigned TLV record.\nArguments without TLV record definition: \"{4}\".<br/>
     * with arguments<br/>
     * <ul>
     * <li>{@code String clientServerOperationName}</li>
     * <li>{@code String iSignalWhichUsesThisCSOperation}</li>
     * <li>{@code String directions}</li>
     * <li>{@code long missingCount}</li>
     * <li>{@code String argumentsWithMissingTlvIDs}</li>
     * </ul>
     * Message severity: ERROR<br/>
     *
     *
     * @param clientServerOperationName
     *            The name of the CSO with missing TLV records
     * @param iSignalWhichUsesThisCSOperation
     *            The name of the SYSTEM-SIGNAL(-GROUP) that uses this CSO
     * @param directions
     *            The searches directions of the ARGUMENT-DATA-PROTOTYPE elements without TLV records
     * @param missingCount
     *            The count of missing TLV records
     * @param argumentsWithMissingTlvIDs
     *            The ARGUMENT-DATA-PROTOTYPE elements without TLV records
     * @return {@link GeneratorOperationStatus}
     *
     */
    public static final GeneratorOperationStatus TLV_DATA_ID_DEFINITION_FOR_ARGUMENT_DATA_PROTOTYPE_MISSING(String clientServerOperationName,
            String iSignalWhichUsesThisCSOperation, String directions, long missingCount, String argumentsWithMissingTlvIDs) {
        // The missing count is boxed into a Long. The values fill {0} through {4} in parameter
        // order.
        return new GeneratorOperationStatus(CODE_TLV_DATA_ID_DEFINITION_FOR_ARGUMENT_DATA_PROTOTYPE_MISSING, 4,
                new Object[] { clientServerOperationName, iSignalWhichUsesThisCSOperation, directions, new Long(missingCount), argumentsWithMissingTlvIDs }, false);
    }

    /**
     *
     *
     * Corresponding entry: "TLV_DATA_ID_FOR_ARGUMENT_DATA_PROTOTYPES_NOT_UNIQUE". Message: The TLV IDs of the ARGUMENT-DATA-PROTOTYPE
     * elements for the direction (s) {2} of ClientServerOperation \"{0}\" used by signal \"{1}\" should be uniquely assigned.\nAt least
     * one TLV ID has been assigned at least twice.\nDuplicate TLV IDs: \"{3}\".<br/>
     * with arguments<br/>
     * <ul>
     * <li>{@code String clientServerOperationName}</li>
     * <li>{@code String iSignalName}</li>
     * <li>{@code String directions}</li>
     * <li>{@code String encounteredTlvIDs}</li>
     * </ul>
     * Message severity: ERROR<br/>
     *
     *
     * @param clientServerOperationName
     *            The name of the CSO with wrong assigned TLV records
     * @param iSignalName
     *            The name of the SYSTEM-SIGNAL(-GROUP) that uses this CSO
     * @param directions
     *            The searches directions of the ARGUMENT-DATA-PROTOTYPE elements
     * @param encounteredTlvIDs
     *            List of problematic TLV records
     * @return {@link GeneratorOperationStatus}
     *
     */
    public static final GeneratorOperationStatus TLV_DATA_ID_FOR_ARGUMENT_DATA_PROTOTYPES_NOT_UNIQUE(String clientServerOperationName, String iSignalName, String directions,
            String encounteredTlvIDs) {
        // Directions fill {2} and the TLV ID list fills {3}, in parameter order.
        return new GeneratorOperationStatus(CODE_TLV_DATA_ID_FOR_ARGUMENT_DATA_PROTOTYPES_NOT_UNIQUE, 4,
                new Object[] { clientServerOperationName, iSignalName, directions, encounteredTlvIDs }, false);
    }

    /**
     *
     *
     * Corresponding entry: "TLV_DATA_ID_ASSIGNED_TO_AVAILABILITY_BITFIELD". Message: At least one TLV record which refers to an
     * availability bitfield element has a configured data id. But availability bitfield does not exist in SOME/IP serialization.\nTLV
     * data ID which refers to an availability bitfield element: \"{0}\".<br/>
     * with arguments<br/>
     * <ul>
     * <li>{@code long tlvID}</li>
     * </ul>
     * Message severity: ERROR<br/>
     *
     *
     * @param tlvID
     *            The problematic tlvID
     * @return {@link GeneratorOperationStatus}
     *
     */
    public static final GeneratorOperationStatus TLV_DATA_ID_ASSIGNED_TO_AVAILABILITY_BITFIELD(long tlvID) {
        // The TLV ID is boxed into a Long and becomes the only placeholder, {0}.
        return new GeneratorOperationStatus(CODE_TLV_DATA_ID_ASSIGNED_TO_AVAILABILITY_BITFIELD, 4, new Object[] { new Long(tlvID) }, false);
    }

    /**
     *
     *
     * Corresponding entry: "TLV_DATA_ID_ASSIGNED_TO_UNRELATED_ARGUMENT". Message: At least one TLV record which refers to an argument
     * of one clientServerOperation has a configured data id. But the same TLV record is used by signal \"{0}\", which transmits
     * arguments of CLIENTSERVEROPERATION \"{1}\", but the TLV record refers to argument \"{3}\" of CLIENTSERVEROPERATION \"{2}\".\nTLV
     * data ID which is assigned to the unrelated argument : \"{4}\".<br/>
     * with arguments<br/>
     * <ul>
     * <li>{@code String iSignalShortName}</li>
     * <li>{@code String relatedClientServerOperation}</li>
     * <li>{@code String unrelatedClientServerOperation}</li>
     * <li>{@code String unrelatedArgument}</li>
     * <li>{@code long tlvID}</li>
     * </ul>
     * Message severity: WARNING<br/>
     *
     *
     * @param iSignalShortName
     *            shortname of the SYSTEM-SIGNAL
     * @param relatedClientServerOperation
     *            shortname of the CLIENTSERVEROPERATION which argument elements are transmitted via the system signal
     * @param unrelatedClientServerOperation
     *            shortname of the CLIENTSERVEROPERATION which argument elements are NOT transmitted via the system signal
     * @param unrelatedArgument
     *            the argument data prototype which is not related with other signal elements
     * @param tlvID
     *            the problematic tlvID
     * @return {@link GeneratorOperationStatus}
     *
     */
    public static final GeneratorOperationStatus TLV_DATA_ID_ASSIGNED_TO_UNRELATED_ARGUMENT(String iSignalShortName, String relatedClientServerOperation,
            String unrelatedClientServerOperation, String unrelatedArgument, long tlvID) {
        // The values fill {0} through {4} in parameter order, and the TLV ID is boxed last as {4}.
        // Severity 2 matches the WARNING registration.
        return new GeneratorOperationStatus(CODE_TLV_DATA_ID_ASSIGNED_TO_UNRELATED_ARGUMENT, 2,
                new Object[] { iSignalShortName, relatedClientServerOperation, unrelatedClientServerOperation, unrelatedArgument, new Long(tlvID) }, false);
    }

    /**
     *
     *
     * Corresponding entry: "TLV_DATA_ID_ASSIGNED_TO_ARGUMENT_WITH_IRELEVANT_DIRECTION". Message: At least one TLV record which refers
     * to an argument of one clientServerOperation has a configured data id. But the same TLV record is used by signal \"{0}\", which
     * transmits arguments of CLIENTSERVEROPERATION \"{1}\" with directions \"{5}\", but the TLV record refers to argument \"{2}\" which
     * has direction \"{3}\".\nTLV data ID which is assigned to argument with irrelevant direction : \"{4}\".<br/>
     * with arguments<br/>
     * <ul>
     * <li>{@code String iSignalShortName}</li>
     * <li>{@code String relatedClientServerOperation}</li>
     * <li>{@code String unrelatedArgument}</li>
     * <li>{@code String directionOfUnrelatedArgument}</li>
     * <li>{@code long tlvID}</li>
     * <li>{@code String directions}</li>
     * </ul>
     * Message severity: WARNING<br/>
     *
     *
     * @param iSignalShortName
     *            shortname of the SYSTEM-SIGNAL
     * @param relatedClientServerOperation
     *            shortname of the CLIENTSERVEROPERATION which argument elements are transmitted via the system signal
     * @param unrelatedArgument
     *            th argument data prototype which is direction is irrelevant for the signal definition
     * @param directionOfUnrelatedArgument
     *            the direction of the unrelated argument
     * @param tlvID
     *            the problematic tlvID
     * @param directions
     *            the directions (would be) relevant for the signal
     * @return {@link GeneratorOperationStatus}
     *
     */
    public static final GeneratorOperationStatus TLV_DATA_ID_ASSIGNED_TO_ARGUMENT_WITH_IRELEVANT_DIRECTION(String iSignalShortName, String relatedClientServerOperation,
            String unrelatedArgument, String directionOfUnrelatedArgument, long tlvID, String directions) {
        // The six values fill {0} through {5} in parameter order, with the TLV ID at {4} and
        // directions at {5}.
        return new GeneratorOperationStatus(CODE_TLV_DATA_ID_ASSIGNED_TO_ARGUMENT_WITH_IRELEVANT_DIRECTION, 2,
                new Object[] { iSignalShortName, relatedClientServerOperation, unrelatedArgument, directionOfUnrelatedArgument, new Long(tlvID), directions }, false);
    }

    /**
     *
     *
     * Corresponding entry: "I_SIGNAL_CONFIG_INVALID".<br/>
     * with arguments<br/>
     * <ul>
     * <li>{@code String iSignalShortName}</li>
     * </ul>
     * Message severity: WARNING<br/>
     *
     *
     * @param iSignalShortName
     *            shortname of the SYSTEM-SIGNAL
     * @return {@link GeneratorOperationStatus}
     *
     */
    public static final GeneratorOperationStatus I_SIGNAL_CONFIG_INVALID(String iSignalShortName) {
        // Severity 2 matches the WARNING registration. The signal short name is the only
        // parameter.
        return new GeneratorOperationStatus(CODE_I_SIGNAL_CONFIG_INVALID, 2, new Object[] { iSignalShortName }, false);
    }

    /**
     *
     *
     * Corresponding entry: "INVALID_VALUE_OF_SYSTEM_MODEL_CONFIGURATION_PARAMETER". Message: The value {0} is not a valid value for the
     * configuration parameter {1}. For this parameter should be {2}\nThe allowed values are {3}<br/>
     * with arguments<br/>
     * <ul>
     * <li>{@code long configuredValue}</li>
     * <li>{@code String systemModelConfigParameter}</li>
     * <li>{@code String constraint}</li>
     * <li>{@code String allowedValues}</li>
     * </ul>
     * Message severity: ERROR<br/>
     *
     *
     * @param configuredValue
     *            the configured value of the system misconfigration
     * @param systemModelConfigParameter
     *            the wrong configured system model parameter
     * @param constraint
     *            the needed constraint for the parameter [e.g. not empty, a positive value]
     * @param allowedValues
     *            the allowed values for the values
     * @return {@link GeneratorOperationStatus}
     *
     */
    public static final GeneratorOperationStatus INVALID_VALUE_OF_SYSTEM_MODEL_CONFIGURATION_PARAMETER(long configuredValue, String systemModelConfigParameter,
            String constraint, String allowedValues) {
        // The configured value is boxed into a Long for {0}. The parameter name, constraint and
        // allowed values fill {1}, {2} and {3}.
        return new GeneratorOperationStatus(CODE_INVALID_VALUE_OF_SYSTEM_MODEL_CONFIGURATION_PARAMETER, 4,
                new Object[] { new Long(configuredValue), systemModelConfigParameter, constraint, allowedValues }, false);
    }

    /**
     *
     *
     * Corresponding entry: "INVALID_TLV_DATA_ID". Message: At least one TLV record which refers to an element of an ApplicationRecord
     * has TLV data id out of range\nTLV data ID \"{3}\" which is assigned to the {1} {2} of the signal {0}. The TLV data ID must be
     * between 0 and 4095.<br/>
     * with arguments<br/>
     * <ul>
     * <li>{@code String iSignalShortName}</li>
     * <li>{@code String elementKind}</li>
     * <li>{@code String elementShortName}</li>
     * <li>{@code long tlvID}</li>
     * </ul>
     * Message severity: ERROR<br/>
     *
     *
     * @param iSignalShortName
     *            shortname of the SYSTEM-SIGNAL
     * @param elementKind
     *            the kind of the element the TLV record refers to (e.g. "ArgumentDataPrototype", "ImplementationDataTypeElement" or
     *            "ApplicationRecordElement")
     * @param elementShortName
     *            the short name of the element with invalid TLV data id
     * @param tlvID
     *            the invalid tlv data id
     * @return {@link GeneratorOperationStatus}
     *
     */
    public static final GeneratorOperationStatus INVALID_TLV_DATA_ID(String iSignalShortName, String elementKind, String elementShortName, long tlvID) {
        // The TLV ID is boxed into a Long and placed last, at {3}, after the three names.
        return new GeneratorOperationStatus(CODE_INVALID_TLV_DATA_ID, 4,
                new Object[] { iSignalShortName, elementKind, elementShortName, new Long(tlvID) }, false);
    }

    /**
     *
     *
     * Corresponding entry: "MISSING_SOMEIP_TRANSFORMATION_DESCRIPTION". Message: No valid transformation description element \"{0}\" of
     * SOME-IP-TRANSFORMATION-I-SIGNAL-PROPS subclass of transformation technology \"{1}\" is referenced by the i-Signal<br/>
     * with arguments<br/>
     * <ul>
     * <li>{@code String transformationFunction}</li>
     * <li>{@code String xfrmTransformationTechnologyRef}</li>
     * </ul>
     * Message severity: ERROR<br/>
     *
     *
     * @param transformationFunction
     *            referenced transformation description element
     * @param xfrmTransformationTechnologyRef
     *            short name of the transformation technology
     * @return {@link GeneratorOperationStatus}
     *
     */
    public static final GeneratorOperationStatus MISSING_SOMEIP_TRANSFORMATION_DESCRIPTION(String transformationFunction, String xfrmTransformationTechnologyRef) {
        // The two values fill {0} and {1}. Unlike MISSING_SOMEIP_TRANSFORMATION_ISIGNAL_PROPS, no
        // i-Signal name is passed.
        return new GeneratorOperationStatus(CODE_MISSING_SOMEIP_TRANSFORMATION_DESCRIPTION, 4, new Object[] { transformationFunction, xfrmTransformationTechnologyRef },
                false);
    }

}
