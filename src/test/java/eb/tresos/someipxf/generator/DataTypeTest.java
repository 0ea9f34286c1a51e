/*
 * Checks how the generator turns each category of implementation data type into configuration
 * arrays and generated code. Each test builds types and signals through a GeneratorRun, attaches
 * them to implementation mappings with run.map, calls run.run(), and then compares
 * run.tags(typeName), the tag sequence of that type's array between START and STOP, with text in
 * the generated files and the feature switches in SomeIpXf_Cfg.h. JUnit creates a new instance for
 * each test method, so every test gets its own run and base types from the fields.
 */
package eb.tresos.someipxf.generator;

import static eb.tresos.someipxf.generator.GeneratorRun.arrayMember;
import static eb.tresos.someipxf.generator.GeneratorRun.cell;
import static eb.tresos.someipxf.generator.GeneratorRun.member;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dreisoft.tresos.tresosdb.api.model.IEntity;
import dreisoft.tresos.tresosdb.api.model.ModelElement;
import dreisoft.tresos.tresosdb.api.model.v2.adaptiveplatform.applicationdesign.serializationproperties.ITlvDataIdDefinition;
import dreisoft.tresos.tresosdb.api.model.v2.commonstructure.implementationdatatypes.IImplementationDataType;
import dreisoft.tresos.tresosdb.api.model.v2.commonstructure.implementationdatatypes.IImplementationDataTypeElement;
import dreisoft.tresos.tresosdb.api.model.v2.swcomponenttemplate.components.IPortPrototype;
import dreisoft.tresos.tresosdb.api.model.v2.swcomponenttemplate.components.ISwComponentType;
import dreisoft.tresos.tresosdb.api.model.v2.swcomponenttemplate.datatype.dataprototypes.IApplicationRecordElement;
import dreisoft.tresos.tresosdb.api.model.v2.swcomponenttemplate.datatype.datatypes.IApplicationRecordDataType;
import dreisoft.tresos.tresosdb.api.model.v2.swcomponenttemplate.datatype.datatypes.IDataTypeMap;
import dreisoft.tresos.tresosdb.api.model.v2.swcomponenttemplate.datatype.datatypes.IDataTypeMappingSet;
import dreisoft.tresos.tresosdb.api.model.v2.swcomponenttemplate.portinterface.ArgumentDirectionEnum;
import dreisoft.tresos.tresosdb.api.model.v2.swcomponenttemplate.portinterface.IClientServerOperation;

import org.junit.jupiter.api.Test;

import java.util.List;

/**
 * Every category of implementation data type becomes its intermediate element and its
 * configuration array, run as the host runs the generator.
 */
class DataTypeTest {

    /**
     * Every array that is asserted in full opens with this tag and closes with STOP.
     */
    private static final String START = "SOMEIPXF_DATA_ELEMENT_CONFIG_START";
    private static final String STOP = "SOMEIPXF_DATA_ELEMENT_STOP";

    private final GeneratorRun run = new GeneratorRun();
    /**
     * Field initializers run in textual order, so run exists before these base types are created
     * in it.
     */
    private final IImplementationDataType uint8 = run.type("uint8");
    private final IImplementationDataType uint16 = run.type("uint16");

    /**
     * The definition is put straight into a props' tlvDataIds list rather than added through the
     * run; property names the kind of reference, as used below: tlvImplementationDataTypeElement,
     * tlvArgument or tlvRecordElement.
     */
    private static ITlvDataIdDefinition tlvId(long id, String property, IEntity element) {
        return ModelElement.create(ITlvDataIdDefinition.class, "/TlvDataIds/" + id, "id", id, property, element);
    }

    private String cfgH() {
        return run.file("SomeIpXf_Cfg.h");
    }

