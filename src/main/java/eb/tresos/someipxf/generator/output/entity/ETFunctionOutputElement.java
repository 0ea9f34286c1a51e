/*
 * Produces the C text for one external trigger transformer function and reuses the sender/receiver
 * element as its base. The doc block differs by direction: the trigger side documents only the
 * output buffer and its length, and the sink side documents only the input buffer, its length and
 * the deserialization error codes. Signatures use the ET prefix. Their parameter list is empty for
 * declarations. Definitions get the interface version, followed by the session handling type on
 * the serialization side only.
 */
package eb.tresos.someipxf.generator.output.entity;

import eb.tresos.someipxf.generator.intermediate.MessageType;

import java.util.List;

/**
 * This class represents an output element associated to a specific ET
 * operation. It does not represent all ET operations in a file.
 */
public class ETFunctionOutputElement extends SRFunctionOutputElement {

    /**
     * All arguments pass unchanged to the sender/receiver base. Here isSerializer comes before
     * interfaceVersion, unlike the Client/Server constructor.
     */
    public ETFunctionOutputElement(String transformerName, List<ParameterOutputElement> functionArguments, boolean isSerializer,
            int interfaceVersion, MessageType messageType, boolean isSessionHandlingActive, boolean isMessageErrorCalloutApiEnabled) {
        super(transformerName, functionArguments, isSerializer, interfaceVersion, messageType, isSessionHandlingActive, isMessageErrorCalloutApiEnabled);
    }

    @Override
    public StringBuilder generateFunctionDoc(String newLine) {
        // Neither branch ends its last line with a newline, so the newline added below closes that
        // line for both directions.
        String output = "/**" + newLine;
        // The trigger source documents no data arguments, only the output buffer and its used
        // length, because an external trigger carries no payload arguments.
        if (this.isSerialization) {
            output += 
                    " ** \\brief The SOME/IP transformer interface for '" + xfName + "'" + newLine + " ** on trigger source side." + newLine
                    + " ** This function transforms an external trigger event using the serialization of SOME/IP." + newLine
                    + " ** It takes trigger as input and outputs an " + UINT8 + " array." + newLine
                    + " ** The length of the transformed data shall be calculated by the transformer during runtime and" + newLine
                    + " ** returned in the OUT parameter BufferLength. It may be smaller than the maximum buffer size" + newLine
                    + " ** used by the RTE for buffer allocation." + newLine + " **" + newLine 
                    + " ** \\param[out] " + BUFFER_PARAMETER + "        Buffer allocated by the RTE, where the transformed data has to"
                    + newLine + " **                            be stored by the transformer." + newLine
                    + " ** \\param[out] " + BUFFER_LENGTH_PARAMETER + "  Used length of the buffer." + newLine 
                    + " **" + newLine
                    + " ** \\return Result of request to serialize the external trigger event" + newLine
                    + " ** \\retval 0x00 (E_OK): Serialization successful" + newLine
                    + " ** \\retval 0x81 (E_SER_GENERIC_ERROR): A generic error occurred";
        } else {
            // The sink side lists the four deserialization-specific codes 0x87 to 0x8a in addition
            // to E_OK and the generic error.
            output += " ** \\brief The SOME/IP deserializer interface for '" + xfName + "'" + newLine
                      + " ** on trigger sink side." + newLine
                      + " ** This function deserializes an external trigger event using the deserialization of SOME/IP." + newLine
                      + " **" + newLine 
                      + " ** \\param[in] " + BUFFER_PARAMETER + "        Buffer allocated by the RTE, where the still serialized data are"
                      + newLine + " **                           stored by the Rte." + newLine
                      + " ** \\param[in] " + BUFFER_LENGTH_PARAMETER + "  Used length of the buffer." + newLine
                      + " **" + newLine
                      + " ** \\return Result of request to serialize the DataElement" + newLine
                      + " ** \\retval 0x00 (E_OK): Serialization successful" + newLine
                      + " ** \\retval 0x81 (E_SER_GENERIC_ERROR): A generic error occurred" + newLine
                      + " ** \\retval 0x87 (E_SER_WRONG_PROTOCOL_VERSION): The version of the receiving transformer" + newLine
                      + " **                                               did not match the sending transformer." + newLine
                      + " ** \\retval 0x88 (E_SER_WRONG_INTERFACE_VERSION): Interface version of serialized data is not supported."
                      + newLine
                      + " ** \\retval 0x89 (E_SER_MALFORMED_MESSAGE): The received message is malformed." + newLine
                      + " **                                          The transformer is not able to produce an output."
                      + newLine
                      + " ** \\retval 0x8a (E_SER_WRONG_MESSAGE_TYPE): The received message type was not expected.";
        }
        // The callout API documentation comes after the closing marker, so it becomes its own
        // comment block labelled External/Trigger.
        output += newLine + " **/" + newLine + generateMessageErrorCalloutApiDoc(newLine, "External/Trigger");
        return new StringBuilder(output);
    }

    @Override
    public StringBuilder generateFunctionDefinition(String newLine, boolean isSafePartition) {
        // Only the isDeclaration flag distinguishes definition from declaration. The two newlines
        // leave a blank line after the signature.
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
        // Both directions share the same prefix, unlike the Client/Server element, which chooses
        // by side.
        return new StringBuilder("ET");
    }

    @Override
    protected StringBuilder getFunctionSignatureParameters(boolean isDeclaration) {
        StringBuilder output = new StringBuilder();
        // Declarations get an empty parameter list. Definitions always get the interface version
        // with UNSIGNED_SUFFIX.
        if (!isDeclaration) {
            output.append(FUNC_PARAM_SEPARATOR);
            output.append(this.interfaceVersion);
            output.append(UNSIGNED_SUFFIX);
            if (this.isSerialization) {
                // Only serialization adds the inherited session handling type, so a deserializer
                // definition carries the interface version alone.
                output.append(FUNC_PARAM_SEPARATOR);
                output.append(this.sessionHandlingType);
            }
        }
        return output;
    }

}
