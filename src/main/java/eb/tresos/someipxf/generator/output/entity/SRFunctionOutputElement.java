/*
 * Generates the C text for a sender/receiver transformer function: its doxygen comment, its
 * declaration and definition lines, and the argument list that goes into them. The text depends on
 * the direction flag isSerialization and on the first parameter, which supplies the data element's
 * type, pass mode and configuration array id. Declaration and definition differ only in the flag
 * they pass to the parent's generateFunctionSignature.
 */
package eb.tresos.someipxf.generator.output.entity;

import eb.tresos.someipxf.generator.intermediate.MessageType;

import java.util.List;

/** Represents a function which is only designed for sender-receiver communication */
public class SRFunctionOutputElement extends AbstractFunctionOutputElement {

    /** Public members */
    public SRFunctionOutputElement(String transformerName,
            List<ParameterOutputElement> functionArguments,
            boolean isSerializer,
            int interfaceVersion,
            MessageType messageType,
            boolean isSessionHandlingActive,
            boolean isMessageErrorCalloutApiEnabled) {
        // Every argument except the message type is handed to the parent; the message type is kept
        // here for the serializer's argument list.
        super(transformerName,
              functionArguments,
              isSerializer,
              interfaceVersion,
              isSessionHandlingActive,
              isMessageErrorCalloutApiEnabled);
        
        this.messageType = messageType;
    }

    @Override
    public StringBuilder generateFunctionDoc(String newLine){
        // Only the first parameter is read, so the parameter list must not be empty or the get
        // call below throws.
        String output = "/**" + newLine;
        //function describing text
        String typeName = params.get(0).getTypeName();
        if(isSerialization) {
            output += " ** \\brief The SOME/IP transformer interface for '" + xfName + "'" + newLine 
                    + " **" + newLine;
            output += " ** This function transforms a Sender/Receiver communication using the serialization of SOME/IP." + newLine;
            output += " ** It takes the data element of '" + typeName + "' as input and outputs an " +UINT8 + newLine;
            output += " ** array containing the serialized data." + newLine;
            output += " **" + newLine;
            output += " ** \\param[in]  DataElement   Data element which shall be transformed." + newLine;
            output += " ** \\param[out] Buffer        Buffer allocated by the RTE, where the transformed data has to" + newLine;
            output += " **                            be stored by the transformer." + newLine; 
            output += " ** \\param[out] BufferLength  Used length of the buffer." + newLine;
            output += " **" + newLine;
            output += " ** \\return Result of request to serialize the DataElement" + newLine;
            output += " ** \\retval 0x00 (E_OK): Serialization successful" + newLine;
            // The last line of each branch has no trailing newline, because the closing line below
            // starts with one.
            output += " ** \\retval 0x81 (E_SER_GENERIC_ERROR): A generic error occurred";
        } else {
            output += " ** \\brief The SOME/IP deserializer interface for '" + xfName + "'" + newLine 
            + " **" + newLine;
            output += " ** This function deserializes a Sender/Receiver communication using the deserialization of SOME/IP." + newLine;
            output += " ** It takes the " +UINT8 + " array containing the serialized data as input and outputs the original" + newLine;
            output += " ** data element '" + typeName + "' which will be passed to the Rte." + newLine;
            output += " **" + newLine;
            output += " ** \\param[in] Buffer        Buffer allocated by the RTE, where the still serialized data are" + newLine;
            output += " **                           stored by the Rte." + newLine;
            output += " ** \\param[in] BufferLength  Used length of the buffer." + newLine;
            output += " ** \\param[out] DataElement  Data element which is the result of the transformation and contains" + newLine;
            output += " **                           the deserialized data element." + newLine;
            output += " **" + newLine;
            output += " ** \\return Result of request to serialize the DataElement" + newLine;
            output += " ** \\retval 0x00 (E_OK): Serialization successful" + newLine;
            output += " ** \\retval 0x81 (E_SER_GENERIC_ERROR): A generic error occurred" + newLine;
            output += " ** \\retval 0x87 (E_SER_WRONG_PROTOCOL_VERSION): The version of the receiving transformer" + newLine;
            output += " **                                               did not match the sending transformer." + newLine;
            output += " ** \\retval 0x88 (E_SER_WRONG_INTERFACE_VERSION): Interface version of serialized data is not supported." + newLine;
            output += " ** \\retval 0x89 (E_SER_MALFORMED_MESSAGE): The received message is malformed." + newLine;
            output += " **                                          The transformer is not able to produce an output." + newLine;
            output += " ** \\retval 0x8a (E_SER_WRONG_MESSAGE_TYPE): The received message type was not expected.";
        }
        output += newLine + " **/" + newLine
                  + generateMessageErrorCalloutApiDoc(newLine, "Sender/Receiver");
        return new StringBuilder(output);
    }
    
    @Override
    public StringBuilder generateFunctionDefinition (String newLine, boolean isSafePartition) {
        // Passing false marks this as not a declaration; two newlines follow the signature to
        // leave a blank line after it.
        StringBuilder functionDefinition = generateFunctionSignature(false, isSafePartition);
        functionDefinition.append(newLine);
        functionDefinition.append(newLine);
        return functionDefinition;
    }
    
    @Override
    public StringBuilder generateFunctionDeclaration (String newLine, boolean isSafePartition) {
        // Differs from the definition only in passing true.
        StringBuilder functionDeclaration = generateFunctionSignature(true, isSafePartition);
        functionDeclaration.append(newLine);
        functionDeclaration.append(newLine);
        return functionDeclaration;
    } 
    
    @Override
    public StringBuilder generateMacroDoubleDeclarationProtections (String newLine) {
        // Sender/receiver functions emit no macro double-declaration guard, so an empty builder is
        // returned.
        return new StringBuilder();
    }
    

/** Protected members */
    @Override
    protected StringBuilder getFunctionTypePrefix() {
        // A new builder is returned on each call, so a caller can append to it without changing
        // later results.
        return new StringBuilder("SR");
    }

    @Override
    protected StringBuilder getFunctionSignatureParameters(boolean isDeclaration) {
        
        // Each item is written with FUNC_PARAM_SEPARATOR in front of it, so the result starts with
        // a separator rather than ending with one.
        StringBuilder output = new StringBuilder();
        ParameterOutputElement param = params.get(0);
        final String passMode = param.isPassByValue() ? PASSBYVAL : PASSBYREF;
        
        //Body data type [+pass by value/reference] 
        output.append(FUNC_PARAM_SEPARATOR).append(param.getTypeName());
        if(isSerialization){
            output.append(FUNC_PARAM_SEPARATOR).append(passMode);
        }
        
        // For a serializer definition with interface version 1 the order is type, pass mode, the
        // text 1 followed by UNSIGNED_SUFFIX, message type, configuration array id, session
        // handling type; a deserializer definition drops pass mode, message type and session
        // handling type, and any declaration keeps only the type and, for a serializer, the pass
        // mode.
        if(!isDeclaration) {
            //interface version
            output.append(FUNC_PARAM_SEPARATOR).append(interfaceVersion + UNSIGNED_SUFFIX);
            // messageType is used only by the serializer; a deserializer's argument list never
            // contains it.
            if(isSerialization) {
                //message type
                output.append(FUNC_PARAM_SEPARATOR).append(messageType.toString());
            }
            output.append(FUNC_PARAM_SEPARATOR).append(param.getConfigurationArrayId());
            
            if(isSerialization) {
                output.append(FUNC_PARAM_SEPARATOR).append(sessionHandlingType);
            }
        }
            
        return output;
    }



/** Private members */
  private final MessageType messageType;
}
