/*
 * Callback that receives an array of Character values as its input.
 */
package com.torvato.tv.interfaces;

public interface CodeInputTypeListener {
    void onInputType(Character[] inputs);
}
