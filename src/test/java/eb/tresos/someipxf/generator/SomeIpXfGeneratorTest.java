/*
 * Runs the generator end to end for each transformer kind and checks the generated declarations,
 * definitions and configuration macros. Each test maps model elements through GeneratorRun with a
 * function name and a flag. The flag is true for the Xf_ serializers and false for the InvXf_
 * deserializers. Each test then calls run() and searches the generated headers and sources for
 * exact macro lines. With no partition references or protection, everything lands in the default
 * SomeIpXf_PartitionApi files.
 */
package eb.tresos.someipxf.generator;

import static dreisoft.tresos.tresosdb.api.model.v2.swcomponenttemplate.portinterface.ArgumentDirectionEnum.IN;
import static dreisoft.tresos.tresosdb.api.model.v2.swcomponenttemplate.portinterface.ArgumentDirectionEnum.INOUT;
import static dreisoft.tresos.tresosdb.api.model.v2.swcomponenttemplate.portinterface.ArgumentDirectionEnum.OUT;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dreisoft.tresos.tresosdb.api.model.ModelElement;
import dreisoft.tresos.tresosdb.api.model.v2.commonstructure.implementationdatatypes.IImplementationDataType;
import dreisoft.tresos.tresosdb.api.model.v2.swcomponenttemplate.portinterface.IClientServerOperation;
import dreisoft.tresos.tresosdb.api.model.v2.systemtemplate.transformer.CSTransformerErrorReactionEnum;
import dreisoft.tresos.tresosdb.api.model.v2.systemtemplate.transformer.SOMEIPMessageTypeEnum;

import org.junit.jupiter.api.Test;

import java.util.List;

/**
 * The generator's jobs, run as the host runs them: sender/receiver, client/server and external
 * trigger transformers.
 */
class SomeIpXfGeneratorTest {

    @Test
    void senderReceiverSerializerAndDeserializer() {
        GeneratorRun run = new GeneratorRun();
        IImplementationDataType uint16 = run.type("uint16");
        // Here the props set the interface version to 3, which the definition below must show as
        // 3U.
        run.map(run.senderReceiver("Speed", uint16, "interfaceVersion", 3), "Xf_Speed", true);
        run.map(run.senderReceiver("Brake", uint16, "messageType", SOMEIPMessageTypeEnum.REQUESTNORETURN), "InvXf_Brake", false);
        run.run();

        assertNull(run.failure);
        // With no partition or protection, only the six default files are written, listed
        // alphabetically.
        assertEquals(List.of("SomeIpXf_Api_Gen.h", "SomeIpXf_Cfg.c", "SomeIpXf_Cfg.h", "SomeIpXf_Int_Cfg.h",
                "SomeIpXf_PartitionApi.c", "SomeIpXf_PartitionApi.h"), List.copyOf(run.files.keySet()));
        String header = run.file("SomeIpXf_PartitionApi.h");
        assertTrue(header.contains("SOMEIPXF_SR_DECL_FUNC_XF(Xf_Speed, uint16, PASSBYVAL);"));
        assertTrue(header.contains("SOMEIPXF_SR_DECL_FUNC_INVXF(InvXf_Brake, uint16);"));
        String source = run.file("SomeIpXf_PartitionApi.c");
        // the props' interface version wins over the description's (1)
        assertTrue(source.contains("SOMEIPXF_SR_DEF_FUNC_XF(Xf_Speed, uint16, PASSBYVAL, 3U, SOMEIPXF_MESSAGE_TYPE_NOTIFICATION, 0, "
                + "INACTIVE_SESSIONHANDLING)"));
        assertTrue(source.contains("SOMEIPXF_SR_DEF_FUNC_INVXF(InvXf_Brake, uint16, 1U, 0)"));
        // both signals are uint16: one configuration array
        assertTrue(run.file("SomeIpXf_Cfg.h").contains("#define SOMEIPXF_SR_AVAILABLE STD_ON"));
        assertTrue(run.file("SomeIpXf_Cfg.h").contains("#define SOMEIPXF_CONFIG_ARRAY_SIZE_SomeIpXf_Config_0 7U"));
        assertFalse(run.file("SomeIpXf_Cfg.h").contains("SomeIpXf_Config_1"));
        // The configuration entries for uint16 are compared in full and in order: the data element
        // and basic type opening, the size 2U, the two-byte network integer setting, and then the
        // matching closings.
        assertEquals(List.of("SOMEIPXF_DATA_ELEMENT_CONFIG_START", "SOMEIPXF_BASIC_DATA_TYPE_START",
                "SOMEIPXF_BASIC_DATA_TYPE_CONFIG(2U)", "SOMEIPXF_SET_INTEGER_CONFIG_NW_2B", "SOMEIPXF_BASIC_DATA_TYPE_STOP",
                "SOMEIPXF_DATA_ELEMENT_STOP"), run.tags("uint16"));
        assertTrue(run.file("SomeIpXf_Int_Cfg.h").contains(
                "extern CONST(SOMEIPXF_XFRMBUFFERLENGTH_TYPE, SOMEIPXF_CONST) SomeIpXf_Config_0[SOMEIPXF_CONFIG_ARRAY_SIZE_SomeIpXf_Config_0];"));
        assertTrue(run.file("SomeIpXf_Api_Gen.h").contains("#include <SomeIpXf_PartitionApi.h>"));
        // statuses filters by kind, so this asserts exactly one success status.
        assertEquals(List.of("SUCCESS: Code generation of module SomeIpXf succeeded."), run.statuses("SUCCESS"));
    }

