/*
 * Builds the text of a C source file for one partition. The output is a fixed comment header, an
 * optional MISRA deviation note, an include of the partition API header, optional session handling
 * counter definitions, and the definitions of the serializer and then the deserializer functions
 * of that partition, wrapped in SOMEIPXF code memory-section markers. The static create factory
 * fixes the line separator before construction. generate reads the output model and partition
 * handler from the generator context, then joins the constant text blocks with the per-function
 * text in a fixed order.
 */
package eb.tresos.someipxf.generated.jet;

import dreisoft.tresos.generator.ng.api.ant.JavaGenContext;

import eb.tresos.someipxf.generator.intermediate.GeneratorPartitionHandler;
import eb.tresos.someipxf.generator.output.FileGeneratorHelper;
import eb.tresos.someipxf.generator.output.OutModel;
import eb.tresos.someipxf.generator.output.entity.AbstractFunctionOutputElement;
import eb.tresos.xfrm.api.generator.output.AbstractFileGenerator;

import java.io.IOException;

public class SomeIpXf_OsApp_PartitionApi_c
  extends AbstractFileGenerator
{
  /**
   * Passes the separator to the new instance through the static nl, which the NL initializer reads
   * during construction, then clears it so a later plain construction falls back to the system
   * separator; synchronized so two concurrent calls cannot swap each other's separator between the
   * assignment and the constructor.
   */
  public static synchronized SomeIpXf_OsApp_PartitionApi_c create(String lineSeparator)
  {
    nl = lineSeparator;
    SomeIpXf_OsApp_PartitionApi_c result = new SomeIpXf_OsApp_PartitionApi_c();
    nl = null;
    return result;
  }

  /**
   * Instance initializers run in declaration order, so this field must stay above every text
   * constant below; a constant declared before it would read a null NL and embed the text "null"
   * in the output.
   */
  public final String NL = nl == null ? (System.getProperties().getProperty("line.separator")) : nl;
  protected static String nl;
  public String generate(Object argument)
  {
    final StringBuffer stringBuffer = new StringBuffer();
    JavaGenContext context = null;
    try {
      // If the context cannot be built, the error is printed and an empty string is returned, so
      // the caller never receives a partial file.
      context = JavaGenContext.get(argument, stringBuffer);
    } catch (IOException e) {
      e.printStackTrace();
      return "";
    }

    // Both funcSer and funcDeSer must hold an entry for partitionName, because their lookups are
    // dereferenced below without a check.
    final OutModel outmodel = (OutModel) context.gen.getVariable(OutModel.ARG_NAME, OutModel.class, null);
     final GeneratorPartitionHandler partitionHandler = outmodel.getGeneratorPartitionHandler();

    final String partitionName = partitionHandler.getPartitionName();
    final boolean isSafePartition = partitionHandler.isSafePartition(partitionName);

    stringBuffer.append(LEADING_EMPTY);
    stringBuffer.append(FILE_HEADER);

    // The deviation block begins with a separator and ends without one, and INCLUDES_START opens
    // with its own separator, so the layout holds whether or not the block is emitted.
    if (outmodel.isAddMisraDeviationHeaderComment()) {
      stringBuffer.append(MISRA_DEVIATION_COMMENT);
    }

    stringBuffer.append(INCLUDES_START);
    // The header name is assembled from pieces. A safe partition with infix "_X" gives
    // SomeIpXf_S_X_PartitionApi.h, and a non-safe one with an empty infix gives
    // SomeIpXf_PartitionApi.h.
    stringBuffer.append(isSafePartition ? "_S" : "");
    stringBuffer.append(partitionHandler.getPartitionInfix());
    stringBuffer.append(INCLUDES_END_AND_SECTIONS);

    // session handling counter variables (and semantics)
    if (partitionHandler.hasPartitionActiveSessionHandling(partitionName))
    {
      // Only the serializer functions are handed to the helper, so the counter definitions are
      // derived from the serialization side alone; they land just after the internal data section
      // marker.
      stringBuffer.append(NEWLINE_BEFORE_SESSION);
      stringBuffer.append(FileGeneratorHelper.getSessionHandlingCounterVariablesDefinitions(isSafePartition, partitionName,
                                                                                           outmodel.funcSer.get(partitionName).values(), NL));
    }

    // function implementation
    stringBuffer.append(SER_FUNCTIONS_START);
    // All serializer definitions come before all deserializer definitions, matching the order in
    // which the header generator writes the declarations.
    for (final AbstractFunctionOutputElement func : outmodel.funcSer.get(partitionName).values()) {
      stringBuffer.append(func.generateFunctionDefinition(NL, isSafePartition));
    }

    stringBuffer.append(DESER_FUNCTIONS_START);
    for (final AbstractFunctionOutputElement func : outmodel.funcDeSer.get(partitionName).values()) {
      stringBuffer.append(func.generateFunctionDefinition(NL, isSafePartition));
    }
    // Closes the code section opened by SER_FUNCTIONS_START, so the START and STOP defines pair
    // around every emitted function definition.
    stringBuffer.append(FUNCTIONS_END);
    stringBuffer.append(NEWLINE_BEFORE_EOF);
    stringBuffer.append(EOF_MARKER);
    stringBuffer.append(TRAILING_NEWLINE);
    return stringBuffer.toString();
  }

  protected final String LEADING_EMPTY = "";
  protected final String FILE_HEADER =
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
  " */" + NL;
  protected final String MISRA_DEVIATION_COMMENT =
  NL +
  "/* MISRA-C:2012 Deviation List" + NL +
  " *" + NL +
  " * MISRAC2012-1) Deviated Rule: 2.2 (required)" + NL +
  " * There shall be no dead code." + NL +
  " *" + NL +
  " * Reason:" + NL +
  " * The macro E2E_PARAM_UNUSED causes a False Positive Misra warning." + NL +
  " * The macro is needed to avoid a compiler warning and can't" + NL +
  " * be written differently." + NL +
  " * It expands to a void cast which is an exception of the rule 2.2" + NL +
  " * according to the MISRA-C:2012 Guidelines March 2013." + NL +
  "*/";
  protected final String INCLUDES_START =
  NL +
  "/*==================[includes]==============================================*/" + NL +
  "" + NL +
  "#include <SomeIpXf";
  /**
   * Must follow INCLUDES_START with only the optional suffix and the infix in between, since it
   * supplies the rest of the header name and the closing angle bracket.
   */
  protected final String INCLUDES_END_AND_SECTIONS =
  "_PartitionApi.h> /* Generated serializer/deserializer functions */" + NL +
  "" + NL +
  "/*==================[macros]================================================*/" + NL +
  "" + NL +
  "/*==================[type definitions]======================================*/" + NL +
  "" + NL +
  "/*==================[external function declarations]========================*/" + NL +
  "" + NL +
  "/*==================[internal function declarations]========================*/" + NL +
  "" + NL +
  "/*==================[external constants]====================================*/" + NL +
  "" + NL +
  "/*==================[internal constants]====================================*/" + NL +
  "" + NL +
  "/*==================[external data]=========================================*/" + NL +
  "" + NL +
  "/*==================[internal data]=========================================*/" + NL;
  protected final String NEWLINE_BEFORE_SESSION =
  NL;
  protected final String SER_FUNCTIONS_START =
  NL +
  "/*==================[external function definitions]=========================*/" + NL +
  "" + NL +
  "#define SOMEIPXF_START_SEC_CODE" + NL +
  "#include <SomeIpXf_MemMap.h>" + NL +
  "" + NL +
  "/*----------- S e r i a l i z a t i o n   o f   S O M E / I P --------------*/" + NL +
  NL;
  protected final String DESER_FUNCTIONS_START =
  NL +
  NL +
  "/*--------- D e s e r i a l i z a t i o n   o f   S O M E / I P ------------*/" + NL +
  NL;
  protected final String FUNCTIONS_END =
  NL +
  NL +
  "#define SOMEIPXF_STOP_SEC_CODE" + NL +
  "#include <SomeIpXf_MemMap.h>" + NL +
  "" + NL +
  "" + NL +
  "/*==================[internal function definitions]=========================*/" + NL;
  protected final String NEWLINE_BEFORE_EOF =
  NL;
  /**
   * Carries no separator of its own; TRAILING_NEWLINE adds the final one so the generated file
   * ends with a line break.
   */
  protected final String EOF_MARKER =
  "/*==================[end of file]===========================================*/";
  protected final String TRAILING_NEWLINE =
  NL;
}
