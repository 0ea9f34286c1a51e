/*
 * Turns an intermediate transformation function into the matching function output element through
 * double dispatch. Settings that apply to the whole function are fixed at construction, and each
 * visit method adds what only its kind of function provides. One visitor instance can serve any of
 * the three kinds, and every result is built from the same stored settings.
 */
package eb.tresos.someipxf.generator.output.entity;

import eb.tresos.someipxf.generator.intermediate.CSTransformationFunction;
import eb.tresos.someipxf.generator.intermediate.ETTransformationFunction;
import eb.tresos.someipxf.generator.intermediate.ITransformationFunctionVisitor;
import eb.tresos.someipxf.generator.intermediate.SRTransformationFunction;

import java.util.ArrayList;

/**
 * Creates the adequate AbstractFunctionOutputElement.
 * 
 */
public class FunctionOutputElementCreationVisitor
        implements ITransformationFunctionVisitor<AbstractFunctionOutputElement> {

    /**
     * The parameter list is stored as given, not copied, so every element this visitor creates
     * receives the same list instance.
     */
    public FunctionOutputElementCreationVisitor(String functionName,
            ArrayList<ParameterOutputElement> outParams,
            boolean isSerialization,
            int interfaceVersion,
            boolean isSessionHandlingActive,
            boolean isMessageErrorCalloutApiEnabled) {
        this.functionName = functionName;
        this.functionParameters = outParams;
        this.isSerializer = isSerialization;
        this.interfaceVersion = interfaceVersion;
        this.sessionHandlingActive = isSessionHandlingActive;
        this.isMessageErrorCalloutApiEnabled = isMessageErrorCalloutApiEnabled;
    }

/**
 * Client/server elements also take the server role, error flags, error reaction and TLV argument
 * ids from the visited element. Here interfaceVersion comes before isSerializer, unlike the other
 * two constructors, and the session handling flag is not passed.
 */
@Override
    public AbstractFunctionOutputElement visit(CSTransformationFunction element) {
        return new CSFunctionOutputElement(functionName, 
                                           functionParameters,
                                           interfaceVersion, 
                                           isSerializer, 
                                           element.isServer(), 
                                           element.hasPossibleErrors(), 
                                           element.getCsErrorReaction(),
                                           element.getTlvArgumentIds(),
                                           isMessageErrorCalloutApiEnabled);
    }

    /**
     * Sender/receiver elements take only the message type from the visited element; every other
     * argument comes from the constructor.
     */
    @Override
    public AbstractFunctionOutputElement visit(SRTransformationFunction element) {
        return new SRFunctionOutputElement(functionName, 
                                           functionParameters, 
                                           isSerializer, 
                                           interfaceVersion, 
                                           element.getMessageType(),
                                           sessionHandlingActive, 
                                           isMessageErrorCalloutApiEnabled);
    }

    /**
     * Same argument order as the sender/receiver case, differing only in the element class
     * created.
     */
    @Override
    public AbstractFunctionOutputElement visit(ETTransformationFunction element) {
        return new ETFunctionOutputElement(functionName, 
                                           functionParameters, 
                                           isSerializer, 
                                           interfaceVersion, 
                                           element.getMessageType(),
                                           sessionHandlingActive, 
                                           isMessageErrorCalloutApiEnabled);
    }
    
//Members
    private final String functionName;
    private final ArrayList<ParameterOutputElement> functionParameters;
    private final boolean isSerializer;
    private final int interfaceVersion;
    private final boolean sessionHandlingActive;
    private final boolean isMessageErrorCalloutApiEnabled;
}
