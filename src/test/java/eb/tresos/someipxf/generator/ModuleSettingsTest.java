/*
 * Checks that each general setting of the module reaches its macro in the generated configuration
 * header. It covers the default value when a setting is unset, the other value when it is set, and
 * that verify mode writes no file. Each test builds a GeneratorRun, maps four functions through
 * functionsOfEveryKind, optionally sets parameters on run.general, calls run(), and then reads the
 * generated files by name. The macro helper pulls one #define value out with a regular expression.
 * The calloutDocs helper lists which functions were given a Message Error Callout doc block.
 */
package eb.tresos.someipxf.generator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dreisoft.tresos.tresosdb.api.model.v2.systemtemplate.transformer.SOMEIPMessageTypeEnum;

import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The module's settings in XfrmGeneral, each as it reaches its macro in SomeIpXf_Cfg.h, and the
 * "verify" mode.
 */
class ModuleSettingsTest {

    /**
     * The platform line separator, used to build multi-line expected text, so header.contains only
     * matches when the generated text breaks lines the same way.
     */
    private static final String NL = System.lineSeparator();

    @Test
    void unsetSettingsTakeTheirDefaults() {
        // Nothing is set on run.general here, so each macro below shows the value chosen for an
        // unset parameter.
        GeneratorRun run = functionsOfEveryKind(new GeneratorRun()).run();

        // The failure is checked first, because a failed run may leave run.file returning null,
        // and macro would then fail with a less telling error.
        assertNull(run.failure);
        String cfg = run.file("SomeIpXf_Cfg.h");
        // macro also asserts that the name is defined exactly once, so every line below checks
        // uniqueness as well as value.
        assertEquals("STD_OFF", macro(cfg, "SOMEIPXF_MSGERRORCALLOUT_AVAILABLE"));
        // RESPONSE
        assertEquals("0x80U", macro(cfg, "SOMEIPXF_ERROR_MESSAGE_TYPE"));
        assertEquals("STD_OFF", macro(cfg, "SOMEIPXF_TLV_ARGUMENT_UNIQUE_DATAID_CHECK_ENABLE"));
        assertEquals("STD_ON", macro(cfg, "SOMEIPXF_TLV_ARGUMENT_REORDERING_ENABLE"));
        // ENABLE_REORDERING_AND_UNIQUE_DATAID
        assertEquals("STD_ON", macro(cfg, "SOMEIPXF_TLV_STRUCT_MEMBER_REORDERING_ENABLE"));
        assertEquals("STD_ON", macro(cfg, "SOMEIPXF_TLV_STRUCT_MEMBER_UNIQUE_DATAID_CHECK_ENABLE"));
        assertEquals("STD_OFF", macro(cfg, "SOMEIPXF_VERSION_INFO_API"));
        // uint16
        assertEquals("STD_OFF", macro(cfg, "SOMEIPXF_XFRMBUFFERLENGTHTYPE_ISUINT32"));
        // No callout doc appears while the callout setting is unset, even though three
        // deserializers are mapped.
        assertEquals(List.of(), calloutDocs(run.file("SomeIpXf_PartitionApi.h")));
    }

