/*
 * Checks how mapped transformer functions are split into per-partition API files, and how
 * end-to-end protection turns a partition into S_ files. It also checks where session counters are
 * placed. Tests build a model through GeneratorRun, point a mapping's XfrmEcucPartitionRef at a
 * partition path where needed, run the generator, and inspect the outputs. The functions helper
 * collects names from declaration and definition macros, includes lists #include lines, and
 * counters pairs each session counter with the memory section around it. The protectedPort and
 * groupMapping helpers add the model elements that make a transformation protected.
 */
package eb.tresos.someipxf.generator;

import static dreisoft.tresos.tresosdb.api.model.v2.systemtemplate.transformer.SOMEIPTransformerSessionHandlingEnum.SESSIONHANDLINGACTIVE;
import static dreisoft.tresos.tresosdb.api.model.v2.systemtemplate.transformer.SOMEIPTransformerSessionHandlingEnum.SESSIONHANDLINGINACTIVE;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dreisoft.tresos.tresosdb.api.model.ModelElement;
import dreisoft.tresos.tresosdb.api.model.v2.commonstructure.implementationdatatypes.IImplementationDataType;
import dreisoft.tresos.tresosdb.api.model.v2.swcomponenttemplate.components.IPortPrototype;
import dreisoft.tresos.tresosdb.api.model.v2.swcomponenttemplate.composition.IAssemblySwConnector;
import dreisoft.tresos.tresosdb.api.model.v2.systemtemplate.datamapping.ISenderReceiverToSignalGroupMapping;
import dreisoft.tresos.tresosdb.api.model.v2.systemtemplate.fibex.fibexcore.corecommunication.IISignal;
import dreisoft.tresos.tresosdb.api.model.v2.systemtemplate.fibex.fibexcore.corecommunication.ISystemSignalGroup;
import dreisoft.tresos.tresosdb.api.model.v2.systemtemplate.instancerefs.IVariableDataPrototypeInSystemInstanceRef;
import dreisoft.tresos.tresosdb.api.model.v2.systemtemplate.transformer.IEndToEndTransformationComSpecProps;
import dreisoft.tresos.tresosdb.api.model.v2.systemtemplate.transformer.ITransformationComSpecProps;

import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Memory partitions, safe (end-to-end protected) transformations and session handling, run as the
 * host runs them.
 */
class PartitionTest {

    /**
     * The last path segment after this prefix becomes part of the file names; for example,
     * /EcuC/Partitions/A gives SomeIpXf_A_PartitionApi.h and .c.
     */
    private static final String PARTITIONS = "/EcuC/Partitions/";
    /**
     * Matches the declaration and definition macros of every kind, for example
     * SOMEIPXF_S_SR_DECL_FUNC_XF(Xf_Steer, and captures the function name; the lazy \w+? lets the
     * kind part, which may hold underscores, stop at the first _DECL or _DEF.
     */
    private static final Pattern FUNCTION = Pattern.compile("SOMEIPXF_\\w+?_(?:DECL|DEF)_FUNC_(?:INV)?XF\\((\\w+)");
    /**
     * counters matches whole lines, so only a line holding exactly this definition, semicolon
     * included, counts as a counter.
     */
    private static final Pattern COUNTER = Pattern.compile("SOMEIPXF_DEF_SESSIONHANDLINGVAR\\((\\w+)\\);");

