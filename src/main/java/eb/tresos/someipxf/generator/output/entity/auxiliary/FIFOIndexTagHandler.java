/*
 * Resolves placeholders oldest first by taking the earliest recorded index from the front.
 */
package eb.tresos.someipxf.generator.output.entity.auxiliary;

import java.util.Deque;

public class FIFOIndexTagHandler extends IndexTagHandler
{

  @Override
  protected int getNextPlaceholderTagIndex(Deque<Integer> indexStack)
  {
    return indexStack.pollFirst();
  }
}
