/*
 * Feeds the generator bad configurations and models through GeneratorRun and checks the exact
 * statuses it reports, in order, once the progress statuses are filtered out by problems(). Fatal
 * cases go through assertFatal, which expects that one status alone, a failure whose message
 * carries its text, and no written files. Other cases compare the whole problem list, which ends
 * in FAILURE when an error was reported and in SUCCESS when there were only warnings. Each test
 * builds its own GeneratorRun, so no model or configuration passes between tests.
 */
package eb.tresos.someipxf.generator;

import static dreisoft.tresos.tresosdb.api.model.v2.swcomponenttemplate.portinterface.ArgumentDirectionEnum.IN;
import static dreisoft.tresos.tresosdb.api.model.v2.swcomponenttemplate.portinterface.ArgumentDirectionEnum.INOUT;
import static dreisoft.tresos.tresosdb.api.model.v2.swcomponenttemplate.portinterface.ArgumentDirectionEnum.OUT;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dreisoft.tresos.generator.api.generator.CodeGeneratorContext.Container;
import dreisoft.tresos.tresosdb.api.model.IEntity;
import dreisoft.tresos.tresosdb.api.model.ModelElement;
import dreisoft.tresos.tresosdb.api.model.v2.adaptiveplatform.applicationdesign.serializationproperties.ITlvDataIdDefinition;
import dreisoft.tresos.tresosdb.api.model.v2.commonstructure.implementationdatatypes.IImplementationDataType;
import dreisoft.tresos.tresosdb.api.model.v2.swcomponenttemplate.portinterface.IClientServerOperation;
import dreisoft.tresos.tresosdb.api.model.v2.systemtemplate.fibex.fibexcore.corecommunication.IISignal;
import dreisoft.tresos.tresosdb.api.model.v2.systemtemplate.transformer.ITransformationDescription;
import dreisoft.tresos.tresosdb.api.model.v2.systemtemplate.transformer.ITransformationTechnology;
import dreisoft.tresos.tresosdb.api.model.v2.systemtemplate.transformer.SOMEIPMessageTypeEnum;
import dreisoft.tresos.tresosdb.api.model.v2.systemtemplate.transformer.TransformerClassEnum;

import org.junit.jupiter.api.Test;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * Bad input, run as the host runs it: each yields the status that the code raises for it, with its
 * text as the host sees it. A fatal status ends the run, a warning lets it succeed.
 */
class DiagnosticsTest {

    /**
     * Codes of the progress statuses that every run reports; problems() drops them so only
     * diagnostics stay.
     */
    private static final Set<String> PROGRESS = Set.of("READING_LOCAL_CONFIG", "BUILDING_INTERNAL_MODEL", "BUILDING_OUTPUT_MODEL",
            "START_CODE_GENERATION");
    /**
     * Final statuses, reported after all others: FAILURE once any error is reported, SUCCESS
     * otherwise.
     */
    private static final String FAILURE = "FAILURE: Code generation of module SomeIpXf failed, because errors were reported.";
    private static final String SUCCESS = "SUCCESS: Code generation of module SomeIpXf succeeded.";

    @Test
    void unresolvedSignalReference() {
        GeneratorRun run = new GeneratorRun();
        // The ISignal is made with ModelElement.create instead of run.add, so the mapping's signal
        // reference names a path the run's model lacks.
        run.map(ModelElement.create(IISignal.class, "/Signals/Ghost"), "Xf_Ghost", true);

        assertFatal(run.run(), "FAILED_TO_GET_SIGNAL_REF: The parameter XfrmSignalRef of the implementation mapping \"Xf_Ghost\" "
                + "does not reference an i-Signal of the system description.");
    }

    @Test
    void iSignalWithoutSystemSignal() {
        GeneratorRun run = new GeneratorRun();
        // ModelElement.set returns the element it changed, so the ISignal with its system signal
        // cleared goes straight to map.
        run.map(ModelElement.set(run.senderReceiver("Speed", run.type("uint16")), "systemSignal", null), "Xf_Speed", true);

        assertFatal(run.run(), "FAILED_TO_GET_SYSD_ELEMENT: No SystemSignal found in the system description for \"Speed\" of the "
                + "implementation mapping \"Xf_Speed\".");
    }