    @Test
    void eachPartitionWritesItsOwnFiles() {
        // Speed has no partition reference, Brake goes to A, and Steer goes to B and is protected,
        // so B's files carry the S_ prefix.
        GeneratorRun run = new GeneratorRun();
        IImplementationDataType uint16 = run.type("uint16");
        run.map(run.senderReceiver("Speed", uint16), "Xf_Speed", true);
        run.map(run.senderReceiver("Brake", uint16), "InvXf_Brake", false).set("XfrmEcucPartitionRef", PARTITIONS + "A");
        run.map(run.senderReceiver("Steer", uint16, protectedPort(run, "Steer")), "Xf_Steer", true)
                .set("XfrmEcucPartitionRef", PARTITIONS + "B");
        run.run();

        assertNull(run.failure);
        // The expected list is alphabetical, so the test relies on run.files giving its keys in
        // that order.
        assertEquals(List.of("SomeIpXf_A_PartitionApi.c", "SomeIpXf_A_PartitionApi.h", "SomeIpXf_Api_Gen.h", "SomeIpXf_Cfg.c",
                "SomeIpXf_Cfg.h", "SomeIpXf_Int_Cfg.h", "SomeIpXf_PartitionApi.c", "SomeIpXf_PartitionApi.h",
                "SomeIpXf_S_B_PartitionApi.c", "SomeIpXf_S_B_PartitionApi.h"), List.copyOf(run.files.keySet()));
        assertEquals(List.of("Xf_Speed"), functions(run, "SomeIpXf_PartitionApi"));
        assertEquals(List.of("InvXf_Brake"), functions(run, "SomeIpXf_A_PartitionApi"));
        assertEquals(List.of("Xf_Steer"), functions(run, "SomeIpXf_S_B_PartitionApi"));
        // A deserializer in an unprotected partition uses the SR macro without the S_ prefix.
        assertTrue(run.file("SomeIpXf_A_PartitionApi.h").contains("SOMEIPXF_SR_DECL_FUNC_INVXF(InvXf_Brake, uint16);"));
        assertTrue(run.file("SomeIpXf_A_PartitionApi.c").contains("#include <SomeIpXf_A_PartitionApi.h>"));
        assertTrue(run.file("SomeIpXf_S_B_PartitionApi.h").contains("SOMEIPXF_S_SR_DECL_FUNC_XF(Xf_Steer, uint16, PASSBYVAL);"));
        // The default partition's header comes first here although SomeIpXf_A sorts before it, so
        // the order follows the mappings and not the file names.
        assertEquals(List.of("#include <SomeIpXf_PartitionApi.h>", "#include <SomeIpXf_A_PartitionApi.h>",
                "#include <SomeIpXf_S_B_PartitionApi.h>"), includes(run.file("SomeIpXf_Api_Gen.h")));
    }

    @Test
    void safePartitionWritesTheSafeFiles() {
        GeneratorRun run = new GeneratorRun();
        IImplementationDataType uint16 = run.type("uint16");
        // Speed is protected and sits in the default partition, so the whole default partition is
        // written as S_ files and no plain SomeIpXf_PartitionApi files appear.
        run.map(run.senderReceiver("Speed", uint16, protectedPort(run, "Speed"), "sessionHandlingSR", SESSIONHANDLINGACTIVE),
                "Xf_Speed", true);
        // not protected itself, but in the same (default) partition as a protected one
        run.map(run.senderReceiver("Brake", uint16), "InvXf_Brake", false);
        run.run();

        assertNull(run.failure);
        assertEquals(List.of("SomeIpXf_Api_Gen.h", "SomeIpXf_Cfg.c", "SomeIpXf_Cfg.h", "SomeIpXf_Int_Cfg.h",
                "SomeIpXf_S_PartitionApi.c", "SomeIpXf_S_PartitionApi.h"), List.copyOf(run.files.keySet()));
        String header = run.file("SomeIpXf_S_PartitionApi.h");
        // The safe header includes SomeIpXf_S_Int.h, where an unprotected one includes
        // SomeIpXf_Int.h, as the Plain partition in a later test shows.
        assertTrue(header.contains("#include <SomeIpXf_S_Int.h>"));
        assertTrue(header.contains("SOMEIPXF_S_SR_DECL_FUNC_XF(Xf_Speed, uint16, PASSBYVAL);"));
        assertTrue(header.contains("SOMEIPXF_S_SR_DECL_FUNC_INVXF(InvXf_Brake, uint16);"));
        String source = run.file("SomeIpXf_S_PartitionApi.c");
        assertTrue(source.contains("#include <SomeIpXf_S_PartitionApi.h>"));
        assertTrue(source.contains("SOMEIPXF_S_SR_DEF_FUNC_XF(Xf_Speed, uint16, PASSBYVAL, 1U, SOMEIPXF_MESSAGE_TYPE_NOTIFICATION, 0, "
                + "ACTIVE_SESSIONHANDLING)"));
        assertTrue(source.contains("SOMEIPXF_S_SR_DEF_FUNC_INVXF(InvXf_Brake, uint16, 1U, 0)"));
        // Only Xf_Speed gets a counter; its section carries ASIL_D because its partition is safe,
        // and the deserializer Brake gets none.
        assertEquals(List.of("Xf_Speed in SOMEIPXF_START_SEC_VAR_CLEARED_ASIL_D_16"), counters(source));
        assertEquals(List.of("#include <SomeIpXf_S_PartitionApi.h>"), includes(run.file("SomeIpXf_Api_Gen.h")));
    }

