/*
 * Callback that receives a single Radio item from its caller.
 */
package com.torvato.tv.interfaces;

import com.torvato.tv.model.Radio;

public interface RadioListner {
    void mRadioItem(Radio radio);
}