    @Test
    void clientServerServerAndClient() {
        GeneratorRun run = new GeneratorRun();
        IImplementationDataType uint8 = run.type("uint8");
        // Point has a single uint8 member x; the expected macros number the arrays uint16 as
        // Config_0, Point as Config_1 and uint8 as Config_2.
        IImplementationDataType point = run.struct("Point", GeneratorRun.member("x", uint8));
        // With a IN uint16, b INOUT Point and c OUT uint8, InvXf_CalcServer gets ARG_1 = a and
        // ARG_2 = b, while Xf_CalcServer gets ARG_1 = b and ARG_2 = c.
        IClientServerOperation calc = run.operation("Calc", "a", IN, run.type("uint16"), "b", INOUT, point, "c", OUT, uint8);
        // Calc lists one possible error and Ping none; their macros are expected to differ as
        // RETVAL and NORETVAL.
        ModelElement.set(calc, "possibleErrors", List.of("E_OVERFLOW"));
        // Passing true to clientServer gives the server side; the AUTONOMOUS error reaction is
        // expected as AUTONERR in the server serializer macros.
        run.map(run.clientServer("CalcServerCall", calc, true, "csErrorReaction", CSTransformerErrorReactionEnum.AUTONOMOUS),
                "InvXf_CalcServer", false);
        run.map(run.clientServer("CalcServerReturn", calc, true, "csErrorReaction", CSTransformerErrorReactionEnum.AUTONOMOUS),
                "Xf_CalcServer", true);
        IClientServerOperation ping = run.operation("Ping");
        // Ping has no arguments, so its client deserializer is expected with NOARG.
        run.map(run.clientServer("PingClientCall", ping, false), "Xf_PingClient", true);
        run.map(run.clientServer("PingClientReturn", ping, false), "InvXf_PingClient", false);
        run.run();

        assertNull(run.failure);
        String header = run.file("SomeIpXf_PartitionApi.h");
        // the server deserializer takes the IN and INOUT arguments, numbered from 1, without a pass mode
        assertTrue(header.contains("#define SOMEIPXF_SERVER_INVXF_InvXf_CalcServer_ARG_1 (uint16, 1, SomeIpXf_Config_0)"));
        assertTrue(header.contains("#define SOMEIPXF_SERVER_INVXF_InvXf_CalcServer_ARG_2 (Point, 2, SomeIpXf_Config_1)"));
        assertTrue(header.contains("#define SOMEIPXF_SERVER_SEQ_INVXF_InvXf_CalcServer (INVXF_InvXf_CalcServer_ARG_1)(INVXF_InvXf_CalcServer_ARG_2)"));
        // the server serializer takes the INOUT and OUT arguments
        assertTrue(header.contains("#define SOMEIPXF_SERVER_XF_Xf_CalcServer_ARG_1 (Point, 1, PASSBYREF, SomeIpXf_Config_1)"));
        // c, a uint8, is passed by value, while b, a struct, is passed by reference.
        assertTrue(header.contains("#define SOMEIPXF_SERVER_XF_Xf_CalcServer_ARG_2 (uint8, 2, PASSBYVAL, SomeIpXf_Config_2)"));
        assertTrue(header.contains("SOMEIPXF_SERVER_DECL_FUNC_XF(Xf_CalcServer, 1U, RETVAL, ARG, AUTONERR);"));
        assertTrue(header.contains("SOMEIPXF_SERVER_DECL_FUNC_INVXF(InvXf_CalcServer, 1U, ARG);"));
        // The count covers a and b, the two arguments sent from client to server.
        assertTrue(header.contains(" ** 2 operation argument(s) which have to be passed from the client to the server."));
        assertTrue(header.contains("SOMEIPXF_CLIENT_DECL_FUNC_XF(Xf_PingClient);"));
        assertTrue(header.contains("SOMEIPXF_CLIENT_DECL_FUNC_INVXF(InvXf_PingClient, 1U, NORETVAL, NOARG);"));
        String source = run.file("SomeIpXf_PartitionApi.c");
        assertTrue(source.contains("SOMEIPXF_SERVER_DEF_FUNC_XF(Xf_CalcServer, 1U, RETVAL, ARG, AUTONERR)"));
        // Deserializer definitions carry a NON_TLV argument that the declarations do not.
        assertTrue(source.contains("SOMEIPXF_SERVER_DEF_FUNC_INVXF(InvXf_CalcServer, 1U, ARG, NON_TLV)"));
        assertTrue(source.contains("SOMEIPXF_CLIENT_DEF_FUNC_XF(Xf_PingClient, 1U)"));
        assertTrue(source.contains("SOMEIPXF_CLIENT_DEF_FUNC_INVXF(InvXf_PingClient, 1U, NORETVAL, NOARG, NON_TLV)"));
        // a deserializer without arguments brings the MISRA deviation comment
        assertTrue(source.contains("MISRAC2012-1) Deviated Rule: 2.2 (required)"));
        assertTrue(run.file("SomeIpXf_Cfg.h").contains("#define SOMEIPXF_CS_AVAILABLE STD_ON"));
        // Only client/server functions are mapped, so the sender/receiver switch is off.
        assertTrue(run.file("SomeIpXf_Cfg.h").contains("#define SOMEIPXF_SR_AVAILABLE STD_OFF"));
    }