    @Test
    void everySettingChanged() {
        GeneratorRun run = functionsOfEveryKind(new GeneratorRun());
        // Each parameter gets the value opposite to the default checked in
        // unsetSettingsTakeTheirDefaults; set returns the same container, so the calls chain.
        run.general.set("SomeIpXfMessageErrorCallout", "true").set("SomeIpXfMessageTypeErrorResponse", "ERROR")
                .set("SomeIpXfTlvArgumentUniqueDataIdCheck", "true").set("SomeIpXfTlvArgumentReordering", "false")
                .set("SomeIpXfTlvStructMemberOptions", "DISABLE_REORDERING_AND_UNIQUE_DATAID")
                .set("XfrmVersionInfoApi", "true").set("XfrmBufferLengthType", "UINT32");
        // The settings must be in place before run(), which produces the files read below.
        run.run();

        assertNull(run.failure);
        String cfg = run.file("SomeIpXf_Cfg.h");
        assertEquals("STD_ON", macro(cfg, "SOMEIPXF_MSGERRORCALLOUT_AVAILABLE"));
        // ERROR gives 0x81U, where the unset RESPONSE gave 0x80U.
        assertEquals("0x81U", macro(cfg, "SOMEIPXF_ERROR_MESSAGE_TYPE"));
        assertEquals("STD_ON", macro(cfg, "SOMEIPXF_TLV_ARGUMENT_UNIQUE_DATAID_CHECK_ENABLE"));
        assertEquals("STD_OFF", macro(cfg, "SOMEIPXF_TLV_ARGUMENT_REORDERING_ENABLE"));
        // DISABLE_REORDERING_AND_UNIQUE_DATAID switches off both struct member macros together;
        // the mixed option is tested in tlvStructMemberReorderingWithoutUniqueDataIdCheck.
        assertEquals("STD_OFF", macro(cfg, "SOMEIPXF_TLV_STRUCT_MEMBER_REORDERING_ENABLE"));
        assertEquals("STD_OFF", macro(cfg, "SOMEIPXF_TLV_STRUCT_MEMBER_UNIQUE_DATAID_CHECK_ENABLE"));
        assertEquals("STD_ON", macro(cfg, "SOMEIPXF_VERSION_INFO_API"));
        assertEquals("STD_ON", macro(cfg, "SOMEIPXF_XFRMBUFFERLENGTHTYPE_ISUINT32"));
        // the callout doc follows the doc of each deserializer, and of no serializer
        String header = run.file("SomeIpXf_PartitionApi.h");
        // Xf_Speed, the only serializer, is absent; calloutDocs sorts the names, so this order is
        // alphabetical and not the order of mapping.
        assertEquals(List.of("InvXf_Brake", "InvXf_Ping", "InvXf_Trigger"), calloutDocs(header));
        // The block must sit directly between the last retval line of the deserializer's doc and
        // its declaration macro; only the communication words change between the three kinds.
        assertTrue(header.contains(" ** \\retval 0x8a (E_SER_WRONG_MESSAGE_TYPE): The received message type was not expected." + NL
                + " **/" + NL + calloutDoc("InvXf_Brake", "Sender/Receiver") + "SOMEIPXF_SR_DECL_FUNC_INVXF(InvXf_Brake, uint8);"));
        assertTrue(header.contains(" **/" + NL + calloutDoc("InvXf_Ping", "Client/Server")
                + "SOMEIPXF_CLIENT_DECL_FUNC_INVXF(InvXf_Ping, 1U, NORETVAL, NOARG);"));
        assertTrue(header.contains(" **/" + NL + calloutDoc("InvXf_Trigger", "External/Trigger")
                + "SOMEIPXF_ET_DECL_FUNC_INVXF(InvXf_Trigger);"));
    }

    @Test
    void tlvStructMemberReorderingWithoutUniqueDataIdCheck() {
        GeneratorRun run = functionsOfEveryKind(new GeneratorRun());
        // Only the struct member option changes here; every other setting stays at its default.
        run.general.set("SomeIpXfTlvStructMemberOptions", "ENABLE_REORDERING_DISABLE_UNIQUE_DATAID");
        run.run();

        assertNull(run.failure);
        assertEquals("STD_ON", macro(run.file("SomeIpXf_Cfg.h"), "SOMEIPXF_TLV_STRUCT_MEMBER_REORDERING_ENABLE"));
        assertEquals("STD_OFF", macro(run.file("SomeIpXf_Cfg.h"), "SOMEIPXF_TLV_STRUCT_MEMBER_UNIQUE_DATAID_CHECK_ENABLE"));
    }

