/*
 * Callback that passes a single boolean flag to whoever implements it.
 */
package com.torvato.tv.interfaces;

public interface Communicater {
    void commuicate(boolean check);
}
