/* Replaces the transformer library: the statuses that the library and the generators built on it report. */
package eb.tresos.xfrm.api.generated.operationstatus;

import dreisoft.tresos.lib2.api.log.APIOperationStatus;
import dreisoft.tresos.lib2.util.ResourceHandler;

/**
 * The texts are in eb/tresos/xfrm/api/generated/resources/GeneratorOperationStatus.properties,
 * under each status's key.
 */
public class GeneratorOperationStatus extends APIOperationStatus {

    private static final String BUNDLE_NAME = "XfrmGeneratorOperationStatus";

    static {
        ResourceHandler.registerResourceBundle(BUNDLE_NAME, "eb.tresos.xfrm.api.generated.resources.GeneratorOperationStatus",
                GeneratorOperationStatus.class.getClassLoader());
    }

    private GeneratorOperationStatus(String key, int severity, Object... params) {
        super(key, severity, params, false);
    }

    @Override
    public String getResourceBundleName() {
        return BUNDLE_NAME;
    }

    public static GeneratorOperationStatus READING_LOCAL_CONFIG() {
        return new GeneratorOperationStatus("READING_LOCAL_CONFIG", INFO);
    }

    public static GeneratorOperationStatus BUILDING_INTERNAL_MODEL() {
        return new GeneratorOperationStatus("BUILDING_INTERNAL_MODEL", INFO);
    }

    public static GeneratorOperationStatus START_CODE_GENERATION() {
        return new GeneratorOperationStatus("START_CODE_GENERATION", INFO);
    }

    public static GeneratorOperationStatus SUCCESS(String module) {
        return new GeneratorOperationStatus("SUCCESS", INFO, module);
    }

    public static GeneratorOperationStatus FAILED_TO_CREATE_LOCAL_CONFIG() {
        return new GeneratorOperationStatus("FAILED_TO_CREATE_LOCAL_CONFIG", ERROR);
    }

    public static GeneratorOperationStatus FAILURE(String module) {
        return new GeneratorOperationStatus("FAILURE", ERROR, module);
    }

    public static GeneratorOperationStatus UNEXPECTED_EXCEPTION(String module, String stackTrace) {
        return new GeneratorOperationStatus("UNEXPECTED_EXCEPTION", ERROR, module, stackTrace);
    }

    public static GeneratorOperationStatus FAILED_TO_GET_SIGNAL_REF(String reference, String mapping) {
        return new GeneratorOperationStatus("FAILED_TO_GET_SIGNAL_REF", ERROR, reference, mapping);
    }

    public static GeneratorOperationStatus FAILED_TO_GET_SYSD_ELEMENT(String kind, String referrer, String mapping) {
        return new GeneratorOperationStatus("FAILED_TO_GET_SYSD_ELEMENT", ERROR, kind, referrer, mapping);
    }

    public static GeneratorOperationStatus FAILED_TO_GET_SYSD_MAPPING(String kinds, String systemSignal, String mapping) {
        return new GeneratorOperationStatus("FAILED_TO_GET_SYSD_MAPPING", WARNING, kinds, systemSignal, mapping);
    }

    public static GeneratorOperationStatus FAILED_TO_GET_BSW_ENTRY(String reference, String mapping) {
        return new GeneratorOperationStatus("FAILED_TO_GET_BSW_ENTRY", ERROR, reference, mapping);
    }

    public static GeneratorOperationStatus FAILED_TO_FIND_MAPPED_IMPL_DATA_TYPE(String applicationDataType) {
        return new GeneratorOperationStatus("FAILED_TO_FIND_MAPPED_IMPL_DATA_TYPE", ERROR, applicationDataType);
    }

    public static GeneratorOperationStatus UNSUPPORTED_DATA_TYPE(String dataType, String category) {
        return new GeneratorOperationStatus("UNSUPPORTED_DATA_TYPE", ERROR, dataType, category);
    }

    public static GeneratorOperationStatus MISSING_TLV_DATA_ID(String member, String dataType) {
        return new GeneratorOperationStatus("MISSING_TLV_DATA_ID", ERROR, member, dataType);
    }
}
