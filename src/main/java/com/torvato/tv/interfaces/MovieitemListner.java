/*
 * Callback that UserListAdapter fires on an image tap, passing that row's Movie and position.
 */
package com.torvato.tv.interfaces;

import com.torvato.tv.model.Movie;

public interface MovieitemListner {
    void movieItem(Movie movie, int position);
}
