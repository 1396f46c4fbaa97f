/*
 * Callback that receives a position together with a Schedules entry.
 */
package com.torvato.tv.interfaces;

import com.torvato.tv.model.Schedules;

public interface TimeLineListner  {
    void timeLinePoss(int position, Schedules schedules);
}
