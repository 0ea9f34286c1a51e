/*
 * Produces the text of a C configuration source that places one constant configuration array per
 * data element of the OutModel inside a 32-bit constant memory section opened and closed through
 * SomeIpXf_MemMap.h. generate appends a fixed header comment and includes. Then, for each element,
 * it defines three macros, writes the array whose body comes from the element's own generate
 * method, and undefines the macros again. The OutModel's isDisableMisraComment flag, read
 * separately at three points, decides whether the MISRA deviation list and its START and STOP
 * markers are written. NL is captured at construction and is part of every TEXT_ fragment.
 */
package eb.tresos.someipxf.generated.jet;

import dreisoft.tresos.generator.ng.api.ant.JavaGenContext;

import eb.tresos.someipxf.generator.output.OutModel;
import eb.tresos.someipxf.generator.output.entity.DataOutputElement;
import eb.tresos.xfrm.api.generator.output.AbstractFileGenerator;

import java.io.IOException;

public class SomeIpXf_Cfg_c extends AbstractFileGenerator {
  /**
   * Read only while a new instance runs its field initializers; create sets it and clears it
   * again, so plain new uses the system separator.
   */
  protected static String nl;
  
  // The line separator is only set while the new instance initializes its NL field.
  public static synchronized SomeIpXf_Cfg_c create(String lineSeparator) {
    nl = lineSeparator;
    SomeIpXf_Cfg_c result = new SomeIpXf_Cfg_c();
    nl = null;
    return result;
  }
  
  /**
   * Must precede the TEXT_ fields, which are initialized in textual order and concatenate this
   * value.
   */
  public final String NL = nl == null ? System.getProperties().getProperty("line.separator") : nl;
  
  protected final String TEXT_1 = "";
  
  protected final String TEXT_2 = "/**" + NL + " * \\file" + NL + " *" + NL + " * \\brief AUTOSAR SomeIpXf" + NL + " *" + NL + " * This file contains the implementation of the AUTOSAR" + NL + " * module SomeIpXf." + NL + " *" + NL + " * \\version 1.0.56" + NL + " *" + NL + " * \\author Sample Vendor Corp, 00000 Sampletown, Examplestan" + NL + " *" + NL + " * Copyright 2005 - 2022 Sample Vendor Corp" + NL + " * All rights exclusively reserved for Sample Vendor Corp," + NL + " * unless expressly agreed to otherwise." + NL + " */";
  
  /**
   * Deviation list text; appended only while MISRA comments are enabled, ahead of the includes in
   * TEXT_4.
   */
  protected final String TEXT_3 = NL + NL + "/* MISRA-C:2012 Deviation List" + NL + " *" + NL + " * MISRAC2012-1) Deviated Rule: 1.3 (required)" + NL + " * There shall be no occurrence of undefined or critical unspecified behaviour." + NL + " *" + NL + " * Reason:" + NL + " * The postbuild macro TS_MAKEREF2CFG requires the usage of the" + NL + " * C standard macro 'offsetof'." + NL + " * According to the C90 standard, the usage of 'offsetof' produces" + NL + " * an undefined behaviour when the member designator parameter" + NL + " * is a bit-field or when it is an invalid right operator of the" + NL + " * '.' operator for the type parameter." + NL + " * This is not the case here as the parameter of TS_MAKEREF2CFG" + NL + " * is always a member of TS_PB_CFG_LAYOUT_TYPE and bitfields are" + NL + " * never used when defining the postbuild structure members." + NL + " *" + NL + " */" + NL;
  
  /**
   * Ends by opening the SOMEIPXF_START_SEC_CONST_32 section; TEXT_22 always emits the matching
   * STOP define, so every generated array falls between the two MemMap includes.
   */
  protected final String TEXT_4 = NL + "/*==================[includes]==============================================*/" + NL + "" + NL + "#include <SomeIpXf_Cfg.h>       /* Config structs */" + NL + "#include <SomeIpXf_S_Int_Stc.h> /* Internal static declarations (Safe version) */" + NL + "#include <SomeIpXf_Int_Cfg.h> /* External declaration of config data */" + NL + "" + NL + "/*==================[macros]================================================*/" + NL + "" + NL + "/*==================[type definitions]======================================*/" + NL + "" + NL + "/*==================[external function declarations]========================*/" + NL + "" + NL + "/*==================[internal function declarations]========================*/" + NL + "" + NL + "/*==================[external constants]====================================*/" + NL + "" + NL + "/*==================[internal constants]====================================*/" + NL + "" + NL + "#define SOMEIPXF_START_SEC_CONST_32" + NL + "#include <SomeIpXf_MemMap.h>";
  
  protected final String TEXT_5 = NL + NL + "/* Deviation MISRAC2012-1 <START> */";
  
  protected final String TEXT_6 = NL;
  
  protected final String TEXT_7 = NL;
  
  protected final String TEXT_8 = NL;
  
  protected final String TEXT_9 = NL;
  
  protected final String TEXT_10 = NL;
  
  protected final String TEXT_11 = NL;
  
  protected final String TEXT_12 = NL + NL + "/* ShortName of the top level ImplementationDataType: ";
  
