/*
 * Builds the text of a C configuration header for SomeIpXf as one string: a fixed banner, an
 * include guard around the body, then groups of macros whose values come from the OutModel found
 * in the generation context. generate appends constant text pieces and defineMacro results to one
 * StringBuffer in a fixed order, which keeps each section heading next to the macros it
 * introduces. Several groups depend on counts from the model: a dimension or depth macro is
 * written only when the matching maximum is above zero, and TLV size macros only when the model
 * reports TLV use. An instance comes from create, which fixes the line separator that every text
 * piece embeds.
 */
package eb.tresos.someipxf.generated.jet;

import dreisoft.tresos.generator.ng.api.ant.JavaGenContext;

import eb.tresos.someipxf.generator.output.OutModel;
import eb.tresos.someipxf.generator.output.entity.DataOutputElement;
import eb.tresos.xfrm.api.generator.intermediate.BufferLengthType;
import eb.tresos.xfrm.api.generator.output.AbstractFileGenerator;

import java.io.IOException;

public class SomeIpXf_Cfg_h extends AbstractFileGenerator
{

	/**
	 * Static slot that passes the line separator into construction. create sets it just before
	 * building an instance and clears it right after, so an instance built without create uses the
	 * system separator.
	 */
	protected static String nl;

	/**
	 * Synchronized because nl is shared static state. Without the lock, two threads could
	 * interleave and one instance could take the other's separator. Passing null gives the system
	 * line.separator, since NL treats a null nl as unset.
	 */
	public static synchronized SomeIpXf_Cfg_h create(String lineSeparator)
	{
		nl = lineSeparator;
		SomeIpXf_Cfg_h result = new SomeIpXf_Cfg_h();
		nl = null;
		return result;
	}

	/**
	 * Resolved once per instance during construction. It must stay above the TEXT fields, because
	 * instance initializers run in declaration order and those texts read NL as they are built.
	 */
	public final String NL = SomeIpXf_Cfg_h.nl == null ? System.getProperties().getProperty("line.separator") : SomeIpXf_Cfg_h.nl;

	protected final String TEXT_1 = "";

	/**
	 * Ends with the opening of the include guard. generate appends the guard name right after it,
	 * then TEXT_3 and the name again, so the guard-check and define lines carry the same name.
	 */
	protected final String TEXT_2 = "/**" + NL + " * \\file" + NL + " *" + NL + " * \\brief AUTOSAR SomeIpXf" + NL + " *" + NL + " * This file contains the implementation of the AUTOSAR" + NL + " * module SomeIpXf." + NL + " *" + NL + " * \\version 1.0.56" + NL
			+ " *" + NL + " * \\author Sample Vendor Inc, 00000 Sampletown, Exampleland" + NL + " *" + NL + " * Copyright 2005 - 2022 Sample Vendor Inc" + NL
			+ " * All rights exclusively reserved for Sample Vendor Inc," + NL + " * unless expressly agreed to otherwise." + NL + " */" + NL + "#ifndef ";

	protected final String TEXT_3 = NL + "#define ";

	protected final String TEXT_4 = NL + "/*==================[includes]==============================================*/" + NL + "" + NL + "#include <SchM_SomeIpXfType.h>   /* Module interlink types */";

	/**
	 * Appended only when hasExternalTriggerOnly is false, so a configuration with nothing but
	 * external-trigger APIs leaves out this include.
	 */
	protected final String TEXT_5 = NL + "#include <stddef.h>              /* offsetof */";

	protected final String TEXT_6 = NL + NL + "/*==================[macros]================================================*/" + NL;

	/**
	 * generate places these single-separator pieces around each macro. Their count sets only the
	 * spacing between macros, so removing one changes the header's blank lines but not its macros.
	 */
	protected final String TEXT_7 = NL;

	protected final String TEXT_8 = NL;

	protected final String TEXT_9 = NL;

	protected final String TEXT_10 = NL;

	protected final String TEXT_11 = NL;

	protected final String TEXT_12 = NL;

