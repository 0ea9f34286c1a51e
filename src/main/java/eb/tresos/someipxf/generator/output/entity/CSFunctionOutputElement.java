/*
 * Builds the C text for one Client/Server transformer function: a Doxygen comment block, a
 * signature for a declaration or a definition, and guarded macros for the parameters and the
 * function. The constructor reduces the configuration to flags: server or client side,
 * serialization or deserialization, whether a server return value is carried, whether the error
 * reaction is autonomous, and whether there are arguments or TLV argument IDs. Each generator
 * method reads only these flags and the inherited parameter list. Macro generation numbers the
 * parameters from 1 in list order. TLV ID macros are added only on the deserialization side, and
 * only when IDs exist.
 */
package eb.tresos.someipxf.generator.output.entity;

import dreisoft.tresos.lib2.util.StringUtils;
import dreisoft.tresos.tresosdb.api.model.v2.systemtemplate.transformer.CSTransformerErrorReactionEnum;

import eb.tresos.xfrm.api.generator.output.AbstractFileGenerator;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

/**
 * This class represents an output element associated to a specific C/S
 * operation. It does not represent all C/S operations in a file.
 */
public class CSFunctionOutputElement extends AbstractFunctionOutputElement {
    /**
     * Public tokens. The first two go into the deserializer definition signature to tell whether
     * any TLV argument IDs exist, and the prefix starts both TLV macro names.
     */
    public static final String HAS_TLV_PARAMETER = "TLV";
    public static final String HAS_NO_TLV_PARAMETER = "NON_TLV";
    public static final String TLV_MACRO_PREFIX = "SOMEIPXF_TLV_ARG_IDS";
    /**
     * Tokens used only in the server-side serialization signature, chosen from
     * autonomousCsErrorReaction and from whether a return value is carried.
     */
    private static final String AUTONERR = "AUTONERR";
    private static final String NOAUTONERR = "NOAUTONERR";
    private static final String RETVAL = "RETVAL";
    private static final String NORETVAL = "NORETVAL";
    private static final String TRANSACTION_PARAM = "TransactionHandle";
    private final boolean isServer;
    private final boolean hasPossibleErrors;
    private final boolean autonomousCsErrorReaction;
    /**
     * Derived once in the constructor from the argument list. It selects ARG or NOARG and decides
     * hasMisraDeviation.
     */
    public final boolean hasNoArguments;
    /**
     * Stored as passed in. An empty list selects NON_TLV in the definition signature and
     * suppresses the TLV macros.
     */
    private final List<Long> tlvArgumentIds;

    public CSFunctionOutputElement(String transformerName, List<ParameterOutputElement> functionArguments,
            int interfaceVersion, boolean isSerializer, boolean isServer, boolean hasPossibleErrors,
            Optional<CSTransformerErrorReactionEnum> csErrorReaction, List<Long> tlvArgumentIds,
            boolean isMessageErrorCalloutApiEnabled) {
        super(transformerName, functionArguments, isSerializer, interfaceVersion, false, isMessageErrorCalloutApiEnabled);
        this.hasNoArguments = functionArguments.isEmpty();
        this.isServer = isServer;
        this.hasPossibleErrors = hasPossibleErrors;
        // An empty Optional counts as not autonomous, so a missing error reaction behaves like any
        // non-AUTONOMOUS value.
        this.autonomousCsErrorReaction = csErrorReaction.isPresent()
                && csErrorReaction.get().equals(CSTransformerErrorReactionEnum.AUTONOMOUS);
        this.tlvArgumentIds = tlvArgumentIds;
    }