    @Test
    void primitivesAndTypeReferences() {
        // A TYPE_REFERENCE to uint16, so it must be serialized with uint16's size while keeping
        // its own name.
        IImplementationDataType speed = run.type("Speed", "TYPE_REFERENCE", "typeReference", uint16);
        run.map(run.senderReceiver("Sig1", run.type("float64")), "Xf1", true);
        run.map(run.senderReceiver("Sig2", speed), "Xf2", true);
        run.map(run.senderReceiver("Sig3", run.type("boolean")), "Xf3", true);
        run.run();

        // float64 becomes a single basic block: CONFIG(8U) for its 8 bytes and the 8-byte
        // network-order integer setter.
        assertEquals(List.of(START, "SOMEIPXF_BASIC_DATA_TYPE_START", "SOMEIPXF_BASIC_DATA_TYPE_CONFIG(8U)",
                "SOMEIPXF_SET_INTEGER_CONFIG_NW_8B", "SOMEIPXF_BASIC_DATA_TYPE_STOP", STOP), run.tags("float64"));
        // a type reference keeps its own C name and takes the size of the type it names
        assertTrue(run.tags("Speed").contains("SOMEIPXF_SET_INTEGER_CONFIG_NW_2B"));
        // The generated code keeps the referencing name Speed, and a primitive signal is passed by
        // value.
        assertTrue(run.file("SomeIpXf_Cfg.c").contains("#define SOMEIPXF_DATA_TYPE_NAME Speed"));
        assertTrue(run.file("SomeIpXf_PartitionApi.h").contains("SOMEIPXF_SR_DECL_FUNC_XF(Xf2, Speed, PASSBYVAL);"));
        // A boolean is serialized as one byte.
        assertTrue(run.tags("boolean").contains("SOMEIPXF_SET_INTEGER_CONFIG_NW_1B"));
    }

    @Test
    void structures() {
        // Inner has a 1-byte and a 2-byte member; Outer embeds it between its own members b and c.
        IImplementationDataType inner = run.struct("Inner", member("x", uint8), member("y", uint16));
        IImplementationDataType outer = run.struct("Outer", member("a", uint8), member("b", uint16), member("s", inner),
                member("c", run.type("uint32")));
        run.map(run.senderReceiver("Plain", outer), "XfPlain", true);
        // Same type as Plain but with 2-byte struct length fields, so it needs a different array.
        run.map(run.senderReceiver("WithLf", outer, "sizeOfStructLengthFields", 2), "XfWithLf", true);
        // the same type with the same length fields again: no array of its own
        run.map(run.senderReceiver("Again", outer), "XfAgain", false);
        // Worked trace of the expected Outer tags: a and b are neighbours and form one block of 1
        // + 2 = 3 bytes; the nested s is entered as its own block addressed as s.x and s.y, again
        // 3 bytes; c, a uint32, closes with a 4-byte block.
        run.run();

        // neighbouring members share a block; a nested structure's members are reached by path
        assertEquals(List.of(START, "SOMEIPXF_BASIC_DATA_TYPE_START", "SOMEIPXF_BASIC_DATA_TYPE_CONFIG(3U)",
                "SOMEIPXF_SET_STRUCT_CONFIG_NW_1B(a)", "SOMEIPXF_SET_STRUCT_CONFIG_NW_2B(b)", "SOMEIPXF_BASIC_DATA_TYPE_STOP",
                "SOMEIPXF_BASIC_DATA_TYPE_START", "SOMEIPXF_BASIC_DATA_TYPE_CONFIG(3U)", "SOMEIPXF_SET_STRUCT_CONFIG_NW_1B(s.x)",
                "SOMEIPXF_SET_STRUCT_CONFIG_NW_2B(s.y)", "SOMEIPXF_BASIC_DATA_TYPE_STOP", "SOMEIPXF_BASIC_DATA_TYPE_START",
                "SOMEIPXF_BASIC_DATA_TYPE_CONFIG(4U)", "SOMEIPXF_SET_STRUCT_CONFIG_NW_4B(c)", "SOMEIPXF_BASIC_DATA_TYPE_STOP", STOP),
                run.tags("Outer"));
        // Splitting at the id-1 marker keeps only the text after the array of the WithLf mapping,
        // which must open in struct-with-length-field form with a 2-byte length field.
        String withLf = run.file("SomeIpXf_Cfg.c").split("SOMEIPXF_DATA_TYPE_CONFIG_ID 1")[1];
        assertTrue(withLf.contains("SOMEIPXF_STRUCT_WITH_LF_START,\n    SOMEIPXF_SET_STRUCT_LENGTH_FIELD_CONFIG(2U), /* LFByteSize */"));
        // Again reuses Plain's array, so no third array SomeIpXf_Config_2 is declared; the nesting
        // depth of 2 comes from Inner inside Outer with length fields.
        assertTrue(run.file("SomeIpXf_PartitionApi.c").contains("SOMEIPXF_SR_DEF_FUNC_INVXF(XfAgain, Outer, 1U, 0)"));
        assertFalse(run.file("SomeIpXf_Int_Cfg.h").contains("SomeIpXf_Config_2"));
        assertTrue(cfgH().contains("#define SOMEIPXF_STRUCT_WITH_LF_AVAILABLE STD_ON"));
        assertTrue(cfgH().contains("#define SOMEIPXF_MAX_NESTED_STRUCT_WITH_LF_DEPTH 2U"));
    }