    @Test
    void unresolvedBswModuleEntry() {
        GeneratorRun run = new GeneratorRun();
        // map returns the mapping container, so its entry reference can be overwritten with a path
        // no element has.
        run.map(run.senderReceiver("Speed", run.type("uint16")), "Xf_Speed", true)
                .set("XfrmTransformerBswModuleEntryRef", "/Bsw/Missing");

        assertFatal(run.run(), "FAILED_TO_GET_BSW_ENTRY: The BSW module entry \"/Bsw/Missing\" referenced by the implementation mapping "
                + "\"Xf_Speed\" is not in the system description.");
    }

    @Test
    void unresolvedTransformationTechnology() {
        GeneratorRun run = new GeneratorRun();
        // The technology reference is overwritten the same way with a path no element has.
        run.map(run.senderReceiver("Speed", run.type("uint16")), "Xf_Speed", true)
                .set("XfrmTransformationTechnologyRef", "/Transformers/Missing");

        assertFatal(run.run(), "FAILED_TO_GET_SYSD_ELEMENT: No TransformationTechnology found in the system description for "
                + "\"XfrmTransformationTechnologyRef\" of the implementation mapping \"Xf_Speed\".");
    }

    @Test
    void missingOrNonSomeIpTransformationDescription() {
        // One run has no description and the other a generic, non-SOME/IP one; each changes its
        // own run's technology, and both must end with the same status.
        GeneratorRun missing = new GeneratorRun();
        ModelElement.set(missing.technology, "transformationDescription", null);
        GeneratorRun other = new GeneratorRun();
        ModelElement.set(other.technology, "transformationDescription",
                other.add(ITransformationDescription.class, "/Transformers/E2E/Description"));

        // The expected text ends at i-Signal with no name, unlike the one in
        // senderReceiverWithoutSomeIpProps.
        for (GeneratorRun run : List.of(missing, other)) {
            run.map(run.senderReceiver("Speed", run.type("uint16")), "Xf_Speed", true);
            assertFatal(run.run(), "MISSING_SOMEIP_TRANSFORMATION_DESCRIPTION: No valid transformation description element \"Xf_Speed\" "
                    + "of SOME-IP-TRANSFORMATION-I-SIGNAL-PROPS subclass of transformation technology \"SomeIpXf\" is referenced by the "
                    + "i-Signal");
        }
    }

    @Test
    void unusableTechnologyOrNoDataMappingIsAWarningAndDropsTheMapping() {
        // Speed stays valid; three mappings each get a technology differing from a usable one in
        // exactly one field, and Orphan has no sender/receiver, client/server or trigger mapping.
        GeneratorRun run = new GeneratorRun();
        IImplementationDataType uint16 = run.type("uint16");
        run.map(run.senderReceiver("Speed", uint16), "Xf_Speed", true);
        technology(run, run.map(run.senderReceiver("WrongVersion", uint16), "Xf_WrongVersion", true), "WrongVersion", "2", "SOMEIP",
                TransformerClassEnum.SERIALIZER);
        technology(run, run.map(run.senderReceiver("WrongProtocol", uint16), "Xf_WrongProtocol", true), "WrongProtocol", "1", "E2E",
                TransformerClassEnum.SERIALIZER);
        technology(run, run.map(run.senderReceiver("WrongClass", uint16), "Xf_WrongClass", true), "WrongClass", "1", "SOMEIP",
                TransformerClassEnum.SAFETY);
        run.map(run.signal("Orphan"), "Xf_Orphan", true);
        run.run();

        // Only warnings: they come in mapping order, the run succeeds, and each warned mapping is
        // dropped from the code.
        assertNull(run.failure);
        assertEquals(List.of(
                invalidTechnology("WrongVersion", "2", "SOMEIP", "SERIALIZER", "Xf_WrongVersion"),
                invalidTechnology("WrongProtocol", "1", "E2E", "SERIALIZER", "Xf_WrongProtocol"),
                invalidTechnology("WrongClass", "1", "SOMEIP", "SAFETY", "Xf_WrongClass"),
                "FAILED_TO_GET_SYSD_MAPPING: No SenderReceiver/ClientServer/TriggerToSignalMapping found in the system description for "
                        + "the system signal \"Orphan\" of the implementation mapping \"Xf_Orphan\"; the mapping is skipped.",
                SUCCESS), problems(run));
        // Only Xf_Speed appears in the generated API; each dropped name is absent from both files,
        // and the name is the assertion message.
        String header = run.file("SomeIpXf_PartitionApi.h");
        assertTrue(header.contains("SOMEIPXF_SR_DECL_FUNC_XF(Xf_Speed, uint16, PASSBYVAL);"));
        for (String dropped : List.of("Xf_WrongVersion", "Xf_WrongProtocol", "Xf_WrongClass", "Xf_Orphan")) {
            assertFalse(header.contains(dropped), dropped);
            assertFalse(run.file("SomeIpXf_PartitionApi.c").contains(dropped), dropped);
        }
    }