    @Test
    void sessionHandlingOfActiveSerializers() {
        GeneratorRun run = new GeneratorRun();
        IImplementationDataType uint16 = run.type("uint16");
        // All five functions have active session handling, but counters below lists only the
        // sender/receiver and trigger serializers.
        run.map(run.senderReceiver("Speed", uint16, "sessionHandlingSR", SESSIONHANDLINGACTIVE), "Xf_Speed", true);
        run.map(run.senderReceiver("Brake", uint16, "sessionHandlingSR", SESSIONHANDLINGACTIVE), "InvXf_Brake", false);
        run.map(run.trigger("Wakeup", "sessionHandlingSR", SESSIONHANDLINGACTIVE), "Xf_Wakeup", true);
        run.map(run.trigger("Sleep", "sessionHandlingSR", SESSIONHANDLINGACTIVE), "InvXf_Sleep", false);
        run.map(run.clientServer("PingCall", run.operation("Ping"), false, "sessionHandlingSR", SESSIONHANDLINGACTIVE),
                "Xf_PingClient", true);
        run.run();

        assertNull(run.failure);
        String source = run.file("SomeIpXf_PartitionApi.c");
        assertTrue(source.contains("SOMEIPXF_SR_DEF_FUNC_XF(Xf_Speed, uint16, PASSBYVAL, 1U, SOMEIPXF_MESSAGE_TYPE_NOTIFICATION, 0, "
                + "ACTIVE_SESSIONHANDLING)"));
        assertTrue(source.contains("SOMEIPXF_ET_DEF_FUNC_XF(Xf_Wakeup, 1U, ACTIVE_SESSIONHANDLING)"));
        // Deserializer definitions take no session handling argument, even with it set active.
        assertTrue(source.contains("SOMEIPXF_SR_DEF_FUNC_INVXF(InvXf_Brake, uint16, 1U, 0)"));
        assertTrue(source.contains("SOMEIPXF_ET_DEF_FUNC_INVXF(InvXf_Sleep, 1U)"));
        // The client serializer definition has no session handling argument and no counter.
        assertTrue(source.contains("SOMEIPXF_CLIENT_DEF_FUNC_XF(Xf_PingClient, 1U)"));
        assertEquals(List.of("Xf_Speed in SOMEIPXF_START_SEC_VAR_CLEARED_16", "Xf_Wakeup in SOMEIPXF_START_SEC_VAR_CLEARED_16"),
                counters(source));
    }

