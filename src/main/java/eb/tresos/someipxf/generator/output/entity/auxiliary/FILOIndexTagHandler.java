/*
 * Resolves placeholders newest first by taking the most recently recorded index from the back.
 */
package eb.tresos.someipxf.generator.output.entity.auxiliary;

import java.util.Deque;

public class FILOIndexTagHandler extends IndexTagHandler
{
  @Override
  protected int getNextPlaceholderTagIndex(Deque<Integer> indexStack)
  {
    return indexStack.pollLast();
  }
}