    @Test
    void externalTriggerSerializerAndDeserializer() {
        GeneratorRun run = new GeneratorRun();
        // The trigger's interface version 5 shows up as 5U in the serializer definition, while
        // Sleep keeps 1U.
        run.map(run.trigger("Wakeup", "interfaceVersion", 5), "Xf_Wakeup", true);
        run.map(run.trigger("Sleep"), "InvXf_Sleep", false);
        run.run();

        assertNull(run.failure);
        assertTrue(run.file("SomeIpXf_PartitionApi.h").contains("SOMEIPXF_ET_DECL_FUNC_XF(Xf_Wakeup);"));
        assertTrue(run.file("SomeIpXf_PartitionApi.h").contains("SOMEIPXF_ET_DECL_FUNC_INVXF(InvXf_Sleep);"));
        assertTrue(run.file("SomeIpXf_PartitionApi.c").contains("SOMEIPXF_ET_DEF_FUNC_XF(Xf_Wakeup, 5U, INACTIVE_SESSIONHANDLING)"));
        assertTrue(run.file("SomeIpXf_PartitionApi.c").contains("SOMEIPXF_ET_DEF_FUNC_INVXF(InvXf_Sleep, 1U)"));
        // triggers carry no data: no configuration arrays, and no offsetof
        assertNull(run.file("SomeIpXf_Cfg.c"));
        assertTrue(run.file("SomeIpXf_Cfg.h").contains("#define SOMEIPXF_ET_AVAILABLE STD_ON"));
        assertFalse(run.file("SomeIpXf_Cfg.h").contains("stddef.h"));
    }
}