    @Test
    void safeThroughSignalGroupOrConnectedPortOnlyWithEndToEndProps() {
        GeneratorRun run = new GeneratorRun();
        IImplementationDataType uint16 = run.type("uint16");
        // the data element of the signal group comes from a protected port
        IISignal grouped = run.senderReceiver("Grouped", uint16);
        // The signal itself has no protected port; only the group's data element points at one.
        groupMapping(run, "Grouped", grouped, protectedPort(run, "GroupedGroup"));
        run.map(grouped, "Xf_Grouped", true).set("XfrmEcucPartitionRef", PARTITIONS + "Group");
        // the mapped port (provider) is connected to a protected port (requester)
        IPortPrototype provider = run.add(IPortPrototype.class, "/Ports/Connected");
        // The mapped port is the provider and the protected peer the requester, so protection has
        // to be found across the connector.
        run.add(IAssemblySwConnector.class, "/Connectors/Connected", "provider", provider, "requester",
                protectedPort(run, "ConnectedPeer"));
        run.map(run.senderReceiver("Connected", uint16, provider), "InvXf_Connected", false)
                .set("XfrmEcucPartitionRef", PARTITIONS + "Connected");
        // com spec props, but no end-to-end ones, on the port, its signal group's port and the port connected
        IPortPrototype plain = run.add(IPortPrototype.class, "/Ports/Plain", "transformationComSpecPropss",
                List.of(ModelElement.create(ITransformationComSpecProps.class, "/Ports/Plain/Props")));
        // Here the mapped port is the requester, the reverse direction of the Connected case, and
        // its peer has no props at all.
        run.add(IAssemblySwConnector.class, "/Connectors/Plain", "provider", run.add(IPortPrototype.class, "/Ports/PlainPeer"),
                "requester", plain);
        IISignal plainSignal = run.senderReceiver("Plain", uint16, plain);
        // The group's port has no props either, so none of the three routes yields protection.
        groupMapping(run, "Plain", plainSignal, run.add(IPortPrototype.class, "/Ports/PlainGroup"));
        run.map(plainSignal, "Xf_Plain", true).set("XfrmEcucPartitionRef", PARTITIONS + "Plain");
        run.run();

        assertNull(run.failure);
        // Only Group and Connected get the S_ prefix, and the includes follow the order of mapping
        // rather than the alphabet.
        assertEquals(List.of("#include <SomeIpXf_S_Group_PartitionApi.h>", "#include <SomeIpXf_S_Connected_PartitionApi.h>",
                "#include <SomeIpXf_Plain_PartitionApi.h>"), includes(run.file("SomeIpXf_Api_Gen.h")));
        assertEquals(List.of("Xf_Grouped"), functions(run, "SomeIpXf_S_Group_PartitionApi"));
        assertEquals(List.of("InvXf_Connected"), functions(run, "SomeIpXf_S_Connected_PartitionApi"));
        assertTrue(run.file("SomeIpXf_S_Connected_PartitionApi.h").contains("SOMEIPXF_S_SR_DECL_FUNC_INVXF(InvXf_Connected, uint16);"));
        assertEquals(List.of("Xf_Plain"), functions(run, "SomeIpXf_Plain_PartitionApi"));
        // Plain stays unprotected, so it includes the non-safe internal header.
        assertTrue(run.file("SomeIpXf_Plain_PartitionApi.h").contains("#include <SomeIpXf_Int.h>"));
    }

    @Test
    void sessionCountersInTheMemorySectionOfTheirPartition() {
        GeneratorRun run = new GeneratorRun();
        IImplementationDataType uint16 = run.type("uint16");
        String body = PARTITIONS + "Body";
        // Body and Quiet share one partition; only Body's session handling is active.
        run.map(run.senderReceiver("Body", uint16, "sessionHandlingSR", SESSIONHANDLINGACTIVE), "Xf_Body", true)
                .set("XfrmEcucPartitionRef", body);
        run.map(run.senderReceiver("Quiet", uint16, "sessionHandlingSR", SESSIONHANDLINGINACTIVE), "Xf_Quiet", true)
                .set("XfrmEcucPartitionRef", body);
        // Alarm's partition becomes safe through Guard, which has no session handling itself, so
        // Alarm's counter goes to an ASIL_D section.
        run.map(run.trigger("Alarm", "sessionHandlingSR", SESSIONHANDLINGACTIVE), "Xf_Alarm", true)
                .set("XfrmEcucPartitionRef", PARTITIONS + "Safe");
        run.map(run.senderReceiver("Guard", uint16, protectedPort(run, "Guard")), "Xf_Guard", true)
                .set("XfrmEcucPartitionRef", PARTITIONS + "Safe");
        // Rx is a deserializer, so its partition gets no counter despite active session handling.
        run.map(run.senderReceiver("Rx", uint16, "sessionHandlingSR", SESSIONHANDLINGACTIVE), "InvXf_Rx", false)
                .set("XfrmEcucPartitionRef", PARTITIONS + "Rx");
        run.run();

        assertNull(run.failure);
        // The partition name is upper-cased into the section macro, so Body gives
        // SOMEIPXF_BODY_START_SEC_VAR_CLEARED_16, and Quiet, being inactive, is absent.
        assertEquals(List.of("Xf_Body in SOMEIPXF_BODY_START_SEC_VAR_CLEARED_16"), counters(run.file("SomeIpXf_Body_PartitionApi.c")));
        assertEquals(List.of("Xf_Alarm in SOMEIPXF_SAFE_START_SEC_VAR_CLEARED_ASIL_D_16"),
                counters(run.file("SomeIpXf_S_Safe_PartitionApi.c")));
        // a partition without an active serializer has no session counter section
        assertFalse(run.file("SomeIpXf_Rx_PartitionApi.c").contains("SEC_VAR_CLEARED"));
    }