    @Test
    void senderReceiverWithoutSomeIpProps() {
        GeneratorRun run = new GeneratorRun();
        IISignal speed = run.senderReceiver("Speed", run.type("uint16"));
        // The ISignal is left with an empty props list.
        run.map(ModelElement.set(speed, "transformationISignalPropss", List.of()), "Xf_Speed", true);

        assertFatal(run.run(), "MISSING_SOMEIP_TRANSFORMATION_ISIGNAL_PROPS: No valid transformation description element \"Xf_Speed\" "
                + "of SOME-IP-TRANSFORMATION-I-SIGNAL-PROPS subclass of transformation technology \"SomeIpXf\" is referenced by the "
                + "i-Signal \"Speed\".");
    }

    @Test
    void senderReceiverWithoutMessageType() {
        GeneratorRun run = new GeneratorRun();
        // The props are created with no message type.
        run.map(run.senderReceiver("Speed", run.type("uint16"), "messageType", null), "Xf_Speed", true);

        // The message names the props path that senderReceiver gives, /Signals/Speed/Props.
        assertFatal(run.run(), "MISSING_MESSAGE_TYPE_IN_SOMEIP_TRANSFORMATION_I_SIGNAL_PROPS: Missing message type in "
                + "SOMEIP-TRANSFORMATION-I-SIGNAL-PROPS element referenced by SYSTEM-SIGNAL \"/Signals/Speed/Props\".");
    }

    @Test
    void senderReceiverWithMessageTypeOtherThanNotificationOrRequestNoReturn() {
        GeneratorRun run = new GeneratorRun();
        // REQUEST is not allowed for sender/receiver; the test name gives NOTIFICATION and
        // REQUEST_NO_RETURN as the accepted types.
        run.map(run.senderReceiver("Speed", run.type("uint16"), "messageType", SOMEIPMessageTypeEnum.REQUEST), "Xf_Speed", true);

        assertFatal(run.run(), "INVALID_MESSAGE_TYPE_IN_SOMEIP_TRANSFORMATION_I_SIGNAL_PROPS: Invalid message type \"REQUEST\" in "
                + "SOMEIP-TRANSFORMATION-I-SIGNAL-PROPS element referenced by SYSTEM-SIGNAL \"/Signals/Speed/Props\".");
    }

