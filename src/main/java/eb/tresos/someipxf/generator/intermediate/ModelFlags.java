package eb.tresos.someipxf.generator.intermediate;

import eb.tresos.xfrm.api.generator.input.entity.Cache;
import eb.tresos.xfrm.api.generator.input.entity.xfrm.XfrmGeneralCache;

import java.util.EnumSet;
import java.util.Optional;

/**
 * Enum specifying which optional model information is present.
 *
 */
enum ModelFlags {
    VERSION_INFO_API_ENABLED;

    public static EnumSet<ModelFlags> from(Cache cache) {
        final EnumSet<ModelFlags> result = EnumSet.noneOf(ModelFlags.class);
        // Both Optionals are read with get(), so an empty cache here throws
        // NoSuchElementException.
        XfrmGeneralCache xfrmGeneral = cache.getXfrm().get().getXfrmGeneral().get();
        checkedAdd(xfrmGeneral.getXfrmVersionInfoApi(), VERSION_INFO_API_ENABLED, result);
        return result;
    }

    /**
     * Adds given ModelFlags-entry to destination EnumSet only if input Optional
     * is present and its contained value is true.
     *
     * @param src input Optional
     * @param flag the ModelFlags-entry to add
     * @param dest destination EnumSet
     */
    private static void checkedAdd(Optional<Boolean> src, final ModelFlags flag,
            final EnumSet<ModelFlags> dest) {
        // A missing value counts as false, so the flag is set only when the value is present and
        // true.
        if (src.orElse(Boolean.FALSE)) {
            dest.add(flag);
        }
    }
}
