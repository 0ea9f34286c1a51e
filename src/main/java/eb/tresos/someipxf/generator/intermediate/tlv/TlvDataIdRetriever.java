/*
 * Gathers the TLV DataID definitions of one transformation signal props object and checks whether
 * they are valid. Definitions come from two places: those held directly on the props and those
 * inside the definition sets the props reference. A definition counts as valid when its id is
 * valid and the subclass accepts its element reference through isElementReferenceValid. The
 * length-field and dynamic-length checks add a status entry to the shared loggingStatus each time
 * they fail.
 */
package eb.tresos.someipxf.generator.intermediate.tlv;

import dreisoft.tresos.lib2.api.log.APIOperationStatus;
import dreisoft.tresos.tresosdb.api.model.v2.adaptiveplatform.applicationdesign.serializationproperties.ITlvDataIdDefinition;
import dreisoft.tresos.tresosdb.api.model.v2.adaptiveplatform.applicationdesign.serializationproperties.ITlvDataIdDefinitionSet;
import dreisoft.tresos.tresosdb.api.model.v2.systemtemplate.transformer.ISOMEIPTransformationISignalProps;

import eb.tresos.someipxf.generated.operationstatus.GeneratorOperationStatus;

import java.util.Collection;
import java.util.LinkedHashSet;

/**
 * Retrieves the TLV DataID definition either from the TLV DataID or from TLV DataIDs model elements.
 */
public abstract class TlvDataIdRetriever {

  /**
   * Receives a status entry from each failed length-field or dynamic-length check, labelled with
   * iSignalShortName.
   */
  protected final APIOperationStatus loggingStatus;
  protected final ISOMEIPTransformationISignalProps signalProps;
  protected final String iSignalShortName;


  public TlvDataIdRetriever(APIOperationStatus status, ISOMEIPTransformationISignalProps props) {

    loggingStatus = status;

    signalProps = props;
    // The props must have an ISignal, or this line throws. The short name is cached here only to
    // label logged statuses.
    iSignalShortName = props.getISignal().getShortName();
  }

  protected Collection<ITlvDataIdDefinition> getAllTlvDataIdDefinitions() {
    // A LinkedHashSet keeps the first-seen order and drops a definition that appears both directly
    // and through a set, using the definition type's equality.
    Collection<ITlvDataIdDefinition> output = new LinkedHashSet<>();

    output.addAll(signalProps.getTlvDataIds());
    output.addAll(getTlvDataIdDefinitionsFromReferencedSets());

    return output;
  }

  private Collection<ITlvDataIdDefinition> getTlvDataIdDefinitionsFromReferencedSets() {
    Collection<ITlvDataIdDefinition> output = new LinkedHashSet<>();

    // Each referenced set adds its definitions in turn, so a definition shared by two sets is kept
    // once.
    for (ITlvDataIdDefinitionSet tlvDefinitionSet : signalProps.getTlvDataId0s()) {
      output.addAll(tlvDefinitionSet.getTlvDataIdDefinitions());
    }

    return output;
  }

  /**
   * Stops at the first definition that passes isDefinitionValid. An empty collection gives false.
   */
  protected boolean isAnyTlvDataIdDefinitionValid(Collection<ITlvDataIdDefinition> input) {

    boolean output = false;

    for(ITlvDataIdDefinition definition : input) {
      if(isDefinitionValid(definition)) {
        output = true;
        break;
      }
    }

    return output;
  }

  protected boolean isDefinitionValid(ITlvDataIdDefinition definition) {
    return definition.isIdValid() && isElementReferenceValid(definition);
  }

  protected abstract boolean isElementReferenceValid(ITlvDataIdDefinition definition);

  /**
   * Valid only when at least one size is positive and both sizes are equal. For example, array 2
   * and struct 2 passes. Array 2 and struct 4 logs the not-equal status. Array -1 and struct 2
   * also logs not-equal. Array 0 and struct 0 logs the no-valid-value status.
   */
  protected boolean areLengthFieldValuesValid() {

    long sizeOfArrayLF = signalProps.getSizeOfArrayLengthFields();
    long sizeOfStructLF = signalProps.getSizeOfStructLengthFields();

    boolean areValid = sizeOfArrayLF > 0 || sizeOfStructLF > 0;
    if (areValid) {
      areValid = sizeOfArrayLF == sizeOfStructLF;

      if (!areValid) {
        loggingStatus.addStatus(GeneratorOperationStatus.TLV_DATA_ID_IN_USE_BUT_SIZE_OF_LENGTH_FIELDS_NOT_EQUAL(iSignalShortName, sizeOfArrayLF, sizeOfStructLF));
      }
    } else {
      loggingStatus.addStatus(GeneratorOperationStatus.TLV_DATA_ID_IN_USE_BUT_NO_VALID_LENGHT_FIELD_VALUE(iSignalShortName));
    }

    return areValid;
  }

  /**
   * Returns false and logs an unsupported status when the props switch on dynamic length field
   * size.
   */
  protected boolean isDynamicLengthFieldSizeValueValid() {

    boolean isDynamicLengthFieldSizeNotInUse = !signalProps.getIsDynamicLengthFieldSize();
    if (!isDynamicLengthFieldSizeNotInUse) {
      loggingStatus.addStatus(GeneratorOperationStatus.NO_SUPPORT_DYNAMIC_LENGTH_FIELD_SIZE(iSignalShortName));
    }

    return isDynamicLengthFieldSizeNotInUse;
  }

  /**
   * Accepts any value up to 0xFFF (4095) inclusive. There is no lower bound, so negative ids also
   * pass.
   */
  public static final boolean isTlvDataIdInRange(long tlvId) {
    return tlvId <= 0xFFFL;
  }


}
