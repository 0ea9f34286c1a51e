/*
 * Runs code generation for the SomeIpXf module in a fixed order: it reads the configuration into a
 * RootCache, builds a Model from it, then wraps that in an OutModel. After each build step it
 * checks that the generator environment has no recorded errors. The OutModel is published as a
 * generator variable. Per-partition PartitionApi source and header files are then emitted,
 * followed by the module-wide configuration and API headers. Any UnexpectedException raised along
 * the way is reported as fatal, together with its stack trace.
 */
package eb.tresos.someipxf.generator;

import dreisoft.tresos.generator.api.generator.CodeGeneratorContext;
import dreisoft.tresos.generator.api.generator.ICodeGenerator2;
import dreisoft.tresos.generator.api.generator.ParameterSet;
import dreisoft.tresos.lib2.api.log.APIOperationStatus;

import eb.tresos.someipxf.generated.jet.SomeIpXf_Api_Gen_h;
import eb.tresos.someipxf.generated.jet.SomeIpXf_Cfg_c;
import eb.tresos.someipxf.generated.jet.SomeIpXf_Cfg_h;
import eb.tresos.someipxf.generated.jet.SomeIpXf_Int_Cfg_h;
import eb.tresos.someipxf.generated.jet.SomeIpXf_OsApp_PartitionApi_c;
import eb.tresos.someipxf.generated.jet.SomeIpXf_OsApp_PartitionApi_h;
import eb.tresos.someipxf.generator.input.RootCache;
import eb.tresos.someipxf.generator.intermediate.GeneratorPartitionHandler;
import eb.tresos.someipxf.generator.intermediate.Model;
import eb.tresos.someipxf.generator.output.OutModel;
import eb.tresos.xfrm.api.auxiliary.StaticHelpers;
import eb.tresos.xfrm.api.generated.operationstatus.GeneratorOperationStatus;
import eb.tresos.xfrm.api.generator.Context;
import eb.tresos.xfrm.api.generator.UnexpectedException;
import eb.tresos.xfrm.api.generator.input.adapter.AbstractDataContext;
import eb.tresos.xfrm.api.generator.input.adapter.impl.DataContextAdapter;
import eb.tresos.xfrm.api.generator.output.FileTemplate;
import eb.tresos.xfrm.api.generator.output.FileType;

/**
 * Code generator of the SomeIpXf module.
 */
public final class SomeIpXfGenerator implements ICodeGenerator2 {

    /**
     * Available generator modes of this code generator.
     */
    private static final String[] AVAILABLE_MODES = new String[] { "generate", "verify" };
    /**
     * Used as the file prefix for every generated file and as the module name in status messages.
     */
    public static final String MODULENAME = "SomeIpXf";
    private static final String CONFIG_INFIX = "Cfg";
    private static final String CONFIG_INT_INFIX = "Int_Cfg";
    private static final String API_INFIX = "Api_Gen";

