/*
 * Reserves slots in a configuration array with placeholder tags and later overwrites each slot
 * with a tag that names the start element index of the array's current last tag. addPlaceholderTag
 * appends a one-element placeholder and records its tag index in a deque that persists across
 * calls. replacePlaceholderTag takes one recorded index, chosen by the subclass's
 * getNextPlaceholderTagIndex, and sets the computed tag there. Every replace needs an earlier add
 * that has not yet been consumed, or it throws.
 */
package eb.tresos.someipxf.generator.output.entity.auxiliary;

import eb.tresos.someipxf.generator.output.Tag;
import eb.tresos.someipxf.generator.output.entity.ConfigurationArray;
import eb.tresos.xfrm.api.generator.output.AbstractFileGenerator;

import java.util.Deque;
import java.util.LinkedList;

public abstract class IndexTagHandler
{
  private final Deque<Integer> placeholderTagIndexStack = new LinkedList<>();

  public void addPlaceholderTag(String placeHolderTagComment, ConfigurationArray configArray)
  {
    configArray.add(new Tag("____INDEX_PLACE_HOLDER_TAG____", 1L, placeHolderTagComment));
    // The placeholder was just appended, so its tag index is the tag count minus one; e.g. with 5
    // tags recorded it is 4.
    placeholderTagIndexStack.add(configArray.getNumberOfTags() - 1);
  }

  public void replacePlaceholderTag(String newTagName, ConfigurationArray configArray)
  {
    if(placeholderTagIndexStack.isEmpty())
    {
      throw new PlaceholderTagIndexStackIsEmptyException();
    }

    int placeholderTagIndex = getNextPlaceholderTagIndex(placeholderTagIndexStack);

    // An index can only be out of range if tags were removed from the array after the placeholder
    // was recorded.
    if(placeholderTagIndex < configArray.getNumberOfTags())
    {
      Tag realTag = getRealTag(newTagName, configArray);
      configArray.set(placeholderTagIndex, realTag);
    }
    else
    {
      throw new PlaceholderTagIndexOutOfBoundsException(placeholderTagIndex, configArray.getNumberOfTags());
    }
  }

  protected abstract int getNextPlaceholderTagIndex(Deque<Integer> indexStack);

  private static Tag getRealTag(String newTagName, ConfigurationArray configArray)
  {
    // The start element of the last tag is the element count minus that tag's size; e.g. 20
    // elements with a last tag of size 1 gives 19.
    long sizeOfTheLastTag = configArray.get(configArray.getNumberOfTags() - 1).getSize();
    long lastTagStartIndex = configArray.getNumberOfElements() - sizeOfTheLastTag;
    String tagValue = newTagName + "(" + AbstractFileGenerator.makeStringRepresentation(lastTagStartIndex) + ")";
    return new Tag(tagValue, 1L);
  }

  public static class PlaceholderTagIndexStackIsEmptyException extends RuntimeException
  {
    public PlaceholderTagIndexStackIsEmptyException()
    {
      super("Placeholder tag index stack is empty, at least one placeholder tag should have been added.");
    }
  }

  public static class PlaceholderTagIndexOutOfBoundsException extends RuntimeException
  {
    public PlaceholderTagIndexOutOfBoundsException(int currentlyAccessedIndex, int configurationArraySize)
    {
      super("Currently accessed index: " + currentlyAccessedIndex + ", configuration array size: " + configurationArraySize);
    }
  }
}