    @Test
    void lengthFieldSizesOutsideTheAllowedValues() {
        GeneratorRun run = new GeneratorRun();
        IImplementationDataType point = run.struct("Point", GeneratorRun.member("x", run.type("uint8")));
        // Neither 8 nor 3 is among 0, 1, 2 and 4: the struct value is reported first, then the
        // array value, then one summary for the signal, and no file is written.
        run.map(run.senderReceiver("Speed", point, "sizeOfStructLengthFields", 8, "sizeOfArrayLengthFields", 3), "Xf_Speed", true);
        run.run();

        assertNotNull(run.failure);
        assertEquals(List.of(
                "INVALID_VALUE_OF_SYSTEM_MODEL_CONFIGURATION_PARAMETER: The value 8 is not a valid value for the configuration parameter "
                        + "SizeOfStructLengthFields. For this parameter should be constr_3220\nThe allowed values are 0, 1, 2, 4",
                "INVALID_VALUE_OF_SYSTEM_MODEL_CONFIGURATION_PARAMETER: The value 3 is not a valid value for the configuration parameter "
                        + "SizeOfArrayLengthFields. For this parameter should be constr_3218\nThe allowed values are 0, 1, 2, 4",
                "I_SIGNAL_CONFIG_INVALID: The configuration of i-Signal \"Speed\" is invalid; the messages above name the problems.",
                FAILURE), problems(run));
        assertTrue(run.files.isEmpty());
    }

    @Test
    void tlvDataIdsOfStructMembersNeedEqualNonZeroStaticLengthFields() {
        GeneratorRun run = new GeneratorRun();
        IImplementationDataType point = run.struct("Point", GeneratorRun.member("x", run.type("uint8")));
        // NotEqual has 2 and 4 bytes, Zero sets neither size, and Dynamic has equal sizes but
        // dynamic length information; each yields one error, with no per-signal summary after
        // them.
        run.map(run.senderReceiver("NotEqual", point, "sizeOfArrayLengthFields", 2, "sizeOfStructLengthFields", 4,
                "tlvDataIds", List.of(tlvId(1, "tlvImplementationDataTypeElement", point.getSubElements().get("x")))), "Xf_NotEqual", true);
        run.map(run.senderReceiver("Zero", point,
                "tlvDataIds", List.of(tlvId(1, "tlvImplementationDataTypeElement", point.getSubElements().get("x")))), "Xf_Zero", true);
        run.map(run.senderReceiver("Dynamic", point, "sizeOfArrayLengthFields", 2, "sizeOfStructLengthFields", 2,
                "isDynamicLengthFieldSize", true,
                "tlvDataIds", List.of(tlvId(1, "tlvImplementationDataTypeElement", point.getSubElements().get("x")))), "Xf_Dynamic", true);
        run.run();

        assertNotNull(run.failure);
        assertEquals(List.of(
                "TLV_DATA_ID_IN_USE_BUT_SIZE_OF_LENGTH_FIELDS_NOT_EQUAL: System signal NotEqual uses TLV DATA IDs but the length of the "
                        + "array length fields is configured to 2 byte and the length of the structure length fields is configured to 4 "
                        + "byte. Please configure this length to the same value.",
                "TLV_DATA_ID_IN_USE_BUT_NO_VALID_LENGHT_FIELD_VALUE: System signal Zero uses TLV DATA IDs but the length of the array "
                        + "length fields or the length of the structure length fields is different from 0, 1, 2 and 4 byte.",
                "NO_SUPPORT_DYNAMIC_LENGTH_FIELD_SIZE: At the moment only the SizeOfLengthFields property values \"0\" and \"4\" are "
                        + "supported. However at least one element of the data type of the i-Signal \"Dynamic\" has DYNAMIC length "
                        + "information as property value of SizeOfLengthFields.",
                FAILURE), problems(run));
    }