    @Test
    void fixedSizeArrays() {
        // A one-dimensional ARRAY of four uint8 cells.
        IImplementationDataType bytes = run.type("Bytes", "ARRAY", "subElements", List.of(cell(4, uint8)));
        IImplementationDataType point = run.struct("Point", member("x", uint8));
        // matrix is 2 by 3 uint8, rows holds 2 Bytes arrays, and points holds 5 structures.
        IImplementationDataType arrays = run.struct("Arrays", arrayMember("matrix", cell(2, cell(3, uint8))),
                arrayMember("rows", cell(2, bytes)), arrayMember("points", cell(5, point)));
        run.map(run.senderReceiver("Plain", arrays), "XfPlain", true);
        run.map(run.senderReceiver("Raw", bytes, "sizeOfArrayLengthFields", 4), "XfRaw", true);
        run.map(run.senderReceiver("WithLf", arrays, "sizeOfArrayLengthFields", 4), "XfWithLf", true);
        run.run();

        // Without length fields matrix is flattened: 2 × 3 = 6 uint8 in one array of a basic type,
        // with its element reached as matrix[0U][0U] in a 1-byte block; rows then starts as an
        // array of 2 Bytes arrays.
        List<String> plain = run.tags("Arrays").subList(0, 10);
        assertEquals(List.of(START, "SOMEIPXF_FSA_OF_BASIC_TYPE_START", "SOMEIPXF_SET_FSA_CONFIG(6U,uint8)",
                "SOMEIPXF_BASIC_DATA_TYPE_START", "SOMEIPXF_BASIC_DATA_TYPE_CONFIG(1U)", "SOMEIPXF_SET_STRUCT_CONFIG_NW_1B(matrix[0U][0U])",
                "SOMEIPXF_BASIC_DATA_TYPE_STOP", "SOMEIPXF_FSA_OF_BASIC_TYPE_STOP", "SOMEIPXF_FSA_OF_FSA_START",
                "SOMEIPXF_SET_FSA_CONFIG(2U,Bytes)"), plain);
        // rows' cells are reached by two indexes and points' by index then member. With 4-byte
        // array length fields, Raw's 4 uint8 become one dimension: WITH_LF_CONFIG(1U,4U) gives one
        // dimension and a 4-byte field, DIM_CONFIG(4U,uint8,1U) four cells of one element each.
        assertTrue(run.tags("Arrays").containsAll(List.of("SOMEIPXF_SET_STRUCT_CONFIG_NW_1B(rows[0U][0U])",
                "SOMEIPXF_FSA_OF_STRUCT_START", "SOMEIPXF_SET_FSA_CONFIG(5U,Point)", "SOMEIPXF_SET_STRUCT_CONFIG_NW_1B(points[0U].x)")));
        // with length fields: a one-dimensional array of a basic type has its own form
        assertEquals(List.of(START, "SOMEIPXF_FSA_WITH_LF_START", "SOMEIPXF_SET_FSA_WITH_LF_CONFIG(1U,4U)",
                "SOMEIPXF_SET_FSA_WITH_LF_DIM_CONFIG(4U,uint8,1U)", "SOMEIPXF_FSA_ELEMENT_ENTER",
                "SOMEIPXF_FSA_OF_BASIC_DATA_TYPE_WITH_LF_START", "SOMEIPXF_SET_INTEGER_CONFIG_NW_1B",
                "SOMEIPXF_FSA_OF_BASIC_DATA_TYPE_WITH_LF_STOP", "SOMEIPXF_FSA_WITH_LF_STOP", STOP), run.tags("Bytes"));
        // Array id 2 holds Arrays with length fields. matrix keeps both dimensions: the outer one
        // has 2 entries of 3 elements each, (2U,uint8,3U), and the inner one 3 entries of 1
        // element, so the last argument is the product of the dimensions inside.
        String withLf = run.file("SomeIpXf_Cfg.c").split("SOMEIPXF_DATA_TYPE_CONFIG_ID 2")[1];
        assertTrue(withLf.contains("SOMEIPXF_SET_FSA_WITH_LF_CONFIG(2U,4U), /* DimensionsCount | LFByteSize */\n"
                + "    SOMEIPXF_SET_FSA_WITH_LF_DIM_CONFIG(2U,uint8,3U), /* DimElementCount | PayloadType | NumberOfAllElements */\n"
                + "    SOMEIPXF_SET_FSA_WITH_LF_DIM_CONFIG(3U,uint8,1U)"));
        // The maximum dimension count of 2 comes from the two-dimensional arrays matrix and rows.
        assertTrue(cfgH().contains("#define SOMEIPXF_FSA_WITH_LF_AVAILABLE STD_ON"));
        assertTrue(cfgH().contains("#define SOMEIPXF_FSA_MAX_DIM 2U"));
        assertTrue(cfgH().contains("#define SOMEIPXF_MAX_NESTED_ARRAY_DEPTH 2U"));
    }

