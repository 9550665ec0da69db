/*
 * Abstract base whose subclasses supply five abstract int-returning methods, while the helpers
 * here walk the children reached through the held LayoutManager b. The scan helpers move forward
 * or backward over child indices and stop at the first child whose d_2 params report a different
 * h() value than the requested section. Within a section they use the params flag a to skip or
 * select children. Two helpers count positions against a SparseArray. Another picks index 0 or
 * b.w() by direction and passes the item's a to b.b at that index.
 */
package com.tonicartos.superslim;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;

public abstract class SectionLayoutManager {
    protected LayoutManager b;

    public SectionLayoutManager(LayoutManager layoutManager) {
        this.b = layoutManager;
    }

    public SectionLayoutManager b(n data) {
        return this;
    }

    public d_2 a(d_2 params) {
        return params;
    }

    public abstract int a(int edge, int markerLine, int position, n data, i state);

    public abstract int a(int edge, View anchor, n data, i state);

    public abstract int a(int position, n data, i state);

    public abstract int b(int edge, int markerLine, int position, n data, i state);

    public abstract int b(int edge, View anchor, n data, i state);

    public d_2 a(Context context, AttributeSet attrs) {
        return new d_2(context, attrs);
    }

    /**
     * Scans from index 0 and stops at a child outside the section. With skipHeaders false it
     * returns the first child if it matches. Otherwise it keeps stepping while params.a is true
     * and returns the last matching child visited. It returns null when the first child is outside
     * the section.
     */
    public View a(int section, boolean skipHeaders) {
        int childCount = this.b.w();
        View found = null;
        for (int index = 0; index < childCount; index++) {
            View child = this.b.h(index);
            d_2 params = (d_2) child.getLayoutParams();
            if (section != params.h()) {
                break;
            }
            found = child;
            if (!params.a || !skipHeaders) {
                break;
            }
        }
        return found;
    }

    /**
     * Same walk as the forward scan, but from the last child backward, with no skipHeaders choice:
     * children whose params.a is true are always stepped over.
     */
    public View c(int section) {
        View found = null;
        for (int index = this.b.w() - 1; index >= 0; index--) {
            View child = this.b.h(index);
            d_2 params = (d_2) child.getLayoutParams();
            if (section != params.h()) {
                break;
            }
            found = child;
            if (!params.a) {
                break;
            }
        }
        return found;
    }

    /**
     * Returns b.j for the first child from startIndex onward in the section whose params.a is
     * false, or fallback if the section ends or the children run out first.
     */
    public int b(int section, int startIndex, int fallback) {
        for (int index = startIndex; index < this.b.w(); index++) {
            View child = this.b.h(index);
            d_2 params = (d_2) child.getLayoutParams();
            if (params.h() != section) {
                break;
            }
            if (!params.a) {
                return this.b.j(child);
            }
        }
        return fallback;
    }

    /**
     * START inserts at index 0; any other direction uses b.w() as the index. state.a(position)
     * runs before b.b.
     */
    protected int a(j item, int position, c_2 direction, i state) {
        int index;
        if (direction == c_2.START) {
            index = 0;
        } else {
            index = this.b.w();
        }
        state.a(position);
        this.b.b(item.a, index);
        return index;
    }

    /**
     * Walks forward from position, counting positions that hold no true entry, until the true
     * entries seen equal items.size(). Example: items holds true at 3 and 5, so size is 2,
     * starting from 2. At 2 count is 1, at 3 matched is 1, at 4 count is 2, at 5 matched is 2. It
     * returns 2. An empty array returns 0 at once.
     */
    public int a(int position, SparseArray<Boolean> items) {
        int matched = 0;
        int count = 0;
        while (matched < items.size()) {
            if (items.get(position, Boolean.valueOf(false)).booleanValue()) {
                matched++;
            } else {
                count++;
            }
            position++;
        }
        return count;
    }

    /**
     * Mirror of the forward count, stepping position downward. With true at 5 and 3, starting from
     * 6, it counts 6 and 4 and returns 2.
     */
    public int b(int position, SparseArray<Boolean> items) {
        int matched = 0;
        int count = 0;
        while (matched < items.size()) {
            if (items.get(position, Boolean.valueOf(false)).booleanValue()) {
                matched++;
            } else {
                count++;
            }
            position--;
        }
        return count;
    }

    /**
     * Backward counterpart of the forward section search, returning b.l for the first matching
     * child whose params.a is false.
     */
    public int a(int section, int startIndex, int fallback) {
        for (int index = startIndex; index >= 0; index--) {
            View child = this.b.h(index);
            d_2 params = (d_2) child.getLayoutParams();
            if (params.h() != section) {
                break;
            }
            if (!params.a) {
                return this.b.l(child);
            }
        }
        return fallback;
    }
}