    @Override
    public StringBuilder generateFunctionDoc(String newLine) {
        // The text is built as one String and wrapped into a StringBuilder only at the end.
        String output = "/**" + newLine + " ** \\brief The SOME/IP ";
        String deSerializationPrefix = "";
        // The "de" prefix turns every later "serialization" and "serializes" into the
        // deserialization form at once.
        if (!this.isSerialization) {
            deSerializationPrefix = "de";
        }
        output += deSerializationPrefix + "serialization interface for '" + this.xfName + "'" + newLine + " ** at "
                + getSideInfo(this.isServer) + " side." + newLine + " **" + newLine + " ** This function "
                + deSerializationPrefix + "serializes a Client/Server communication using the " + deSerializationPrefix
                + "serialization of SOME/IP." + newLine;
        // On the server side, the serializer also takes the return value as input. For example, a
        // server with two arguments reads "It takes 2 operation argument(s) and the return value
        // as input".
        if (this.isSerialization) {
            output += " ** It takes " + this.params.size() + " operation argument(s) "
                    + getOptionalReturnValue(this.isServer) + "as input and outputs an " + UINT8
                    + newLine + " ** array containing the serialized data." + newLine;
        } else {
            output += " ** It takes the uint8 array containing the serialized data as input and outputs" + newLine;
            // A deserializing server receives the client's arguments, while a deserializing client
            // receives the server's return value plus the arguments.
            if (this.isServer) {
                output += " ** " + this.params.size() + " operation argument(s) which have to be passed from the client to the server."
                        + newLine;
            } else {
                output += " ** the return value of the server runnable and " + this.params.size()
                        + " operation argument(s)" + newLine
                        + " ** which have to be passed from the server to the client." + newLine;
            }
        }
        // The first \param tag is left open here and completed by either branch below; its
        // direction is always [in], only the parameter name depends on the branch.
        output += " **" + newLine + " ** \\param[in] ";
        // Serialization documents the transaction handle and arguments as inputs, then the buffer
        // and length as outputs. Deserialization reverses this: buffer and length go in, and the
        // handle and arguments come out.
        if (this.isSerialization) {
            output += TRANSACTION_PARAM
                    + "   Transaction handle needed to differentiate between" + newLine
                    + " **                                multiple requests." + newLine
                    + generateParameterDoc(newLine)
                    + " ** \\param[out] " + BUFFER_PARAMETER + "         Buffer allocated by the RTE, where the transformed data has to"
                    + newLine
                    + " **                            be stored by the transformer." + newLine
                    + " ** \\param[out] " + BUFFER_LENGTH_PARAMETER + "   Used length of the buffer." + newLine;
        } else {
            output += BUFFER_PARAMETER
                    + "         Buffer allocated by the RTE, where the still serialized data are" + newLine
                    + " **                           stored by the Rte." + newLine
                    + " ** \\param[in] " + BUFFER_LENGTH_PARAMETER
                    + "   Used length of the buffer." + newLine
                    + " ** \\param[out] " + TRANSACTION_PARAM
                    + "  Transaction handle needed to differentiate between" + newLine
                    + " **                                multiple requests." + newLine
                    + generateParameterDoc(newLine);
        }
        // Both directions share E_OK and the generic error. Only deserialization adds the
        // protocol, interface, malformed-message and message-type codes 0x87 to 0x8a.
        output += " **" + newLine + " ** \\return Result of request to serialize the DataElement" + newLine
                + " ** \\retval 0x00 (E_OK): Serialization successful" + newLine
                + " ** \\retval 0x81 (E_SER_GENERIC_ERROR): A generic error occurred" + newLine;
        if (!this.isSerialization) {
            output += " ** \\retval 0x87 (E_SER_WRONG_PROTOCOL_VERSION): The version of the receiving transformer" + newLine
                    + " **                                               did not match the sending transformer." + newLine
                    + " ** \\retval 0x88 (E_SER_WRONG_INTERFACE_VERSION): Interface version of serialized data is not supported."
                    + newLine
                    + " ** \\retval 0x89 (E_SER_MALFORMED_MESSAGE): The received message is malformed." + newLine
                    + " **                                          The transformer is not able to produce an output."
                    + newLine
                    + " ** \\retval 0x8a (E_SER_WRONG_MESSAGE_TYPE): The received message type was not expected."
                    + newLine;
        }
        // The callout API documentation is appended after the closing marker, so it forms its own
        // comment block.
        output += " **/" + newLine + generateMessageErrorCalloutApiDoc(newLine, "Client/Server");
        return new StringBuilder(output);
    }

    private static String getSideInfo(boolean isServer) {
        return isServer ? "server" : "client";
    }

    private static String getOptionalReturnValue(boolean isServer) {
        return isServer ? "and the return value " : "";
    }

    /**
     * Documents the return value and the arguments, marked [in] when serializing and [out] when
     * deserializing.
     */
    private StringBuilder generateParameterDoc(String newLine) {
        StringBuilder output = new StringBuilder();
        String paramDir = "\\param[out]";
        if (this.isSerialization) {
            paramDir = "\\param[in]";
        }
        // The return value line appears only where that side actually handles it. Either the
        // server is serializing (isSerialization and isServer are both true) or the client is
        // deserializing (both false), and errors must also be possible or the reaction autonomous.
        // A client serializer gives true != false, so it gets no return value line.
        if (this.isSerialization == isServer && (this.hasPossibleErrors || this.autonomousCsErrorReaction)) {
            output.append(" ** ").append(paramDir).append(' ').append(RETURN_VAL)
                    .append("        Return value of the server runnable").append(newLine);
        }
        // One line per argument, in list order, with the argument's C type name.
        for (ParameterOutputElement param : this.params) {
            output.append(" ** ").append(paramDir).append("  ");
            output.append(param.getName());
            output.append("         Client/Server operation argument of type '");
            output.append(param.getTypeName()).append("' which shall be transformed.").append(newLine);
        }
        return output;
    }

