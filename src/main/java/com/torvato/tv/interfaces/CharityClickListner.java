package com.torvato.tv.interfaces;

/**
 * Callback that receives a charity link.
 */
public interface CharityClickListner {
    void Charitylink(String link);
}