    /**
     * The size indicator must be the first sub-element and the payload the second; the profile
     * names the kind of variable-size array.
     */
    private IImplementationDataType variableSizeArray(String name, String profile, IImplementationDataTypeElement sizeIndicator,
            IImplementationDataTypeElement payload) {
        return run.type(name, "STRUCTURE", "dynamicArraySizeProfile", profile, "subElements", List.of(sizeIndicator, payload));
    }

    private void mapVariableSizeArrays(Object... propsValues) {
        // Linear has a uint8 length and up to 10 uint16; Square one uint16 length for a 3 by 3
        // payload; Rectangular one uint8 length per dimension of a 2 by 4 payload; Level1 holds up
        // to 5 Level2, each with up to 4 uint16.
        IImplementationDataType linear = variableSizeArray("Linear", "VSA_LINEAR", member("len", uint8), arrayMember("data", cell(10, uint16)));
        IImplementationDataType square = variableSizeArray("Square", "VSA_SQUARE", member("len", uint16),
                arrayMember("data", cell(3, cell(3, uint8))));
        IImplementationDataType rectangular = variableSizeArray("Rectangular", "VSA_RECTANGULAR", arrayMember("len", cell(2, uint8)),
                arrayMember("data", cell(2, cell(4, uint8))));
        IImplementationDataType level2 = variableSizeArray("Level2", "VSA_FULLY_FLEXIBLE", member("n", uint8), arrayMember("b", cell(4, uint16)));
        IImplementationDataType level1 = variableSizeArray("Level1", "VSA_FULLY_FLEXIBLE", member("n", uint8), arrayMember("a", cell(5, level2)));
        // The same props values go to both signals, so each variable-size test sets the length
        // fields of both alike.
        run.map(run.senderReceiver("Arrays", run.struct("Arrays", member("l", linear), member("s", square), member("r", rectangular)),
                propsValues), "XfArrays", true);
        run.map(run.senderReceiver("Flexible", level1, propsValues), "XfFlexible", true);
        run.run();
    }

