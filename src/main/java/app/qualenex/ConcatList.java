/*
 * Joins two ArrayLists into one indexed view without copying them, so later changes to either
 * backing list show through.
 */
package app.qualenex;

import java.util.AbstractList;
import java.util.ArrayList;

/** An immutable list that is a concatenation of two other lists */
public final class ConcatList extends AbstractList
{
    public final ArrayList first, second;

    public ConcatList(ArrayList list1, ArrayList list2)
    {
        first = list1;
        second = list2;
    }

    @Override
    public final Object get(int location)
    {
        // Indexes past the first list map into the second: with sizes 3 and 4, index 5 reads
        // second.get(2), and an index of 7 or more fails in the second list's get.
        if (location < this.first.size())
        {
            return this.first.get(location);
        } else
        {
            return this.second.get(location - this.first.size());
        }
    }

    @Override
    public final int size()
    {
        return first.size() + this.second.size();
    }
}