    @Override
    public StringBuilder generateFunctionDefinition(String newLine, boolean isSafePartition) {
        // Definitions and declarations differ only in the isDeclaration flag passed to the
        // inherited signature builder. The two newlines leave a blank line after each signature.
        StringBuilder functionDefinition = generateFunctionSignature(false, isSafePartition);
        functionDefinition.append(newLine);
        functionDefinition.append(newLine);
        return functionDefinition;
    }

    @Override
    public StringBuilder generateFunctionDeclaration(String newLine, boolean isSafePartition) {
        StringBuilder functionDeclaration = generateFunctionSignature(true, isSafePartition);
        functionDeclaration.append(newLine);
        functionDeclaration.append(newLine);
        return functionDeclaration;
    }

    @Override
    protected StringBuilder getFunctionTypePrefix() {
        // The side alone decides the prefix, so the serializer and deserializer of one side share
        // it.
        return new StringBuilder(this.isServer ? "SERVER" : "CLIENT");
    }

    @Override
    protected StringBuilder getFunctionSignatureParameters(boolean isDeclaration) {
        StringBuilder output = new StringBuilder();
        // Only the direction picks the parameter builder. The side and the declaration flag are
        // handled inside each builder.
        if (this.isSerialization) {
            output.append(getSerializationFunctionParameters(isDeclaration));
        } else {
            output.append(getDeserializationFunctionParameters(isDeclaration));
        }
        return output;
    }

    /**
     * For serialization, the interface version is present in every definition, but in declarations
     * only on the server side. A client serialization declaration therefore yields an empty
     * string.
     */
    private StringBuilder getSerializationFunctionParameters(boolean isDeclaration) {
        StringBuilder output = new StringBuilder();
        // IV
        if ((isDeclaration && this.isServer) || !isDeclaration) {
            output.append(FUNC_PARAM_SEPARATOR);
            output.append(this.interfaceVersion);
            output.append(UNSIGNED_SUFFIX);
        }

        // ReturnValue
        if (this.isServer) {
            // Only the server serializer gets these three tokens. For example, take a server
            // definition with interface version 1, possible errors, two arguments and a
            // non-autonomous reaction. It yields separator, "1" plus UNSIGNED_SUFFIX, then RETVAL,
            // ARG and NOAUTONERR, each preceded by FUNC_PARAM_SEPARATOR.
            output.append(FUNC_PARAM_SEPARATOR);
            output.append((this.hasPossibleErrors || this.autonomousCsErrorReaction)
                    ? RETVAL
                    : NORETVAL);
            // Arguments
            output.append(FUNC_PARAM_SEPARATOR);
            output.append(this.hasNoArguments
                    ? NOARG
                    : ARG);
            // AUTONOMOUS
            output.append(FUNC_PARAM_SEPARATOR);
            output.append(this.autonomousCsErrorReaction
                    ? AUTONERR
                    : NOAUTONERR);
        }

        return output;
    }

    /**
     * For deserialization, the interface version and the ARG/NOARG token are always present. The
     * return value token appears only on the client side, which is the side that receives the
     * server's result.
     */
    private StringBuilder getDeserializationFunctionParameters(boolean isDeclaration) {
        StringBuilder output = new StringBuilder();
        // IV
        output.append(FUNC_PARAM_SEPARATOR);
        output.append(this.interfaceVersion);
        output.append(UNSIGNED_SUFFIX);

        // ReturnValue
        if (!this.isServer) {
            output.append(FUNC_PARAM_SEPARATOR);
            output.append((this.hasPossibleErrors || this.autonomousCsErrorReaction)
                    ? RETVAL
                    : NORETVAL);
        }

        // Arguments
        output.append(FUNC_PARAM_SEPARATOR);
        output.append(this.hasNoArguments
                ? NOARG
                : ARG);

        // TLVs
        if (!isDeclaration) {
            output.append(FUNC_PARAM_SEPARATOR);
            if (!this.tlvArgumentIds.isEmpty()) {
                output.append(HAS_TLV_PARAMETER);
            } else {
                output.append(HAS_NO_TLV_PARAMETER);
            }
        }

        return output;
    }