    @Test
    void tlvDataIdOutOfRangeOrOnTheAvailabilityBitfieldOfAStructMember() {
        GeneratorRun run = new GeneratorRun();
        IImplementationDataType uint16 = run.type("uint16");
        // The bitfield is an ordinary uint8 member; setting isStructWithOptionalElement afterwards
        // makes the structure one with optional members.
        IImplementationDataType optional = run.struct("Optional", GeneratorRun.member("availabilityBitfield", run.type("uint8")),
                GeneratorRun.member("a", uint16), GeneratorRun.member("b", uint16, "isOptional", true));
        ModelElement.set(optional, "isStructWithOptionalElement", true);
        // Id 1 is on the bitfield, 2 on a, and 4096 on b, one above the allowed maximum of 4095.
        run.map(run.senderReceiver("Speed", optional, "sizeOfArrayLengthFields", 2, "sizeOfStructLengthFields", 2, "tlvDataIds", List.of(
                tlvId(1, "tlvImplementationDataTypeElement", optional.getSubElements().get("availabilityBitfield")),
                tlvId(2, "tlvImplementationDataTypeElement", optional.getSubElements().get("a")),
                tlvId(4096, "tlvImplementationDataTypeElement", optional.getSubElements().get("b")))), "Xf_Speed", true);
        run.run();

        assertNotNull(run.failure);
        assertEquals(List.of(
                "TLV_DATA_ID_ASSIGNED_TO_AVAILABILITY_BITFIELD: At least one TLV record which refers to an availability bitfield element "
                        + "has a configured data id. But availability bitfield does not exist in SOME/IP serialization.\nTLV data ID which "
                        + "refers to an availability bitfield element: \"1\".",
                "INVALID_TLV_DATA_ID: At least one TLV record which refers to an element of an ApplicationRecord has TLV data id out of "
                        + "range\nTLV data ID \"4096\" which is assigned to the ImplementationDataTypeElement b of the signal Speed. The TLV "
                        + "data ID must be between 0 and 4095.",
                // the member whose id was dropped is left without one
                "MISSING_TLV_DATA_ID: The member \"b\" of the TLV structure \"Optional\" has no TLV data id.",
                "I_SIGNAL_CONFIG_INVALID: The configuration of i-Signal \"Speed\" is invalid; the messages above name the problems.",
                FAILURE), problems(run));
    }

    @Test
    void secondTlvDataIdOfAStructMemberIsAWarningAndIgnored() {
        GeneratorRun run = new GeneratorRun();
        IImplementationDataType uint8 = run.type("uint8");
        // x is given 7 and then 9; y gets 8.
        IImplementationDataType point = run.struct("Point", GeneratorRun.member("x", uint8), GeneratorRun.member("y", uint8));
        run.map(run.senderReceiver("Speed", point, "sizeOfArrayLengthFields", 2, "sizeOfStructLengthFields", 2, "tlvDataIds", List.of(
                tlvId(7, "tlvImplementationDataTypeElement", point.getSubElements().get("x")),
                tlvId(9, "tlvImplementationDataTypeElement", point.getSubElements().get("x")),
                tlvId(8, "tlvImplementationDataTypeElement", point.getSubElements().get("y")))), "Xf_Speed", true);
        run.run();

        // A repeated id is only a warning: the run succeeds and the id listed first is kept.
        assertNull(run.failure);
        assertEquals(List.of(
                "MULTIPLE_TLV_DATA_ID_ASSIGNED_TO_SAME_IMPLEMENTATION_DATA_TYPE_ELEMENT: Signal Speed contains more than one TLV record "
                        + "which refer to the same element x of the referenced data type.\nTherefore the TLV record with TLV data ID \"7\" "
                        + "was selected to transform the data and TLV data ID \"9\" is ignored.",
                SUCCESS), problems(run));
        // the first id is used
        assertTrue(run.tags("Point").contains("SOMEIPXF_TLV_DATA_ID(7U)"));
        assertFalse(run.tags("Point").contains("SOMEIPXF_TLV_DATA_ID(9U)"));
    }