	protected final String TEXT_13 = NL;

	protected final String TEXT_14 = NL;

	protected final String TEXT_15 = NL;

	protected final String TEXT_16 = NL;

	protected final String TEXT_17 = NL;

	protected final String TEXT_18 = NL;

	protected final String TEXT_19 = NL;

	protected final String TEXT_20 = NL + NL + "/*------------------[Configuration array size definitions]--------------------*/";

	protected final String TEXT_21 = NL;

	protected final String TEXT_22 = NL;

	protected final String TEXT_23 = NL + NL + "/*------------------[Extensible structure macro definitions]-------------------*/" + NL;

	protected final String TEXT_24 = NL;

	protected final String TEXT_25 = NL;

	protected final String TEXT_26 = NL;

	protected final String TEXT_27 = NL;

	protected final String TEXT_28 = NL + NL + "/*------------------[Variable Size Array macro definitions]-------------------*/" + NL;

	protected final String TEXT_29 = NL;

	protected final String TEXT_30 = NL;

	protected final String TEXT_31 = NL;

	protected final String TEXT_32 = NL;

	protected final String TEXT_33 = NL;

	protected final String TEXT_34 = NL;

	protected final String TEXT_35 = NL + NL + "/*------------------[Fixed Size Arrays macro definitions]---------------------*/" + NL;

	protected final String TEXT_36 = NL;

	protected final String TEXT_37 = NL;

	protected final String TEXT_38 = NL;

	protected final String TEXT_39 = NL;

	protected final String TEXT_40 = NL;

	protected final String TEXT_41 = NL;

	protected final String TEXT_42 = NL;

	protected final String TEXT_43 = NL;

	protected final String TEXT_44 = NL + NL + "/*------------------[TLV macro definitions]-----------------------------------*/" + NL;

	protected final String TEXT_45 = NL;

	protected final String TEXT_46 = NL;

	protected final String TEXT_47 = NL;

	protected final String TEXT_48 = NL;

	protected final String TEXT_49 = NL;

	protected final String TEXT_50 = NL;

	protected final String TEXT_51 = NL;

	protected final String TEXT_52 = NL;

	protected final String TEXT_53 = NL;

	protected final String TEXT_54 = NL;

	protected final String TEXT_55 = NL;

	protected final String TEXT_56 = NL;

	protected final String TEXT_57 = NL;

	protected final String TEXT_58 = NL;

	protected final String TEXT_59 = NL;

	protected final String TEXT_60 = NL;

	/**
	 * Closes the macro part with the remaining standard section headings, all of which stay empty
	 * in this header.
	 */
	protected final String TEXT_61 = NL + NL + NL + "/*==================[type definitions]======================================*/" + NL + "" + NL + "/*==================[external function declarations]========================*/" + NL
			+ "" + NL + "/*==================[internal function declarations]========================*/" + NL + "" + NL + "/*==================[external constants]====================================*/" + NL + ""
			+ NL + "/*==================[internal constants]====================================*/" + NL + "" + NL + "/*==================[external data]=========================================*/" + NL
			+ "" + NL + "/*==================[internal data]=========================================*/" + NL + "" + NL + "/*==================[external function definitions]=========================*/" + NL
			+ "" + NL + "/*==================[internal function definitions]=========================*/" + NL;

	protected final String TEXT_62 = NL;

	/**
	 * TEXT_63 and TEXT_64 wrap the guard name, so the closing line names the same guard that
	 * opened the file.
	 */
	protected final String TEXT_63 = "#endif /* ifndef ";

	protected final String TEXT_64 = "  */";

	protected final String TEXT_65 = NL;

	protected final String TEXT_66 = "/*==================[end of file]===========================================*/";

	protected final String TEXT_67 = NL;

