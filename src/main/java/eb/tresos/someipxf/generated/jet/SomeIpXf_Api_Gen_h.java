/*
 * Produces the text of a C header that wraps, in an include guard, one #include of a partition API
 * header per partition known to the partition handler, followed by empty section banners and an
 * end-of-file marker. generate binds a JavaGenContext to its own buffer, reads the OutModel from
 * the generator variables and takes the guard name from getIncludeGuardName. It then appends the
 * fixed TEXT_ fragments with the guard name and partition data placed between them. Every fragment
 * embeds NL, which is fixed when the instance is built, so create must be used to pick a separator
 * other than the system one.
 */
package eb.tresos.someipxf.generated.jet;

import dreisoft.tresos.generator.ng.api.ant.JavaGenContext;

import eb.tresos.someipxf.generator.intermediate.GeneratorPartitionHandler;
import eb.tresos.someipxf.generator.output.OutModel;
import eb.tresos.xfrm.api.generator.output.AbstractFileGenerator;

import java.io.IOException;

public class SomeIpXf_Api_Gen_h extends AbstractFileGenerator {
  /**
   * Shared by every instance and read only by the NL initializer; it is null outside create, so an
   * instance made directly with new falls back to the system line.separator property.
   */
  protected static String nl;
  
  // The line separator is only set while the new instance initializes its NL field.
  public static synchronized SomeIpXf_Api_Gen_h create(String lineSeparator) {
    nl = lineSeparator;
    SomeIpXf_Api_Gen_h result = new SomeIpXf_Api_Gen_h();
    nl = null;
    return result;
  }
  
  /**
   * Must stay declared before the TEXT_ fields: field initializers run in textual order, so each
   * fragment below concatenates the separator already chosen here, whereas placed after them they
   * would read null and contain the text "null".
   */
  public final String NL = nl == null ? System.getProperties().getProperty("line.separator") : nl;
  
  protected final String TEXT_1 = "";
  
  /**
   * Ends with "#ifndef " so that the guard name appended next completes the directive; TEXT_3 then
   * opens the matching #define.
   */
  protected final String TEXT_2 = "/**" + NL + " * \\file" + NL + " *" + NL + " * \\brief AUTOSAR SomeIpXf" + NL + " *" + NL + " * This file contains the implementation of the AUTOSAR" + NL + " * module SomeIpXf." + NL + " *" + NL + " * \\version 1.0.56" + NL + " *" + NL + " * \\author Sample Vendor Corp, 00000 Sampletown, Examplestan" + NL + " *" + NL + " * Copyright 2005 - 2022 Sample Vendor Corp" + NL + " * All rights exclusively reserved for Sample Vendor Corp," + NL + " * unless expressly agreed to otherwise." + NL + " */" + NL + "#ifndef ";
  
  protected final String TEXT_3 = NL + "#define ";
  
  protected final String TEXT_4 = NL + "/*==================[includes]==============================================*/" + NL;
  
  protected final String TEXT_5 = NL + "#include <SomeIpXf";
  
  protected final String TEXT_6 = "_PartitionApi.h>";
  
  protected final String TEXT_7 = NL + NL + "/*==================[macros]================================================*/" + NL + "" + NL + "/*==================[type definitions]======================================*/" + NL + "" + NL + "/*==================[external function declarations]========================*/" + NL + "" + NL + "/*==================[internal function declarations]========================*/" + NL + "" + NL + "/*==================[external constants]====================================*/" + NL + "" + NL + "/*==================[internal constants]====================================*/" + NL + "" + NL + "/*==================[external data]=========================================*/" + NL + "" + NL + "/*==================[internal data]=========================================*/" + NL + "" + NL + "/*==================[external function definitions]=========================*/" + NL + "" + NL + "/*==================[internal function definitions]=========================*/" + NL;
  
  protected final String TEXT_8 = NL;
  
  protected final String TEXT_9 = "#endif /* ifndef ";
  
  protected final String TEXT_10 = "  */";
  
  protected final String TEXT_11 = NL;
  
  protected final String TEXT_12 = "/*==================[end of file]===========================================*/";
  
  protected final String TEXT_13 = NL;
  
  public String generate(Object argument) {
    final StringBuffer stringBuffer = new StringBuffer();
    JavaGenContext context = null;
    try {
      // If the context cannot be created, the error is only printed and an empty string is
      // returned, so no partial header is produced.
      context = JavaGenContext.get(argument, stringBuffer);
    } catch(IOException e) {
      e.printStackTrace();
      return "";
    }
    // The model must be registered under OutModel.ARG_NAME before generate runs, since it is used
    // below without a null check.
    final OutModel outmodel = (OutModel) context.gen.getVariable(OutModel.ARG_NAME, OutModel.class, null);
    // The same guard name is written three times: after #ifndef, after #define, and inside the
    // comment that closes the #endif.
    String macro = getIncludeGuardName(context);
    GeneratorPartitionHandler ph = outmodel.getGeneratorPartitionHandler();
    
    
    stringBuffer.append("");
    stringBuffer.append(TEXT_2);
    stringBuffer.append(macro);
    stringBuffer.append(TEXT_3);
    stringBuffer.append(macro);
    stringBuffer.append(TEXT_4);
    
        // Includes follow the order of getPartitionNames; with no partitions the includes banner
        // is followed directly by the macros banner.
        for(String part:ph.getPartitionNames()) {
            boolean isSafe = ph.isSafePartition(part);
            String infix = ph.getPartitionInfix(part);
    
    stringBuffer.append(TEXT_5);
    // A safe partition gets "_S" before its infix, e.g. partition "A" (infix "_A") gives
    // SomeIpXf_S_A_PartitionApi.h, and a non-safe one SomeIpXf_A_PartitionApi.h.
    stringBuffer.append(isSafe?"_S":"" );
    stringBuffer.append(infix);
    stringBuffer.append(TEXT_6);
    
        }
    
    stringBuffer.append(TEXT_7);
    stringBuffer.append(TEXT_8);
    stringBuffer.append(TEXT_9);
    stringBuffer.append(macro);
    stringBuffer.append(TEXT_10);
    stringBuffer.append(TEXT_11);
    stringBuffer.append(TEXT_12);
    stringBuffer.append(TEXT_13);
    
    return stringBuffer.toString();
  }
}
