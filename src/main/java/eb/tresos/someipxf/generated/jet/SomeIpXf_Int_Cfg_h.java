/*
 * Builds the internal C configuration header for SomeIpXf: a banner, an include guard, includes of
 * the configuration and API headers, and extern declarations of the per-element configuration
 * arrays. generate reads the OutModel from the generation context. When the model reports
 * configuration arrays, generate wraps one declaration per data element in a start/stop memory
 * section pair. Each array bound is the size macro name that SomeIpXf_Cfg_h defines, and both
 * headers take that name from the same element method.
 */
package eb.tresos.someipxf.generated.jet;

import dreisoft.tresos.generator.ng.api.ant.JavaGenContext;

import eb.tresos.someipxf.generator.output.OutModel;
import eb.tresos.someipxf.generator.output.entity.DataOutputElement;
import eb.tresos.xfrm.api.generator.output.AbstractFileGenerator;

import java.io.IOException;

public class SomeIpXf_Int_Cfg_h extends AbstractFileGenerator
{

	/**
	 * Left null outside create, so any instance built directly falls back to the system line
	 * separator through NL.
	 */
	protected static String nl;

	/**
	 * nl carries the separator into the constructor only for the duration of this synchronized
	 * call.
	 */
	public static synchronized SomeIpXf_Int_Cfg_h create(String lineSeparator)
	{
		nl = lineSeparator;
		SomeIpXf_Int_Cfg_h result = new SomeIpXf_Int_Cfg_h();
		nl = null;
		return result;
	}

	/**
	 * Must stay above the TEXT fields, which read it while they are initialized in declaration
	 * order.
	 */
	public final String NL = SomeIpXf_Int_Cfg_h.nl == null ? System.getProperties().getProperty("line.separator") : SomeIpXf_Int_Cfg_h.nl;

	protected final String TEXT_1 = "";

	protected final String TEXT_2 = "/**" + NL + " * \\file" + NL + " *" + NL + " * \\brief AUTOSAR SomeIpXf" + NL + " *" + NL + " * This file contains the implementation of the AUTOSAR" + NL + " * module SomeIpXf." + NL + " *" + NL + " * \\version 1.0.56" + NL
			+ " *" + NL + " * \\author Sample Vendor Inc, 00000 Sampletown, Exampleland" + NL + " *" + NL + " * Copyright 2005 - 2022 Sample Vendor Inc" + NL
			+ " * All rights exclusively reserved for Sample Vendor Inc," + NL + " * unless expressly agreed to otherwise." + NL + " */" + NL + "#ifndef ";

	protected final String TEXT_3 = NL + "#define ";

	/**
	 * Also carries every empty section heading down to external data, where the declarations are
	 * placed.
	 */
	protected final String TEXT_4 = NL + "/*==================[includes]==============================================*/" + NL + "" + NL + "#include <SomeIpXf_Cfg.h>" + NL + "#include <SomeIpXf_S_Api_Stc.h>" + NL
			+ "" + NL + "/*==================[macros]================================================*/" + NL + "" + NL + "/*==================[type definitions]======================================*/" + NL + ""
			+ NL + "/*==================[external function declarations]========================*/" + NL + "" + NL + "/*==================[internal function declarations]========================*/" + NL + ""
			+ NL + "/*==================[external constants]====================================*/" + NL + "" + NL + "/*==================[internal constants]====================================*/" + NL + ""
			+ NL + "/*==================[external data]=========================================*/" + NL;

	/**
	 * TEXT_5 and TEXT_10 open and close a memory section around the declarations, and generate
	 * writes both or neither.
	 */
	protected final String TEXT_5 = NL + "#define SOMEIPXF_START_SEC_CONST_32" + NL + "#include <SomeIpXf_MemMap.h>" + NL;

	/**
	 * Declaration pieces: the element type name goes into the comment, and the array name and its
	 * size macro sit between TEXT_7, TEXT_8 and TEXT_9. For example, type T, array A and macro M
	 * give a comment naming T followed by an extern constant A[M].
	 */
	protected final String TEXT_6 = NL + "/* Config struct: ";

	protected final String TEXT_7 = " */" + NL + "extern CONST(SOMEIPXF_XFRMBUFFERLENGTH_TYPE, SOMEIPXF_CONST) ";

	protected final String TEXT_8 = "[";

	protected final String TEXT_9 = "];" + NL;

	protected final String TEXT_10 = NL + NL + "#define SOMEIPXF_STOP_SEC_CONST_32" + NL + "#include <SomeIpXf_MemMap.h>" + NL;

	protected final String TEXT_11 = NL + "/*==================[internal data]=========================================*/" + NL + "" + NL
			+ "/*==================[external function definitions]=========================*/" + NL + "" + NL + "/*==================[internal function definitions]=========================*/" + NL;

	protected final String TEXT_12 = NL;

	protected final String TEXT_13 = "#endif /* ifndef ";

	protected final String TEXT_14 = "  */";

	protected final String TEXT_15 = NL;

	protected final String TEXT_16 = "/*==================[end of file]===========================================*/";

	protected final String TEXT_17 = NL;

	/**
	 * Returns an empty string if no context can be obtained from the argument; otherwise the
	 * output order follows the header layout from top to bottom.
	 */
	public String generate(Object argument)
	{
		final StringBuffer stringBuffer = new StringBuffer();
		JavaGenContext context = null;
		try {
			context = JavaGenContext.get(argument, stringBuffer);
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		}
		
		final OutModel outmodel = (OutModel) context.gen.getVariable(OutModel.ARG_NAME, OutModel.class, null);
		final String includeGuardName = getIncludeGuardName(context);
		
		stringBuffer.append("");
		stringBuffer.append(TEXT_2);
		stringBuffer.append(includeGuardName);
		stringBuffer.append(TEXT_3);
		stringBuffer.append(includeGuardName);
		stringBuffer.append(TEXT_4);
		// When hasConfigurationArrays is false, no section markers or declarations are written and
		// the external data section stays empty. The loop runs over getDataElements separately, so
		// a true flag with an empty list still writes the two section markers.
		if (outmodel.hasConfigurationArrays())
		{
			stringBuffer.append(TEXT_5);
			
			for (final DataOutputElement element : outmodel.getDataElements()) {
			stringBuffer.append(TEXT_6);
			stringBuffer.append(element.getTypeName());
			stringBuffer.append(TEXT_7);
			stringBuffer.append(element.getConfigurationArrayName());
			stringBuffer.append(TEXT_8);
			stringBuffer.append(element.getConfigurationArraySizeMacroName());
			stringBuffer.append(TEXT_9);
			}
			stringBuffer.append(TEXT_10);
		}
		stringBuffer.append(TEXT_11);
		stringBuffer.append(TEXT_12);
		// Closes the guard with the same name used at the top, followed by the end-of-file marker.
		stringBuffer.append(TEXT_13);
		stringBuffer.append(includeGuardName);
		stringBuffer.append(TEXT_14);
		stringBuffer.append(TEXT_15);
		stringBuffer.append(TEXT_16);
		stringBuffer.append(TEXT_17);
		return stringBuffer.toString();
	}
}
