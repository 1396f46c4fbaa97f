/*
 * Builds the live player view and starts the current channel's stream as soon as the view is
 * created. It points the shared static videoLayout at the new view, sets Const.isPlaying, and
 * loads the URL held by the Channel singleton.
 */
package com.torvato.tv.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torvato.tv.R;
import com.torvato.tv.model.Channel;
import com.torvato.tv.utils.Const;
import com.videoview.CatchupFullvideoLayout;

import java.io.IOException;

/**
 * Live tab: plays the current channel's stream. It is made when the Live tab is first chosen,
 * so it starts playing at once. videoLayout is static so the home screen can pause, restart and
 * reload the player from outside.
 */
public class LiveScreenFragment extends Fragment {

    public static CatchupFullvideoLayout videoLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_live_screen, container, false);
        // Reassigned on every view creation, so the static field always refers to the most recent
        // view.
        videoLayout = (CatchupFullvideoLayout) view.findViewById(R.id.live_video_layout);
        videoLayout.setActivity(getActivity());
        // Set to true before the URL is loaded, so it stays true even if loading fails below.
        Const.isPlaying = true;
        videoLayout.setShouldAutoplay(true);
        try {
            // On an IOException the trace is printed and the view is returned without a stream.
            videoLayout.setVideoURI(Uri.parse(Channel.getInstance().channel_url));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return view;
    }
}
