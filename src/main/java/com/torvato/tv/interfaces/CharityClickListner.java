package com.torvato.tv.interfaces;

/**
 * Callback that receives the text to share for a charity link.
 */
public interface CharityClickListner {
    void Charitylink(String shareText);
}