    @Test
    void tlvDataIdsOnArgumentsThatThisSideDoesNotTransformAreWarnings() {
        GeneratorRun run = new GeneratorRun();
        IImplementationDataType uint16 = run.type("uint16");
        // Other provides an argument unrelated to Calc.
        IClientServerOperation other = run.operation("Other", "z", IN, uint16);
        IClientServerOperation calc = run.operation("Calc", "a", IN, uint16, "b", INOUT, uint16, "c", OUT, uint16);
        // the server deserializer transforms the IN and INOUT arguments
        run.map(run.clientServer("CalcCall", calc, true, "sizeOfArrayLengthFields", 4, "sizeOfStructLengthFields", 4, "tlvDataIds",
                List.of(tlvId(1, "tlvArgument", calc.getArguments().get("a")), tlvId(5, "tlvArgument", calc.getArguments().get("a")),
                        tlvId(2, "tlvArgument", calc.getArguments().get("b")), tlvId(3, "tlvArgument", calc.getArguments().get("c")),
                        tlvId(4, "tlvArgument", other.getArguments().get("z")))), "InvXf_Calc", false);
        // a has ids 1 and 5, b 2, c, an OUT argument, 3, and Other's z 4; the warnings come in the
        // order below, not in list order.
        run.run();

        assertNull(run.failure);
        assertEquals(List.of(
                "TLV_DATA_ID_ASSIGNED_TO_ARGUMENT_WITH_IRELEVANT_DIRECTION: At least one TLV record which refers to an argument of one "
                        + "clientServerOperation has a configured data id. But the same TLV record is used by signal \"CalcCall\", which "
                        + "transmits arguments of CLIENTSERVEROPERATION \"Calc\" with directions \"IN, INOUT\", but the TLV record refers to "
                        + "argument \"c\" which has direction \"OUT\".\nTLV data ID which is assigned to argument with irrelevant direction "
                        + ": \"3\".",
                "TLV_DATA_ID_ASSIGNED_TO_UNRELATED_ARGUMENT: At least one TLV record which refers to an argument of one "
                        + "clientServerOperation has a configured data id. But the same TLV record is used by signal \"CalcCall\", which "
                        + "transmits arguments of CLIENTSERVEROPERATION \"Calc\", but the TLV record refers to argument \"z\" of "
                        + "CLIENTSERVEROPERATION \"Other\".\nTLV data ID which is assigned to the unrelated argument : \"4\".",
                "MULTIPLE_TLV_DATA_ID_ASSIGNED_TO_SAME_ARGUMENT_DATA_PROTOTYPE: Signal CalcCall contains more than one TLV record which "
                        + "refer to the same element a of the referenced data type.\nTherefore the TLV record with TLV data ID \"1\" was "
                        + "selected to transform the data and TLV data ID \"5\" is ignored.",
                SUCCESS), problems(run));
        // the first id of each argument that this side transforms is used
        assertTrue(run.file("SomeIpXf_PartitionApi.h").contains("#define SOMEIPXF_TLV_ARG_IDS_InvXf_Calc 1U, 2U"));
    }

    @Test
    void tlvDataIdsOfArgumentsMustBeUniqueAndComplete() {
        GeneratorRun run = new GeneratorRun();
        IImplementationDataType uint16 = run.type("uint16");
        // a and b share id 1, so neither has a unique id.
        IClientServerOperation calc = run.operation("Calc", "a", IN, uint16, "b", IN, uint16);
        run.map(run.clientServer("CalcCall", calc, true, "sizeOfArrayLengthFields", 4, "sizeOfStructLengthFields", 4, "tlvDataIds",
                List.of(tlvId(1, "tlvArgument", calc.getArguments().get("a")), tlvId(1, "tlvArgument", calc.getArguments().get("b")))),
                "InvXf_Calc", false);
        // Ping's INOUT argument y is given no id.
        IClientServerOperation ping = run.operation("Ping", "x", IN, uint16, "y", INOUT, uint16);
        run.map(run.clientServer("PingCall", ping, true, "sizeOfArrayLengthFields", 4, "sizeOfStructLengthFields", 4, "tlvDataIds",
                List.of(tlvId(1, "tlvArgument", ping.getArguments().get("x")))), "InvXf_Ping", false);
        run.run();

        // Both errors end the run; the Calc arguments count as a duplicate and the Ping ones as
        // incomplete.
        assertNotNull(run.failure);
        assertEquals(List.of(
                "TLV_DATA_ID_FOR_ARGUMENT_DATA_PROTOTYPES_NOT_UNIQUE: The TLV IDs of the ARGUMENT-DATA-PROTOTYPE elements for the "
                        + "direction (s) IN, INOUT of ClientServerOperation \"Calc\" used by signal \"CalcCall\" should be uniquely "
                        + "assigned.\nAt least one TLV ID has been assigned at least twice.\nDuplicate TLV IDs: \"1, 1\".",
                // the argument whose id was dropped is left without one
                "TLV_DATA_ID_DEFINITION_FOR_ARGUMENT_DATA_PROTOTYPE_MISSING: A TLV record has to be assigned to every "
                        + "ARGUMENT-DATA-PROTOTYPE element in every ClientServerOperation.\nCSOperation \"Calc\" which is used by signal "
                        + "\"CalcCall\" has 1 ARGUMENT-DATA-PROTOTYPE elements of the direction (s) IN, INOUT without assigned TLV "
                        + "record.\nArguments without TLV record definition: \"b\".",
                "TLV_DATA_ID_DEFINITION_FOR_ARGUMENT_DATA_PROTOTYPE_MISSING: A TLV record has to be assigned to every "
                        + "ARGUMENT-DATA-PROTOTYPE element in every ClientServerOperation.\nCSOperation \"Ping\" which is used by signal "
                        + "\"PingCall\" has 1 ARGUMENT-DATA-PROTOTYPE elements of the direction (s) IN, INOUT without assigned TLV "
                        + "record.\nArguments without TLV record definition: \"y\".",
                FAILURE), problems(run));
    }

