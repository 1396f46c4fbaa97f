package com.torvato.tv.interfaces;

import com.torvato.tv.model.TvPrograms;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Callback for a program tap, with position, show, logo and the full program map.
 */
public interface ProgramItemCLickListner {
    void itemClick(int poss, String show, String logo, HashMap<String, ArrayList<TvPrograms>> response);
}
