package com.torvato.tv.interfaces;

import com.torvato.tv.model.TvPrograms;

/**
 * Callback that receives an episode type and the TvPrograms entry it belongs to.
 */
public interface TvShowsProgramListner {
    void video(String episodeType,TvPrograms program);
}
