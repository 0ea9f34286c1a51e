package eb.tresos.someipxf.generator.output;

import eb.tresos.someipxf.generator.SomeIpXfGenerator;
import eb.tresos.someipxf.generator.output.entity.AbstractFunctionOutputElement;

import java.util.Collection;

public class FileGeneratorHelper {

    private FileGeneratorHelper() {
    }

    /**
     * Helper function that returns a configuration array name according a scheme: SomeIpXf + Config + @configurationArrayId
     * @param configurationArrayId configuration array index
     * @return configuration array name
     */
    public static String getConfigArrayName(final int configurationArrayId) {
        // Joins with underscores, so id 3 yields "SomeIpXf_Config_3"; a negative id keeps its
        // minus sign, as in "SomeIpXf_Config_-1".
        return String.join(GeneralOutput.SEPARATOR, SomeIpXfGenerator.MODULENAME, GeneralOutput.CONFIG_INFIX,
                Integer.toString(configurationArrayId));
    }

    /**
     * Return the session handling counter variables definitions.
     *
     * @param isSafePartition whether the memory section is the ASIL D one
     * @param partitionName name of the partition, may be empty
     * @param transformations functions of the partition
     * @param newLine line separator to use
     * @return the session handling counter variables definitions
     */
    public static String getSessionHandlingCounterVariablesDefinitions(final boolean isSafePartition,
            final String partitionName, final Collection<AbstractFunctionOutputElement> transformations,
            final String newLine) {
        // The start and stop memory section lines must bracket the variables in this order so that
        // every counter lands inside the same mapped section.
        String output = getMemorySectionDefinition(true, isSafePartition, partitionName, newLine);
        output += getSessionHandlingVariables(transformations, newLine);
        output += getMemorySectionDefinition(false, isSafePartition, partitionName, newLine);
        return output;
    }

    /**
     * Emits one commented SOMEIPXF_DEF_SESSIONHANDLINGVAR line per function with session handling
     * active; returns an empty string when none is active.
     */
    private static String getSessionHandlingVariables(final Collection<AbstractFunctionOutputElement> transformations,
            final String newLine) {
        final StringBuilder buffer = new StringBuilder();
        for (AbstractFunctionOutputElement function : transformations) {
            if (function.isSessionHandlingActive()) {
                buffer.append("/** \\brief Define");
                buffer.append(" counter variable for session handling of ").append(function.getName());
                buffer.append(" transformer */").append(newLine);
                buffer.append("SOMEIPXF_DEF_SESSIONHANDLINGVAR(").append(function.getName()).append(");").append(newLine);
                buffer.append(newLine);
            }
        }

        return buffer.toString();
    }

    /**
     * Builds e.g. "#define SOMEIPXF_P1_START_SEC_VAR_CLEARED_ASIL_D_16" for partition "p1"; an
     * empty partition drops the name and its underscore. The partition must not be null.
     */
    private static String getMemorySectionDefinition(final boolean isStart, final boolean isSafePartition,
            final String partition, final String newLine) {
        String output = "#define SOMEIPXF_";
        if (!partition.isEmpty()) {
            output += partition.toUpperCase() + "_";
        }
        output += isStart ? "START" : "STOP";
        output += "_SEC_VAR_CLEARED_";
        if (isSafePartition) {
            output += "ASIL_D_";
        }

        output += "16" + newLine;
        output += "#include <SomeIpXf_MemMap.h>"+ newLine + newLine;

        return output;
    }
}
