/*
 * Callback that reports a single int position to the implementing class.
 */
package com.torvato.tv.interfaces;

public interface DateHorizontalListner {
    void dataItem(int poss);
}