    @Override
    public StringBuilder generateMacroDoubleDeclarationProtections(String newLine) {
        StringBuilder output = new StringBuilder();
        StringBuilder parametersMacroGuards = generateParametersMacroGuards(newLine);
        StringBuilder functionMacroGuard = generateFunctionMacroGuards(newLine);
        output.append(parametersMacroGuards);
        output.append(functionMacroGuard);
        output.append(newLine);
        if (!this.tlvArgumentIds.isEmpty() && !this.isSerialization) {
            output.append(getTlvArgumentMacros(newLine));
        }
        return output;
    }

    private StringBuilder generateParametersMacroGuards(String newLine) {
        StringBuilder output = new StringBuilder();
        StringBuilder functionType = getFunctionType(false);
        // Starts at 1 and advances once per parameter, so each parameter's define name and its
        // define body are generated with the same index.
        int index = 1;
        for (ParameterOutputElement parameter : this.params) {
            String parameterMacroName = parameter.getDefineName(this.xfName, index, functionType, this.isSerialization).toString();
            // Every parameter define is preceded by a double-declaration protection for exactly
            // the name that define uses.
            String parameterMacroDoubleDeclarationProtection = AbstractFileGenerator
                    .defineDoubleDeclarationProtection(parameterMacroName, newLine);
            StringBuilder parameterDefine = parameter.getParameterDefine(this.xfName, index, functionType, this.isServer,
                    this.isSerialization);
            output.append(parameterMacroDoubleDeclarationProtection);
            output.append(parameterDefine).append(newLine).append(newLine);
            index++;
        }
        return output;
    }

    private StringBuilder generateFunctionMacroGuards(String newLine) {
        StringBuilder output = new StringBuilder();
        String functionMacroName = getFunctionMacroName();
        String functionDoubleDeclarationProtection = AbstractFileGenerator.defineDoubleDeclarationProtection(functionMacroName,
                newLine);
        output.append(functionDoubleDeclarationProtection);
        output.append(generateFunctionDefine());
        return output;
    }

    /**
     * The name is the function type, "SEQ", XF or INVXF by direction, and the transformer name,
     * joined by SEPARATOR. The guard and the define both call this method, so their names always
     * match.
     */
    private String getFunctionMacroName() {
        StringBuilder output = new StringBuilder(getFunctionType(false));
        output.append(SEPARATOR).append("SEQ").append(SEPARATOR);
        output.append(this.isSerialization ? XF : INVXF).append(SEPARATOR);
        output.append(this.xfName);
        return output.toString();
    }

    /**
     * Lists each parameter's unique define name in parentheses, numbered from 1 as in
     * generateParametersMacroGuards. Two parameters give the name followed by "(u1)(u2)". With no
     * parameters, nothing follows the macro name.
     */
    private StringBuilder generateFunctionDefine() {
        StringBuilder output = new StringBuilder(DEFINE);
        output.append(" ");
        output.append(getFunctionMacroName());
        if (!this.params.isEmpty()) {
            output.append(" ");
            int index = 1;
            for (ParameterOutputElement parameter : this.params) {
                StringBuilder uniqueParameterName = parameter.getUniqueDefineName(this.xfName, index, this.isSerialization); 
                output.append("(").append(uniqueParameterName).append(")");
                index++;
            }
        }
        return output;
    }

    /**
     * Produces two macros. The COUNT macro holds the number of IDs, and the listing macro holds
     * their representations joined by ", ". For IDs 3 and 7, the count is 2 and the list holds the
     * representations of 3 and 7 separated by a comma. The leading, middle and trailing newlines
     * separate the two macros from the surrounding text.
     */
    private String getTlvArgumentMacros(String newLine) {
        String tlvCountMacroName = String.join(SEPARATOR, TLV_MACRO_PREFIX, "COUNT", this.xfName);
        String tlvCountMacro = AbstractFileGenerator.defineMacro(tlvCountMacroName, this.tlvArgumentIds.size(), newLine);
        List<String> idsWithSuffix = this.tlvArgumentIds.stream()
                .map(id -> AbstractFileGenerator.makeStringRepresentation(id)).collect(Collectors.toCollection(ArrayList::new));
        String concatenatedTlvDataIds = StringUtils.join(idsWithSuffix, ", ");
        String tlvListingMacroName = String.join(SEPARATOR, TLV_MACRO_PREFIX, this.xfName);
        String tlvListingMacro = AbstractFileGenerator.defineMacro(tlvListingMacroName, concatenatedTlvDataIds, newLine);
        return newLine + tlvCountMacro + newLine + tlvListingMacro + newLine;
    }

    @Override
    public boolean hasMisraDeviation() {
        // True only for a deserializer whose operation has no arguments.
        return this.hasNoArguments && !this.isSerialization;
    }
}