    @Test
    void variableSizeArraysTakeTheSizeIndicatorsSizeAsLengthField() {
        mapVariableSizeArrays();

        List<String> arrays = run.tags("Arrays");
        // Linear traced: VSA_CONFIG(1U,1U,uint8,…) is one dimension with a 1-byte length field,
        // the size of the uint8 indicator; DIM_CONFIG(l.len,l.data[0U],1U,10U) takes 1 element per
        // step, the product of the dimensions inside, and at most 10.
        assertEquals(List.of(START, "SOMEIPXF_VSA_START", "SOMEIPXF_SET_VSA_CONFIG(1U,1U,uint8,l.data[0U])",
                "SOMEIPXF_SET_VSA_DIM_CONFIG(l.len,l.data[0U],1U,10U)", "SOMEIPXF_VSA_ELEMENT_CHECK_POINT", "SOMEIPXF_VSA_STOP_INDEX(18U)",
                "SOMEIPXF_VSA_ELEMENT_ENTER", "SOMEIPXF_BASIC_DATA_TYPE_START", "SOMEIPXF_BASIC_DATA_TYPE_CONFIG(2U)",
                "SOMEIPXF_SET_STRUCT_CONFIG_NW_2B(l.data[0U])", "SOMEIPXF_BASIC_DATA_TYPE_STOP", "SOMEIPXF_VSA_ELEMENT_CHECK_POINT",
                "SOMEIPXF_VSA_STOP"), arrays.subList(0, 13));
        // Square has two dimensions and a 2-byte field from its uint16 indicator, with steps of 3
        // and 1; Rectangular reads each dimension's length from its own cell, r.len[0U] for 2 rows
        // of 4 and r.len[1U] for 4 cells.
        assertTrue(arrays.containsAll(List.of("SOMEIPXF_SET_VSA_CONFIG(2U,2U,uint16,s.data[0U][0U])",
                "SOMEIPXF_SET_VSA_DIM_CONFIG(s.len,s.data[0U][0U],3U,3U)", "SOMEIPXF_SET_VSA_DIM_CONFIG(s.len,s.data[0U][0U],1U,3U)",
                "SOMEIPXF_SET_VSA_CONFIG(2U,1U,uint8,r.data[0U][0U])", "SOMEIPXF_SET_VSA_DIM_CONFIG(r.len[0U],r.data[0U][0U],4U,2U)",
                "SOMEIPXF_SET_VSA_DIM_CONFIG(r.len[1U],r.data[0U][0U],1U,4U)")));
        // Inside Level1 the inner indicator and payload are addressed through the outer element,
        // a[0U].n and a[0U].b[0U].
        assertTrue(run.tags("Level1").containsAll(List.of("SOMEIPXF_SET_VSA_CONFIG(1U,1U,uint8,a[0U])",
                "SOMEIPXF_SET_VSA_DIM_CONFIG(n,a[0U],1U,5U)", "SOMEIPXF_SET_VSA_CONFIG(1U,1U,uint8,a[0U].b[0U])",
                "SOMEIPXF_SET_VSA_DIM_CONFIG(a[0U].n,a[0U].b[0U],1U,4U)", "SOMEIPXF_SET_STRUCT_CONFIG_NW_2B(a[0U].b[0U])")));
        // Two dimensions come from Square and Rectangular; a nesting depth of 2 from Level2 inside
        // Level1.
        assertTrue(cfgH().contains("#define SOMEIPXF_VSA_AVAILABLE STD_ON"));
        assertTrue(cfgH().contains("#define SOMEIPXF_VSA_MAX_DIM 2U"));
        assertTrue(cfgH().contains("#define SOMEIPXF_MAX_NESTED_VSA_DEPTH 2U"));
    }

    @Test
    void variableSizeArraysWithAr3462TakeTheConfiguredLengthField() {
        // With this switch the length field takes the configured 2 bytes instead of the
        // indicator's 1, while the third argument still names the indicator's type, uint8.
        run.general.set("SomeIpXfEnableAR3462", true);
        mapVariableSizeArrays("sizeOfArrayLengthFields", 2);
        assertTrue(run.tags("Arrays").contains("SOMEIPXF_SET_VSA_CONFIG(1U,2U,uint8,l.data[0U])"));
        assertTrue(run.tags("Level1").contains("SOMEIPXF_SET_VSA_CONFIG(1U,2U,uint8,a[0U].b[0U])"));
    }

