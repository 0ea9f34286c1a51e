/*
 * Reads the struct or array length-field size from optional SOME/IP signal properties and checks
 * it against the allowed sizes 0, 1, 2 and 4. Each public method passes its own property getter to
 * a shared extractor, which gives 0 when no properties are present. The value then goes to a
 * checker that either returns it as an int or records an invalid-value status and returns 0.
 * Callers must look at the status they passed in to see the error, because the return value alone
 * does not show it.
 */
package eb.tresos.someipxf.generator.intermediate;

import dreisoft.tresos.lib2.api.log.APIOperationStatus;
import dreisoft.tresos.tresosdb.api.model.v2.systemtemplate.transformer.ISOMEIPTransformationISignalProps;

import eb.tresos.someipxf.generated.operationstatus.GeneratorOperationStatus;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Optional;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.Function;
import java.util.stream.Collectors;

public class SizeOfLengthFieldsRetriever
{
    private SizeOfLengthFieldsRetriever() {
        //hide;
    }

    public static int getSizeOfArrayLengthFields(APIOperationStatus status, Optional<ISOMEIPTransformationISignalProps> props) {
        long sizeOfArrayLengthFields = getSizeOfLengthFields(props, ISOMEIPTransformationISignalProps::getSizeOfArrayLengthFields);
        return getAndCheckValidValue(status, sizeOfArrayLengthFields, "SizeOfArrayLengthFields", "constr_3218");
    }

    public static int getSizeOfStructLengthFields(APIOperationStatus status, Optional<ISOMEIPTransformationISignalProps> props) {
        long sizeOfStructLengthFields = getSizeOfLengthFields(props, ISOMEIPTransformationISignalProps::getSizeOfStructLengthFields);
        return getAndCheckValidValue(status, sizeOfStructLengthFields, "SizeOfStructLengthFields", "constr_3220");
    }

    private static long getSizeOfLengthFields(Optional<ISOMEIPTransformationISignalProps> props,
            Function<ISOMEIPTransformationISignalProps, Long> getFunction) {
        // If the getter returns null, Optional.map yields an empty Optional, so a missing property
        // also becomes 0.
        return props.map(getFunction)
                .orElse(0l);
    }

    private static int getAndCheckValidValue(APIOperationStatus status, long configuredValue, String parameterName, String constraintID) {
        // A TreeSet keeps the values in ascending order, so the error message lists them as "0, 1,
        // 2, 4".
        Set<Long> allowedValues = new TreeSet<>();
        allowedValues.add(0l);
        allowedValues.add(1l);
        allowedValues.add(2l);
        allowedValues.add(4l);

        if (allowedValues.contains(configuredValue)) {
            // The cast loses nothing because every allowed value fits in an int.
            return (int) configuredValue;
        }

        Collection<String> allowedValuesAsStrings = allowedValues.stream()
                .map(value -> value.toString())
                .collect(Collectors.toCollection(ArrayList::new));
        String allowedValuesList = String.join(", ", allowedValuesAsStrings);

        status.addStatus(
                GeneratorOperationStatus.INVALID_VALUE_OF_SYSTEM_MODEL_CONFIGURATION_PARAMETER(configuredValue, parameterName, constraintID,
                        allowedValuesList));
        // For example, a configured size of 3 records an error that lists "0, 1, 2, 4" and falls
        // back to 0.
        return 0;
    }
}
