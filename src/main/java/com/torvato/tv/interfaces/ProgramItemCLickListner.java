package com.torvato.tv.interfaces;

import com.torvato.tv.model.TvPrograms;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Callback for a program tap, with position, show, date and the full program map.
 */
public interface ProgramItemCLickListner {
    void itemClick(int poss, String show, String date, HashMap<String, ArrayList<TvPrograms>> response);
}