    @Test
    void variableSizeArraysWithAr3462AndNoLengthFieldTakeFourBytes() {
        run.general.set("SomeIpXfEnableAR3462", true);
        // With the switch on and no length field configured, 4 bytes are used.
        mapVariableSizeArrays();
        assertTrue(run.tags("Arrays").contains("SOMEIPXF_SET_VSA_CONFIG(1U,4U,uint8,l.data[0U])"));
    }

    @Test
    void tlvStructures() {
        // The elements are kept in variables so each TLV id refers to the same member objects the
        // structures hold.
        IImplementationDataTypeElement x = member("x", uint8);
        IImplementationDataTypeElement y = member("y", uint16);
        IImplementationDataTypeElement a = member("a", uint8);
        IImplementationDataTypeElement s = member("s", run.struct("Inner", x, y));
        // Ids are x 1, y 2, a 3, s 4, with equal 2-byte array and struct length fields, as
        // DiagnosticsTest shows TLV ids require.
        run.map(run.senderReceiver("Tlv", run.struct("Outer", a, s), "sizeOfArrayLengthFields", 2, "sizeOfStructLengthFields", 2,
                "tlvDataIds", List.of(tlvId(1, "tlvImplementationDataTypeElement", x), tlvId(2, "tlvImplementationDataTypeElement", y),
                        tlvId(3, "tlvImplementationDataTypeElement", a), tlvId(4, "tlvImplementationDataTypeElement", s))), "XfTlv", true);
        run.run();

        List<String> tags = run.tags("Outer");
        // Members follow in declaration order: a gets MEMBER_CONFIG(0U,3U), wire type 0 for its
        // uint8 and id 3, and y gets (1U,2U), wire type 1 for a uint16 and id 2.
        assertEquals(List.of(START, "SOMEIPXF_STRUCT_TLV_START", "SOMEIPXF_TLV_STRUCT_STOP_INDEX(53U)",
                "SOMEIPXF_SET_TLV_STRUCT_FIX_MEMBER_CONFIG(2U,2U,2U)", "SOMEIPXF_TLV_DATA_ID(3U)", "SOMEIPXF_STRUCT_TLV_MEMBER_START_INDEX(12U)",
                "SOMEIPXF_TLV_DATA_ID(4U)", "SOMEIPXF_STRUCT_TLV_MEMBER_START_INDEX(20U)", "SOMEIPXF_STRUCT_TLV_MEMBER_FIX_START",
                "SOMEIPXF_SET_TLV_STRUCT_MEMBER_CONFIG(0U,3U)"), tags.subList(0, 10));
        // the nested structure is a TLV member of wire type 4 and a TLV structure itself
        assertTrue(tags.containsAll(List.of("SOMEIPXF_SET_TLV_STRUCT_MEMBER_CONFIG(4U,4U)", "SOMEIPXF_TLV_DATA_ID(1U)",
                "SOMEIPXF_SET_TLV_STRUCT_MEMBER_CONFIG(1U,2U)", "SOMEIPXF_SET_STRUCT_CONFIG_NW_2B(s.y)")));
        assertTrue(cfgH().contains("#define SOMEIPXF_TLV_STRUCT_AVAILABLE STD_ON"));
        assertTrue(cfgH().contains("#define SOMEIPXF_MAX_TLV_IDS_BYTES 1U"));
        assertTrue(cfgH().contains("#define SOMEIPXF_MAX_NESTED_TLV_DEPTH 3U"));
    }

