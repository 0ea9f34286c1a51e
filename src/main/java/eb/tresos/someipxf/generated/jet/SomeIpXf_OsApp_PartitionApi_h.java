/*
 * Builds the text of the C header for one partition. The output is an include guard around the
 * module includes, per-function macro protections, and documentation and declarations for the
 * serializer and then the deserializer functions, placed between SOMEIPXF code memory-section
 * markers. create fixes the line separator before construction. generate fetches the output model,
 * the guard name and the partition handler from the generator context, then joins the constant
 * text blocks with the per-function text. It walks the same funcSer and funcDeSer collections as
 * the source generator for the same partition, so every function defined there is declared here.
 */
package eb.tresos.someipxf.generated.jet;

import dreisoft.tresos.generator.ng.api.ant.JavaGenContext;

import eb.tresos.someipxf.generator.intermediate.GeneratorPartitionHandler;
import eb.tresos.someipxf.generator.output.OutModel;
import eb.tresos.someipxf.generator.output.entity.AbstractFunctionOutputElement;
import eb.tresos.xfrm.api.generator.output.AbstractFileGenerator;

import java.io.IOException;

public class SomeIpXf_OsApp_PartitionApi_h
  extends AbstractFileGenerator
{
  /**
   * The separator travels through the static nl into the NL initializer and is cleared afterwards;
   * synchronized so concurrent calls cannot interleave between setting nl and constructing.
   */
  public static synchronized SomeIpXf_OsApp_PartitionApi_h create(String lineSeparator)
  {
    nl = lineSeparator;
    SomeIpXf_OsApp_PartitionApi_h result = new SomeIpXf_OsApp_PartitionApi_h();
    nl = null;
    return result;
  }

  /**
   * Must stay declared above the text constants, because they concatenate NL while being
   * initialized in declaration order.
   */
  public final String NL = nl == null ? (System.getProperties().getProperty("line.separator")) : nl;
  protected static String nl;
  public String generate(Object argument)
  {
    final StringBuffer stringBuffer = new StringBuffer();
    JavaGenContext context = null;
    try {
      // On failure the stack trace is printed and an empty string is returned instead of a partial
      // header.
      context = JavaGenContext.get(argument, stringBuffer);
    } catch (IOException e) {
      e.printStackTrace();
      return "";
    }

    // output model
    final OutModel outmodel = (OutModel) context.gen.getVariable(OutModel.ARG_NAME, OutModel.class, null);
    // The guard name is written three times, after #ifndef, after #define and inside the closing
    // #endif comment, so all three always match.
    final String includeGuardName = getIncludeGuardName(context);

    final GeneratorPartitionHandler partitionHandler = outmodel.getGeneratorPartitionHandler();
    final String partitionName = partitionHandler.getPartitionName();
    final boolean isSafePartition = partitionHandler.isSafePartition(partitionName);

    stringBuffer.append(LEADING_EMPTY);
    stringBuffer.append(FILE_HEADER_IFNDEF);
    stringBuffer.append(includeGuardName);
    stringBuffer.append(DEFINE_GUARD);
    stringBuffer.append(includeGuardName);
    stringBuffer.append(INCLUDES_START);
    // Unlike the source file's include, only the "_S" suffix is inserted here, without a partition
    // infix: with isSafePartition true the line becomes #include <SomeIpXf_S_Int.h>, otherwise
    // #include <SomeIpXf_Int.h>.
    stringBuffer.append(isSafePartition ? "_S" : "");
    stringBuffer.append(MACROS_START);
    // funcSer and funcDeSer need an entry for partitionName, since the lookups are dereferenced
    // without a check; the serializer macro protections all precede the deserializer ones.
    for(final AbstractFunctionOutputElement func : outmodel.funcSer.get(partitionName).values()) {
      stringBuffer.append(func.generateMacroDoubleDeclarationProtections(NL));
    }
    stringBuffer.append(DESER_MACROS_START);
    for(final AbstractFunctionOutputElement func : outmodel.funcDeSer.get(partitionName).values()) {
      stringBuffer.append(func.generateMacroDoubleDeclarationProtections(NL));
    }
    stringBuffer.append(FUNCTION_DECLARATIONS_START);
    // Each declaration is preceded by its documentation block, and serializers again come first,
    // so the order matches the macro section and the definitions in the source file.
    for(final AbstractFunctionOutputElement func : outmodel.funcSer.get(partitionName).values()) {
      stringBuffer.append(func.generateFunctionDoc(NL));
      stringBuffer.append(func.generateFunctionDeclaration(NL,isSafePartition));
    }
    stringBuffer.append(DESER_DECLARATIONS_START);
    for(final AbstractFunctionOutputElement func : outmodel.funcDeSer.get(partitionName).values()) {
      stringBuffer.append(func.generateFunctionDoc(NL));
      stringBuffer.append(func.generateFunctionDeclaration(NL,isSafePartition));
    }
    // Closes the code section opened by FUNCTION_DECLARATIONS_START, then emits the remaining
    // empty section markers.
    stringBuffer.append(DECLARATIONS_END);
    stringBuffer.append(NEWLINE_BEFORE_ENDIF);
    stringBuffer.append(ENDIF_PREFIX);
    stringBuffer.append(includeGuardName);
    stringBuffer.append(ENDIF_SUFFIX);
    stringBuffer.append(NEWLINE_BEFORE_EOF);
    stringBuffer.append(EOF_MARKER);
    stringBuffer.append(TRAILING_NEWLINE);
    return stringBuffer.toString();
  }

  protected final String LEADING_EMPTY = "";
  /**
   * Ends with "#ifndef " and no line break, so the guard name appended next completes that
   * directive; DEFINE_GUARD likewise ends with "#define " for the second use of the name.
   */
  protected final String FILE_HEADER_IFNDEF =
  "/**" + NL +
  " * \\file" + NL +
  " *" + NL +
  " * \\brief AUTOSAR SomeIpXf" + NL +
  " *" + NL +
  " * This file contains the implementation of the AUTOSAR" + NL +
  " * module SomeIpXf." + NL +
  " *" + NL +
  " * \\version 1.0.56" + NL +
  " *" + NL +
  " * \\author Acme Vehicle Systems Inc., 00000 Sampletown, Exampleland" + NL +
  " *" + NL +
  " * Copyright 2005 - 2022 Acme Vehicle Systems Inc." + NL +
  " * All rights exclusively reserved for Acme Vehicle Systems Inc.," + NL +
  " * unless expressly agreed to otherwise." + NL +
  " */" + NL +
  "#ifndef ";
  protected final String DEFINE_GUARD =
  NL +
  "#define ";
  protected final String INCLUDES_START =
  NL +
  "/*==================[includes]==============================================*/" + NL +
  "" + NL +
  "#include <TransformerTypes.h>    /* Module types and error definitions */" + NL +
  "#include <SchM_SomeIpXfType.h>   /* Module interlink types */" + NL +
  "" + NL +
  "#include <SomeIpXf";
  /**
   * Opens by finishing the include left unclosed at the end of INCLUDES_START, so only the
   * optional "_S" may be appended between the two blocks.
   */
  protected final String MACROS_START =
  "_Int.h>      /* Internal functions and types */" + NL +
  "#include <SomeIpXf_Version.h>    /* module's version declaration (e.g. SOMEIPXF_MODULE_ID) */" + NL +
  "#include <SomeIpXf_Int_Cfg.h> /* global config data */" + NL +
  "" + NL +
  "/*==================[macros]================================================*/" + NL +
  "" + NL +
  "/*------------------[Client/Server operation arguments - serialization]--------------------*/" + NL +
  NL;
  protected final String DESER_MACROS_START =
  NL +
  NL +
  "/*-----------------[Client/Server operation arguments - deserialization]-------------------*/" + NL +
  NL;
  protected final String FUNCTION_DECLARATIONS_START =
  NL +
  "/*==================[type definitions]======================================*/" + NL +
  "" + NL +
  "/*==================[external function declarations]========================*/" + NL +
  "" + NL +
  "#define SOMEIPXF_START_SEC_CODE" + NL +
  "#include <SomeIpXf_MemMap.h>" + NL +
  "" + NL +
  "/*----------- S e r i a l i z a t i o n   o f   S O M E / I P --------------*/" + NL +
  NL;
  protected final String DESER_DECLARATIONS_START =
  NL +
  NL +
  "/*--------- D e s e r i a l i z a t i o n   o f   S O M E / I P ------------*/" + NL +
  NL;
  protected final String DECLARATIONS_END =
  NL +
  "#define SOMEIPXF_STOP_SEC_CODE" + NL +
  "#include <SomeIpXf_MemMap.h>" + NL +
  "" + NL +
  "" + NL +
  "" + NL +
  "/*==================[internal function declarations]========================*/" + NL +
  "" + NL +
  "/*==================[external constants]====================================*/" + NL +
  "" + NL +
  "/*==================[internal constants]====================================*/" + NL +
  "" + NL +
  "/*==================[external data]=========================================*/" + NL +
  "" + NL +
  "/*==================[internal data]=========================================*/" + NL +
  "" + NL +
  "/*==================[external function definitions]=========================*/" + NL +
  "" + NL +
  "/*==================[internal function definitions]=========================*/" + NL;
  protected final String NEWLINE_BEFORE_ENDIF =
  NL;
  protected final String ENDIF_PREFIX =
  "#endif /* ifndef ";
  protected final String ENDIF_SUFFIX =
  "  */";
  protected final String NEWLINE_BEFORE_EOF =
  NL;
  /**
   * Carries no separator of its own; TRAILING_NEWLINE adds the final one so the header ends with a
   * line break.
   */
  protected final String EOF_MARKER =
  "/*==================[end of file]===========================================*/";
  protected final String TRAILING_NEWLINE =
  NL;
}
