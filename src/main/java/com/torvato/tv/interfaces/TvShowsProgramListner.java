package com.torvato.tv.interfaces;

import com.torvato.tv.model.TvPrograms;

/**
 * Callback that receives a video URL and the TvPrograms entry it belongs to.
 */
public interface TvShowsProgramListner {
    void video(String url,TvPrograms catchUp);
}