    @Test
    void structureWithOptionalElements() {
        // o is optional and f is not; both get TLV ids, the bitfield none.
        IImplementationDataTypeElement optional = member("o", uint16, "isOptional", true);
        IImplementationDataTypeElement fixed = member("f", uint8);
        // The availability bitfield comes first, as a one-cell uint8 array; DiagnosticsTest shows
        // that a TLV id on it is rejected.
        IImplementationDataType type = run.type("Opt", "STRUCTURE", "isStructWithOptionalElement", true, "subElements",
                List.of(arrayMember("availabilityBitfield", cell(1, uint8)), optional, fixed));
        run.map(run.senderReceiver("Opt", type, "sizeOfArrayLengthFields", 2, "sizeOfStructLengthFields", 2, "tlvDataIds",
                List.of(tlvId(7, "tlvImplementationDataTypeElement", optional), tlvId(8, "tlvImplementationDataTypeElement", fixed))),
                "XfOpt", false);
        run.run();

        // The optional member o comes out with wire type 1 for its uint16 and id 7; the fixed
        // member f follows as (0U,8U).
        assertEquals(List.of(START, "SOMEIPXF_STRUCT_TLV_START", "SOMEIPXF_TLV_STRUCT_STOP_INDEX(31U)",
                "SOMEIPXF_SET_TLV_STRUCT_CONFIG(2U,availabilityBitfield,1U,2U)", "SOMEIPXF_TLV_DATA_ID(7U)",
                "SOMEIPXF_STRUCT_TLV_MEMBER_START_INDEX(12U)", "SOMEIPXF_TLV_DATA_ID(8U)", "SOMEIPXF_STRUCT_TLV_MEMBER_START_INDEX(23U)",
                "SOMEIPXF_STRUCT_TLV_MEMBER_OPT_START", "SOMEIPXF_STRUCT_TLV_MEMBER_OPT_STOP_INDEX(22U)",
                "SOMEIPXF_SET_TLV_STRUCT_OPT_MEMBER_CONFIG(1U,7U,0U)"), run.tags("Opt").subList(0, 11));
        assertTrue(run.tags("Opt").contains("SOMEIPXF_SET_TLV_STRUCT_MEMBER_CONFIG(0U,8U)"));
    }

    @Test
    void applicationDataTypeIsMappedToItsImplementation() {
        // An application record whose two elements match by name the members of the implementation
        // structure Record below.
        IApplicationRecordDataType record = run.add(IApplicationRecordDataType.class, "/AppTypes/Record", "category", "STRUCTURE");
        IApplicationRecordElement first = run.add(IApplicationRecordElement.class, "/AppTypes/Record/first",
                "applicationRecordDataType", record);
        IApplicationRecordElement second = run.add(IApplicationRecordElement.class, "/AppTypes/Record/second",
                "applicationRecordDataType", record);
        ModelElement.set(record, "elements", List.of(first, second));
        IImplementationDataType implementation = run.struct("Record", member("first", uint8), member("second", uint16));
        // The record reaches its implementation type through a mapping set on the component type
        // that owns the port given to the signal.
        IDataTypeMappingSet mappings = run.add(IDataTypeMappingSet.class, "/Mappings/Types", "dataTypeMaps", List.of(run.add(
                IDataTypeMap.class, "/Mappings/Types/Record", "applicationDataType", record, "implementationDataType", implementation)));
        IPortPrototype port = run.add(IPortPrototype.class, "/Ports/App", "swComponentType",
                run.add(ISwComponentType.class, "/Swc", "dataTypeMappings", List.of(mappings)));
        // TLV ids given to the application record's elements land on the implementation's members
        run.map(run.senderReceiver("App", record, port, "sizeOfArrayLengthFields", 4, "sizeOfStructLengthFields", 4, "tlvDataIds",
                List.of(tlvId(5, "tlvRecordElement", first), tlvId(6, "tlvRecordElement", second))), "XfApp", true);
        run.run();

        // A null failure shows the application type was resolved to its implementation.
        assertNull(run.failure);
        // A structure is passed by reference, unlike the primitives passed by value in
        // primitivesAndTypeReferences.
        assertTrue(run.file("SomeIpXf_PartitionApi.h").contains("SOMEIPXF_SR_DECL_FUNC_XF(XfApp, Record, PASSBYREF);"));
        assertTrue(run.tags("Record").containsAll(List.of("SOMEIPXF_SET_TLV_STRUCT_MEMBER_CONFIG(0U,5U)",
                "SOMEIPXF_SET_STRUCT_CONFIG_NW_1B(first)", "SOMEIPXF_SET_TLV_STRUCT_MEMBER_CONFIG(1U,6U)")));
    }