    /** A port with end-to-end transformation com spec props. */
    private static IPortPrototype protectedPort(GeneratorRun run, String name) {
        // The props element is created under the port's own path, so each protected port gets its
        // own.
        return run.add(IPortPrototype.class, "/Ports/" + name, "transformationComSpecPropss",
                List.of(ModelElement.create(IEndToEndTransformationComSpecProps.class, "/Ports/" + name + "/E2E")));
    }

    /** Puts the signal into a signal group whose data element comes from the port. */
    private static void groupMapping(GeneratorRun run, String name, IISignal signal, IPortPrototype port) {
        // The signal's system signal is the only member of the group.
        ISystemSignalGroup group = run.add(ISystemSignalGroup.class, "/SignalGroups/" + name, "systemSignals",
                List.of(signal.getSystemSignal()));
        // The data element is an instance ref whose contextPort is the given port; this is the
        // link through which the port's props reach the grouped signal.
        run.add(ISenderReceiverToSignalGroupMapping.class, "/GroupMappings/" + name, "signalGroup", group, "dataElement",
                run.add(IVariableDataPrototypeInSystemInstanceRef.class, "/GroupMappings/" + name + "/DataElement",
                        "contextPort", port));
    }

    /** The names of the functions declared or defined in the .h and .c file of that name, sorted. */
    private static List<String> functions(GeneratorRun run, String name) {
        // A TreeSet drops a name found in both the .h and the .c and keeps the names sorted.
        TreeSet<String> names = new TreeSet<>();
        // List.of rejects null elements, so both files must have been generated or this throws.
        for (String file : List.of(run.file(name + ".h"), run.file(name + ".c"))) {
            Matcher matcher = FUNCTION.matcher(file);
            while (matcher.find()) {
                names.add(matcher.group(1));
            }
        }
        return List.copyOf(names);
    }

    private static List<String> includes(String file) {
        // Only lines beginning with #include count, and they keep their order in the file.
        return file.lines().filter(line -> line.startsWith("#include")).toList();
    }

    /**
     * The session counters of the source, sorted, each with the memory section that holds it:
     * "Xf_A in SOMEIPXF_START_SEC_VAR_CLEARED_16", or "Xf_A outside a section" without a matching
     * start and stop.
     */
    private static List<String> counters(String source) {
        // result holds finished entries, while open holds counters seen since the current start
        // define until its stop define settles them.
        List<String> result = new ArrayList<>();
        List<String> open = new ArrayList<>();
        // A null start means the scan is outside any section.
        String start = null;
        for (String line : source.lines().toList()) {
            Matcher counter = COUNTER.matcher(line);
            // The whole line must match; a second start before a stop replaces start, and the
            // counters still open are then put in the newer section.
            if (line.matches("#define SOMEIPXF_\\w*START_SEC_VAR_\\w*")) {
                start = line.substring("#define ".length());
            } else if (counter.matches()) {
                (start == null ? result : open).add(counter.group(1) + (start == null ? " outside a section" : ""));
            } else if (start != null && line.equals("#define " + start.replace("_START_SEC_", "_STOP_SEC_"))) {
                for (String name : open) {
                    result.add(name + " in " + start);
                }
                open.clear();
                start = null;
            }
        }
        // Counters still open at the end never saw their stop, so they count as outside a section.
        open.forEach(name -> result.add(name + " outside a section"));
        // Sorting makes the result independent of the order of the definitions in the source.
        result.sort(null);
        return result;
    }
}
