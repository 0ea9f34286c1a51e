/*
 * Holds one function parameter's name, C type, configuration array id and pass mode, and renders
 * the C preprocessor define that describes it. getParameterDefine builds on getDefineName, which
 * puts the function type in front of the name from getUniqueDefineName, so all three must be
 * called with the same function name, index and direction to refer to one define.
 */
package eb.tresos.someipxf.generator.output.entity;

import eb.tresos.someipxf.generator.output.FileGeneratorHelper;
import eb.tresos.someipxf.generator.output.GeneralOutput;

public class ParameterOutputElement extends GeneralOutput {

    
//public members
    public ParameterOutputElement(String name, String typeName, int configurationArrayId, boolean isPrimitiveOrEnum) {
        this.name = name;
        this.typeName = typeName;
        this.configurationArrayId = configurationArrayId;
        this.isPrimitiveOrEnum = isPrimitiveOrEnum;
    }
    
    /** Returns the macro defining the parameter.
     * @param functionName - Name of function.
     * @param parameterIndex - Zero based index of this parameter in the function. */
    public StringBuilder getParameterDefine(
            String functionName,
            int parameterIndex,
            StringBuilder functionType,
            boolean isServer,
            boolean isSerialization) {    
        // The result reads DEFINE, a space, the define name, then a parenthesised list of type
        // name, parameter index, optional pass mode and the configuration array name.
        StringBuilder define = new StringBuilder(DEFINE);
        define.append(" ");
        define.append(getDefineName(functionName, parameterIndex, functionType, isSerialization));
        define.append(" ").append("(");
        define.append(typeName).append(", ");
        define.append(parameterIndex).append(", ");
        // The pass mode is left out only on the server side of a deserialization; client calls and
        // any serialization include it.
        if((!isServer) || isSerialization){
            define.append(isPassByValue() ? PASSBYVAL : PASSBYREF).append(", ");
        }
        // The array name is derived from the stored id, so the define refers to the configuration
        // array generated under that id.
        define.append(FileGeneratorHelper.getConfigArrayName(configurationArrayId)).append(")");
        return define;
    }

    public StringBuilder getDefineName(
            String functionName,
            int parameterIndex, 
            StringBuilder functionType,
            boolean isSerialization){
        //function type prefix followed by the unique define name
        StringBuilder parameterNameInSourceFile = new StringBuilder(functionType);
        parameterNameInSourceFile.append(SEPARATOR);
        parameterNameInSourceFile.append(getUniqueDefineName(functionName, parameterIndex, isSerialization));
        
        return parameterNameInSourceFile;
    }
  
     /**
      * With serialization set, function name F and index 2 give XF, SEPARATOR, F, SEPARATOR, ARG,
      * SEPARATOR, 2; deserialization starts with INVXF instead.
      */
     public StringBuilder getUniqueDefineName(
             String functionName,
             int parameterIndex,  
             boolean isSerialization){
         StringBuilder output = new StringBuilder();
         
         output.append(isSerialization ? XF :INVXF);
          
         output.append(SEPARATOR).append(functionName).append(SEPARATOR);
         
         output.append(ARG).append(SEPARATOR);
         
         output.append(parameterIndex);
         
         return output;
     }
     
    /** The configuration array id, used to name the configuration array of this parameter. */
    public int getConfigurationArrayId() {
        return configurationArrayId;
    }
    
    public String getName() {
        return name;
    }
    
    /** Data type name of the parameter  */
    public String getTypeName() {
        return typeName;
    }

    /**
     * Primitives and enums are passed by value; any other type is passed by reference in the
     * define.
     */
    public boolean isPassByValue() {
        return isPrimitiveOrEnum;
    }

    
//private members
    private final String typeName;
    private final String name;
    private final int configurationArrayId;
    private final boolean isPrimitiveOrEnum;
}