    @Test
    void verifyModeRunsEveryStepAndWritesNoFile() {
        GeneratorRun run = functionsOfEveryKind(new GeneratorRun());
        // The mode string is handed to the run; in verify mode the files map is expected to stay
        // empty while statuses are still reported.
        run.mode = "verify";
        run.run();

        assertNull(run.failure);
        assertEquals(List.of(), List.copyOf(run.files.keySet()));
        // Only the last two statuses are compared, so statuses reported earlier in the run do not
        // affect the check; subList's end index is exclusive.
        assertEquals(List.of("START_CODE_GENERATION: Generating the code.", "SUCCESS: Code generation of module SomeIpXf succeeded."),
                run.statuses.subList(run.statuses.size() - 2, run.statuses.size()));

        // an error found in verify mode is reported, and the check after the model ends the run
        GeneratorRun bad = new GeneratorRun();
        bad.mode = "verify";
        // The test expects a sizeOfArrayLengthFields of 3 on this uint16 signal to be reported as
        // one invalid system model parameter.
        bad.map(bad.senderReceiver("Speed", bad.type("uint16"), "sizeOfArrayLengthFields", 3), "Xf_Speed", true);
        bad.run();

        assertNotNull(bad.failure);
        assertEquals(1, bad.statuses("INVALID_VALUE_OF_SYSTEM_MODEL_CONFIGURATION_PARAMETER").size());
        assertEquals(List.of("FAILURE: Code generation of module SomeIpXf failed, because errors were reported."),
                bad.statuses("FAILURE"));
        // Neither the verify mode nor the failure leaves any file behind.
        assertTrue(bad.files.isEmpty());
    }

    /** A sender/receiver serializer and deserializer, a client deserializer and a trigger deserializer. */
    private static GeneratorRun functionsOfEveryKind(GeneratorRun run) {
        // The one Xf_ mapping passes true and the three InvXf_ mappings pass false;
        // everySettingChanged expects callout docs only for those three.
        run.map(run.senderReceiver("Speed", run.type("uint16")), "Xf_Speed", true);
        run.map(run.senderReceiver("Brake", run.type("uint8"), "messageType", SOMEIPMessageTypeEnum.REQUESTNORETURN), "InvXf_Brake",
                false);
        // Passing false to clientServer gives the client side, matching the CLIENT declaration
        // macro asserted for InvXf_Ping.
        run.map(run.clientServer("PingReturn", run.operation("Ping"), false), "InvXf_Ping", false);
        run.map(run.trigger("Trigger"), "InvXf_Trigger", false);
        return run;
    }

    /** The value of the macro that the file defines. */
    private static String macro(String file, String name) {
        // (?m) makes ^ and $ match at each line, so the group takes the rest of the #define line;
        // the space after the name keeps a longer macro with the same prefix from matching.
        Matcher matcher = Pattern.compile("(?m)^#define " + name + " (.*)$").matcher(file);
        assertTrue(matcher.find(), name);
        // Surrounding blanks are removed so that only the value is compared.
        String value = matcher.group(1).strip();
        // A second find continues after the first match, so a macro defined on two lines fails
        // here.
        assertFalse(matcher.find(), name + " is defined twice");
        return value;
    }

    /** The functions that a Message Error Callout doc is given for, sorted. */
    private static List<String> calloutDocs(String header) {
        // \w+ captures only the function name between the quotes.
        Matcher matcher = Pattern.compile("Message Error Callout interface for '(\\w+)'").matcher(header);
        List<String> names = new ArrayList<>();
        while (matcher.find()) {
            names.add(matcher.group(1));
        }
        // A null comparator means natural String order, so the result does not depend on where
        // each doc stands in the header.
        names.sort(null);
        return names;
    }

    /**
     * Builds the exact block expected between a deserializer's doc and its declaration. It opens
     * with a blank line, then gives the doc lines with the function name and communication kind.
     * It closes with a line break so that the declaration macro follows directly.
     */
    private static String calloutDoc(String function, String communication) {
        return NL + "/**" + NL
                + " ** \\brief The SOME/IP deserializer Message Error Callout interface for '" + function + "'" + NL
                + " **" + NL
                + " ** A callout function declaration is provided within the " + communication + " communication" + NL
                + " ** deserializer API '" + function + "'." + NL
                + " ** It forwards the return value unequal to E_OK." + NL
                + " **" + NL
                + " ** \\param[in] RetVal        Return value of the deserializer function unequal to E_OK." + NL
                + " **/" + NL;
    }
}