	/**
	 * Returns an empty string when no context can be obtained from the argument, after printing
	 * the IOException. Otherwise the buffer passed to JavaGenContext.get collects all output in
	 * order, and the OutModel is read once and queried for every macro value.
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
		// One name serves three places: the opening check, the define, and the comment on the
		// closing line.
		final String includeGuardName = getIncludeGuardName(context);
		
		stringBuffer.append("");
		stringBuffer.append(TEXT_2);
		stringBuffer.append(includeGuardName);
		stringBuffer.append(TEXT_3);
		stringBuffer.append(includeGuardName);
		stringBuffer.append(TEXT_4);
		if (!outmodel.hasExternalTriggerOnly())
		{
			stringBuffer.append(TEXT_5);
		}
		stringBuffer.append(TEXT_6);
		
		// Expand common macros
		
		stringBuffer.append(TEXT_7);
		// The text of each macro comes from defineMacro, which receives the macro name, the model
		// value, a description and NL.
		stringBuffer.append(defineMacro("SOMEIPXF_VERSION_INFO_API", outmodel.isVersionInfoApiEnabled(), "This macro specifies if the SomeIpXf_GetVersionInfo API is enabled by XfrmVersionInfoApi.", NL));
		stringBuffer.append(TEXT_8);
		stringBuffer.append(TEXT_9);
		stringBuffer.append(defineMacro("SOMEIPXF_CS_AVAILABLE", outmodel.hasClientServer(), "This macro specifies whether client/server API exists or not.", NL));
		stringBuffer.append(TEXT_10);
		stringBuffer.append(TEXT_11);
		stringBuffer.append(defineMacro("SOMEIPXF_SR_AVAILABLE", outmodel.hasSenderReceiver(), "This macro specifies whether sender/receiver API exists or not.", NL));
		stringBuffer.append(TEXT_12);
		stringBuffer.append(TEXT_13);
		stringBuffer.append(defineMacro("SOMEIPXF_ET_AVAILABLE", outmodel.hasExternalTrigger(), "This macro specifies whether external trigger API exists or not.", NL));
		stringBuffer.append(TEXT_14);
		stringBuffer.append(TEXT_15);
		// True only when the model's buffer length type is UINT32. Any other BufferLengthType, or
		// a null one, gives false, because == compares enum identity and does not throw on null.
		stringBuffer.append(defineMacro("SOMEIPXF_XFRMBUFFERLENGTHTYPE_ISUINT32", BufferLengthType.UINT32==outmodel.getBufferLengthType(), "Type of buffer length (uint32 or uint16) according to configuration parameter XfrmBufferLengthType.", NL));
		stringBuffer.append(TEXT_16);
		stringBuffer.append(TEXT_17);
		stringBuffer.append(defineMacro("SOMEIPXF_MSGERRORCALLOUT_AVAILABLE", outmodel.isMessageErrorCalloutApiEnabled(), "This macro specifies whether Message Error Callout APIs exist or not.", NL));
		stringBuffer.append(TEXT_18);
		stringBuffer.append(TEXT_19);
		// Unlike the flags above, this passes the hex value of the message type configured for
		// error responses.
		stringBuffer.append(defineMacro("SOMEIPXF_ERROR_MESSAGE_TYPE", outmodel.getMessageTypeErrorResponse().getHexValue(), "This macro specifies which MessageType gets used for error response messages.", NL));
		stringBuffer.append(TEXT_20);
		
		// Expand configuration array size definitions
		for (final DataOutputElement outputElem : outmodel.getDataElements()) {
		stringBuffer.append(TEXT_21);
		stringBuffer.append(TEXT_22);
		stringBuffer.append(defineMacro(outputElem.getConfigurationArraySizeMacroName(), outputElem.getConfigurationArray().getNumberOfElements(), "Number of elements in array " + outputElem.getConfigurationArrayName(), NL));
		}
		stringBuffer.append(TEXT_23);
		
		// Expand extensible struct macro definitions
		final long maxExtensibleStructNestedDepth = outmodel.getMaxExtensibleStructureNestedDepth();
		stringBuffer.append(TEXT_24);
		stringBuffer.append(defineMacro("SOMEIPXF_STRUCT_WITH_LF_AVAILABLE", maxExtensibleStructNestedDepth > 0, "This macro specifies whether structures with length fields exist or not.", NL));
		if (maxExtensibleStructNestedDepth > 0) {
		stringBuffer.append(TEXT_25);
		stringBuffer.append(TEXT_26);
		stringBuffer.append(defineMacro("SOMEIPXF_MAX_NESTED_STRUCT_WITH_LF_DEPTH", maxExtensibleStructNestedDepth, "This macro specifies the maximum number of nested structures with length fields.", NL));
		stringBuffer.append(TEXT_27);
		}
		stringBuffer.append(TEXT_28);
		
		// Expand variable size array macro definitions
		final long maxVariableSizeArrayDim = outmodel.getMaxVarSizeArrayDimensions();
		stringBuffer.append(TEXT_29);
		stringBuffer.append(defineMacro("SOMEIPXF_VSA_AVAILABLE", maxVariableSizeArrayDim > 0, "This macro specifies whether variable size arrays exist or not.", NL));
		if (maxVariableSizeArrayDim > 0) {
			final long maximumNestedVariableSizeArrays = outmodel.getMaxVarSizeArrayNestedDepth();
		stringBuffer.append(TEXT_30);
		stringBuffer.append(TEXT_31);
		stringBuffer.append(defineMacro("SOMEIPXF_VSA_MAX_DIM", maxVariableSizeArrayDim, "Maximum number of dimensions of an array of variable size.", NL));
		stringBuffer.append(TEXT_32);
		stringBuffer.append(TEXT_33);
		stringBuffer.append(defineMacro("SOMEIPXF_MAX_NESTED_VSA_DEPTH", maximumNestedVariableSizeArrays, "This macro specifies the maximum number of nested variable size arrays.", NL));
		stringBuffer.append(TEXT_34);
		}
		stringBuffer.append(TEXT_35);
		
		// Expand fixed size array macro definitions
		final long maxFixedSizeArrayDim = outmodel.getMaxFixedSizeArrayDimensions();
		stringBuffer.append(TEXT_36);
		stringBuffer.append(defineMacro("SOMEIPXF_FSA_AVAILABLE", maxFixedSizeArrayDim > 0, "This macro specifies whether fixed size arrays exist or not.", NL));
		stringBuffer.append(TEXT_37);
		stringBuffer.append(TEXT_38);
		// Emitted no matter whether any fixed size arrays exist.
		stringBuffer.append(defineMacro("SOMEIPXF_FSA_WITH_LF_AVAILABLE", outmodel.hasFixedSizeArraysWithLengthFields, "This macro specifies whether fixed size arrays with length fields exist or not.", NL));
		stringBuffer.append(TEXT_39);
		// The dimension and nested depth macros appear only when at least one fixed size array
		// dimension exists.
		if (maxFixedSizeArrayDim > 0) {
		stringBuffer.append(TEXT_40);
		stringBuffer.append(defineMacro("SOMEIPXF_FSA_MAX_DIM", maxFixedSizeArrayDim, "Maximum number of dimensions of an array of fixed size.", NL));
		stringBuffer.append(TEXT_41);
		stringBuffer.append(TEXT_42);
		stringBuffer.append(defineMacro("SOMEIPXF_MAX_NESTED_ARRAY_DEPTH", outmodel.getMaxFixedSizeArrayNestedDepth(), "This macro specifies the maximum number of nested fixed size arrays.", NL));
		stringBuffer.append(TEXT_43);
		}
		stringBuffer.append(TEXT_44);
		
		// Expand TLV macro definitions
		final boolean hasTlvStructs = outmodel.hasTLVStructs();
		final boolean hasTlvArguments = outmodel.hasTLVArguments();
		final boolean hasTlv = outmodel.hasTLV();
		stringBuffer.append(TEXT_45);
		stringBuffer.append(defineMacro("SOMEIPXF_TLV_ARGUMENT_AVAILABLE", hasTlvArguments, "This macro specifies whether method arguments that use TLV encoding exists or not.", NL));
		stringBuffer.append(TEXT_46);
		stringBuffer.append(TEXT_47);
		stringBuffer.append(defineMacro("SOMEIPXF_TLV_STRUCT_AVAILABLE", hasTlvStructs, "This macro specifies whether structs that use TLV encoding exists or not.", NL));
		stringBuffer.append(TEXT_48);
		stringBuffer.append(TEXT_49);
		// The unique data ID check and reordering flags are written unconditionally, even when no
		// TLV arguments or structs exist.
		stringBuffer.append(defineMacro("SOMEIPXF_TLV_ARGUMENT_UNIQUE_DATAID_CHECK_ENABLE", outmodel.isTlvArgumentUniqueDataIdCheckEnabled(), "This macro specifies whether detection of duplicated data IDs for arguments on the receiver side is enabled or not.", NL));
		stringBuffer.append(TEXT_50);
		stringBuffer.append(TEXT_51);
		stringBuffer.append(defineMacro("SOMEIPXF_TLV_STRUCT_MEMBER_UNIQUE_DATAID_CHECK_ENABLE", outmodel.isTlvStructMemberUniqueDataIdCheckEnabled(), "This macro specifies whether detection of duplicated data IDs for structure members on the receiver side is enabled or not.", NL));
		stringBuffer.append(TEXT_52);
		stringBuffer.append(TEXT_53);
		stringBuffer.append(defineMacro("SOMEIPXF_TLV_ARGUMENT_REORDERING_ENABLE", outmodel.isTlvArgumentReorderingEnabled(), "This macro specifies whether reordering of method arguments that use TLV encoding on the receiver side is enabled or not.", NL));
		stringBuffer.append(TEXT_54);
		stringBuffer.append(TEXT_55);
		stringBuffer.append(defineMacro("SOMEIPXF_TLV_STRUCT_MEMBER_REORDERING_ENABLE", outmodel.isTlvStructMemberReorderingEnabled(), "This macro specifies whether reordering of structure members that use TLV encoding on the receiver side is enabled or not.", NL));
		stringBuffer.append(TEXT_56);
		if (hasTlv) {
		stringBuffer.append(TEXT_57);
		// The byte count is taken across all configuration arrays. For example, with hasTlv true
		// but both the argument and struct flags false, this is the only TLV size macro written.
		stringBuffer.append(defineMacro("SOMEIPXF_MAX_TLV_IDS_BYTES", outmodel.getMaxRequiredBytesForTlvDataIdsOfAllConfigArrays(), "This macro specifies maximum number of bytes used by TLV data IDs of all data element chains.", NL));
		stringBuffer.append(TEXT_58);
		if (hasTlvArguments) {
		stringBuffer.append(TEXT_59);
		stringBuffer.append(defineMacro("SOMEIPXF_MAX_ARGUMENT_TLV_IDS_BYTES", outmodel.getMaxRequiredBytesForArgumentTlvDataIdsOfAllCSDeserializers(), "This macro specifies maximum number of bytes used by TLV data IDs for arguments of all deserializing client/server APIs.", NL));
		}
		if (hasTlvStructs) {
		stringBuffer.append(TEXT_60);
		stringBuffer.append(defineMacro("SOMEIPXF_MAX_NESTED_TLV_DEPTH", outmodel.getMaxTlvStructureNestedDepth(), "This macro specifies the maximum number of nested TLV structures.", NL));
		}
		}
		// Trailing headings, then the guard close and the end-of-file marker, always written in
		// this order whatever the model holds.
		stringBuffer.append(TEXT_61);
		stringBuffer.append(TEXT_62);
		stringBuffer.append(TEXT_63);
		stringBuffer.append(includeGuardName);
		stringBuffer.append(TEXT_64);
		stringBuffer.append(TEXT_65);
		stringBuffer.append(TEXT_66);
		stringBuffer.append(TEXT_67);
		return stringBuffer.toString();
	}
}
