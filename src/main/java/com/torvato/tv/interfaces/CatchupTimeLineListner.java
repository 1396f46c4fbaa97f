/*
 * Callback that hands a CatchUp item and its position to the implementer.
 */
package com.torvato.tv.interfaces;

import com.torvato.tv.model.CatchUp;

public interface CatchupTimeLineListner {
    void catchTimeLine(CatchUp catchUp, int position);
}