    /** The fatal status is the only problem reported; the run failed with it and wrote nothing. */
    private static void assertFatal(GeneratorRun run, String status) {
        // Exactly one problem may be reported, with no FAILURE after it.
        assertEquals(List.of(status), problems(run));
        assertNotNull(run.failure);
        // The text after the code must appear in the thrown failure's message, which is also shown
        // when the check fails.
        assertTrue(run.failure.getMessage().contains(status.substring(status.indexOf(": ") + 2)), run.failure.getMessage());
        assertTrue(run.files.isEmpty());
    }

    /** The statuses reported, without the progress messages. */
    private static List<String> problems(GeneratorRun run) {
        // A status's code is its text before the first colon; a status without a colon makes
        // substring throw StringIndexOutOfBoundsException.
        return run.statuses.stream().filter(status -> !PROGRESS.contains(status.substring(0, status.indexOf(':'))))
                .collect(Collectors.toList());
    }

    /** Makes the mapping use a technology of its own, with a SOME/IP description. */
    private static void technology(GeneratorRun run, Container mapping, String name, String version, String protocol,
            TransformerClassEnum transformerClass) {
        // The run's own description is reused, so only version, protocol and class can make the
        // technology unusable; the technology is added to the model so the new reference resolves.
        run.add(ITransformationTechnology.class, "/Transformers/" + name, "version", version, "protocol", protocol,
                "transformerClass", transformerClass, "transformationDescription", run.description);
        mapping.set("XfrmTransformationTechnologyRef", "/Transformers/" + name);
    }

    private static String invalidTechnology(String name, String version, String protocol, String transformerClass, String mapping) {
        // Assembles the expected warning from the technology's path, version, protocol, class and
        // the mapping name.
        return "MISSING_OR_INVALID_TRANSFORMATION_TECHNOLOGY: No transformation technology \"/Transformers/" + name
                + "\" of protocol version \"" + version + "\" (should be \"1\") or protocol revision \"" + protocol
                + "\" (should be \"SOMEIP\") of transformation class \"" + transformerClass
                + "\" (should be \"SERIALIZER\") found in SYSTEM description to execute transformation in \"" + mapping + "\".";
    }

    /**
     * Same as in DataTypeTest: the definition goes straight into a tlvDataIds list, and reference
     * names what it points at, here an element or an argument.
     */
    private static ITlvDataIdDefinition tlvId(long id, String reference, IEntity element) {
        return ModelElement.create(ITlvDataIdDefinition.class, "/TlvDataIds/" + id, "id", id, reference, element);
    }
}