    @Test
    void tlvArgumentsOfClientServerOperations() {
        // Arguments are given as name, direction and type triples; value is IN and mode is INOUT.
        IClientServerOperation operation = run.operation("Set", "value", ArgumentDirectionEnum.IN, uint16,
                "mode", ArgumentDirectionEnum.INOUT, uint8);
        // The asserted ids 10U and 11U expect the map to yield value before mode.
        List<IEntity> arguments = List.copyOf(operation.getArguments().values());
        run.map(run.clientServer("SetCall", operation, true, "sizeOfArrayLengthFields", 4, "sizeOfStructLengthFields", 4,
                "tlvDataIds", List.of(tlvId(10, "tlvArgument", arguments.get(0)), tlvId(11, "tlvArgument", arguments.get(1)))),
                "InvXfSet", false);
        run.run();

        // a primitive argument with a TLV id keeps its length fields
        assertEquals(List.of(START, "SOMEIPXF_ARG_TLV_START", "SOMEIPXF_ARG_TLV_CONFIG(1U,10U,4U)", "SOMEIPXF_BASIC_DATA_TYPE_START",
                "SOMEIPXF_BASIC_DATA_TYPE_CONFIG(2U)", "SOMEIPXF_SET_INTEGER_CONFIG_NW_2B", "SOMEIPXF_BASIC_DATA_TYPE_STOP", STOP),
                run.tags("uint16"));
        // The ids are listed in argument order with their count, 2.
        String header = run.file("SomeIpXf_PartitionApi.h");
        assertTrue(header.contains("#define SOMEIPXF_TLV_ARG_IDS_COUNT_InvXfSet 2U"));
        assertTrue(header.contains("#define SOMEIPXF_TLV_ARG_IDS_InvXfSet 10U, 11U"));
        assertTrue(run.file("SomeIpXf_PartitionApi.c").contains("SOMEIPXF_SERVER_DEF_FUNC_INVXF(InvXfSet, 1U, ARG, TLV)"));
        assertTrue(cfgH().contains("#define SOMEIPXF_TLV_ARGUMENT_AVAILABLE STD_ON"));
        assertTrue(cfgH().contains("#define SOMEIPXF_MAX_ARGUMENT_TLV_IDS_BYTES 1U"));
    }

    @Test
    void typesThatSomeIpCannotTransformFailTheRun() {
        // Each unsupported type sits on a signal of its own: a union, a structure holding a data
        // reference, and Gear, a VALUE type.
        run.map(run.senderReceiver("Union", run.type("Variant", "UNION")), "XfUnion", true);
        run.map(run.senderReceiver("Pointer", run.struct("WithPointer", member("p", run.type("Ptr", "DATA_REFERENCE")))), "XfPointer", true);
        run.map(run.senderReceiver("Enum", run.type("Gear", "VALUE")), "XfEnum", true);
        run.run();

        // Each type gets one UNSUPPORTED_DATA_TYPE status in mapping order, each signal one
        // I_SIGNAL_CONFIG_INVALID, and no file is written.
        assertNotNull(run.failure);
        assertEquals(List.of("UNSUPPORTED_DATA_TYPE: The data type \"Variant\" (category UNION) cannot be transformed with SOME/IP.",
                "UNSUPPORTED_DATA_TYPE: The data type \"Ptr\" (category DATA_REFERENCE) cannot be transformed with SOME/IP.",
                "UNSUPPORTED_DATA_TYPE: The data type \"Gear\" (category VALUE) cannot be transformed with SOME/IP."),
                run.statuses("UNSUPPORTED_DATA_TYPE"));
        assertEquals(3, run.statuses("I_SIGNAL_CONFIG_INVALID").size());
        assertTrue(run.files.isEmpty());
    }
}