  protected final String TEXT_13 = " */" + NL + "SOMEIPXF_CONFIG_ARRAY = {";
  
  protected final String TEXT_14 = NL;
  
  protected final String TEXT_15 = NL + "};";
  
  protected final String TEXT_16 = NL;
  
  protected final String TEXT_17 = NL;
  
  protected final String TEXT_18 = NL;
  
  protected final String TEXT_19 = NL + NL;
  
  protected final String TEXT_20 = NL;
  
  protected final String TEXT_21 = NL + "/* Deviation MISRAC2012-1 <STOP> */" + NL;
  
  protected final String TEXT_22 = NL + "#define SOMEIPXF_STOP_SEC_CONST_32" + NL + "#include <SomeIpXf_MemMap.h>" + NL + "" + NL + "/*==================[external data]=========================================*/" + NL + "" + NL + "/*==================[internal data]=========================================*/" + NL + "" + NL + "/*==================[external function definitions]=========================*/" + NL + "" + NL + "/*==================[internal function definitions]=========================*/" + NL;
  
  protected final String TEXT_23 = NL;
  
  protected final String TEXT_24 = "/*==================[end of file]===========================================*/";
  
  protected final String TEXT_25 = NL;
  
  public String generate(Object argument) {
    final StringBuffer stringBuffer = new StringBuffer();
    JavaGenContext context = null;
    try {
      // On failure the exception is printed and an empty string returned instead of a partial
      // file.
      context = JavaGenContext.get(argument, stringBuffer);
    } catch(IOException e) {
      e.printStackTrace();
      return "";
    }
    final OutModel outmodel = (OutModel) context.gen.getVariable(OutModel.ARG_NAME, OutModel.class, null);
    
    
    stringBuffer.append("");
    stringBuffer.append(TEXT_2);
     // Guarded by the same flag as the START and STOP markers, which bracket the arrays when MISRA
     // comments are enabled.
     if(!outmodel.isDisableMisraComment()){
    stringBuffer.append(TEXT_3);
    }
    stringBuffer.append(TEXT_4);
     if(!outmodel.isDisableMisraComment()){
    stringBuffer.append(TEXT_5);
    }
    stringBuffer.append(TEXT_6);
     // Each element yields one block; with an empty list nothing is written between the section
     // start and stop apart from the fixed separators.
     for (DataOutputElement outputElem : outmodel.getDataElements()){ 
    stringBuffer.append(TEXT_7);
    
    // The three macros are defined before the array and undefined after it, so each element's
    // block has its own values and the next element can define the same names again.
    stringBuffer.append(defineMacro("SOMEIPXF_DATA_TYPE_CONFIG_ENDIAN",
                    outputElem.getByteOrder(), NL));
        
    stringBuffer.append(TEXT_8);
    stringBuffer.append(TEXT_9);
    
    // The type name is given both as the macro value and inside its accompanying comment text.
    stringBuffer.append(defineMacro("SOMEIPXF_DATA_TYPE_NAME",
                    outputElem.getTypeName(),
                    "TypeName: " + outputElem.getTypeName(), NL));
        
    stringBuffer.append(TEXT_10);
    stringBuffer.append(TEXT_11);
    
    stringBuffer.append(defineMacro("SOMEIPXF_DATA_TYPE_CONFIG_ID",
                    outputElem.getConfigurationArrayId(),
                    "This macro specifies a unique ID of the configuration array", NL));
            
    stringBuffer.append(TEXT_12);
    // The short name appears only in the comment above the array; the array declarator itself is
    // the literal SOMEIPXF_CONFIG_ARRAY.
    stringBuffer.append(outputElem.getShortName());
    stringBuffer.append(TEXT_13);
    stringBuffer.append(TEXT_14);
    // The element supplies the initializer contents between the opening brace in TEXT_13 and the
    // closing "};" in TEXT_15.
    stringBuffer.append(outputElem.generate());
    stringBuffer.append(TEXT_15);
    stringBuffer.append(TEXT_16);
    
    // Undefined in reverse order of definition: config ID first, endian last.
    stringBuffer.append(undefineMacro("SOMEIPXF_DATA_TYPE_CONFIG_ID", NL));
        
    stringBuffer.append(TEXT_17);
    
    stringBuffer.append(undefineMacro("SOMEIPXF_DATA_TYPE_NAME", NL));
        
    stringBuffer.append(TEXT_18);
    
    stringBuffer.append(undefineMacro("SOMEIPXF_DATA_TYPE_CONFIG_ENDIAN", NL));
        
    stringBuffer.append(TEXT_19);
     } 
    stringBuffer.append(TEXT_20);
     if(!outmodel.isDisableMisraComment()){
    stringBuffer.append(TEXT_21);
    }
    // Closes the constant section whether or not any element was written; the remaining banners
    // and the end-of-file marker follow.
    stringBuffer.append(TEXT_22);
    stringBuffer.append(TEXT_23);
    stringBuffer.append(TEXT_24);
    stringBuffer.append(TEXT_25);
    
    return stringBuffer.toString();
  }
}