    @Override
    public void generate(final CodeGeneratorContext innerContext) {
        // Wraps the tool's context once; every later step reports through and reads from this same
        // Context.
        final Context context = new Context(innerContext);
        try {
            context.message.notify(GeneratorOperationStatus.READING_LOCAL_CONFIG());
            final RootCache cache = readInput(context);
            if (cache == null) {
                context.fatal.notify(GeneratorOperationStatus.FAILED_TO_CREATE_LOCAL_CONFIG());
            }
            check(context);

            context.message.notify(GeneratorOperationStatus.BUILDING_INTERNAL_MODEL());
            // Depends on the cache read above; the check just before it means it only runs when
            // reading recorded no errors.
            final Model model = Model.newInstance(context, cache);
            final FileTemplate fileTemplate = new FileTemplate(MODULENAME);
            // Files of safe partitions get the prefix "SomeIpXf_S" instead of "SomeIpXf", keeping
            // them apart from those of other partitions.
            final FileTemplate safeFileTemplate = new FileTemplate(MODULENAME + "_S");

            check(context);
            context.message.notify(
                    eb.tresos.someipxf.generated.operationstatus.GeneratorOperationStatus.BUILDING_OUTPUT_MODEL());
            final OutModel outModel = new OutModel(context, model);
            check(context);

            // This handler belongs to the OutModel that is published below, so setting its current
            // partition in the loop changes state that is shared with anything reading that
            // variable.
            GeneratorPartitionHandler partitionHandler = outModel.getGeneratorPartitionHandler();

            // Must happen before the first generate call, so that the templates can find the
            // output model under OutModel.ARG_NAME.
            context.environment.gen.setVariable(OutModel.ARG_NAME, outModel);

            context.message.notify(GeneratorOperationStatus.START_CODE_GENERATION());

            for (String partitionName : partitionHandler.getPartitionNames()) {
                // The current partition is set before getPartitionInfix is read and before both
                // files are generated, so each .c/.h pair is produced while the handler points at
                // that partition.
                partitionHandler.setPartitionName(partitionName);
                // A partition counts as safe when at least one of its functions is a safe
                // transformation, and then both of its files use the "_S" template.
                if (partitionHandler.isSafePartition(partitionName)) {
                    safeFileTemplate.generate(context, partitionHandler.getPartitionInfix(),
                            "PartitionApi", FileType.SRC,
                            SomeIpXf_OsApp_PartitionApi_c.class);
                    safeFileTemplate.generate(context, partitionHandler.getPartitionInfix(),
                            "PartitionApi", FileType.INCLUDE,
                            SomeIpXf_OsApp_PartitionApi_h.class);
                } else {
                    fileTemplate.generate(context, partitionHandler.getPartitionInfix(),
                            "PartitionApi", FileType.SRC,
                            SomeIpXf_OsApp_PartitionApi_c.class);
                    fileTemplate.generate(context, partitionHandler.getPartitionInfix(),
                            "PartitionApi", FileType.INCLUDE,
                            SomeIpXf_OsApp_PartitionApi_h.class);
                }
            }

            // The module-wide files take an empty partition infix, since they are not tied to any
            // partition.
            fileTemplate.generate(context, "", CONFIG_INFIX, FileType.INCLUDE,
                    SomeIpXf_Cfg_h.class);
            fileTemplate.generate(context, "", CONFIG_INT_INFIX, FileType.INCLUDE,
                    SomeIpXf_Int_Cfg_h.class);
            // The configuration header is always written, but the matching source file only when
            // the output model reports configuration arrays to put in it.
            if (outModel.hasConfigurationArrays()) {
                fileTemplate.generate(context, "", CONFIG_INFIX, FileType.SRC, SomeIpXf_Cfg_c.class);
            }
            fileTemplate.generate(context, "", API_INFIX, FileType.INCLUDE,
                    SomeIpXf_Api_Gen_h.class);
            context.message.notify(GeneratorOperationStatus.SUCCESS(MODULENAME));
        } catch (final UnexpectedException e) {
            // The stack trace is turned into text so it can be carried in the fatal status
            // message.
            context.fatal.notify(GeneratorOperationStatus
                    .UNEXPECTED_EXCEPTION(MODULENAME, StaticHelpers.getStackTrace(e)));
        }
    }

    /**
     * Raises the module FAILURE status through the fatal channel when the generator environment
     * has collected errors; it is called after each build phase.
     */
    private static void check(Context context) {
        context.fatal.assertFalse(context.environment.gen.hasErrors(),
                        GeneratorOperationStatus.FAILURE(MODULENAME));
    }

    private RootCache readInput(Context context) {
        final AbstractDataContext root = DataContextAdapter.newRoot(context);
        return new RootCache(context, root);
    }

    @Override
    public String[] getAvailableModes(final ParameterSet arg0) {
        // Returns a copy, so callers cannot change the shared static array.
        return AVAILABLE_MODES.clone();
    }

    @Override
    public String getDefaultMode() {
        // The default mode is "generate", the first entry.
        return AVAILABLE_MODES[0];
    }

    @Override
    public void verifySystemModel(final CodeGeneratorContext arg0,
            final APIOperationStatus arg1) {
    }

}
